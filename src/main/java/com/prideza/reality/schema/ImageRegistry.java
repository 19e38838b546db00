package com.prideza.reality.schema;

/**
 * The five-argument overload builds ImageSummary and the six-argument one builds FrameState. a()
 * returns ImageSchema.imageInfo.
 */
public final class ImageRegistry extends org.a.L {
  @Override
  public final Object a(org.a.G b, int xi, int yi, int zi, short xl) {
    return new ImageSummary(b, xi, yi, zi, xl);
  }
  @Override
  public final Object a(org.a.H b, int xi, int yi, int zi, short xl, int yl) {
    return new FrameState(b, xi, yi, zi, xl, yl);
  }
  @Override
  public final org.a.T a() { return ImageSchema.imageInfo; }
}
