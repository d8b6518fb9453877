/*
 * A string of spaces counts as not empty; only null or zero length does.
 */
package com.wa.sdk.common.utils;

public final class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
