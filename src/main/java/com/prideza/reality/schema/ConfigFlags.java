package com.prideza.reality.schema;

// Enum values held as plain ints, numbered from one.
public final class ConfigFlags {
  /**
   * STARTUP is 1 and ACTIVE is 2. values lists every constant in order, with _NOT_IN_SCHEMA last.
   */
  private static int STARTUP = 1;
  public static final int ACTIVE;
  private static int _NOT_IN_SCHEMA;
  private static final int[] values;

  static {
    ACTIVE = 2;
    _NOT_IN_SCHEMA = 3;
    values = new int[]{1, 2, 3};
  }

  protected ConfigFlags() {
  }
} // End of class ConfigFlags
