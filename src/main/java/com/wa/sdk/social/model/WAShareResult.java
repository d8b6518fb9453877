package com.wa.sdk.social.model;

import com.wa.sdk.common.model.WAResult;

/**
 * 分享结果
 */
public class WAShareResult extends WAResult<Void> {

    private String postId;

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }
}
