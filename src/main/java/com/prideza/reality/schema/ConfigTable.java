package com.prideza.reality.schema;

/**
 * For example, setTimeout(5) stores 4 and setTimeout(0) stores -1. Arguments above 32768 wrap
 * negative in the short cast.
 */
public final class ConfigTable extends org.capnproto.StructBuilder {
  ConfigTable(org.capnproto.SegmentBuilder segment, int data, int pointers, int dataSize, short pointerCount) {
    super(segment, data, pointers, dataSize, pointerCount);
  }

  // Reads this builder's data back as a record.
  public final ConfigRecord newConfig(){
    return new ConfigRecord(segment, data, pointers, dataSize, pointerCount, Integer.MAX_VALUE);
  }

  public final void setMode(int v) { _setIntField(0, v); }

  public final SettingsTable getSettings() {
    return (SettingsTable)(_getPointerField(SettingsSchema.settingsFactory, 1, null, 0));
  }

  public final void setQuality(int v) { _setIntField(1, v); }

  // Takes a value numbered from one and stores it numbered from zero.
  public final void setTimeout(int n) { _setShortField(4, (short)(n - 1)); }
}
