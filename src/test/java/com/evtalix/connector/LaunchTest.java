/*
 * Checks what EgretActivity does at launch and how it handles page calls that need Android UI. It
 * covers window setup, the URL handed to EgretNativeAndroid, the registered interface names, the
 * wake lock across pause and resume, the back key, the exit dialog and opening links. Most tests
 * build a Page, which records messages to the page and runs the main looper after each call. The
 * wake-lock test drives the lifecycle through its own ActivityController.
 */
package com.evtalix.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.evtalix.connector.egret.EgretApi;
import com.evtalix.connector.webview.SDKConfig;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchLoadsTheGameAndRegistersTheBridge() {
        Page page = new Page();

        // The window gets a bitmap background and keeps the screen on, while the content view is
        // not yet shown.
        assertNotNull(((BitmapDrawable) shadowOf(page.activity.getWindow()).getBackgroundDrawable()).getBitmap());
        assertTrue((page.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertFalse(page.activity.findViewById(android.R.id.content).isShown());

        // The loaded URL is whatever SDKConfig resolves for this context, so the check holds
        // whether or not a saved URL exists.
        assertEquals(SDKConfig.getRealGameUrl(page.activity), EgretNativeAndroid.getUrl());
        // containsAll allows further names; every listed one must be registered or page calls by
        // that name fail.
        assertTrue(EgretNativeAndroid.getInterfaceNames().containsAll(Arrays.asList("sendToNative", "@onState",
                "@onError", "@onJSError", "initialize", "loginUI", "clearLoginCache", "logout", "queryInventory",
                "isPayServiceAvailable", "queryChannelProduct", "payUI", "trackEvent", "getPrivacyUrl",
                "getPrivacyUpdateTime", "showPrivacyUI", "setServerId", "setGameUserId", "setLevel", "setNickname",
                "setDebugMode", "enableLogcat", "log", "openAccountManager", "bindingAccount", "queryBoundAccount",
                "unBindAccount", "switchAccount", "createNewAccount", "getAccountInfo", "openAiHelpV2",
                "setSDKLanguage", "getUnreadMessageCount", "getUserCenterNotice", "showUserCenterNoticeUI",
                "openReview", "openGameReview", "requestDeleteAccountUI", "checkConsentPreferences",
                "showConsentPreferences", "setAdMobTest", "showRewardedAd", "checkUmpOptions", "showUmpOptions",
                "exitDialog", "openLinks")));

        // sendToNative echoes the argument back on sendToJS behind a fixed prefix.
        page.call("sendToNative", "hello");
        assertEquals("Get message: hello", page.last("sendToJS"));
    }

    @Test
    public void wakeLockIsReleasedInTheBackground() {
        // setup() runs create, start and resume, and the wake lock is taken by then.
        ActivityController<EgretActivity> controller = Robolectric.buildActivity(EgretActivity.class).setup();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // Pause releases the lock most recently recorded by the shadow power manager, and resume
        // takes it again.
        controller.pause();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        controller.resume();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void rejectedUrlLoadsNothing() {
        new Page();
        // A non-http scheme is refused, so after idling the URL is still the one loaded at launch.
        EgretApi.getInstance().load("ftp://127.0.0.1/game");
        Page.idle();
        assertEquals("http://127.0.0.1:18088/index.html", EgretNativeAndroid.getUrl());
    }

    @Test
    public void stateAndErrorChannelsAreOnlyLogged() {
        Page page = new Page();
        // These three channels send no page message; each only logs under the EgretApi tag as "Get
        // <channel>: <argument>".
        page.call("@onState", "running");
        page.call("@onError", "boom");
        page.call("@onJSError", "js boom");

        assertTrue(page.sent.isEmpty());
        String logs = ShadowLog.getLogsForTag("EgretApi").toString();
        assertTrue(logs, logs.contains("Get @onState: running") && logs.contains("Get @onError: boom")
                && logs.contains("Get @onJSError: js boom"));
    }

    @Test
    public void backKeyGoesToThePage() {
        Page page = new Page();
        // The back key is handed to the page as WingSDKOnBackPressed with an empty payload, and
        // the activity does not finish.
        page.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("", page.last("WingSDKOnBackPressed"));
        assertFalse(page.activity.isFinishing());
    }

    @Test
    public void exitDialogAsksAndNegativeDismisses() {
        Page page = new Page();
        // exitDialog shows an AlertDialog titled with game_name and carrying exitgame_tip_text.
        page.call("exitDialog", "{}");

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(page.activity.getString(R.string.game_name), shadowOf(dialog).getTitle().toString());
        assertEquals(page.activity.getString(R.string.exitgame_tip_text), shadowOf(dialog).getMessage().toString());
        // The negative button closes the dialog and leaves the activity running; idle lets the
        // dismissal run.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Page.idle();
        assertFalse(dialog.isShowing());
        assertFalse(page.activity.isFinishing());
    }

    @Test
    public void openLinksViewsTheUrl() {
        Page page = new Page();
        // An argument that is not JSON starts no activity.
        page.call("openLinks", "not json");
        assertNull(shadowOf(page.activity).getNextStartedActivity());

        // A pageUrl field starts an ACTION_VIEW intent with that address as its data.
        page.call("openLinks", "{\"pageUrl\":\"https://example.com/news\"}");
        Intent intent = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/news", intent.getDataString());
    }
}
