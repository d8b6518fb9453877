/*
 * Defines the user module as a base class in which every operation is an empty default. Login,
 * binding, account info, notices, reviews and deletion do nothing and never answer their
 * callbacks, and the two boolean queries return false. A concrete user component overrides the
 * calls it supports. Any call it leaves alone stays silent, so a callback passed to that call gets
 * no answer. The only state is the observer that getUserObserver hands out.
 */
package com.wa.sdk.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.user.model.WAAccountCallback;
import com.wa.sdk.user.model.WAAccountResult;
import com.wa.sdk.user.model.WABindCallback;
import com.wa.sdk.user.model.WACertificationInfo;
import com.wa.sdk.user.model.WADeleteResult;
import com.wa.sdk.user.model.WAGameReviewCallback;
import com.wa.sdk.user.model.WALoginResult;
import com.wa.sdk.user.model.WAShortUrlResult;
import com.wa.sdk.user.model.WAUser;

import java.util.Map;

/**
 * 用户模块组件
 */
public abstract class WAIUser {

    /**
     * 游戏用户变化的观察者，WASdkProperties.setGameUserId 通知它。
     */
    public static class WAUserObserver {

        /**
         * Empty by default; a subclass overrides it to react when the game user id changes.
         */
        public void notifyUpdateGameUserId(String gameUserId) {
        }

        /**
         * Empty by default, so the first entry into the game is ignored unless a subclass
         * overrides it.
         */
        public void notifyFirstEnterGame() {
        }
    }

    // WASdkProperties calls getUserObserver() without a null check, so the default is an observer
    // that ignores the notices, never null.
    private final WAUserObserver mUserObserver = new WAUserObserver();

    /**
     * 登录
     */
    public void login(Activity activity, boolean isSwitch, WACallback<WALoginResult> callback, String extra) {
    }

    public void loginUI(Activity activity, boolean enableLoginCache, WACallback<WALoginResult> callback) {
    }

    public void clearLoginCache() {
    }

    /**
     * 退出登录
     */
    public void logout() {
    }

    public void logout(Activity activity) {
    }

    /**
     * 账号绑定
     */
    public void bindingAccount(Activity activity, String accountType, String username, WABindCallback callback) {
    }

    public void queryBoundAccount(boolean refresh, WACallback<WAAccountResult> callback) {
    }

    public void unBindAccount(String accountType, String username, WACallback<WAResult> callback) {
    }

    public void switchAccount(Activity activity, WACallback<WALoginResult> callback) {
    }

    public void createNewAccount(WACallback<WALoginResult> callback) {
    }

    public void openAccountManager(Activity activity, WAAccountCallback callback) {
    }

    public boolean isBoundPlatformAccount() {
        return false;
    }

    /**
     * 用户信息
     */
    public void getAccountInfo(Activity activity, WACallback<WAUser> callback) {
    }

    public void queryLoginUserAuthenticateState(Activity activity, WACallback<Integer> callback) {
    }

    public void setSuspendWindowChangeAccountListener(Activity activity, WACallback<WALoginResult> callback) {
    }

    public void setSessionInvalidListener(WACallback<WAResult> callback) {
    }

    /**
     * The role data map is ignored here; an override decides which keys it reads.
     */
    public void submitRoleData(Activity activity, Map<String, Object> data) {
    }

    public void entryLoginInit(Context context, Intent intent) {
    }

    /**
     * 用户中心公告
     */
    public void getUserCenterNoticeData(Activity activity, WACallback<WAShortUrlResult> callback) {
    }

    public void showUserCenterNoticeUI(Activity activity, WACallback<WAShortUrlResult> callback) {
    }

    public void queryUserCertificationInfo(Activity activity, WACallback<WACertificationInfo> callback) {
    }

    public void openGameReview(Activity activity, WAGameReviewCallback callback) {
    }

    /**
     * 删除账号
     */
    public void requestDeleteAccountUI(Activity activity, WACallback<WAResult> callback) {
    }

    public void requestDeleteAccount(WACallback<WADeleteResult> callback) {
    }

    public void cancelRequestDeleteAccount(String deleteToken, WACallback<WAResult> callback) {
    }

    /**
     * False by default, so identity checks count as unavailable unless a subclass returns
     * otherwise.
     */
    public boolean canCheckIdentity() {
        return false;
    }

    /**
     * Returns the same observer for the whole life of this object, because the field is final; a
     * subclass may override this to supply its own.
     */
    public WAUserObserver getUserObserver() {
        return mUserObserver;
    }
}
