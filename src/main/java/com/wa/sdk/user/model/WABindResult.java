/*
 * Describes a finished binding: the platform, the user id on that platform, its access token, and
 * the email and mobile.
 */
package com.wa.sdk.user.model;

import com.wa.sdk.common.model.WAResult;

/**
 * 绑定结果
 */
public class WABindResult extends WAResult<String> {

    private String platform;

    /**
     * Used together with the platform name to unbind this account later, as the binding test does.
     */
    private String platformUserId;

    private String email;

    /**
     * Holds the same token that WABindCallback.onBindingAccount receives for this binding, which
     * the test checks.
     */
    private String accessToken;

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

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getMobile() {
        return mobile;
    }
}
