package com.prideza.reality.schema;

/**
 * The static block runs once, on first use, after meshFactory is assigned.
 */
public final class MeshSchema {
  public final static org.capnproto.StructSize meshInfo = new org.capnproto.StructSize((short) 0, (short) 1);

  public final static MeshRegistry meshFactory = new MeshRegistry();

  // The list factory is created here but not kept.
  static {
    new org.capnproto.StructList.Factory(meshFactory);
  }
} // End of class MeshSchema
