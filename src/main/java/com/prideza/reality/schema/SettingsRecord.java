package com.prideza.reality.schema;

/**
 * The constructor is package-private; SettingsRegistry's constructReader builds it.
 */
public final class SettingsRecord extends org.capnproto.StructReader {
  SettingsRecord(org.capnproto.SegmentReader segment, int data, int pointers, int dataSize, short pointerCount, int nestingLimit) {
    super(segment, data, pointers, dataSize, pointerCount, nestingLimit);
  }
}
