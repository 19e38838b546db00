package com.prideza.reality.data.schema.detection;

public final class PoseSchemaV2 extends org.a.L {
  public final static org.a.T info = new org.a.T((short) 0, (short) 0);

  public final static PoseSchemaV2 dD = new PoseSchemaV2();

  static {
    new org.a.O(dD);
  }

  @Override
  public final Object a(org.a.G b, int xi, int yi, int zi, short xl) {
    return new org.a.J(b, xi, yi, zi, xl);
  }
  @Override
  public final Object a(org.a.H b, int xi, int yi, int zi, short xl, int yl) {
    return new DeviceDetails(b, xi, yi, zi, xl, yl);
  }
  @Override
  public final org.a.T a() { return info; }
} // End of class PoseSchemaV2
