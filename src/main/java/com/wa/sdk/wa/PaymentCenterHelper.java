/*
 * Requests a short recharge-center link for the logged-in user and delivers it either to a
 * caller's callback (type 1, through requestPaymentCenter) or into a full-screen dialog for one
 * product (type 2, through showPaymentCenterDialog). Both paths end in requestShortUrl, which
 * collects the session and game values, computes an MD5 signature and posts the parameters with
 * HttpTask. ShortUrlRequestCallback turns the JSON reply into a WAShortUrlResult, or hands the
 * request to the token refresh or sends it again. The retry limit depends on the instance field
 * requestCount, which every request made through the same helper increments. In the dialog path,
 * PaymentLinkCallback shows the link and enables the copy button, which copies the shown text to
 * the clipboard.
 */
package com.wa.sdk.wa;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.wa.sdk.common.http.HttpTask;
import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.common.utils.ToastUtils;
import com.wa.sdk.common.utils.WAUtil;
import com.wa.sdk.core.WASdkProperties;
import com.wa.sdk.pay.model.WASdkPayChannel;
import com.wa.sdk.user.model.WAShortUrlResult;
import com.wa.sdk.wa.core.WASdkOnlineParameter;
import com.wa.sdk.wa.user.LoginSessionManager;
import com.wa.sdk.wa.user.WASdkLogin;

