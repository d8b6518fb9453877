/*
 * Immutable pairing of a SKU and a payment channel with a localized price. The price is kept both
 * as display text and as a numeric string, which is never parsed here.
 */
package com.wa.sdk.pay.model;

/**
 * 支付渠道的商品：本地化的价格。
 */
public class WAChannelProduct {

    private final String sku;

    private final String channel;

    /** Localized price text, such as "$0.99". */
    private final String price;

    /** Localized price number, such as "0.99". */
    private final String priceAmount;

    /**
     * All four values are stored as given, nulls included.
     */
    public WAChannelProduct(String sku, String channel, String price, String priceAmount) {
        this.sku = sku;
        this.channel = channel;
        this.price = price;
        this.priceAmount = priceAmount;
    }

    public String getSku() {
        return sku;
    }

    public String getChannel() {
        return channel;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceAmount() {
        return priceAmount;
    }
}
