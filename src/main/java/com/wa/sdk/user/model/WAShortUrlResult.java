/*
 * Carries the user center notice: the user id, the character id, the notice text and a short link.
 */
package com.wa.sdk.user.model;

import com.wa.sdk.common.model.WAResult;

/**
 * 用户中心短链接结果
 */
public class WAShortUrlResult extends WAResult<String> {

    private String uid;

    private String info;

    private String shortUrl;

    /**
     * Holds the game user id set through setGameUserId, as the notice test shows.
     */
    private String characterId;

    public WAShortUrlResult() {
    }

    /**
     * Used for failures: it passes the code and message straight to WAResult and leaves the notice
     * fields null.
     */
    public WAShortUrlResult(int code, String message) {
        super(code, message);
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public String getCharacterId() {
        return characterId;
    }

    public void setCharacterId(String characterId) {
        this.characterId = characterId;
    }
}
