/*
 * Fixed-name event whose parameter map stays empty.
 */
package com.wa.sdk.track.model;

/**
 * 新手引导完成事件，不带参数。
 */
public class WATutorialCompletedEvent extends WAGhwEvent {

    public WATutorialCompletedEvent() {
        super("ghw_self_tutorial_completed");
    }
}
