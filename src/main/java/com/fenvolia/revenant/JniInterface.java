/*
 * Declares the static native entry points of the game, implemented in the library named revenant,
 * which is loaded when this class is first initialized. Every call to these methods in
 * GameActivity and GameGLView is made on the GL thread.
 */
package com.fenvolia.revenant;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;

public class JniInterface {

  private static final String TAG = "revenant";

  static {System.loadLibrary("revenant");}

  /**
   * Set by GameActivity.onCreate to the activity's AssetManager.
   */
  static AssetManager assetManager;

  // Native Interface
  public static native void  init(
      AssetManager asset_manager, Context app_context, Activity activity);

  public static native void onResume(Context context);  
  public static native void onPause();

  public static native void onGlSurfaceCreated();
  public static native void onGlSurfaceDrawFrame();
  public static native void onDisplayGeometryChanged(int displayRotation, int w, int h);

  public static native void onTouchBegan(float x, float y, int pid);
  public static native void onTouchEnded(float x, float y, int pid);
  public static native void onTouchMoved(float x, float y, int pid);

  /**
   * Returns true when the game handled the back press; false makes GameGLView save the game and
   * finish the activity.
   */
  public static native boolean onBackPressed();

  public static native void save();
}
