package com.fenvolia.revenant;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.ViewGroup;

import com.amplitude.api.Amplitude;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the host's part for the start and the tests: builds GameActivity as Android would, with
 * Amplitude pointed at a loopback address first, and runs work on the GL thread.
 */
public final class GameHarness {
  /** A loopback port where nothing listens. */
  public static final String NO_SERVER = "http://127.0.0.1:9/";

  public static ActivityController<GameActivity> launch(String amplitudeUrl, boolean grantCamera) {
    Amplitude.getInstance().setServerUrl(amplitudeUrl);
    if (grantCamera) {
      shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }
    return Robolectric.buildActivity(GameActivity.class).setup();
  }

  /** A started and resumed activity whose engine init has run. */
  public static GameActivity start() {
    GameActivity a = launch(NO_SERVER, true).get();
    gl(a, () -> {});
    return a;
  }

  public static GameGLView view(GameActivity a) {
    return (GameGLView) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
  }

  /** Runs r on the GL thread and waits until it, and all that was queued before it, has run. */
  public static void gl(GameActivity a, Runnable r) {
    CountDownLatch done = new CountDownLatch(1);
    view(a).queueEvent(() -> {
      try { r.run(); } finally { done.countDown(); }
    });
    try {
      if (!done.await(10, TimeUnit.SECONDS)) throw new AssertionError("GL thread did not run");
    } catch (InterruptedException e) {
      throw new AssertionError(e);
    }
  }

  /** One frame on the GL thread: the engine draws and drains the task queue. */
  public static void frame(GameActivity a) {
    gl(a, () -> a.onDrawFrame(null));
  }
}
