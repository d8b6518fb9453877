/*
 * Answers a request to delete the account: it gives the token that cancelRequestDeleteAccount
 * needs and the scheduled deletion time as a long.
 */
package com.wa.sdk.user.model;

import com.wa.sdk.common.model.WAResult;

/**
 * 申请删除账号结果；deleteToken 用于取消申请。
 */
public class WADeleteResult extends WAResult<Void> {

    private String deleteToken;

    private long deleteDate;

    public String getDeleteToken() {
        return deleteToken;
    }

    public void setDeleteToken(String deleteToken) {
        this.deleteToken = deleteToken;
    }

    public long getDeleteDate() {
        return deleteDate;
    }

    public void setDeleteDate(long deleteDate) {
        this.deleteDate = deleteDate;
    }
}
