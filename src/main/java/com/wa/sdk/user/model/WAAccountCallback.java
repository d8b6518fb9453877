/*
 * Receives the account manager's reports on three separate kinds of change, each through its own
 * method.
 */
package com.wa.sdk.user.model;

import com.wa.sdk.common.model.WAResult;

/**
 * 账号管理面板回调：登录账号、绑定账号和实名认证的变化。
 */
public interface WAAccountCallback {

    void onLoginAccountChanged(WALoginResult result);

    void onBoundAccountChanged(boolean binding, WABindResult result);

    void onRealNameAuthChanged(WAResult<WACertificationInfo> result);
}
