package com.prideza.reality.schema;

public final class MeshRecord extends org.a.R {
  MeshRecord(org.a.H b, int xi, int yi, int zi, short xl, int yl) {
    super(b, xi, yi, zi, xl, yl);
  }
}
