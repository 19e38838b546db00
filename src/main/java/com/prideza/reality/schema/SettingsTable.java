package com.prideza.reality.schema;

/**
 * For example, setWidth(640) stores 639. Arguments above 32768 wrap negative in the short cast.
 */
public final class SettingsTable extends org.capnproto.StructBuilder {
  SettingsTable(org.capnproto.SegmentBuilder segment, int data, int pointers, int dataSize, short pointerCount) {
    super(segment, data, pointers, dataSize, pointerCount);
  }

  // The setters take a value numbered from one and store it numbered from zero.
  public final void setWidth(int n) { _setShortField(0, (short)(n - 1)); }

  public final void setHeight(int n) { _setShortField(1, (short)(n - 1)); }

  public final void setFocus(int n) { _setShortField(2, (short)(n - 1)); }
}
