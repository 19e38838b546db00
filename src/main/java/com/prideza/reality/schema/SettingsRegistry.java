/*
 * Factory behind SettingsSchema.settingsFactory, which ConfigTable.getSettings uses for pointer 1.
 * Builds produce SettingsTable, whose setters store values shifted down by one, and reads produce
 * SettingsRecord.
 */
package com.prideza.reality.schema;

/**
 * constructBuilder builds SettingsTable and constructReader builds SettingsRecord.
 * structSize() returns SettingsSchema.settingsInfo.
 */
public final class SettingsRegistry extends org.capnproto.StructFactory {
  @Override
  public final Object constructBuilder(org.capnproto.SegmentBuilder segment, int data, int pointers, int dataSize, short pointerCount) {
    return new SettingsTable(segment, data, pointers, dataSize, pointerCount);
  }
  @Override
  public final org.capnproto.StructReader constructReader(org.capnproto.SegmentReader segment, int data, int pointers, int dataSize, short pointerCount, int nestingLimit) {
    return new SettingsRecord(segment, data, pointers, dataSize, pointerCount, nestingLimit);
  }
  @Override
  public final org.capnproto.StructSize structSize() { return SettingsSchema.settingsInfo; }
  /**
   * Throws UnsupportedOperationException, so a SettingsTable cannot be turned into a reader
   * through this factory.
   */
  @Override
  public final org.capnproto.StructReader asReader(Object builder) {
    throw new UnsupportedOperationException();
  }
}
