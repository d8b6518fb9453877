// Stand-in for the WINGA core service (WINGA CORE): initialize, which sets the client parameters
// from the "clientParameter" section of standin_data.json, and the privacy terms from "privacy".
package com.wa.sdk.standin;

import android.app.Activity;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.core.WAICore;
import com.wa.sdk.core.WASdkProperties;
import com.wa.sdk.wa.core.WASdkOnlineParameter;

import org.json.JSONObject;

public class StandInCore extends WAICore {

    private boolean mInitialized;

    @Override
    public void initialize(Activity activity, WACallback<Void> callback) {
        JSONObject data = StandInData.get("clientParameter");
        WASdkOnlineParameter.ClientParameter parameter = new WASdkOnlineParameter.ClientParameter();
        parameter.setUserCenterStatusV2(data.optInt("userCenterStatusV2"));
        parameter.setIsRechargeCenterPay(data.optInt("isRechargeCenterPay"));
        WASdkOnlineParameter.getInstance().setClientParameter(parameter);
        mInitialized = true;
        LogUtil.i(StandInWingaUser.TAG, "StandInCore--client parameters " + data);
        StandInData.ok(callback, null, "Initialized app " + WASdkProperties.getInstance().getSdkAppId());
    }

    /** Null before initialize, as the terms come from the service. */
    @Override
    public String getPrivacyUrl(Activity activity) {
        return mInitialized ? StandInData.get("privacy").optString("url") : null;
    }

    @Override
    public String getPrivacyUpdateTime(Activity activity) {
        return mInitialized ? StandInData.get("privacy").optString("updateTime") : null;
    }

    /** Answers as if the user accepted the terms; data is the update time of the terms accepted. */
    @Override
    public void showPrivacyUI(Activity activity, WACallback<WAResult> callback) {
        WAResult<String> result = new WAResult<>();
        if (!mInitialized) {
            StandInData.fail(callback, result, -1, "SDK not initialized");
            return;
        }
        result.setData(getPrivacyUpdateTime(activity));
        StandInData.ok(callback, result, "Privacy terms accepted");
    }
}
