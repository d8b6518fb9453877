/*
 * Lazily created singleton holding one Handler on the main looper, used to hand tasks to the main
 * thread from any thread.
 */
package com.wa.sdk.common;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程执行器。
 */
public final class WAExecutor {

    private static WAExecutor mInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private WAExecutor() {
    }

    /**
     * synchronized so two first callers cannot each create an instance.
     */
    public static synchronized WAExecutor getInstance() {
        if (mInstance == null) {
            mInstance = new WAExecutor();
        }
        return mInstance;
    }

    /**
     * Always posts, so the task runs later on the main thread even when called from it.
     */
    public void runOnMainThread(Runnable runnable) {
        mMainHandler.post(runnable);
    }
}
