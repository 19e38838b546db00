/*
 * Cap'n Proto struct factory that the library uses when a pointer is read or written through
 * ConfigSchema.configFactory.
 */
package com.prideza.reality.schema;

/**
 * constructBuilder builds ConfigTable and constructReader builds ConfigRecord. structSize()
 * returns ConfigSchema.configInfo.
 */
public final class ConfigRegistry extends org.capnproto.StructFactory {
  @Override
  public final Object constructBuilder(org.capnproto.SegmentBuilder segment, int data, int pointers, int dataSize, short pointerCount) {
    return new ConfigTable(segment, data, pointers, dataSize, pointerCount);
  }
  @Override
  public final org.capnproto.StructReader constructReader(org.capnproto.SegmentReader segment, int data, int pointers, int dataSize, short pointerCount, int nestingLimit) {
    return new ConfigRecord(segment, data, pointers, dataSize, pointerCount, nestingLimit);
  }
  @Override
  public final org.capnproto.StructSize structSize() { return ConfigSchema.configInfo; }
  /**
   * Unlike ImageRegistry, MeshRegistry, ImageHeaderRegistry and SettingsRegistry, asReader works
   * here: it casts the builder to ConfigTable and reads it back through newConfig without a
   * nesting limit. A builder of any other type throws ClassCastException.
   */
  @Override
  public final org.capnproto.StructReader asReader(Object builder) {
    return ((ConfigTable) builder).newConfig();
  }
}
