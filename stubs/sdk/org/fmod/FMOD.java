// Stand-in for the FMOD audio engine: keeps whether it is open.
package org.fmod;

import android.content.Context;

public class FMOD {
  public static boolean open;

  public static void init(Context context) { open = true; }
  public static void close() { open = false; }
}
