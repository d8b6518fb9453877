/*
 * Fixed-name event whose parameter map stays empty.
 */
package com.wa.sdk.track.model;

/**
 * 启动内购事件，不带参数。
 */
public class WAInitiatedPurchaseEvent extends WAGhwEvent {

    public WAInitiatedPurchaseEvent() {
        super("ghw_initiated_purchase");
    }
}
