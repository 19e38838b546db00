package com.prideza.c8.schema;

/**
 * Field initializers run before the static block, so rootFactory is already set there.
 */
public final class SchemaHolder {
  public final static org.capnproto.StructSize rootInfo = new org.capnproto.StructSize((short) 1, (short) 3);

  public final static SchemaRegistry rootFactory = new SchemaRegistry();

  // The list factory is created here but not kept.
  static {
    new org.capnproto.StructList.Factory(rootFactory);
  }
} // End of class SchemaHolder
