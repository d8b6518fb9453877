package com.wa.sdk;

/**
 * 活动统计。WAICommon.getActivityAnalytics 的返回类型，目前没有渠道提供。
 */
public class WAActivityAnalytics {
}
