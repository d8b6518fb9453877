/*
 * Logs this app's package name, version name and version code once, reading them from the package
 * manager. It keeps no state, and its only output goes to H5GameLog.
 */
package com.evtalix.connector.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

/**
 * 应用包信息。
 */
public final class AppPackageInfo {

    /**
     * 读取本应用的包名和版本并打印。
     */
    public static void init(Context context) {
        String packageName = context.getPackageName();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            // getLongVersionCode joins the major and minor version code parts, so the logged
            // number is a long and may go past int range.
            H5GameLog.i("AppPackageInfo >> packageName:" + packageName
                    + " versionName:" + info.versionName
                    + " versionCode:" + PackageInfoCompat.getLongVersionCode(info));
        } catch (PackageManager.NameNotFoundException e) {
            H5GameLog.e("AppPackageInfo >> package not found:" + packageName);
        }
    }
}
