/*
 * Immutable wrapper around one product id, stored as given.
 */
package com.wa.sdk.pay.model;

/**
 * 支付渠道：充值中心链接所需的商品。
 */
public class WASdkPayChannel {

    private final String waProductId;

    public WASdkPayChannel(String waProductId) {
        this.waProductId = waProductId;
    }

    public String getWaProductId() {
        return waProductId;
    }
}
