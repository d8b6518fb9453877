/*
 * Routes social features (sharing, invites, gifts, friend lists, game-service achievements, groups
 * and rankings) from static calls to a per-platform component that implements WAISocial. Almost
 * every method asks WAComponentFactory.createComponent for the platform name and the module key
 * "SOC", casts the result to WAISocial and passes on its own arguments, minus the platform name.
 * If no component comes back, the method reports code 400 through the callback, writes an error
 * log, or both, and then returns. The Facebook-only methods fix the platform to "FACEBOOK", so
 * callers pass no platform name for them. getCurrChannel and entryShareInit work differently: they
 * walk every component that WASdkProperties has registered under "SOC". The class keeps no state
 * of its own, and no method relies on an earlier call having been made on it.
 */
package com.wa.sdk.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.core.WAComponent;
import com.wa.sdk.core.WAComponentFactory;
import com.wa.sdk.core.WASdkProperties;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Has no fields, so calls share nothing through this class. Each static method is independent and
 * can be called in any order; any state lives in the components that the factory returns.
 */
public class WASocialProxy {
    
    /**
     * 查询指定social平台是否可用
     * @param plaf
     *            平台
     * @return true,available;false,unavailable;
     */
    public static boolean isAvailable(String plaf) {
        // Asks the factory for the "SOC" component of plaf and keeps the result only for the null
        // test. "Available" therefore means only that the factory could supply a component under
        // this name right now.
        final WAISocial socialCreated = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        // A non-null component gives true; a name with nothing registered under it, for example an
        // unknown platform, gives false.
        return socialCreated != null;
    }
    
    /**
     * 查询当前的渠道信息，返回第一个非WINGA的社交平台
     * @return String 表示当前渠道
     */
    public static String getCurrChannel(){
        WAComponent component;
        // Takes every component registered for the "SOC" module, keyed as the properties object
        // keys them. This method only reads the values, so the keys play no part.
        Map<String, WAComponent> components = WASdkProperties.getInstance()
                .getComponentsByModule("SOC");
        // The map's own iteration order decides which platform is seen first. If several non-WINGA
        // platforms are registered, the earliest one in that order is returned.
        Iterator<WAComponent> it = components.values().iterator();
        // Starts as the empty string, so an empty "SOC" map makes the method return "" without
        // entering the loop.
        String currChannel = "";
        while (it.hasNext()) {
          component = it.next();
          // Each component overwrites currChannel before the test. If every registered platform is
          // WINGA, the loop ends naturally and the last value, "WINGA", is returned.
          currChannel = component.getPlaf();
          // Stops at the first platform that is not WINGA. With components iterated as WINGA then
          // FACEBOOK, the first pass sets "WINGA" and continues, and the second sets "FACEBOOK"
          // and breaks, so "FACEBOOK" is returned.
          if(!currChannel.equals("WINGA")){
              break;
          }
        }
        return currChannel;
    }
    
    /**
     * 分享。
     * 
     * @param activity
     * @param plaf
     *            分享平台，为{@link com.wa.sdk.social.WAISocial#PLAF_FACEBOOK}或{@link com.wa.sdk.social.WAISocial#PLAF_SMS}
     *            等
     * @param content
     *            {@link com.wa.sdk.social.model.WAShareContent}分享内容，如链接，标题，图片等
     * @param hasUI
     *            是否使用UI展示分享界面
     * @param extra
     *            预留字段
     * @param callback
     *            {@link com.wa.sdk.social.model.WAShareResult}
     */
    public static void share(
            final Activity activity,
            String plaf,
            final WAShareContent content,
            final boolean hasUI,
            final String extra,
            final WACallback<WAShareResult> callback) {
        // The cast assumes that whatever the factory supplies under "SOC" implements WAISocial.
        // Another type would fail here with a ClassCastException before any callback is reached.
        final WAISocial socialCreated = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        // A null component means nothing is registered for this platform and module. The method
        // has no fallback platform and does not try another one.
        if (socialCreated == null) {
            if (callback != null) {
                // Reports code 400 with both trailing arguments null. The message embeds the
                // requested name: for plaf "LINE" it reads Platform "LINE" not found module named
                // "SOC". A null callback turns this case into a silent return.
                callback.onError(400, "Platform \"" + plaf + "\" not found module named \"SOC\"", null, null);
            }
            // Returning here keeps the later delegation from running on a null component. The same
            // guard-then-return shape repeats in every method below.
            return;
        }
        
        // Passes the share request through unchanged. Any success or failure the caller sees after
        // this point comes from the platform component through the same callback object.
        socialCreated.share(activity, content, hasUI, extra, callback);
    }
    
    /**
     * 分享，不使用UI展示分享界面。
     * 
     * @param activity
     * @param plaf
     *            分享平台，为{@link com.wa.sdk.social.WAISocial#PLAF_FACEBOOK}或{@link com.wa.sdk.social.WAISocial#PLAF_SMS}
     *            等
     * @param content
     *            {@link com.wa.sdk.social.model.WAShareContent}分享内容
     * @param extra
     *            预留字段
     * @param callback
     *            {@link com.wa.sdk.social.model.WAShareResult}
     */
    public static void share(
            final Activity activity,
            String plaf,
            final WAShareContent content,
            final String extra,
            final WACallback<WAShareResult> callback) {
        // Shorter overload that fixes hasUI to false, so the share goes through the component
        // without asking it to show a share screen. Lookup and errors are those of the
        // six-argument form.
        share(activity, plaf, content, false, extra, callback);
    }
    
