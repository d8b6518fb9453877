/*
 * Runs one SDK server call off the main thread. doInBackground builds the URL from WASdkProperties
 * and the path, posts the pre-encoded params through HttpRequest.post, and turns the reply into a
 * WAResult. onPostExecute then sends that result to the callback on the main thread. The exception
 * from a failed request is kept in a field between the two phases and passed to onError; execute
 * arguments are ignored, since all input comes through the constructor.
 */
package com.wa.sdk.common.http;

import android.net.Uri;
import android.os.AsyncTask;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.core.WASdkProperties;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * POSTs form params to the SDK server (base URL + path) and reads the answer {code, msg, data}.
 * Code 200 goes to onSuccess, anything else to onError. Both receive a WAResult whose data is the
 * answer's "data" object (an empty object when the answer has none; null after an HTTP error status,
 * an IO error or an answer that is not JSON).
 */
public class HttpTask extends AsyncTask<String, Void, WAResult<JSONObject>> {

    /** Code for a request that got no readable answer: an IO or JSON error. */
    private static final int CODE_REQUEST_ERROR = -1;

    private final String mPath;

    /**
     * An already encoded form string that is sent as is; getRequestParams builds one from a map.
     */
    private final String mParams;

    private final WACallback<WAResult<JSONObject>> mCallback;

    /**
     * Set only on the worker thread for an IO or JSON failure and read afterwards in
     * onPostExecute; it stays null for an HTTP error status or a non-200 server code.
     */
    private Throwable mThrowable;

    public HttpTask(String path, String params, WACallback<WAResult<JSONObject>> callback) {
        mPath = path;
        mParams = params;
        mCallback = callback;
    }

    /**
     * The url-encoded form string in the map's order; a null value is sent empty.
     * Example: {a=1, b=x y} gives "a=1&b=x%20y".
     */
    public static String getRequestParams(LinkedHashMap<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            Object value = entry.getValue();
            // Uri.encode escapes everything except letters, digits and "_-!.~'()*", so an '&' or
            // '=' inside a key or value cannot split a pair.
            sb.append(Uri.encode(entry.getKey())).append('=').append(Uri.encode(value == null ? "" : String.valueOf(value)));
        }
        return sb.toString();
    }

    @Override
    protected WAResult<JSONObject> doInBackground(String... args) {
        // The path is joined by plain concatenation, so the slash between base and path must come
        // from one of them.
        String url = WASdkProperties.getInstance().getSdkRequestBaseUrl() + mPath;
        WAResult<JSONObject> result = new WAResult<>();
        try {
            HttpResult<String> httpResult = HttpRequest.post("WA_INTERFACE_4.7.2", url, mParams);
            if (httpResult.getResponseCode() != 200) {
                // An HTTP error status is handed on as the code.
                result.setCode(httpResult.getResponseCode());
                result.setMessage("Http request error.");
                return result;
            }
            JSONObject json = new JSONObject(httpResult.getResponseData());
            // A reply without "code" gets -1, the same as a failed request; {"msg":"x"} yields
            // code -1, message "x" and an empty data object.
            result.setCode(json.optInt("code", CODE_REQUEST_ERROR));
            result.setMessage(json.optString("msg"));
            // optJSONObject gives null when "data" is missing or is not an object, such as a
            // string or array, so those replies get an empty object too.
            JSONObject data = json.optJSONObject("data");
            result.setData(data == null ? new JSONObject() : data);
        } catch (IOException | JSONException e) {
            LogUtil.e("WA_INTERFACE_4.7.2", "HttpTask--request " + url + " failed: " + LogUtil.getStackTrace(e));
            mThrowable = e;
            result.setCode(CODE_REQUEST_ERROR);
            result.setMessage("Http request error.");
        }
        return result;
    }

    @Override
    protected void onPostExecute(WAResult<JSONObject> result) {
        if (mCallback == null) {
            return;
        }
        // Only server code 200 counts as success; an HTTP 200 reply carrying code 0 or 500 goes to
        // onError along with its parsed data.
        if (result.getCode() == 200) {
            mCallback.onSuccess(result.getCode(), result.getMessage(), result);
        } else {
            mCallback.onError(result.getCode(), result.getMessage(), result, mThrowable);
        }
    }
}
