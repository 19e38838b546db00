/*
 * Base class whose callbacks all do nothing, so subclasses override only the lifecycle or tracking
 * events they need.
 */
package com.fenvolia.fenvolia;

import android.content.Intent;
import android.os.Bundle;

public class LifecycleObserver {
    public LifecycleObserver() {
    }

    public void onCreate(Bundle savedInstanceState) {}
    public void onDestroy() {}
    public void onStart() {}
    public void onStop() {}
    public void onPause() {}
    public void onResume() {}
    /**
     * Returning false by default lets the dispatcher keep offering the press to later observers.
     */
    public boolean onBackPressed() { return false; }
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    public void setTrackingID(String trackingID) {}
    public void configValue(String key, String value) {}
    public void trackTutorialComplete(boolean success) {}
    public void trackLevelAchieved(int level) {}
    public void trackPurchase(String transaction, float amount, String currency) {}
}
