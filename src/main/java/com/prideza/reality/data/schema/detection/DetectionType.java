/*
 * Typed reader with no accessors of its own; DetectionSchema.constructReader creates it from a
 * segment position.
 */
package com.prideza.reality.data.schema.detection;

public final class DetectionType extends org.capnproto.StructReader {
  DetectionType(org.capnproto.SegmentReader segment, int data, int pointers, int dataSize, short pointerCount, int nestingLimit) {
    super(segment, data, pointers, dataSize, pointerCount, nestingLimit);
  }
}
