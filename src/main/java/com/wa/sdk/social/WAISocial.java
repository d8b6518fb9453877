/*
 * Base social component that gathers sharing, invitations, Facebook gifts and requests, friends,
 * game-service achievements, groups and rankings behind overridable methods. Every body is empty,
 * so a subclass overrides only what its platform supports. Any method left alone never invokes its
 * callback, which leaves a waiting caller without an answer. The result types fix the payload
 * shape: requests, gifts and invites yield a request id plus recipient ids, list queries yield
 * lists of field maps, and achievement updates report an id, a state and a step count.
 */
package com.wa.sdk.social;

import android.app.Activity;
import android.content.Intent;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.social.model.WAFBGameRequestResult;
import com.wa.sdk.social.model.WAFBGraphObjectResult;
import com.wa.sdk.social.model.WAFriendsResult;
import com.wa.sdk.social.model.WAGiftingResult;
import com.wa.sdk.social.model.WAGroupResult;
import com.wa.sdk.social.model.WAInviteResult;
import com.wa.sdk.social.model.WALoadAchievementResult;
import com.wa.sdk.social.model.WAPlayer;
import com.wa.sdk.social.model.WARankResult;
import com.wa.sdk.social.model.WARequestSendResult;
import com.wa.sdk.social.model.WAShareContent;
import com.wa.sdk.social.model.WAShareResult;
import com.wa.sdk.social.model.WAUpdateAchievementResult;

import java.util.Collection;
import java.util.List;

/**
 * 社交模块组件
 */
public abstract class WAISocial {

    /**
     * 分享
     */
    public void share(Activity activity, WAShareContent content, boolean hasUI, String extra, WACallback<WAShareResult> callback) {
    }

    /**
     * 邀请
     */
    public void appInvite(Activity activity, String title, String content, WACallback<WAResult> callback) {
    }

    /**
     * Answers with a WAFriendsResult whose data is a list of WAPlayer. cacheHours is passed
     * through for the subclass to use.
     */
    public void queryInvitableFriends(Activity activity, long cacheHours, WACallback<WAFriendsResult> callback) {
    }

    /**
     * Full form of the request; the overload below drops actionType, targetId and recipients. In
     * both overloads the callback comes before targetData, so the last argument is data, not the
     * callback.
     */
    public void sendRequest(Activity activity, String title, String message, String actionType, String targetId,
                            List<String> recipients, WACallback<WARequestSendResult> callback, String targetData) {
    }

    public void sendRequest(Activity activity, String title, String message, WACallback<WARequestSendResult> callback, String targetData) {
    }

    /**
     * Answers with a WAInviteResult, a WARequestSendResult subtype carrying the request id and the
     * recipient ids.
     */
    public void gameInvite(Activity activity, String title, String message, List<String> recipients, WACallback<WAInviteResult> callback) {
    }

    /**
     * Accepts any Collection of user ids and, unlike most methods here, needs no Activity.
     */
    public void createInviteRecord(String eventId, Collection<String> userIds, WACallback<WAResult> callback) {
    }

    public void inviteInstallReward(Activity activity, WACallback<WAResult> callback) {
    }

    public void inviteEventReward(String eventId, WACallback<WAResult> callback) {
    }

    /**
     * Facebook 礼物和请求
     */
    public void fbSendGift(Activity activity, String title, String message, String giftId, List<String> uToIds, WACallback<WAGiftingResult> callback) {
    }

    /**
     * Shares WAGiftingResult with fbSendGift, but the slot that holds giftId there holds extra
     * here.
     */
    public void fbAskForGift(Activity activity, String title, String message, String extra, List<String> uToIds, WACallback<WAGiftingResult> callback) {
    }

    /**
     * Both gift queries answer with WAFBGameRequestResult, a list in which each item is one
     * entry's field map.
     */
    public void fbQueryReceivedGifts(Activity activity, WACallback<WAFBGameRequestResult> callback) {
    }

    public void fbQueryAskForGiftRequests(Activity activity, WACallback<WAFBGameRequestResult> callback) {
    }

