// Stand-in for the GameAnalytics SDK: keeps the build, keys and events for a run to read.
package com.gameanalytics.sdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class GameAnalytics {
  public static String build, gameKey, secretKey;
  public static final List<String> events = new ArrayList<>();

  public static void configureBuild(String b) { build = b; }

  public static void initializeWithGameKey(Activity activity, String gk, String sk) {
    gameKey = gk;
    secretKey = sk;
  }

  public static void addBusinessEventWithCurrency(String currency, int amount, String itemType, String itemId,
      String cartType, String receipt, String store, String signature) {
    // Records a line instead of sending; receipt and signature are left out.
    events.add("business " + currency + " " + amount + " " + itemType + " " + itemId + " " + cartType + " " + store);
  }

  public static void addErrorEventWithSeverity(GAErrorSeverity severity, String message) {
    events.add("error " + severity + " " + message);
  }
}
