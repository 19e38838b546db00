package com.prideza.reality.schema;

/**
 * The constructor is package-private; MeshRegistry's five-argument overload builds it.
 */
public final class MeshTable extends org.a.J {
  MeshTable(org.a.G b, int xi, int yi, int zi, short xl) {
    super(b, xi, yi, zi, xl);
  }
}
