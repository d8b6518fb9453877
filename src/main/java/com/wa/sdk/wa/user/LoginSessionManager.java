package com.wa.sdk.wa.user;

import com.wa.sdk.common.model.WACallback;

/**
 * 登录会话：请求因会话出错时尝试续期。
 */
public interface LoginSessionManager {

    /**
     * Renews the session when code says it has expired, then runs retry. Returns false when
     * nothing was renewed, so the caller handles the error itself and answers its callback.
     */
    boolean refreshToken(int code, WACallback<?> callback, Runnable retry);
}
