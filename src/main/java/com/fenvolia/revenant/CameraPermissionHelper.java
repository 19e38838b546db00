package com.fenvolia.revenant;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

/**
 * Runtime permission calls for the camera, used by GameActivity.
 */
public class CameraPermissionHelper {
  private static final int CAMERA_PERMISSION_CODE = 0;
  private static final String CAMERA_PERMISSION = Manifest.permission.CAMERA;

  public static boolean hasCameraPermission(Activity activity) {
    return activity.checkSelfPermission(CAMERA_PERMISSION) == PackageManager.PERMISSION_GRANTED;
  }

  public static void requestCameraPermission(Activity activity) {
    activity.requestPermissions(new String[] {CAMERA_PERMISSION}, CAMERA_PERMISSION_CODE);
  }

  /** False after the user refused with "Do not ask again". */
  public static boolean shouldShowRequestPermissionRationale(Activity activity) {
    return activity.shouldShowRequestPermissionRationale(CAMERA_PERMISSION);
  }

  /** Opens this app's details screen in the system settings. */
  public static void launchPermissionSettings(Activity activity) {
    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
    activity.startActivity(intent);
  }
}
