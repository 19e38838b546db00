package com.prideza.reality.schema;

/**
 * The static block runs once, on first use, after headerFactory is assigned.
 */
public final class ImageSchemaRoot {
  public final static org.a.T headerInfo = new org.a.T((short) 1, (short) 0);

  public final static ImageHeaderRegistry headerFactory = new ImageHeaderRegistry();

  // The list factory is created here but not kept.
  static {
    new org.a.O(headerFactory);
  }
} // End of class ImageSchemaRoot
