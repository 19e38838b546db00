/*
 * Checks GameActivity's lifecycle on Robolectric by reading Engine.calls, the ordered list of
 * native calls made into the engine: launch, the camera permission flow, GL surface callbacks and
 * rotation, touch translation, back handling, the forwarding of pause, results, stop and destroy
 * to lifecycle observers, and the window flags set on focus. Work queued to the GL thread is only
 * seen after GameHarness.gl has run that queue, so tests call it before checking calls made there,
 * and idle the main looper where work is posted to it. The call list is static and cleared before
 * each test.
 */
package com.fenvolia.revenant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import com.fenvolia.fenvolia.LifecycleObserver;
import com.prideza.reality.app.xr.android.XRAndroid;

import java.util.ArrayList;
import java.util.List;

import librevenant.Engine;

import org.fmod.FMOD;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
  /**
   * Clearing here keeps calls from earlier tests out of the exact lists compared below.
   */
  @Before
  public void clear() { Engine.calls.clear(); }

  @Test
  public void launchMakesModulesViewAndStartsEngine() {
    GameActivity a = GameHarness.start();
    assertNotNull(a.jlimbic());
    assertNotNull(a.jgpgs());
    assertNotNull(a.jpurchases());
    assertNotNull(a.jamplitude());
    assertNotNull(a.jgameanalytics());
    assertNotNull(a.jironsource());
    assertNotNull(a.jlifecycle());
    GameGLView v = GameHarness.view(a);
    // GLSurfaceView fields read by reflection: a GLES 3 context and a config chooser asking for 8
    // alpha bits and 24 depth bits.
    assertEquals(3, (int) ReflectionHelpers.getField(v, "mEGLContextClientVersion"));
    Object chooser = ReflectionHelpers.getField(v, "mEGLConfigChooser");
    assertEquals(8, (int) ReflectionHelpers.getField(chooser, "mAlphaSize"));
    assertEquals(24, (int) ReflectionHelpers.getField(chooser, "mDepthSize"));
    String calls = Engine.calls.toString();
    // The engine is initialised before it is first resumed.
    assertTrue(calls.indexOf("engine: init(") < calls.indexOf("engine: onResume("));
    assertTrue(calls.contains("[IAPS] Connected") && calls.contains("[GPGS] Logged out"));
    // The activity's AssetManager is kept in a static on JniInterface.
    assertEquals(a.getAssets(), JniInterface.assetManager);
    assertTrue(FMOD.open);
  }

  @Test
  public void cameraPermissionIsAskedOnceAndRefusalHandled() {
    // The flag is static and outlives earlier tests in this process, so it is reset to make this
    // launch ask again.
    ReflectionHelpers.setStaticField(GameActivity.class, "hasAskedForCameraPermissions", false);
    shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
    ActivityController<GameActivity> c = GameHarness.launch(GameHarness.NO_SERVER, false);
    GameActivity a = c.get();
    assertEquals(Manifest.permission.CAMERA, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
    // Takes the started intent off the queue, so the check after the first refusal sees only what
    // the refusal starts.
    shadowOf(a).getNextStartedActivity();
    GameHarness.gl(a, () -> {});
    // Without the camera permission the engine is not resumed, even after the GL queue has run.
    assertFalse(Engine.calls.toString().contains("onResume"));

    // Refused, and the system would still show the rationale: a toast only.
    shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
    // The result arrays are empty; the outcome below changes with the rationale flag alone.
    a.onRequestPermissionsResult(0, new String[0], new int[0]);
    assertEquals("Camera permission is needed to run this application", ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(a).getNextStartedActivity());
    // Refused with "don't ask again": the app's settings screen opens.
    shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
    a.onRequestPermissionsResult(0, new String[0], new int[0]);
    Intent settings = shadowOf(a).getNextStartedActivity();
    assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
    assertEquals("package:com.fenvolia.revenant", settings.getDataString());

    // Pause and resume again, after the permission has been asked once; this time the engine's
    // onResume is recorded.
    c.pause().resume();
    GameHarness.gl(a, () -> {});
    assertTrue(Engine.calls.toString().contains("engine: onResume("));
  }

  @Test
  public void framesSendGeometryOnceThenDrawAndRotationKeepsTheGame() {
    ActivityController<GameActivity> c = GameHarness.launch(GameHarness.NO_SERVER, true);
    GameActivity a = c.get();
    // Lets launch-time GL work run, then clears, so the list holds only the calls made below.
    GameHarness.gl(a, () -> {});
    Engine.calls.clear();
    GameHarness.gl(a, () -> a.onSurfaceCreated(null, null));
    GameHarness.gl(a, () -> a.onSurfaceChanged(null, 1080, 1920));
    // Across the size change and two frames the geometry reaches the engine once, with rotation 0,
    // ahead of both draws.
    GameHarness.frame(a);
    GameHarness.frame(a);
    assertEquals(List.of("engine: onGlSurfaceCreated()", "engine: onDisplayGeometryChanged(0, 1080, 1920)",
        "engine: onGlSurfaceDrawFrame()", "engine: onGlSurfaceDrawFrame()"), Engine.calls);
    // Turning the phone: the activity handles the change itself and the engine gets the new geometry.
    Configuration land = new Configuration(a.getResources().getConfiguration());
    land.orientation = Configuration.ORIENTATION_LANDSCAPE;
    // The display rotation supplies the engine's first argument: ROTATION_90 is 1.
    shadowOf(a.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_90);
    // Robolectric keeps the same instance only when the activity declares that it handles this
    // change; otherwise it recreates the activity, which the next two asserts rule out.
    c.configurationChange(land);
    assertSame(a, c.get());
    assertFalse(a.isFinishing() || ShadowProcess.wasKilled(Process.myPid()));
    Engine.calls.clear();
    GameHarness.gl(a, () -> a.onSurfaceChanged(null, 1920, 1080));
    GameHarness.frame(a);
    // The new geometry carries rotation 1 and the swapped size 1920 by 1080.
    assertEquals(List.of("engine: onDisplayGeometryChanged(1, 1920, 1080)", "engine: onGlSurfaceDrawFrame()"), Engine.calls);
  }

  /**
   * Builds an event with one pointer for each x, y pair; pointer ids are 0, 5, 10 and so on, so an
   * id differs from its index and the test can tell which one the engine receives.
   */
  private static MotionEvent touch(int action, float... xys) {
    int n = xys.length / 2;
    MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
    MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
    for (int i = 0; i < n; i++) {
      props[i] = new MotionEvent.PointerProperties();
      props[i].id = i * 5;
      coords[i] = new MotionEvent.PointerCoords();
      coords[i].x = xys[2 * i];
      coords[i].y = xys[2 * i + 1];
    }
    // After the coords: meta state 0, button state 0, x and y precision 1, then device id, edge
    // flags, source and flags all 0.
    return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
  }

  @Test
  public void touchesReachEngineWithPointerIds() {
    GameActivity a = GameHarness.start();
    Engine.calls.clear();
    GameGLView v = GameHarness.view(a);
    // The pointer index sits in the action's upper bits; 1 shifted by ACTION_POINTER_INDEX_SHIFT
    // marks index 1.
    int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    v.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 1, 2));
    // Only the pointer at index 1 begins: (3, 4) with id 5.
    v.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | second, 1, 2, 3, 4));
    // A move reports every pointer, each with its own id.
    v.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 5, 6, 7, 8));
    // Only index 1 ends, at (7, 8) with id 5.
    v.onTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | second, 5, 6, 7, 8));
    v.onTouchEvent(touch(MotionEvent.ACTION_UP, 5, 6));
    // ACTION_OUTSIDE is 4; it reaches the engine only as an unknown-action log line.
    v.onTouchEvent(touch(MotionEvent.ACTION_OUTSIDE, 5, 6));
    GameHarness.gl(a, () -> {});
    assertEquals(List.of("engine: onTouchBegan(1.0, 2.0, 0)", "engine: onTouchBegan(3.0, 4.0, 5)",
        "engine: onTouchMoved(5.0, 6.0, 0)", "engine: onTouchMoved(7.0, 8.0, 5)",
        "engine: onTouchEnded(7.0, 8.0, 5)", "engine: onTouchEnded(5.0, 6.0, 0)",
        "engine: log( *** unknown action 4)"), Engine.calls);
  }

  @Test
  public void backGoesToObserversThenEngineThenSavesAndFinishes() {
    GameActivity a = GameHarness.start();
    // A one-element array, so the observer sees the change made after it was added.
    boolean[] take = {true};
    a.jlifecycle().Add(new LifecycleObserver() {
      @Override public boolean onBackPressed() { return take[0]; }
    });
    Engine.calls.clear();
    a.onBackPressed();
    GameHarness.gl(a, () -> {});
    // An observer that returns true takes the press and nothing reaches the engine.
    assertTrue(Engine.calls.isEmpty());
    take[0] = false;
    a.onBackPressed();
    GameHarness.gl(a, () -> {});
    // Both the GL queue and the main looper are run before the check, so work posted to either has
    // happened.
    shadowOf(Looper.getMainLooper()).idle();
    // Once the observer declines, the engine gets the press, declines it too, and the game is
    // saved before the activity finishes.
    assertEquals(List.of("engine: onBackPressed()", "engine: save()"), Engine.calls);
    assertTrue(a.isFinishing());
  }

  @Test
  public void pauseResultStopDestroyReachModulesAndEngine() {
    ActivityController<GameActivity> c = GameHarness.launch(GameHarness.NO_SERVER, true);
    GameActivity a = c.get();
    List<String> seen = new ArrayList<>();
    a.jlifecycle().Add(new LifecycleObserver() {
      @Override public void onPause() { seen.add("pause"); }
      @Override public void onActivityResult(int rq, int rs, Intent d) { seen.add("result " + rq + " " + rs); }
      @Override public void onStop() { seen.add("stop"); }
      @Override public void onDestroy() { seen.add("destroy"); }
    });
    c.pause();
    GameHarness.gl(a, () -> {});
    assertTrue(Engine.calls.contains("engine: onPause()"));
    // Request 7 and result 1 reach the observer unchanged.
    a.onActivityResult(7, 1, null);
    c.stop().destroy();
    // Observers are called in the activity's own order: pause, the result, stop, destroy.
    assertEquals(List.of("pause", "result 7 1", "stop", "destroy"), seen);
    // Destroying the activity closes FMOD and destroys XRAndroid.
    assertFalse(FMOD.open);
    assertTrue(XRAndroid.destroyed);
  }

  @Test
  public void focusSetsImmersiveFullScreenAndKeepsScreenOn() {
    GameActivity a = GameHarness.start();
    a.onWindowFocusChanged(true);
    int ui = a.getWindow().getDecorView().getSystemUiVisibility();
    // Other visibility bits may be set as well, so only these two are masked and compared.
    assertEquals(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN,
        ui & (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN));
    assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
  }
}
