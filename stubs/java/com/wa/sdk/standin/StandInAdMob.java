// Stand-in for the WINGA ad service (WINGA ADMOB). A rewarded ad plays at once: showed, impression,
// dismissed; an ad without a name fails to show. The privacy (UMP) options are required until the
// user has gone through them once; that is kept with the consent preferences of StandInCmp.
package com.wa.sdk.standin;

import android.app.Activity;

import com.wa.sdk.admob.WAIAdMob;
import com.wa.sdk.admob.model.WAAdMobAdsCallback;
import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.common.utils.StringUtil;

public class StandInAdMob extends WAIAdMob {

    private static final String TAG = "WA_INTERFACE_4.7.2";

    private static final String KEY_UMP_DONE = "ump_options_done";

    private boolean mTest;

    @Override
    public void setTest(Activity activity, boolean isTest) {
        mTest = isTest;
    }

    @Override
    public void showRewardedAd(Activity activity, String adName, String extInfo, WAAdMobAdsCallback callback) {
        if (callback == null) {
            return;
        }
        if (StringUtil.isEmpty(adName)) {
            callback.onAdFailedToShow("Ad name is empty");
            return;
        }
        LogUtil.i(TAG, "Rewarded ad " + adName + (mTest ? " (test ad)" : "") + " extInfo:" + extInfo);
        callback.onAdShowed();
        callback.onAdImpression();
        callback.onAdDismissed();
    }

    @Override
    public boolean checkUmpOptions() {
        return !StandInCmp.prefs().getBoolean(KEY_UMP_DONE, false);
    }

    @Override
    public void showUmpOptions(Activity activity, WACallback<Object> callback) {
        StandInCmp.prefs().edit().putBoolean(KEY_UMP_DONE, true).apply();
        StandInData.ok(callback, null, "Privacy options shown");
    }
}
