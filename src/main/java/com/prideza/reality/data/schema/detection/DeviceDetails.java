package com.prideza.reality.data.schema.detection;

public final class DeviceDetails extends org.capnproto.StructReader {
  DeviceDetails(org.capnproto.SegmentReader b, int xi, int yi, int zi, short xl, int yl) {
    super(b, xi, yi, zi, xl, yl);
  }
}
