/*
 * Read-only Cap'n Proto view of a config struct with no field getters; it is created by
 * ConfigRegistry's constructReader and by ConfigTable.newConfig.
 */
package com.prideza.reality.schema;

public final class ConfigRecord extends org.capnproto.StructReader {
  ConfigRecord(org.capnproto.SegmentReader segment, int data, int pointers, int dataSize, short pointerCount, int nestingLimit) {
    super(segment, data, pointers, dataSize, pointerCount, nestingLimit);
  }
}
