package com.prideza.reality.data.schema.detection;

public final class DeviceDetails extends org.a.R {
  DeviceDetails(org.a.H b, int xi, int yi, int zi, short xl, int yl) {
    super(b, xi, yi, zi, xl, yl);
  }
}
