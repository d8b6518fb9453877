/*
 * Mutable game-service player with an id and a name, both null until set. WAFriendsResult uses it
 * for friend entries.
 */
package com.wa.sdk.social.model;

/**
 * 游戏服务玩家
 */
public class WAPlayer {

    private String id;

    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
