/*
 * Sends the shell's log lines to logcat under a shared tag or one the caller gives. One static
 * flag, set by setDebug, mutes only the debug level, and it affects every caller at once.
 */
package com.evtalix.connector.util;

import android.util.Log;

/**
 * H5 游戏壳日志。d 只在 debug 打开（setDebug 非 0）时输出；i、w、e 总是输出。
 */
public final class H5GameLog {

    private static final String TAG = "H5GameLog";

    /**
     * Off until setDebug is called, so earlier debug lines are dropped.
     */
    private static boolean sDebug = false;

    /**
     * @param debug 0 关闭 debug 输出，其它值打开
     */
    public static void setDebug(int debug) {
        sDebug = debug != 0;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (sDebug) {
            Log.d(tag, msg);
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