    /**
     * 用平台提供的机制邀请好友安装应用
     * @param activity
     * @param plaf
     *            平台名称
     * @param title
     *            邀请标题
     * @param content
     *            邀请内容
     * @param callback
     *            回调
     */
    public static void appInvite(
            final Activity activity,
            String plaf,
            final String title,
            final String content,
            final WACallback<WAResult> callback) {
        // Same platform lookup as share. A missing platform is reported through the WAResult
        // callback with code 400 before any invite is attempted.
        final WAISocial socialCreated = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (socialCreated == null) {
            if (callback != null) {
                callback.onError(400, "Platform \"" + plaf + "\" not found module named \"SOC\"", null, null);
            }
            return;
        }
        
        // Title and content go to the component as given; this layer neither validates nor trims
        // them, so empty or null strings reach the platform unchanged.
        socialCreated.appInvite(activity, title, content, callback);
    }
    
    /**
     * 查询可邀请好友接口。
     * 
     * @param activity
     * @param plaf
     *            平台，为{@link com.wa.sdk.social.WAISocial#PLAF_FACEBOOK}或{@link com.wa.sdk.social.WAISocial#PLAF_LINE}等
     * @param cacheHours
     *            缓存时间，单位小时
     * @param callback
     *            {@link com.wa.sdk.social.model.WAFriendsResult}
     */
    public static void queryInvitableFriends(
            final Activity activity,
            String plaf,
            final long cacheHours,
            final WACallback<WAFriendsResult> callback) {
        // Looks up the named platform. The missing-platform error goes through the WAFriendsResult
        // callback, so the caller gets onError rather than an empty friend list.
        final WAISocial socialCreated = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (socialCreated == null) {
            if (callback != null) {
                callback.onError(400, "Platform \"" + plaf + "\" not found module named \"SOC\"", null, null);
            }
            return;
        }
        
        // cacheHours is passed unchanged, including zero or negative values. Any cache window in
        // hours is applied by the component, not here.
        socialCreated.queryInvitableFriends(activity, cacheHours, callback);
    }
    
    /**
     * 向好友发送请求消息
     * 
     * @param activity
     * @param plaf
     *            平台
     * @param title
     * @param message
     * @param actionType
     *            发送类型
     * @param targetId
     *            接收该次请求的id
     * @param recipients
     *            请求可以由单个或多个人接收
     * @param callback
     * @param targetData
     *            encoding data
     */
    public static void sendRequest(
            final Activity activity,
            String plaf,
            final String title,
            final String message,
            final String actionType,
            final String targetId,
            final List<String> recipients,
            final WACallback<WARequestSendResult> callback,
            String targetData) {
        // The eight-argument request path. Its guard is identical to the others: code 400 through
        // the callback when the platform has no "SOC" component.
        final WAISocial socialCreated = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (socialCreated == null) {
            if (callback != null) {
                callback.onError(400, "Platform \"" + plaf + "\" not found module named \"SOC\"", null, null);
            }
            return;
        }
        
        // Forwards every remaining argument in the same order, with the callback before
        // targetData, matching the component's parameter order. Reordering parameters here would
        // silently swap values of the same type.
        socialCreated.sendRequest(
                activity,
                title,
                message,
                actionType,
                targetId,
                recipients,
                callback,
                targetData);
    }
    
    /**
     * 向好友发送请求消息
     * 
     * @param activity
     * @param plaf
     *            平台
     * @param title
     * @param message
     * @param callback
     * @param targetData
     */
    public static void sendRequest(final Activity activity, String plaf, final String title, final String message,
            final WACallback<WARequestSendResult> callback, String targetData)
    {
        // Short overload with only title, message, callback and targetData. It is not a wrapper
        // around the eight-argument form; it goes to a separate component method.
        final WAISocial socialCreated = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (socialCreated == null)
        {
            if (callback != null)
                callback.onError(400, "Platform \"" + plaf + "\" not found module named \"SOC\"", null, null);
            return;
        }
        // Calls the component's five-argument sendRequest, so defaults for action type, target and
        // recipients, if any, are chosen by the component rather than filled in here.
        socialCreated.sendRequest(
                activity,
                title,
                message,
                callback,
                targetData);        
    }
    
    /**
     * 游戏邀请，可以指定单个或多个接收人。
     * 
     * @param activity
     * @param plaf
     *            平台
     * @param title
     * @param message
     * @param recipients
     *            接收人
     * @param callback
     */
    public static void gameInvite(
            final Activity activity,
            String plaf,
            final String title,
            final String message,
            final List<String> recipients,
            final WACallback<WAInviteResult> callback) {
        // Game invite lookup. Recipients may hold one or many ids; this layer passes the list
        // unchanged and performs no empty-list check.
        final WAISocial socialCreated = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (socialCreated == null) {
            if (callback != null) {
                callback.onError(400, "Platform \"" + plaf + "\" not found module named \"SOC\"", null, null);
            }
            return;
        }
        
        // Delegates with the recipient list. The WAInviteResult returned through the callback is
        // produced entirely by the component.
        socialCreated.gameInvite(
                activity,
                title,
                message,
                recipients,
                callback);
    }
    
