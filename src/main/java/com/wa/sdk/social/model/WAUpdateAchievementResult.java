/*
 * Result with no payload, its data typed Void, that carries the achievement fields through plain
 * setters instead. The id and state stay null and the step count stays 0 until whoever builds the
 * result sets them, since nothing here fills them in.
 */
package com.wa.sdk.social.model;

import com.wa.sdk.common.model.WAResult;

/**
 * 成就更新结果：成就 id、状态（HIDDEN、REVEALED、UNLOCKED）和已完成的步数。
 */
public class WAUpdateAchievementResult extends WAResult<Void> {

    private String achievementId;

    private String state;

    private int steps;

    public String getAchievementId() {
        return achievementId;
    }

    public void setAchievementId(String achievementId) {
        this.achievementId = achievementId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }
}
