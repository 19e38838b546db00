/*
 * Read-only view with pose bytes at pointer 0, device details at pointer 1 read through
 * PoseSchemaV2.deviceDetailsFactory, and a float scale at the start of the data section.
 */
package com.prideza.reality.schema;

public final class PoseRecord extends org.capnproto.StructReader {
  PoseRecord(org.capnproto.SegmentReader segment, int data, int pointers, int dataSize, short pointerCount, int nestingLimit) {
    super(segment, data, pointers, dataSize, pointerCount, nestingLimit);
  }

  /**
   * Passes an extra trailing 0, like ResultRecord.getPose, with the same Data.factory.
   */
  public final org.capnproto.Data.Reader getPoseInfo() {
    return (org.capnproto.Data.Reader)(_getPointerField(org.capnproto.Data.factory, 0, null, 0, 0));
  }

  public final com.prideza.reality.data.schema.detection.DeviceDetails getDevice() {
    return (com.prideza.reality.data.schema.detection.DeviceDetails)(_getPointerField(com.prideza.reality.data.schema.detection.PoseSchemaV2.deviceDetailsFactory, 1, null, 0));
  }

  /**
   * The offset 0 counts in 4-byte units, so this reads the first 32 bits of the data section as a
   * float.
   */
  public final float getScale() { return _getFloatField(0); }
}
