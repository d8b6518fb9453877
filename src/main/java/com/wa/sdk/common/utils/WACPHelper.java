/*
 * Logs integration hints under the SDK tag. The mode check reads WASdkProperties, but LogUtil.d
 * prints only when LogUtil's own separate flag is on.
 */
package com.wa.sdk.common.utils;

import com.wa.sdk.core.WASdkProperties;

/**
 * 接入提示。
 */
public final class WACPHelper {

    /**
     * A warning in debug mode, otherwise a debug line.
     */
    public static void tipsDebug(String tip) {
        if (WASdkProperties.getInstance().isDebugMode()) {
            LogUtil.w("WA_INTERFACE_4.7.2", tip);
        } else {
            LogUtil.d("WA_INTERFACE_4.7.2", tip);
        }
    }
}
