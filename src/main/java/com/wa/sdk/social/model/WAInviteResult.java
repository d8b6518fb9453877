package com.wa.sdk.social.model;

import com.wa.sdk.common.model.WAResult;

import java.util.List;

/**
 * 游戏邀请结果：请求 id，data 为接收者 id 列表。
 */
public class WAInviteResult extends WAResult<List<String>> {

    private String requestId;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