    /**
     * 在平台生成本次邀请的记录
     * @param context
     * @param plaf
     *            平台
     * @param eventId
     *            eventId按照每次邀请动作的唯一标识
     * @param userIds
     *            邀请的好友userId
     * @param callback
     */
    public static void createInviteRecord(Context context,String plaf, final String eventId, final Collection<String> userIds, final WACallback<WAResult> callback)
    {
        // Looks up the platform and reports a missing one with code 400 through the callback
        // before any record is created.
        final WAISocial socialCreated = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (socialCreated == null)
        {
            if (callback != null)
                callback.onError(400, "Platform \"" + plaf + "\" not found module named \"SOC\"", null, null);
            return;
        }
        
        // Both createInviteRecord overloads end in this same three-argument component call with
        // eventId, userIds and callback, so they behave the same once the platform is found.
        socialCreated.createInviteRecord(eventId, userIds, callback);
    }
    
    /**
     * 在平台生成本次邀请的记录
     * @param plaf
     *            平台
     * @param eventId
     *            eventId按照每次邀请动作的唯一标识
     * @param userIds
     *            邀请的好友userId
     * @param callback
     */
    public static void createInviteRecord(String plaf, final String eventId, final Collection<String> userIds, final WACallback<WAResult> callback)
    {
        // Overload without a Context. Its lookup, error path and delegation match the form above.
        final WAISocial socialCreated = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (socialCreated == null)
        {
            if (callback != null)
                callback.onError(400, "Platform \"" + plaf + "\" not found module named \"SOC\"", null, null);
            return;
        }
        
        socialCreated.createInviteRecord(eventId, userIds, callback);
    }
    
    /**
     * 邀请安装奖励
     * @param activity
     * @param plaf
     *            平台
     * @param callback
     */
    public static void inviteInstallReward(
            final Activity activity,
            String plaf,
            final WACallback<WAResult> callback)
    {
        // Install-reward lookup. The error path uses the same 400 code and message format as the
        // other named-platform methods.
        final WAISocial socialCreated = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (socialCreated == null)
        {
            if (callback != null)
                callback.onError(400, "Platform \"" + plaf + "\" not found module named \"SOC\"", null, null);
            return;
        }

        // Only the activity and callback reach the component, which decides whether a reward
        // applies.
        socialCreated.inviteInstallReward(activity, callback);        
    }
    
    
    /**
     * 邀请事件奖励
     * @param activity
     * @param plaf
     *            平台
     * @param eventId
     *            eventId按照每次邀请动作的唯一标识。
     * @param callback
     */
    public static void inviteEventReward(
            final Activity activity,
            String plaf,
            final String eventId,
            final WACallback<WAResult> callback)
    {
        // Activity-taking event-reward form. Lookup and the missing-platform error match the other
        // named-platform methods.
        final WAISocial socialCreated = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (socialCreated == null)
        {
            if (callback != null)
                callback.onError(400, "Platform \"" + plaf + "\" not found module named \"SOC\"", null, null);
            return;
        }

        // Both inviteEventReward overloads call the component's two-argument inviteEventReward
        // with just eventId and callback, so an eventId behaves the same through either one.
        socialCreated.inviteEventReward(eventId, callback);        
    }
    
    /**
     * 邀请事件奖励
     * @param plaf
     *            平台
     * @param eventId
     *            eventId按照每次邀请动作的唯一标识。
     * @param callback
     */
    public static void inviteEventReward(
            String plaf,
            final String eventId,
            final WACallback<WAResult> callback)
    {
        // Event-reward form without an Activity. It uses the same lookup and the same 400 error as
        // the overload above.
        final WAISocial socialCreated = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (socialCreated == null)
        {
            if (callback != null)
                callback.onError(400, "Platform \"" + plaf + "\" not found module named \"SOC\"", null, null);
            return;
        }

        socialCreated.inviteEventReward(eventId, callback);        
    }
    
    /**
     * 通过Facebook发送礼物
     * 
     * @param activity
     * @param title
     * @param message
     * @param giftId
     * @param uToIds
     *            接收人
     * @param callback
     */
    public static void fbSendGift(
            Activity activity,
            final String title,
            final String message,
            final String giftId,
            final List<String> uToIds,
            final WACallback<WAGiftingResult> callback) {
        // The platform name is fixed to "FACEBOOK" rather than taken from the caller. The error
        // message is therefore a constant naming FACEBOOK and the "SOC" module.
        final WAISocial socialCreated = (WAISocial) WAComponentFactory.createComponent("FACEBOOK", "SOC");
        if (socialCreated == null) {
            if (callback != null) {
                callback.onError(400, "Platform \"FACEBOOK\" not found module named \"SOC\"", null, null);
            }
            return;
        }
        
        // Passes the gift id and recipient ids unchanged; the WAGiftingResult comes back from the
        // Facebook component.
        socialCreated.fbSendGift(activity, title, message, giftId, uToIds, callback);
    }
    
