/*
 * Cap'n Proto struct factory for the geometry struct: reads yield GeometryRecord, builds yield the
 * library's plain StructBuilder, and the layout is GeometrySchema.geometryInfo, zero data words
 * and zero pointers. Asking it to turn a builder into a reader throws
 * UnsupportedOperationException.
 */
package com.prideza.reality.schema;

public final class GeometryRegistry extends org.capnproto.StructFactory {
  @Override
  public final Object constructBuilder(org.capnproto.SegmentBuilder segment, int data, int pointers, int dataSize, short pointerCount) {
    return new org.capnproto.StructBuilder(segment, data, pointers, dataSize, pointerCount);
  }
  @Override
  public final org.capnproto.StructReader constructReader(org.capnproto.SegmentReader segment, int data, int pointers, int dataSize, short pointerCount, int nestingLimit) {
    return new GeometryRecord(segment, data, pointers, dataSize, pointerCount, nestingLimit);
  }
  @Override
  public final org.capnproto.StructSize structSize() { return GeometrySchema.geometryInfo; }
  @Override
  public final org.capnproto.StructReader asReader(Object builder) {
    throw new UnsupportedOperationException();
  }
}
