package com.prideza.reality.schema;

/**
 * Index 3 backs both isLost and getCamera. Index 5 is never read here.
 */
public final class ResultRecord extends org.a.R {
  ResultRecord(org.a.H b, int xi, int yi, int zi, short xl, int yl) {
    super(b, xi, yi, zi, xl, yl);
  }

  public final boolean isValid() { return !f(0); }

  public final FeatureRecord getFeatures() {
    return (FeatureRecord)(a(FeatureSchema.featureFactory, 0, null, 0));
  }

  public final com.prideza.reality.data.schema.detection.DetectionType getImage() {
    return (com.prideza.reality.data.schema.detection.DetectionType)(a(com.prideza.reality.data.schema.detection.DetectionSchema.dT, 1, null, 0));
  }

  public final org.a.X getPose() {
    return (org.a.X)(a(org.a.U.a, 2, null, 0, 0));
  }

  public final boolean isLost() { return !f(3); }

  public final FrameState getCamera() {
    // imageFactory's six-argument overload builds FrameState, which is what this cast relies on.
    return (FrameState)(a(ImageSchema.imageFactory, 3, null, 0));
  }

  public final boolean hasMesh() { return !f(4); }

  public final GeometryRecord getMesh() {
    return (GeometryRecord)(a(GeometrySchema.geometryFactory, 4, null, 0));
  }

  public final boolean hasTiming() { return !f(6); }

  public final TrackingStatus getTiming() {
    // ImageHeaderRegistry's six-argument overload builds TrackingStatus, which matches this cast.
    return (TrackingStatus)(a(ImageSchemaRoot.headerFactory, 6, null, 0));
  }
}
