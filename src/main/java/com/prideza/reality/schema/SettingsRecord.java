package com.prideza.reality.schema;

/**
 * The constructor is package-private; SettingsRegistry's six-argument overload builds it.
 */
public final class SettingsRecord extends org.a.R {
  SettingsRecord(org.a.H b, int xi, int yi, int zi, short xl, int yl) {
    super(b, xi, yi, zi, xl, yl);
  }
}
