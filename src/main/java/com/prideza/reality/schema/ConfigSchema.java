package com.prideza.reality.schema;

/**
 * The static block runs once, on first use, after configFactory is assigned.
 */
public final class ConfigSchema {
  public final static org.capnproto.StructSize configInfo = new org.capnproto.StructSize((short) 2, (short) 3);

  public final static ConfigRegistry configFactory = new ConfigRegistry();

  // The list factory is created here but not kept.
  static {
    new org.capnproto.StructList.Factory(configFactory);
  }
} // End of class ConfigSchema