    /**
     * 向Facebook好友请求礼物。
     * 
     * @param activity
     * @param title
     * @param message
     * @param extra
     * @param uToIds
     *            请求赠送礼物的Facebook用户的id
     * @param callback
     */
    public static void fbAskForGift(
            Activity activity,
            final String title,
            final String message,
            final String extra,
            final List<String> uToIds,
            final WACallback<WAGiftingResult> callback) {
        // Same fixed FACEBOOK lookup as fbSendGift. A missing component gives the identical
        // constant error.
        final WAISocial socialCreated = (WAISocial) WAComponentFactory.createComponent("FACEBOOK", "SOC");
        if (socialCreated == null) {
            if (callback != null) {
                callback.onError(400, "Platform \"FACEBOOK\" not found module named \"SOC\"", null, null);
            }
            return;
        }
        
        // extra is forwarded in the position where fbSendGift passes a gift id; the component
        // interprets it.
        socialCreated.fbAskForGift(activity, title, message, extra, uToIds, callback);
    }
    
    /**
     * 获取Facebook请求列表中收到的礼物
     * 
     * @param activity
     * @param callback
     */
    public static void fbQueryReceivedGifts(
            Activity activity,
            final WACallback<WAFBGameRequestResult> callback) {
        // Query of received gifts, fixed to FACEBOOK. On success the results arrive as a
        // WAFBGameRequestResult.
        final WAISocial socialCreated = (WAISocial) WAComponentFactory.createComponent("FACEBOOK", "SOC");
        if (socialCreated == null) {
            if (callback != null) {
                callback.onError(400, "Platform \"FACEBOOK\" not found module named \"SOC\"", null, null);
            }
            return;
        }
        
        // Request ids from this result are what fbDeleteRequest expects, so callers usually query
        // first and delete afterwards.
        socialCreated.fbQueryReceivedGifts(activity, callback);
    }
    
    /**
     * 获取Facebook请求列表中的Ask for Gift 请求
     * 
     * @param activity
     * @param callback
     */
    public static void fbQueryAskForGiftRequests(
            Activity activity,
            final WACallback<WAFBGameRequestResult> callback) {
        // Same fixed FACEBOOK lookup; it returns the ask-for-gift requests rather than the
        // received gifts.
        final WAISocial socialCreated = (WAISocial) WAComponentFactory.createComponent("FACEBOOK", "SOC");
        if (socialCreated == null) {
            if (callback != null) {
                callback.onError(400, "Platform \"FACEBOOK\" not found module named \"SOC\"", null, null);
            }
            return;
        }
        
        socialCreated.fbQueryAskForGiftRequests(activity, callback);
    }
    
    /**
     * 删除 Facebook 的请求。<br>
     * 参考{@link WASocialProxy#fbQueryReceivedGifts(Activity, WACallback)}返回的requestId
     * 
     * @param activity
     * @param requestId
     *            要删除的请求id
     * @param callback
     */
    public static void fbDeleteRequest(
            Activity activity,
            final String requestId,
            final WACallback<WAResult> callback) {
        // Delete path, fixed to FACEBOOK. A missing component reports 400 and no delete is
        // attempted.
        final WAISocial socialCreated = (WAISocial) WAComponentFactory.createComponent("FACEBOOK", "SOC");
        if (socialCreated == null) {
            if (callback != null) {
                callback.onError(400, "Platform \"FACEBOOK\" not found module named \"SOC\"", null, null);
            }
            return;
        }
        
        // requestId passes through unchanged; whether the id exists is checked by the component,
        // not here.
        socialCreated.fbDeleteRequest(activity, requestId, callback);
    }
    
    /**
     * 查找与此App关联的好友。
     * 
     * @param activity
     * @param plaf
     *            平台，为{@link com.wa.sdk.social.WAISocial#PLAF_FACEBOOK}或{@link com.wa.sdk.social.WAISocial#PLAF_PLAYGAMES}等
     * @param callback
     *            {@link com.wa.sdk.social.model.WAFriendsResult}
     */
    public static void queryFriends(
            final Activity activity,
            String plaf,
            final WACallback<WAFriendsResult> callback) {
        // Friends-of-this-app lookup for any named platform. Results or errors come back through
        // the WAFriendsResult callback.
        final WAISocial socialCreated = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (socialCreated == null) {
            if (callback != null) {
                callback.onError(400, "Platform \"" + plaf + "\" not found module named \"SOC\"", null, null);
            }
            return;
        }
        
        socialCreated.queryFriends(activity, callback);
    }
    
    /** 
     * 查询Facebook的Graph对象。
     * 
     * @param activity 
     * @param fbGraphPath
     *      Graph路径，如"APP_ID/game_requests"
     * 
     * @param callback 
     */  
    public static void queryFBGraphObjects(
            Activity activity,
            final String fbGraphPath,
            final WACallback<WAFBGraphObjectResult> callback) {
        // Graph query, fixed to FACEBOOK. It fails with the constant 400 error when no Facebook
        // "SOC" component exists.
        final WAISocial socialCreated = (WAISocial) WAComponentFactory.createComponent("FACEBOOK", "SOC");
        if (socialCreated == null) {
            if (callback != null) {
                callback.onError(400, "Platform \"FACEBOOK\" not found module named \"SOC\"", null, null);
            }
            return;
        }
        
        // The graph path string, for example "APP_ID/game_requests", is passed verbatim with no
        // escaping or validation here.
        socialCreated.queryFBGraphObjects(activity, fbGraphPath, callback);
    }
    
