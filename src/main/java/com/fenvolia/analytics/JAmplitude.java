/*
 * Sends analytics events, revenue and user properties to Amplitude. onCreate initializes the
 * shared Amplitude instance with the stored key, enables foreground tracking and logs a launch
 * event. Event and property payloads arrive as JSON strings and pass through parseJson, which logs
 * bad input and returns null so the call is skipped. A per-install sparse flag is drawn at random
 * once and kept in private SharedPreferences. That flag decides whether events marked with
 * categoryMask are sent.
 */
package com.fenvolia.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.amplitude.api.Amplitude;
import com.amplitude.api.Revenue;
import com.fenvolia.fenvolia.LifecycleObserver;
import com.fenvolia.fenvolia.Native;

import java.security.SecureRandom;

import org.json.JSONException;
import org.json.JSONObject;

/*
 Java-side implementation of the amplitude analytics.
 */
public class JAmplitude extends LifecycleObserver  {

    // Globals
    private Activity mActivity;
    /**
     * Passed to Amplitude's initialize in onCreate.
     */
    private String mKey;

    private final static String kAnalyticsPreferences = "com.fenvolia.analytics";
    private final static String kSparsePreference = "sparse";

    // Ctor
    public JAmplitude(Activity activity, String key) {
        mActivity = activity;
        mKey = key;
    }

    // On create
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Amplitude.getInstance().initialize(mActivity, mKey).enableForegroundTracking(mActivity.getApplication());
        Amplitude.getInstance().logEvent("launch");
    }

    /**
     * Returns null on malformed JSON; each caller here checks for null and skips the Amplitude
     * call.
     */
    public JSONObject parseJson(String json) {
        JSONObject jmap = null;
        try {
            jmap = new JSONObject(json);
        } catch (final JSONException e) {
            log("Failed to decipher json " + json);
        }
        return jmap;
    }

    /**
     * With categoryMask false the event goes out for everyone; with true it goes out only when
     * isSparseUser holds, which is roughly one install in ten.
     */
    public void trackEvent(String event, String json, boolean categoryMask) {
        // Sparse events are only tracked for sparse users.
        if (!categoryMask || isSparseUser()) {
            JSONObject jmap = parseJson(json);
            if (jmap != null) {
                Amplitude.getInstance().logEvent(event, jmap);
            }
        }
    }

    public void trackRevenue(String name, float value) {
        // Recorded as a single unit at the given price.
        Revenue revenue = new Revenue().setProductId(name).setPrice(value).setQuantity(1);
        Amplitude.getInstance().logRevenueV2(revenue);
    }

    public void updateUserProperties(String json) {
        JSONObject jmap = parseJson(json);
        if (jmap != null)
            Amplitude.getInstance().setUserProperties(jmap);
    }

    public void setUserID(String userId) {
        Amplitude.getInstance().setUserId(userId);
    }

    /**
     * The first call draws a value, stores it with commit and returns it. Later calls read the
     * stored value, so the getBoolean default of true is not reached.
     */
    public boolean isSparseUser() {
        SharedPreferences prefs = mActivity.getSharedPreferences(kAnalyticsPreferences, Context.MODE_PRIVATE);
        if (prefs.contains(kSparsePreference)) {
            return prefs.getBoolean(kSparsePreference, true);
        }
        else {
            log("TODO: Randomize sparse analytics");
            SecureRandom random = new SecureRandom();
            // nextFloat is in [0, 1), so 0.95 gives true and 0.9 gives false, making roughly 10%
            // of installs sparse.
            boolean sparse = (random.nextFloat() > 0.9f ? true : false);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean(kSparsePreference, sparse);
            edit.commit();
            return sparse;
        }
    }

    public void toggleSparseUser() {
        SharedPreferences prefs = mActivity.getSharedPreferences(kAnalyticsPreferences, Context.MODE_PRIVATE);
        // Fetch through isSparseUser so a default gets stored first.
        boolean sparse = isSparseUser();
        SharedPreferences.Editor edit = prefs.edit();
        // Writes the inverse of the current flag, so two calls restore the original value.
        edit.putBoolean(kSparsePreference, !sparse);
        edit.commit();
    }

    // Utils
    public void log(String msg) {
        Native.log(msg);
    }
}
