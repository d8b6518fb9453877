/*
 * Immutable record of one purchase outcome. It combines product and order identifiers, the
 * priceAmountMicros amount, the caller's extInfo and the billing details. Every value is set once
 * in the constructor and read back through getters.
 */
package com.wa.sdk.pay.model;

/**
 * 购买结果。
 */
public class WAPurchaseResult {

    private final String sku;

    private final String platform;

    private final String defaultCurrency;

    private final String virtualCurrency;

    private final String orderId;

    private final String platformOrderId;

    /**
     * Held as a long rather than a String, unlike the price amounts in the other model classes.
     */
    private final long priceAmountMicros;

    private final String waProductId;

    private final String extInfo;

    private final String billingDebugMessage;

    /**
     * Stored exactly as passed. Nothing here interprets the response code or the purchase state.
     */
    private final int billingResponseCode;

    private final int billingPurchaseState;

    /**
     * Takes twelve positional arguments, ten of them Strings and two of them adjacent ints, so
     * swapped arguments still compile. Keep every call site in exactly this order.
     */
    public WAPurchaseResult(String sku, String platform, String defaultCurrency, String virtualCurrency,
                            String orderId, String platformOrderId, long priceAmountMicros, String waProductId,
                            String extInfo, String billingDebugMessage, int billingResponseCode,
                            int billingPurchaseState) {
        this.sku = sku;
        this.platform = platform;
        this.defaultCurrency = defaultCurrency;
        this.virtualCurrency = virtualCurrency;
        this.orderId = orderId;
        this.platformOrderId = platformOrderId;
        this.priceAmountMicros = priceAmountMicros;
        this.waProductId = waProductId;
        this.extInfo = extInfo;
        this.billingDebugMessage = billingDebugMessage;
        this.billingResponseCode = billingResponseCode;
        this.billingPurchaseState = billingPurchaseState;
    }

    public String getSku() {
        return sku;
    }

    public String getPlatform() {
        return platform;
    }

    public String getDefaultCurrency() {
        return defaultCurrency;
    }

    public String getVirtualCurrency() {
        return virtualCurrency;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPlatformOrderId() {
        return platformOrderId;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getWAProductId() {
        return waProductId;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public String getBillingDebugMessage() {
        return billingDebugMessage;
    }

    public int getBillingResponseCode() {
        return billingResponseCode;
    }

    public int getBillingPurchaseState() {
        return billingPurchaseState;
    }
}
