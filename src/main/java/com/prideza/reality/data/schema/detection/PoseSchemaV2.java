/*
 * Cap'n Proto struct factory that turns each struct it reads into a DeviceDetails reader, while
 * builders remain plain StructBuilder objects. Its layout, info, has zero data words and zero
 * pointers, deviceDetailsFactory is the shared instance, and asReader throws
 * UnsupportedOperationException for every builder.
 */
package com.prideza.reality.data.schema.detection;

public final class PoseSchemaV2 extends org.capnproto.StructFactory {
  public final static org.capnproto.StructSize info = new org.capnproto.StructSize((short) 0, (short) 0);

  public final static PoseSchemaV2 deviceDetailsFactory = new PoseSchemaV2();

  static {
    new org.capnproto.StructList.Factory(deviceDetailsFactory);
  }

  @Override
  public final Object constructBuilder(org.capnproto.SegmentBuilder segment, int data, int pointers, int dataSize, short pointerCount) {
    return new org.capnproto.StructBuilder(segment, data, pointers, dataSize, pointerCount);
  }
  @Override
  public final org.capnproto.StructReader constructReader(org.capnproto.SegmentReader segment, int data, int pointers, int dataSize, short pointerCount, int nestingLimit) {
    return new DeviceDetails(segment, data, pointers, dataSize, pointerCount, nestingLimit);
  }
  @Override
  public final org.capnproto.StructSize structSize() { return info; }
  @Override
  public final org.capnproto.StructReader asReader(Object builder) {
    throw new UnsupportedOperationException();
  }
} // End of class PoseSchemaV2
