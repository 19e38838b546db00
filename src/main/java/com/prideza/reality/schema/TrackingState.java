package com.prideza.reality.schema;

// Enum values held as plain ints, numbered from one.
public final class TrackingState {
  public static final int UNSPECIFIED = 1;
  public static final int NOT_AVAILABLE;
  public static final int LIMITED;
  public static final int NORMAL;
  public static final int _NOT_IN_SCHEMA;
  private static final int[] values;

  static {
    NOT_AVAILABLE = 2;
    LIMITED = 3;
    NORMAL = 4;
    _NOT_IN_SCHEMA = 5;
    values = new int[]{1, 2, 3, 4, 5};
  }

  protected TrackingState() {
  }
} // End of class TrackingState