    /**
     * 登录游戏服务。
     * 
     * @param activity
     * @param gamePlaf
     *            平台{@link com.wa.sdk.social.WAISocial#PLAF_PLAYGAMES}
     * @param callback
     */
    public static void signInGame(
            Activity activity,
            String gamePlaf,
            final WACallback<WAPlayer> callback) {
        
        // Unlike the share, invite and gift methods, the game-service methods below both call
        // onError and write an error log when the platform is missing.
        final WAISocial socialCreated = (WAISocial) WAComponentFactory.createComponent(gamePlaf, "SOC");
        if (socialCreated == null) {
            if (callback != null) {
                callback.onError(400, "Platform \"" + gamePlaf + "\" not found module named \"SOC\"", null, null);
            }
            // The log line goes out after the callback. A caller with a null callback still leaves
            // a trace in the log.
            LogUtil.e("WA_INTERFACE_4.7.2", "Sign in game service failed: Platform \"" + gamePlaf + "\" not found");
            return;
        }
        
        // Sign-in is done by the component, and the WAPlayer is delivered through the callback.
        socialCreated.signInGame(activity, callback);
    }
    
    /**
     * 查询登录账号信息。
     * 
     * @param activity
     * @param plaf
     *            平台，{@link com.wa.sdk.social.WAISocial#PLAF_PLAYGAMES}
     * @param callback
     *            回调
     */
    public static void getPlayerInfo(
            Activity activity,
            String plaf,
            final WACallback<WAPlayer> callback) {
        // Player-info lookup. It uses the same report-then-log pattern as signInGame when the
        // platform is missing.
        final WAISocial socialCreated = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (socialCreated == null) {
            if (callback != null) {
                callback.onError(400, "Platform \"" + plaf + "\" not found module named \"SOC\"", null, null);
            }
            LogUtil.e("WA_INTERFACE_4.7.2", "Sign in game service failed: Platform \"" + plaf + "\" not found");
            return;
        }
        
        socialCreated.getPlayerInfo(activity, callback);
    }
    
    /**
     * 解锁指定成就
     * @param activity
     * @param plaf
     *            {@link com.wa.sdk.social.WAISocial#PLAF_PLAYGAMES}
     * @param achievementId
     *            成就id，非成就名称。
     * @param callback
     */
    public static void unlockAchievement(
            Activity activity,
            String plaf,
            final String achievementId,
            final WACallback<WAUpdateAchievementResult> callback) {
        // achievementId is the achievement's id, not its display name. It passes unchanged to the
        // component.
        final WAISocial socialCreated = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (socialCreated == null) {
            if (callback != null) {
                callback.onError(400, "Platform \"" + plaf + "\" not found module named \"SOC\"", null, null);
            }
            LogUtil.e("WA_INTERFACE_4.7.2", "Unlock achievement failed: Platform \"" + plaf + "\" not found");
            return;
        }
        
        socialCreated.unlockAchievement(activity, achievementId, callback);
    }
    
    /**
     * 增长指定成就。
     * 
     * @param activity
     * @param plaf
     *            {@link com.wa.sdk.social.WAISocial#PLAF_PLAYGAMES}
     * @param achievementId
     *            参考{@link com.wa.sdk.social.WASocialProxy#unlockAchievement(Activity, String, String, WACallback)}
     * @param numSteps
     *            增长数值
     * @param callback
     */
    public static void increaseAchievement(
            Activity activity,
            String plaf,
            final String achievementId,
            final int numSteps,
            final WACallback<WAUpdateAchievementResult> callback) {
        // numSteps is forwarded as given with no range check here, so zero or negative values
        // reach the component unchanged.
        final WAISocial socialCreated = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (socialCreated == null) {
            if (callback != null) {
                callback.onError(400, "Platform \"" + plaf + "\" not found module named \"SOC\"", null, null);
            }
            LogUtil.e("WA_INTERFACE_4.7.2", "Increase achievement failed: Platform \"" + plaf + "\" not found");
            return;
        }
        
        // Increments by numSteps, whereas setStepsAchievement passes an absolute step count. With
        // 3 steps already recorded and numSteps 2, an increase asks for a total of 5, while a set
        // with 2 asks for a total of 2.
        socialCreated.increaseAchievement(activity, achievementId, numSteps, callback);
    }

    /**
     * 显示成就UI。
     * 
     * @param activity
     * @param plaf
     *            {@link com.wa.sdk.social.WAISocial#PLAF_PLAYGAMES}
     */
    public static void displayAchievement(
            Activity activity,
            String plaf) {
        // Form without a callback. When the platform is missing, the only outcome is an error log,
        // and the caller has no return value to inspect.
        final WAISocial socialCreated = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (socialCreated == null) {
            LogUtil.e("WA_INTERFACE_4.7.2", "Display achievement failed: Platform \"" + plaf + "\" not found");
            return;
        }
        
        // Asks the component to show its achievement UI; this layer learns nothing about whether
        // that succeeded.
        socialCreated.displayAchievement(activity);
    }
    
