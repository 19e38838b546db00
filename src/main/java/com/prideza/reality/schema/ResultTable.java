/*
 * Builder for a result struct. newResult reads the same memory back as a ResultRecord without a
 * nesting limit, and getSummary reaches pointer 3, the slot ResultRecord.getCamera reads as a
 * FrameState.
 */
package com.prideza.reality.schema;

public final class ResultTable extends org.capnproto.StructBuilder {
  ResultTable(org.capnproto.SegmentBuilder segment, int data, int pointers, int dataSize, short pointerCount) {
    super(segment, data, pointers, dataSize, pointerCount);
  }

  // Reads this builder's data back as a record.
  public final ResultRecord newResult(){
    return new ResultRecord(segment, data, pointers, dataSize, pointerCount, Integer.MAX_VALUE);
  }

  public final ImageSummary getSummary() {
    return (ImageSummary)(_getPointerField(ImageSchema.imageFactory, 3, null, 0));
  }
}
