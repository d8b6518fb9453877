package com.wa.sdk.social.model;

import com.wa.sdk.common.model.WAResult;

/**
 * 成就更新结果
 */
public class WAUpdateAchievementResult extends WAResult<Void> {

    private String achievementId;

    private int state;

    public String getAchievementId() {
        return achievementId;
    }

    public void setAchievementId(String achievementId) {
        this.achievementId = achievementId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
