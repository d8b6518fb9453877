// Stand-in for the social platforms' SDKs behind the SOC components (social network and game
// services): shares, requests, gifts, invites, friends, graph objects, groups, achievements and
// ranks, answered at once from this component's state and the "social" section of standin_data.json.
package com.wa.sdk.standin;

import static com.wa.sdk.standin.StandInData.fail;
import static com.wa.sdk.standin.StandInData.ok;

import android.app.Activity;
import android.content.Intent;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.common.utils.StringUtil;
import com.wa.sdk.core.WASdkProperties;
import com.wa.sdk.social.WAISocial;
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

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

abstract class StandInSocial extends WAISocial {

    private static final String TAG = "WA_INTERFACE_4.7.2";

    private final String mPlatform;

    private int mLastId;

    // Sent requests, gifts and invites by id.
    private final Map<String, Map<String, Object>> mRequests = new LinkedHashMap<>();

    // Invited user ids by invite event id, until the event's reward is claimed.
    private final Map<String, Set<String>> mInviteRecords = new HashMap<>();

    // Users who claimed the install reward.
    private final Set<String> mInstallRewarded = new HashSet<>();

    // The account signed in to game services; it stays signed in while that account is.
    private String mGamePlayer;

    // Achievement steps and revealed achievements, keyed by "player/achievement".
    private final Map<String, Integer> mSteps = new HashMap<>();

    private final Set<String> mRevealed = new HashSet<>();

    // Best score by player.
    private final Map<String, Integer> mScores = new HashMap<>();

    // Joined groups, as "user/group".
    private final Set<String> mJoined = new HashSet<>();

    // The data of the intent that started the game.
    private String mEntryInfo;

    StandInSocial(String platform) {
        mPlatform = platform;
    }

    @Override
    public void share(Activity activity, WAShareContent content, boolean hasUI, String extra, WACallback<WAShareResult> callback) {
        if (content == null || StringUtil.isEmpty(content.getContentUrl())) {
            fail(callback, null, 400, "Share failed: the content has no link");
            return;
        }
        WAShareResult result = new WAShareResult();
        result.setPlatform(mPlatform);
        result.setData(content);
        ok(callback, result, "Shared to " + mPlatform);
    }

    @Override
    public void appInvite(Activity activity, String title, String content, WACallback<WAResult> callback) {
        send("appInvite", title, content, ids("invitableFriends"), null, new WARequestSendResult(), callback);
    }

    @Override
    public void queryInvitableFriends(Activity activity, long cacheHours, WACallback<WAFriendsResult> callback) {
        WAFriendsResult result = new WAFriendsResult();
        result.setData(players("invitableFriends"));
        ok(callback, result, "Invitable friends");
    }

    @Override
    public void sendRequest(Activity activity, String title, String message, String actionType, String targetId,
                            List<String> recipients, WACallback<WARequestSendResult> callback, String targetData) {
        send("request", title, message, recipients, targetData, new WARequestSendResult(), callback);
    }

    // The friend picker picks every friend.
    @Override
    public void sendRequest(Activity activity, String title, String message, WACallback<WARequestSendResult> callback, String targetData) {
        send("request", title, message, ids("friends"), targetData, new WARequestSendResult(), callback);
    }

    @Override
    public void gameInvite(Activity activity, String title, String message, List<String> recipients, WACallback<WAInviteResult> callback) {
        send("invite", title, message, recipients, null, new WAInviteResult(), callback);
    }

    @Override
    public void createInviteRecord(String eventId, Collection<String> userIds, WACallback<WAResult> callback) {
        if (StringUtil.isEmpty(eventId) || userIds == null || userIds.isEmpty()) {
            fail(callback, null, 400, "Invite record needs an event id and invited users");
            return;
        }
        Set<String> invited = mInviteRecords.computeIfAbsent(eventId, k -> new LinkedHashSet<>());
        invited.addAll(userIds);
        ok(callback, result(invited.size()), "Invite record of " + eventId);
    }

    @Override
    public void inviteInstallReward(Activity activity, WACallback<WAResult> callback) {
        String user = account(callback);
        if (user == null) {
            return;
        }
        if (!mInstallRewarded.add(user)) {
            fail(callback, null, 409, "Install reward already claimed by " + user);
            return;
        }
        ok(callback, result(data().optJSONObject("inviteReward").optInt("install")), "Install reward");
    }

