package com.prideza.reality.schema;

/**
 * The static block runs once, on first use, after featureFactory is assigned.
 */
public final class FeatureSchema {
  public final static org.a.T featureInfo = new org.a.T((short) 1, (short) 0);

  public final static FeatureRegistry featureFactory = new FeatureRegistry();

  // The list factory is created here but not kept.
  static {
    new org.a.O(featureFactory);
  }
} // End of class FeatureSchema
