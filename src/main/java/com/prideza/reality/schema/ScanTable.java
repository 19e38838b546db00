package com.prideza.reality.schema;

public final class ScanTable extends org.capnproto.StructBuilder {
  ScanTable(org.capnproto.SegmentBuilder b, int xi, int yi, int zi, short xl) {
    super(b, xi, yi, zi, xl);
  }
}
