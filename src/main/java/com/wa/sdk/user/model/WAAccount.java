/*
 * Holds one platform account bound to a user, as listed by the bound-account query: the platform
 * name, that platform's user id, and the email and mobile.
 */
package com.wa.sdk.user.model;

/**
 * 绑定的渠道账号
 */
public class WAAccount {

    private String platform;

    private String platformUserId;

    private String email;

    private String mobile;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatformUserId() {
        return platformUserId;
    }

    public void setPlatformUserId(String platformUserId) {
        this.platformUserId = platformUserId;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }
}