    // The reward counts the event's invited users; claiming it closes the record.
    @Override
    public void inviteEventReward(String eventId, WACallback<WAResult> callback) {
        Set<String> invited = mInviteRecords.remove(eventId);
        if (invited == null) {
            fail(callback, null, 404, "No invite record for event \"" + eventId + "\"");
            return;
        }
        int reward = invited.size() * data().optJSONObject("inviteReward").optInt("perInvite");
        ok(callback, result(reward), "Invite event reward");
    }

    @Override
    public void fbSendGift(Activity activity, String title, String message, String giftId, List<String> uToIds, WACallback<WAGiftingResult> callback) {
        send("gift", title, message, uToIds, giftId, new WAGiftingResult(), callback);
    }

    @Override
    public void fbAskForGift(Activity activity, String title, String message, String extra, List<String> uToIds, WACallback<WAGiftingResult> callback) {
        send("askFor", title, message, uToIds, extra, new WAGiftingResult(), callback);
    }

    @Override
    public void fbQueryReceivedGifts(Activity activity, WACallback<WAFBGameRequestResult> callback) {
        queryRequests("gift", callback);
    }

    @Override
    public void fbQueryAskForGiftRequests(Activity activity, WACallback<WAFBGameRequestResult> callback) {
        queryRequests("askFor", callback);
    }

    @Override
    public void fbDeleteRequest(Activity activity, String requestId, WACallback<WAResult> callback) {
        if (mRequests.remove(requestId) == null) {
            fail(callback, null, 404, "No request \"" + requestId + "\"");
            return;
        }
        ok(callback, new WAResult<>(), "Deleted request " + requestId);
    }

    @Override
    public void queryFriends(Activity activity, WACallback<WAFriendsResult> callback) {
        WAFriendsResult result = new WAFriendsResult();
        result.setData(players("friends"));
        ok(callback, result, "Friends");
    }

    @Override
    public void queryFBGraphObjects(Activity activity, String fbGraphPath, WACallback<WAFBGraphObjectResult> callback) {
        JSONArray objects = data().optJSONObject("graphObjects").optJSONArray(fbGraphPath);
        if (objects == null) {
            fail(callback, null, 404, "No graph objects at \"" + fbGraphPath + "\"");
            return;
        }
        WAFBGraphObjectResult result = new WAFBGraphObjectResult();
        result.setData(maps(objects, null, o -> true));
        ok(callback, result, "Graph objects");
    }

    @Override
    public void signInGame(Activity activity, WACallback<WAPlayer> callback) {
        String user = account(callback);
        if (user == null) {
            return;
        }
        mGamePlayer = user;
        ok(callback, player(user), "Signed in to " + mPlatform + " game services");
    }

    @Override
    public void getPlayerInfo(Activity activity, WACallback<WAPlayer> callback) {
        String player = gamePlayer(callback);
        if (player != null) {
            ok(callback, player(player), "Player");
        }
    }

    @Override
    public void unlockAchievement(Activity activity, String achievementId, WACallback<WAUpdateAchievementResult> callback) {
        updateAchievement(achievementId, Integer.MAX_VALUE, false, false, callback);
    }

    @Override
    public void increaseAchievement(Activity activity, String achievementId, int numSteps, WACallback<WAUpdateAchievementResult> callback) {
        if (numSteps <= 0) {
            fail(callback, null, 400, "Steps to add must be positive: " + numSteps);
            return;
        }
        updateAchievement(achievementId, numSteps, true, false, callback);
    }

    // No callback: the log is the only answer.
    @Override
    public void displayAchievement(Activity activity) {
        if (gamePlayer(null) != null) {
            LogUtil.i(TAG, mPlatform + " achievements shown");
        }
    }

    @Override
    public void isGameSignedIn(Activity activity, WACallback<WAResult> callback) {
        WAResult<Boolean> result = new WAResult<>();
        result.setData(isGameSignedIn());
        ok(callback, result, "Game signed in: " + result.getData());
    }

    @Override
    public void displayAchievement(Activity activity, WACallback<WAResult> callback) {
        if (gamePlayer(callback) != null) {
            ok(callback, new WAResult<>(), mPlatform + " achievements shown");
        }
    }

    // Steps never go down.
    @Override
    public void setStepsAchievement(Activity activity, String achievementId, int numSteps, WACallback<WAUpdateAchievementResult> callback) {
        updateAchievement(achievementId, numSteps, false, false, callback);
    }