    /**
     * 判断GameService是否已登陆
     * @param activity
     * @param plaf
     * @param callback
     */
    public static void isGameSignedIn(
            Activity activity,
            String plaf,
            final WACallback<WAResult> callback) {
        // Checks sign-in state. On a missing platform it logs first and then reports 400 through
        // the callback when one is given.
        final WAISocial socialCreated = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (socialCreated == null) {
            LogUtil.e("WA_INTERFACE_4.7.2", "Display achievement failed: Platform \"" + plaf + "\" not found");
            if (callback != null) {
                callback.onError(400, "Display achievement failed: Platform \"" + plaf + "\" not found", null, null);
            }
            return;
        }
        
        // The signed-in answer arrives through the WAResult callback from the component.
        socialCreated.isGameSignedIn(activity, callback);
    }

    /**
     * 显示成就UI。
     * 
     * @param activity
     * @param plaf
     * @param callback
     */
    public static void displayAchievement(
            Activity activity,
            String plaf,
            final WACallback<WAResult> callback) {
        // Overload of displayAchievement with a callback. It logs and then calls onError with code
        // 400 when the platform has no "SOC" component.
        final WAISocial socialCreated = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (socialCreated == null) {
            LogUtil.e("WA_INTERFACE_4.7.2", "Display achievement failed: Platform \"" + plaf + "\" not found");
            if (callback != null) {
                callback.onError(400, "Display achievement failed: Platform \"" + plaf + "\" not found", null, null);
            }
            return;
        }
        
        // Goes to the component's callback-taking displayAchievement, not the one-argument form
        // used above.
        socialCreated.displayAchievement(activity, callback);
    }
    
    /**
     * 设置成就的具体步数。
     * 
     * @param activity
     * @param plaf
     *            {@link com.wa.sdk.social.WAISocial#PLAF_PLAYGAMES}
     * @param achievementId
     *            参考{@link com.wa.sdk.social.WASocialProxy#unlockAchievement(Activity, String, String, WACallback)}
     * @param numSteps
     *            设置的数值
     * @param callback
     */
    public static void setStepsAchievement(
            Activity activity,
            String plaf,
            final String achievementId,
            final int numSteps,
            final WACallback<WAUpdateAchievementResult> callback) {
        // Set-steps path, with the same report-then-log guard as the other achievement methods.
        final WAISocial socialCreated = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (socialCreated == null) {
            if (callback != null) {
                callback.onError(400, "Platform \"" + plaf + "\" not found module named \"SOC\"", null, null);
            }
            LogUtil.e("WA_INTERFACE_4.7.2", "Set achievement steps failed: Platform \"" + plaf + "\" not found");
            return;
        }
        
        // numSteps is the target count rather than an increment and is passed without checks.
        socialCreated.setStepsAchievement(activity, achievementId, numSteps, callback);
    }
    
    /**
     * 发现隐藏成就。
     * 
     * @param activity
     * @param plaf
     *            {@link com.wa.sdk.social.WAISocial#PLAF_PLAYGAMES}
     * @param achievementId
     * @param callback
     */
    public static void revealAchievement(
            Activity activity,
            String plaf,
            final String achievementId,
            final WACallback<WAUpdateAchievementResult> callback) {
        // Reveal path for hidden achievements, with the same guard as unlock.
        final WAISocial socialCreated = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (socialCreated == null) {
            if (callback != null) {
                callback.onError(400, "Platform \"" + plaf + "\" not found module named \"SOC\"", null, null);
            }
            LogUtil.e("WA_INTERFACE_4.7.2", "Reveal achievement failed: Platform \"" + plaf + "\" not found");
            return;
        }
        
        socialCreated.revealAchievement(activity, achievementId, callback);
    }
    
    /**
     * 加载成就列表。
     * 
     * @param activity
     * @param plaf
     *            {@link com.wa.sdk.social.WAISocial#PLAF_PLAYGAMES}
     * @param forceReload
     *            是否强制重新加载
     * @param callback
     */
    public static void loadAchievements(
            Activity activity,
            String plaf,
            boolean forceReload,
            final WACallback<WALoadAchievementResult> callback) {
        // Achievement-list loading. The guard matches the other achievement methods.
        final WAISocial socialCreated = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (socialCreated == null) {
            if (callback != null) {
                callback.onError(400, "Platform \"" + plaf + "\" not found module named \"SOC\"", null, null);
            }
            LogUtil.e("WA_INTERFACE_4.7.2", "Load achievements failed: Platform \"" + plaf + "\" not found");
            return;
        }
        
        // forceReload is forwarded as given; whether cached data is reused is decided by the
        // component.
        socialCreated.loadAchievements(activity, forceReload, callback);
    }
    /**
     * 根据群ID获得群信息。
     *
     * @param activity
     * @param plaf
     *            {@link com.wa.sdk.social.WAISocial#PLAF_FACEBOOK}
     * @param gids
     *            群ID
     * @param fields
     * @param callback
     */
    public static void getGroupByGid(
            Activity activity,
            String plaf,
            final String[] gids,
            String fields,
            final WACallback<WAGroupResult> callback) {

        // Group lookup by id. The gids array and the fields string pass through unchanged,
        // including a null or empty array.
        final WAISocial socialCreated = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (socialCreated == null) {
            if (callback != null) {
                callback.onError(400, "Platform \"" + plaf + "\" not found module named \"SOC\"", null, null);
            }
            LogUtil.e("WA_INTERFACE_4.7.2", "Get group by id failed: Platform \"" + plaf + "\" not found");
            return;
        }

        socialCreated.getGroupByGid(activity, gids, fields, callback);
    }
    
