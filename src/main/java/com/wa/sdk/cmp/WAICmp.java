/*
 * Base for the consent component; by default nothing happens, and checkPreferences never calls its
 * callback unless a subclass overrides it.
 */
package com.wa.sdk.cmp;

import androidx.fragment.app.FragmentActivity;

import com.wa.sdk.common.model.WACallback;

/**
 * 告知CMP 组件
 */
public abstract class WAICmp {

    public void showPreferences(FragmentActivity activity) {
    }

    public void checkPreferences(WACallback<Boolean> callback) {
    }
}
