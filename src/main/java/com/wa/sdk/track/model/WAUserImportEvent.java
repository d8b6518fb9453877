/*
 * Builds the ghw_user_import tracking event and stores the server id, game user id, nickname,
 * level and first-enter flag as its values.
 */
package com.wa.sdk.track.model;

/**
 * 用户导入（进入游戏）事件。
 */
public class WAUserImportEvent extends WAGhwEvent {

    public WAUserImportEvent(String serverId, String gameUserId, String nickname, int level, boolean isFirstEnter) {
        super("ghw_user_import");
        putValue("serverId", serverId);
        putValue("gameUserId", gameUserId);
        putValue("nickname", nickname);
        putValue("level", level);
        putValue("isFirstEnter", isFirstEnter);
    }
}
