package com.wa.sdk.social.model;

import com.wa.sdk.common.model.WAResult;

import java.util.Map;

/**
 * 成就列表；data 为成就 id 到状态（HIDDEN、REVEALED、UNLOCKED）的映射。
 */
public class WALoadAchievementResult extends WAResult<Map<String, String>> {
}
