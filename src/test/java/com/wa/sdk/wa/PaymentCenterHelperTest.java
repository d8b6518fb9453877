/*
 * Tests PaymentCenterHelper against a local SdkServer: a successful link request, its two refusals
 * before any request is sent, its retries on a failing server, and the dialog that shows and
 * copies the link. Each test starts with the link path answered by a fixed JSON body, the user
 * centre on through the client parameters, and a WINGA session for user u1 with token tok1;
 * tearDown clears the session and stops the server. Answers arrive on the main looper, so the
 * tests wait with SdkServer.await until the outcome is set.
 */
package com.wa.sdk.wa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.pay.model.WASdkPayChannel;
import com.wa.sdk.user.model.WAShortUrlResult;
import com.wa.sdk.wa.user.WASdkLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PaymentCenterHelperTest {

    private static final String LINK = "/v2/link/recharge_center.do";
    private SdkServer server;
    private Activity activity;

    /** Keeps the outcome of a request. */
    private static class Outcome implements WACallback<Object> {
        /**
         * Null until the first answer, which is the condition the tests wait on.
         */
        volatile Integer code;
        Object result;

        @Override
        public void onSuccess(int code, String message, Object result) {
            // Success and error are recorded alike, so code alone tells them apart: 200 on success
            // here, otherwise the error code.
            onError(code, message, result, null);
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onError(int code, String message, Object result, Throwable throwable) {
            this.result = result;
            this.code = code;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new SdkServer();
        // The body's shortUrl, randomCode and userCenterInfo are expected back as the result's
        // short URL, character id and info.
        server.answer(LINK, 200, "{\"code\":200,\"data\":{\"shortUrl\":\"https://s.example/p1\",\"randomCode\":\"R42\","
                + "\"userCenterInfo\":\"centre\"}}");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The first argument, 1, turns the user centre on, which the link request needs; the
        // recharge-centre flag stays 0.
        SdkServer.clientParameters(1, 0);
        WASdkLogin.getInstance().setLoginSession("u1", "tok1", "WINGA");
    }

    @After
    public void tearDown() {
        WASdkLogin.getInstance().clearLoginSession();
        server.close();
    }

    @Test
    public void requestPaymentCenterAnswersTheServersLink() throws Exception {
        Outcome outcome = new Outcome();
        new PaymentCenterHelper().requestPaymentCenter(activity, outcome);
        SdkServer.await(() -> outcome.code != null);

        assertEquals(200, (int) outcome.code);
        WAShortUrlResult result = (WAShortUrlResult) outcome.result;
        assertEquals("https://s.example/p1 R42 centre u1", result.getShortUrl() + " " + result.getCharacterId() + " "
                + result.getInfo() + " " + result.getUid());
        // The form body must start with the session's token and user id and type 1, so the request
        // carries the session set in setUp.
        assertTrue(server.bodies(LINK).get(0).startsWith("ghwToken=tok1&userId=u1&type=1&serverId="));
    }

    @Test
    public void requestPaymentCenterNeedsTheUserCentreAndASession() {
        // Both refusals are answered at once, without await: user centre off gives 4059 and no
        // session gives -202, and the empty request list shows that neither reached the server.
        Outcome closed = new Outcome();
        SdkServer.clientParameters(0, 0);
        new PaymentCenterHelper().requestPaymentCenter(activity, closed);
        assertEquals(4059, (int) closed.code);

        Outcome signedOut = new Outcome();
        SdkServer.clientParameters(1, 0);
        WASdkLogin.getInstance().clearLoginSession();
        new PaymentCenterHelper().requestPaymentCenter(activity, signedOut);
        assertEquals(-202, (int) signedOut.code);
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void aFailingServerGetsThreeRequestsInAll() throws Exception {
        // Replaces setUp's answer with a 500 and an empty body; the helper is expected to send
        // three requests in all, then report 500 with no result.
        server.answer(LINK, 500, "");
        Outcome outcome = new Outcome();
        new PaymentCenterHelper().requestPaymentCenter(activity, outcome);
        SdkServer.await(() -> outcome.code != null);

        assertEquals(500, (int) outcome.code);
        assertNull(outcome.result);
        assertEquals(3, server.bodies(LINK).size());
    }

    @Test
    public void dialogCopiesTheLinkOnceItArrives() throws Exception {
        // The dialog starts its own link request, with type 2 and the product id, and the copy
        // button stays disabled until it answers, which is why the test waits on copy::isEnabled.
        new PaymentCenterHelper().showPaymentCenterDialog(activity, new WASdkPayChannel("gems_60"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button copy = dialog.findViewById(R.id.btn_copy_payment_center_url);
        assertTrue(dialog.isShowing());
        assertFalse(copy.isEnabled());

        SdkServer.await(copy::isEnabled);
        assertEquals("https://s.example/p1", ((TextView) dialog.findViewById(R.id.tv_payment_center_url)).getText().toString());
        assertTrue(server.bodies(LINK).get(0).contains("&type=2&productId=gems_60&"));
        // Clicking copy must put the shown link on the clipboard and show the SDK's copied toast.
        copy.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://s.example/p1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(com.evtalix.connector.R.string.wa_sdk_copied), ShadowToast.getTextOfLatestToast());
    }
}
