/*
 * Receives each way a game review can end, with one method per outcome.
 */
package com.wa.sdk.user.model;

/**
 * 游戏评价回调
 */
public interface WAGameReviewCallback {

    void onError(int code, String message);

    void onReject();

    void onOpenAiHelp();

    void onReviewComplete();
}
