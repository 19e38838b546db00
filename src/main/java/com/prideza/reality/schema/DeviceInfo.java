/*
 * Read-only view whose pointer slot 0 holds a calibration struct; MeshRegistry's constructReader
 * creates it, and MeshSchema sizes it at one pointer and no data.
 */
package com.prideza.reality.schema;

public final class DeviceInfo extends org.capnproto.StructReader {
  DeviceInfo(org.capnproto.SegmentReader segment, int data, int pointers, int dataSize, short pointerCount, int nestingLimit) {
    super(segment, data, pointers, dataSize, pointerCount, nestingLimit);
  }

  /**
   * getCalibration reads slot 0 whether or not it is set, so this is the only way to tell that the
   * pointer is unset.
   */
  public final boolean isReady() { return !_pointerFieldIsNull(0); }

  public final CalibrationRecord getCalibration() {
    return (CalibrationRecord)(_getPointerField(CalibrationSchema.calibrationFactory, 0, null, 0));
  }
}
