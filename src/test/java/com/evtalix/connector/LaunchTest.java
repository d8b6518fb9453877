package com.evtalix.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evtalix.connector.webview.SDKConfig;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchLoadsTheGameAndRegistersTheBridge() {
        Page page = new Page();

        assertEquals(SDKConfig.getRealGameUrl(page.activity), EgretNativeAndroid.getUrl());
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

        page.call("sendToNative", "hello");
        assertEquals("Get message: hello", page.last("sendToJS"));
    }
}
