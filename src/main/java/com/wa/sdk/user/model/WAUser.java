/*
 * Describes a user on one platform: its id and name, the platform, the linked ghw user id, group,
 * phone, picture and last invite time.
 */
package com.wa.sdk.user.model;

/**
 * 渠道用户信息
 */
public class WAUser {

    /**
     * For the WINGA platform this equals the signed-in user id, as the account info test checks.
     */
    private String id;

    private String name;

    private String platform;

    private String ghwUserId;

    private String group;

    private String phone;

    private String picture;

    /**
     * Stored as a long and only read through its getter here.
     */
    private long lastInvitedTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getGhwUserId() {
        return ghwUserId;
    }

    public void setGhwUserId(String ghwUserId) {
        this.ghwUserId = ghwUserId;
    }

    public String getGroup() {
        return group;
    }

    public String getPhone() {
        return phone;
    }

    public String getPicture() {
        return picture;
    }

    public long getLastInvitedTime() {
        return lastInvitedTime;
    }
}
