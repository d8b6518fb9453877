/*
 * Forwards payment calls to whatever the factory returns for platform "WINGA" and module "PAY",
 * asking the factory on each call instead of keeping a reference. Every callback-based method has
 * the same guard. With no component, it reports -102 and a message naming the operation to a
 * non-null callback, then returns. With a component, it passes the arguments and callback through
 * unchanged, so the component alone decides when the callback fires.
 */
package com.wa.sdk.pay;

import android.app.Activity;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.core.WAComponentFactory;
import com.wa.sdk.pay.model.WAChannelProduct;
import com.wa.sdk.pay.model.WAPurchaseResult;
import com.wa.sdk.pay.model.WASkuResult;

import java.util.Map;

/**
 * 支付模块代理类。
 */
public final class WAPayProxy {

    /**
     * The callback is forwarded exactly as given, so a null callback reaches the component
     * whenever one exists.
     */
    public static void initialize(Activity activity, WACallback<WAResult> callback) {
        final WAIPay pay = waPay();
        if (pay == null) {
            if (callback != null) {
                callback.onError(-102, "Pay initialize not supported : load api failed", null, null);
            }
            return;
        }
        pay.initialize(activity, callback);
    }

    public static void queryInventory(WACallback<WASkuResult> callback) {
        final WAIPay pay = waPay();
        if (pay == null) {
            if (callback != null) {
                callback.onError(-102, "Query inventory not supported : load api failed", null, null);
            }
            return;
        }
        pay.queryInventory(callback);
    }

    public static boolean isPayServiceAvailable(Activity activity) {
        final WAIPay pay = waPay();
        // Short-circuits to false when no component exists, so the component is asked only when it
        // is present.
        return pay != null && pay.isPayServiceAvailable(activity);
    }

    public static void queryChannelProduct(String channel, WACallback<Map<String, WAChannelProduct>> callback) {
        final WAIPay pay = waPay();
        if (pay == null) {
            if (callback != null) {
                callback.onError(-102, "Query channel product not supported : load api failed", null, null);
            }
            return;
        }
        pay.queryChannelProduct(channel, callback);
    }

    public static void payUI(Activity activity, String waProductId, String extInfo, WACallback<WAPurchaseResult> callback) {
        final WAIPay pay = waPay();
        if (pay == null) {
            if (callback != null) {
                callback.onError(-102, "Pay api not supported : load api failed", null, null);
            }
            return;
        }
        pay.payUI(activity, waProductId, extInfo, callback);
    }

    /**
     * Logs the missing module and returns null, so every caller must test the result before using
     * it.
     */
    private static WAIPay waPay() {
        final WAIPay pay = (WAIPay) WAComponentFactory.createComponent("WINGA", "PAY");
        if (pay == null) {
            LogUtil.e("WA_INTERFACE_4.7.2", "Not Support PAY module in CHANNEL_WA");
        }
        return pay;
    }
}