    /**
     * 获取当前App关联的群组。
     * 
     * @param activity
     * @param plaf
     *            {@link com.wa.sdk.social.WAISocial#PLAF_FACEBOOK}
     * @param fields
     * @param callback
     */
    public static void getCurrentAppLinkedGroup(
            Activity activity,
            String plaf,
            final String fields,
            final WACallback<WAGroupResult> callback) {

        // Linked-group query. A missing platform is reported to the callback and logged.
        final WAISocial socialCreated = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (socialCreated == null) {
            if (callback != null) {
                callback.onError(400, "Platform \"" + plaf + "\" not found module named \"SOC\"", null, null);
            }
            LogUtil.e("WA_INTERFACE_4.7.2", "Get Current app linked group failed: Platform \"" + plaf + "\" not found");
            return;
        }

        socialCreated.getCurrentAppLinkedGroup(activity, fields, callback);
    }
    
    /**
     * 获取玩家加入的群组。
     * 
     * @param activity
     * @param plaf
     *            {@link com.wa.sdk.social.WAISocial#PLAF_FACEBOOK}
     * @param fields
     * @param callback
     */
    public static void getCurrentUserGroup(
            Activity activity,
            String plaf,
            final String fields,
            final WACallback<WAGroupResult> callback) {

        // Query of the player's groups, with the same report-then-log guard.
        final WAISocial socialCreated = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (socialCreated == null) {
            if (callback != null) {
                callback.onError(400, "Platform \"" + plaf + "\" not found module named \"SOC\"", null, null);
            }
            LogUtil.e("WA_INTERFACE_4.7.2", "Get current user group failed: Platform \"" + plaf + "\" not found");
            return;
        }

        socialCreated.getCurrentUserGroup(activity, fields, callback);
    }
    /**
     * 根据群ID判断玩家是否已加入群。
     *
     * @param activity
     * @param plaf
     *            {@link com.wa.sdk.social.WAISocial#PLAF_FACEBOOK}
     * @param groupId
     * @param fields
     * @param callback
     */
    public static void isCurrentUserGroupMember(
            Activity activity,
            String plaf,
            final String groupId,
            String fields,
            final WACallback<Boolean> callback) {

        // The callback here carries a Boolean, so a missing platform is the only case this layer
        // answers itself, through onError.
        final WAISocial socialCreated = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (socialCreated == null) {
            if (callback != null) {
                callback.onError(400, "Platform \"" + plaf + "\" not found module named \"SOC\"", null, null);
            }
            LogUtil.e("WA_INTERFACE_4.7.2", "Get current user if member of group failed: Platform \"" + plaf + "\" not found");
            return;
        }

        // Membership is decided by the component from groupId and fields.
        socialCreated.isCurrentUserGroupMember(activity, groupId, fields, callback);
    }
    
    /**
     * 加入某个群。
     *
     * @param activity
     * @param plaf
     *            {@link com.wa.sdk.social.WAISocial#PLAF_FACEBOOK}
     * @param groupId
     * @param jumpIfComplex
     * @param callback
     */
    public static void joinGroup(
            Activity activity,
            String plaf,
            final String groupId,
            final String jumpIfComplex,
            final WACallback<WAResult> callback) {

        // Join path. jumpIfComplex is a String passed unchanged; its meaning lies in the
        // component.
        final WAISocial socialCreated = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (socialCreated == null) {
            if (callback != null) {
                callback.onError(400, "Platform \"" + plaf + "\" not found module named \"SOC\"", null, null);
            }
            LogUtil.e("WA_INTERFACE_4.7.2", "Join group failed: Platform \"" + plaf + "\" not found");
            return;
        }

        socialCreated.joinGroup(activity, groupId, jumpIfComplex, callback);
    }
    
    /**
     * 打开群组页面。
     * @param activity
     * @param plaf
     *            {@link com.wa.sdk.social.WAISocial#PLAF_FACEBOOK}
     * @param groupId
     * @param extra
     */
    public static void openGroupPage(
            Activity activity,
            String plaf,
            final String groupId,
            final String extra) {

        // Opening a group page takes no callback, so a missing platform only produces an error
        // log.
        final WAISocial socialCreated = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (socialCreated == null) {
            LogUtil.e("WA_INTERFACE_4.7.2", "Open group page failed: Platform \"" + plaf + "\" not found");
            return;
        }

        socialCreated.openGroupPage(activity, groupId, extra);
    }
    
    /**
     * 刚进入游戏时，检测是否由游戏外部进来的
     * @param activity
     * @param plaf
     * @param callback
     */
    public static void queryInitInfoIntent(
            Activity activity,
            String plaf,
            final WACallback<String> callback) {

        // When the platform is missing, this method logs and returns without calling the callback,
        // so a caller waiting on it gets no answer from this path.
        final WAISocial socialCreated = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (socialCreated == null) {
            LogUtil.e("WA_INTERFACE_4.7.2", "Query Init Info Intent failed: Platform \"" + plaf + "\" not found");
            return;
        }

        // The component inspects the activity to learn how the game was entered and answers
        // through the String callback.
        socialCreated.queryInitInfoIntent(activity, callback);
    }
    
