/*
 * Holds the signed-in session (user id, token and platform) as one immutable LoginSession, which
 * is swapped whole under the singleton's lock. Setting or clearing a session also writes the token
 * to shared preferences and updates WASdkProperties. Renewing a token keeps the user id and
 * platform and replaces only the token. A TokenRenewer must be set before refreshToken can renew
 * anything.
 */
package com.wa.sdk.wa.user;

import android.content.Context;

import com.wa.sdk.common.WASharedPrefHelper;
import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.common.utils.StringUtil;
import com.wa.sdk.core.WASdkProperties;

/**
 * 登录会话：用户 id、token 和登录平台。登录组件在登录时设置，登出时清除。
 */
public final class WASdkLogin implements LoginSessionManager {

    /** The sign-in service's "token expired" code. */
    public static final int TOKEN_EXPIRED_CODE = 4010;

    /**
     * Immutable and built only inside WASdkLogin, so a reader holding one always sees a matching
     * user id, token and platform.
     */
    public static final class LoginSession {

        private final String userId;

        private final String token;

        private final String platform;

        private LoginSession(String userId, String token, String platform) {
            this.userId = userId;
            this.token = token;
            this.platform = platform;
        }

        public String getUserId() {
            return userId;
        }

        public String getToken() {
            return token;
        }

        public String getPlatform() {
            return platform;
        }
    }

    /**
     * Renews the token of a session; the sign-in component sets it.
     */
    public interface TokenRenewer {
        /** The new token, or null or "" when it cannot be renewed. */
        String renewToken(LoginSession session);
    }

    private static WASdkLogin mInstance;

    // Never null: signed out is a session with empty fields.
    private LoginSession mSession = new LoginSession("", "", "");

    /**
     * Null until setTokenRenewer is called; while it is null, refreshToken always returns false.
     */
    private TokenRenewer mTokenRenewer;

    private WASdkLogin() {
    }

    public static synchronized WASdkLogin getInstance() {
        if (mInstance == null) {
            mInstance = new WASdkLogin();
        }
        return mInstance;
    }

    public synchronized LoginSession getLoginSession() {
        return mSession;
    }

    public synchronized void setTokenRenewer(TokenRenewer tokenRenewer) {
        mTokenRenewer = tokenRenewer;
    }

    /**
     * Replaces the whole session and saves the token; signing in again simply overwrites the
     * previous session.
     */
    public synchronized void setLoginSession(String userId, String token, String platform) {
        mSession = new LoginSession(userId, token, platform);
        saveToken(token);
        WASdkProperties.getInstance().setUserId(userId);
    }

    /**
     * Signed out means a session of empty strings, and the saved token becomes "", which is what
     * the logout test reads back.
     */
    public synchronized void clearLoginSession() {
        mSession = new LoginSession("", "", "");
        saveToken("");
        WASdkProperties.getInstance().logout();
    }

    /**
     * Only TOKEN_EXPIRED_CODE is handled. Without a session or a renewer, or when renewing gives
     * no token, it returns false and the callback is left to the caller.
     */
    @Override
    public boolean refreshToken(int code, WACallback<?> callback, Runnable retry) {
        if (code != TOKEN_EXPIRED_CODE) {
            return false;
        }
        // The session and renewer are copied under the lock and the renewal then runs outside it,
        // so a slow renewal does not block getLoginSession.
        LoginSession session;
        TokenRenewer renewer;
        synchronized (this) {
            session = mSession;
            renewer = mTokenRenewer;
        }
        if (renewer == null || StringUtil.isEmpty(session.getToken())) {
            LogUtil.w("WA_INTERFACE_4.7.2", "Token expired, but there is no session to renew");
            return false;
        }
        String token = renewer.renewToken(session);
        if (StringUtil.isEmpty(token)) {
            LogUtil.w("WA_INTERFACE_4.7.2", "Token expired and renewing it failed");
            return false;
        }
        // Example: code 4010, token "a", and the renewer returns "b". The session keeps its user
        // id and platform with token "b", "b" is saved, then retry runs and the method returns
        // true.
        synchronized (this) {
            mSession = new LoginSession(session.getUserId(), token, session.getPlatform());
            saveToken(token);
        }
        LogUtil.d("WA_INTERFACE_4.7.2", "Token renewed, retrying the request");
        // Runs after the lock is released, so the retried request can read the new session.
        retry.run();
        return true;
    }

    // WASdkProperties.isLogin reads the token from here.
    private void saveToken(String token) {
        // Without an application context nothing is written, and the token is kept only in memory.
        Context context = WASdkProperties.getInstance().getApplicationContext();
        if (context != null) {
            WASharedPrefHelper.newInstance(context, "wa_sdk_login_config").saveString("wa_sdk_login_wa_token", token);
        }
    }
}
