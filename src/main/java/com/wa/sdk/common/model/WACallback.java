/*
 * Result listener for SDK calls, with a separate onCancel that carries no values.
 */
package com.wa.sdk.common.model;

/**
 * SDK 接口回调。
 */
public interface WACallback<T> {

    void onSuccess(int code, String message, T result);

    void onCancel();

    void onError(int code, String message, T result, Throwable throwable);
}
