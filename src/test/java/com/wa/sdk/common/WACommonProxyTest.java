/*
 * Calls WACommonProxy directly inside a launched EgretActivity. It checks the logging switches,
 * the permission prompt flow, the store update link, and forwarding to a channel's common
 * component. For forwarding, withRecorder puts a Recorder in place of the instance
 * WAComponentFactory caches for the WINGA CMN component while a body runs, then restores the
 * original. This lets lifecycle and channel calls be listed in order. setUp builds a Page only for
 * its activity, then reinitializes the SDK for this test's Application.
 */
package com.wa.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.evtalix.connector.Page;
import com.wa.sdk.WAActivityAnalytics;
import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAPermissionCallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.core.WAComponentFactory;
import com.wa.sdk.core.WASdkProperties;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class WACommonProxyTest {

    /**
     * Tag under which the SDK's own interface and LogUtil lines appear.
     */
    private static final String TAG = "WA_INTERFACE_4.7.2";

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = new Page().activity;
        Page.reinitializeSdk();
    }

    /**
     * Messages logged under tag at exactly one priority, in logged order.
     */
    private static List<String> logs(String tag, int type) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.type == type).map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void logEventShowsWhileLogcatIsOnAndDisablingKeepsOnlyWarnings() {
        // With logcat on, logEvent writes one INFO line joining name, state, value and extra.
        WACommonProxy.enableLogcat(activity);
        WACommonProxy.logEvent("level_up", "done", 3, "boss");
        assertTrue(logs(TAG, Log.INFO).contains("logEvent level_up state:done value:3 extra:boss"));

        // After disabling, log level 3 (INFO) and SDK debug lines are dropped, while level 4
        // (WARN) still shows.
        WACommonProxy.disableLogcat(activity);
        ShadowLog.clear();
        WACommonProxy.log(3, "game", "info");
        WACommonProxy.log(4, "game", "warn");
        LogUtil.d(TAG, "sdk debug");
        assertEquals(Arrays.asList("warn"), logs("game", Log.WARN));
        assertTrue(logs("game", Log.INFO).isEmpty());
        assertTrue(logs(TAG, Log.DEBUG).isEmpty());
    }

    @Test
    public void aPromptComesBeforeTheRequestAndAGrantedPermissionAnswersAtOnce() {
        List<String> answers = new ArrayList<>();
        WAPermissionCallback record = (p, g) -> answers.add(p + " " + g);
        String camera = Manifest.permission.CAMERA;
        // With the prompt flag true, a dialog with the given title and message comes first, and
        // nothing is requested until positive is pressed.
        WACommonProxy.checkSelfPermission(activity, camera, true, "Camera", "To scan codes", record);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Camera", shadowOf(prompt).getTitle().toString());
        assertEquals("To scan codes", shadowOf(prompt).getMessage().toString());
        assertNull(shadowOf(activity).getLastRequestedPermission());
        // Positive requests the permission; idle runs the work the click posted.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Page.idle();
        assertEquals(camera, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // Negative answers false at once and requests nothing, so the recorded request stays the
        // earlier one.
        WACommonProxy.checkSelfPermission(activity, camera, true, "Camera", "To scan codes", record);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Page.idle();
        Object request = shadowOf(activity).getLastRequestedPermission();
        // Once granted, the next check answers true at once with no dialog and no new request,
        // which is why assertSame holds.
        shadowOf(activity.getApplication()).grantPermissions(camera);
        WACommonProxy.checkSelfPermission(activity, camera, true, "Camera", "To scan codes", record);
        // Exactly two answers: false from the negative button and true from the granted check; the
        // first positive path answers nothing because no permission result was delivered.
        assertEquals(Arrays.asList(camera + " false", camera + " true"), answers);
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void theAppUpdateLinkIsThisPackagesStorePage() {
        // Only onSuccess fires, with the Play Store details page for this app's package id.
        List<String> links = new ArrayList<>();
        WACommonProxy.getAppUpdateLink(new WACallback<String>() {
            @Override public void onSuccess(int code, String message, String result) { links.add(result); }
            @Override public void onCancel() { links.add("cancel"); }
            @Override public void onError(int code, String message, String result, Throwable t) { links.add(message); }
        });
        assertEquals(Arrays.asList("https://play.google.com/store/apps/details?id=com.evtalix.connector"), links);
    }

    /** Records the calls that reach it in place of the WINGA CMN component. */
    private static class Recorder extends WAICommon {
        final List<String> calls = new ArrayList<>();
        final WAActivityAdPage adPage = new WAActivityAdPage();
        final WAActivityAnalytics analytics = new WAActivityAnalytics();

        @Override public void onCreate(Activity a, Bundle b) { calls.add("onCreate"); }
        @Override public void onStart(Activity a) { calls.add("onStart"); }
        @Override public void onResume(Activity a) { calls.add("onResume"); }
        @Override public void onPause(Activity a) { calls.add("onPause"); }
        @Override public void onStop(Activity a) { calls.add("onStop"); }
        @Override public void onRestart(Activity a) { calls.add("onRestart"); }
        @Override public void onNewIntent(Activity a, Intent i) { calls.add("onNewIntent"); }
        @Override public void onActivityResult(Activity a, int rq, int rs, Intent d) { calls.add("onActivityResult " + rq); }
        @Override public void onDestroy(Activity a) { calls.add("onDestroy"); }
        @Override public void floatView(Activity a, boolean isLeft) { calls.add("floatView " + isLeft); }
        @Override public void getAnnouncementInfo(Activity a) { calls.add("getAnnouncementInfo"); }
        @Override public WAActivityAdPage getActivityAdPage(Activity a, WACallback<WAResult> c) { return adPage; }
        @Override public WAActivityAnalytics getActivityAnalytics(Activity a) { return analytics; }
    }

    /** Runs body with recorder as the WINGA CMN instance that WAComponentFactory hands out. */
    @SuppressWarnings("unchecked")
    private static void withRecorder(Recorder recorder, Runnable body) throws Exception {
        // The factory's cache is keyed by the class name configured for WINGA CMN.
        String className = WASdkProperties.getInstance().getComponent("WINGA", "CMN").getClassName();
        // Fetched before the swap so the original instance can be put back.
        Object original = WAComponentFactory.createComponent("WINGA", "CMN");
        Field field = WAComponentFactory.class.getDeclaredField("INSTANCES");
        field.setAccessible(true);
        // Static field, read with a null receiver; the map is changed in place, so every
        // createComponent caller sees the Recorder while body runs.
        Map<String, Object> instances = (Map<String, Object>) field.get(null);
        instances.put(className, recorder);
        try {
            body.run();
        } finally {
            // Restored in finally so a failing assertion inside body does not leave the Recorder
            // in place for later tests.
            instances.put(className, original);
        }
    }

    @Test
    public void channelExtrasReachARegisteredChannelOnly() throws Exception {
        Recorder recorder = new Recorder();
        withRecorder(recorder, () -> {
            ShadowLog.clear();
            // NOPE is not a registered channel: each of these four calls logs the same error, the
            // getters return null, and nothing reaches the Recorder.
            WACommonProxy.floatView(activity, "NOPE", true);
            WACommonProxy.getAnnouncementInfo(activity, "NOPE");
            assertNull(WACommonProxy.getActivityAdPage(activity, "NOPE", null));
            assertNull(WACommonProxy.getActivityAnalytics(activity, "NOPE"));
            assertEquals(4, logs(TAG, Log.ERROR).stream().filter(m -> m.equals("Common module dose not supported")).count());

            // The WINGA channel reaches the Recorder, so only these two calls are recorded, in
            // this order.
            WACommonProxy.floatView(activity, "WINGA", true);
            WACommonProxy.getAnnouncementInfo(activity, "WINGA");
            assertSame(recorder.adPage, WACommonProxy.getActivityAdPage(activity, "WINGA", null));
            assertSame(recorder.analytics, WACommonProxy.getActivityAnalytics(activity, "WINGA"));
        });
        // Checked after the original is restored; the list lives in the Recorder itself.
        assertEquals(Arrays.asList("floatView true", "getAnnouncementInfo"), recorder.calls);
    }

    @Test
    public void lifecycleReachesTheCommonComponents() throws Exception {
        Recorder recorder = new Recorder();
        withRecorder(recorder, () -> {
            // Each lifecycle call should be forwarded once, in call order, and request code 7 is
            // kept for onActivityResult.
            WACommonProxy.onCreate(activity, null);
            WACommonProxy.onStart(activity);
            WACommonProxy.onResume(activity);
            WACommonProxy.onPause(activity);
            WACommonProxy.onStop(activity);
            WACommonProxy.onRestart(activity);
            WACommonProxy.onNewIntent(activity, new Intent());
            WACommonProxy.onActivityResult(activity, 7, Activity.RESULT_OK, null);
            WACommonProxy.onDestroy(activity);
        });
        assertEquals(Arrays.asList("onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart", "onNewIntent",
                "onActivityResult 7", "onDestroy"), recorder.calls);
    }
}
