package com.prideza.reality.schema;

// Enum values held as plain ints, numbered from one.
public final class ModeFlags {
  /**
   * Only POSITION_AND_ORIENTATION and FACE_GROUND_ATTACH are public. values repeats all six in
   * order, so a new mode needs both edits.
   */
  private static int ORIENTATION_ONLY = 1;
  public static final int POSITION_AND_ORIENTATION;
  private static int IMAGE;
  private static int FACE_EAR_ATTACH;
  public static final int FACE_GROUND_ATTACH;
  private static int _NOT_IN_SCHEMA;
  private static final int[] values;

  static {
    POSITION_AND_ORIENTATION = 2;
    IMAGE = 3;
    FACE_EAR_ATTACH = 4;
    FACE_GROUND_ATTACH = 5;
    _NOT_IN_SCHEMA = 6;
    values = new int[]{1, 2, 3, 4, 5, 6};
  }

  protected ModeFlags() {
  }
} // End of class ModeFlags
