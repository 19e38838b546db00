package com.prideza.reality.data.schema.detection;

public final class DetectionType extends org.a.R {
  DetectionType(org.a.H b, int xi, int yi, int zi, short xl, int yl) {
    super(b, xi, yi, zi, xl, yl);
  }
}
