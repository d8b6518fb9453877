/*
 * Base customer-service component whose defaults answer false and never call the callback until a
 * subclass overrides them.
 */
package com.wa.sdk.csc;

import com.wa.sdk.common.model.WACallback;

/**
 * 客服组件
 */
public abstract class WAICsc {

    public boolean isOpenAiHelp() {
        return false;
    }

    public void openAiHelpV2() {
    }

    public void setSDKLanguage(String language) {
    }

    public void getUnreadMessageCount(WACallback<Integer> callback) {
    }
}
