package com.prideza.reality.schema;

/**
 * constructBuilder builds ImageSummary and constructReader builds FrameState. structSize()
 * returns ImageSchema.imageInfo.
 */
public final class ImageRegistry extends org.capnproto.StructFactory {
  @Override
  public final Object constructBuilder(org.capnproto.SegmentBuilder b, int xi, int yi, int zi, short xl) {
    return new ImageSummary(b, xi, yi, zi, xl);
  }
  @Override
  public final org.capnproto.StructReader constructReader(org.capnproto.SegmentReader b, int xi, int yi, int zi, short xl, int yl) {
    return new FrameState(b, xi, yi, zi, xl, yl);
  }
  @Override
  public final org.capnproto.StructSize structSize() { return ImageSchema.imageInfo; }
  @Override
  public final org.capnproto.StructReader asReader(Object builder) {
    throw new UnsupportedOperationException();
  }
}
