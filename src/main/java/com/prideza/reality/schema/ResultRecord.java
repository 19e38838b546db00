/*
 * Read-only view of a result struct that uses pointer slots 0 to 4 and 6. For slots 0, 3, 4 and 6,
 * a boolean method reports whether the pointer is set, and the matching getter reads it through a
 * schema factory. The class each getter returns comes from that factory's constructReader, so each
 * cast depends on the factory it names.
 */
package com.prideza.reality.schema;

public final class ResultRecord extends org.capnproto.StructReader {
  ResultRecord(org.capnproto.SegmentReader segment, int data, int pointers, int dataSize, short pointerCount, int nestingLimit) {
    super(segment, data, pointers, dataSize, pointerCount, nestingLimit);
  }

  public final boolean isValid() { return !_pointerFieldIsNull(0); }

  public final FeatureRecord getFeatures() {
    return (FeatureRecord)(_getPointerField(FeatureSchema.featureFactory, 0, null, 0));
  }

  public final com.prideza.reality.data.schema.detection.DetectionType getImage() {
    return (com.prideza.reality.data.schema.detection.DetectionType)(_getPointerField(com.prideza.reality.data.schema.detection.DetectionSchema.detectionTypeFactory, 1, null, 0));
  }

  /**
   * The trailing 0 is the size of the default blob, so an absent default gives zero bytes.
   */
  public final org.capnproto.Data.Reader getPose() {
    return (org.capnproto.Data.Reader)(_getPointerField(org.capnproto.Data.factory, 2, null, 0, 0));
  }

  /**
   * True when pointer 3, the same slot getCamera reads, is non-null.
   */
  public final boolean isLost() { return !_pointerFieldIsNull(3); }

  public final FrameState getCamera() {
    // imageFactory's constructReader builds FrameState, which is what this cast relies on.
    return (FrameState)(_getPointerField(ImageSchema.imageFactory, 3, null, 0));
  }

  public final boolean hasMesh() { return !_pointerFieldIsNull(4); }

  public final GeometryRecord getMesh() {
    return (GeometryRecord)(_getPointerField(GeometrySchema.geometryFactory, 4, null, 0));
  }

  public final boolean hasTiming() { return !_pointerFieldIsNull(6); }

  public final TrackingStatus getTiming() {
    // ImageHeaderRegistry's constructReader builds TrackingStatus, which matches this cast.
    return (TrackingStatus)(_getPointerField(ImageSchemaRoot.headerFactory, 6, null, 0));
  }
}
