/*
 * Static entry points that forward logging, permission, update, float-view, announcement and
 * lifecycle calls to WAICommon components obtained from WAComponentFactory under module "CMN".
 * Most single-target calls share the WINGA component cached in mCommonComponent, created on first
 * use. The proxyChannel methods first confirm that the channel is registered in WASdkProperties,
 * then ask the factory for a component on each call without caching it. Lifecycle callbacks fan
 * out to every channel registered for "CMN", and onActivityResult lets WACallbackManager claim a
 * result before any channel sees it. A failed lookup logs and returns, yielding false or null
 * where a value is expected.
 */
package com.wa.sdk.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.wa.sdk.WAActivityAnalytics;
import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WACallbackManager;
import com.wa.sdk.common.model.WAPermissionCallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.core.WAComponentFactory;
import com.wa.sdk.core.WASdkProperties;

/**
 * 全局代理类
 */
public final class WACommonProxy {

    /**
     * Filled lazily with the WINGA common component and reused by every method that takes no
     * channel argument; while the factory returns null it stays null, so each call retries the
     * lookup.
     */
    private static WAICommon mCommonComponent;

    /**
     * If the factory returns null, the field stays null for the next attempt and this request is
     * dropped after logging.
     */
    public static void enableLogcat(Activity activity) {
        if (mCommonComponent == null) {
            mCommonComponent = (WAICommon) WAComponentFactory.createComponent("WINGA", "CMN");
            if (mCommonComponent == null) {
                Log.e("WA_INTERFACE_4.7.2", "Logcat dose not supported");
                return;
            }
        }
        mCommonComponent.enableLogcat(activity);
    }

    public static void disableLogcat(Activity activity) {
        if (mCommonComponent == null) {
            mCommonComponent = (WAICommon) WAComponentFactory.createComponent("WINGA", "CMN");
            if (mCommonComponent == null) {
                Log.e("WA_INTERFACE_4.7.2", "Logcat dose not supported");
                return;
            }
        }
        mCommonComponent.disableLogcat(activity);
    }

    /**
     * The level is passed through unchanged and is meant to be one of the android.util.Log
     * priority constants listed on WAICommon.log.
     */
    public static void log(int level, String tag, String msg) {
        if (mCommonComponent == null) {
            mCommonComponent = (WAICommon) WAComponentFactory.createComponent("WINGA", "CMN");
            if (mCommonComponent == null) {
                Log.e("WA_INTERFACE_4.7.2", "Logcat dose not supported");
                return;
            }
        }
        mCommonComponent.log(level, tag, msg);
    }

    /**
     * All four fields are forwarded unchanged; without a component the event is discarded after
     * logging, not queued.
     */
    public static void logEvent(String eventType, String state, long value, String extra) {
        if (mCommonComponent == null) {
            mCommonComponent = (WAICommon) WAComponentFactory.createComponent("WINGA", "CMN");
            if (mCommonComponent == null) {
                Log.e("WA_INTERFACE_4.7.2", "Logcat dose not supported");
                return;
            }
        }
        mCommonComponent.logEvent(eventType, state, value, extra);
    }

    /**
     * 交给 WACallbackManager 处理，已处理时返回 true
     */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // The four-argument onActivityResult below uses a true result to stop any further
        // dispatch.
        return WACallbackManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public static void checkSelfPermission(Activity activity, String permission, WAPermissionCallback callback) {
        // Convenience form with no prompt: isPrompt is false, and the title and prompt text are
        // null.
        checkSelfPermission(activity, permission, false, null, null, callback);
    }

    public static void checkSelfPermission(Activity activity, String permission,
                                           boolean isPrompt, String title, String prompt, WAPermissionCallback callback) {
        if (mCommonComponent == null) {
            mCommonComponent = (WAICommon) WAComponentFactory.createComponent("WINGA", "CMN");
            if (mCommonComponent == null) {
                Log.e("WA_INTERFACE_4.7.2", "Logcat dose not supported");
                return;
            }
        }
        mCommonComponent.checkSelfPermission(activity, permission, isPrompt, title, prompt, callback);
    }

