// Stand-in for Play Billing's purchase-flow request.
package com.android.billingclient.api;

public class BillingFlowParams {
  String sku;

  public static Builder newBuilder() { return new Builder(); }

  public static class Builder extends BillingFlowParams {
    public Builder setSku(String s) { sku = s; return this; }
    /**
     * Ignores the type, which the real builder keeps.
     */
    public Builder setType(String type) { return this; }
    public BillingFlowParams build() { return this; }
  }
}
