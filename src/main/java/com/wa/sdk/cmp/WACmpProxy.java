/*
 * Shows or checks consent preferences by looking up the CMP component registered for the WINGA
 * channel and forwarding the call to it. When the factory returns no component, an error is logged
 * and the call does nothing, so the callback given to checkConsentPreferences is then never
 * invoked.
 */
package com.wa.sdk.cmp;

import androidx.fragment.app.FragmentActivity;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.core.WAComponentFactory;

/**
 * 告知CMP 包装类
 */
public class WACmpProxy {

    public static void showConsentPreferences(FragmentActivity activity) {
        if (waCmp() != null) {
            waCmp().showPreferences(activity);
        }
    }

    public static void checkConsentPreferences(WACallback<Boolean> callback) {
        if (waCmp() != null) {
            waCmp().checkPreferences(callback);
        }
    }

    private static WAICmp waCmp() {
        final WAICmp waiCmp = (WAICmp) WAComponentFactory.createComponent("WINGA", "CMP");
        if (waiCmp == null) {
            LogUtil.e("WA_INTERFACE_4.7.2", "Not Support CMP module in CHANNEL_WA");
        }
        return waiCmp;
    }
}
