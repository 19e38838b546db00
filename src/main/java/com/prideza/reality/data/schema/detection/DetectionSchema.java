package com.prideza.reality.data.schema.detection;

public final class DetectionSchema extends org.capnproto.StructFactory {
  public final static org.capnproto.StructSize info = new org.capnproto.StructSize((short) 0, (short) 0);

  public final static DetectionSchema dT = new DetectionSchema();

  static {
    new org.capnproto.StructList.Factory(dT);
  }

  @Override
  public final Object constructBuilder(org.capnproto.SegmentBuilder b, int xi, int yi, int zi, short xl) {
    return new org.capnproto.StructBuilder(b, xi, yi, zi, xl);
  }
  @Override
  public final org.capnproto.StructReader constructReader(org.capnproto.SegmentReader b, int xi, int yi, int zi, short xl, int yl) {
    return new DetectionType(b, xi, yi, zi, xl, yl);
  }
  @Override
  public final org.capnproto.StructSize structSize() { return info; }
  @Override
  public final org.capnproto.StructReader asReader(Object builder) {
    throw new UnsupportedOperationException();
  }
} // End of class DetectionSchema
