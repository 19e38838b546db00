package com.prideza.reality.schema;

public final class TrackingStatus extends org.capnproto.StructReader {
  TrackingStatus(org.capnproto.SegmentReader segment, int data, int pointers, int dataSize, short pointerCount, int nestingLimit) {
    super(segment, data, pointers, dataSize, pointerCount, nestingLimit);
  }

  // Maps the stored ordinal to its int value; unknown ordinals fall to the last value.
  public final int getTrackingState() {
    // Stored ordinals 0 to 3 map one to one. Any other value, such as 7, returns _NOT_IN_SCHEMA
    // instead of throwing.
    switch (_getShortField(0)) {
      case 0: return TrackingState.UNSPECIFIED;
      case 1: return TrackingState.NOT_AVAILABLE;
      case 2: return TrackingState.LIMITED;
      case 3: return TrackingState.NORMAL;
      default: return TrackingState._NOT_IN_SCHEMA;
    }
  }
}