    /**
     * 查询用户详情
     * @param activity
     * @param plaf
     * @param context
     * @param callback
     */
    public static void queryUserDetail(
            Activity activity,
            String plaf,
            String context,
            final WACallback<String> callback) {

        // Here context is a String passed to the component, not an Android Context. A missing
        // platform only logs, and the callback is not called.
        final WAISocial socialCreated = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (socialCreated == null) {
            LogUtil.e("WA_INTERFACE_4.7.2", "Query User Detail failed: Platform \"" + plaf + "\" not found");
            return;
        }

        // Forwards the activity, the context string and the callback unchanged.
        socialCreated.queryUserDetail(activity, context, callback);
    }
    
    /**
     * 游戏邀请UI
     * @param activity
     * @param plaf
     * @param message
     * @param callback
     */
    public static void inviteFriendUI(
            Activity activity,
            String plaf,
            String message,
            final WACallback<WARequestSendResult> callback) {

        // Invite UI path. A missing platform only logs, so the WARequestSendResult callback is not
        // called in that case.
        final WAISocial socialCreated = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (socialCreated == null) {
            LogUtil.e("WA_INTERFACE_4.7.2", "Invite Friend UI failed: Platform \"" + plaf + "\" not found");
            return;
        }

        socialCreated.inviteFriendUI(activity, message, callback);
    }
    
    /**
     * 排行榜上传分数
     * @param activity
     * @param plaf
     * @param score
     * @param resultSource
     * @param callback
     */
    public static void uploadScore(
            Activity activity,
            String plaf,
            int score,
            String resultSource,
            final WACallback<Integer> callback) {

        // Score upload. The score and resultSource pass unchanged; a missing platform only logs
        // and leaves the Integer callback uncalled.
        final WAISocial socialCreated = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (socialCreated == null) {
            LogUtil.e("WA_INTERFACE_4.7.2", "Upload Score failed: Platform \"" + plaf + "\" not found");
            return;
        }

        socialCreated.uploadScore(activity, score, resultSource, callback);
    }
    
    /**
     * 获取排行榜分数
     * @param activity
     * @param plaf
     * @param reqType
     * @param reqFriend
     * @param callback
     */
    public static void queryRankFriend(
            Activity activity,
            String plaf,
            int reqType,
            boolean reqFriend,
            final WACallback<WARankResult> callback) {

        // Friend ranking query. reqType and reqFriend are forwarded as given; a missing platform
        // only logs.
        final WAISocial socialCreated = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (socialCreated == null) {
            LogUtil.e("WA_INTERFACE_4.7.2", "Query Rank Friend failed: Platform \"" + plaf + "\" not found");
            return;
        }
        socialCreated.queryRankFriend(activity, reqType, reqFriend, callback);
    }
    
    /**
     * 获取排行榜
     * @param activity
     * @param plaf
     * @param reqType
     * @param reqFriend
     * @param callback
     */
    public static void queryGlobalRankList(
            Activity activity,
            String plaf,
            int reqType,
            boolean reqFriend,
            final WACallback<WARankResult> callback) {

        // Global ranking query with the same arguments as queryRankFriend, going to a different
        // component method, and the same log-only guard.
        final WAISocial socialCreated = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (socialCreated == null) {
            LogUtil.e("WA_INTERFACE_4.7.2", "Query Global Rank List failed: Platform \"" + plaf + "\" not found");
            return;
        }
        socialCreated.queryGlobalRankList(activity, reqType, reqFriend, callback);
    }
    
    /**
     * 显示排行榜页面
     * @param activity
     * @param plaf
     * @param reqType
     * @param callback
     */
    public static void queryGlobalRankListUI(
            Activity activity,
            String plaf,
            int reqType,
            final WACallback<Integer> callback) {

        // Ranking UI. A missing platform only logs, and the Integer callback is not called.
        final WAISocial socialCreated = (WAISocial) WAComponentFactory.createComponent(plaf, "SOC");
        if (socialCreated == null) {
            LogUtil.e("WA_INTERFACE_4.7.2", "Query Global Rank List UI failed: Platform \"" + plaf + "\" not found");
            return;
        }
        socialCreated.queryGlobalRankListUI(activity, reqType, callback);
    }
    
    /**
     * 游戏入口，将intent交给所有已配置的社交平台处理
     * @param activity
     * @param intent
     */
    public static void entryShareInit(Activity activity, Intent intent) {

        // Unlike the other methods, this one takes no platform name. It visits every component
        // registered under "SOC", so each configured platform gets a chance to handle the entry
        // intent.
        Map<String, WAComponent> components = WASdkProperties.getInstance().getComponentsByModule("SOC");
        Iterator<WAComponent> it = components.values().iterator();
        while (it.hasNext()) {
            WAComponent component = it.next();
            // Each entry is turned into a WAISocial through the factory, using the registered
            // component's own platform and module, rather than cast from the map value directly.
            WAISocial social = (WAISocial) WAComponentFactory.createComponent(
                    component.getPlaf(),
                    component.getModule());
            // A platform the factory cannot supply is skipped without a log. The rest still
            // receive the same activity and intent, in the map's iteration order.
            if (social != null)
                social.entryShareInit(activity, intent);
        }
    }
}
