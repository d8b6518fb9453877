/*
 * Holds the SDK version string as one compile-time constant.
 */
package com.wa.sdk.wa;

public final class WASdkVersion {

    public static final String SDK_VER = "4.7.2";
}
