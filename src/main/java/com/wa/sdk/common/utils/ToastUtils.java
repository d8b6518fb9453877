/*
 * Short toast helper; a null activity is ignored instead of throwing, and the text goes to
 * Toast.makeText unchanged.
 */
package com.wa.sdk.common.utils;

import android.app.Activity;
import android.widget.Toast;

public final class ToastUtils {

    /**
     * Shows on the UI thread, so it may be called from any thread.
     */
    public static void showShortToast(final Activity activity, final String msg) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show());
    }
}
