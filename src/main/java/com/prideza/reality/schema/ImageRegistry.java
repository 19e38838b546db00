/*
 * Factory behind ImageSchema.imageFactory. Reads produce FrameState, as used by
 * ResultRecord.getCamera, and builds produce ImageSummary, as used by ResultTable.getSummary, both
 * on pointer slot 3.
 */
package com.prideza.reality.schema;

/**
 * constructBuilder builds ImageSummary and constructReader builds FrameState. structSize()
 * returns ImageSchema.imageInfo.
 */
public final class ImageRegistry extends org.capnproto.StructFactory {
  @Override
  public final Object constructBuilder(org.capnproto.SegmentBuilder segment, int data, int pointers, int dataSize, short pointerCount) {
    return new ImageSummary(segment, data, pointers, dataSize, pointerCount);
  }
  @Override
  public final org.capnproto.StructReader constructReader(org.capnproto.SegmentReader segment, int data, int pointers, int dataSize, short pointerCount, int nestingLimit) {
    return new FrameState(segment, data, pointers, dataSize, pointerCount, nestingLimit);
  }
  @Override
  public final org.capnproto.StructSize structSize() { return ImageSchema.imageInfo; }
  /**
   * Throws UnsupportedOperationException, so an ImageSummary cannot be read back through this
   * factory.
   */
  @Override
  public final org.capnproto.StructReader asReader(Object builder) {
    throw new UnsupportedOperationException();
  }
}
