/*
 * Base payment component that a platform subclass overrides. The defaults do nothing, never call
 * back and report the service as unavailable.
 */
package com.wa.sdk.pay;

import android.app.Activity;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.pay.model.WAChannelProduct;
import com.wa.sdk.pay.model.WAPurchaseResult;
import com.wa.sdk.pay.model.WASkuResult;

import java.util.Map;

/**
 * 支付组件
 */
public abstract class WAIPay {

    public void initialize(Activity activity, WACallback<WAResult> callback) {
    }

    public void queryInventory(WACallback<WASkuResult> callback) {
    }

    /**
     * Returns false by default, the same answer WAPayProxy gives when no component exists.
     */
    public boolean isPayServiceAvailable(Activity activity) {
        return false;
    }

    public void queryChannelProduct(String channel, WACallback<Map<String, WAChannelProduct>> callback) {
    }

    public void payUI(Activity activity, String waProductId, String extInfo, WACallback<WAPurchaseResult> callback) {
    }
}
