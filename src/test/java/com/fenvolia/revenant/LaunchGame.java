package com.fenvolia.revenant;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: Robolectric is the host that Android would be. Run with `mvn -B test -Dtest=LaunchGame`;
 * the engine stand-in prints each call the game makes into it.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchGame {
  @Test
  public void run() {
    ActivityController<GameActivity> game = GameHarness.launch(GameHarness.NO_SERVER, false);
    GameActivity a = game.get();
    // The first resume asked for the camera: grant it, and resume again.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    a.onRequestPermissionsResult(0, new String[] {Manifest.permission.CAMERA},
        new int[] {PackageManager.PERMISSION_GRANTED});
    game.pause().resume();

    // The GL thread's part: a surface arrives, changes size, and frames are drawn.
    GameHarness.gl(a, () -> a.onSurfaceCreated(null, null));
    GameHarness.gl(a, () -> a.onSurfaceChanged(null, 1080, 1920));
    for (int i = 0; i < 3; i++) GameHarness.frame(a);

    long t = SystemClock.uptimeMillis();
    GameGLView view = GameHarness.view(a);
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
    view.dispatchTouchEvent(MotionEvent.obtain(t, t + 16, MotionEvent.ACTION_MOVE, 120, 240, 0));
    view.dispatchTouchEvent(MotionEvent.obtain(t, t + 32, MotionEvent.ACTION_UP, 120, 240, 0));
    GameHarness.frame(a);

    a.onBackPressed();
    GameHarness.gl(a, () -> {});
    shadowOf(Looper.getMainLooper()).idle();
    System.out.println("activity finishing: " + a.isFinishing());

    game.pause().stop().destroy();
  }
}
