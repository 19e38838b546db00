/*
 * Reader with no field accessors, built by GeometryRegistry.constructReader through this
 * package-private constructor.
 */
package com.prideza.reality.schema;

public final class GeometryRecord extends org.capnproto.StructReader {
  GeometryRecord(org.capnproto.SegmentReader segment, int data, int pointers, int dataSize, short pointerCount, int nestingLimit) {
    super(segment, data, pointers, dataSize, pointerCount, nestingLimit);
  }
}
