/*
 * Fixed-name event carrying a single level parameter, set at construction.
 */
package com.wa.sdk.track.model;

/**
 * 跳转等级事件。
 */
public class WALvXEvent extends WAGhwEvent {

    public WALvXEvent(int level) {
        super("ghw_self_lv_x");
        putValue("level", level);
    }
}
