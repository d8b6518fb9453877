// Stand-in support: the sign-in of a platform service (GOOGLE USR, FACEBOOK USR). Its platform
// account is derived from the platform and the user it signs in for, with a new token each time.
// The WINGA sign-in stand-in keeps the accounts, so the account calls go on to it.
package com.wa.sdk.standin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.user.WAIUser;
import com.wa.sdk.user.model.WABindResult;
import com.wa.sdk.user.model.WACertificationInfo;
import com.wa.sdk.user.model.WALoginResult;
import com.wa.sdk.user.model.WAUser;

import java.util.Locale;
import java.util.Map;
import java.util.UUID;

abstract class StandInPlatformUser extends WAIUser {

    private final String mPlatform;

    // The platform account signed in on this device, or null.
    private WABindResult mSignedIn;

    StandInPlatformUser(String platform) {
        mPlatform = platform;
    }

    /** Signs in to the platform as the platform account of that user. */
    WABindResult signIn(String userKey) {
        WABindResult account = new WABindResult();
        account.setPlatform(mPlatform);
        account.setPlatformUserId(mPlatform.toLowerCase(Locale.ROOT) + "_" + StandInWingaUser.idOf(mPlatform + ":" + userKey));
        account.setAccessToken(UUID.randomUUID().toString());
        mSignedIn = account;
        return account;
    }

    /** Signs in to WINGA with the platform account signed in here, signing in to the platform first if needed. */
    @Override
    public void login(Activity activity, boolean isSwitch, WACallback<WALoginResult> callback, String extra) {
        StandInWingaUser winga = StandInWingaUser.instance();
        winga.signInWithPlatform(mSignedIn != null ? mSignedIn : signIn(winga.userKey()), callback);
    }

    @Override
    public void logout() {
        LogUtil.i(StandInWingaUser.TAG, "StandInPlatformUser--" + mPlatform + " signed out");
        mSignedIn = null;
    }

    @Override
    public void logout(Activity activity) {
        logout();
    }

    /** The platform account signed in here, with the WINGA user it is bound to. */
    @Override
    public void getAccountInfo(Activity activity, WACallback<WAUser> callback) {
        WAUser user = new WAUser();
        user.setPlatform(mPlatform);
        if (mSignedIn == null) {
            StandInData.fail(callback, user, StandInWingaUser.CODE_NOT_LOGIN, mPlatform + " not signed in");
            return;
        }
        user.setId(mSignedIn.getPlatformUserId());
        user.setGhwUserId(StandInWingaUser.instance().ownerOf(mPlatform, mSignedIn.getPlatformUserId()));
        StandInData.ok(callback, user, "Account info");
    }

    @Override
    public void queryLoginUserAuthenticateState(Activity activity, WACallback<Integer> callback) {
        StandInWingaUser.instance().queryLoginUserAuthenticateState(activity, callback);
    }

    @Override
    public void setSuspendWindowChangeAccountListener(Activity activity, WACallback<WALoginResult> callback) {
        StandInWingaUser.instance().setSuspendWindowChangeAccountListener(activity, callback);
    }

    @Override
    public void setSessionInvalidListener(WACallback<WAResult> callback) {
        StandInWingaUser.instance().setSessionInvalidListener(callback);
    }

    @Override
    public void submitRoleData(Activity activity, Map<String, Object> data) {
        StandInWingaUser.instance().reportRoleData(mPlatform, data);
    }

    @Override
    public void entryLoginInit(Context context, Intent intent) {
        LogUtil.i(StandInWingaUser.TAG, "StandInPlatformUser--entryLoginInit " + mPlatform + " " + intent);
    }

    @Override
    public void queryUserCertificationInfo(Activity activity, WACallback<WACertificationInfo> callback) {
        StandInWingaUser.instance().queryUserCertificationInfo(activity, callback);
    }
}
