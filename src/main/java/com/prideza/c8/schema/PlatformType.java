package com.prideza.c8.schema;

/**
 * _NOT_IN_SCHEMA is last; reordering constants changes every later ordinal().
 */
public enum PlatformType {
  UNKNOWN,
  C8,
  ARKIT,
  ARCORE,
  TANGO,

  REMOTE_ONLY,

  WEB,

  _NOT_IN_SCHEMA;
} // End of enum PlatformType
