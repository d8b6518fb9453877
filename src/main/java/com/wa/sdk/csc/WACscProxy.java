/*
 * Forwards customer-service calls to whatever the factory returns for platform "WINGA" and module
 * "CSC", asking again on every call. When nothing comes back, each method falls back: the check
 * answers false, the void actions do nothing, and the unread count reports an error to its
 * callback.
 */
package com.wa.sdk.csc;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.core.WAComponentFactory;

/**
 * 客服模块代理类。
 */
public final class WACscProxy {

    public static boolean isOpenAiHelp() {
        final WAICsc csc = waCsc();
        return csc != null && csc.isOpenAiHelp();
    }

    public static void openAiHelpV2() {
        final WAICsc csc = waCsc();
        if (csc != null) {
            csc.openAiHelpV2();
        }
    }

    public static void setSDKLanguage(String language) {
        final WAICsc csc = waCsc();
        if (csc != null) {
            csc.setSDKLanguage(language);
        }
    }

    public static void getUnreadMessageCount(WACallback<Integer> callback) {
        final WAICsc csc = waCsc();
        // With no component, the callback gets -102 and a message and nothing is forwarded. A null
        // callback is tolerated.
        if (csc == null) {
            if (callback != null) {
                callback.onError(-102, "Unread message count not supported : load api failed", null, null);
            }
            return;
        }
        csc.getUnreadMessageCount(callback);
    }

    /**
     * Logs an error on every lookup that returns null, then hands the null back to the caller.
     */
    private static WAICsc waCsc() {
        final WAICsc csc = (WAICsc) WAComponentFactory.createComponent("WINGA", "CSC");
        if (csc == null) {
            LogUtil.e("WA_INTERFACE_4.7.2", "Not Support CSC module in CHANNEL_WA");
        }
        return csc;
    }
}
