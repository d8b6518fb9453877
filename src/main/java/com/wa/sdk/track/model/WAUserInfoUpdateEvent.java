/*
 * Builds the ghw_user_info_update tracking event around a nickname; vip, role type and status are
 * added as values only when their setters are called.
 */
package com.wa.sdk.track.model;

/**
 * 用户信息修改事件。
 */
public class WAUserInfoUpdateEvent extends WAGhwEvent {

    public WAUserInfoUpdateEvent(String nickname) {
        super("ghw_user_info_update");
        putValue("nickname", nickname);
    }

    public void setVip(int vip) {
        putValue("vip", vip);
    }

    public void setRoleType(String roleType) {
        putValue("roleType", roleType);
    }

    public void setStatus(boolean status) {
        putValue("status", status);
    }
}
