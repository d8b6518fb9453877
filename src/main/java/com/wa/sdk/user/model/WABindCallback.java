/*
 * Reports a binding in steps: the platform sign-in, then the token being bound, then the result.
 */
package com.wa.sdk.user.model;

import com.wa.sdk.common.model.WACallback;

/**
 * 绑定账号回调：渠道登录和绑定两个阶段，最后是绑定结果。
 */
public interface WABindCallback extends WACallback<WABindResult> {

    void onLoginAccount(String platform);

    void onBindingAccount(String accessToken, String platform);
}
