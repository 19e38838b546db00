package com.prideza.reality.schema;

/**
 * constructBuilder builds ImageHeader and constructReader builds TrackingStatus.
 * structSize() returns headerInfo.
 */
public final class ImageHeaderRegistry extends org.capnproto.StructFactory {
  @Override
  public final Object constructBuilder(org.capnproto.SegmentBuilder b, int xi, int yi, int zi, short xl) {
    return new ImageHeader(b, xi, yi, zi, xl);
  }
  @Override
  public final org.capnproto.StructReader constructReader(org.capnproto.SegmentReader b, int xi, int yi, int zi, short xl, int yl) {
    return new TrackingStatus(b, xi, yi, zi, xl, yl);
  }
  @Override
  public final org.capnproto.StructSize structSize() { return ImageSchemaRoot.headerInfo; }
  @Override
  public final org.capnproto.StructReader asReader(Object builder) {
    throw new UnsupportedOperationException();
  }
}
