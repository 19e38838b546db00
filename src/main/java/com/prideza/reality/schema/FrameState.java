package com.prideza.reality.schema;

/**
 * Records of imageFactory are built as this class; ResultRecord.getCamera casts to it.
 */
public final class FrameState extends org.capnproto.StructReader {
  FrameState(org.capnproto.SegmentReader b, int xi, int yi, int zi, short xl, int yl) {
    super(b, xi, yi, zi, xl, yl);
  }

  public final boolean isTracking() { return _getBooleanField(0); }
}
