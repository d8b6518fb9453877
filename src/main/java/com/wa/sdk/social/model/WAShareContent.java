/*
 * Mutable share payload holding one content URL, which stays null until set.
 */
package com.wa.sdk.social.model;

/**
 * 分享内容：链接
 */
public class WAShareContent {

    private String contentUrl;

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }
}
