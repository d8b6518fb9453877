package com.wa.sdk.social.model;

/**
 * 分享内容：链接、标题和描述
 */
public class WAShareContent {

    private String contentUrl;

    private String title;

    private String description;

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
