// Stand-in for Play Billing's product details.
package com.android.billingclient.api;

public class SkuDetails {
  private final String sku, title, price, currency;
  private final long micros;

  /**
   * Takes each value as its own argument, unlike Play Billing, whose SkuDetails parses them from a
   * JSON string.
   */
  SkuDetails(String sku, String title, String price, long micros, String currency) {
    this.sku = sku;
    this.title = title;
    this.price = price;
    this.micros = micros;
    this.currency = currency;
  }

  public String getSku() { return sku; }
  public String getTitle() { return title; }
  public String getPrice() { return price; }
  public long getPriceAmountMicros() { return micros; }
  public String getPriceCurrencyCode() { return currency; }
}
