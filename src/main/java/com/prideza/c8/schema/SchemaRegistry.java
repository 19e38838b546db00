package com.prideza.c8.schema;

public final class SchemaRegistry extends org.a.L {
  @Override
  public final Object a(org.a.G b, int xi, int yi, int zi, short xl) {
    return new org.a.J(b, xi, yi, zi, xl);
  }
  @Override
  public final Object a(org.a.H b, int xi, int yi, int zi, short xl, int yl) {
    return new org.a.R(b, xi, yi, zi, xl, yl);
  }
  @Override
  public final org.a.T a() { return SchemaHolder.rootInfo; }
}
