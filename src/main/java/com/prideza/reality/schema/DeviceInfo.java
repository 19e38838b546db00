package com.prideza.reality.schema;

/**
 * The constructor is package-private, so only code in this package can build it.
 */
public final class DeviceInfo extends org.a.R {
  DeviceInfo(org.a.H b, int xi, int yi, int zi, short xl, int yl) {
    super(b, xi, yi, zi, xl, yl);
  }

  public final boolean isReady() { return !f(0); }

  public final CalibrationRecord getCalibration() {
    return (CalibrationRecord)(a(CalibrationSchema.calibrationFactory, 0, null, 0));
  }
}
