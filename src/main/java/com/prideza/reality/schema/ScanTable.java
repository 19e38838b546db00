/*
 * Builder with no setters of its own, constructed by ScanRegistry.constructBuilder.
 */
package com.prideza.reality.schema;

public final class ScanTable extends org.capnproto.StructBuilder {
  ScanTable(org.capnproto.SegmentBuilder segment, int data, int pointers, int dataSize, short pointerCount) {
    super(segment, data, pointers, dataSize, pointerCount);
  }
}
