package com.wa.sdk.social.model;

import com.wa.sdk.common.model.WAResult;

import java.util.List;

/**
 * 好友列表；data 为好友（id 和名字）。
 */
public class WAFriendsResult extends WAResult<List<WAPlayer>> {
}
