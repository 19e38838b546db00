package com.prideza.reality.schema;

/**
 * The five-argument overload builds ConfigTable and the six-argument one builds ConfigRecord. a()
 * returns ConfigSchema.configInfo.
 */
public final class ConfigRegistry extends org.a.L {
  @Override
  public final Object a(org.a.G b, int xi, int yi, int zi, short xl) {
    return new ConfigTable(b, xi, yi, zi, xl);
  }
  @Override
  public final Object a(org.a.H b, int xi, int yi, int zi, short xl, int yl) {
    return new ConfigRecord(b, xi, yi, zi, xl, yl);
  }
  @Override
  public final org.a.T a() { return ConfigSchema.configInfo; }
}
