package com.prideza.reality.schema;

// Enum values held as plain ints, numbered from one.
public final class SensorFlags {
  /**
   * values mirrors the constants 1 to 5 in order, so adding a flag means editing both.
   */
  private static int TRANSLATUD = 1;
  private static int ROTATION_X = 2;
  public static final int ROTATION_Y;
  public static final int ROTATION_Z;
  private static int _NOT_IN_SCHEMA;
  private static final int[] values;

  static {
    ROTATION_Y = 3;
    ROTATION_Z = 4;
    _NOT_IN_SCHEMA = 5;
    values = new int[]{1, 2, 3, 4, 5};
  }

  protected SensorFlags() {
  }
} // End of class SensorFlags
