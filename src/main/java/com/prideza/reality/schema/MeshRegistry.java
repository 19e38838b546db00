package com.prideza.reality.schema;

/**
 * The five-argument overload builds MeshTable and the six-argument one builds DeviceInfo. a()
 * returns MeshSchema.meshInfo.
 */
public final class MeshRegistry extends org.a.L {
  @Override
  public final Object a(org.a.G b, int xi, int yi, int zi, short xl) {
    return new MeshTable(b, xi, yi, zi, xl);
  }
  @Override
  public final Object a(org.a.H b, int xi, int yi, int zi, short xl, int yl) {
    return new DeviceInfo(b, xi, yi, zi, xl, yl);
  }
  @Override
  public final org.a.T a() { return MeshSchema.meshInfo; }
}
