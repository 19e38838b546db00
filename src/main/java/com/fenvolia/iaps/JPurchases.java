/*
 * Wraps the Play Billing client to buy in-app products through a polling interface. Callers repeat
 * fetch(sku) until it returns true, call purchase, poll transactionReady and transactionResult,
 * read the receipt and signature, and then call claimTransaction to consume the purchase. Product
 * details are cached per sku in mSkus, and purchase state is kept per sku in mPurchases, so a
 * transaction id is a sku. The connection is opened lazily by checkConnected, which most calls go
 * through, and after a disconnect it waits 30 seconds before reconnecting.
 */
package com.fenvolia.iaps;

import android.app.Activity;
import android.os.Bundle;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.fenvolia.fenvolia.LifecycleObserver;
import com.fenvolia.fenvolia.Native;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JPurchases extends LifecycleObserver implements PurchasesUpdatedListener {
    private BillingClient mBillingClient;
    /**
     * Becomes true only after setup reports OK, and false again on disconnect.
     */
    private boolean mConnected = false;
    /**
     * Stops a second connection from starting while a setup callback is still pending.
     */
    private boolean mConnecting = false;
    private Map<String, SkuInfo> mSkus = new HashMap<>();
    /**
     * An entry for a sku blocks a new purchase of that sku until claimTransaction removes it.
     */
    private Map<String, PurchaseInfo> mPurchases = new HashMap<>();
    /**
     * The sku whose billing flow was launched and has not yet produced a result.
     */
    private String mCurrentPurchase = null;
    /**
     * An elapsedRealtime value in milliseconds; the initial 0 lets the first connection attempt
     * through at once.
     */
    private long mNextConnectAttemptTime = 0;
    private Activity mActivity;

    public JPurchases(Activity activity) {
        mActivity = activity;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        checkConnected();
    }

    @Override public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // With a cancel code, every purchase in the list is recorded as cancelled.
        boolean userCancel = (responseCode == BillingClient.BillingResponse.USER_CANCELED);
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                String sku = purchase.getSku();
                updatePurchase(sku, userCancel, purchase);
            }
        }
        // Because updatePurchase clears mCurrentPurchase, this fires only when no listed purchase
        // ended the flow, for example a cancel that arrives with a null list.
        if (userCancel && mCurrentPurchase != null) {
            updatePurchase(mCurrentPurchase, true, null);
        }
        // Service unavailable: the pending purchase is ended as cancelled.
        if (responseCode == BillingClient.BillingResponse.SERVICE_UNAVAILABLE && mCurrentPurchase != null) {
            updatePurchase(mCurrentPurchase, true, null);
        }
        // The already-owned purchase is read back from queryPurchases so that it lands in
        // mPurchases.
        if (responseCode == BillingClient.BillingResponse.ITEM_ALREADY_OWNED) {
            //  Brute force fetch purchases once more
            fetchPurchases();
        }
    }

    /**
     * Creates the entry if it is missing and marks it finished. It clears mCurrentPurchase
     * whatever sku it is given, so any update ends the tracked flow.
     */
    public synchronized void updatePurchase(String sku, boolean userCancel, Purchase purchase) {
        PurchaseInfo pi = mPurchases.get(sku);
        if (pi == null) {
            pi = new PurchaseInfo();
            mPurchases.put(sku, pi);
        }
        pi.inProgress = false;
        pi.userCancel = userCancel;
        pi.purchase = purchase;
        mCurrentPurchase = null;
    }

    public void fetchPurchases() {
        if (mConnected) {
            // queryPurchases answers synchronously from the client, and its purchases go through
            // the same path as the listener, with the response code it returned.
            Purchase.PurchasesResult result = mBillingClient.queryPurchases(com.android.billingclient.api.BillingClient.SkuType.INAPP);
            // Skipping ITEM_ALREADY_OWNED keeps onPurchasesUpdated from calling fetchPurchases
            // again in a loop.
            if (result != null && result.getResponseCode() != BillingClient.BillingResponse.ITEM_ALREADY_OWNED) {
                onPurchasesUpdated(result.getResponseCode(), result.getPurchasesList());
            }
        }
    }

    /**
     * Returns true only when already connected. Otherwise it starts at most one connection attempt
     * and returns false, and callers are expected to try again later.
     */
    public boolean checkConnected() {
        if (!mConnected) {
            if (mConnecting) {
                return false;
            }
            long now = android.os.SystemClock.elapsedRealtime();
            // For example, a disconnect at 100000 ms sets the next attempt time to 130000, so a
            // call at 110000 logs a 20000 ms wait and returns false.
            if (now < mNextConnectAttemptTime) {
                long delta = mNextConnectAttemptTime - now;
                log("Delaying reconnect, waiting for " + delta + "ms...");
                return false;
            }
            mConnecting = true;
            // A fresh client is built for each attempt, with this object as its purchases
            // listener.
            mBillingClient = BillingClient.newBuilder(mActivity).setListener(this).build();
            mBillingClient.startConnection(new BillingClientStateListener() {
                @Override public void onBillingSetupFinished(int billingResponseCode) {
                    // Cleared on any setup result, so a non-OK code leaves the object disconnected
                    // with no backoff, and the next checkConnected tries again at once.
                    mConnecting = false;
                    if (billingResponseCode == BillingClient.BillingResponse.OK) {
                        onConnected();
                    }
                }
                @Override public void onBillingServiceDisconnected() {
                    onDisconnect();
                }
            });
            return false;
        }
        return true;
    }

    public void onConnected() {
        log("Connected");
        mConnected = true;
        // Reconnecting throws away cached sku details and unclaimed purchase state, so skus must
        // be fetched again, and purchases are rebuilt from queryPurchases.
        mSkus = new HashMap<>();
        mPurchases = new HashMap<>();
        fetchPurchases();
    }

    public void onDisconnect() {
        log("Disconnected");
        mConnected = false;
        long now = android.os.SystemClock.elapsedRealtime();
        // No reconnecting more often than this after a disconnect.
        mNextConnectAttemptTime = now + 30 * 1000;
    }

    public void log(String msg) {
        Native.log("[IAPS] " + msg);
    }

    /**
     * A sku is in one of three states: fetching while the query is outstanding, invalid after a
     * failed or empty query, or ready with details set.
     */
    class SkuInfo {
        SkuDetails details;
        boolean fetching = false;
        boolean invalid = false;
    }

    class PurchaseInfo {
        boolean inProgress = false;
        boolean userCancel = false;
        Purchase purchase;

        @Override
        public String toString() {
            return "PurchaseInfo progress=" + this.inProgress + " cancel=" + this.userCancel + " purchase=" + this.purchase;
        }
    }

    /**
     * The first call for an unknown sku starts a fetch and returns null, and it keeps returning
     * null while the fetch runs or if the sku is invalid.
     */
    public String getCurrency(String sku) {
        SkuInfo info = mSkus.get(sku);
        if (info == null) {
            fetch(sku);
        } else if (!info.invalid && !info.fetching) {
            return info.details.getPriceCurrencyCode();
        }
        return null;
    }

    /**
     * Returns false when not connected, when it starts the query, and while the query runs. It
     * returns true once the query has finished, even for an invalid sku, so callers need
     * productAvailable to tell the two apart.
     */
    public boolean fetch(String sku) {
        if (!checkConnected()) return false;
        SkuInfo info = mSkus.get(sku);
        if (info == null) {
            info = new SkuInfo();
            // A final copy lets the anonymous listener update the same SkuInfo that was stored in
            // mSkus.
            final SkuInfo capturedInfo = info;
            info.fetching = true;
            mSkus.put(sku, info);
            // Query just this one sku; its details are picked out of the list in the callback.
            List<String> skuList = new ArrayList<>();
            skuList.add(sku);
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
            mBillingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                @Override public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                    // Cleared before any check, so every response ends the fetch, whether it
                    // succeeds or fails.
                    capturedInfo.fetching = false;
                    if (responseCode == BillingClient.BillingResponse.OK && skuDetailsList != null) {
                        for (SkuDetails skuDetails : skuDetailsList) {
                            String responseSku = skuDetails.getSku();
                            if (sku.equals(responseSku)) {
                                capturedInfo.details = skuDetails;
                                return;
                            }
                        }
                        // Reported ok, but the sku is missing from the list: treat it as invalid.
                        log("Sku fetch reported ok but not included in list!");
                        capturedInfo.invalid = true;
                    } else {
                        log("Invalid sku " + sku + " with response code " + responseCode);
                        capturedInfo.invalid = true;
                    }
                }
            });
        } else if (!info.fetching) {
            return true;
        }
        return false;
    }

    public boolean productAvailable(String sku) {
        SkuInfo info = mSkus.get(sku);
        return info != null && !info.fetching && !info.invalid;
    }

    public String productName(String sku) {
        SkuInfo info = mSkus.get(sku);
        if (info != null && !info.fetching && !info.invalid) {
            String title = info.details.getTitle();
            int idx = title.indexOf('(');
            if (idx != -1) {
                // The title also contains the app name in brackets, so strip that out.
                title = title.substring(0, idx-1);
            }
            return title;
        }
        return null;
    }

    public String productPrice(String sku) {
        SkuInfo info = mSkus.get(sku);
        if (info != null && !info.fetching && !info.invalid) {
            return info.details.getPrice();
        }
        return null;
    }

    /**
     * Needs a connection, a fetched and valid sku, and no existing mPurchases entry for it. An
     * unclaimed earlier result therefore blocks buying the same sku again.
     */
    public boolean purchase(String sku) {
        if (!checkConnected()) return false;
        SkuInfo info = mSkus.get(sku);
        if (info == null || info.fetching || info.invalid) {
            log("Tried to purchase unknown or invalid sku");
            return false;
        }
        PurchaseInfo pi = mPurchases.get(sku);
        if (pi != null) {
            log("Tried to purchase but already in progress.");
            return false;
        }
        pi = new PurchaseInfo();
        pi.inProgress = true;
        mPurchases.put(sku, pi);
        mCurrentPurchase = sku;
        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSku(sku).setType(BillingClient.SkuType.INAPP).build();
        int responseCode = mBillingClient.launchBillingFlow(mActivity, flowParams);
        // The entry stays in mPurchases as finished, with no purchase and no cancel, so
        // transactionResult reports 2 until the entry is claimed.
        if (responseCode != BillingClient.BillingResponse.OK) {
            log("Purchase failed immediately");
            pi.inProgress = false;
            mCurrentPurchase = null;
            return false;
        }
        return true;
    }

    public boolean hasTransactions() {
        // Counts both in-progress and finished entries.
        return !mPurchases.isEmpty();
    }

    public int numTransactions() {
        return mPurchases.size();
    }

    public String transactionId(int idx) {
        // Indexes the HashMap key set, whose order is unspecified but stays the same while the map
        // is unchanged. An idx outside 0 to size-1 throws ArrayIndexOutOfBoundsException.
        String[] keys = mPurchases.keySet().toArray(new String[0]);
        return keys[idx];
    }

    public boolean transactionReady(String tid) {
        PurchaseInfo pi = mPurchases.get(tid);
        // An unknown id counts as ready, and transactionResult reports it as 1.
        return pi == null || !pi.inProgress;
    }

    /**
     * Returns 1 for an unknown id or a cancel, 2 for a flow that ended without a purchase, and 0
     * when a purchase was recorded.
     */
    public int transactionResult(String tid) {
        PurchaseInfo pi = mPurchases.get(tid);
        if (pi == null || pi.userCancel) {
            return 1;
        }
        if (pi.purchase == null) {
            return 2;
        }
        return 0;
    }

    public String transactionReceipt(String tid) {
        PurchaseInfo pi = mPurchases.get(tid);
        if (pi != null && pi.purchase != null) {
            return pi.purchase.getOriginalJson();
        }
        return null;
    }

    public String transactionSignature(String tid) {
        PurchaseInfo pi = mPurchases.get(tid);
        if (pi != null && pi.purchase != null) {
            return pi.purchase.getSignature();
        }
        return null;
    }

    public String transactionCurrency(String tid) {
        return getCurrency(tid);
    }

    public float transactionPrice(String tid) {
        SkuInfo info = mSkus.get(tid);
        if (info != null && !info.fetching && !info.invalid && info.details != null) {
            // Converts the price from micros, so 990000 micros becomes 0.99f. It returns 0 until
            // the details have been fetched.
            return (float)(info.details.getPriceAmountMicros() / 1e6);
        }
        return 0.0f;
    }

    public void claimTransaction(String tid) {
        // When not connected it returns before removing anything, so the entry survives for a
        // later claim.
        if (!checkConnected()) return;
        PurchaseInfo pi = mPurchases.get(tid);
        // The entry is removed before consuming, and because the consume result is ignored, a
        // failed consume is not retried here.
        mPurchases.remove(tid);
        if (pi != null && pi.purchase != null) {
            ConsumeResponseListener listener = new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(int responseCode, String outToken) {
                    // No special action on consume ack required
                }
            };
            mBillingClient.consumeAsync(pi.purchase.getPurchaseToken(), listener);
        }
    }

    public boolean isAvailable() {
        // Checking availability also starts a connection attempt when there is none.
        return checkConnected();
    }
}
