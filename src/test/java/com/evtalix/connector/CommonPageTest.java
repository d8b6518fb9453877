/*
 * Drives EgretActivity through Page by calling the page-facing interfaces by name with JSON
 * arguments. It then reads back the JSON or plain payloads the app sends under WingSDK event
 * names. Each test starts from a fresh Page and a reinitialized WASdkProperties, so consent,
 * unread-message and UMP state begin unset. The last two tests skip the page and call
 * WACommonProxy and the activity's result hooks directly. They check that permission and activity
 * results are routed by request code either to the waiting callback or to the activity's own
 * result registry.
 */
package com.evtalix.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;

import com.wa.sdk.common.WACommonProxy;
import com.wa.sdk.common.model.WACallbackManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** The page's logging, consent, customer-service and ad jobs, and the results EgretActivity hands on. */
@RunWith(RobolectricTestRunner.class)
public class CommonPageTest {

    /**
     * Rebuilt for each test, so its sent list holds only the messages of the current test.
     */
    private Page page;

    @Before
    public void setUp() throws Exception {
        // The activity is launched first; reinitializeSdk then points WASdkProperties at this
        // test's Application.
        page = new Page();
        Page.reinitializeSdk();
    }

    /**
     * Parses the payload of the latest message with that name; the test fails if that payload is
     * not a JSON object.
     */
    private JSONObject json(String event) throws Exception {
        return new JSONObject(page.last(event));
    }

    @Test
    public void logWritesAtTheMappedLevelOnceLogcatIsEnabled() {
        // Turned on first so the log calls below reach ShadowLog.
        page.call("enableLogcat", "{}");
        // Index level - 1 maps page levels 1 to 5 onto Android priorities; for example, level 3
        // expects Log.INFO.
        int[] priorities = {Log.VERBOSE, Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR};
        for (int level = 1; level <= 5; level++) {
            // Cleared for each level so the single entry under tag game belongs to this call.
            ShadowLog.clear();
            page.call("log", "{\"level\":" + level + ",\"tag\":\"game\",\"msg\":\"m" + level + "\"}");
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("game");
            assertEquals(1, logs.size());
            assertEquals(priorities[level - 1], logs.get(0).type);
            assertEquals("m" + level, logs.get(0).msg);
        }
        ShadowLog.clear();
        // A message with no level field logs nothing at all.
        page.call("log", "{\"tag\":\"game\",\"msg\":\"no level\"}");
        assertTrue(ShadowLog.getLogsForTag("game").isEmpty());
    }

    @Test
    public void consentIsGivenByShowingThePreferences() throws Exception {
        // Before the preferences are shown the check answers result false; showing them turns it
        // to true within the same test.
        page.call("checkConsentPreferences", "{}");
        assertFalse(json("WingSDKCheckConsentPreferencesOnSuccess").getBoolean("result"));
        page.call("showConsentPreferences", "{}");
        page.call("checkConsentPreferences", "{}");
        assertTrue(json("WingSDKCheckConsentPreferencesOnSuccess").getBoolean("result"));
    }

    @Test
    public void unreadMessagesCountInTheSdkLanguageUntilHelpIsOpened() throws Exception {
        // The count depends on the language: 1 in fr, 0 in fr once help has been opened, and then
        // 2 after switching to en.
        page.call("setSDKLanguage", "fr");
        page.call("getUnreadMessageCount", "{}");
        assertEquals(1, json("WingSDKGetUnreadMessageCountOnSuccess").getInt("result"));
        page.call("openAiHelpV2", "{}");
        page.call("getUnreadMessageCount", "{}");
        assertEquals(0, json("WingSDKGetUnreadMessageCountOnSuccess").getInt("result"));
        page.call("setSDKLanguage", "en");
        page.call("getUnreadMessageCount", "{}");
        assertEquals(2, json("WingSDKGetUnreadMessageCountOnSuccess").getInt("result"));
    }

