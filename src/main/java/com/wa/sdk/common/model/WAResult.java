/*
 * Mutable holder of an int code, a message and typed data, passed through WACallback methods;
 * HttpTask fills it from server replies.
 */
package com.wa.sdk.common.model;

/**
 * SDK 结果：状态码、信息和数据。
 */
public class WAResult<T> {

    private int code;

    private String message;

    private T data;

    /**
     * Leaves code at 0 and both message and data null.
     */
    public WAResult() {
    }

    public WAResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Data is printed through its own toString; for a JSONObject that is its JSON text.
        return "code=" + code + ", message=" + message + ", data=" + data;
    }
}
