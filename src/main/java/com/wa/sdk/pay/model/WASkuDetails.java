/*
 * Immutable product description whose four String values are set once in the constructor.
 */
package com.wa.sdk.pay.model;

/**
 * 商品信息。
 */
public class WASkuDetails {

    private final String sku;

    private final String title;

    /** Virtual currency the item exchanges for. */
    private final String virtualCurrency;

    private final String description;

    /**
     * All four parameters are Strings, so a swap compiles without error. Keep call sites in the
     * order sku, title, virtualCurrency, description.
     */
    public WASkuDetails(String sku, String title, String virtualCurrency, String description) {
        this.sku = sku;
        this.title = title;
        this.virtualCurrency = virtualCurrency;
        this.description = description;
    }

    public String getSku() {
        return sku;
    }

    public String getTitle() {
        return title;
    }

    public String getVirtualCurrency() {
        return virtualCurrency;
    }

    public String getDescription() {
        return description;
    }
}
