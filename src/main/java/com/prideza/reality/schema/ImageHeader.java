package com.prideza.reality.schema;

/**
 * The constructor is package-private; ImageHeaderRegistry's constructBuilder builds it.
 */
public final class ImageHeader extends org.capnproto.StructBuilder {
  ImageHeader(org.capnproto.SegmentBuilder segment, int data, int pointers, int dataSize, short pointerCount) {
    super(segment, data, pointers, dataSize, pointerCount);
  }
}
