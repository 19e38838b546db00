package com.prideza.reality.schema;

/**
 * Built by ImageRegistry's constructBuilder; the constructor is package-private.
 */
public final class ImageSummary extends org.capnproto.StructBuilder {
  ImageSummary(org.capnproto.SegmentBuilder b, int xi, int yi, int zi, short xl) {
    super(b, xi, yi, zi, xl);
  }

  public final ScanTable getTarget() {
    return (ScanTable)(_getPointerField(ScanSchema.scanFactory, 0, null, 0));
  }
}
