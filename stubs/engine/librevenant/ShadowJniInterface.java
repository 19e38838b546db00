// Stand-in for librevenant's JniInterface natives, as a Robolectric shadow.
package librevenant;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;

import com.fenvolia.revenant.JniInterface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = JniInterface.class, isInAndroidSdk = false)
public class ShadowJniInterface {
  @Implementation
  protected static void init(AssetManager assets, Context context, Activity activity) {
    Engine.activity = activity;
    Engine.call("init", assets, context, activity);
  }
  @Implementation protected static void onResume(Context context) { Engine.call("onResume", context); }
  @Implementation protected static void onPause() { Engine.call("onPause"); }
  @Implementation protected static void onGlSurfaceCreated() { Engine.call("onGlSurfaceCreated"); }
  @Implementation
  protected static void onGlSurfaceDrawFrame() {
    Engine.call("onGlSurfaceDrawFrame");
    Engine.drainTasks();
  }
  @Implementation
  protected static void onDisplayGeometryChanged(int rotation, int w, int h) {
    Engine.call("onDisplayGeometryChanged", rotation, w, h);
  }
  @Implementation protected static void onTouchBegan(float x, float y, int pid) { Engine.call("onTouchBegan", x, y, pid); }
  @Implementation protected static void onTouchEnded(float x, float y, int pid) { Engine.call("onTouchEnded", x, y, pid); }
  @Implementation protected static void onTouchMoved(float x, float y, int pid) { Engine.call("onTouchMoved", x, y, pid); }
  /** The stand-in has no menu to close, so it never takes the back press. */
  @Implementation
  protected static boolean onBackPressed() {
    Engine.call("onBackPressed");
    return false;
  }
  @Implementation protected static void save() { Engine.call("save"); }
}
