// Stand-in for the WINGA common service (WINGA CMN). It does the real work on the device: the logcat
// switch, the game's log and log events through android.util.Log, runtime permissions through
// ActivityCompat, and the store link of this package. Channel extras and lifecycle keep WAICommon's
// defaults.
package com.wa.sdk.standin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.wa.sdk.common.WAICommon;
import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAPermissionCallback;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.core.WASdkProperties;

public class StandInCommon extends WAICommon {

    private static final String TAG = "WA_INTERFACE_4.7.2";

    /** Request code of this component's permission requests (FragmentActivity allows 16 bits only). */
    private static final int REQUEST_CODE_PERMISSION = 0x5741;

    private String mPendingPermission;

    private WAPermissionCallback mPendingCallback;

    @Override
    public void enableLogcat(Activity activity) {
        LogUtil.setDebugMode(true);
    }

    @Override
    public void disableLogcat(Activity activity) {
        LogUtil.setDebugMode(false);
    }

    /**
     * level is the page's 1 to 5: verbose, debug, info, warn, error. As in LogUtil, the levels below
     * warn are written only while logcat is enabled.
     */
    @Override
    public void log(int level, String tag, String msg) {
        if (level < 1 || level > 5) {
            LogUtil.w(TAG, "log: unknown level " + level + ", tag:" + tag);
            return;
        }
        int priority = Log.VERBOSE + level - 1;
        if (priority >= Log.WARN || LogUtil.isDebugMode()) {
            Log.println(priority, tag, msg);
        }
    }

    @Override
    public void logEvent(String eventType, String state, long value, String extra) {
        LogUtil.i(TAG, "logEvent " + eventType + " state:" + state + " value:" + value + " extra:" + extra);
    }

    /**
     * Answers at once when granted; otherwise requests it, after a prompt when isPrompt is set (its
     * negative button answers denied).
     */
    @Override
    public void checkSelfPermission(Activity activity, String permission, boolean isPrompt, String title, String msg,
                                    WAPermissionCallback callback) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            answer(permission, true, callback);
            return;
        }
        if (!isPrompt) {
            request(activity, permission, callback);
            return;
        }
        new AlertDialog.Builder(activity).setTitle(title).setMessage(msg).setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> request(activity, permission, callback))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> answer(permission, false, callback))
                .show();
    }

    private void request(Activity activity, String permission, WAPermissionCallback callback) {
        mPendingPermission = permission;
        mPendingCallback = callback;
        ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE_PERMISSION);
    }

    @Override
    public boolean onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE_PERMISSION) {
            return false;
        }
        WAPermissionCallback callback = mPendingCallback;
        String permission = mPendingPermission;
        mPendingCallback = null;
        mPendingPermission = null;
        // One permission per request; an interrupted request has no results and counts as denied.
        answer(permission, grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED, callback);
        return true;
    }

    private static void answer(String permission, boolean granted, WAPermissionCallback callback) {
        LogUtil.d(TAG, "checkSelfPermission " + permission + " granted:" + granted);
        if (callback != null) {
            callback.onRequestPermissionResult(permission, granted);
        }
    }

    @Override
    public void getAppUpdateLink(WACallback<String> callback) {
        String link = "https://play.google.com/store/apps/details?id="
                + WASdkProperties.getInstance().getApplicationContext().getPackageName();
        StandInData.ok(callback, link, "App update link");
    }
}
