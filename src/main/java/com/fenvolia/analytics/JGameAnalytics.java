package com.fenvolia.analytics;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.gameanalytics.sdk.GAErrorSeverity;
import com.gameanalytics.sdk.GameAnalytics;
import com.fenvolia.fenvolia.LifecycleObserver;
import com.fenvolia.fenvolia.Native;

/*
 JGameAnalytics is primarily tasked with being a pass through to the GameAnalytics API.
 */

public class JGameAnalytics extends LifecycleObserver {

    // Globals
    private Activity mActivity;
    private String mGameKey, mSecretKey;

    // Ctor
    public JGameAnalytics(Activity activity, String gameKey, String secretKey) {
        mActivity = activity;
        mGameKey = gameKey;
        mSecretKey = secretKey;
    }


    // Getting code version
    public String appVersion() {
        PackageInfo pInfo;
        String version;
        try {
            pInfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (final PackageManager.NameNotFoundException e) {
            // This version is used if the package lookup fails.
            version = "0.0.0";
        }
        return version;
    }

    // Lifecycle calls
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Configured before initializeWithGameKey, giving a build string such as "android 1.2.3".
        GameAnalytics.configureBuild("android " + appVersion());
        GameAnalytics.initializeWithGameKey(mActivity, mGameKey, mSecretKey);
    }


    // Tracking
    public void trackRevenue(String key, float value) {
        //cents
        int cents = Math.round(value * 100.0f);
        // The amount is in cents, rounded to the nearest, e.g. 4.99 gives 499. The currency,
        // item type, cart and store are fixed.
        GameAnalytics.addBusinessEventWithCurrency("USD", cents, "Gold", key, "shop", null, "google_play", null);
    }

    public void logError(String message) {
        // Every error is reported with Critical severity.
        GameAnalytics.addErrorEventWithSeverity(GAErrorSeverity.Critical, message);
    }

    // Utils
    public void log(String msg) {
        Native.log("[GA] " + msg);
    }

}