    /**
     * Returns false both when no component can be created and when the component keeps the
     * WAICommon default, so false means nothing handled the result.
     */
    public static boolean onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                     int[] grantResults) {
        if (mCommonComponent == null) {
            mCommonComponent = (WAICommon) WAComponentFactory.createComponent("WINGA", "CMN");
            if (mCommonComponent == null) {
                Log.e("WA_INTERFACE_4.7.2", "Logcat dose not supported");
                return false;
            }
        }
        return mCommonComponent.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    /**
     * Unlike the other WINGA methods, a missing component is reported to the caller through
     * onError with code 400; a null callback is tolerated on that path.
     */
    public static void getAppUpdateLink(WACallback<String> callback) {
        if (mCommonComponent == null) {
            mCommonComponent = (WAICommon) WAComponentFactory.createComponent("WINGA", "CMN");
            if (mCommonComponent == null) {
                Log.e("WA_INTERFACE_4.7.2", "Logcat dose not supported");
                if (callback != null) {
                    callback.onError(400, "WINGA platform not support module CMN", null, null);
                }
                return;
            }
        }
        mCommonComponent.getAppUpdateLink(callback);
    }

    /**
     * There are two gates: the channel must be registered for "CMN" in WASdkProperties, and the
     * factory must then return a component, which is used once and not stored. For example,
     * floatView(activity, "X", true) with no "X" entry logs and returns before the factory is
     * asked.
     */
    public static void floatView(Activity activity, String proxyChannel, boolean isLeft) {
        if (WASdkProperties.getInstance().getComponent(proxyChannel, "CMN") == null) {
            Log.e("WA_INTERFACE_4.7.2", "Common module dose not supported");
            return;
        }

        final WAICommon commonComponent = (WAICommon) WAComponentFactory.createComponent(proxyChannel, "CMN");
        if (commonComponent == null) {
            Log.e("WA_INTERFACE_4.7.2", "Logcat dose not supported");
            return;
        }
        commonComponent.floatView(activity, isLeft);
    }

    public static void getAnnouncementInfo(Activity activity, String proxyChannel) {
        if (WASdkProperties.getInstance().getComponent(proxyChannel, "CMN") == null) {
            Log.e("WA_INTERFACE_4.7.2", "Common module dose not supported");
            return;
        }

        final WAICommon commonComponent = (WAICommon) WAComponentFactory.createComponent(proxyChannel, "CMN");
        if (commonComponent == null) {
            Log.e("WA_INTERFACE_4.7.2", "Logcat dose not supported");
            return;
        }
        commonComponent.getAnnouncementInfo(activity);
    }

    /**
     * Null from either gate, or from the WAICommon default, is handed back, so callers must
     * null-check; the callback is only passed on and is not called here when a gate fails.
     */
    public static WAActivityAdPage getActivityAdPage(Activity activity, String proxyChannel, WACallback<WAResult> callback) {
        if (WASdkProperties.getInstance().getComponent(proxyChannel, "CMN") == null) {
            Log.e("WA_INTERFACE_4.7.2", "Common module dose not supported");
            return null;
        }

        final WAICommon commonComponent = (WAICommon) WAComponentFactory.createComponent(proxyChannel, "CMN");
        if (commonComponent == null) {
            Log.e("WA_INTERFACE_4.7.2", "Logcat dose not supported");
            return null;
        }
        return commonComponent.getActivityAdPage(activity, callback);
    }

    public static WAActivityAnalytics getActivityAnalytics(Activity activity, String proxyChannel) {
        if (WASdkProperties.getInstance().getComponent(proxyChannel, "CMN") == null) {
            Log.e("WA_INTERFACE_4.7.2", "Common module dose not supported");
            return null;
        }

        final WAICommon commonComponent = (WAICommon) WAComponentFactory.createComponent(proxyChannel, "CMN");
        if (commonComponent == null) {
            Log.e("WA_INTERFACE_4.7.2", "Logcat dose not supported");
            return null;
        }
        return commonComponent.getActivityAnalytics(activity);
    }

    /**
     * Notifies every channel registered under "CMN" in the iteration order of that key set;
     * channels whose component the factory cannot create are skipped without a log, and with no
     * registered channels nothing happens.
     */
    public static void onCreate(Activity activity, Bundle savedInstanceState) {
        for(String channel: WASdkProperties.getInstance().getComponentsByModule("CMN").keySet()){
            WAICommon commonComponent = (WAICommon) WAComponentFactory.createComponent(channel,"CMN");
            if(commonComponent!=null){
                commonComponent.onCreate(activity,savedInstanceState);
            }
        }
    }

    /**
     * Like the other lifecycle methods, this asks the factory for each channel's component again
     * instead of reading mCommonComponent.
     */
    public static void onStart(Activity activity) {
        for(String channel: WASdkProperties.getInstance().getComponentsByModule("CMN").keySet()){
            WAICommon commonComponent = (WAICommon) WAComponentFactory.createComponent(channel,"CMN");
            if(commonComponent!=null){
                commonComponent.onStart(activity);
            }
        }
    }

    public static void onResume(Activity activity) {
        for(String channel: WASdkProperties.getInstance().getComponentsByModule("CMN").keySet()){
            WAICommon commonComponent = (WAICommon) WAComponentFactory.createComponent(channel,"CMN");
            if(commonComponent!=null){
                commonComponent.onResume(activity);
            }
        }
    }

    public static void onPause(Activity activity) {
        for(String channel: WASdkProperties.getInstance().getComponentsByModule("CMN").keySet()){
            WAICommon commonComponent = (WAICommon) WAComponentFactory.createComponent(channel,"CMN");
            if(commonComponent!=null){
                commonComponent.onPause(activity);
            }
        }
    }

    public static void onStop(Activity activity) {
        for(String channel: WASdkProperties.getInstance().getComponentsByModule("CMN").keySet()){
            WAICommon commonComponent = (WAICommon) WAComponentFactory.createComponent(channel,"CMN");
            if(commonComponent!=null){
                commonComponent.onStop(activity);
            }
        }
    }

    public static void onRestart(Activity activity) {
        for(String channel: WASdkProperties.getInstance().getComponentsByModule("CMN").keySet()){
            WAICommon commonComponent = (WAICommon) WAComponentFactory.createComponent(channel,"CMN");
            if(commonComponent!=null){
                commonComponent.onRestart(activity);
            }
        }
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        for(String channel: WASdkProperties.getInstance().getComponentsByModule("CMN").keySet()){
            WAICommon commonComponent = (WAICommon) WAComponentFactory.createComponent(channel,"CMN");
            if(commonComponent!=null){
                commonComponent.onNewIntent(activity,intent);
            }
        }
    }


    /**
     * WACallbackManager is asked first; if it reports the result as handled, no channel component
     * receives it, and only unclaimed results are broadcast to the registered channels.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (onActivityResult(requestCode, resultCode, data)){
            return;
        }
        for(String channel: WASdkProperties.getInstance().getComponentsByModule("CMN").keySet()){
            WAICommon commonComponent = (WAICommon) WAComponentFactory.createComponent(channel,"CMN");
            if(commonComponent!=null){
                commonComponent.onActivityResult(activity,requestCode,resultCode,data);
            }
        }
    }

    /**
     * mCommonComponent is not cleared here, so the cached WINGA component is still used by later
     * calls.
     */
    public static void onDestroy(Activity activity) {
        for(String channel: WASdkProperties.getInstance().getComponentsByModule("CMN").keySet()) {
            WAICommon commonComponent = (WAICommon) WAComponentFactory.createComponent(channel,"CMN");
            if(commonComponent!=null){
                commonComponent.onDestroy(activity);
            }
        }
    }
}