    @Override
    public void revealAchievement(Activity activity, String achievementId, WACallback<WAUpdateAchievementResult> callback) {
        updateAchievement(achievementId, 0, true, true, callback);
    }

    @Override
    public void loadAchievements(Activity activity, boolean forceReload, WACallback<WALoadAchievementResult> callback) {
        String player = gamePlayer(callback);
        if (player == null) {
            return;
        }
        Map<String, String> states = new LinkedHashMap<>();
        JSONArray definitions = data().optJSONArray("achievements");
        for (int i = 0; i < definitions.length(); i++) {
            JSONObject definition = definitions.optJSONObject(i);
            states.put(definition.optString("id"), achievementState(player, definition));
        }
        WALoadAchievementResult result = new WALoadAchievementResult();
        result.setData(states);
        ok(callback, result, "Achievements");
    }

    @Override
    public void getGroupByGid(Activity activity, String[] gids, String fields, WACallback<WAGroupResult> callback) {
        if (gids == null || gids.length == 0) {
            fail(callback, null, 400, "No group id");
            return;
        }
        for (String gid : gids) {
            if (group(gid, callback) == null) {
                return;
            }
        }
        List<String> wanted = Arrays.asList(gids);
        answerGroups(fields, g -> wanted.contains(g.optString("id")), callback);
    }

    @Override
    public void getCurrentAppLinkedGroup(Activity activity, String fields, WACallback<WAGroupResult> callback) {
        answerGroups(fields, g -> g.optBoolean("appLinked"), callback);
    }

    @Override
    public void getCurrentUserGroup(Activity activity, String fields, WACallback<WAGroupResult> callback) {
        String user = account(callback);
        if (user != null) {
            answerGroups(fields, g -> mJoined.contains(user + "/" + g.optString("id")), callback);
        }
    }

    @Override
    public void isCurrentUserGroupMember(Activity activity, String groupId, String fields, WACallback<Boolean> callback) {
        String user = account(callback);
        if (user != null && group(groupId, callback) != null) {
            boolean member = mJoined.contains(user + "/" + groupId);
            ok(callback, member, user + (member ? " is" : " is not") + " a member of " + groupId);
        }
    }

    @Override
    public void joinGroup(Activity activity, String groupId, String jumpIfComplex, WACallback<WAResult> callback) {
        String user = account(callback);
        if (user != null && group(groupId, callback) != null) {
            boolean joined = mJoined.add(user + "/" + groupId);
            ok(callback, new WAResult<>(), (joined ? "Joined " : "Already in ") + groupId);
        }
    }

    // No callback: the log is the only answer.
    @Override
    public void openGroupPage(Activity activity, String groupId, String extra) {
        JSONObject group = group(groupId, null);
        if (group != null) {
            LogUtil.i(TAG, "Group page shown: " + group.optString("name"));
        }
    }

    @Override
    public void queryInitInfoIntent(Activity activity, WACallback<String> callback) {
        if (mEntryInfo == null) {
            fail(callback, null, 404, "The game was not started from a " + mPlatform + " link");
            return;
        }
        ok(callback, mEntryInfo, "Entry info");
    }

    @Override
    public void queryUserDetail(Activity activity, String context, WACallback<String> callback) {
        String user = account(callback);
        if (user == null) {
            return;
        }
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("userId", user);
        detail.put("name", WASdkProperties.getInstance().getGameUserNickname());
        detail.put("platform", mPlatform);
        detail.put("context", context);
        ok(callback, new JSONObject(detail).toString(), "User detail");
    }

    // The friend picker picks every invitable friend.
    @Override
    public void inviteFriendUI(Activity activity, String message, WACallback<WARequestSendResult> callback) {
        send("invite", null, message, ids("invitableFriends"), null, new WARequestSendResult(), callback);
    }

    // Answers the player's best score.
    @Override
    public void uploadScore(Activity activity, int score, String resultSource, WACallback<Integer> callback) {
        String player = gamePlayer(callback);
        if (player != null) {
            int best = mScores.merge(player, score, Math::max);
            ok(callback, best, "Score uploaded from " + resultSource);
        }
    }

