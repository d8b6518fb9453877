/*
 * Static wrapper over android.util.Log with one process-wide flag that gates debug, info and
 * verbose lines, while error and warning lines always print. getStackTrace turns a throwable's
 * full trace into a string for log messages.
 */
package com.wa.sdk.common.utils;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * SDK 日志。错误和警告总是输出；debug、info 和 verbose 只在调试模式（logcat 打开）下输出。
 */
public final class LogUtil {

    /**
     * Off by default, so until setDebugMode(true) only e and w reach logcat.
     */
    private static boolean sDebugMode = false;

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    public static boolean isDebugMode() {
        return sDebugMode;
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (sDebugMode) {
            Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (sDebugMode) {
            Log.d(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (sDebugMode) {
            Log.v(tag, msg);
        }
    }

    public static String getStackTrace(Throwable throwable) {
        StringWriter writer = new StringWriter();
        // The trace includes causes and suppressed exceptions, so the string can span many lines.
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
