/*
 * Base for the ad component: every method does nothing and checkUmpOptions answers false, so a
 * subclass overrides only what it supports.
 */
package com.wa.sdk.admob;

import android.app.Activity;

import com.wa.sdk.admob.model.WAAdMobAdsCallback;
import com.wa.sdk.common.model.WACallback;

/**
 * 广告组件
 */
public abstract class WAIAdMob {

    public void setTest(Activity activity, boolean isTest) {
    }

    public void showRewardedAd(Activity activity, String adName, String extInfo, WAAdMobAdsCallback callback) {
    }

    public boolean checkUmpOptions() {
        return false;
    }

    public void showUmpOptions(Activity activity, WACallback<Object> callback) {
    }
}