    // Answers the player's own entry, ranked among friends or everyone.
    @Override
    public void queryRankFriend(Activity activity, int reqType, boolean reqFriend, WACallback<WARankResult> callback) {
        String player = gamePlayer(callback);
        List<Map<String, Object>> rank = player == null ? null : rank(player, reqType, reqFriend, callback);
        Map<String, Object> own = rank == null ? null : ownEntry(player, rank, callback);
        if (own != null) {
            WARankResult result = new WARankResult();
            result.setData(List.of(own));
            ok(callback, result, "Own rank");
        }
    }

    @Override
    public void queryGlobalRankList(Activity activity, int reqType, boolean reqFriend, WACallback<WARankResult> callback) {
        String player = gamePlayer(callback);
        List<Map<String, Object>> rank = player == null ? null : rank(player, reqType, reqFriend, callback);
        if (rank != null) {
            WARankResult result = new WARankResult();
            result.setData(rank);
            ok(callback, result, "Rank list");
        }
    }

    // The page is closed at once; answers the player's place on it.
    @Override
    public void queryGlobalRankListUI(Activity activity, int reqType, WACallback<Integer> callback) {
        String player = gamePlayer(callback);
        List<Map<String, Object>> rank = player == null ? null : rank(player, reqType, false, callback);
        Map<String, Object> own = rank == null ? null : ownEntry(player, rank, callback);
        if (own != null) {
            ok(callback, (Integer) own.get("rank"), "Rank list shown");
        }
    }

    @Override
    public void entryShareInit(Activity activity, Intent intent) {
        mEntryInfo = intent == null ? null : intent.getDataString();
        LogUtil.d(TAG, mPlatform + " entry: " + mEntryInfo);
    }

    private static JSONObject data() {
        return StandInData.get("social");
    }

    /** Records a request of that type to the recipients and answers its id and recipients. */
    private <R extends WARequestSendResult> void send(String type, String title, String message, List<String> recipients,
                                                      Object extra, R result, WACallback<? super R> callback) {
        if (recipients == null || recipients.isEmpty()) {
            fail(callback, null, 400, "No recipients for the " + type);
            return;
        }
        String id = mPlatform + "_" + type + "_" + ++mLastId;
        Map<String, Object> request = new LinkedHashMap<>();
        request.put("id", id);
        request.put("type", type);
        request.put("title", title);
        request.put("message", message);
        request.put("to", new ArrayList<>(recipients));
        request.put("data", extra);
        mRequests.put(id, request);
        result.setRequestId(id);
        result.setData(new ArrayList<>(recipients));
        ok(callback, result, "Sent " + type + " " + id);
    }

    private void queryRequests(String type, WACallback<WAFBGameRequestResult> callback) {
        List<Map<String, Object>> requests = new ArrayList<>();
        for (Map<String, Object> request : mRequests.values()) {
            if (type.equals(request.get("type"))) {
                requests.add(new LinkedHashMap<>(request));
            }
        }
        WAFBGameRequestResult result = new WAFBGameRequestResult();
        result.setData(requests);
        ok(callback, result, requests.size() + " " + type + " requests");
    }

    private static List<WAPlayer> players(String list) {
        List<WAPlayer> players = new ArrayList<>();
        JSONArray array = data().optJSONArray(list);
        for (int i = 0; i < array.length(); i++) {
            WAPlayer player = new WAPlayer();
            player.setId(array.optJSONObject(i).optString("id"));
            player.setName(array.optJSONObject(i).optString("name"));
            players.add(player);
        }
        return players;
    }

    private static List<String> ids(String list) {
        List<String> ids = new ArrayList<>();
        for (WAPlayer player : players(list)) {
            ids.add(player.getId());
        }
        return ids;
    }

    private static WAPlayer player(String user) {
        WAPlayer player = new WAPlayer();
        player.setId(user);
        player.setName(WASdkProperties.getInstance().getGameUserNickname());
        return player;
    }

    private static WAResult<Integer> result(int data) {
        WAResult<Integer> result = new WAResult<>();
        result.setData(data);
        return result;
    }

    /** The signed-in account's user id, or null after answering onError. */
    private static String account(WACallback<?> callback) {
        String user = WASdkLogin.getInstance().getLoginSession().getUserId();
        if (StringUtil.isEmpty(user)) {
            fail(callback, null, 401, "No account is signed in");
            return null;
        }
        return user;
    }

    private boolean isGameSignedIn() {
        return mGamePlayer != null && mGamePlayer.equals(WASdkLogin.getInstance().getLoginSession().getUserId());
    }

