// Stand-in for a Play Billing purchase.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
  private final String sku, token, json;

  Purchase(String sku, String token) {
    this.sku = sku;
    this.token = token;
    json = "{\"productId\":\"" + sku + "\",\"purchaseToken\":\"" + token + "\"}";
  }

  public String getSku() { return sku; }
  public String getPurchaseToken() { return token; }
  public String getOriginalJson() { return json; }
  /**
   * Not a Play signature: just the JSON's hash code in hex.
   */
  public String getSignature() { return Integer.toHexString(json.hashCode()); }

  public static class PurchasesResult {
    private final int code;
    private final List<Purchase> list;

    PurchasesResult(int code, List<Purchase> list) {
      this.code = code;
      this.list = list;
    }

    public int getResponseCode() { return code; }
    public List<Purchase> getPurchasesList() { return list; }
  }
}
