package com.prideza.reality.schema;

/**
 * The static block runs once, on first use, after scanFactory is assigned.
 */
public final class ScanSchema {
  public final static org.a.T scanInfo = new org.a.T((short) 1, (short) 0);

  public final static ScanRegistry scanFactory = new ScanRegistry();

  // The list factory is created here but not kept.
  static {
    new org.a.O(scanFactory);
  }
} // End of class ScanSchema
