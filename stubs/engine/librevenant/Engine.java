// Stand-in for the native game engine librevenant (and fmod): records the engine's native calls.
package librevenant;

import android.app.Activity;

import com.fenvolia.revenant.GameActivity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each native call is printed as one line "engine: name(args)" and kept, in order, in {@link #calls}.
 */
public final class Engine {
  public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
  static Activity activity;

  static void call(String name, Object... args) {
    StringBuilder sb = new StringBuilder("engine: ").append(name).append('(');
    for (int i = 0; i < args.length; i++) {
      Object a = args[i];
      if (i > 0) sb.append(", ");
      if (a instanceof byte[]) sb.append(new String((byte[]) a, StandardCharsets.UTF_8));
      else if (a == null || a instanceof String || a instanceof Number || a instanceof Boolean) sb.append(a);
      else sb.append(a.getClass().getSimpleName());
    }
    String line = sb.append(')').toString();
    System.out.println(line);
    calls.add(line);
  }

  /** Runs the Java task queue, as the engine does every frame. */
  static void drainTasks() {
    if (activity instanceof GameActivity) ((GameActivity) activity).jlimbic().runNativeTasks();
  }
}
