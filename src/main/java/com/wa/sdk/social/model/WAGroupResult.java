package com.wa.sdk.social.model;

import com.wa.sdk.common.model.WAResult;

import java.util.List;
import java.util.Map;

/**
 * 群组列表；data 的每一项是一个条目的字段。
 */
public class WAGroupResult extends WAResult<List<Map<String, Object>>> {
}
