package com.prideza.reality.schema;

public final class RecordRegistry extends org.a.L {
  @Override
  public final Object a(org.a.G b, int xi, int yi, int zi, short xl) {
    return new org.a.J(b, xi, yi, zi, xl);
  }
  @Override
  public final Object a(org.a.H b, int xi, int yi, int zi, short xl, int yl) {
    return new PoseRecord(b, xi, yi, zi, xl, yl);
  }
  @Override
  public final org.a.T a() { return RecordSchema.recordInfo; }
}
