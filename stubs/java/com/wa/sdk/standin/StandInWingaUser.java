// Stand-in for the WINGA sign-in service (WINGA USR): guest accounts, the login cache, bound
// platform accounts, the user centre notice, game review and account deletion. It keeps the
// accounts in memory where the service keeps them on its server, and sets the SDK's login session.
package com.wa.sdk.standin;

import static com.wa.sdk.standin.StandInData.CODE_OK;
import static com.wa.sdk.standin.StandInData.fail;
import static com.wa.sdk.standin.StandInData.ok;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.common.utils.StringUtil;
import com.wa.sdk.core.WAComponentFactory;
import com.wa.sdk.core.WASdkProperties;
import com.wa.sdk.user.WAIUser;
import com.wa.sdk.user.model.WAAccount;
import com.wa.sdk.user.model.WAAccountCallback;
import com.wa.sdk.user.model.WAAccountResult;
import com.wa.sdk.user.model.WABindCallback;
import com.wa.sdk.user.model.WABindResult;
import com.wa.sdk.user.model.WACertificationInfo;
import com.wa.sdk.user.model.WADeleteResult;
import com.wa.sdk.user.model.WAGameReviewCallback;
import com.wa.sdk.user.model.WALoginResult;
import com.wa.sdk.user.model.WAShortUrlResult;
import com.wa.sdk.user.model.WAUser;
import com.wa.sdk.wa.core.WASdkOnlineParameter;
import com.wa.sdk.wa.user.WASdkLogin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class StandInWingaUser extends WAIUser {

    static final String TAG = "WA_INTERFACE_4.7.2";

    static final int CODE_BAD_REQUEST = 400;

    static final int CODE_NOT_LOGIN = -202;

    /** An account as the sign-in service keeps it; platform* are the credentials of its last sign-in. */
    private static final class Account {
        final String userId;
        final Map<String, WAAccount> bound = new LinkedHashMap<>();
        String token = "";
        String platform;
        String platformUserId;
        String platformToken = "";
        String gameUserId = "";
        String deleteToken;
        long deleteDate;

        Account(String userId) {
            this.userId = userId;
        }
    }

    private final Map<String, Account> mAccounts = new HashMap<>();

    private Account mCurrent;

    private Account mCached;

    private WACallback<WALoginResult> mChangeListener;

    private WACallback<WAResult> mInvalidListener;

    private final WAUserObserver mObserver = new WAUserObserver() {
        @Override
        public void notifyUpdateGameUserId(String gameUserId) {
            if (mCurrent != null) {
                mCurrent.gameUserId = gameUserId;
            }
            LogUtil.i(TAG, "StandInWingaUser--game user id " + gameUserId + " of user " + userKey());
        }

        @Override
        public void notifyFirstEnterGame() {
            LogUtil.i(TAG, "StandInWingaUser--first enter game of user " + userKey());
        }
    };

    public StandInWingaUser() {
        WASdkLogin.getInstance().setTokenRenewer(session -> renewToken(session.getUserId()));
    }

    static StandInWingaUser instance() {
        return (StandInWingaUser) WAComponentFactory.createComponent("WINGA", "USR");
    }

    /** A stable 10-digit id for a seed. */
    static String idOf(String seed) {
        long bits = UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).getMostSignificantBits();
        return String.valueOf(1_000_000_000L + (bits >>> 1) % 9_000_000_000L);
    }

    /** Whom a platform signs in for: the signed-in user, or else this device. */
    String userKey() {
        return mCurrent != null ? mCurrent.userId : WASdkProperties.getInstance().getClientId();
    }

    /** The user id of the account that this platform account is bound to, or null. */
    String ownerOf(String platform, String platformUserId) {
        Account owner = owner(platform, platformUserId);
        return owner == null ? null : owner.userId;
    }

    /** Signs in the account bound to this platform account, or a new account bound to it. */
    void signInWithPlatform(WABindResult platformAccount, WACallback<WALoginResult> callback) {
        if (notReady(callback)) {
            return;
        }
        String platform = platformAccount.getPlatform();
        Account account = owner(platform, platformAccount.getPlatformUserId());
        if (account == null) {
            account = mAccounts.computeIfAbsent(idOf(platform + ":" + platformAccount.getPlatformUserId()), Account::new);
            account.bound.put(platform, boundAccount(platformAccount));
        }
        account.platform = platform;
        account.platformUserId = platformAccount.getPlatformUserId();
        account.platformToken = platformAccount.getAccessToken();
        signIn(account, callback);
    }

    void reportRoleData(String platform, Map<String, Object> data) {
        if (mCurrent == null) {
            LogUtil.e(TAG, "StandInWingaUser--" + platform + " role data dropped: not login yet");
            return;
        }
        LogUtil.i(TAG, "StandInWingaUser--" + platform + " role data of user " + mCurrent.userId + ": " + data);
    }

    @Override
    public WAUserObserver getUserObserver() {
        return mObserver;
    }

    /** GUEST signs in this device's guest; the other WINGA platforms sign in the cached account, if any. */
    @Override
    public void login(Activity activity, boolean isSwitch, WACallback<WALoginResult> callback, String extra) {
        if (notReady(callback)) {
            return;
        }
        String platform = "";
        try {
            platform = new JSONObject(StringUtil.isEmpty(extra) ? "{}" : extra).optString("platform");
        } catch (JSONException e) {
            LogUtil.w(TAG, "StandInWingaUser--extra is not JSON: " + extra);
        }
        signIn("GUEST".equals(platform) || mCached == null ? guest(0) : mCached, callback);
    }

    @Override
    public void loginUI(Activity activity, boolean enableLoginCache, WACallback<WALoginResult> callback) {
        if (notReady(callback)) {
            return;
        }
        signIn(enableLoginCache && mCached != null ? mCached : guest(0), callback);
    }

    @Override
    public void clearLoginCache() {
        signOut();
    }

    @Override
    public void logout() {
        signOut();
    }

    @Override
    public void logout(Activity activity) {
        signOut();
    }

    /** Signs in to the platform, then records that platform account as bound to the signed-in account. */
    @Override
    public void bindingAccount(Activity activity, String accountType, String username, WABindCallback callback) {
        WABindResult result = new WABindResult();
        result.setPlatform(accountType);
        result.setData(username);
        Object component = StringUtil.isEmpty(accountType) ? null : WAComponentFactory.createComponent(accountType, "USR");
        if (StringUtil.isEmpty(accountType)) {
            fail(callback, result, CODE_BAD_REQUEST, "Platform is empty");
        } else if (mCurrent == null) {
            fail(callback, result, CODE_NOT_LOGIN, "Not login yet");
        } else if (!(component instanceof StandInPlatformUser)) {
            fail(callback, result, CODE_BAD_REQUEST, "Platform " + accountType + " can't be bound");
        } else if (mCurrent.bound.containsKey(accountType)) {
            fail(callback, result, CODE_BAD_REQUEST, accountType + " account already bound");
        } else {
            callback.onLoginAccount(accountType);
            WABindResult platformAccount = ((StandInPlatformUser) component).signIn(mCurrent.userId);
            result.setPlatformUserId(platformAccount.getPlatformUserId());
            result.setAccessToken(platformAccount.getAccessToken());
            if (owner(accountType, platformAccount.getPlatformUserId()) != null) {
                fail(callback, result, CODE_BAD_REQUEST, accountType + " account bound to another account");
                return;
            }
            callback.onBindingAccount(platformAccount.getAccessToken(), accountType);
            mCurrent.bound.put(accountType, boundAccount(platformAccount));
            ok(callback, result, "Bind success");
        }
    }

    @Override
    public void queryBoundAccount(boolean refresh, WACallback<WAAccountResult> callback) {
        WAAccountResult result = new WAAccountResult();
        if (mCurrent == null) {
            fail(callback, result, CODE_NOT_LOGIN, "Not login yet");
            return;
        }
        result.setData(mCurrent.userId);
        result.setAccounts(new ArrayList<>(mCurrent.bound.values()));
        ok(callback, result, "Query bound account success");
    }

    /** username, when given, must be the bound platform user id. */
    @Override
    public void unBindAccount(String accountType, String username, WACallback<WAResult> callback) {
        WAResult<String> result = new WAResult<>();
        result.setData(accountType);
        WAAccount account = mCurrent == null ? null : mCurrent.bound.get(accountType);
        if (mCurrent == null) {
            fail(callback, result, CODE_NOT_LOGIN, "Not login yet");
        } else if (account == null || (!StringUtil.isEmpty(username) && !username.equals(account.getPlatformUserId()))) {
            fail(callback, result, CODE_BAD_REQUEST, "Platform " + accountType + " account " + username + " not bound");
        } else {
            mCurrent.bound.remove(accountType);
            result.setData(account.getPlatformUserId());
            ok(callback, result, "Unbind success");
        }
    }

    @Override
    public void createNewAccount(WACallback<WALoginResult> callback) {
        if (notReady(callback)) {
            return;
        }
        int n = 1;
        while (mAccounts.containsKey(guestId(n))) {
            n++;
        }
        signIn(guest(n), callback);
    }

    /** The manager shows the signed-in account; signed out, it reports "Not login yet". */
    @Override
    public void openAccountManager(Activity activity, WAAccountCallback callback) {
        WALoginResult result = mCurrent == null ? new WALoginResult() : result(mCurrent);
        if (mCurrent == null) {
            result.setCode(CODE_NOT_LOGIN);
            result.setMessage("Not login yet");
        }
        callback.onLoginAccountChanged(result);
    }

    @Override
    public boolean isBoundPlatformAccount() {
        return mCurrent != null && !mCurrent.bound.isEmpty();
    }

    @Override
    public void getAccountInfo(Activity activity, WACallback<WAUser> callback) {
        WAUser user = new WAUser();
        user.setPlatform(mCurrent == null ? "WINGA" : mCurrent.platform);
        if (mCurrent == null) {
            fail(callback, user, CODE_NOT_LOGIN, "Not login yet");
            return;
        }
        user.setId(mCurrent.userId);
        user.setGhwUserId(mCurrent.userId);
        ok(callback, user, "Account info");
    }

    /** The real-name status of the signed-in account. */
    @Override
    public void queryLoginUserAuthenticateState(Activity activity, WACallback<Integer> callback) {
        if (mCurrent == null) {
            fail(callback, null, CODE_NOT_LOGIN, "Not login yet");
            return;
        }
        ok(callback, StandInData.get("account").optInt("realNameStatus"), "Authenticate state");
    }

    /** Told when another account signs in in place of the signed-in one. */
    @Override
    public void setSuspendWindowChangeAccountListener(Activity activity, WACallback<WALoginResult> callback) {
        mChangeListener = callback;
    }

    /** Told when the session ends, with the user id whose session it was. */
    @Override
    public void setSessionInvalidListener(WACallback<WAResult> callback) {
        mInvalidListener = callback;
    }

    @Override
    public void submitRoleData(Activity activity, Map<String, Object> data) {
        reportRoleData("WINGA", data);
    }

    @Override
    public void entryLoginInit(Context context, Intent intent) {
        LogUtil.i(TAG, "StandInWingaUser--entryLoginInit WINGA " + intent);
    }

    @Override
    public void getUserCenterNoticeData(Activity activity, WACallback<WAShortUrlResult> callback) {
        notice(callback, "User center notice");
    }

    /** Answers as if the user read the notice panel. */
    @Override
    public void showUserCenterNoticeUI(Activity activity, WACallback<WAShortUrlResult> callback) {
        notice(callback, "User center notice shown");
    }

    @Override
    public void queryUserCertificationInfo(Activity activity, WACallback<WACertificationInfo> callback) {
        if (mCurrent == null) {
            fail(callback, new WACertificationInfo(), CODE_NOT_LOGIN, "Not login yet");
            return;
        }
        ok(callback, certification(), "Certification info");
    }

    /** Answers as if the signed-in user completed the review. */
    @Override
    public void openGameReview(Activity activity, WAGameReviewCallback callback) {
        if (mCurrent == null) {
            callback.onError(CODE_NOT_LOGIN, "Not login yet");
            return;
        }
        LogUtil.i(TAG, "StandInWingaUser--game review by user " + mCurrent.userId);
        callback.onReviewComplete();
    }

    @Override
    public void requestDeleteAccountUI(Activity activity, WACallback<WAResult> callback) {
        requestDelete(callback);
    }

    @Override
    public void requestDeleteAccount(WACallback<WADeleteResult> callback) {
        requestDelete(callback);
    }

    @Override
    public void cancelRequestDeleteAccount(String deleteToken, WACallback<WAResult> callback) {
        WAResult<String> result = new WAResult<>();
        if (mCurrent == null) {
            fail(callback, result, CODE_NOT_LOGIN, "Not login yet");
        } else if (mCurrent.deleteToken == null || !mCurrent.deleteToken.equals(deleteToken)) {
            fail(callback, result, CODE_BAD_REQUEST, "No delete request for token " + deleteToken);
        } else {
            mCurrent.deleteToken = null;
            mCurrent.deleteDate = 0;
            result.setData(mCurrent.userId);
            ok(callback, result, "Delete request cancelled");
        }
    }

    @Override
    public boolean canCheckIdentity() {
        return mCurrent != null;
    }

    // Sign-in needs the SDK properties (client id, data file).
    private boolean notReady(WACallback<WALoginResult> callback) {
        if (WASdkProperties.getInstance().isInitialized()) {
            return false;
        }
        fail(callback, new WALoginResult(), -1, "SDK not initialized");
        return true;
    }

    private String guestId(int n) {
        String clientId = WASdkProperties.getInstance().getClientId();
        return idOf("GUEST:" + clientId + (n == 0 ? "" : ":" + n));
    }

    /** Guest 0 is this device's guest; createNewAccount makes the next ones. */
    private Account guest(int n) {
        Account account = mAccounts.computeIfAbsent(guestId(n), Account::new);
        account.platform = "GUEST";
        account.platformUserId = WASdkProperties.getInstance().getClientId();
        account.platformToken = "";
        return account;
    }

    private Account owner(String platform, String platformUserId) {
        for (Account account : mAccounts.values()) {
            WAAccount bound = account.bound.get(platform);
            if (bound != null && bound.getPlatformUserId().equals(platformUserId)) {
                return account;
            }
        }
        return null;
    }

    private static WAAccount boundAccount(WABindResult platformAccount) {
        WAAccount account = new WAAccount();
        account.setPlatform(platformAccount.getPlatform());
        account.setPlatformUserId(platformAccount.getPlatformUserId());
        return account;
    }

    private void signIn(Account account, WACallback<WALoginResult> callback) {
        Account previous = mCurrent;
        account.token = UUID.randomUUID().toString();
        mCurrent = account;
        mCached = account;
        WASdkLogin.getInstance().setLoginSession(account.userId, account.token, account.platform);
        LogUtil.i(TAG, "StandInWingaUser--user " + account.userId + " signed in with " + account.platform);
        if (previous != null && previous != account) {
            ok(mChangeListener, result(account), "Account changed");
        }
        ok(callback, result(account), "Login success");
    }

    private void signOut() {
        Account ended = mCurrent;
        mCurrent = null;
        mCached = null;
        WASdkLogin.getInstance().clearLoginSession();
        if (ended != null) {
            WAResult<String> result = new WAResult<>();
            result.setData(ended.userId);
            ok(mInvalidListener, result, "Session ended");
        }
    }

    private String renewToken(String userId) {
        if (mCurrent == null || !mCurrent.userId.equals(userId)) {
            return null;
        }
        mCurrent.token = UUID.randomUUID().toString();
        return mCurrent.token;
    }

    private WALoginResult result(Account account) {
        WACertificationInfo certification = certification();
        WALoginResult result = new WALoginResult();
        result.setCode(CODE_OK);
        result.setMessage("Login success");
        result.setUserId(account.userId);
        result.setToken(account.token);
        result.setPlatform(account.platform);
        result.setPlatformUserId(account.platformUserId);
        result.setPlatformToken(account.platformToken);
        result.setAge(certification.getAge());
        result.setUserRealNameStatus(certification.getRealNameStatus());
        result.setApplyDeleteStatus(account.deleteToken == null ? 0 : 1);
        result.setDeleteDate(account.deleteDate);
        result.setIsBindAccount(!account.bound.isEmpty());
        result.setIsGuestAccount("GUEST".equals(account.platform) && account.bound.isEmpty());
        return result;
    }

    private static WACertificationInfo certification() {
        JSONObject data = StandInData.get("account");
        WACertificationInfo info = new WACertificationInfo();
        info.setRealNameStatus(data.optInt("realNameStatus"));
        info.setAge(data.optInt("age"));
        return info;
    }

    private void notice(WACallback<WAShortUrlResult> callback, String message) {
        WAShortUrlResult result = new WAShortUrlResult();
        if (mCurrent == null) {
            fail(callback, result, CODE_NOT_LOGIN, "Not login yet");
            return;
        }
        if (WASdkOnlineParameter.getInstance().getClientParameter().getUserCenterStatusV2() == 0) {
            fail(callback, result, 4059, "User Center Close");
            return;
        }
        JSONObject notice = StandInData.get("notice");
        result.setUid(mCurrent.userId);
        result.setCharacterId(mCurrent.gameUserId);
        result.setInfo(notice.optString("info"));
        result.setShortUrl(notice.optString("url") + "?uid=" + mCurrent.userId);
        ok(callback, result, message);
    }

    /** Marks the signed-in account for deletion after the data file's grace days. */
    private void requestDelete(WACallback<? super WADeleteResult> callback) {
        WADeleteResult result = new WADeleteResult();
        if (mCurrent == null) {
            fail(callback, result, CODE_NOT_LOGIN, "Not login yet");
            return;
        }
        if (mCurrent.deleteToken != null) {
            fail(callback, result, CODE_BAD_REQUEST, "Delete already requested");
            return;
        }
        mCurrent.deleteToken = UUID.randomUUID().toString();
        mCurrent.deleteDate = System.currentTimeMillis() + StandInData.get("account").optInt("deleteGraceDays") * 86_400_000L;
        result.setDeleteToken(mCurrent.deleteToken);
        result.setDeleteDate(mCurrent.deleteDate);
        ok(callback, result, "Delete requested for user " + mCurrent.userId);
    }
}
