/*
 * Drives the page's core and account interface under Robolectric. Each test calls an interface
 * name with a JSON argument on Page, then reads the events the page sent back, whose payloads are
 * JSON. The checks cover the answers and also shared SDK state: WASdkProperties, the WASdkLogin
 * session and the saved token preference. Expected privacy and notice values come from the
 * standin_data.json asset, so the tests follow that data. setUp builds a new Page and
 * reinitializes the SDK before every test, so no sign-in or binding carries over.
 */
package com.evtalix.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;

import com.evtalix.connector.webview.SDKConfig;
import com.wa.sdk.core.WASdkProperties;
import com.wa.sdk.wa.user.WASdkLogin;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;

/** The page's core and account jobs, through the sign-in, core and review stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AccountPageTest {

    private Page page;

    @Before
    public void setUp() throws Exception {
        page = new Page();
        Page.reinitializeSdk();
    }

    /** Calls the interface and returns the payload of that answer, which must arrive. */
    private JSONObject answer(String name, String argument, String event) throws Exception {
        // Clearing first means last(event) can only find an answer sent by this call, not one left
        // over from earlier.
        page.sent.clear();
        page.call(name, argument);
        String payload = page.last(event);
        assertTrue(event + " missing", payload != null);
        // An empty payload becomes an empty object, so answers that carry no data still pass the
        // presence check.
        return payload.isEmpty() ? new JSONObject() : new JSONObject(payload);
    }

    private String newAccount() throws Exception {
        // Signs in a brand-new account and returns its user id; later steps use it as the
        // signed-in user.
        return answer("createNewAccount", "{}", "WingSDKCreateNewAccountOnSuccess").getString("userId");
    }

    private long count(String event) {
        // Counts every event with that name, which catches duplicate answers that last would hide.
        return page.sent.stream().filter(m -> m[0].equals(event)).count();
    }

    private JSONObject data(String section) throws Exception {
        // Reads the whole asset on each call and returns one top-level section, such as privacy or
        // notice.
        byte[] bytes = page.activity.getAssets().open("standin_data.json").readAllBytes();
        return new JSONObject(new String(bytes, StandardCharsets.UTF_8)).getJSONObject(section);
    }

    @Test
    public void initializeShowsTheGameStartsPayOnceAndReplaysItsSuccess() throws Exception {
        View content = page.activity.findViewById(android.R.id.content);
        // The content view stays hidden until initialize succeeds.
        assertFalse(content.isShown());

        JSONObject success = answer("initialize", "{}", "WingSDKInitializeOnSuccess");
        assertEquals(200, success.getInt("code"));
        assertTrue(content.isShown());
        // A second initialize must answer with the same payload, and the log check below proves
        // the pay setup ran only once.
        page.call("initialize", "{}");
        assertEquals(success.toString(), page.last("WingSDKInitializeOnSuccess"));
        assertEquals(1, ShadowLog.getLogsForTag("H5GameLog").stream().filter(l -> l.msg.equals("initPay >>")).count());
    }

    @Test
    public void loginUiWaitsForInitializeOpensOneLoginAndAsksForNotifications() throws Exception {
        // With the SDK marked as not initialized, loginUI sends no success.
        SDKConfig.isInitSDK = false;
        page.call("loginUI", "{}");
        assertNull(page.last("WingSDKLoginUIOnSuccess"));

        page.call("initialize", "{}");
        page.call("logout", "{}");
        page.sent.clear();
        // Two quick calls through the native bridge must open only one login.
        EgretNativeAndroid.pageCall("loginUI", "{}");
        EgretNativeAndroid.pageCall("loginUI", "{}");
        // After a fixed 287 ms of idling no answer has come yet; only a full idle delivers it, and
        // then exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(287));
        assertEquals(0, count("WingSDKLoginUIOnSuccess"));
        Page.idle();
        assertEquals(1, count("WingSDKLoginUIOnSuccess"));
        JSONObject login = new JSONObject(page.last("WingSDKLoginUIOnSuccess"));
        assertTrue(login.getBoolean("isGuestAccount"));
        // The answer's user id and token must match WASdkProperties and the WASdkLogin session,
        // which shows the login stored its session.
        assertEquals(WASdkProperties.getInstance().getUserId(), login.getString("userId"));
        assertEquals(WASdkLogin.getInstance().getLoginSession().getToken(), login.getString("token"));
        assertTrue(WASdkProperties.getInstance().isLogin());
        // The login also asks for the notification permission.
        assertTrue(Arrays.asList(shadowOf(page.activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.POST_NOTIFICATIONS));

        // The device's guest: the same account again, with a new token
        page.call("logout", "{}");
        JSONObject again = answer("loginUI", "{}", "WingSDKLoginUIOnSuccess");
        assertEquals(login.getString("userId"), again.getString("userId"));
        assertNotEquals(login.getString("token"), again.getString("token"));
    }

    @Test
    public void logoutAndClearLoginCacheEndTheSessionAndTheCache() throws Exception {
        page.call("initialize", "{}");
        // Both calls must end the session in the same way: not logged in, an empty token in memory
        // and in preferences, and a different account on the next loginUI.
        for (String call : new String[]{"logout", "clearLoginCache"}) {
            String account = newAccount();
            assertEquals(account, answer("loginUI", "{}", "WingSDKLoginUIOnSuccess").getString("userId"));
            page.call(call, "{}");
            assertFalse(WASdkProperties.getInstance().isLogin());
            assertEquals("", WASdkLogin.getInstance().getLoginSession().getToken());
            assertEquals("", page.activity.getSharedPreferences("wa_sdk_login_config", 0).getString("wa_sdk_login_wa_token", null));
            assertNotEquals(account, answer("loginUI", "{}", "WingSDKLoginUIOnSuccess").getString("userId"));
        }
    }

    @Test
    public void settersLandInThePropertiesAndTheFirstGameUserIdIsNotifiedOnce() throws Exception {
        page.call("initialize", "{}");
        // Marking first entry before any ids arrive lets the log count below check that the notice
        // fires once.
        WASdkProperties.getInstance().setFirstEnterGame(true);
        page.call("setDebugMode", "{\"debugMode\":true}");
        try {
            page.call("setServerId", "{\"serverId\":\"s7\"}");
            page.call("setLevel", "{\"level\":12}");
            page.call("setNickname", "{\"nickname\":\"Neo\"}");
            // The sequence ends on r2, which must be the stored id, and across all four calls the
            // first-enter log must appear once.
            for (String id : new String[]{"", "-1", "r1", "r2"}) {
                page.call("setGameUserId", "{\"gameUserId\":\"" + id + "\"}");
            }
            WASdkProperties properties = WASdkProperties.getInstance();
            assertTrue(properties.isDebugMode());
            assertEquals(Arrays.asList("s7", 12, "Neo", "r2"), Arrays.asList(properties.getServerId(),
                    properties.getLevel(), properties.getGameUserNickname(), properties.getGameUserId()));
            assertEquals(1, ShadowLog.getLogsForTag("WA_INTERFACE_4.7.2").stream()
                    .filter(l -> l.msg.startsWith("StandInWingaUser--first enter game")).count());
        } finally {
            // Debug mode is turned off in finally, so a failing assertion does not leave it on for
            // later tests.
            page.call("setDebugMode", "{\"debugMode\":false}");
        }
        assertFalse(WASdkProperties.getInstance().isDebugMode());
    }

    @Test
    public void privacyUrlUpdateTimeAndAcceptance() throws Exception {
        page.call("initialize", "{}");
        page.call("getPrivacyUrl", "{}");
        page.call("getPrivacyUpdateTime", "{}");
        // getPrivacyUrl and getPrivacyUpdateTime send plain strings, which are compared directly
        // with the data asset.
        assertEquals(data("privacy").getString("url"), page.last("WingSDKGetPrivacyUrl"));
        assertEquals(data("privacy").getString("updateTime"), page.last("WingSDKGetPrivacyUpdateTime"));
        // showPrivacyUI answers with the update time in its data field.
        assertEquals(data("privacy").getString("updateTime"),
                answer("showPrivacyUI", "{}", "WingSDKShowPrivacyUIOnSuccess").getString("data"));
    }

    @Test
    public void bindingQueryingAndUnbindingPlatformAccounts() throws Exception {
        page.call("initialize", "{}");
        page.call("logout", "{}");
        String bind = "{\"platform\":\"FACEBOOK\",\"extInfo\":\"x\"}";
        // Binding while signed out fails with code -202.
        assertEquals(-202, answer("bindingAccount", bind, "WingSDKBindingAccountOnError").getInt("code"));
        String user = newAccount();
        assertEquals(user, answer("openAccountManager", "{}", "WingSDKOpenAccountManagerOnLoginAccountChanged").getString("userId"));

        // Binding passes through the sign-in and binding steps before success, and the token
        // reported in the binding step must match the result.
        JSONObject bound = answer("bindingAccount", bind, "WingSDKBindingAccountOnSuccess");
        assertEquals("FACEBOOK", page.last("WingSDKBindingAccountOnLoginAccount"));
        assertEquals(bound.getString("accessToken"), new JSONObject(page.last("WingSDKBindingAccountOnBindingAccount")).getString("accessToken"));
        // Binding the same platform a second time fails with a message naming it, and an empty
        // argument fails with 400.
        assertEquals("FACEBOOK account already bound", answer("bindingAccount", bind, "WingSDKBindingAccountOnError").getString("message"));
        assertEquals(400, answer("bindingAccount", "{}", "WingSDKBindingAccountOnError").getInt("code"));

        JSONObject query = answer("queryBoundAccount", "{}", "WingSDKQueryBoundAccountOnSuccess");
        // The query's data is the signed-in user id, and the list holds only the one account just
        // bound.
        assertEquals(user, query.getString("data"));
        JSONArray list = query.getJSONArray("accountList");
        assertEquals(1, list.length());
        assertEquals(bound.getString("platformUserId"), list.getJSONObject(0).getString("platformUserId"));

        // Unbinding a platform that is not bound fails with 400; unbinding by platform and
        // platform user id succeeds and echoes that id.
        assertEquals(400, answer("unBindAccount", "{\"platform\":\"GOOGLE\"}", "WingSDKUnBindAccountOnError").getInt("code"));
        String unbind = "{\"platform\":\"FACEBOOK\",\"platformUserId\":\"" + bound.getString("platformUserId") + "\"}";
        assertEquals(bound.getString("platformUserId"), answer("unBindAccount", unbind, "WingSDKUnBindAccountOnSuccess").getString("data"));
        assertEquals(0, answer("queryBoundAccount", "{}", "WingSDKQueryBoundAccountOnSuccess").getJSONArray("accountList").length());
    }

    @Test
    public void switchAccountSignsInThroughGoogleOrFacebookOnly() throws Exception {
        page.call("initialize", "{}");
        String owner = newAccount();
        // FACEBOOK is bound to the first account and then a second account signs in, so switching
        // through FACEBOOK must return the first account.
        page.call("bindingAccount", "{\"platform\":\"FACEBOOK\"}");
        newAccount();
        JSONObject facebook = answer("switchAccount", "{\"platform\":\"FACEBOOK\"}", "WingSDKSwitchAccountOnSuccess");
        assertEquals(owner, facebook.getString("userId"));
        assertEquals("FACEBOOK", facebook.getString("platform"));
        assertEquals("GOOGLE", answer("switchAccount", "{\"platform\":\"GOOGLE\"}", "WingSDKSwitchAccountOnSuccess").getString("platform"));
        // Any platform other than GOOGLE or FACEBOOK is refused with -102.
        assertEquals(-102, answer("switchAccount", "{\"platform\":\"TWITTER\"}", "WingSDKSwitchAccountOnError").getInt("code"));
    }

    @Test
    public void createNewAccountAndGetAccountInfo() throws Exception {
        page.call("initialize", "{}");
        String first = newAccount();
        // Each createNewAccount call gives a new guest user id.
        JSONObject second = answer("createNewAccount", "{}", "WingSDKCreateNewAccountOnSuccess");
        assertNotEquals(first, second.getString("userId"));
        assertTrue(second.getBoolean("isGuestAccount"));
        // Account info for WINGA returns the signed-in id; an unsupported platform gives 400.
        assertEquals(second.getString("userId"), answer("getAccountInfo", "{\"platform\":\"WINGA\"}", "WingSDKGetAccountInfoOnSuccess").getString("id"));
        assertEquals(400, answer("getAccountInfo", "{\"platform\":\"TWITTER\"}", "WingSDKGetAccountInfoOnError").getInt("code"));
    }

    @Test
    public void userCenterNoticeNeedsASignedInUser() throws Exception {
        page.call("initialize", "{}");
        page.call("logout", "{}");
        // Both notice calls refuse with -202 while signed out.
        assertEquals(-202, answer("getUserCenterNotice", "{}", "WingSDKGetUserCenterNoticeOnError").getInt("code"));
        assertEquals(-202, answer("showUserCenterNoticeUI", "{}", "WingSDKShowUserCenterNoticeUIOnError").getInt("code"));
        String user = newAccount();
        page.call("setGameUserId", "{\"gameUserId\":\"role-" + user + "\"}");
        for (String call : new String[]{"getUserCenterNotice", "showUserCenterNoticeUI"}) {
            // The success event name is built from the call name, so getUserCenterNotice maps to
            // WingSDKGetUserCenterNoticeOnSuccess.
            JSONObject notice = answer(call, "{}", "WingSDK" + Character.toUpperCase(call.charAt(0)) + call.substring(1) + "OnSuccess");
            assertEquals(user, notice.getString("uid"));
            assertEquals("role-" + user, notice.getString("characterId"));
            assertEquals(data("notice").getString("info"), notice.getString("info"));
        }
    }

    @Test
    public void reviewsAndAccountDeletion() throws Exception {
        page.call("initialize", "{}");
        newAccount();
        // The first openReview answers true and the second answers false for the same account.
        assertTrue(answer("openReview", "{}", "WingSDKOpenReviewOnSuccess").getBoolean("result"));
        assertFalse(answer("openReview", "{}", "WingSDKOpenReviewOnSuccess").getBoolean("result"));
        answer("openGameReview", "{}", "WingSDKOpenGameReviewOnReviewComplete");

        assertEquals(200, answer("requestDeleteAccountUI", "{}", "WingSDKRequestDeleteAccountUIOnSuccess").getInt("code"));
        // A second deletion request fails with 400, and the next login reports the pending
        // deletion with status 1 and a future deleteDate.
        assertEquals(400, answer("requestDeleteAccountUI", "{}", "WingSDKRequestDeleteAccountUIOnError").getInt("code"));
        JSONObject login = answer("loginUI", "{}", "WingSDKLoginUIOnSuccess");
        assertEquals(1, login.getInt("applyDeleteStatus"));
        assertTrue(login.getLong("deleteDate") > System.currentTimeMillis());

        page.call("logout", "{}");
        // After logout both the review call and the deletion call refuse with -202.
        assertEquals(-202, answer("openGameReview", "{}", "WingSDKOpenGameReviewOnError").getInt("code"));
        assertEquals(-202, answer("requestDeleteAccountUI", "{}", "WingSDKRequestDeleteAccountUIOnError").getInt("code"));
    }
}
