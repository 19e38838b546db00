package com.prideza.reality.schema;

/**
 * The static block runs once, on first use, after imageFactory is assigned.
 */
public final class ImageSchema {
  public final static org.capnproto.StructSize imageInfo = new org.capnproto.StructSize((short) 1, (short) 1);

  public final static ImageRegistry imageFactory = new ImageRegistry();

  // The list factory is created here but not kept.
  static {
    new org.capnproto.StructList.Factory(imageFactory);
  }
} // End of class ImageSchema
