// Stand-in support: answers the stand-ins' callbacks (ok, fail) and reads their data file,
// assets/standin_data.json, which holds what the platform services would answer from their servers
// (catalogue, privacy, client parameters, ...).
package com.wa.sdk.standin;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.core.WASdkProperties;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

final class StandInData {

    static final int CODE_OK = 200;

    private static JSONObject sData;

    /** The data file's section of that name. */
    static synchronized JSONObject get(String section) {
        if (sData == null) {
            try (InputStream in = WASdkProperties.getInstance().getApplicationContext().getAssets().open("standin_data.json")) {
                sData = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new IllegalStateException("standin_data.json unreadable", e);
            }
        }
        return sData.optJSONObject(section);
    }

    /** Answers onSuccess with CODE_OK, which goes with the message into data when it is a result. */
    static <R> void ok(WACallback<? super R> callback, R data, String message) {
        LogUtil.d("WA_INTERFACE_4.7.2", "StandIn--" + message);
        label(data, CODE_OK, message);
        if (callback != null) {
            callback.onSuccess(CODE_OK, message, data);
        }
    }

    /** Answers onError, with the code and message put into data when it is a result. */
    static <R> void fail(WACallback<? super R> callback, R data, int code, String message) {
        LogUtil.w("WA_INTERFACE_4.7.2", "StandIn--" + message);
        label(data, code, message);
        if (callback != null) {
            callback.onError(code, message, data, null);
        }
    }

    private static void label(Object data, int code, String message) {
        if (data instanceof WAResult) {
            ((WAResult<?>) data).setCode(code);
            ((WAResult<?>) data).setMessage(message);
        }
    }
}
