package com.prideza.reality.schema;

/**
 * constructBuilder builds ConfigTable and constructReader builds ConfigRecord. structSize()
 * returns ConfigSchema.configInfo.
 */
public final class ConfigRegistry extends org.capnproto.StructFactory {
  @Override
  public final Object constructBuilder(org.capnproto.SegmentBuilder b, int xi, int yi, int zi, short xl) {
    return new ConfigTable(b, xi, yi, zi, xl);
  }
  @Override
  public final org.capnproto.StructReader constructReader(org.capnproto.SegmentReader b, int xi, int yi, int zi, short xl, int yl) {
    return new ConfigRecord(b, xi, yi, zi, xl, yl);
  }
  @Override
  public final org.capnproto.StructSize structSize() { return ConfigSchema.configInfo; }
  @Override
  public final org.capnproto.StructReader asReader(Object builder) {
    return ((ConfigTable) builder).newConfig();
  }
}
