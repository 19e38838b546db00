/*
 * Holds the geometry struct's empty layout and the shared GeometryRegistry instance that reports
 * it as its size.
 */
package com.prideza.reality.schema;

public final class GeometrySchema {
  public final static org.capnproto.StructSize geometryInfo = new org.capnproto.StructSize((short) 0, (short) 0);

  public final static GeometryRegistry geometryFactory = new GeometryRegistry();

  static {
    new org.capnproto.StructList.Factory(geometryFactory);
  }
} // End of class GeometrySchema
