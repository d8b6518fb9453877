package com.wa.sdk.social.model;

/**
 * 礼物请求结果：请求 id，data 为接收者 id 列表。
 */
public class WAGiftingResult extends WARequestSendResult {
}
