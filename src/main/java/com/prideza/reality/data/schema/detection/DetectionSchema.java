package com.prideza.reality.data.schema.detection;

public final class DetectionSchema extends org.a.L {
  public final static org.a.T info = new org.a.T((short) 0, (short) 0);

  public final static DetectionSchema dT = new DetectionSchema();

  static {
    new org.a.O(dT);
  }

  @Override
  public final Object a(org.a.G b, int xi, int yi, int zi, short xl) {
    return new org.a.J(b, xi, yi, zi, xl);
  }
  @Override
  public final Object a(org.a.H b, int xi, int yi, int zi, short xl, int yl) {
    return new DetectionType(b, xi, yi, zi, xl, yl);
  }
  @Override
  public final org.a.T a() { return info; }
} // End of class DetectionSchema
