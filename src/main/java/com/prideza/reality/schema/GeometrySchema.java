package com.prideza.reality.schema;

public final class GeometrySchema {
  public final static org.a.T geometryInfo = new org.a.T((short) 0, (short) 0);

  public final static GeometryRegistry geometryFactory = new GeometryRegistry();

  static {
    new org.a.O(geometryFactory);
  }
} // End of class GeometrySchema
