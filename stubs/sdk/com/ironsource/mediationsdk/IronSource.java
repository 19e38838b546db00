// Stand-in for the ironSource ad SDK: no placement or video until a test adds them.
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class IronSource {
  public enum AD_UNIT { REWARDED_VIDEO }

  private static final Map<String, Placement> placements = new HashMap<>();
  private static final Set<String> capped = new HashSet<>();
  private static boolean videoAvailable;
  private static RewardedVideoListener listener;

  /**
   * Empty: no SDK starts, so placements and videos come only from the test hooks.
   */
  public static void init(Activity activity, String appKey, AD_UNIT... units) {}
  public static void setRewardedVideoListener(RewardedVideoListener l) { listener = l; }
  public static void onResume(Activity activity) {}
  public static void onPause(Activity activity) {}
  public static Placement getRewardedVideoPlacementInfo(String name) { return placements.get(name); }
  public static boolean isRewardedVideoAvailable() { return videoAvailable; }
  public static boolean isRewardedVideoPlacementCapped(String name) { return capped.contains(name); }

  public static void showRewardedVideo(String name) {
    Placement p = placements.get(name);
    if (p == null || !videoAvailable || capped.contains(name)) {
      listener.onRewardedVideoAdShowFailed(new IronSourceError("cannot show placement " + name));
      return;
    }
    // Plays nothing: fires the callbacks at once and never calls
    // onRewardedVideoAvailabilityChanged.
    videoAvailable = false;
    listener.onRewardedVideoAdOpened();
    listener.onRewardedVideoAdStarted();
    listener.onRewardedVideoAdEnded();
    listener.onRewardedVideoAdRewarded(p);
    listener.onRewardedVideoAdClosed();
  }

  // Test hooks.
  public static void addPlacement(String name, String rewardName, int amount, boolean isCapped) {
    placements.put(name, new Placement(rewardName, amount));
    if (isCapped) capped.add(name);
  }

  public static void setVideoAvailable(boolean available) { videoAvailable = available; }

  public static void reset() {
    placements.clear();
    capped.clear();
    videoAvailable = false;
  }
}
