/*
 * Holds the struct size for records, one data word and two pointers, and builds a list factory
 * from a private RecordRegistry; unlike the other schema holders, it keeps that list factory, as
 * recordFactory.
 */
package com.prideza.reality.schema;

public final class RecordSchema {
  public final static org.capnproto.StructSize recordInfo = new org.capnproto.StructSize((short) 1, (short) 2);

  private static RecordRegistry recordTable = new RecordRegistry();
  public final static org.capnproto.StructList.Factory recordFactory = new org.capnproto.StructList.Factory(RecordSchema.recordTable);
} // End of class RecordSchema
