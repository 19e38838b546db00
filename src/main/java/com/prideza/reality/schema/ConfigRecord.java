package com.prideza.reality.schema;

/**
 * The constructor is package-private; ConfigRegistry and ConfigTable.newConfig build it.
 */
public final class ConfigRecord extends org.capnproto.StructReader {
  ConfigRecord(org.capnproto.SegmentReader b, int xi, int yi, int zi, short xl, int yl) {
    super(b, xi, yi, zi, xl, yl);
  }
}
