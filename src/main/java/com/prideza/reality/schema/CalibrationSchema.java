package com.prideza.reality.schema;

public final class CalibrationSchema {
  public final static org.a.T calibrationInfo = new org.a.T((short) 0, (short) 0);

  public final static CalibrationRegistry calibrationFactory = new CalibrationRegistry();

  static {
    new org.a.O(calibrationFactory);
  }
} // End of class CalibrationSchema
