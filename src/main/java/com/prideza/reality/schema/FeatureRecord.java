/*
 * Read-only view of two flags stored as bits 2 and 3 of the data section; ResultRecord.getFeatures
 * reads it through FeatureSchema.featureFactory.
 */
package com.prideza.reality.schema;

public final class FeatureRecord extends org.capnproto.StructReader {
  FeatureRecord(org.capnproto.SegmentReader segment, int data, int pointers, int dataSize, short pointerCount, int nestingLimit) {
    super(segment, data, pointers, dataSize, pointerCount, nestingLimit);
  }

  public final boolean isDetected() { return _getBooleanField(2); }

  public final boolean isMatched() { return _getBooleanField(3); }
}
