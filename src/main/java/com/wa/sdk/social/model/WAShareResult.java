/*
 * Adds a settable platform string to a result whose payload is the shared WAShareContent.
 */
package com.wa.sdk.social.model;

import com.wa.sdk.common.model.WAResult;

/**
 * 分享结果：分享的平台，data 为分享的内容。
 */
public class WAShareResult extends WAResult<WAShareContent> {

    private String platform;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
