package com.prideza.reality.schema;

/**
 * The static block runs once, on first use, after headerFactory is assigned.
 */
public final class ImageSchemaRoot {
  public final static org.capnproto.StructSize headerInfo = new org.capnproto.StructSize((short) 1, (short) 0);

  public final static ImageHeaderRegistry headerFactory = new ImageHeaderRegistry();

  // The list factory is created here but not kept.
  static {
    new org.capnproto.StructList.Factory(headerFactory);
  }
} // End of class ImageSchemaRoot
