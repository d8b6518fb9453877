/*
 * Covers WASdkProperties: initialize validation against application meta-data, storage of the
 * client id in the wa_sdk_config preferences, the JSON collection info, and the login check. Each
 * test begins with Page.reinitializeSdk(). set() writes private fields by reflection so a test can
 * put the singleton back into an uninitialized state before calling initialize again. The real
 * meta-data bundle is saved and restored in a finally block, so a failed assertion cannot leave
 * later tests without configuration.
 */
package com.wa.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.evtalix.connector.Page;
import com.wa.sdk.wa.user.WASdkLogin;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class WASdkPropertiesTest {

    private final WASdkProperties properties = WASdkProperties.getInstance();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Page.reinitializeSdk();
    }

    /**
     * Reflection writes bypass any setter logic, so only the raw field changes.
     */
    private void set(String field, Object value) throws Exception {
        Field f = WASdkProperties.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(properties, value);
    }

    /**
     * Each failure must be an IllegalStateException with exactly this message and must leave
     * isInitialized false, so a rejected attempt leaves no half-initialized state.
     */
    private void assertInitializeFails(String message) {
        try {
            properties.initialize(app);
            fail(message);
        } catch (IllegalStateException e) {
            assertEquals(message, e.getMessage());
        }
        assertFalse(properties.isInitialized());
    }

    @Test
    public void initializeNeedsTheMetaDataAndThePageGetsTheMessage() throws Exception {
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        Bundle metaData = info.metaData;
        try {
            set("mInitialized", false);
            // With the flag cleared above, null meta-data and an empty bundle both give the
            // generic message without a key name.
            info.metaData = null;
            assertInitializeFails("Meta-data config error");
            info.metaData = new Bundle();
            assertInitializeFails("Meta-data config error");
            for (String key : new String[]{"com.wa.sdk.APP_ID", "com.wa.sdk.APP_KEY", "com.wa.sdk.HTTP_BASE_URL"}) {
                // Copies the full real bundle each round so exactly one required key is missing at
                // a time, and the message names that key.
                info.metaData = new Bundle(metaData);
                info.metaData.remove(key);
                assertInitializeFails("Meta-data config error: missing \"" + key + "\"");
            }

            // Through Page, the same failure is reported as a WingSDKInitializeOnError payload
            // whose message field carries the exception text; the loop's last round left
            // HTTP_BASE_URL missing.
            Page page = new Page();
            page.call("initialize", "{}");
            assertEquals("Meta-data config error: missing \"com.wa.sdk.HTTP_BASE_URL\"",
                    new JSONObject(page.last("WingSDKInitializeOnError")).getString("message"));
        } finally {
            info.metaData = metaData;
        }
        // With the real bundle restored, initialize succeeds and reads the app id from meta-data.
        properties.initialize(app);
        assertTrue(properties.isInitialized());
        assertEquals("your_wa_app_id", properties.getSdkAppId());
    }

    @Test
    public void clientIdIsKeptInWaSdkConfig() throws Exception {
        // Mode 0 is MODE_PRIVATE; this is the file the client id is expected in.
        SharedPreferences config = app.getSharedPreferences("wa_sdk_config", 0);
        String id = properties.getClientId();
        assertEquals(id, config.getString("wa_sdk_client_id", null));
        assertEquals(id, WACoreProxy.getClientId(app));

        // Clearing the preferences makes WACoreProxy generate a new, different id and store it
        // back under the same key.
        config.edit().clear().commit();
        String made = WACoreProxy.getClientId(app);
        assertNotEquals(id, made);
        assertEquals(made, config.getString("wa_sdk_client_id", null));

        // Set before initialize, the id is saved by initialize.
        set("mInitialized", false);
        set("mSdkConfigSPHelper", null);
        // The value set here must end up in preferences in place of the id generated above.
        properties.setClientId("client-1");
        properties.initialize(app);
        assertEquals("client-1", config.getString("wa_sdk_client_id", null));
        assertEquals("client-1", properties.getClientId());
    }

    @Test
    public void collectionInfoRefreshesLevelAndSession() throws Exception {
        // A second read after setLevel(6) shows getCollectionInfo builds its JSON afresh instead
        // of returning a stored string.
        properties.setLevel(5);
        properties.updateSessionId();
        JSONObject info = new JSONObject(properties.getCollectionInfo());
        assertEquals(5, info.getInt("level"));
        assertEquals(properties.getSessionId(), info.getString("sessionId"));
        assertEquals(properties.getDeviceId(), info.getString("deviceId"));
        // Resolution is two integers joined by an asterisk, such as 480*800.
        assertTrue(info.getString("resolution").matches("\\d+\\*\\d+"));
        properties.setLevel(6);
        assertEquals(6, new JSONObject(properties.getCollectionInfo()).getInt("level"));
    }

    @Test
    public void isLoginNeedsAUserIdAndAStoredToken() {
        WASdkLogin login = WASdkLogin.getInstance();
        login.clearLoginSession();
        assertFalse(properties.isLogin());
        // A user id alone is not enough; isLogin also needs the session stored through WASdkLogin.
        properties.setUserId("1234567890");
        assertFalse(properties.isLogin());
        login.setLoginSession("1234567890", "token-1", "GUEST");
        assertTrue(properties.isLogin());
        // VALUE_INVALID counts as no user, even with a stored session.
        properties.setUserId(WASdkProperties.VALUE_INVALID);
        assertFalse(properties.isLogin());
        login.setLoginSession("1234567890", "token-1", "GUEST");
        // Clearing the session by itself is enough to make isLogin false again.
        login.clearLoginSession();
        assertFalse(properties.isLogin());
    }
}
