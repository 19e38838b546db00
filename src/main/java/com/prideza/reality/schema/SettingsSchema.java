package com.prideza.reality.schema;

/**
 * The static block runs once, on first use, after settingsFactory is assigned.
 */
public final class SettingsSchema {
  public final static org.capnproto.StructSize settingsInfo = new org.capnproto.StructSize((short) 1, (short) 0);

  public final static SettingsRegistry settingsFactory = new SettingsRegistry();

  // The list factory is created here but not kept.
  static {
    new org.capnproto.StructList.Factory(settingsFactory);
  }
} // End of class SettingsSchema
