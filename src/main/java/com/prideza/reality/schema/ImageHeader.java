package com.prideza.reality.schema;

/**
 * The constructor is package-private; ImageHeaderRegistry's constructBuilder builds it.
 */
public final class ImageHeader extends org.capnproto.StructBuilder {
  ImageHeader(org.capnproto.SegmentBuilder b, int xi, int yi, int zi, short xl) {
    super(b, xi, yi, zi, xl);
  }
}
