/*
 * Immutable pair of an HTTP status and a response value; the constructor is package-private, so
 * only the http package builds one.
 */
package com.wa.sdk.common.http;

/**
 * HTTP 响应：状态码和内容。
 */
public class HttpResult<T> {

    private final int mResponseCode;

    private final T mResponseData;

    HttpResult(int responseCode, T responseData) {
        mResponseCode = responseCode;
        mResponseData = responseData;
    }

    public int getResponseCode() {
        return mResponseCode;
    }

    public T getResponseData() {
        return mResponseData;
    }
}
