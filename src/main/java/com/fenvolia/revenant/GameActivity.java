/*
 * Hosts the game: it builds the service wrappers, registers most of them with a
 * LifecycleDispatcher that forwards each activity callback to them, and sets up a GameGLView whose
 * GL thread runs the native game through JniInterface. The activity is also the GLSurfaceView
 * renderer, so onSurfaceCreated, onSurfaceChanged and onDrawFrame run on the GL thread. Resume and
 * pause events bound for native code are posted with queueEvent so they run on that same thread.
 * onCreate must run first, because the other callbacks use the dispatcher and surface view it
 * creates without null checks. Back presses go to the dispatcher first, then to the game.
 */
package com.fenvolia.revenant;

import android.content.Intent;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.fenvolia.ads.JIronsource;
import com.fenvolia.analytics.JAmplitude;
import com.fenvolia.analytics.JGameAnalytics;
import com.fenvolia.gpgs.JGPGS;
import com.fenvolia.iaps.JPurchases;
import com.fenvolia.fenvolia.JFenvolia;
import com.fenvolia.fenvolia.LifecycleDispatcher;
import com.prideza.reality.app.xr.android.XRAndroid;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.fmod.FMOD;

public class GameActivity extends FragmentActivity implements GLSurfaceView.Renderer {
  private static final String TAG = "revenant";
  /**
   * Called at the start of most lifecycle callbacks; its body is empty, so these calls have no
   * effect.
   */
  public void lifecycleLog(String s) {}
  static {
    // Tries the library named fmodL first and falls back to fmod only when that load throws
    // UnsatisfiedLinkError; if the second load also fails, its error propagates and class
    // initialization fails.
    try {
      System.loadLibrary("fmodL");
    } catch (UnsatisfiedLinkError e) {
      System.loadLibrary("fmod");
    }
  }

  private GameGLView mSurfaceView;
  /**
   * Set by onSurfaceChanged and cleared by onDrawFrame once the new size and rotation have been
   * passed to native code, so each resize is reported once, on the next frame.
   */
  private boolean mViewportChanged = false;
  private int mViewportWidth;
  private int mViewportHeight;

  /**
   * Static, so the camera permission prompt in onResume is shown at most once per process, even if
   * the activity is re-created.
   */
  private static boolean hasAskedForCameraPermissions = false;
  /**
   * Each service field stays null until onCreate assigns it, so a getter called earlier returns
   * null.
   */
  private JFenvolia jlimbic_ = null;
  public JFenvolia jlimbic() { return jlimbic_; }

  private JGPGS jgpgs_ = null;
  public JGPGS jgpgs() { return jgpgs_; }

  private JPurchases jpurchases_ = null;
  public JPurchases jpurchases() { return jpurchases_; }

  private JAmplitude jamplitude_ = null;
  public JAmplitude jamplitude() { return jamplitude_; }

  private JGameAnalytics jgameanalytics_ = null;
  public JGameAnalytics jgameanalytics() { return jgameanalytics_; }

  private JIronsource jironsource_ = null;
  public JIronsource jironsource() { return jironsource_; }

  private LifecycleDispatcher lifecycle_dispatcher_;
  public LifecycleDispatcher jlifecycle() { return lifecycle_dispatcher_; }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    lifecycleLog("onCreate");
    super.onCreate(savedInstanceState);

    // The dispatcher must exist before any Add call. Every service added below gets the
    // dispatcher's forwarded callbacks, starting with the onCreate call further down; jlimbic_ is
    // created but never added, so it gets none.
    lifecycle_dispatcher_ = new LifecycleDispatcher(this);

    // Core game systems.
    jlimbic_ = new JFenvolia(this);

    // jgpgs
    jgpgs_ = new JGPGS(this);
    lifecycle_dispatcher_.Add(jgpgs_);

    // jpurchases
    jpurchases_ = new JPurchases(this);
    lifecycle_dispatcher_.Add(jpurchases_);

    // Analytics.
    jamplitude_ = new JAmplitude(this, "YOUR_AMPLITUDE_API_KEY");
    lifecycle_dispatcher_.Add(jamplitude_);
    jgameanalytics_ = new JGameAnalytics(this, "YOUR_GAMEANALYTICS_GAME_KEY", "YOUR_GAMEANALYTICS_SECRET_KEY");
    lifecycle_dispatcher_.Add(jgameanalytics_);
    jironsource_ = new JIronsource(this, "YOUR_IRONSOURCE_APP_KEY");
    lifecycle_dispatcher_.Add(jironsource_);

    // Runs after all Add calls so each registered service receives onCreate with the saved state.
    lifecycle_dispatcher_.onCreate(savedInstanceState);

