/*
 * Read-only view exposing one flag, bit 0 of the data section; ImageRegistry's constructReader
 * creates it, and ResultRecord.getCamera returns it.
 */
package com.prideza.reality.schema;

public final class FrameState extends org.capnproto.StructReader {
  FrameState(org.capnproto.SegmentReader segment, int data, int pointers, int dataSize, short pointerCount, int nestingLimit) {
    super(segment, data, pointers, dataSize, pointerCount, nestingLimit);
  }

  public final boolean isTracking() { return _getBooleanField(0); }
}
