// Stand-in for the XR engine's Android side: keeps that it was destroyed.
package com.prideza.reality.app.xr.android;

public class XRAndroid {
  public static boolean destroyed;
  public static void destroy() { destroyed = true; }
}
