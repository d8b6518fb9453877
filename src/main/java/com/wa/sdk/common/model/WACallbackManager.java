/*
 * Process-wide registry that maps a request code to the callback waiting for that activity result.
 * Forwarded results are looked up by code and answered by the callback, so a callback must be
 * registered before its result arrives, or onActivityResult answers false.
 */
package com.wa.sdk.common.model;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * 按 requestCode 保存等待 Activity 结果的回调。
 */
public final class WACallbackManager {

    /**
     * Answers one activity result; returns true when it handled it.
     */
    public interface CallbackImpl {
        boolean onActivityResult(int resultCode, Intent data);
    }

    private static WACallbackManager mInstance;

    /**
     * A HashMap guarded by this object's lock; every access happens inside a synchronized method
     * or block.
     */
    private final Map<Integer, CallbackImpl> mCallbacks = new HashMap<>();

    private WACallbackManager() {
    }

    public static synchronized WACallbackManager getInstance() {
        if (mInstance == null) {
            mInstance = new WACallbackManager();
        }
        return mInstance;
    }

    /**
     * Replaces any callback already kept for this request code. It stays until unregistered.
     */
    public synchronized void registerCallback(int requestCode, CallbackImpl callback) {
        mCallbacks.put(requestCode, callback);
    }

    public synchronized void unregisterCallback(int requestCode) {
        mCallbacks.remove(requestCode);
    }

    /**
     * Hands the result to the callback waiting for requestCode. False when none waits, otherwise
     * the callback's answer.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        CallbackImpl callback;
        // The lookup is locked but the call is not, so a callback can register or unregister codes
        // from inside onActivityResult, even removing itself, without deadlock.
        synchronized (this) {
            callback = mCallbacks.get(requestCode);
        }
        return callback != null && callback.onActivityResult(resultCode, data);
    }
}
