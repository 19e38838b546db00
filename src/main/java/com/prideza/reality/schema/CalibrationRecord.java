/*
 * Reader with no field accessors, created by CalibrationRegistry.constructReader for each
 * calibration struct it reads.
 */
package com.prideza.reality.schema;

public final class CalibrationRecord extends org.capnproto.StructReader {
  CalibrationRecord(org.capnproto.SegmentReader segment, int data, int pointers, int dataSize, short pointerCount, int nestingLimit) {
    super(segment, data, pointers, dataSize, pointerCount, nestingLimit);
  }
}
