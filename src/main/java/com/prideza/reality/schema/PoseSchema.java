package com.prideza.reality.schema;

/**
 * The static block runs once, on first use, after poseFactory is assigned.
 */
public final class PoseSchema {
  public final static org.capnproto.StructSize poseInfo = new org.capnproto.StructSize((short) 0, (short) 7);

  public final static PoseRegistry poseFactory = new PoseRegistry();

  // The list factory is created here but not kept.
  static {
    new org.capnproto.StructList.Factory(poseFactory);
  }
} // End of class PoseSchema
