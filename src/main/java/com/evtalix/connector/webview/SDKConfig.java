/*
 * Chooses the URL the game page loads and refreshes it in the background. updateMainUrlApi fetches
 * a URL from a configured endpoint on a new thread and stores it in private preferences only when
 * CheckUtil accepts it. getRealGameUrl reads that stored value and falls back to the bundled
 * game_url resource. A call made before the fetch finishes still returns the previous value.
 */
package com.evtalix.connector.webview;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtalix.connector.R;
import com.evtalix.connector.util.CheckUtil;
import com.evtalix.connector.util.H5GameLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 游戏壳配置：SDK 状态和游戏主地址。
 */
public class SDKConfig {

    private static final String PREF_NAME = "h5game_config";
    private static final String KEY_MAIN_URL = "main_url";

    /**
     * Plain shared static flags with no locking; this class never changes them from their false
     * default.
     */
    public static boolean isInitSDK = false;
    public static boolean isNeedLogin = false;

    /**
     * @return 上次 updateMainUrlApi 保存的主地址；没有时为资源 game_url
     */
    public static String getRealGameUrl(Context context) {
        // A missing key gives null, which checkLink rejects, so a fresh install falls through to
        // the resource.
        String mainUrl = prefs(context).getString(KEY_MAIN_URL, null);
        if (CheckUtil.checkLink(mainUrl)) {
            return mainUrl;
        }
        return context.getString(R.string.game_url);
    }

    /**
     * 在后台请求 game_request_main_url_api，返回的地址有效时保存，下次启动加载它。
     */
    public static void updateMainUrlApi(Context context) {
        // The thread keeps only the application context, so it does not hold the passed activity
        // or another short-lived context.
        final Context appContext = context.getApplicationContext();
        final String api = appContext.getString(R.string.game_request_main_url_api);
        // The endpoint is checked first, so an unset or non-http resource never starts a thread.
        if (!CheckUtil.checkLink(api)) {
            H5GameLog.w("updateMainUrlApi >> invalid api:" + api);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String mainUrl;
                try {
                    // trim removes the newline httpGet adds after each line, so a one-line body
                    // becomes the bare URL.
                    mainUrl = httpGet(api).trim();
                } catch (IOException e) {
                    H5GameLog.e("updateMainUrlApi >> request failed:" + e);
                    return;
                }
                // A multi-line or non-URL body fails here, because inner newlines make the URI
                // unparsable, and the stored value stays unchanged.
                if (!CheckUtil.checkLink(mainUrl)) {
                    H5GameLog.w("updateMainUrlApi >> invalid main url:" + mainUrl);
                    return;
                }
                // apply writes to disk asynchronously, but getRealGameUrl sees the new value in
                // memory at once.
                prefs(appContext).edit().putString(KEY_MAIN_URL, mainUrl).apply();
                H5GameLog.i("updateMainUrlApi >> saved main url:" + mainUrl);
            }
        }).start();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    // GET 请求，返回响应体；非 200 时抛 IOException
    private static String httpGet(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Ten seconds to connect and ten for each read, so a stalled endpoint ends as an
        // IOException on the worker thread.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("response code " + code);
            }
            StringBuilder body = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                // readLine strips line endings and each line gets '\n' back, so a non-empty body
                // always ends with a newline.
                while ((line = reader.readLine()) != null) {
                    body.append(line).append('\n');
                }
            }
            return body.toString();
        } finally {
            // Runs on every path, including the throw for a non-200 status.
            connection.disconnect();
        }
    }
}
