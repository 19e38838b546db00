package com.prideza.reality.schema;

/**
 * The constructor is package-private; MeshRegistry's constructBuilder builds it.
 */
public final class MeshTable extends org.capnproto.StructBuilder {
  MeshTable(org.capnproto.SegmentBuilder segment, int data, int pointers, int dataSize, short pointerCount) {
    super(segment, data, pointers, dataSize, pointerCount);
  }
}
