/*
 * Static facade over the ADMOB component. Each call looks it up through WAComponentFactory and
 * forwards to it. When no component can be loaded, each call falls back to doing nothing,
 * answering false, or reporting through its callback. The lookup repeats on every call, but the
 * factory returns the same cached instance each time.
 */
package com.wa.sdk.admob;

import android.app.Activity;

import com.wa.sdk.admob.model.WAAdMobAdsCallback;
import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.core.WAComponentFactory;

/**
 * 广告模块代理类。
 */
public final class WAAdMobPublicProxy {

    public static void setTest(Activity activity, boolean isTest) {
        final WAIAdMob adMob = waAdMob();
        if (adMob != null) {
            adMob.setTest(activity, isTest);
        }
    }

    public static void showRewardedAd(Activity activity, String adName, String extInfo, WAAdMobAdsCallback callback) {
        final WAIAdMob adMob = waAdMob();
        if (adMob == null) {
            // The ad callback has no onError; a missing module is reported as a failed show.
            if (callback != null) {
                callback.onAdFailedToShow("Rewarded ad not supported : load api failed");
            }
            return;
        }
        adMob.showRewardedAd(activity, adName, extInfo, callback);
    }

    public static boolean checkUmpOptions() {
        final WAIAdMob adMob = waAdMob();
        // With no component this answers false without calling anything.
        return adMob != null && adMob.checkUmpOptions();
    }

    public static void showUmpOptions(Activity activity, WACallback<Object> callback) {
        final WAIAdMob adMob = waAdMob();
        if (adMob == null) {
            if (callback != null) {
                // -102 is the same code the core proxy reports when its component cannot be
                // loaded.
                callback.onError(-102, "Ump options not supported : load api failed", null, null);
            }
            return;
        }
        adMob.showUmpOptions(activity, callback);
    }

    private static WAIAdMob waAdMob() {
        // The cast requires the registered class to extend WAIAdMob; any other class throws
        // ClassCastException here.
        final WAIAdMob adMob = (WAIAdMob) WAComponentFactory.createComponent("WINGA", "ADMOB");
        if (adMob == null) {
            LogUtil.e("WA_INTERFACE_4.7.2", "Not Support ADMOB module in CHANNEL_WA");
        }
        return adMob;
    }
}
