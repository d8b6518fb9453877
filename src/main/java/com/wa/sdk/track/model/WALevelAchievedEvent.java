/*
 * Level event that always carries level and can add score and fighting through setters.
 */
package com.wa.sdk.track.model;

/**
 * 升级事件。
 */
public class WALevelAchievedEvent extends WAGhwEvent {

    public WALevelAchievedEvent(int level) {
        super("ghw_level_achieved");
        putValue("level", level);
    }

    /**
     * Calling a setter again replaces the earlier value under the same key.
     */
    public void setScore(int score) {
        putValue("score", score);
    }

    public void setFighting(int fighting) {
        putValue("fighting", fighting);
    }
}
