package com.wa.sdk.social.model;

/**
 * 游戏邀请结果：请求 id，data 为接收者 id 列表。
 */
public class WAInviteResult extends WARequestSendResult {
}
