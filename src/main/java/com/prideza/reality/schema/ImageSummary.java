package com.prideza.reality.schema;

/**
 * Built by ImageRegistry's five-argument overload; the constructor is package-private.
 */
public final class ImageSummary extends org.a.J {
  ImageSummary(org.a.G b, int xi, int yi, int zi, short xl) {
    super(b, xi, yi, zi, xl);
  }

  public final ScanTable getTarget() {
    return (ScanTable)(a(ScanSchema.scanFactory, 0, null, 0));
  }
}
