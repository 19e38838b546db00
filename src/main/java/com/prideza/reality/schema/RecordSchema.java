package com.prideza.reality.schema;

public final class RecordSchema {
  public final static org.a.T recordInfo = new org.a.T((short) 1, (short) 2);

  /**
   * Declared before recordFactory. Static initializers run in text order, so swapping them would
   * pass null.
   */
  private static RecordRegistry recordTable = new RecordRegistry();
  public final static org.a.O recordFactory = new org.a.O(RecordSchema.recordTable);
} // End of class RecordSchema