    /** The player signed in to game services, or null after answering onError. */
    private String gamePlayer(WACallback<?> callback) {
        if (!isGameSignedIn()) {
            fail(callback, null, 401, "Not signed in to " + mPlatform + " game services");
            return null;
        }
        return mGamePlayer;
    }

    /** Adds or sets the steps (up to the total, never down) and reveals if asked, then answers the state. */
    private void updateAchievement(String id, int steps, boolean add, boolean reveal, WACallback<WAUpdateAchievementResult> callback) {
        String player = gamePlayer(callback);
        JSONObject definition = player == null ? null : find(data().optJSONArray("achievements"), id, "achievement", callback);
        if (definition == null) {
            return;
        }
        String key = player + "/" + id;
        int current = mSteps.getOrDefault(key, 0);
        mSteps.put(key, Math.min(definition.optInt("steps", 1), Math.max(current, add ? current + steps : steps)));
        if (reveal) {
            mRevealed.add(key);
        }
        WAUpdateAchievementResult result = new WAUpdateAchievementResult();
        result.setAchievementId(id);
        result.setState(achievementState(player, definition));
        result.setSteps(mSteps.get(key));
        ok(callback, result, "Achievement " + id + " " + result.getState());
    }

    private String achievementState(String player, JSONObject definition) {
        String key = player + "/" + definition.optString("id");
        if (mSteps.getOrDefault(key, 0) >= definition.optInt("steps", 1)) {
            return "UNLOCKED";
        }
        return definition.optBoolean("hidden") && !mRevealed.contains(key) ? "HIDDEN" : "REVEALED";
    }

    private static JSONObject group(String id, WACallback<?> callback) {
        return find(data().optJSONArray("groups"), id, "group", callback);
    }

    private static void answerGroups(String fields, Predicate<JSONObject> keep, WACallback<WAGroupResult> callback) {
        WAGroupResult result = new WAGroupResult();
        result.setData(maps(data().optJSONArray("groups"), fields, keep));
        ok(callback, result, "Groups");
    }

    /** The entry of that id in the array, or null after answering onError. */
    private static JSONObject find(JSONArray array, String id, String what, WACallback<?> callback) {
        if (StringUtil.isEmpty(id)) {
            fail(callback, null, 400, "No " + what + " id");
            return null;
        }
        for (int i = 0; i < array.length(); i++) {
            if (id.equals(array.optJSONObject(i).optString("id"))) {
                return array.optJSONObject(i);
            }
        }
        fail(callback, null, 404, "No " + what + " \"" + id + "\"");
        return null;
    }

    /** The kept objects as maps of the named fields (comma-separated; all when empty). */
    private static List<Map<String, Object>> maps(JSONArray array, String fields, Predicate<JSONObject> keep) {
        List<String> named = StringUtil.isEmpty(fields) ? null : Arrays.asList(fields.split(","));
        List<Map<String, Object>> maps = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (!keep.test(object)) {
                continue;
            }
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (named == null || named.contains(key)) {
                    map.put(key, object.opt(key));
                }
            }
            maps.add(map);
        }
        return maps;
    }

    /** The board of that type with the player's best score, best first and ranked; null after onError. */
    private List<Map<String, Object>> rank(String player, int reqType, boolean friendsOnly, WACallback<?> callback) {
        JSONArray board = data().optJSONObject("ranks").optJSONArray(String.valueOf(reqType));
        if (board == null) {
            fail(callback, null, 404, "No rank list of type " + reqType);
            return null;
        }
        List<Map<String, Object>> rank = maps(board, null, e -> !friendsOnly || e.optBoolean("friend"));
        if (mScores.containsKey(player)) {
            Map<String, Object> own = new LinkedHashMap<>();
            own.put("playerId", player);
            own.put("name", WASdkProperties.getInstance().getGameUserNickname());
            own.put("score", mScores.get(player));
            rank.add(own);
        }
        rank.sort((a, b) -> Integer.compare((Integer) b.get("score"), (Integer) a.get("score")));
        for (int i = 0; i < rank.size(); i++) {
            rank.get(i).put("rank", i + 1);
        }
        return rank;
    }

    private static Map<String, Object> ownEntry(String player, List<Map<String, Object>> rank, WACallback<?> callback) {
        for (Map<String, Object> entry : rank) {
            if (player.equals(entry.get("playerId"))) {
                return entry;
            }
        }
        fail(callback, null, 404, player + " has no score yet");
        return null;
    }
}
