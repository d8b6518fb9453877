/*
 * Static facade for the core module. initialize loads the SDK properties from the activity and
 * then hands over to the CORE component. The setters write player and server details straight into
 * WASdkProperties, and the privacy calls forward to the component or fall back to null or an
 * error. getClientId keeps a generated identifier in its own preferences file, whether or not a
 * component exists.
 */
package com.wa.sdk.core;

import android.app.Activity;
import android.content.Context;

import com.wa.sdk.common.WASharedPrefHelper;
import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.common.utils.StringUtil;

import java.util.UUID;

/**
 * 核心模块代理类。
 */
public final class WACoreProxy {

    /**
     * Loads the SDK properties, then lets the WINGA CORE component finish the initialization.
     */
    public static void initialize(Activity activity, WACallback<Void> callback) {
        try {
            // The properties must load before waCore, because the factory looks components up in
            // them; a failure here stops before any component is created.
            WASdkProperties.getInstance().initialize(activity);
        } catch (IllegalStateException e) {
            // Missing or incomplete meta-data in the manifest.
            LogUtil.e("WA_INTERFACE_4.7.2", "WACoreProxy--initialize failed: " + e.getMessage());
            if (callback != null) {
                // -1 marks a configuration failure, distinct from -102 for a component that cannot
                // be loaded.
                callback.onError(-1, e.getMessage(), null, e);
            }
            return;
        }
        final WAICore core = waCore();
        if (core == null) {
            if (callback != null) {
                callback.onError(-102, "Initialize api not supported : load api failed", null, null);
            }
            return;
        }
        // From here the component owns the callback; this proxy reports nothing further.
        core.initialize(activity, callback);
    }

    public static void setServerId(String serverId) {
        WASdkProperties.getInstance().setServerId(serverId);
    }

    public static void setGameUserId(String gameUserId) {
        WASdkProperties.getInstance().setGameUserId(gameUserId);
    }

    public static void setLevel(int level) {
        WASdkProperties.getInstance().setLevel(level);
    }

    public static void setNickname(String nickname) {
        WASdkProperties.getInstance().setGameUserNickname(nickname);
    }

    public static void setDebugMode(boolean debugMode) {
        WASdkProperties.getInstance().setDebugMode(debugMode);
    }

    /**
     * The stored client id; a new UUID is made and stored the first time.
     */
    public static String getClientId(Context context) {
        WASharedPrefHelper helper = WASharedPrefHelper.newInstance(context, "wa_sdk_config");
        // An empty default lets isEmpty catch both a missing key and a stored empty string.
        String clientId = helper.getString("wa_sdk_client_id", "");
        if (StringUtil.isEmpty(clientId)) {
            clientId = UUID.randomUUID().toString();
            // apply updates memory at once, so the next call in this process returns the same id
            // before the disk write ends.
            helper.saveString("wa_sdk_client_id", clientId);
        }
        return clientId;
    }

    public static String getPrivacyUrl(Activity activity) {
        final WAICore core = waCore();
        // Null means no core component, so callers must handle a null URL.
        return core == null ? null : core.getPrivacyUrl(activity);
    }

    public static String getPrivacyUpdateTime(Activity activity) {
        final WAICore core = waCore();
        return core == null ? null : core.getPrivacyUpdateTime(activity);
    }

    public static void showPrivacyUI(Activity activity, WACallback<WAResult> callback) {
        final WAICore core = waCore();
        if (core == null) {
            if (callback != null) {
                callback.onError(-102, "Privacy api not supported : load api failed", null, null);
            }
            return;
        }
        core.showPrivacyUI(activity, callback);
    }

    private static WAICore waCore() {
        // The cast requires the registered CORE class to extend WAICore.
        final WAICore core = (WAICore) WAComponentFactory.createComponent("WINGA", "CORE");
        if (core == null) {
            LogUtil.e("WA_INTERFACE_4.7.2", "Not Support CORE module in CHANNEL_WA");
        }
        return core;
    }
}
