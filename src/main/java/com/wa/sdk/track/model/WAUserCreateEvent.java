/*
 * Role-creation event whose constructor records four required parameters and whose setters append
 * optional ones. Trackers see the parameters in the order they were first put.
 */
package com.wa.sdk.track.model;

/**
 * 创角事件。
 */
public class WAUserCreateEvent extends WAGhwEvent {

    public WAUserCreateEvent(String serverId, String gameUserId, String nickname, long registerTime) {
        super("ghw_user_create");
        putValue("serverId", serverId);
        putValue("gameUserId", gameUserId);
        putValue("nickname", nickname);
        // registerTime is stored boxed as a Long, while the setters box ints and a Boolean.
        putValue("registerTime", registerTime);
    }

    public void setRoleType(String roleType) {
        putValue("roleType", roleType);
    }

    public void setGender(int gender) {
        putValue("gender", gender);
    }

    public void setVip(int vip) {
        putValue("vip", vip);
    }

    public void setBindGameGold(int bindGameGold) {
        putValue("bindGameGold", bindGameGold);
    }

    public void setGameGold(int gameGold) {
        putValue("gameGold", gameGold);
    }

    /**
     * Uses the same fighting key as the level event. A second call overwrites the first value.
     */
    public void setFighting(int fighting) {
        putValue("fighting", fighting);
    }

    public void setStatus(boolean status) {
        putValue("status", status);
    }
}
