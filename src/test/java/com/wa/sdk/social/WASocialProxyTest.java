/*
 * Drives the public WASocialProxy calls on the FACEBOOK and GOOGLE platforms and checks each
 * callback against fixed data and per-account state. setUp reinitializes the SDK, builds a live
 * activity and logs in a random user on WINGA. Answer records the last callback, and a test reads
 * it with ok() or error(code). Both reads reset it, so a second read without a new callback fails.
 * byId and ids pick entries out of the list-of-map results.
 */
package com.wa.sdk.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.evtalix.connector.Page;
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
import com.wa.sdk.wa.user.WASdkLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class WASocialProxyTest {

    /** Keeps the answer of the last call; reading it clears it, so a call that doesn't answer fails. */
    private static final class Answer<T> implements WACallback<T> {
        /**
         * Null means no unread answer; the boxed type lets ok() and error() tell "not answered"
         * apart from a failure.
         */
        private Boolean success;
        private int code;
        private String message;
        private T result;

        @Override
        public void onSuccess(int code, String message, T result) {
            answer(true, code, message, result);
        }

        @Override
        public void onCancel() {
            // No call here is expected to cancel, so a cancel fails the test at once.
            throw new AssertionError("cancelled");
        }

        @Override
        public void onError(int code, String message, T result, Throwable throwable) {
            answer(false, code, message, result);
        }

        private void answer(boolean success, int code, String message, T result) {
            this.success = success;
            this.code = code;
            this.message = message;
            this.result = result;
        }

        /**
         * Uses the stored message as the assertion text, so an unexpected failure shows the
         * proxy's own error message.
         */
        T ok() {
            assertEquals(message, Boolean.TRUE, success);
            success = null;
            return result;
        }

        /**
         * Returns the message so a test can check the error text as well as its code.
         */
        String error(int expectedCode) {
            // Also fails when no callback arrived, since success is then null rather than FALSE.
            assertEquals(Boolean.FALSE, success);
            assertEquals(expectedCode, code);
            success = null;
            return message;
        }
    }

    private Activity activity;

    private String user;

    @Before
    public void setUp() throws Exception {
        Page.reinitializeSdk();
        // setup() drives the Robolectric activity through create, start and resume before it is
        // handed to the proxy.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A new account per test, so that no test sees another's achievements, scores or groups.
        user = "u_" + UUID.randomUUID();
        // This is the account login; the game-service calls below still need their own signInGame.
        WASdkLogin.getInstance().setLoginSession(user, "token", "WINGA");
    }

    @Test
    public void shareAnswersTheSharedContentAndPlatform() {
        WAShareContent content = new WAShareContent();
        content.setContentUrl("https://example.com/event");
        Answer<WAShareResult> shared = new Answer<>();

        WASocialProxy.share(activity, "FACEBOOK", content, false, null, shared);
        // The result echoes back the content that was passed in and the platform it went to.
        WAShareResult result = shared.ok();
        assertEquals("https://example.com/event", result.getData().getContentUrl());
        assertEquals("FACEBOOK", result.getPlatform());

        // This overload, without the boolean flag, answers 400 for empty content on GOOGLE.
        WASocialProxy.share(activity, "GOOGLE", new WAShareContent(), null, shared);
        shared.error(400);
    }

    @Test
    public void invitesRecordsAndRewards() {
        Answer<WAResult> answer = new Answer<>();
        WASocialProxy.appInvite(activity, "FACEBOOK", "Join", "Play with me", answer);
        // appInvite and inviteFriendUI both answer the same three friend ids from the fixed data.
        assertEquals(List.of("fr_2001", "fr_2002", "fr_2003"), answer.ok().getData());
        Answer<WARequestSendResult> invitedByUi = new Answer<>();
        WASocialProxy.inviteFriendUI(activity, "FACEBOOK", "Play with me", invitedByUi);
        assertEquals(List.of("fr_2001", "fr_2002", "fr_2003"), invitedByUi.ok().getData());
        Answer<WAInviteResult> invite = new Answer<>();
        WASocialProxy.gameInvite(activity, "FACEBOOK", "Raid", "Tonight", List.of("fr_2002"), invite);
        assertEquals(List.of("fr_2002"), invite.ok().getData());
        // An empty recipient list is rejected with 400.
        WASocialProxy.gameInvite(activity, "FACEBOOK", "Raid", "Tonight", List.of(), invite);
        invite.error(400);

        // The records of one event add up; its reward is 10 per invited user, once.
        String event = "evt_" + user;
        WASocialProxy.createInviteRecord("FACEBOOK", event, List.of("a", "b"), answer);
        assertEquals(2, answer.ok().getData());
        // Overlapping users count once: {a,b} then {b,c} gives 3 distinct users. The overloads
        // with and without an Activity add to the same event.
        WASocialProxy.createInviteRecord(activity, "FACEBOOK", event, List.of("b", "c"), answer);
        assertEquals(3, answer.ok().getData());
        // A blank event id is a 400.
        WASocialProxy.createInviteRecord("FACEBOOK", "", List.of("a"), answer);
        answer.error(400);
        // 3 users at 10 each gives 30. A second claim, through the Activity overload, finds no
        // reward and answers 404.
        WASocialProxy.inviteEventReward("FACEBOOK", event, answer);
        assertEquals(30, answer.ok().getData());
        WASocialProxy.inviteEventReward(activity, "FACEBOOK", event, answer);
        answer.error(404);

        // The install reward is 50 and pays once; a repeat claim is a conflict, 409.
        WASocialProxy.inviteInstallReward(activity, "FACEBOOK", answer);
        assertEquals(50, answer.ok().getData());
        WASocialProxy.inviteInstallReward(activity, "FACEBOOK", answer);
        answer.error(409);
    }

    @Test
    public void requestsAndGiftsAreListedUntilDeleted() {
        Answer<WARequestSendResult> request = new Answer<>();
        WASocialProxy.sendRequest(activity, "FACEBOOK", "Help", "Send lives", "send", "life", List.of("fr_1001"), request, "lives");
        assertEquals(List.of("fr_1001"), request.ok().getData());
        // Without recipients the picker picks every friend.
        WASocialProxy.sendRequest(activity, "FACEBOOK", "Help", "Send lives", request, "lives");
        // Passing no recipient list selects both friends, in data order.
        assertEquals(List.of("fr_1001", "fr_1002"), request.ok().getData());

        Answer<WAGiftingResult> gift = new Answer<>();
        // Each gift call answers a request id, which the queries below use to find the entry.
        WASocialProxy.fbSendGift(activity, "Gift", "For you", "gem", List.of("fr_1002"), gift);
        String giftId = gift.ok().getRequestId();
        WASocialProxy.fbAskForGift(activity, "Ask", "Need one", "gem", List.of("fr_1001"), gift);
        String askId = gift.ok().getRequestId();

        Answer<WAFBGameRequestResult> query = new Answer<>();
        WASocialProxy.fbQueryReceivedGifts(activity, query);
        // The received-gift list holds the sent gift, with its recipients under "to" and the item
        // under "data".
        Map<String, Object> listed = byId(query.ok().getData(), "id", giftId);
        assertEquals(List.of("fr_1002"), listed.get("to"));
        assertEquals("gem", listed.get("data"));
        WASocialProxy.fbQueryAskForGiftRequests(activity, query);
        List<Map<String, Object>> asks = query.ok().getData();
        assertEquals(List.of("fr_1001"), byId(asks, "id", askId).get("to"));
        // Asks form a separate list, so the sent gift does not appear among them.
        assertFalse(ids(asks, "id").contains(giftId));

        Answer<WAResult> deleted = new Answer<>();
        // Deleting removes the gift from later queries; deleting it again finds nothing and
        // answers 404.
        WASocialProxy.fbDeleteRequest(activity, giftId, deleted);
        deleted.ok();
        WASocialProxy.fbQueryReceivedGifts(activity, query);
        assertFalse(ids(query.ok().getData(), "id").contains(giftId));
        WASocialProxy.fbDeleteRequest(activity, giftId, deleted);
        deleted.error(404);
    }

    @Test
    public void friendsAndGraphObjectsComeFromTheData() {
        Answer<WAFriendsResult> friends = new Answer<>();
        WASocialProxy.queryFriends(activity, "FACEBOOK", friends);
        List<WAPlayer> players = friends.ok().getData();
        // The first friend is fr_1001, named Mia; there are two friends in all.
        assertEquals("fr_1001", players.get(0).getId());
        assertEquals("Mia", players.get(0).getName());
        assertEquals(2, players.size());
        // With 24 as the count argument, the invitable list answers three entries, one more than
        // the friends list.
        WASocialProxy.queryInvitableFriends(activity, "FACEBOOK", 24, friends);
        assertEquals(3, friends.ok().getData().size());

        Answer<WAFBGraphObjectResult> objects = new Answer<>();
        // A known graph path answers its object ids in order; an unknown path answers 404.
        WASocialProxy.queryFBGraphObjects(activity, "me/objects/game_item", objects);
        assertEquals(List.of("obj_sword", "obj_shield"), ids(objects.ok().getData(), "id"));
        WASocialProxy.queryFBGraphObjects(activity, "me/unknown", objects);
        objects.error(404);
    }

    @Test
    public void gameSignInAndAchievements() {
        Answer<WAUpdateAchievementResult> update = new Answer<>();
        // Before signInGame, achievement calls answer 401 even though the account is logged in.
        WASocialProxy.unlockAchievement(activity, "GOOGLE", "ach_first_win", update);
        update.error(401);

        Answer<WAPlayer> player = new Answer<>();
        WASocialProxy.signInGame(activity, "GOOGLE", player);
        assertEquals(user, player.ok().getId());
        Answer<WAResult> answer = new Answer<>();
        WASocialProxy.isGameSignedIn(activity, "GOOGLE", answer);
        assertEquals(true, answer.ok().getData());
        WASocialProxy.getPlayerInfo(activity, "GOOGLE", player);
        assertEquals(user, player.ok().getId());

        Answer<WALoadAchievementResult> loaded = new Answer<>();
        WASocialProxy.loadAchievements(activity, "GOOGLE", true, loaded);
        // Initial states before any update: two revealed, one hidden.
        assertEquals(Map.of("ach_first_win", "REVEALED", "ach_collector", "REVEALED", "ach_secret", "HIDDEN"), loaded.ok().getData());

        // Steps accumulate from zero, so 3 are made.
        WASocialProxy.increaseAchievement(activity, "GOOGLE", "ach_collector", 3, update);
        assertEquals(3, update.ok().getSteps());
        // Setting fewer steps keeps the steps made; reaching the total unlocks.
        WASocialProxy.setStepsAchievement(activity, "GOOGLE", "ach_collector", 2, update);
        assertEquals(3, update.ok().getSteps());
        // 3 + 9 = 12 would exceed the total, so steps stop at 5 and the state becomes UNLOCKED,
        // which shows the total for ach_collector is 5.
        WASocialProxy.increaseAchievement(activity, "GOOGLE", "ach_collector", 9, update);
        WAUpdateAchievementResult collector = update.ok();
        assertEquals("UNLOCKED", collector.getState());
        assertEquals(5, collector.getSteps());
        // A hidden achievement moves to REVEALED, an unlock moves ach_first_win to UNLOCKED, and
        // an unknown id answers 404.
        WASocialProxy.revealAchievement(activity, "GOOGLE", "ach_secret", update);
        assertEquals("REVEALED", update.ok().getState());
        WASocialProxy.unlockAchievement(activity, "GOOGLE", "ach_first_win", update);
        assertEquals("UNLOCKED", update.ok().getState());
        WASocialProxy.unlockAchievement(activity, "GOOGLE", "ach_unknown", update);
        update.error(404);
        WASocialProxy.loadAchievements(activity, "GOOGLE", false, loaded);
        // Reloading shows that every update above was kept for this account.
        assertEquals(Map.of("ach_first_win", "UNLOCKED", "ach_collector", "UNLOCKED", "ach_secret", "REVEALED"), loaded.ok().getData());

        // Game services are signed in on their own platform, for the signed-in account only.
        WASocialProxy.displayAchievement(activity, "FACEBOOK", answer);
        answer.error(401);
        // After logout, both player info and a new sign-in answer 401, so the earlier game sign-in
        // does not outlast the account session.
        WASdkLogin.getInstance().clearLoginSession();
        WASocialProxy.getPlayerInfo(activity, "GOOGLE", player);
        player.error(401);
        WASocialProxy.signInGame(activity, "GOOGLE", player);
        player.error(401);
    }

    @Test
    public void groupsComeFromTheDataAndJoining() {
        Answer<WAGroupResult> groups = new Answer<>();
        // The fields argument picks the keys returned: "id,name" gives both, "id" only the id.
        WASocialProxy.getGroupByGid(activity, "FACEBOOK", new String[]{"grp_guild"}, "id,name", groups);
        assertEquals(List.of(Map.of("id", "grp_guild", "name", "Guild Chat")), groups.ok().getData());
        // One unknown id makes the whole lookup 404, even though grp_fans exists.
        WASocialProxy.getGroupByGid(activity, "FACEBOOK", new String[]{"grp_fans", "grp_none"}, null, groups);
        groups.error(404);
        // The group linked to the app is grp_fans, which is different from the guild group joined
        // below.
        WASocialProxy.getCurrentAppLinkedGroup(activity, "FACEBOOK", "id", groups);
        assertEquals(List.of(Map.of("id", "grp_fans")), groups.ok().getData());

        Answer<Boolean> member = new Answer<>();
        // Not a member until joinGroup; afterwards, both the membership check and
        // getCurrentUserGroup reflect the join.
        WASocialProxy.isCurrentUserGroupMember(activity, "FACEBOOK", "grp_guild", null, member);
        assertFalse(member.ok());
        Answer<WAResult> joined = new Answer<>();
        WASocialProxy.joinGroup(activity, "FACEBOOK", "grp_guild", null, joined);
        joined.ok();
        WASocialProxy.isCurrentUserGroupMember(activity, "FACEBOOK", "grp_guild", null, member);
        assertTrue(member.ok());
        WASocialProxy.getCurrentUserGroup(activity, "FACEBOOK", "id", groups);
        assertEquals(List.of(Map.of("id", "grp_guild")), groups.ok().getData());
        // A blank group id is rejected with 400.
        WASocialProxy.joinGroup(activity, "FACEBOOK", "", null, joined);
        joined.error(400);
    }

    @Test
    public void ranksHoldTheDataAndTheBestUploadedScore() {
        Answer<Integer> number = new Answer<>();
        // Uploads answer 401 until signInGame. After sign-in, a rank query before any score
        // answers 404.
        WASocialProxy.uploadScore(activity, "GOOGLE", 700, "level_3", number);
        number.error(401);
        WASocialProxy.signInGame(activity, "GOOGLE", new Answer<>());
        Answer<WARankResult> rank = new Answer<>();
        WASocialProxy.queryRankFriend(activity, "GOOGLE", 0, true, rank);
        rank.error(404);

        WASocialProxy.uploadScore(activity, "GOOGLE", 700, "level_3", number);
        assertEquals(700, (int) number.ok());
        // The answer is the best score so far, so 600 does not replace 700.
        WASocialProxy.uploadScore(activity, "GOOGLE", 600, "level_4", number);
        assertEquals(700, (int) number.ok());

        WASocialProxy.queryGlobalRankList(activity, "GOOGLE", 0, false, rank);
        // With false, the list has four entries and the user is third.
        assertEquals(List.of("p_ann", "p_ben", user, "p_cleo"), ids(rank.ok().getData(), "playerId"));
        WASocialProxy.queryGlobalRankList(activity, "GOOGLE", 0, true, rank);
        assertEquals(List.of("p_ann", user, "p_cleo"), ids(rank.ok().getData(), "playerId"));
        WASocialProxy.queryRankFriend(activity, "GOOGLE", 0, true, rank);
        // With true, the list has three entries and the user is second, matching the rank of 2 for
        // the user's own entry below.
        Map<String, Object> own = rank.ok().getData().get(0);
        assertEquals(700, own.get("score"));
        assertEquals(2, own.get("rank"));
        // The UI variant answers a count: 3 here, the size of the three-entry list.
        WASocialProxy.queryGlobalRankListUI(activity, "GOOGLE", 0, number);
        assertEquals(3, (int) number.ok());
        // A value of 7 in that argument leaves nothing to list, so the call answers 404.
        WASocialProxy.queryGlobalRankList(activity, "GOOGLE", 7, false, rank);
        rank.error(404);
    }

    @Test
    public void currChannelAndEntryShareInitReachEverySocialPlatform() {
        // With no argument given, the current channel is FACEBOOK.
        assertEquals("FACEBOOK", WASocialProxy.getCurrChannel());

        // One entryShareInit call hands the intent's data to every social platform, so each
        // queryInitInfoIntent returns the same URI string.
        WASocialProxy.entryShareInit(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("game://open?item=7")));
        for (String plaf : new String[]{"FACEBOOK", "GOOGLE"}) {
            Answer<String> info = new Answer<>();
            WASocialProxy.queryInitInfoIntent(activity, plaf, info);
            assertEquals("game://open?item=7", info.ok());
        }
    }

    @Test
    public void aPlatformWithoutSocialAnswers400() {
        // WINGA has no SOC module, so isAvailable is false and calls answer 400 with a message
        // naming the platform and module.
        assertFalse(WASocialProxy.isAvailable("WINGA"));
        Answer<WAShareResult> shared = new Answer<>();
        WASocialProxy.share(activity, "WINGA", new WAShareContent(), false, null, shared);
        assertEquals("Platform \"WINGA\" not found module named \"SOC\"", shared.error(400));
    }

    private static Map<String, Object> byId(List<Map<String, Object>> entries, String key, String id) {
        // indexOf gives -1 for an absent id, and get(-1) then throws, which fails the test.
        return entries.get(ids(entries, key).indexOf(id));
    }

    /**
     * Collects one value per entry in list order, with null for entries lacking the key.
     */
    private static List<Object> ids(List<Map<String, Object>> entries, String key) {
        List<Object> ids = new ArrayList<>();
        for (Map<String, Object> entry : entries) {
            ids.add(entry.get(key));
        }
        return ids;
    }
}
