/*
 * Sends blocking form-encoded POST requests over HttpURLConnection and returns the status with the
 * body decoded as UTF-8. httpPostRequest encodes a map through HttpTask.getRequestParams and then
 * calls post, which HttpTask also calls directly with a body it has already encoded. read drains
 * whichever stream the status selects.
 */
package com.wa.sdk.common.http;

import com.wa.sdk.common.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 同步 HTTP 请求，须在后台线程调用。
 */
public final class HttpRequest {

    private static final int TIMEOUT_MS = 15000;

    /**
     * Form POST of the url-encoded params. The body of an error status is read from the error
     * stream, and is "" when there is none.
     */
    public static HttpResult<String> httpPostRequest(String tag, String url, Map<String, ?> params) throws IOException {
        // Copying into a LinkedHashMap keeps the caller map's iteration order for encoding; a null
        // map throws NullPointerException here.
        return post(tag, url, HttpTask.getRequestParams(new LinkedHashMap<String, Object>(params)));
    }

    /**
     * Posts an already encoded form body; HttpTask uses it too.
     */
    static HttpResult<String> post(String tag, String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // Must be set before getOutputStream, or the connection will not accept a request
            // body.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // Network failures throw, but a 4xx or 5xx status returns normally with its code.
            int code = connection.getResponseCode();
            LogUtil.d(tag, "POST " + url + " -> " + code);
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            return new HttpResult<>(code, in == null ? "" : read(in));
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        // try-with-resources closes the passed stream after reading, so callers need not close it.
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // Bytes are collected first and decoded once, so a multi-byte character split across
            // two 4096-byte reads stays intact.
            return out.toString("UTF-8");
        }
    }
}
