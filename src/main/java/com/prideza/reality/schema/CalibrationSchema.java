/*
 * Holds the calibration struct's empty layout and the shared CalibrationRegistry instance, whose
 * structSize reads that layout back.
 */
package com.prideza.reality.schema;

public final class CalibrationSchema {
  public final static org.capnproto.StructSize calibrationInfo = new org.capnproto.StructSize((short) 0, (short) 0);

  public final static CalibrationRegistry calibrationFactory = new CalibrationRegistry();

  static {
    new org.capnproto.StructList.Factory(calibrationFactory);
  }
} // End of class CalibrationSchema
