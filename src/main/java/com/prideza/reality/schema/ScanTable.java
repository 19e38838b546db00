package com.prideza.reality.schema;

public final class ScanTable extends org.a.J {
  ScanTable(org.a.G b, int xi, int yi, int zi, short xl) {
    super(b, xi, yi, zi, xl);
  }
}
