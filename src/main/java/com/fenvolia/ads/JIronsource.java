/*
 * Connects the IronSource rewarded-video SDK to the native engine. The constructor only stores the
 * activity and app key. onCreate initializes the SDK for rewarded video and installs a listener.
 * That listener's close and reward callbacks are queued with JFenvolia.addNativeTask, and the
 * queued tasks later call the native endAd and receiveReward. onResume and onPause forward the
 * activity lifecycle to the SDK, while the query methods look a placement up by name and fall back
 * to false, an empty string or zero when the SDK returns no info for it.
 */
package com.fenvolia.ads;

import android.app.Activity;
import android.os.Bundle;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.fenvolia.fenvolia.JFenvolia;
import com.fenvolia.fenvolia.LifecycleObserver;
import com.fenvolia.fenvolia.Native;

/*
 We report back any interesting information to the engine via the JNI native calls (endAd and receiveReward)
 */
public class JIronsource extends LifecycleObserver {

    // We reference our activity and key to initialize the SDK later
    private Activity mActivity;
    private String mKey;

    /**
     * Only stores its arguments; no SDK call is made until onCreate.
     */
    public JIronsource(Activity activity, String key) {
        mActivity = activity;
        mKey = key;
    }

    /**
     * Init and listener registration happen together here, so rewarded-video callbacks reach the
     * engine only after this has run.
     */
    public void onCreate(Bundle bundle) {

        // Initialize Ironsource
        IronSource.init(mActivity, mKey, IronSource.AD_UNIT.REWARDED_VIDEO);

        // Setup listener
        IronSource.setRewardedVideoListener(new RewardedVideoListener() {
            @Override
            public void onRewardedVideoAdOpened() {
            }

            @Override
            public void onRewardedVideoAdClosed() {
                // The native endAd call is queued through JFenvolia.addNativeTask instead of being
                // made from inside the SDK listener.
                JFenvolia.addNativeTask(new Runnable() {
                    @Override
                    public void run() {
                        endAd();
                    }
                });
            }

            @Override
            public void onRewardedVideoAvailabilityChanged(boolean available) {
            }

            // Unused
            @Override
            public void onRewardedVideoAdStarted() {
            }

            // Unused
            @Override
            public void onRewardedVideoAdEnded() {
            }

            // Unused
            @Override
            public void onRewardedVideoAdClicked(Placement placement) {

            }

            // The placement is final so the queued task can read its reward amount and name later,
            // when it runs.
            @Override
            public void onRewardedVideoAdRewarded(final Placement placement) {
                JFenvolia.addNativeTask(new Runnable() {
                    @Override
                    public void run() {
                        receiveReward(placement.getRewardAmount(), placement.getRewardName());
                    }
                });
            }

            // Unused
            @Override
            public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
            }
        });
    }

    public void onResume() {
        IronSource.onResume(mActivity);
    }

    public void onPause() {
        IronSource.onPause(mActivity);
    }


    /**
     * Ready only when all three checks pass: the placement is known, a rewarded video is
     * available, and the placement is not capped. For example, a known placement with a video
     * available but capped returns false.
     */
    public boolean isAdReadyForPlacement(String placement) {
        Placement placementInfo = IronSource.getRewardedVideoPlacementInfo(placement);
        if (placementInfo == null) {
            return false;
        }

        if (IronSource.isRewardedVideoAvailable()) {
            if (IronSource.isRewardedVideoPlacementCapped(placement)) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * An unknown placement yields an empty string rather than null.
     */
    public String rewardForVideoAd(String placement) {
        Placement placementInfo = IronSource.getRewardedVideoPlacementInfo(placement);
        if (placementInfo == null) {
            return "";
        }
        return placementInfo.getRewardName();
    }

    /**
     * An unknown placement yields 0, matching the empty name from rewardForVideoAd.
     */
    public int amountForVideoAd(String placement) {
        Placement placementInfo = IronSource.getRewardedVideoPlacementInfo(placement);
        if (placementInfo == null) {
            return 0;
        }
        return placementInfo.getRewardAmount();
    }

    /**
     * Shows the ad without checking readiness; isAdReadyForPlacement is the check available to
     * call beforehand.
     */
    public void playVideoRewardAd(String placement) {
        IronSource.showRewardedVideo(placement);
    }

    // Utils
    public void log(String msg) {
        Native.log("[ADS] " + msg);
    }

    // Natives
    public static native void receiveReward(int amount, String name);
    /**
     * Both natives are implemented on the engine side and are invoked here only from the tasks
     * queued by the listener in onCreate.
     */
    public static native void endAd();
}
