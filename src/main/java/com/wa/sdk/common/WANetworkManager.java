/*
 * Singleton that reports the current network through the system connectivity service. It uses the
 * application context stored in WASdkProperties, so it returns data only after that context has
 * been set.
 */
package com.wa.sdk.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.wa.sdk.core.WASdkProperties;

/**
 * 网络状态。
 */
public final class WANetworkManager {

    private static WANetworkManager mInstance;

    private WANetworkManager() {
    }

    public static synchronized WANetworkManager getInstance() {
        if (mInstance == null) {
            mInstance = new WANetworkManager();
        }
        return mInstance;
    }

    /**
     * The active network, or null when there is none or the SDK has no context yet.
     */
    public NetworkInfo getCurrentNetwork() {
        Context context = WASdkProperties.getInstance().getApplicationContext();
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service is treated like no network instead of throwing.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
