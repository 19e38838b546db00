package com.prideza.reality.schema;

// Enum values held as plain ints, numbered from one.
public final class QualityFlags {
  /**
   * LOW, REGULAR and HIGH are 1 to 3. values repeats them with _NOT_IN_SCHEMA (4) last.
   */
  private static int LOW = 1;
  public static final int REGULAR;
  public static final int HIGH;
  private static int _NOT_IN_SCHEMA;
  private static final int[] values;

  static {
    REGULAR = 2;
    HIGH = 3;
    _NOT_IN_SCHEMA = 4;
    values = new int[]{1, 2, 3, 4};
  }

  protected QualityFlags() {
  }
} // End of class QualityFlags
