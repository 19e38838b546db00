package com.prideza.reality.schema;

public final class CalibrationRecord extends org.capnproto.StructReader {
  CalibrationRecord(org.capnproto.SegmentReader b, int xi, int yi, int zi, short xl, int yl) {
    super(b, xi, yi, zi, xl, yl);
  }
}
