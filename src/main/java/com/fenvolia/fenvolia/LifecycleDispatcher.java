/*
 * Forwards every activity lifecycle callback and tracking event to a list of observers, in the
 * order they were registered. Each method loops over the whole list, except onBackPressed, which
 * can stop early when an observer reports that it handled the press.
 */
package com.fenvolia.fenvolia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class LifecycleDispatcher {
    /**
     * Iteration order is registration order, and adding the same observer twice makes it receive
     * every call twice.
     */
    private List<LifecycleObserver> observers_ = new ArrayList<>();
    private Activity activity_;

    public LifecycleDispatcher(Activity activity) {
        activity_ = activity;
    }

    /**
     * There is no null check, so a null observer makes every later dispatch throw. Adding from
     * inside an observer callback during a dispatch loop makes the ArrayList iterator throw
     * ConcurrentModificationException.
     */
    public void Add(LifecycleObserver observer) { observers_.add(observer); }

    public void onCreate(Bundle savedInstanceState) { for (LifecycleObserver lo : observers_) { lo.onCreate(savedInstanceState); } }
    public void onDestroy() { for (LifecycleObserver lo : observers_) { lo.onDestroy(); } }
    public void onStart() { for (LifecycleObserver lo : observers_) { lo.onStart(); } }
    public void onStop() { for (LifecycleObserver lo : observers_) { lo.onStop(); } }
    public void onPause() { for (LifecycleObserver lo : observers_) { lo.onPause(); } }
    public void onResume() { for (LifecycleObserver lo : observers_) { lo.onResume(); } }
    public void onActivityResult(int requestCode, int resultCode, Intent data) { for (LifecycleObserver lo : observers_) { lo.onActivityResult(requestCode, resultCode, data); } }
    /**
     * Returns true at the first observer that consumes the press, so later observers never see it;
     * with no observers it returns false.
     */
    public boolean onBackPressed() { for (LifecycleObserver lo : observers_) { if (lo.onBackPressed()) return true; } return false; }

    public void setTrackingID(String trackingID) { for (LifecycleObserver lo : observers_) { lo.setTrackingID(trackingID); } }
    public void configValue(String key, String value) { for (LifecycleObserver lo : observers_) { lo.configValue(key, value); } }
    public void trackTutorialComplete(boolean success) { for (LifecycleObserver lo : observers_) { lo.trackTutorialComplete(success); } }
    public void trackLevelAchieved(int level) { for (LifecycleObserver lo : observers_) { lo.trackLevelAchieved(level); } }

    public void trackPurchase(String transaction, float amount, String currency) { for (LifecycleObserver lo : observers_) { lo.trackPurchase(transaction, amount, currency); } }
}
