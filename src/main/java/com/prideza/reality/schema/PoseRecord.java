package com.prideza.reality.schema;

public final class PoseRecord extends org.a.R {
  PoseRecord(org.a.H b, int xi, int yi, int zi, short xl, int yl) {
    super(b, xi, yi, zi, xl, yl);
  }

  /**
   * Passes an extra trailing 0, like ResultRecord.getPose, with the same U.a.
   */
  public final org.a.X getPoseInfo() {
    return (org.a.X)(a(org.a.U.a, 0, null, 0, 0));
  }

  public final com.prideza.reality.data.schema.detection.DeviceDetails getDevice() {
    return (com.prideza.reality.data.schema.detection.DeviceDetails)(a(com.prideza.reality.data.schema.detection.PoseSchemaV2.dD, 1, null, 0));
  }

  public final float getScale() { return e(0); }
}
