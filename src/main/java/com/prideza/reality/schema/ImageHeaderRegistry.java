package com.prideza.reality.schema;

/**
 * The five-argument overload builds ImageHeader and the six-argument one builds TrackingStatus.
 * a() returns headerInfo.
 */
public final class ImageHeaderRegistry extends org.a.L {
  @Override
  public final Object a(org.a.G b, int xi, int yi, int zi, short xl) {
    return new ImageHeader(b, xi, yi, zi, xl);
  }
  @Override
  public final Object a(org.a.H b, int xi, int yi, int zi, short xl, int yl) {
    return new TrackingStatus(b, xi, yi, zi, xl, yl);
  }
  @Override
  public final org.a.T a() { return ImageSchemaRoot.headerInfo; }
}
