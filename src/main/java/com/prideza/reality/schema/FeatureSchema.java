package com.prideza.reality.schema;

/**
 * The static block runs once, on first use, after featureFactory is assigned.
 */
public final class FeatureSchema {
  public final static org.capnproto.StructSize featureInfo = new org.capnproto.StructSize((short) 1, (short) 0);

  public final static FeatureRegistry featureFactory = new FeatureRegistry();

  // The list factory is created here but not kept.
  static {
    new org.capnproto.StructList.Factory(featureFactory);
  }
} // End of class FeatureSchema
