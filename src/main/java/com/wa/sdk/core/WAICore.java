/*
 * Declares the core component's initialization, privacy-policy and review entry points as
 * overridable methods. The base bodies do nothing or return null, so a subclass overrides only
 * what its platform supports.
 */
package com.wa.sdk.core;

import android.app.Activity;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;

/**
 * 核心组件：初始化、隐私协议和评论。
 */
public abstract class WAICore {

    public void initialize(Activity activity, WACallback<Void> callback) {
    }

    public String getPrivacyUrl(Activity activity) {
        return null;
    }

    public String getPrivacyUpdateTime(Activity activity) {
        return null;
    }

    public void showPrivacyUI(Activity activity, WACallback<WAResult> callback) {
    }

    public void openReview(Activity activity, WACallback<Boolean> callback) {
    }
}
