// Stand-in for the WINGA consent service (WINGA CMP). Like a consent platform, it keeps the consent in
// the app's preferences (file PREFS), so it lasts across starts; showPreferences answers as if the
// user accepted.
package com.wa.sdk.standin;

import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import com.wa.sdk.cmp.WAICmp;
import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.core.WASdkProperties;

public class StandInCmp extends WAICmp {

    /** Preferences file of the consent stand-ins (also the ad service's privacy options). */
    static final String PREFS = "standin_consent";

    private static final String KEY_CONSENT = "cmp_consent_given";

    /** The consent preferences, in the SDK's application context. */
    static SharedPreferences prefs() {
        return WASdkProperties.getInstance().getApplicationContext().getSharedPreferences(PREFS, 0);
    }

    @Override
    public void showPreferences(FragmentActivity activity) {
        prefs().edit().putBoolean(KEY_CONSENT, true).apply();
        LogUtil.d("WA_INTERFACE_4.7.2", "CMP consent given");
    }

    @Override
    public void checkPreferences(WACallback<Boolean> callback) {
        boolean given = prefs().getBoolean(KEY_CONSENT, false);
        StandInData.ok(callback, given, given ? "Consent given" : "Consent not given");
    }
}
