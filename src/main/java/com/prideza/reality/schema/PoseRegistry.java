package com.prideza.reality.schema;

public final class PoseRegistry extends org.capnproto.StructFactory {
  @Override
  public final Object constructBuilder(org.capnproto.SegmentBuilder b, int xi, int yi, int zi, short xl) {
    return new ResultTable(b, xi, yi, zi, xl);
  }
  @Override
  public final org.capnproto.StructReader constructReader(org.capnproto.SegmentReader b, int xi, int yi, int zi, short xl, int yl) {
    return new ResultRecord(b, xi, yi, zi, xl, yl);
  }
  @Override
  public final org.capnproto.StructSize structSize() { return PoseSchema.poseInfo; }
  @Override
  public final org.capnproto.StructReader asReader(Object builder) {
    return ((ResultTable) builder).newResult();
  }
}
