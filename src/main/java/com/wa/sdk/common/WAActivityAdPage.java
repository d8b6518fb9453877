package com.wa.sdk.common;

/**
 * 活动广告页。WAICommon.getActivityAdPage 的返回类型，目前没有渠道提供。
 */
public class WAActivityAdPage {
}
