package com.prideza.reality.schema;

/**
 * The constructor is package-private; MeshRegistry's constructBuilder builds it.
 */
public final class MeshTable extends org.capnproto.StructBuilder {
  MeshTable(org.capnproto.SegmentBuilder b, int xi, int yi, int zi, short xl) {
    super(b, xi, yi, zi, xl);
  }
}
