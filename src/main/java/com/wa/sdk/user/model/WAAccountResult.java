/*
 * Carries the answer to the bound-account query: a string result plus the list of bound accounts,
 * which starts empty rather than null.
 */
package com.wa.sdk.user.model;

import com.wa.sdk.common.model.WAResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定账号查询结果
 */
public class WAAccountResult extends WAResult<String> {

    private List<WAAccount> accounts = new ArrayList<>();

    public List<WAAccount> getAccounts() {
        return accounts;
    }

    public void setAccounts(List<WAAccount> accounts) {
        this.accounts = accounts;
    }
}
