/*
 * Factory behind ImageSchemaRoot.headerFactory. Its builder type is ImageHeader, but reads produce
 * TrackingStatus, which is how ResultRecord.getTiming gets a TrackingStatus.
 */
package com.prideza.reality.schema;

/**
 * constructBuilder builds ImageHeader and constructReader builds TrackingStatus.
 * structSize() returns headerInfo.
 */
public final class ImageHeaderRegistry extends org.capnproto.StructFactory {
  @Override
  public final Object constructBuilder(org.capnproto.SegmentBuilder segment, int data, int pointers, int dataSize, short pointerCount) {
    return new ImageHeader(segment, data, pointers, dataSize, pointerCount);
  }
  @Override
  public final org.capnproto.StructReader constructReader(org.capnproto.SegmentReader segment, int data, int pointers, int dataSize, short pointerCount, int nestingLimit) {
    return new TrackingStatus(segment, data, pointers, dataSize, pointerCount, nestingLimit);
  }
  @Override
  public final org.capnproto.StructSize structSize() { return ImageSchemaRoot.headerInfo; }
  /**
   * Throws UnsupportedOperationException, so any library path that turns a builder from this
   * factory into a reader fails.
   */
  @Override
  public final org.capnproto.StructReader asReader(Object builder) {
    throw new UnsupportedOperationException();
  }
}
