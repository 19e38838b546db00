// Stand-in for Play Billing's product-details query.
package com.android.billingclient.api;

import java.util.List;

public class SkuDetailsParams {
  List<String> skus;

  public static Builder newBuilder() { return new Builder(); }

  public static class Builder extends SkuDetailsParams {
    public Builder setSkusList(List<String> s) { skus = s; return this; }
    /**
     * Ignores the type, which the real builder keeps.
     */
    public Builder setType(String type) { return this; }
    public SkuDetailsParams build() { return this; }
  }
}
