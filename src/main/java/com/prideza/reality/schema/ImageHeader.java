package com.prideza.reality.schema;

/**
 * The constructor is package-private; ImageHeaderRegistry's five-argument overload builds it.
 */
public final class ImageHeader extends org.a.J {
  ImageHeader(org.a.G b, int xi, int yi, int zi, short xl) {
    super(b, xi, yi, zi, xl);
  }
}
