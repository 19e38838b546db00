// Stand-in for Play Billing's connection callbacks.
package com.android.billingclient.api;

public interface BillingClientStateListener {
  void onBillingSetupFinished(int responseCode);
  void onBillingServiceDisconnected();
}