    // The view is built from the Application context; the activity itself reaches native code
    // separately, through init below.
    mSurfaceView = new GameGLView(getApplication());
    setContentView(mSurfaceView);
    // Asks GLSurfaceView to keep the EGL context while paused, so the native GL resources can
    // survive a pause.
    mSurfaceView.setPreserveEGLContextOnPause(true);
    // Requests an OpenGL ES 3 context and an 8-bit RGBA config with a 24-bit depth buffer and no
    // stencil buffer.
    mSurfaceView.setEGLContextClientVersion(3);
    mSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 24, 0);

    // These EGL settings must come before setRenderer, because GLSurfaceView rejects them once a
    // renderer is set. setRenderer also starts the GL thread that queueEvent posts to.
    mSurfaceView.setRenderer(this);
    mSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
    // Must follow setRenderer, because it posts JniInterface.init to the GL thread, which exists
    // only after that call.
    mSurfaceView.init(this, this);

    // Keeps the activity's AssetManager in JniInterface's package-visible static field.
    JniInterface.assetManager = getAssets();
    FMOD.init(this);
  }

  @Override
  protected void onResume() {
    lifecycleLog("onResume");
    super.onResume();

    // The camera is needed; ask for the permission the first time we resume.
    if (!hasAskedForCameraPermissions) {
      hasAskedForCameraPermissions = true;  // Only do this once.
      // If permission is missing, the request is made and onResume returns early, skipping the
      // dispatcher, native onResume and the surface view's onResume for this call. The permission
      // dialog pauses and then resumes the activity, and that later onResume takes the normal path
      // because the flag is already set.
      if (!com.fenvolia.revenant.CameraPermissionHelper.hasCameraPermission(this)) {
        com.fenvolia.revenant.CameraPermissionHelper.requestCameraPermission(this);
        return;
      }
    }

    lifecycle_dispatcher_.onResume();
    // Native resume is posted to the GL thread before the surface view's own onResume, so it is
    // queued ahead of any further rendering work.
    mSurfaceView.queueEvent(new Runnable() {
      @Override
      public void run() {
        JniInterface.onResume(getApplicationContext());
      }
    });
    mSurfaceView.onResume();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    lifecycleLog("onActivityResult " + requestCode + " " + resultCode);
    super.onActivityResult(requestCode, resultCode, data);
    // Forwards the result to registered services after the base class has handled it.
    lifecycle_dispatcher_.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onStart() {
    lifecycleLog("onStart");
    super.onStart();
    lifecycle_dispatcher_.onStart();
  }

  @Override
  public void onStop() {
    lifecycleLog("onStop");
    super.onStop();
    lifecycle_dispatcher_.onStop();
  }

  @Override
  public void onPause() {
    lifecycleLog("onPause");
    super.onPause();
    lifecycle_dispatcher_.onPause();
    // Native pause is posted to the GL thread before mSurfaceView.onPause pauses that thread.
    mSurfaceView.queueEvent(new Runnable() {
      @Override
      public void run() {
        JniInterface.onPause();
      }
    });
    mSurfaceView.onPause();
  }

  @Override
  public void onDestroy() {
    lifecycleLog("onDestroy");
    super.onDestroy();
    // After forwarding destroy to services and shutting down FMOD and XRAndroid, the activity
    // finishes and kills its own process. As a result no static state, including
    // hasAskedForCameraPermissions, carries over to the next launch.
    lifecycle_dispatcher_.onDestroy();
    FMOD.close();
    XRAndroid.destroy();
    finish();
    android.os.Process.killProcess(android.os.Process.myPid());
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Reapplied on each focus gain, since the system can clear these immersive flags while the
    // window is unfocused.
    if (hasFocus) {
      // Standard Android full-screen functionality.
      getWindow().getDecorView().setSystemUiVisibility(
        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
          | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
          | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
          | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
  }

  @Override
  public void onSurfaceCreated(GL10 unused, EGLConfig config) {
    lifecycleLog("onSurfaceCreated");
    // Sets a dark grey clear colour (0.1 on each of R, G and B) for each new surface, then lets
    // native code set up for the new GL context.
    GLES20.glClearColor(0.1f, 0.1f, 0.1f, 1.0f);
    JniInterface.onGlSurfaceCreated();
  }

  @Override
  public void onSurfaceChanged(GL10 unused, int w, int h) {
    lifecycleLog("onSurfaceChanged");
    // Only records the size here; the native call is made in onDrawFrame, where the current
    // display rotation is read at the same time.
    mViewportWidth = w;
    mViewportHeight = h;
    mViewportChanged = true;
  }

  @Override
  public void onDrawFrame(GL10 unused) {
    // Holds the activity's lock across the flag check, its reset and the frame draw.
    synchronized (this) {
      if (mViewportChanged) {
        // Rotation is one of the Surface.ROTATION_* constants (0 to 3). It is read at draw time so
        // it pairs with the latest surface size.
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        JniInterface.onDisplayGeometryChanged(rotation, mViewportWidth, mViewportHeight);
        mViewportChanged = false;
      }
      JniInterface.onGlSurfaceDrawFrame();
    }
  }

  @Override
  public void onRequestPermissionsResult(
      int requestCode, String[] permissions, int[] grantResults) {
    // Ignores requestCode and both arrays and checks the camera permission again directly. If it
    // is still missing, a toast is shown, and the app settings screen also opens when the system
    // will no longer show a rationale.
    if (!CameraPermissionHelper.hasCameraPermission(this)) {
      Toast.makeText(this, "Camera permission is needed to run this application", Toast.LENGTH_LONG)
          .show();
      if (!CameraPermissionHelper.shouldShowRequestPermissionRationale(this)) {
        // Permission denied with checking "Do not ask again".
        CameraPermissionHelper.launchPermissionSettings(this);
      }
    }
  }

  @Override
  public void onBackPressed() {
    lifecycleLog("onBackPressed");
    // Forward it to the lifecycle listeners first.
    if (lifecycle_dispatcher_.onBackPressed()) {
      return;
    }

    // Try passing the back press to the game.
    if (mSurfaceView.onBackPressed(this)) {
      return;
    }

    // Not reached with the GameGLView shown here, because its onBackPressed always returns true;
    // instead the game decides on the GL thread and finishes the activity itself if the press is
    // not consumed.
    super.onBackPressed();
  }

}
