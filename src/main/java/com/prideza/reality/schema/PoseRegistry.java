package com.prideza.reality.schema;

public final class PoseRegistry extends org.a.L {
  @Override
  public final Object a(org.a.G b, int xi, int yi, int zi, short xl) {
    return new ResultTable(b, xi, yi, zi, xl);
  }
  @Override
  public final Object a(org.a.H b, int xi, int yi, int zi, short xl, int yl) {
    return new ResultRecord(b, xi, yi, zi, xl, yl);
  }
  @Override
  public final org.a.T a() { return PoseSchema.poseInfo; }
}
