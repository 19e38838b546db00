package com.prideza.reality.schema;

/**
 * The constructor is package-private; SettingsRegistry's constructReader builds it.
 */
public final class SettingsRecord extends org.capnproto.StructReader {
  SettingsRecord(org.capnproto.SegmentReader b, int xi, int yi, int zi, short xl, int yl) {
    super(b, xi, yi, zi, xl, yl);
  }
}
