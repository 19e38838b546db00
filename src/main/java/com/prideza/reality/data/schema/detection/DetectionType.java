package com.prideza.reality.data.schema.detection;

public final class DetectionType extends org.capnproto.StructReader {
  DetectionType(org.capnproto.SegmentReader b, int xi, int yi, int zi, short xl, int yl) {
    super(b, xi, yi, zi, xl, yl);
  }
}
