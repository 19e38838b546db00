// Stand-in for Google Play Billing: answers unpaid unless a test's own call says otherwise.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
  public interface BillingResponse {
    int OK = 0, USER_CANCELED = 1, SERVICE_UNAVAILABLE = 2, ITEM_UNAVAILABLE = 4, ITEM_ALREADY_OWNED = 7, ITEM_NOT_OWNED = 8;
  }

  public interface SkuType { String INAPP = "inapp"; }

  private static final Map<String, SkuDetails> catalogue = new LinkedHashMap<>();
  private static final Map<String, Purchase> owned = new LinkedHashMap<>();
  private static boolean paysNext;
  private static int tokens;
  private static BillingClientStateListener connection;
  private PurchasesUpdatedListener listener;

  /**
   * The context is ignored here; the real client uses it to reach the Play service.
   */
  public static Builder newBuilder(Context context) { return new Builder(); }

  public static class Builder {
    private final BillingClient client = new BillingClient();

    public Builder setListener(PurchasesUpdatedListener l) { client.listener = l; return this; }
    public BillingClient build() { return client; }
  }

  /**
   * Answers OK within this call, while the real client calls back only after binding to the Play
   * service.
   */
  public void startConnection(BillingClientStateListener l) {
    connection = l;
    l.onBillingSetupFinished(BillingResponse.OK);
  }

  public Purchase.PurchasesResult queryPurchases(String type) {
    return new Purchase.PurchasesResult(BillingResponse.OK, new ArrayList<>(owned.values()));
  }

  public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener l) {
    List<SkuDetails> found = new ArrayList<>();
    for (String sku : params.skus) {
      if (catalogue.containsKey(sku)) found.add(catalogue.get(sku));
    }
    l.onSkuDetailsResponse(BillingResponse.OK, found);
  }

  /**
   * No purchase screen is shown: payNext and ownership alone choose the outcome, which is posted
   * to the main looper.
   */
  public int launchBillingFlow(Activity activity, BillingFlowParams params) {
    String sku = params.sku;
    if (!catalogue.containsKey(sku)) return BillingResponse.ITEM_UNAVAILABLE;
    boolean had = owned.containsKey(sku), pays = !had && paysNext;
    int code = had ? BillingResponse.ITEM_ALREADY_OWNED : pays ? BillingResponse.OK : BillingResponse.USER_CANCELED;
    List<Purchase> bought = pays ? List.of(new Purchase(sku, "token-" + ++tokens)) : null;
    if (pays) {
      paysNext = false;
      owned.put(sku, bought.get(0));
    }
    new Handler(Looper.getMainLooper()).post(() -> listener.onPurchasesUpdated(code, bought));
    return BillingResponse.OK;
  }

  public void consumeAsync(String token, ConsumeResponseListener l) {
    boolean found = owned.values().removeIf(p -> p.getPurchaseToken().equals(token));
    l.onConsumeResponse(found ? BillingResponse.OK : BillingResponse.ITEM_NOT_OWNED, token);
  }

  // Test hooks.
  public static void addProduct(String sku, String title, String price, long micros, String currency) {
    catalogue.put(sku, new SkuDetails(sku, title, price, micros, currency));
  }

  public static void payNext() { paysNext = true; }

  public static void disconnect() { connection.onBillingServiceDisconnected(); }

  public static void reset() {
    catalogue.clear();
    owned.clear();
    paysNext = false;
    tokens = 0;
    connection = null;
  }
}