    public void fbDeleteRequest(Activity activity, String requestId, WACallback<WAResult> callback) {
    }

    public void queryFriends(Activity activity, WACallback<WAFriendsResult> callback) {
    }

    /**
     * Data is a list of field maps, one map per returned object.
     */
    public void queryFBGraphObjects(Activity activity, String fbGraphPath, WACallback<WAFBGraphObjectResult> callback) {
    }

    /**
     * 游戏服务和成就
     */
    public void signInGame(Activity activity, WACallback<WAPlayer> callback) {
    }

    public void getPlayerInfo(Activity activity, WACallback<WAPlayer> callback) {
    }

    /**
     * The unlock, increase, set-steps and reveal calls all answer with WAUpdateAchievementResult,
     * whose state is one of HIDDEN, REVEALED or UNLOCKED.
     */
    public void unlockAchievement(Activity activity, String achievementId, WACallback<WAUpdateAchievementResult> callback) {
    }

    public void increaseAchievement(Activity activity, String achievementId, int numSteps, WACallback<WAUpdateAchievementResult> callback) {
    }

    /**
     * Overload without a callback; the variant below reports through a WAResult callback.
     */
    public void displayAchievement(Activity activity) {
    }

    public void isGameSignedIn(Activity activity, WACallback<WAResult> callback) {
    }

    public void displayAchievement(Activity activity, WACallback<WAResult> callback) {
    }

    public void setStepsAchievement(Activity activity, String achievementId, int numSteps, WACallback<WAUpdateAchievementResult> callback) {
    }

    public void revealAchievement(Activity activity, String achievementId, WACallback<WAUpdateAchievementResult> callback) {
    }

    /**
     * Data maps each achievement id to its state. forceReload is passed through to the subclass.
     */
    public void loadAchievements(Activity activity, boolean forceReload, WACallback<WALoadAchievementResult> callback) {
    }

    /**
     * 群组
     */
    public void getGroupByGid(Activity activity, String[] gids, String fields, WACallback<WAGroupResult> callback) {
    }

    /**
     * The group queries share WAGroupResult, a list of field maps, and pass the fields string
     * through unchanged.
     */
    public void getCurrentAppLinkedGroup(Activity activity, String fields, WACallback<WAGroupResult> callback) {
    }

    public void getCurrentUserGroup(Activity activity, String fields, WACallback<WAGroupResult> callback) {
    }

    /**
     * Answers with a plain Boolean rather than a WAResult.
     */
    public void isCurrentUserGroupMember(Activity activity, String groupId, String fields, WACallback<Boolean> callback) {
    }

    public void joinGroup(Activity activity, String groupId, String jumpIfComplex, WACallback<WAResult> callback) {
    }

    /**
     * Takes no callback, so the caller never learns the outcome of opening the page.
     */
    public void openGroupPage(Activity activity, String groupId, String extra) {
    }

    /**
     * 渠道信息、好友邀请和排行榜
     */
    public void queryInitInfoIntent(Activity activity, WACallback<String> callback) {
    }

    public void queryUserDetail(Activity activity, String context, WACallback<String> callback) {
    }

    public void inviteFriendUI(Activity activity, String message, WACallback<WARequestSendResult> callback) {
    }

    /**
     * Answers with an Integer. The ranking queries below share WARankResult, a list of field maps.
     */
    public void uploadScore(Activity activity, int score, String resultSource, WACallback<Integer> callback) {
    }

    public void queryRankFriend(Activity activity, int reqType, boolean reqFriend, WACallback<WARankResult> callback) {
    }

    public void queryGlobalRankList(Activity activity, int reqType, boolean reqFriend, WACallback<WARankResult> callback) {
    }

    /**
     * UI variant of the global ranking that reports an Integer instead of a WARankResult.
     */
    public void queryGlobalRankListUI(Activity activity, int reqType, WACallback<Integer> callback) {
    }

    /**
     * 启动时的分享入口
     */
    public void entryShareInit(Activity activity, Intent intent) {
    }
}
