/*
 * Listener for one rewarded ad show; a failure carries only a string reason and no code.
 */
package com.wa.sdk.admob.model;

/**
 * 激励广告的展示回调。
 */
public interface WAAdMobAdsCallback {

    void onAdShowed();

    void onAdDismissed();

    void onAdImpression();

    void onAdFailedToShow(String errorMessage);
}
