/*
 * Base type for a channel's common-module implementation: every method has an empty body or a
 * default return, so a subclass overrides only the features its channel supports and inherits
 * no-ops for the rest. WACommonProxy calls these methods on components it obtains from the
 * factory.
 */
package com.wa.sdk.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.wa.sdk.WAActivityAnalytics;
import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAPermissionCallback;
import com.wa.sdk.common.model.WAResult;

/**
 * 全局处理类
 */
public abstract class WAICommon {

    /**
     * 开启日志打印
     */
    public void enableLogcat(Activity activity) {
    }

    /**
     * 关闭日志打印
     */
    public void disableLogcat(Activity activity) {
    }

    /**
     * 日志等级：verbose info warn error assert
     * 使用方法如下：
     * int Log.VERBOSE {@link android.util.Log#VERBOSE}
     * int Log.INFO {@link android.util.Log#INFO}
     * int Log.WARN {@link android.util.Log#WARN}
     * int Log.ERROR {@link android.util.Log#ERROR}
     * int Log.ASSERT {@link android.util.Log#ASSERT}
     */
    public void log(int level, String tag, String msg) {
    }

    public void logEvent(String eventType, String state, long value, String extra) {
    }

    /**
     * 检查权限
     */
    public void checkSelfPermission(Activity activity, String permission, WAPermissionCallback callback) {
    }

    /**
     * WACommonProxy calls this six-argument form; it does not call the three-argument overload
     * above.
     */
    public void checkSelfPermission(Activity activity, String permission, boolean isPrompt, String title, String msg, WAPermissionCallback callback) {
    }

    /**
     * 权限检查回调
     */
    public boolean onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // False tells WACommonProxy.onRequestPermissionsResult that nothing handled the result.
        return false;
    }

    /**
     * 检查更新
     */
    public void getAppUpdateLink(WACallback<String> callback) {
    }

    /**
     * 生命周期
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    /**
     * WACommonProxy invokes each lifecycle hook on the component of every channel registered for
     * "CMN", so an override runs alongside those of other channels.
     */
    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy(Activity activity) {
    }

    /**
     * 邀请码相关
     */
    public void createInviteRecord(String gameCode, String channelId, String gameUid, WACallback<WAResult> callback) {
    }

    public String getInviteRewardStatusSPKey(String inviteCode, String channelId) {
        return "";
    }

    public void inviteEventReward(String eventCode, String inviteCode, WACallback<WAResult> callback) {
    }

    public void inviteInstallReward(String gameCode, String channelId, String inviteCode, String deviceId, WACallback<WAResult> callback) {
    }

    public void getAnnouncementInfo(Activity activity) {
    }

    public void floatView(Activity activity, boolean isLeft) {
    }

    /**
     * WACommonProxy.getActivityAdPage returns this null unchanged, so a subclass that does not
     * override this method yields no ad page and never calls the callback.
     */
    public WAActivityAdPage getActivityAdPage(Activity activity, WACallback<WAResult> callback) {
        return null;
    }

    /**
     * WACommonProxy.getActivityAnalytics passes this null through in the same way.
     */
    public WAActivityAnalytics getActivityAnalytics(Activity activity) {
        return null;
    }
}
