/*
 * Holds the single log tag shared by the payment logging code.
 */
package com.wa.sdk.wa;

/**
 * 支付相关日志的 tag。
 */
public final class PaymentLogTags {

    public static final String TAG = "WA_PAYMENT";
}