import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class PaymentCenterHelper {
    // Counts short url requests; failed requests are retried until this reaches three
    private int requestCount = 0;

    /**
     * Converts the HTTP reply for one short url request into calls on the caller's callback. It
     * keeps the original request arguments so that it can send the same request again after an
     * error.
     */
    private class ShortUrlRequestCallback implements WACallback {
        final WACallback callback;
        final Activity activity;
        final WASdkPayChannel payChannel;
        /**
         * 1 when started from requestPaymentCenter and 2 when started from loadPaymentLink; only
         * type 2 adds a product id.
         */
        final int type;

        ShortUrlRequestCallback(WACallback callback, Activity activity, WASdkPayChannel payChannel, int type) {
            this.callback = callback;
            this.activity = activity;
            this.payChannel = payChannel;
            this.type = type;
        }

        @Override
        public void onCancel() {
            if (this.callback != null) {
                this.callback.onCancel();
            }
        }

        @Override
        public void onError(int code, String message, Object result, Throwable throwable) {
            onRequestError(code, message, (WAResult) result, throwable);
        }

        @Override
        public void onSuccess(int code, String message, Object result) {
            onRequestSuccess(code, message, (WAResult) result);
        }

        /**
         * optString turns any missing key into an empty string, so a result is still built when
         * the server omits a field. The uid comes from the SDK properties, not from the reply, and
         * randomCode is stored as the character id.
         */
        private void onRequestSuccess(int code, String message, WAResult result) {
            JSONObject data = (JSONObject) result.getData();
            String shortUrl = data.optString("shortUrl", "");
            String randomCode = data.optString("randomCode", "");
            String userCenterInfo = data.optString("userCenterInfo", "");
            WAShortUrlResult shortUrlResult = new WAShortUrlResult();
            shortUrlResult.setCode(code);
            shortUrlResult.setMessage(message);
            shortUrlResult.setUid(WASdkProperties.getInstance().getUserId());
            shortUrlResult.setInfo(userCenterInfo);
            shortUrlResult.setShortUrl(shortUrl);
            shortUrlResult.setCharacterId(randomCode);
            if (this.callback != null) {
                this.callback.onSuccess(code, message, shortUrlResult);
            }
        }

        /**
         * The checks run in a fixed order: token refresh, then the retry limit, then a plain
         * resend. When refreshToken returns true it has taken over and will rerun requestShortUrl
         * through the lambda, so returning here keeps the request from being sent twice. For a new
         * helper: send 1 fails, count is 1, resend; send 2 fails, count is 2, resend; send 3
         * fails, count is 3, the error is reported.
         */
        private void onRequestError(int code, String message, WAResult result, Throwable throwable) {
            LoginSessionManager loginSessionManager = WASdkLogin.getInstance();
            // When the token gets refreshed, the request is sent again afterwards
            if (loginSessionManager.refreshToken(result.getCode(), this.callback,
                    () -> PaymentCenterHelper.this.requestShortUrl(this.activity, this.payChannel, this.type, this.callback))) {
                return;
            }
            if (PaymentCenterHelper.this.requestCount >= 3) {
                if (this.callback != null) {
                    // Only the code and message are passed on; the result and throwable are null.
                    this.callback.onError(code, message, null, null);
                }
                return;
            }
            PaymentCenterHelper.this.requestShortUrl(this.activity, this.payChannel, this.type, this.callback);
        }
    }

    /**
     * Shows the dialog before starting the request, so the user sees it while the link loads. The
     * copy button stays disabled until a link arrives.
     */
    public void showPaymentCenterDialog(Activity activity, WASdkPayChannel payChannel) {
        Dialog dialog = new Dialog(activity, R.style.WAActivityTheme);
        View contentView = View.inflate(activity, R.layout.wa_sdk_layout_payment_center_dialog, null);
        TextView textView = contentView.findViewById(R.id.tv_payment_center_url);
        Button button = contentView.findViewById(R.id.btn_copy_payment_center_url);
        ImageButton closeButton = contentView.findViewById(R.id.ibtn_payment_center_close);
        // PaymentLinkCallback.onShortUrlResult re-enables the button and swaps this greyed
        // background for the normal selector.
        button.setEnabled(false);
        button.setBackgroundResource(R.color.wa_sdk_user_manager_btn_disable_color);
        // Reads the text view when the button is clicked, so it copies whatever link is showing at
        // that moment.
        button.setOnClickListener(v -> copyToClipboard(textView.getText().toString(), activity));
        closeButton.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(contentView);
        // getWindow can return null, so the full-screen size and centre gravity are set only when
        // a window exists.
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.gravity = Gravity.CENTER;
            window.setAttributes(attributes);
        }
        dialog.show();
        // payChannel must be non-null here, because the type 2 request reads its product id.
        loadPaymentLink(activity, payChannel, textView, button);
    }

    /**
     * Binds a short url result to the dialog's text view and copy button. Cancel does nothing,
     * failure shows a toast, and success fills in the link.
     */
    private class PaymentLinkCallback implements WACallback {
        final Activity activity;
        final TextView textView;
        final Button button;

        PaymentLinkCallback(Activity activity, TextView textView, Button button) {
            this.activity = activity;
            this.textView = textView;
            this.button = button;
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onError(int code, String message, Object result, Throwable throwable) {
            onShortUrlFailure(code, message, (WAShortUrlResult) result, throwable);
        }

        @Override
        public void onSuccess(int code, String message, Object result) {
            onShortUrlResult(code, message, (WAShortUrlResult) result);
        }

        public void onShortUrlResult(int code, String message, WAShortUrlResult result) {
            if (this.textView != null) {
                // The link may be an empty string if the reply had no shortUrl field.
                this.textView.setText(result.getShortUrl());
            }
            if (this.button != null) {
                this.button.setEnabled(true);
                this.button.setBackgroundResource(R.drawable.wa_sdk_selector_user_notice_copy_btn_bg);
            }
        }

        public void onShortUrlFailure(int code, String message, WAShortUrlResult result, Throwable throwable) {
            // The server's code and message are not shown; the user always sees this fixed text.
            ToastUtils.showShortToast(this.activity, "create pay link error");
        }
    }

    private void loadPaymentLink(Activity activity, WASdkPayChannel payChannel, TextView textView, Button button) {
        // Type 2 makes requestShortUrl add the channel's product id to both the signature and the
        // body.
        requestShortUrl(activity, payChannel, 2, new PaymentLinkCallback(activity, textView, button));
    }

    /**
     * The confirmation text is looked up by name in the host app's resources.
     */
    private void copyToClipboard(String text, Activity activity) {
        // The clip label is the fixed string "text"; the toast shows the copied confirmation
        // resolved from the identifier.
        int identifier = activity.getResources().getIdentifier("wa_sdk_copied", "string", activity.getPackageName());
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("text", text));
        Toast.makeText(activity, identifier, Toast.LENGTH_SHORT).show();
    }

    /**
     * Checks two preconditions in order before any network call. The user center switch from the
     * online parameters comes first, where 0 ends with code 4059. Login comes second, where a
     * logged-out user gets -202. Both failures pass a WAShortUrlResult to onError; if both pass, a
     * type 1 request with no pay channel is sent.
     */
    public void requestPaymentCenter(Activity activity, WACallback callback) {
        if (WASdkOnlineParameter.getInstance().getClientParameter().getUserCenterStatusV2() == 0) {
            WAShortUrlResult result = new WAShortUrlResult(4059, "User Center Close");
            if (callback != null) {
                callback.onError(result.getCode(), result.getMessage(), result, null);
            }
            return;
        }
        if (!WASdkProperties.getInstance().isLogin()) {
            WAShortUrlResult result = new WAShortUrlResult(-202, "Not login yet");
            if (callback != null) {
                callback.onError(result.getCode(), result.getMessage(), result, null);
            }
            return;
        }
        requestShortUrl(activity, null, 1, callback);
    }

    /**
     * Builds the request from the current SDK properties and login session each time it runs, so a
     * retry after a token refresh picks up the new token.
     */
    private void requestShortUrl(Activity activity, WASdkPayChannel payChannel, int type, WACallback callback) {
        // Counting happens before sending, so every attempt, retries included, moves the helper
        // toward the retry limit.
        this.requestCount++;
        String sdkAppId = WASdkProperties.getInstance().getSdkAppId();
        String sdkAppKey = WASdkProperties.getInstance().getSdkAppKey();
        String token = WASdkLogin.getInstance().getLoginSession().getToken();
        String userId = WASdkProperties.getInstance().getUserId();
        String serverId = WASdkProperties.getInstance().getServerId();
        String sdkVersion = WASdkVersion.SDK_VER;
        String os = WASdkProperties.getInstance().getOS();
        String clientId = WASdkProperties.getInstance().getClientId();
        String gameUserId = WASdkProperties.getInstance().getGameUserId();
        String gameUserNickname = WASdkProperties.getInstance().getGameUserNickname();
        Map<String, Object> signedParams = new TreeMap<>();
        signedParams.put("sdkVer", sdkVersion);
        signedParams.put("sdkType", "android");
        signedParams.put("os", os);
        signedParams.put("runPlatform", "android");
        signedParams.put("gamePlatform", "android");
        signedParams.put("clientId", clientId);
        signedParams.put("appId", sdkAppId);
        signedParams.put("ghwToken", token);
        signedParams.put("userId", userId);
        signedParams.put("type", type);
        String waProductId = "";
        // Type 2 requires a non-null payChannel. For other types waProductId stays empty, and
        // signParams then skips it.
        if (type == 2) {
            waProductId = payChannel.getWaProductId();
            signedParams.put("productId", waProductId);
        }
        signedParams.put("serverId", serverId);
        signedParams.put("gameUserId", gameUserId);
        signedParams.put("nickName", gameUserNickname);
        // The signature covers values in this fixed order, starting with the app id and key. type
        // is converted to a string and empty values drop out, so both ends must use the same
        // order.
        signedParams.put("osign", signParams(sdkAppId, sdkAppKey, sdkVersion, "android", os, "android", "android", clientId, token, userId, "" + type, waProductId, serverId, gameUserId, gameUserNickname));
        // The posted body keeps insertion order, carries the user and game fields, and is turned
        // into the request string by HttpTask.getRequestParams.
        LinkedHashMap<String, Object> postParams = new LinkedHashMap<>();
        postParams.put("ghwToken", token);
        postParams.put("userId", userId);
        postParams.put("type", type);
        if (type == 2) {
            postParams.put("productId", payChannel.getWaProductId());
        }
        postParams.put("serverId", serverId);
        postParams.put("gameUserId", gameUserId);
        postParams.put("nickName", gameUserNickname);
        String requestParams = HttpTask.getRequestParams(postParams);
        // The callback keeps activity, channel, type and the caller's callback, so onRequestError
        // can resend exactly this request.
        new HttpTask("/v2/link/recharge_center.do", requestParams, new ShortUrlRequestCallback(callback, activity, payChannel, type)).execute();
    }

    /**
     * Appends every non-empty argument in order and returns the MD5 hex of the result. null and ""
     * are both skipped by TextUtils.isEmpty, so ("a", "", "b") hashes "ab". If MD5 is unavailable
     * the failure is logged and "" is returned.
     */
    private String signParams(String... values) {
        StringBuilder sb = new StringBuilder();
        String sign = "";
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                sb.append(value);
            }
        }
        try {
            sign = WAUtil.getMD5Hex(sb.toString());
        } catch (NoSuchAlgorithmException e) {
            LogUtil.e(PaymentLogTags.TAG, "PaymentCenterHelper--Get sign string failed: " + LogUtil.getStackTrace(e));
        }
        return sign;
    }
}
