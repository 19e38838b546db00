package com.prideza.reality.schema;

/**
 * The static block runs once, on first use, after scanFactory is assigned.
 */
public final class ScanSchema {
  public final static org.capnproto.StructSize scanInfo = new org.capnproto.StructSize((short) 1, (short) 0);

  public final static ScanRegistry scanFactory = new ScanRegistry();

  // The list factory is created here but not kept.
  static {
    new org.capnproto.StructList.Factory(scanFactory);
  }
} // End of class ScanSchema
