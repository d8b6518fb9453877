/*
 * Carries a successful sign-in: the user id and session token, the platform used with its own user
 * id and token, and account flags for age, guest and binding state, real-name status and deletion.
 * It extends WAResult with no payload type, so the code and message come from the base class.
 * Everything else lives in these fields, which stay 0, false or null until they are set.
 */
package com.wa.sdk.user.model;

import com.wa.sdk.common.model.WAResult;

/**
 * 登录结果
 */
public class WALoginResult extends WAResult<Void> {

    private String userId;

    /**
     * After sign-in this equals the token in WASdkLogin's session, as the login test checks.
     */
    private String token;

    private String platform;

    private String platformUserId;

    private String platformToken;

    private int age;

    /**
     * Reads 1 after the account has asked to be deleted, according to the deletion test.
     */
    private int applyDeleteStatus;

    /**
     * A time in milliseconds; after a deletion request it lies in the future when compared with
     * System.currentTimeMillis in the test.
     */
    private long deleteDate;

    private int gameAddiction;

    private boolean isBindAccount;

    /**
     * True for accounts made by createNewAccount and for the device's guest sign-in.
     */
    private boolean isGuestAccount;

    private int userFlag;

    private int userRealNameStatus;

    private int userStatus;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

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

    public String getPlatformToken() {
        return platformToken;
    }

    public void setPlatformToken(String platformToken) {
        this.platformToken = platformToken;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getApplyDeleteStatus() {
        return applyDeleteStatus;
    }

    public void setApplyDeleteStatus(int applyDeleteStatus) {
        this.applyDeleteStatus = applyDeleteStatus;
    }

    public long getDeleteDate() {
        return deleteDate;
    }

    public void setDeleteDate(long deleteDate) {
        this.deleteDate = deleteDate;
    }

    public int getGameAddiction() {
        return gameAddiction;
    }

    public boolean getIsBindAccount() {
        return isBindAccount;
    }

    public void setIsBindAccount(boolean isBindAccount) {
        this.isBindAccount = isBindAccount;
    }

    public boolean getIsGuestAccount() {
        return isGuestAccount;
    }

    public void setIsGuestAccount(boolean isGuestAccount) {
        this.isGuestAccount = isGuestAccount;
    }

    public int getUserFlag() {
        return userFlag;
    }

    public int getUserRealNameStatus() {
        return userRealNameStatus;
    }

    public void setUserRealNameStatus(int userRealNameStatus) {
        this.userRealNameStatus = userRealNameStatus;
    }

    public int getUserStatus() {
        return userStatus;
    }
}
