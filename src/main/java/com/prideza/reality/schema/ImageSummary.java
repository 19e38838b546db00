/*
 * Builder for the struct that ResultTable.getSummary reaches. Its getTarget opens pointer 0
 * through ScanSchema.scanFactory and casts the result to ScanTable.
 */
package com.prideza.reality.schema;

/**
 * Built by ImageRegistry's constructBuilder; the constructor is package-private.
 */
public final class ImageSummary extends org.capnproto.StructBuilder {
  ImageSummary(org.capnproto.SegmentBuilder segment, int data, int pointers, int dataSize, short pointerCount) {
    super(segment, data, pointers, dataSize, pointerCount);
  }

  public final ScanTable getTarget() {
    return (ScanTable)(_getPointerField(ScanSchema.scanFactory, 0, null, 0));
  }
}
