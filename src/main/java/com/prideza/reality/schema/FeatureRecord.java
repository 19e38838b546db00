package com.prideza.reality.schema;

public final class FeatureRecord extends org.capnproto.StructReader {
  FeatureRecord(org.capnproto.SegmentReader b, int xi, int yi, int zi, short xl, int yl) {
    super(b, xi, yi, zi, xl, yl);
  }

  /**
   * Reads indexes 2 and 3; indexes 0 and 1 are not used in this class.
   */
  public final boolean isDetected() { return _getBooleanField(2); }

  public final boolean isMatched() { return _getBooleanField(3); }
}
