package com.prideza.reality.schema;

/**
 * The five-argument overload builds SettingsTable and the six-argument one builds SettingsRecord.
 * a() returns SettingsSchema.settingsInfo.
 */
public final class SettingsRegistry extends org.a.L {
  @Override
  public final Object a(org.a.G b, int xi, int yi, int zi, short xl) {
    return new SettingsTable(b, xi, yi, zi, xl);
  }
  @Override
  public final Object a(org.a.H b, int xi, int yi, int zi, short xl, int yl) {
    return new SettingsRecord(b, xi, yi, zi, xl, yl);
  }
  @Override
  public final org.a.T a() { return SettingsSchema.settingsInfo; }
}
