/*
 * Drives WAUserProxy's static calls for sign-in, binding, account deletion, platform listeners and
 * role data on a Robolectric activity, and checks each outcome through the Answer callbacks, the
 * SDK's properties or its log. The tests share the SDK's singleton state, so within a test the
 * order of calls matters: listeners are set before the account changes they report, and logout
 * comes after the checks that need a session. newAccount supplies a signed-in account where a test
 * needs one.
 */
package com.wa.sdk.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.evtalix.connector.Page;
import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.core.WASdkProperties;
import com.wa.sdk.user.model.WABindCallback;
import com.wa.sdk.user.model.WABindResult;
import com.wa.sdk.user.model.WACertificationInfo;
import com.wa.sdk.user.model.WADeleteResult;
import com.wa.sdk.user.model.WALoginResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

/** The WAUserProxy calls that the page does not reach, through the sign-in stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class WAUserProxyTest {

    /** Keeps the last answer: code is the error code, or 0 after onSuccess. */
    static class Answer<T> implements WACallback<T> {
        /**
         * Starts at 1, not 0, so an assertion of code 0 fails unless onSuccess actually ran.
         */
        int code = 1;
        T data;

        @Override
        public void onSuccess(int code, String message, T data) {
            this.code = 0;
            this.data = data;
        }

        /**
         * Cancellation leaves code and data unchanged, so a reused Answer still shows its previous
         * outcome.
         */
        @Override
        public void onCancel() {
        }

        @Override
        public void onError(int code, String message, T data, Throwable t) {
            this.code = code;
            this.data = data;
        }
    }

    static class Bind extends Answer<WABindResult> implements WABindCallback {
        @Override
        public void onLoginAccount(String platform) {
        }

        @Override
        public void onBindingAccount(String accessToken, String platform) {
        }
    }

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        Page.reinitializeSdk();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Reads login.data right after the call, so it relies on createNewAccount answering before it
     * returns; with no answer, data is null and this line throws a NullPointerException.
     */
    private String newAccount() {
        Answer<WALoginResult> login = new Answer<>();
        WAUserProxy.createNewAccount(login);
        return login.data.getUserId();
    }

    @Test
    public void loginSignsInThroughThePlatformsComponent() {
        // One Answer is reused for three logins: GUEST is expected to take the client id as
        // platform user id, and GOOGLE to sign in and set the SDK's user id.
        Answer<WALoginResult> login = new Answer<>();
        WAUserProxy.login(activity, "GUEST", login, null);
        assertEquals(WASdkProperties.getInstance().getClientId(), login.data.getPlatformUserId());
        WAUserProxy.login(activity, "GOOGLE", login, null);
        assertEquals("GOOGLE", login.data.getPlatform());
        assertEquals(login.data.getUserId(), WASdkProperties.getInstance().getUserId());
        WAUserProxy.login(activity, "TWITTER", login, null);
        // code was 0 after the GOOGLE login, so -102 can only come from this TWITTER call's
        // onError.
        assertEquals(-102, login.code);
    }

    @Test
    public void boundAccountAndIdentityCheckFollowTheSessionThatLogoutEnds() {
        // The expected states follow one session: right after newAccount nothing is bound yet
        // identity can be checked, binding GOOGLE with an empty token makes it bound, and logout
        // clears both checks and the login state.
        newAccount();
        assertFalse(WAUserProxy.isBoundPlatformAccount());
        assertTrue(WAUserProxy.canCheckIdentity());
        WAUserProxy.bindingAccount(activity, "GOOGLE", "", new Bind());
        assertTrue(WAUserProxy.isBoundPlatformAccount());
        WAUserProxy.logout(activity);
        assertFalse(WASdkProperties.getInstance().isLogin());
        assertFalse(WAUserProxy.isBoundPlatformAccount());
        assertFalse(WAUserProxy.canCheckIdentity());
    }

    @Test
    public void deleteRequestIsCancelledWithItsToken() {
        // The deletion date must lie in the future, and cancels with a wrong token, then the right
        // one, then the right one again expect 400, 0 and 400, so the token works once.
        newAccount();
        Answer<WADeleteResult> request = new Answer<>();
        WAUserProxy.requestDeleteAccount(request);
        assertTrue(request.data.getDeleteDate() > System.currentTimeMillis());
        Answer<WAResult> cancel = new Answer<>();
        WAUserProxy.cancelRequestDeleteAccount("other", cancel);
        assertEquals(400, cancel.code);
        WAUserProxy.cancelRequestDeleteAccount(request.data.getDeleteToken(), cancel);
        assertEquals(0, cancel.code);
        WAUserProxy.cancelRequestDeleteAccount(request.data.getDeleteToken(), cancel);
        assertEquals(400, cancel.code);
    }

    @Test
    public void platformCallsAnswerForTheSignedInAccount() {
        // While signed out, the state query gives -202, and both listeners are registered before
        // any account exists.
        WAUserProxy.logout();
        Answer<Integer> state = new Answer<>();
        WAUserProxy.queryLoginUserAuthenticateState(activity, "GOOGLE", state);
        assertEquals(-202, state.code);
        Answer<WALoginResult> changed = new Answer<>();
        WAUserProxy.setSuspendWindowChangeAccountListener(activity, "WINGA", changed);
        Answer<WAResult> invalid = new Answer<>();
        WAUserProxy.setSessionInvalidListener("FACEBOOK", invalid);

        newAccount();
        String user = newAccount();
        assertEquals(user, changed.data.getUserId());
        WAUserProxy.queryLoginUserAuthenticateState(activity, "GOOGLE", state);
        assertEquals(1, (int) state.data);
        Answer<WACertificationInfo> info = new Answer<>();
        WAUserProxy.queryUserCertificationInfo(activity, "WINGA", info);
        assertEquals("realNameStatus=1, age=18", info.data.toString());
        // The session-invalid listener fires on this logout, and its data is expected to be the
        // signed-out user's id.
        WAUserProxy.logout();
        assertEquals(user, invalid.data.getData());

        WAUserProxy.queryUserCertificationInfo(activity, "TWITTER", info);
        assertEquals(400, info.code);
    }

    @Test
    public void roleDataAndEntryInitReachTheUserComponents() {
        // Debug mode lets the info lines reach ShadowLog, and the finally block turns it off so
        // later tests don't inherit it.
        LogUtil.setDebugMode(true);
        try {
            String user = newAccount();
            WAUserProxy.submitRoleData("FACEBOOK", activity, Map.of("roleLevel", 7));
            WAUserProxy.entryLoginInit(activity, new Intent("wa.ENTRY"));
            // Joins every message logged under the SDK's tag into one string, which is also the
            // failure message of the assertions below.
            String log = ShadowLog.getLogsForTag("WA_INTERFACE_4.7.2").stream().map(l -> l.msg).toList().toString();
            assertTrue(log, log.contains("FACEBOOK role data of user " + user + ": {roleLevel=7}"));
            for (String platform : new String[]{"WINGA", "GOOGLE", "FACEBOOK"}) {
                assertTrue(log, log.contains("entryLoginInit " + platform + " Intent { act=wa.ENTRY }"));
            }
        } finally {
            LogUtil.setDebugMode(false);
        }
    }
}