    @Test
    public void rewardedAdsAndPrivacyOptions() throws Exception {
        page.call("setAdMobTest", "{\"isTest\":true}");
        page.call("showRewardedAd", "{\"adName\":\"daily\",\"extInfo\":\"e\"}");
        // An empty adName fails with a plain-text reason instead of showing.
        page.call("showRewardedAd", "{\"adName\":\"\",\"extInfo\":\"e\"}");
        // Keeps only rewarded-ad event names, in send order. The first call yields showed,
        // impression and dismissed; the empty-name call adds only failed-to-show.
        List<String> ads = page.sent.stream().map(m -> m[0]).filter(n -> n.startsWith("WingSDKShowRewardedAd"))
                .collect(Collectors.toList());
        assertEquals(Arrays.asList("WingSDKShowRewardedAdOnAdShowed", "WingSDKShowRewardedAdOnAdImpression",
                "WingSDKShowRewardedAdOnAdDismissed", "WingSDKShowRewardedAdOnAdFailedToShow"), ads);
        assertEquals("Ad name is empty", page.last("WingSDKShowRewardedAdOnAdFailedToShow"));

        // checkUmpOptions answers the plain string true before the options are shown and false
        // after; showing them answers JSON with code 200.
        page.call("checkUmpOptions", "{}");
        assertEquals("true", page.last("WingSDKCheckUmpOptions"));
        page.call("showUmpOptions", "{}");
        assertEquals(200, json("WingSDKShowUmpOptionsOnSuccess").getInt("code"));
        page.call("checkUmpOptions", "{}");
        assertEquals("false", page.last("WingSDKCheckUmpOptions"));
    }

    @Test
    public void aPermissionResultReachesTheCommonComponentByItsRequestCode() {
        List<String> answers = new ArrayList<>();
        // With no prompt argument, an ungranted permission is requested from the activity
        // directly, and the shadow records the request and its request code.
        WACommonProxy.checkSelfPermission(page.activity, Manifest.permission.CAMERA,
                (permission, granted) -> answers.add(permission + " " + granted));
        ShadowActivity.PermissionsRequest request = shadowOf(page.activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(request.requestedPermissions));
        String[] permissions = {Manifest.permission.CAMERA};
        int[] granted = {PackageManager.PERMISSION_GRANTED};

        // A request code one higher than the real one is not claimed and reaches no callback.
        assertFalse(WACommonProxy.onRequestPermissionsResult(page.activity, request.requestCode + 1, permissions, granted));
        assertTrue(answers.isEmpty());
        // The activity's own onRequestPermissionsResult passes the matching code on to the common
        // component, which calls the callback with granted true.
        page.activity.onRequestPermissionsResult(request.requestCode, permissions, granted);
        assertEquals(Arrays.asList(Manifest.permission.CAMERA + " true"), answers);
    }

    @Test
    public void anActivityResultIsConsumedOnlyWhenACallbackWaitsForIt() {
        List<ActivityResult> base = new ArrayList<>();
        // Launching through the activity's result registry records a started activity; the request
        // code the registry chose is reused below.
        page.activity.getActivityResultRegistry()
                .register("test", new ActivityResultContracts.StartActivityForResult(), base::add)
                .launch(new Intent("test.PICK"));
        int requestCode = shadowOf(page.activity).getNextStartedActivityForResult().requestCode;
        List<Integer> waited = new ArrayList<>();
        // A WACallbackManager callback registered under the same code is served before the
        // registry.
        WACallbackManager.getInstance().registerCallback(requestCode, (resultCode, data) -> waited.add(resultCode));
        try {
            page.activity.onActivityResult(requestCode, Activity.RESULT_OK, new Intent());
        } finally {
            WACallbackManager.getInstance().unregisterCallback(requestCode);
        }
        // The waiting callback consumed RESULT_OK, and the registry callback saw nothing.
        assertEquals(Arrays.asList(Activity.RESULT_OK), waited);
        assertTrue(base.isEmpty());

        // With no callback waiting, the same code falls through to the registry, which receives
        // RESULT_CANCELED and null data.
        page.activity.onActivityResult(requestCode, Activity.RESULT_CANCELED, null);
        assertEquals(1, base.size());
        assertEquals(Activity.RESULT_CANCELED, base.get(0).getResultCode());
        assertNull(base.get(0).getData());
    }
}
