package com.prideza.reality.schema;

/**
 * constructBuilder builds MeshTable and constructReader builds DeviceInfo. structSize()
 * returns MeshSchema.meshInfo.
 */
public final class MeshRegistry extends org.capnproto.StructFactory {
  @Override
  public final Object constructBuilder(org.capnproto.SegmentBuilder b, int xi, int yi, int zi, short xl) {
    return new MeshTable(b, xi, yi, zi, xl);
  }
  @Override
  public final org.capnproto.StructReader constructReader(org.capnproto.SegmentReader b, int xi, int yi, int zi, short xl, int yl) {
    return new DeviceInfo(b, xi, yi, zi, xl, yl);
  }
  @Override
  public final org.capnproto.StructSize structSize() { return MeshSchema.meshInfo; }
  @Override
  public final org.capnproto.StructReader asReader(Object builder) {
    throw new UnsupportedOperationException();
  }
}
