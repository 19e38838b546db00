/*
 * Factory behind MeshSchema.meshFactory. Builds produce MeshTable and reads produce DeviceInfo,
 * sized by meshInfo at no data words and one pointer.
 */
package com.prideza.reality.schema;

/**
 * constructBuilder builds MeshTable and constructReader builds DeviceInfo. structSize()
 * returns MeshSchema.meshInfo.
 */
public final class MeshRegistry extends org.capnproto.StructFactory {
  @Override
  public final Object constructBuilder(org.capnproto.SegmentBuilder segment, int data, int pointers, int dataSize, short pointerCount) {
    return new MeshTable(segment, data, pointers, dataSize, pointerCount);
  }
  @Override
  public final org.capnproto.StructReader constructReader(org.capnproto.SegmentReader segment, int data, int pointers, int dataSize, short pointerCount, int nestingLimit) {
    return new DeviceInfo(segment, data, pointers, dataSize, pointerCount, nestingLimit);
  }
  @Override
  public final org.capnproto.StructSize structSize() { return MeshSchema.meshInfo; }
  /**
   * Throws UnsupportedOperationException, so a MeshTable cannot be read back through this factory.
   */
  @Override
  public final org.capnproto.StructReader asReader(Object builder) {
    throw new UnsupportedOperationException();
  }
}
