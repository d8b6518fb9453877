/*
 * Bridges an Egret web game page to the native WA SDK. The constructor registers one named handler
 * per feature with the EgretApi singleton, and each handler forwards the page's string argument to
 * a public method here, which calls the matching WA proxy. Results return as calls to page
 * functions named SDK_PREFIX plus the operation and an outcome such as OnSuccess, OnCancel or
 * OnError, usually carrying a JSON object built from the SDK result. Initialization must succeed
 * before the login UI can open: initialize sets SDKConfig.isInitSDK and reveals the content view,
 * and loginUI checks that flag after a delay. A payload that fails to parse as JSON is dropped
 * without any reply.
 */
package com.evtalix.connector.webview;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.evtalix.connector.R;
import com.evtalix.connector.egret.EgretApi;
import com.evtalix.connector.util.H5GameLog;
import com.wa.sdk.admob.WAAdMobPublicProxy;
import com.wa.sdk.admob.model.WAAdMobAdsCallback;
import com.wa.sdk.cmp.WACmpProxy;
import com.wa.sdk.common.WACommonProxy;
import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.core.WACoreProxy;
import com.wa.sdk.csc.WACscProxy;
import com.wa.sdk.pay.WAPayProxy;
import com.wa.sdk.pay.model.WAChannelProduct;
import com.wa.sdk.pay.model.WAPurchaseResult;
import com.wa.sdk.pay.model.WASkuDetails;
import com.wa.sdk.pay.model.WASkuResult;
import com.wa.sdk.track.WATrackProxy;
import com.wa.sdk.track.model.WAGhwEvent;
import com.wa.sdk.track.model.WAInitiatedPurchaseEvent;
import com.wa.sdk.track.model.WALevelAchievedEvent;
import com.wa.sdk.track.model.WALvXEvent;
import com.wa.sdk.track.model.WATutorialCompletedEvent;
import com.wa.sdk.track.model.WAUserCreateEvent;
import com.wa.sdk.track.model.WAUserImportEvent;
import com.wa.sdk.track.model.WAUserInfoUpdateEvent;
import com.wa.sdk.user.WAUserProxy;
import com.wa.sdk.user.model.WAAccount;
import com.wa.sdk.user.model.WAAccountCallback;
import com.wa.sdk.user.model.WAAccountResult;
import com.wa.sdk.user.model.WABindCallback;
import com.wa.sdk.user.model.WABindResult;
import com.wa.sdk.user.model.WACertificationInfo;
import com.wa.sdk.user.model.WAGameReviewCallback;
import com.wa.sdk.user.model.WALoginResult;
import com.wa.sdk.user.model.WAShortUrlResult;
import com.wa.sdk.user.model.WAUser;

import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Beyond the activity and view it was built with, the only state held here is the cached
 * initialization payload. The init and need-login flags live in SDKConfig as static fields, so any
 * other code that reads or writes them takes part in the same login gating.
 */
public class SDKFunction2 {
    /**
     * Every page callback name starts with this prefix, and so does every log line. For example,
     * an initialization success calls the page function "WingSDKInitializeOnSuccess". Changing the
     * value renames every callback the page must define.
     */
    final String SDK_PREFIX = "WingSDK";

    /**
     * Context for most SDK calls, for the exit dialog and for starting the link intent.
     * showConsentPreferences also casts it to FragmentActivity.
     */
    private final Activity activity;
    /**
     * The game's view. It is hidden from construction until initialization succeeds, and it also
     * serves as the Handler source for loginUI's delayed post.
     */
    private final View contentView;
    /**
     * Holds the payload of the first successful initialization. While it is non-null, initialize
     * replays it instead of calling the SDK again. No code here resets it, and an init error or
     * cancel leaves it null, so the next call retries the full initialization.
     */
    JSONObject jsonObjectInitSuccess;

    /**
     * Accepted values of the trackEvent payload's eventName field. Each constant selects one WA
     * event type in the switch there, and any other name is ignored without a reply.
     */
    private interface WaEventName {
        String CREATE_USER = "ghw_user_create";
        String USER_IMPORT = "ghw_user_import";
        String INFO_UPDATE = "ghw_user_info_update";
        String LEVEL_UP = "ghw_level_achieved";
        String PURCHASE = "ghw_initiated_purchase";
        String LEVEL_X = "ghw_self_lv_x";
        String TUTORIAL_COMPLETED = "ghw_self_tutorial_completed";
    }

    /**
     * Registration happens eagerly, so every bridge name exists as soon as the object is built,
     * even though most calls only make sense once initialize has succeeded. Each handler captures
     * this instance, so all bridge calls use the activity and view passed here.
     */
    public SDKFunction2(Activity activity, View contentView) {
        this.activity = activity;
        this.contentView = contentView;
        // Only the success paths of initialize and loginUI make it visible again, so the game
        // stays hidden until the SDK reports a successful initialization.
        contentView.setVisibility(View.INVISIBLE);

        setInitializeInterface();
        setLoginUIInterface();
        setLogoutInterface();
        setClearLoginCacheInterface();

        setQueryInventoryInterface();
        setIsPayServiceAvailableInterface();
        setQueryChannelProductInterface();
        setPayUIInterface();

        setTrackEventInterface();

        setGetPrivacyUrlInterface();
        setGetPrivacyUpdateTimeInterface();
        setShowPrivacyUIInterface();

        setSetServerIdInterface();
        setSetGameUserIdInterface();
        setSetLevelInterface();
        setSetNicknameInterface();
        setSetDebugModeInterface();

        setEnableLogcatInterface();
        setLogInterface();

        setOpenAccountManagerInterface();
        setBindingAccountInterface();
        setQueryBoundAccountInterface();
        setUnBindAccountInterface();

        setSwitchAccountInterface();
        setCreateNewAccountInterface();
        setGetAccountInfoInterface();

        setOpenAiHelpV2Interface();
        setSetSDKLanguageInterface();
        setGetUnreadMessageCountInterface();
        setGetUserCenterNoticeInterface();
        setShowUserCenterNoticeUIInterface();
        setOpenReviewInterface();
        setOpenGameReviewInterface();
        setRequestDeleteAccountUIInterface();
        setCheckConsentPreferencesInterface();
        setShowConsentPreferencesInterface();
        setSetAdMobTestInterface();
        setShowRewardedAdInterface();
        setCheckUmpOptionsInterface();
        setShowUmpOptionsInterface();
        setExitDialogInterface();
        setOpenLinksInterface();
    }

    /**
     * Binds the page name "initialize" to initialize(). The string the page passes is ignored, so
     * any payload, even an empty one, behaves the same.
     */
    private void setInitializeInterface() {
        EgretApi.getInstance().putExternalInterface("initialize", new EgretApi.IEgretInterface() {
            @Override
            public void callback(String data) {
                initialize();
            }
        });
    }

    /**
     * Initializes the core SDK at most once per instance and reports the outcome to the page.
     * After a success, a repeat call does not touch the SDK: it replays the cached payload through
     * the same success callback, so the page can call it on every load. After a cancel or error
     * nothing is cached, and the next call runs the whole initialization again.
     */
    public void initialize() {
        H5GameLog.d(SDK_PREFIX + ".initialize");

        // The replay path skips initPay, the SDKConfig update and the visibility change, all of
        // which already happened on the first success.
        if (jsonObjectInitSuccess != null) {
            H5GameLog.d(SDK_PREFIX + ".initialize onSuccess 二次初始化，直接返回成功");
            EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "InitializeOnSuccess", jsonObjectInitSuccess.toString());
            return;
        }

        WACoreProxy.initialize(activity, new WACallback<Void>() {

            @Override
            public void onSuccess(int code, String message, Void result) {
                H5GameLog.d(SDK_PREFIX + ".initialize onSuccess >> code:" + code + " message:" + message + " result:" + result);

                // Stored in the shared field rather than a local, so every later initialize call
                // sends exactly this payload again.
                jsonObjectInitSuccess = new JSONObject();
                try {
                    jsonObjectInitSuccess.put("code", code);
                    jsonObjectInitSuccess.put("message", message);
                    // The result type is Void, so this value is always null. JSONObject.put with a
                    // null value removes the key, so the payload carries only code and message.
                    jsonObjectInitSuccess.put("result", result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "InitializeOnSuccess", jsonObjectInitSuccess.toString());

                // Payment setup runs only on the first successful initialization, after the page
                // has already been told. Its own outcome is never reported to the page.
                initPay();

                // Gate read by loginUI's delayed runnable. Until this is true, a login request is
                // dropped without any callback.
                SDKConfig.isInitSDK = true;
                // Reveals the game view that the constructor hid.
                contentView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancel() {
                // A cancel sends an empty-string payload and leaves both the cache and
                // SDKConfig.isInitSDK unchanged, so the page may simply call initialize again.
                H5GameLog.w(SDK_PREFIX + ".initialize onCancel >>");

                EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "InitializeOnCancel", "");
            }

            @Override
            public void onError(int code, String message, Void result, Throwable throwable) {
                // The error payload adds the throwable, which JSON output writes as its toString
                // text. The flag is cleared so that loginUI refuses to run, and the cache stays
                // null so the next initialize retries.
                H5GameLog.e(SDK_PREFIX + ".initialize onError >> code:" + code + " message:" + message + " result:" + result + " throwable:" + throwable);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("code", code);
                    jsonObject.put("message", message);
                    jsonObject.put("result", result);
                    jsonObject.put("throwable", throwable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "InitializeOnError", jsonObject.toString());

                // Explicitly false rather than left alone, so an earlier true value from another
                // path cannot let a login through after this failure.
                SDKConfig.isInitSDK = false;
            }

            // Initializes the payment module. On success it queries inventory with a null
            // callback, so no inventory result reaches the page from here; the page has to call
            // queryInventory itself to get the product list. Cancel and error have empty bodies
            // and are silently ignored.
            private void initPay() {
                H5GameLog.d("initPay >>");
                WAPayProxy.initialize(activity, new WACallback<WAResult>() {
                    @Override
                    public void onSuccess(int code, String message, WAResult result) {
                        // The null callback means this class discards the result of the query.
                        WAPayProxy.queryInventory(null);
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(int code, String message, WAResult result, Throwable throwable) {
                    }
                });
            }
        });
    }

    /**
     * Registers "loginUI" and raises SDKConfig.isNeedLogin before calling loginUI(). This handler
     * is the only code in this class that sets the flag to true, so a direct Java call to
     * loginUI() does nothing unless the flag was already raised.
     */
    private void setLoginUIInterface() {
        EgretApi.getInstance().putExternalInterface("loginUI", new EgretApi.IEgretInterface() {
            @Override
            public void callback(String data) {
                // 标记：需要登录
                SDKConfig.isNeedLogin = true;
                loginUI();
            }
        });
    }

    /**
     * Opens the SDK login screen after a 288 ms delay posted through the content view, so the
     * runnable runs on the main thread. Two flags gate it: SDKConfig.isInitSDK must be true, and
     * SDKConfig.isNeedLogin must still be set when the delay ends. For example, if the page calls
     * loginUI twice within the delay, both runnables run; the first clears the flag and opens the
     * UI, and the second finds the flag false and returns.
     */
    public void loginUI() {
        H5GameLog.d(SDK_PREFIX + ".loginUI");
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Before initialization succeeds, the attempt ends here with no callback to the
                // page. isNeedLogin stays true, so a request made after init succeeds still passes
                // the second check.
                if (!SDKConfig.isInitSDK) {
                    // sdk未初始化
                    return;
                }
                if (!SDKConfig.isNeedLogin) {
                    // 不需要登录（登录界面已弹出的情况）
                    return;
                }
                // 标记：不需要登录状态
                SDKConfig.isNeedLogin = false;

                // The result handlers below each send one payload to their own page function. The
                // login fields are flattened into plain JSON keys rather than sent as a serialized
                // object.
                WAUserProxy.loginUI(activity, true, new WACallback<WALoginResult>() {

                    @Override
                    public void onSuccess(int code, String message, WALoginResult waLoginResult) {
                        H5GameLog.d(SDK_PREFIX + ".loginUI onSuccess >> code:" + code + " message:" + message);
                        // Flattens the login result into one JSON object. switchAccount,
                        // createNewAccount and openAccountManager's account-change callback
                        // produce the same set of keys, so the page can parse all of them with the
                        // same code.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("code", code);
                            jsonObject.put("message", message);
                            jsonObject.put("userId", waLoginResult.getUserId());
                            jsonObject.put("token", waLoginResult.getToken());
                            jsonObject.put("platform", waLoginResult.getPlatform());
                            jsonObject.put("platformUserId", waLoginResult.getPlatformUserId());
                            jsonObject.put("platformToken", waLoginResult.getPlatformToken());
                            jsonObject.put("age", waLoginResult.getAge());
                            jsonObject.put("applyDeleteStatus", waLoginResult.getApplyDeleteStatus());
                            jsonObject.put("deleteDate", waLoginResult.getDeleteDate());
                            jsonObject.put("gameAddiction", waLoginResult.getGameAddiction());
                            jsonObject.put("isBindAccount", waLoginResult.getIsBindAccount());
                            jsonObject.put("isGuestAccount", waLoginResult.getIsGuestAccount());
                            jsonObject.put("userFlag", waLoginResult.getUserFlag());
                            jsonObject.put("userRealNameStatus", waLoginResult.getUserRealNameStatus());
                            jsonObject.put("userStatus", waLoginResult.getUserStatus());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "LoginUIOnSuccess", jsonObject.toString());

                        // Makes the game view visible after a login, independent of the initialize
                        // path that normally reveals it.
                        contentView.setVisibility(View.VISIBLE);

                        // The notification permission is requested only after a successful login,
                        // never on cancel or error.
                        checkPostNotificationsPermission();
                    }

                    @Override
                    public void onCancel() {
                        H5GameLog.w(SDK_PREFIX + ".loginUI onCancel >>");

                        EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "LoginUIOnCancel", "");
                    }

                    @Override
                    public void onError(int code, String message, WALoginResult waLoginResult, Throwable throwable) {
                        // The error payload repeats every success key and adds the throwable, so a
                        // page handler can read the same fields in both cases.
                        H5GameLog.e(SDK_PREFIX + ".loginUI onError >> code:" + code + " message:" + message + " throwable:" + throwable);
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("code", code);
                            jsonObject.put("message", message);
                            jsonObject.put("userId", waLoginResult.getUserId());
                            jsonObject.put("token", waLoginResult.getToken());
                            jsonObject.put("platform", waLoginResult.getPlatform());
                            jsonObject.put("platformUserId", waLoginResult.getPlatformUserId());
                            jsonObject.put("platformToken", waLoginResult.getPlatformToken());
                            jsonObject.put("age", waLoginResult.getAge());
                            jsonObject.put("applyDeleteStatus", waLoginResult.getApplyDeleteStatus());
                            jsonObject.put("deleteDate", waLoginResult.getDeleteDate());
                            jsonObject.put("gameAddiction", waLoginResult.getGameAddiction());
                            jsonObject.put("isBindAccount", waLoginResult.getIsBindAccount());
                            jsonObject.put("isGuestAccount", waLoginResult.getIsGuestAccount());
                            jsonObject.put("userFlag", waLoginResult.getUserFlag());
                            jsonObject.put("userRealNameStatus", waLoginResult.getUserRealNameStatus());
                            jsonObject.put("userStatus", waLoginResult.getUserStatus());
                            jsonObject.put("throwable", throwable);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "LoginUIOnError", jsonObject.toString());
                    }
                });

                // Reached only when both gates passed. The line is written as soon as the SDK call
                // is issued, not when the login completes.
                consoleLog("executed" + SDK_PREFIX + ".loginUI");
            }
        }, 288); // 延迟，防止第一次触摸点击到弹框上面
    }

    /**
     * On Android 13 (API 33, TIRAMISU) and later, posting notifications needs a runtime
     * permission, so the check goes through the SDK's permission helper; on older versions the
     * call is skipped entirely. No callback is given, so the outcome is not reported to the page.
     */
    private void checkPostNotificationsPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            String permission = Manifest.permission.POST_NOTIFICATIONS;
            WACommonProxy.checkSelfPermission(activity, permission, false, null, null, null);
        }
    }

    /**
     * Registers "clearLoginCache". The page's argument is ignored.
     */
    private void setClearLoginCacheInterface() {
        EgretApi.getInstance().putExternalInterface("clearLoginCache", new EgretApi.IEgretInterface() {
            @Override
            public void callback(String data) {
                clearLoginCache();
            }
        });
    }

    /**
     * No result is sent back: the SDK call returns nothing, and the page only gets the effect of
     * the cleared cache on its next login.
     */
    public void clearLoginCache() {
        H5GameLog.d(SDK_PREFIX + ".clearLoginCache");
        WAUserProxy.clearLoginCache();
        consoleLog("executed" + SDK_PREFIX + ".clearLoginCache");
    }

    /**
     * Registers "logout". No data is read and no result is sent back.
     */
    private void setLogoutInterface() {
        EgretApi.getInstance().putExternalInterface("logout", new EgretApi.IEgretInterface() {
            @Override
            public void callback(String data) {
                logout();
            }
        });
    }

    /**
     * Logs the user out through the SDK without raising SDKConfig.isNeedLogin or hiding the game
     * view. The page must send a new "loginUI" request to show the login screen again, because the
     * flag was cleared by the previous login.
     */
    public void logout() {
        H5GameLog.d(SDK_PREFIX + ".logout");
        WAUserProxy.logout();
        consoleLog("executed" + SDK_PREFIX + ".logout");
    }

    /**
     * Registers "queryInventory". The page's argument is ignored, because the query takes no
     * parameters.
     */
    private void setQueryInventoryInterface() {
        EgretApi.getInstance().putExternalInterface("queryInventory", new EgretApi.IEgretInterface() {
            @Override
            public void callback(String data) {
                queryInventory();
            }
        });
    }

    /**
     * Fetches the product list and sends it as a skuList array. Each element keeps only sku,
     * title, virtualCurrency and description, and any other SKU field is dropped. For example, two
     * SKUs give {code, message, skuList:[{…},{…}]}, and an empty list gives skuList:[].
     */
    public void queryInventory() {
        H5GameLog.d(SDK_PREFIX + ".queryInventory");
        WAPayProxy.queryInventory(new WACallback<WASkuResult>() {
            @Override
            public void onSuccess(int code, String message, WASkuResult waSkuResult) {
                //    "sku": "",// 道具id
                //    "title": "",// 道具名称
                //    "virtualCurrency": "",// 每个道具能够兑换的虚拟币总数量
                //    "description": ""// 道具描述
                H5GameLog.d(SDK_PREFIX + ".queryInventory onSuccess >> code:" + code + " message:" + message + " waSkuResult:" + new Gson().toJson(waSkuResult));
                // Gson serializes the whole result for the debug log only. The page receives the
                // reduced JSON built here.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("code", code);
                    jsonObject.put("message", message);
                    JSONArray jsonArraySkuList = new JSONArray();
                    for (WASkuDetails waSkuDetails : waSkuResult.getSkuList()) {
                        JSONObject jsonObject2 = new JSONObject();
                        jsonObject2.put("sku", waSkuDetails.getSku());
                        jsonObject2.put("title", waSkuDetails.getTitle());
                        jsonObject2.put("virtualCurrency", waSkuDetails.getVirtualCurrency());
                        jsonObject2.put("description", waSkuDetails.getDescription());
                        jsonArraySkuList.put(jsonObject2);
                    }
                    jsonObject.put("skuList", jsonArraySkuList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "QueryInventoryOnSuccess", jsonObject.toString());
            }

            @Override
            public void onCancel() {
                H5GameLog.w(SDK_PREFIX + ".queryInventory onCancel >> ");

                EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "QueryInventoryOnCancel", "");
            }

            @Override
            public void onError(int code, String message, WASkuResult waSkuResult, Throwable throwable) {
                // The error path rebuilds the same skuList from the result passed with the error,
                // so the page sees the success keys plus throwable.
                H5GameLog.e(SDK_PREFIX + ".queryInventory onError >> code:" + code + " message:" + message + " waSkuResult:" + new Gson().toJson(waSkuResult) + " throwable:" + throwable);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("code", code);
                    jsonObject.put("message", message);
                    JSONArray jsonArraySkuList = new JSONArray();
                    for (WASkuDetails waSkuDetails : waSkuResult.getSkuList()) {
                        JSONObject jsonObject2 = new JSONObject();
                        jsonObject2.put("sku", waSkuDetails.getSku());
                        jsonObject2.put("title", waSkuDetails.getTitle());
                        jsonObject2.put("virtualCurrency", waSkuDetails.getVirtualCurrency());
                        jsonObject2.put("description", waSkuDetails.getDescription());
                        jsonArraySkuList.put(jsonObject2);
                    }
                    jsonObject.put("skuList", jsonArraySkuList);
                    jsonObject.put("throwable", throwable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "QueryInventoryOnError", jsonObject.toString());
            }
        });
    }

    /**
     * Registers "isPayServiceAvailable". The page's argument is ignored.
     */
    private void setIsPayServiceAvailableInterface() {
        EgretApi.getInstance().putExternalInterface("isPayServiceAvailable", new EgretApi.IEgretInterface() {
            @Override
            public void callback(String data) {
                isPayServiceAvailable();
            }
        });
    }

    /**
     * A synchronous query. The boolean is sent as the string "true" or "false" to the page
     * function ending in IsPayServiceAvailable, and there is no cancel or error variant.
     */
    public void isPayServiceAvailable() {
        H5GameLog.d(SDK_PREFIX + ".isPayServiceAvailable");
        boolean result = WAPayProxy.isPayServiceAvailable(activity);
        EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "IsPayServiceAvailable", String.valueOf(result));
    }

    /**
     * Registers "queryChannelProduct" and passes the page's JSON through unchanged.
     */
    private void setQueryChannelProductInterface() {
        EgretApi.getInstance().putExternalInterface("queryChannelProduct", new EgretApi.IEgretInterface() {
            @Override
            public void callback(String data) {
                queryChannelProduct(data);
            }
        });
    }

    /*
        webview传入数据示例：
        json = {
            channel: "google"
        }
        channel	(String类型) google或xsolla或amazon或empty 默认传empty
     */
    public void queryChannelProduct(String json) {
        // channel defaults to "", so a payload without it, or {}, queries with an empty channel. A
        // payload that is not valid JSON throws in the JSONObject constructor, is caught at the
        // bottom, and produces no callback at all.
        H5GameLog.d(SDK_PREFIX + ".queryChannelProduct >> json:" + json);
        try {
            JSONObject jObject = new JSONObject(json);
            //google或xsolla或amazon或empty
            String channel = jObject.optString("channel", "");
            WAPayProxy.queryChannelProduct(channel, new WACallback<Map<String, WAChannelProduct>>() {
                @Override
                public void onSuccess(int code, String message, Map<String, WAChannelProduct> stringWAChannelProductMap) {
                    H5GameLog.d(SDK_PREFIX + ".queryChannelProduct onSuccess >> code:" + code + " message:" + message + " stringWAChannelProductMap:" + new Gson().toJson(stringWAChannelProductMap));

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("code", code);
                        jsonObject.put("message", message);

                        JSONObject jsonObjectChannelProductMap = new JSONObject();
                        // "sku": "",// 道具ID
                        // "channel": "",// 支付渠道名称
                        // "price": "",// 本地化了的价格信息，如“$0.99”
                        // "priceAmount": "",// 本地化了的价格数字，如“0.99”
                        Set<String> keySet = stringWAChannelProductMap.keySet();
                        // Rebuilds the product map entry by entry under the SDK's own keys.
                        // Entries whose value is null are skipped, so their key is absent: {"p1":
                        // product, "p2": null} becomes {"p1": {sku, channel, price, priceAmount}}.
                        // An empty map gives channelProductMap:{}.
                        for (String key : keySet) {
                            JSONObject jsonObject2 = new JSONObject();
                            WAChannelProduct waChannelProduct = stringWAChannelProductMap.get(key);
                            if (waChannelProduct == null) {
                                continue;
                            }
                            jsonObject2.put("sku", waChannelProduct.getSku());
                            jsonObject2.put("channel", waChannelProduct.getChannel());
                            jsonObject2.put("price", waChannelProduct.getPrice());
                            jsonObject2.put("priceAmount", waChannelProduct.getPriceAmount());
                            jsonObjectChannelProductMap.put(key, jsonObject2);
                        }
                        jsonObject.put("channelProductMap", jsonObjectChannelProductMap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "QueryChannelProductOnSuccess", jsonObject.toString());
                }

                @Override
                public void onCancel() {
                    H5GameLog.w(SDK_PREFIX + ".queryChannelProduct onCancel >> ");

                    EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "QueryChannelProductOnCancel", "");
                }

                @Override
                public void onError(int code, String message, Map<String, WAChannelProduct> stringWAChannelProductMap, Throwable throwable) {
                    H5GameLog.e(SDK_PREFIX + ".queryChannelProduct onError >> code:" + code + " message:" + message + " stringWAChannelProductMap:" + new Gson().toJson(stringWAChannelProductMap) + " throwable:" + throwable);

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("code", code);
                        jsonObject.put("message", message);

                        // Same conversion as on success, applied to the map passed with the error,
                        // followed by the throwable. Keys whose value is null are again left out.
                        JSONObject jsonObjectChannelProductMap = new JSONObject();
                        Set<String> keySet = stringWAChannelProductMap.keySet();
                        for (String key : keySet) {
                            JSONObject jsonObject2 = new JSONObject();
                            WAChannelProduct waChannelProduct = stringWAChannelProductMap.get(key);
                            if (waChannelProduct == null) {
                                continue;
                            }
                            jsonObject2.put("sku", waChannelProduct.getSku());
                            jsonObject2.put("channel", waChannelProduct.getChannel());
                            jsonObject2.put("price", waChannelProduct.getPrice());
                            jsonObject2.put("priceAmount", waChannelProduct.getPriceAmount());
                            jsonObjectChannelProductMap.put(key, jsonObject2);
                        }
                        jsonObject.put("channelProductMap", jsonObjectChannelProductMap);
                        jsonObject.put("throwable", throwable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "QueryChannelProductOnError", jsonObject.toString());
                }
            });
        } catch (Exception e) {
            // Reached only when parsing fails or the SDK call throws synchronously. In either case
            // nothing is sent to the page.
            e.printStackTrace();
        }
    }

    /**
     * Registers "payUI" and passes the page's JSON through to payUI.
     */
    private void setPayUIInterface() {
        EgretApi.getInstance().putExternalInterface("payUI", new EgretApi.IEgretInterface() {
            @Override
            public void callback(String json) {
                payUI(json);
            }
        });
    }

    /*
        webview传入数据示例：
        json = {
            waProductId: "",
            extInfo: "",
        }
        waProductId	(String类型) 商品Id
     */
    public void payUI(String json) {
        // The log tag here reads ".pay" rather than ".payUI", so searches for payUI in the log
        // miss this entry line.
        H5GameLog.d(SDK_PREFIX + ".pay >> json:" + json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optString without a default gives "" for a missing waProductId or extInfo, so the
            // SDK is still called with empty strings rather than the request being refused here.
            String waProductId = jsonObject.optString("waProductId");
            String extInfo = jsonObject.optString("extInfo");
            // The purchase result is flattened into identifiers (sku, orderId, platformOrderId,
            // waProductId), currency fields, priceAmountMicros and three billing diagnostics. The
            // result's extInfo is included as well, so the page can compare it with what it sent.
            WAPayProxy.payUI(activity, waProductId, extInfo, new WACallback<WAPurchaseResult>() {
                @Override
                public void onSuccess(int code, String message, WAPurchaseResult waPurchaseResult) {
                    H5GameLog.d(SDK_PREFIX + ".payUI onSuccess >> code:" + code + " message:" + message + " waPurchaseResult:" + new Gson().toJson(waPurchaseResult));
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("code", code);
                        jsonObject.put("message", message);
                        jsonObject.put("sku", waPurchaseResult.getSku());
                        jsonObject.put("platform", waPurchaseResult.getPlatform());
                        jsonObject.put("defaultCurrency", waPurchaseResult.getDefaultCurrency());
                        jsonObject.put("virtualCurrency", waPurchaseResult.getVirtualCurrency());
                        jsonObject.put("orderId", waPurchaseResult.getOrderId());
                        jsonObject.put("platformOrderId", waPurchaseResult.getPlatformOrderId());
                        jsonObject.put("priceAmountMicros", waPurchaseResult.getPriceAmountMicros());
                        jsonObject.put("waProductId", waPurchaseResult.getWAProductId());
                        jsonObject.put("extInfo", waPurchaseResult.getExtInfo());
                        jsonObject.put("billingDebugMessage", waPurchaseResult.getBillingDebugMessage());
                        jsonObject.put("billingResponseCode", waPurchaseResult.getBillingResponseCode());
                        jsonObject.put("billingPurchaseState", waPurchaseResult.getBillingPurchaseState());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "PayUIOnSuccess", jsonObject.toString());
                }

                @Override
                public void onCancel() {
                    H5GameLog.d(SDK_PREFIX + ".payUI onCancel >>");

                    // Unlike most cancel handlers in this class, this one logs at debug level
                    // rather than warning. The page still receives an empty-string payload.
                    EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "PayUIOnCancel", "");
                }

                @Override
                public void onError(int code, String message, WAPurchaseResult waPurchaseResult, Throwable throwable) {
                    // The error payload has the same keys as the success payload plus throwable.
                    H5GameLog.e(SDK_PREFIX + ".payUI onError >> code:" + code + " message:" + message + " waPurchaseResult:" + new Gson().toJson(waPurchaseResult) + " throwable:" + throwable);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("code", code);
                        jsonObject.put("message", message);
                        jsonObject.put("sku", waPurchaseResult.getSku());
                        jsonObject.put("platform", waPurchaseResult.getPlatform());
                        jsonObject.put("defaultCurrency", waPurchaseResult.getDefaultCurrency());
                        jsonObject.put("virtualCurrency", waPurchaseResult.getVirtualCurrency());
                        jsonObject.put("orderId", waPurchaseResult.getOrderId());
                        jsonObject.put("platformOrderId", waPurchaseResult.getPlatformOrderId());
                        jsonObject.put("priceAmountMicros", waPurchaseResult.getPriceAmountMicros());
                        jsonObject.put("waProductId", waPurchaseResult.getWAProductId());
                        jsonObject.put("extInfo", waPurchaseResult.getExtInfo());
                        jsonObject.put("billingDebugMessage", waPurchaseResult.getBillingDebugMessage());
                        jsonObject.put("billingResponseCode", waPurchaseResult.getBillingResponseCode());
                        jsonObject.put("billingPurchaseState", waPurchaseResult.getBillingPurchaseState());
                        jsonObject.put("throwable", throwable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "PayUIOnError", jsonObject.toString());
                }
            });
        } catch (Exception e) {
            // A malformed payload returns before consoleLog, so the "executed" trace appears only
            // when the SDK call was actually issued.
            e.printStackTrace();
            return;
        }

        consoleLog("executed" + SDK_PREFIX + ".payUI");
    }

    /**
     * Registers "trackEvent" and passes the page's JSON through.
     */
    private void setTrackEventInterface() {
        EgretApi.getInstance().putExternalInterface("trackEvent", new EgretApi.IEgretInterface() {
            @Override
            public void callback(String json) {
                trackEvent(json);
            }
        });
    }

    /*
        webview传入数据示例：
        json = {
            eventName: "ghw_level_achieved",
            gameUserId: "a-b-c-d-e",
            level: 2,
            score: 4000
        }
        eventName	(String类型) 上报事件类型 需要传入的值:
                    "ghw_user_import"(用户导入),"ghw_user_create"(用户创建),
                    "ghw_user_info_update"(用户信息修改),"ghw_level_achieved"(升级事件),
                    "ghw_initiated_purchase"(启动内购),"ghw_self_lv_x"(跳转等级事件),
                    "ghw_self_tutorial_completed"(新手引导完成)
        gameUserId	(String类型) 游戏服用户Id，也是sdk接口中的gameUserId
        level	    (Integer类型) 游戏服等级，不可以输入小数类型
        score	    (Integer类型) 游戏服积分，不可以输入小数类型
     */
    public void trackEvent(String json) {
        // Reads every possible field up front with defaults (empty string for text, 0 for
        // numbers), then uses only those the chosen event needs. A missing field therefore looks
        // the same as an explicit zero or empty string. For example,
        // {eventName:"ghw_level_achieved"} alone tracks a level-achieved event with level 0.
        H5GameLog.d(SDK_PREFIX + ".trackEvent >> json:" + json);
        try {
            JSONObject jObject = new JSONObject(json);
            String eventName = jObject.optString("eventName", "");          // eventName : 事件类型
            // 创角
            String serverId = jObject.optString("serverId");                 // serverId : 服务器ID
            String gameUserId = jObject.optString("gameUserId");             // gameUserId : 游戏用户ID
            String nickname = jObject.optString("nickname");                 // nickname : 用户昵称
            // optInt converts a JSON number to int by dropping the fraction, so level 2.9 becomes
            // 2, and a value that cannot be read as a number gives 0.
            int level = jObject.optInt("level");                            // level : 用户等级
            int isFirstEnter = jObject.optInt("isFirstEnter");               // isFirstEnter : 是否第一次进入游戏。1:是 0:否
            // Read as a long because a millisecond timestamp is far beyond int's maximum of
            // 2,147,483,647.
            long registerTime = jObject.optLong("registerTime");            // registerTime : 注册时间戳：毫秒级
            // 扩展
            String roleType = jObject.optString("roleType");                 // roleType : 角色类型
            int gender = jObject.optInt("gender");                           // 性别
            int vip = jObject.optInt("vip");                                 // vip
            int bindGameGold = jObject.optInt("bindGameGold");               // 绑定游戏币
            int gameGold = jObject.optInt("gameGold");                       // 游戏币
            int fighting = jObject.optInt("fighting");                       // 战力
            int status = jObject.optInt("status");                           // 状态:0无(默认)，1有
            int score = jObject.optInt("score");                             // score
            // Stays null when eventName matches none of the cases. That includes a missing
            // eventName, which defaults to "".
            WAGhwEvent waEvent = null;
            switch (eventName) {
                case WaEventName.CREATE_USER:
                    // Required fields go to the constructor. Optional ones are set only when they
                    // carry a value: text when non-empty, counters when above 0. A negative
                    // counter is therefore treated as absent.
                    WAUserCreateEvent userCreateEvent = new WAUserCreateEvent(serverId, gameUserId, nickname, registerTime);
                    if (!TextUtils.isEmpty(roleType)) userCreateEvent.setRoleType(roleType);
                    if (gender > 0) userCreateEvent.setGender(gender);
                    if (vip > 0) userCreateEvent.setVip(vip);
                    if (bindGameGold > 0) userCreateEvent.setBindGameGold(bindGameGold);
                    if (gameGold > 0) userCreateEvent.setGameGold(gameGold);
                    if (fighting > 0) userCreateEvent.setFighting(fighting);
                    // status has three states: 0 leaves it unset, 1 sets true, and any other
                    // non-zero value sets false. For example, status 2 calls setStatus(false).
                    if (status != 0) userCreateEvent.setStatus(status == 1);
                    waEvent = userCreateEvent;
                    break;
                case WaEventName.USER_IMPORT:
                    // isFirstEnter counts as true only when it is exactly 1; 0, a missing value or
                    // any other number gives false.
                    waEvent = new WAUserImportEvent(serverId, gameUserId, nickname, level, isFirstEnter == 1);
                    break;
                case WaEventName.INFO_UPDATE:
                    // Only nickname is passed to the constructor. serverId and gameUserId are read
                    // above but not used by this event.
                    WAUserInfoUpdateEvent userInfoUpdateEvent = new WAUserInfoUpdateEvent(nickname);
                    if (vip > 0) userInfoUpdateEvent.setVip(vip);
                    if (!TextUtils.isEmpty(roleType)) userInfoUpdateEvent.setRoleType(roleType);
                    if (status != 0) userInfoUpdateEvent.setStatus(status == 1);
                    waEvent = userInfoUpdateEvent;
                    break;
                case WaEventName.LEVEL_UP:
                    // level goes to the constructor even when it is 0. score and fighting are
                    // attached only when positive, so a score of 0 and a missing score give the
                    // same event.
                    WALevelAchievedEvent levelAchievedEvent = new WALevelAchievedEvent(level);
                    if (score > 0) levelAchievedEvent.setScore(score);
                    if (fighting > 0) levelAchievedEvent.setFighting(fighting);
                    waEvent = levelAchievedEvent;
                    break;
                case WaEventName.PURCHASE:
                    // The purchase and tutorial events carry no payload fields; only the event
                    // name selects them.
                    waEvent = new WAInitiatedPurchaseEvent();
                    break;
                case WaEventName.LEVEL_X:
                    // Uses only level. The other fields read above are ignored for this event.
                    waEvent = new WALvXEvent(level);
                    break;
                case WaEventName.TUTORIAL_COMPLETED:
                    waEvent = new WATutorialCompletedEvent();
                    break;
            }
            // An unknown event name ends here silently. Nothing is tracked, no error is reported,
            // and the "executed" trace is skipped.
            if (waEvent == null) {
                return;
            }
            // Tracking takes no callback, so the page never learns whether the event was accepted.
            WATrackProxy.trackEvent(activity, waEvent);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        consoleLog("executed" + SDK_PREFIX + ".trackEvent");
    }

    /**
     * Registers "getPrivacyUrl". The page's argument is ignored.
     */
    private void setGetPrivacyUrlInterface() {
        EgretApi.getInstance().putExternalInterface("getPrivacyUrl", new EgretApi.IEgretInterface() {
            @Override
            public void callback(String json) {
                getPrivacyUrl();
            }
        });
    }

    /**
     * Synchronous. The URL string from the SDK is sent as the raw payload, not wrapped in JSON,
     * and there is no error variant.
     */
    public void getPrivacyUrl() {
        H5GameLog.d(SDK_PREFIX + ".getPrivacyUrl");
        String privacyUrl = WACoreProxy.getPrivacyUrl(activity);
        EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "GetPrivacyUrl", privacyUrl);
    }

    /**
     * Registers "getPrivacyUpdateTime". The page's argument is ignored.
     */
    private void setGetPrivacyUpdateTimeInterface() {
        EgretApi.getInstance().putExternalInterface("getPrivacyUpdateTime", new EgretApi.IEgretInterface() {
            @Override
            public void callback(String json) {
                getPrivacyUpdateTime();
            }
        });
    }

    /**
     * Same pattern as getPrivacyUrl: the SDK's string is passed through unchanged as the payload.
     */
    public void getPrivacyUpdateTime() {
        H5GameLog.d(SDK_PREFIX + ".getPrivacyUpdateTime");
        String privacyUpdateTime = WACoreProxy.getPrivacyUpdateTime(activity);
        EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "GetPrivacyUpdateTime", privacyUpdateTime);
    }

    /**
     * Registers "showPrivacyUI". The page's argument is ignored.
     */
    private void setShowPrivacyUIInterface() {
        EgretApi.getInstance().putExternalInterface("showPrivacyUI", new EgretApi.IEgretInterface() {
            @Override
            public void callback(String json) {
                showPrivacyUI();
            }
        });
    }

    /**
     * Shows the SDK's privacy screen. The success and error payloads both carry the result's data
     * field, and a null data is left out of the JSON.
     */
    public void showPrivacyUI() {
        H5GameLog.d(SDK_PREFIX + ".showPrivacyUI");
        WACoreProxy.showPrivacyUI(activity, new WACallback<WAResult>() {
            @Override
            public void onSuccess(int code, String message, WAResult waResult) {
                H5GameLog.d(SDK_PREFIX + ".showPrivacyUI onSuccess >> code:" + code + " message:" + message + " waResult:" + new Gson().toJson(waResult));
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("code", code);
                    jsonObject.put("message", message);
                    jsonObject.put("data", waResult.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "ShowPrivacyUIOnSuccess", jsonObject.toString());
            }

            @Override
            public void onCancel() {
                H5GameLog.w(SDK_PREFIX + ".showPrivacyUI onCancel >>");

                EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "ShowPrivacyUIOnCancel", "");
            }

            @Override
            public void onError(int code, String message, WAResult waResult, Throwable throwable) {
                H5GameLog.e(SDK_PREFIX + ".showPrivacyUI onError >> code:" + code + " message:" + message + " waResult:" + new Gson().toJson(waResult) + " throwable:" + throwable);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("code", code);
                    jsonObject.put("message", message);
                    jsonObject.put("data", waResult.getData());
                    jsonObject.put("throwable", throwable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "ShowPrivacyUIOnError", jsonObject.toString());
            }
        });
    }

    /**
     * Registers "setServerId" and passes the page's JSON through. The setters registered below
     * follow the same shape.
     */
    private void setSetServerIdInterface() {
        EgretApi.getInstance().putExternalInterface("setServerId", new EgretApi.IEgretInterface() {
            @Override
            public void callback(String json) {
                setServerId(json);
            }
        });
    }

    /*
        webview传入数据示例：
        json = {
            serverId: ""
        }
        serverId	(String类型) 服务器id
     */
    public void setServerId(String json) {
        // A missing serverId passes "" to the SDK. Neither this setter nor the ones after it reply
        // to the page, so the debug log is their only feedback.
        H5GameLog.d(SDK_PREFIX + ".setServerId >> json:" + json);
        try {
            JSONObject jObject = new JSONObject(json);
            String serverId = jObject.optString("serverId");
            WACoreProxy.setServerId(serverId);
            H5GameLog.d(SDK_PREFIX + ".setServerId >> serverId:" + serverId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setSetGameUserIdInterface() {
        EgretApi.getInstance().putExternalInterface("setGameUserId", new EgretApi.IEgretInterface() {
            @Override
            public void callback(String json) {
                setGameUserId(json);
            }
        });
    }

    /*
        webview传入数据示例：
        json = {
            gameUserId: ""
        }
        gameUserId	(String类型)游戏角色id
     */
    public void setGameUserId(String json) {
        // Same pattern as setServerId, for the game's user id. An invalid payload never reaches
        // the SDK call, so whatever value the SDK already had is left unchanged.
        H5GameLog.d(SDK_PREFIX + ".setGameUserId >> json:" + json);
        try {
            JSONObject jObject = new JSONObject(json);
            String gameUserId = jObject.optString("gameUserId");
            WACoreProxy.setGameUserId(gameUserId);
            H5GameLog.d(SDK_PREFIX + ".setGameUserId >> gameUserId:" + gameUserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers "setLevel" and passes the page's JSON through.
     */
    private void setSetLevelInterface() {
        EgretApi.getInstance().putExternalInterface("setLevel", new EgretApi.IEgretInterface() {
            @Override
            public void callback(String json) {
                setLevel(json);
            }
        });
    }

    /*
        webview传入数据示例：
        json = {
            level: 22
        }
        level	(Int类型)游戏角色等级
     */
    public void setLevel(String json) {
        // A missing or non-numeric level passes 0 to the SDK, and a fractional level loses its
        // fraction through optInt.
        H5GameLog.d(SDK_PREFIX + ".setLevel >> json:" + json);
        try {
            JSONObject jObject = new JSONObject(json);
            int level = jObject.optInt("level");
            WACoreProxy.setLevel(level);
            H5GameLog.d(SDK_PREFIX + ".setLevel >> level:" + level);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers "setNickname" and passes the page's JSON through.
     */
    private void setSetNicknameInterface() {
        EgretApi.getInstance().putExternalInterface("setNickname", new EgretApi.IEgretInterface() {
            @Override
            public void callback(String json) {
                setNickname(json);
            }
        });
    }

    /*
        webview传入数据示例：
        json = {
            nickname: ""
        }
        nickname	(String类型)昵称
     */
    public void setNickname(String json) {
        // A missing nickname passes "" to the SDK rather than skipping the call.
        H5GameLog.d(SDK_PREFIX + ".setNickname >> json:" + json);
        try {
            JSONObject jObject = new JSONObject(json);
            String nickname = jObject.optString("nickname");
            WACoreProxy.setNickname(nickname);
            H5GameLog.d(SDK_PREFIX + ".setNickname >> nickname:" + nickname);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers "setDebugMode" and passes the page's JSON through.
     */
    private void setSetDebugModeInterface() {
        EgretApi.getInstance().putExternalInterface("setDebugMode", new EgretApi.IEgretInterface() {
            @Override
            public void callback(String json) {
                setDebugMode(json);
            }
        });
    }

    /*
        webview传入数据示例：
        json = {
            debugMode: false
        }
        debugMode	(boolean类型)正式包传false，测试包传true，未传时为false
     */
    public void setDebugMode(String json) {
        // Defaults to false, so omitting debugMode or sending {} switches debug mode off rather
        // than keeping the current setting.
        H5GameLog.d(SDK_PREFIX + ".setDebugMode >> json:" + json);
        try {
            JSONObject jObject = new JSONObject(json);
            boolean debugMode = jObject.optBoolean("debugMode", false);
            WACoreProxy.setDebugMode(debugMode);
            H5GameLog.d(SDK_PREFIX + ".setDebugMode >> debugMode:" + debugMode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers "enableLogcat". The page's JSON is forwarded but only logged.
     */
    private void setEnableLogcatInterface() {
        EgretApi.getInstance().putExternalInterface("enableLogcat", new EgretApi.IEgretInterface() {
            @Override
            public void callback(String json) {
                enableLogcat(json);
            }
        });
    }

    /*
        webview传入数据示例：
        json = {}
     */
    public void enableLogcat(String json) {
        // The payload is only logged; enabling logcat takes nothing but the activity.
        H5GameLog.d(SDK_PREFIX + ".enableLogcat >> json:" + json);
        WACommonProxy.enableLogcat(activity);
        H5GameLog.d(SDK_PREFIX + ".enableLogcat >> called");
    }

    /**
     * Registers "log" and passes the page's JSON through.
     */
    private void setLogInterface() {
        EgretApi.getInstance().putExternalInterface("log", new EgretApi.IEgretInterface() {
            @Override
            public void callback(String json) {
                log(json);
            }
        });
    }

    /*
    level: 	    1=v，2=d，3=i，4=w，5=e
    tag:		标识，一般是项目名
    msg:		含有自定义日志元素的字符串

        webview传入数据示例：
        json = {
            level: 2,
            tag: "tag",
            msg: "you message"
        }
     */
    public void log(String json) {
        // Forwards the page's level, tag and msg to the SDK logger. A missing level becomes 0,
        // outside the documented 1 to 5 range, and the SDK decides what to do with it. Only the
        // tag is echoed to this class's debug log, so the message text appears only where the SDK
        // writes it.
        H5GameLog.d(SDK_PREFIX + ".log >> json:" + json);
        try {
            JSONObject jObject = new JSONObject(json);
            int level = jObject.optInt("level");
            String tag = jObject.optString("tag");
            String msg = jObject.optString("msg");
            WACommonProxy.log(level, tag, msg);
            H5GameLog.d(SDK_PREFIX + ".log >> tag:" + tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers "openAccountManager" and passes the page's JSON through, though the method only
     * logs it.
     */
    private void setOpenAccountManagerInterface() {
        EgretApi.getInstance().putExternalInterface("openAccountManager", new EgretApi.IEgretInterface() {
            @Override
            public void callback(String json) {
                openAccountManager(json);
            }
        });
    }

    /*
        webview传入数据示例：
        json = {}
     */
    public void openAccountManager(String json) {
        // Opens the account manager UI. Its callback has three change events, each sent to its own
        // page function. There is no cancel or error callback, so the page only hears from this UI
        // when one of those changes is reported.
        H5GameLog.d(SDK_PREFIX + ".openAccountManager >> json:" + json);
        WAUserProxy.openAccountManager(activity, new WAAccountCallback() {
            @Override
            public void onLoginAccountChanged(WALoginResult waLoginResult) {
                H5GameLog.d(SDK_PREFIX + ".openAccountManager onLoginAccountChanged >>");
                JSONObject jsonObject = new JSONObject();
                try {
                    // code and message come from the result object here, because this callback has
                    // no separate code or message parameters.
                    jsonObject.put("code", waLoginResult.getCode());
                    jsonObject.put("message", waLoginResult.getMessage());
                    jsonObject.put("userId", waLoginResult.getUserId());
                    jsonObject.put("token", waLoginResult.getToken());
                    jsonObject.put("platform", waLoginResult.getPlatform());
                    jsonObject.put("platformUserId", waLoginResult.getPlatformUserId());
                    jsonObject.put("platformToken", waLoginResult.getPlatformToken());
                    jsonObject.put("age", waLoginResult.getAge());
                    jsonObject.put("applyDeleteStatus", waLoginResult.getApplyDeleteStatus());
                    jsonObject.put("deleteDate", waLoginResult.getDeleteDate());
                    jsonObject.put("gameAddiction", waLoginResult.getGameAddiction());
                    jsonObject.put("isBindAccount", waLoginResult.getIsBindAccount());
                    jsonObject.put("isGuestAccount", waLoginResult.getIsGuestAccount());
                    jsonObject.put("userFlag", waLoginResult.getUserFlag());
                    jsonObject.put("userRealNameStatus", waLoginResult.getUserRealNameStatus());
                    jsonObject.put("userStatus", waLoginResult.getUserStatus());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "OpenAccountManagerOnLoginAccountChanged", jsonObject.toString());
            }

            @Override
            public void onBoundAccountChanged(boolean binding, WABindResult waBindResult) {
                H5GameLog.d(SDK_PREFIX + ".openAccountManager onBoundAccountChanged >> binding:" + binding);
                JSONObject jsonObject = new JSONObject();
                try {
                    // The binding flag from the SDK comes first. The remaining keys match the
                    // bindingAccount result payload, so the page can reuse its parser.
                    jsonObject.put("binding", binding);
                    jsonObject.put("code", waBindResult.getCode());
                    jsonObject.put("message", waBindResult.getMessage());
                    jsonObject.put("data", waBindResult.getData());
                    jsonObject.put("platform", waBindResult.getPlatform());
                    jsonObject.put("platformUserId", waBindResult.getPlatformUserId());
                    jsonObject.put("email", waBindResult.getEmail());
                    jsonObject.put("accessToken", waBindResult.getAccessToken());
                    jsonObject.put("mobile", waBindResult.getMobile());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "OpenAccountManagerOnBoundAccountChanged", jsonObject.toString());
            }

            @Override
            public void onRealNameAuthChanged(WAResult<WACertificationInfo> waResult) {
                H5GameLog.d(SDK_PREFIX + ".openAccountManager onRealNameAuthChanged >> waResult:" + new Gson().toJson(waResult));
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("code", waResult.getCode());
                    jsonObject.put("message", waResult.getMessage());
                    // data holds the certification info object. JSON output writes a non-JSON
                    // object like this through its toString text, and a null value leaves the key
                    // out.
                    jsonObject.put("data", waResult.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "OpenAccountManagerOnRealNameAuthChanged", jsonObject.toString());
            }
        });
        H5GameLog.d(SDK_PREFIX + ".openAccountManager >> called");
    }

    /**
     * Registers "bindingAccount" and passes the page's JSON through.
     */
    private void setBindingAccountInterface() {
        EgretApi.getInstance().putExternalInterface("bindingAccount", new EgretApi.IEgretInterface() {
            @Override
            public void callback(String json) {
                bindingAccount(json);
            }
        });
    }

    /*
        webview传入数据示例：
        json = {
            platform: "google",
            extInfo: ""
        }
        platform: google, facebook
        extInfo: extInfo
     */
    public void bindingAccount(String json) {
        // Starts binding the given platform to the current account. The callback can report
        // intermediate steps as well as the outcome: onLoginAccount sends the bare platform
        // string, onBindingAccount sends accessToken and platform as JSON, and onSuccess, onCancel
        // and onError carry the result.
        H5GameLog.d(SDK_PREFIX + ".bindingAccount >> json:" + json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            // google, facebook
            String platform = jsonObject.optString("platform");
            // extInfo
            String extInfo = jsonObject.optString("extInfo");
            WAUserProxy.bindingAccount(activity, platform, extInfo, new WABindCallback() {
                @Override
                public void onLoginAccount(String platform) {
                    H5GameLog.d(SDK_PREFIX + ".bindingAccount onLoginAccount >> platform:" + platform);

                    // The payload is the platform name itself, not JSON, so the page must not
                    // parse it as an object.
                    EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "BindingAccountOnLoginAccount", platform);
                }

                @Override
                public void onBindingAccount(String accessToken, String platform) {
                    H5GameLog.d(SDK_PREFIX + ".bindingAccount onBindingAccount >> platform:" + platform);
                    // This local shadows the parsed request object of the enclosing method, so
                    // inside the callback the name refers only to the reply being built.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("accessToken", accessToken);
                        jsonObject.put("platform", platform);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "BindingAccountOnBindingAccount", jsonObject.toString());
                }

                @Override
                public void onSuccess(int code, String message, WABindResult waBindResult) {
                    H5GameLog.d(SDK_PREFIX + ".bindingAccount onSuccess >> code:" + code + " message:" + message);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("code", code);
                        jsonObject.put("message", message);
                        jsonObject.put("data", waBindResult.getData());
                        jsonObject.put("platform", waBindResult.getPlatform());
                        jsonObject.put("platformUserId", waBindResult.getPlatformUserId());
                        jsonObject.put("email", waBindResult.getEmail());
                        jsonObject.put("accessToken", waBindResult.getAccessToken());
                        jsonObject.put("mobile", waBindResult.getMobile());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "BindingAccountOnSuccess", jsonObject.toString());
                }

                @Override
                public void onCancel() {
                    H5GameLog.w(SDK_PREFIX + ".bindingAccount onCancel >>");

                    EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "BindingAccountOnCancel", "");
                }

                @Override
                public void onError(int code, String message, WABindResult waBindResult, Throwable throwable) {
                    H5GameLog.e(SDK_PREFIX + ".bindingAccount onError >> code:" + code + " message:" + message + " throwable:" + throwable);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("code", code);
                        jsonObject.put("message", message);
                        jsonObject.put("data", waBindResult.getData());
                        jsonObject.put("platform", waBindResult.getPlatform());
                        jsonObject.put("platformUserId", waBindResult.getPlatformUserId());
                        jsonObject.put("email", waBindResult.getEmail());
                        jsonObject.put("accessToken", waBindResult.getAccessToken());
                        jsonObject.put("mobile", waBindResult.getMobile());
                        jsonObject.put("throwable", throwable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "BindingAccountOnError", jsonObject.toString());
                }
            });
            // Written when the SDK call returns, independent of when the callbacks fire.
            H5GameLog.d(SDK_PREFIX + ".bindingAccount >> called");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers "queryBoundAccount". The JSON is forwarded but only logged.
     */
    private void setQueryBoundAccountInterface() {
        EgretApi.getInstance().putExternalInterface("queryBoundAccount", new EgretApi.IEgretInterface() {
            @Override
            public void callback(String json) {
                queryBoundAccount(json);
            }
        });
    }

    /*
        webview传入数据示例：
        json = {}
     */
    public void queryBoundAccount(String json) {
        // Lists the accounts bound to the current user as accountList, each with platform,
        // platformUserId, email and mobile, with data passed alongside. An empty account list
        // gives accountList:[].
        H5GameLog.d(SDK_PREFIX + ".queryBoundAccount >> json:" + json);
        WAUserProxy.queryBoundAccount(new WACallback<WAAccountResult>() {
            @Override
            public void onSuccess(int code, String message, WAAccountResult result) {
                H5GameLog.d(SDK_PREFIX + ".queryBoundAccount onSuccess >> code:" + code + " message:" + message + " waAccountResult:" + new Gson().toJson(result));
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("code", code);
                    jsonObject.put("message", message);
                    jsonObject.put("data", result.getData());
                    JSONArray jsonArrayAccountList = new JSONArray();
                    for (WAAccount waAccount : result.getAccounts()) {
                        JSONObject jsonObject2 = new JSONObject();
                        jsonObject2.put("platform", waAccount.getPlatform());
                        jsonObject2.put("platformUserId", waAccount.getPlatformUserId());
                        jsonObject2.put("email", waAccount.getEmail());
                        jsonObject2.put("mobile", waAccount.getMobile());
                        jsonArrayAccountList.put(jsonObject2);
                    }
                    jsonObject.put("accountList", jsonArrayAccountList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "QueryBoundAccountOnSuccess", jsonObject.toString());
            }

            @Override
            public void onCancel() {
                H5GameLog.w(SDK_PREFIX + ".queryBoundAccount onCancel >>");

                EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "QueryBoundAccountOnCancel", "");
            }

            @Override
            public void onError(int code, String message, WAAccountResult result, Throwable throwable) {
                // The error payload rebuilds the same accountList from the result passed with the
                // error, then adds throwable.
                H5GameLog.e(SDK_PREFIX + ".queryBoundAccount onError >> code:" + code + " message:" + message + " waAccountResult:" + new Gson().toJson(result) + " throwable:" + throwable);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("code", code);
                    jsonObject.put("message", message);
                    jsonObject.put("data", result.getData());
                    JSONArray jsonArrayAccountList = new JSONArray();
                    for (WAAccount waAccount : result.getAccounts()) {
                        JSONObject jsonObject2 = new JSONObject();
                        jsonObject2.put("platform", waAccount.getPlatform());
                        jsonObject2.put("platformUserId", waAccount.getPlatformUserId());
                        jsonObject2.put("email", waAccount.getEmail());
                        jsonObject2.put("mobile", waAccount.getMobile());
                        jsonArrayAccountList.put(jsonObject2);
                    }
                    jsonObject.put("accountList", jsonArrayAccountList);
                    jsonObject.put("throwable", throwable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "QueryBoundAccountOnError", jsonObject.toString());
            }
        });
        H5GameLog.d(SDK_PREFIX + ".queryBoundAccount >> called");
    }

    /**
     * Registers "unBindAccount" and passes the page's JSON through.
     */
    private void setUnBindAccountInterface() {
        EgretApi.getInstance().putExternalInterface("unBindAccount", new EgretApi.IEgretInterface() {
            @Override
            public void callback(String json) {
                unBindAccount(json);
            }
        });
    }

    /*
        webview传入数据示例：
        json = {
            platform: "google",
            platformUserId: "",
        }
     */
    public void unBindAccount(String json) {
        // Both platform and platformUserId are read with "" as their default, so a partial payload
        // still reaches the SDK and the SDK decides whether to reject it.
        H5GameLog.d(SDK_PREFIX + ".unBindAccount >> json:" + json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            // "google", "facebook"
            String platform = jsonObject.optString("platform");
            String platformUserId = jsonObject.optString("platformUserId");

            WAUserProxy.unBindAccount(platform, platformUserId, new WACallback<WAResult>() {
                @Override
                public void onSuccess(int code, String message, WAResult result) {
                    H5GameLog.d(SDK_PREFIX + ".unBindAccount onSuccess >> code:" + code + " message:" + message + " waResult:" + new Gson().toJson(result));
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("code", code);
                        jsonObject.put("message", message);
                        jsonObject.put("data", result.getData());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "UnBindAccountOnSuccess", jsonObject.toString());
                }

                @Override
                public void onCancel() {
                    H5GameLog.w(SDK_PREFIX + ".unBindAccount onCancel >>");

                    EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "UnBindAccountOnCancel", "");
                }

                @Override
                public void onError(int code, String message, WAResult result, Throwable throwable) {
                    H5GameLog.e(SDK_PREFIX + ".unBindAccount onError >> code:" + code + " message:" + message + " waResult:" + new Gson().toJson(result) + " throwable:" + throwable);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("code", code);
                        jsonObject.put("message", message);
                        jsonObject.put("data", result.getData());
                        jsonObject.put("throwable", throwable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "UnBindAccountOnError", jsonObject.toString());
                }
            });
            H5GameLog.d(SDK_PREFIX + ".unBindAccount >> called");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers "switchAccount" and passes the page's JSON through.
     */
    private void setSwitchAccountInterface() {
        EgretApi.getInstance().putExternalInterface("switchAccount", new EgretApi.IEgretInterface() {
            @Override
            public void callback(String json) {
                switchAccount(json);
            }
        });
    }

    /*
        webview传入数据示例：
        json = {
            platform: "google",
        }
     */
    public void switchAccount(String json) {
        // Switches to an account on the given platform and reports a payload identical in shape to
        // loginUI's. Unlike loginUI, it does not check the SDKConfig flags, does not change the
        // view's visibility and does not request the notification permission.
        H5GameLog.d(SDK_PREFIX + ".switchAccount >> json:" + json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            // "google", "facebook"
            String platform = jsonObject.optString("platform");
            WAUserProxy.switchAccount(activity, platform, new WACallback<WALoginResult>() {
                @Override
                public void onSuccess(int code, String message, WALoginResult waLoginResult) {
                    H5GameLog.d(SDK_PREFIX + ".switchAccount onSuccess >> code:" + code + " message:" + message);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("code", code);
                        jsonObject.put("message", message);
                        jsonObject.put("userId", waLoginResult.getUserId());
                        jsonObject.put("token", waLoginResult.getToken());
                        jsonObject.put("platform", waLoginResult.getPlatform());
                        jsonObject.put("platformUserId", waLoginResult.getPlatformUserId());
                        jsonObject.put("platformToken", waLoginResult.getPlatformToken());
                        jsonObject.put("age", waLoginResult.getAge());
                        jsonObject.put("applyDeleteStatus", waLoginResult.getApplyDeleteStatus());
                        jsonObject.put("deleteDate", waLoginResult.getDeleteDate());
                        jsonObject.put("gameAddiction", waLoginResult.getGameAddiction());
                        jsonObject.put("isBindAccount", waLoginResult.getIsBindAccount());
                        jsonObject.put("isGuestAccount", waLoginResult.getIsGuestAccount());
                        jsonObject.put("userFlag", waLoginResult.getUserFlag());
                        jsonObject.put("userRealNameStatus", waLoginResult.getUserRealNameStatus());
                        jsonObject.put("userStatus", waLoginResult.getUserStatus());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "SwitchAccountOnSuccess", jsonObject.toString());
                }

                @Override
                public void onCancel() {
                    H5GameLog.w(SDK_PREFIX + ".switchAccount onCancel >>");

                    EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "SwitchAccountOnCancel", "");
                }

                @Override
                public void onError(int code, String message, WALoginResult waLoginResult, Throwable throwable) {
                    H5GameLog.e(SDK_PREFIX + ".switchAccount onError >> code:" + code + " message:" + message + " throwable:" + throwable);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("code", code);
                        jsonObject.put("message", message);
                        jsonObject.put("userId", waLoginResult.getUserId());
                        jsonObject.put("token", waLoginResult.getToken());
                        jsonObject.put("platform", waLoginResult.getPlatform());
                        jsonObject.put("platformUserId", waLoginResult.getPlatformUserId());
                        jsonObject.put("platformToken", waLoginResult.getPlatformToken());
                        jsonObject.put("age", waLoginResult.getAge());
                        jsonObject.put("applyDeleteStatus", waLoginResult.getApplyDeleteStatus());
                        jsonObject.put("deleteDate", waLoginResult.getDeleteDate());
                        jsonObject.put("gameAddiction", waLoginResult.getGameAddiction());
                        jsonObject.put("isBindAccount", waLoginResult.getIsBindAccount());
                        jsonObject.put("isGuestAccount", waLoginResult.getIsGuestAccount());
                        jsonObject.put("userFlag", waLoginResult.getUserFlag());
                        jsonObject.put("userRealNameStatus", waLoginResult.getUserRealNameStatus());
                        jsonObject.put("userStatus", waLoginResult.getUserStatus());
                        jsonObject.put("throwable", throwable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "SwitchAccountOnError", jsonObject.toString());
                }
            });
            H5GameLog.d(SDK_PREFIX + ".switchAccount >> called");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers "createNewAccount". The JSON is forwarded but only logged.
     */
    private void setCreateNewAccountInterface() {
        EgretApi.getInstance().putExternalInterface("createNewAccount", new EgretApi.IEgretInterface() {
            @Override
            public void callback(String json) {
                createNewAccount(json);
            }
        });
    }

    /*
        webview传入数据示例：
        json = {}
     */
    public void createNewAccount(String json) {
        // Takes no input. It reports a login-shaped result like loginUI's, without the flag
        // checks, the visibility change or the permission request.
        H5GameLog.d(SDK_PREFIX + ".createNewAccount >> json:" + json);
        WAUserProxy.createNewAccount(new WACallback<WALoginResult>() {
            @Override
            public void onSuccess(int code, String message, WALoginResult waLoginResult) {
                H5GameLog.d(SDK_PREFIX + ".createNewAccount onSuccess >> code:" + code + " message:" + message);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("code", code);
                    jsonObject.put("message", message);
                    jsonObject.put("userId", waLoginResult.getUserId());
                    jsonObject.put("token", waLoginResult.getToken());
                    jsonObject.put("platform", waLoginResult.getPlatform());
                    jsonObject.put("platformUserId", waLoginResult.getPlatformUserId());
                    jsonObject.put("platformToken", waLoginResult.getPlatformToken());
                    jsonObject.put("age", waLoginResult.getAge());
                    jsonObject.put("applyDeleteStatus", waLoginResult.getApplyDeleteStatus());
                    jsonObject.put("deleteDate", waLoginResult.getDeleteDate());
                    jsonObject.put("gameAddiction", waLoginResult.getGameAddiction());
                    jsonObject.put("isBindAccount", waLoginResult.getIsBindAccount());
                    jsonObject.put("isGuestAccount", waLoginResult.getIsGuestAccount());
                    jsonObject.put("userFlag", waLoginResult.getUserFlag());
                    jsonObject.put("userRealNameStatus", waLoginResult.getUserRealNameStatus());
                    jsonObject.put("userStatus", waLoginResult.getUserStatus());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "CreateNewAccountOnSuccess", jsonObject.toString());
            }

            @Override
            public void onCancel() {
                H5GameLog.w(SDK_PREFIX + ".createNewAccount onCancel >>");

                EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "CreateNewAccountOnCancel", "");
            }

            @Override
            public void onError(int code, String message, WALoginResult waLoginResult, Throwable throwable) {
                H5GameLog.e(SDK_PREFIX + ".createNewAccount onError >> code:" + code + " message:" + message + " throwable:" + throwable);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("code", code);
                    jsonObject.put("message", message);
                    jsonObject.put("userId", waLoginResult.getUserId());
                    jsonObject.put("token", waLoginResult.getToken());
                    jsonObject.put("platform", waLoginResult.getPlatform());
                    jsonObject.put("platformUserId", waLoginResult.getPlatformUserId());
                    jsonObject.put("platformToken", waLoginResult.getPlatformToken());
                    jsonObject.put("age", waLoginResult.getAge());
                    jsonObject.put("applyDeleteStatus", waLoginResult.getApplyDeleteStatus());
                    jsonObject.put("deleteDate", waLoginResult.getDeleteDate());
                    jsonObject.put("gameAddiction", waLoginResult.getGameAddiction());
                    jsonObject.put("isBindAccount", waLoginResult.getIsBindAccount());
                    jsonObject.put("isGuestAccount", waLoginResult.getIsGuestAccount());
                    jsonObject.put("userFlag", waLoginResult.getUserFlag());
                    jsonObject.put("userRealNameStatus", waLoginResult.getUserRealNameStatus());
                    jsonObject.put("userStatus", waLoginResult.getUserStatus());
                    jsonObject.put("throwable", throwable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "CreateNewAccountOnError", jsonObject.toString());
            }
        });
        H5GameLog.d(SDK_PREFIX + ".createNewAccount >> called");
    }

    /**
     * Registers "getAccountInfo" and passes the page's JSON through.
     */
    private void setGetAccountInfoInterface() {
        EgretApi.getInstance().putExternalInterface("getAccountInfo", new EgretApi.IEgretInterface() {
            @Override
            public void callback(String json) {
                getAccountInfo(json);
            }
        });
    }

    /*
        webview传入数据示例：
        json = {
            platform: "google",
        }
     */
    public void getAccountInfo(String json) {
        // Fetches the user's profile on the given platform and flattens it to group, ghwUserId,
        // platform, id, name, lastInvitedTime, phone and picture. The error payload repeats these
        // keys and adds throwable.
        H5GameLog.d(SDK_PREFIX + ".getAccountInfo >> json:" + json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            // "google", "facebook"
            String platform = jsonObject.optString("platform");
            WAUserProxy.getAccountInfo(activity, platform, new WACallback<WAUser>() {
                @Override
                public void onSuccess(int code, String message, WAUser waUser) {
                    H5GameLog.d(SDK_PREFIX + ".getAccountInfo onSuccess >> code:" + code + " message:" + message + " waUser:" + new Gson().toJson(waUser));
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("code", code);
                        jsonObject.put("message", message);
                        jsonObject.put("group", waUser.getGroup());
                        jsonObject.put("ghwUserId", waUser.getGhwUserId());
                        jsonObject.put("platform", waUser.getPlatform());
                        jsonObject.put("id", waUser.getId());
                        jsonObject.put("name", waUser.getName());
                        jsonObject.put("lastInvitedTime", waUser.getLastInvitedTime());
                        jsonObject.put("phone", waUser.getPhone());
                        jsonObject.put("picture", waUser.getPicture());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "GetAccountInfoOnSuccess", jsonObject.toString());
                }

                @Override
                public void onCancel() {
                    H5GameLog.w(SDK_PREFIX + ".getAccountInfo onCancel >>");

                    EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "GetAccountInfoOnCancel", "");
                }

                @Override
                public void onError(int code, String message, WAUser waUser, Throwable throwable) {
                    H5GameLog.e(SDK_PREFIX + ".getAccountInfo onError >> code:" + code + " message:" + message + " waUser:" + new Gson().toJson(waUser) + " throwable:" + throwable);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("code", code);
                        jsonObject.put("message", message);
                        jsonObject.put("group", waUser.getGroup());
                        jsonObject.put("ghwUserId", waUser.getGhwUserId());
                        jsonObject.put("platform", waUser.getPlatform());
                        jsonObject.put("id", waUser.getId());
                        jsonObject.put("name", waUser.getName());
                        jsonObject.put("lastInvitedTime", waUser.getLastInvitedTime());
                        jsonObject.put("phone", waUser.getPhone());
                        jsonObject.put("picture", waUser.getPicture());
                        jsonObject.put("throwable", throwable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "GetAccountInfoOnError", jsonObject.toString());
                }
            });
            H5GameLog.d(SDK_PREFIX + ".getAccountInfo >> called");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers "openAiHelpV2". The JSON is forwarded but only logged.
     */
    private void setOpenAiHelpV2Interface() {
        EgretApi.getInstance().putExternalInterface("openAiHelpV2", new EgretApi.IEgretInterface() {
            @Override
            public void callback(String json) {
                openAiHelpV2(json);
            }
        });
    }

    /*
        webview传入数据示例：
        json = {}
     */
    public void openAiHelpV2(String json) {
        // When the SDK reports help as unavailable, nothing opens and the page gets no callback.
        // The trailing debug log is written in both cases.
        H5GameLog.d(SDK_PREFIX + ".openAiHelpV2 >> json:" + json);
        // 客服可用时，直接启动客服页面
        if (WACscProxy.isOpenAiHelp()) {
            WACscProxy.openAiHelpV2();
        }
        H5GameLog.d(SDK_PREFIX + ".openAiHelpV2 >> called");
    }

    /**
     * Registers "setSDKLanguage" and passes the page's raw string straight through.
     */
    private void setSetSDKLanguageInterface() {
        EgretApi.getInstance().putExternalInterface("setSDKLanguage", new EgretApi.IEgretInterface() {
            @Override
            public void callback(String json) {
                setSDKLanguage(json);
            }
        });
    }

    /*
        webview传入的字符串原样作为语言参数传给sdk
     */
    public void setSDKLanguage(String json) {
        // The argument is not parsed as JSON, so the page must send the bare value the SDK expects
        // rather than a wrapping object.
        H5GameLog.d(SDK_PREFIX + ".setSDKLanguage >> json:" + json);
        WACscProxy.setSDKLanguage(json);
        H5GameLog.d(SDK_PREFIX + ".setSDKLanguage >> called");
    }

    /**
     * Registers "getUnreadMessageCount". The JSON is forwarded but only logged.
     */
    private void setGetUnreadMessageCountInterface() {
        EgretApi.getInstance().putExternalInterface("getUnreadMessageCount", new EgretApi.IEgretInterface() {
            @Override
            public void callback(String json) {
                getUnreadMessageCount(json);
            }
        });
    }

    /*
        webview传入数据示例：
        json = {}
     */
    public void getUnreadMessageCount(String json) {
        // The count arrives as an Integer. When it is null, the result key is absent from the
        // payload rather than being sent as 0.
        H5GameLog.d(SDK_PREFIX + ".getUnreadMessageCount >> json:" + json);
        WACscProxy.getUnreadMessageCount(new WACallback<Integer>() {
            @Override
            public void onSuccess(int code, String message, Integer result) {
                H5GameLog.d(SDK_PREFIX + ".getUnreadMessageCount onSuccess >> code:" + code + " message:" + message + " result:" + result);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("code", code);
                    jsonObject.put("message", message);
                    jsonObject.put("result", result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "GetUnreadMessageCountOnSuccess", jsonObject.toString());
            }

            @Override
            public void onCancel() {
                H5GameLog.w(SDK_PREFIX + ".getUnreadMessageCount onCancel >>");

                EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "GetUnreadMessageCountOnCancel", "");
            }

            @Override
            public void onError(int code, String message, Integer result, Throwable throwable) {
                H5GameLog.e(SDK_PREFIX + ".getUnreadMessageCount onError >> code:" + code + " message:" + message + " result:" + result + " throwable:" + throwable);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("code", code);
                    jsonObject.put("message", message);
                    jsonObject.put("result", result);
                    jsonObject.put("throwable", throwable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "GetUnreadMessageCountOnError", jsonObject.toString());
            }
        });
        H5GameLog.d(SDK_PREFIX + ".getUnreadMessageCount >> called");
    }

    /**
     * Registers "getUserCenterNotice". The JSON is forwarded but only logged.
     */
    private void setGetUserCenterNoticeInterface() {
        EgretApi.getInstance().putExternalInterface("getUserCenterNotice", new EgretApi.IEgretInterface() {
            @Override
            public void callback(String json) {
                getUserCenterNotice(json);
            }
        });
    }

    /*
        webview传入数据示例：
        json = {}
     */
    public void getUserCenterNotice(String json) {
        // Fetches the notice details without showing any UI. The payload keys (characterId, uid,
        // info, shortUrl, data) match showUserCenterNoticeUI's, so one page parser can serve both.
        H5GameLog.d(SDK_PREFIX + ".getUserCenterNotice >> json:" + json);
        WAUserProxy.getUserCenterNotice(activity, new WACallback<WAShortUrlResult>() {
            @Override
            public void onSuccess(int code, String message, WAShortUrlResult result) {
                H5GameLog.d(SDK_PREFIX + ".getUserCenterNotice onSuccess >> code:" + code + " message:" + message + " result:" + new Gson().toJson(result));
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("code", code);
                    jsonObject.put("message", message);
                    jsonObject.put("characterId", result.getCharacterId());
                    jsonObject.put("uid", result.getUid());
                    jsonObject.put("info", result.getInfo());
                    jsonObject.put("shortUrl", result.getShortUrl());
                    jsonObject.put("data", result.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "GetUserCenterNoticeOnSuccess", jsonObject.toString());
            }

            @Override
            public void onCancel() {
                H5GameLog.w(SDK_PREFIX + ".getUserCenterNotice onCancel >>");

                EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "GetUserCenterNoticeOnCancel", "");
            }

            @Override
            public void onError(int code, String message, WAShortUrlResult result, Throwable throwable) {
                H5GameLog.e(SDK_PREFIX + ".getUserCenterNotice onError >> code:" + code + " message:" + message + " result:" + new Gson().toJson(result) + " throwable:" + throwable);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("code", code);
                    jsonObject.put("message", message);
                    jsonObject.put("characterId", result.getCharacterId());
                    jsonObject.put("uid", result.getUid());
                    jsonObject.put("info", result.getInfo());
                    jsonObject.put("shortUrl", result.getShortUrl());
                    jsonObject.put("data", result.getData());
                    jsonObject.put("throwable", throwable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "GetUserCenterNoticeOnError", jsonObject.toString());
            }
        });
        H5GameLog.d(SDK_PREFIX + ".getUserCenterNotice >> called");
    }

    /**
     * Registers "showUserCenterNoticeUI". The JSON is forwarded but only logged.
     */
    private void setShowUserCenterNoticeUIInterface() {
        EgretApi.getInstance().putExternalInterface("showUserCenterNoticeUI", new EgretApi.IEgretInterface() {
            @Override
            public void callback(String json) {
                showUserCenterNoticeUI(json);
            }
        });
    }

    /*
        webview传入数据示例：
        json = {}
     */
    public void showUserCenterNoticeUI(String json) {
        // Shows the notice screen and reports a result with the same keys as getUserCenterNotice,
        // plus throwable on error.
        H5GameLog.d(SDK_PREFIX + ".showUserCenterNoticeUI >> json:" + json);
        WAUserProxy.showUserCenterNoticeUI(activity, new WACallback<WAShortUrlResult>() {
            @Override
            public void onSuccess(int code, String message, WAShortUrlResult result) {
                H5GameLog.d(SDK_PREFIX + ".showUserCenterNoticeUI onSuccess >> code:" + code + " message:" + message + " result:" + new Gson().toJson(result));
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("code", code);
                    jsonObject.put("message", message);
                    jsonObject.put("characterId", result.getCharacterId());
                    jsonObject.put("uid", result.getUid());
                    jsonObject.put("info", result.getInfo());
                    jsonObject.put("shortUrl", result.getShortUrl());
                    jsonObject.put("data", result.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "ShowUserCenterNoticeUIOnSuccess", jsonObject.toString());
            }

            @Override
            public void onCancel() {
                H5GameLog.w(SDK_PREFIX + ".showUserCenterNoticeUI onCancel >>");

                EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "ShowUserCenterNoticeUIOnCancel", "");
            }

            @Override
            public void onError(int code, String message, WAShortUrlResult result, Throwable throwable) {
                H5GameLog.e(SDK_PREFIX + ".showUserCenterNoticeUI onError >> code:" + code + " message:" + message + " waResult:" + new Gson().toJson(result) + " throwable:" + throwable);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("code", code);
                    jsonObject.put("message", message);
                    jsonObject.put("characterId", result.getCharacterId());
                    jsonObject.put("uid", result.getUid());
                    jsonObject.put("info", result.getInfo());
                    jsonObject.put("shortUrl", result.getShortUrl());
                    jsonObject.put("data", result.getData());
                    jsonObject.put("throwable", throwable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "ShowUserCenterNoticeUIOnError", jsonObject.toString());
            }
        });
        H5GameLog.d(SDK_PREFIX + ".showUserCenterNoticeUI >> called");
    }

    /**
     * Registers "openReview". The JSON is forwarded but only logged.
     */
    private void setOpenReviewInterface() {
        EgretApi.getInstance().putExternalInterface("openReview", new EgretApi.IEgretInterface() {
            @Override
            public void callback(String json) {
                openReview(json);
            }
        });
    }

    /*
        webview传入数据示例：
        json = {}
     */
    public void openReview(String json) {
        // The Boolean result is passed through as the result key without interpretation. A null
        // result leaves the key out.
        H5GameLog.d(SDK_PREFIX + ".openReview >> json:" + json);
        WAUserProxy.openReview(activity, new WACallback<Boolean>() {
            @Override
            public void onSuccess(int code, String message, Boolean result) {
                H5GameLog.d(SDK_PREFIX + ".openReview onSuccess >> code:" + code + " message:" + message + " result:" + result);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("code", code);
                    jsonObject.put("message", message);
                    jsonObject.put("result", result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "OpenReviewOnSuccess", jsonObject.toString());
            }

            @Override
            public void onCancel() {
                H5GameLog.w(SDK_PREFIX + ".openReview onCancel >>");

                EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "OpenReviewOnCancel", "");
            }

            @Override
            public void onError(int code, String message, Boolean result, Throwable throwable) {
                H5GameLog.e(SDK_PREFIX + ".openReview onError >> code:" + code + " message:" + message + " result:" + result + " throwable:" + throwable);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("code", code);
                    jsonObject.put("message", message);
                    jsonObject.put("result", result);
                    jsonObject.put("throwable", throwable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "OpenReviewOnError", jsonObject.toString());
            }
        });
        H5GameLog.d(SDK_PREFIX + ".openReview >> called");
    }

    /**
     * Registers "openGameReview". The JSON is forwarded but only logged.
     */
    private void setOpenGameReviewInterface() {
        EgretApi.getInstance().putExternalInterface("openGameReview", new EgretApi.IEgretInterface() {
            @Override
            public void callback(String json) {
                openGameReview(json);
            }
        });
    }

    /*
        webview传入数据示例：
        json = {}
     */
    public void openGameReview(String json) {
        // This callback has four outcomes and no cancel. Only onError carries data (code and
        // message); onReject, onOpenAiHelp and onReviewComplete each send an empty string to their
        // own page function.
        H5GameLog.d(SDK_PREFIX + ".openGameReview >> json:" + json);
        WAUserProxy.openGameReview(activity, new WAGameReviewCallback() {
            @Override
            public void onError(int code, String message) {
                H5GameLog.e(SDK_PREFIX + ".openGameReview onError >> code:" + code + " message:" + message);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("code", code);
                    jsonObject.put("message", message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "OpenGameReviewOnError", jsonObject.toString());
            }

            @Override
            public void onReject() {
                H5GameLog.d(SDK_PREFIX + ".openGameReview onReject >>");

                EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "OpenGameReviewOnReject", "");
            }

            @Override
            public void onOpenAiHelp() {
                H5GameLog.d(SDK_PREFIX + ".openGameReview onOpenAiHelp >>");

                EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "OpenGameReviewOnOpenAiHelp", "");
            }

            @Override
            public void onReviewComplete() {
                H5GameLog.d(SDK_PREFIX + ".openGameReview onReviewComplete >>");

                EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "OpenGameReviewOnReviewComplete", "");
            }
        });
        H5GameLog.d(SDK_PREFIX + ".openGameReview >> called");
    }

    /**
     * Registers "requestDeleteAccountUI". The JSON is forwarded but only logged.
     */
    private void setRequestDeleteAccountUIInterface() {
        EgretApi.getInstance().putExternalInterface("requestDeleteAccountUI", new EgretApi.IEgretInterface() {
            @Override
            public void callback(String json) {
                requestDeleteAccountUI(json);
            }
        });
    }

    /*
        webview传入数据示例：
        json = {}
     */
    public void requestDeleteAccountUI(String json) {
        // Shows the account-deletion request screen. Success and error payloads carry the result's
        // data, and the error payload adds throwable.
        H5GameLog.d(SDK_PREFIX + ".requestDeleteAccountUI >> json:" + json);
        WAUserProxy.requestDeleteAccountUI(activity, new WACallback<WAResult>() {
            @Override
            public void onSuccess(int code, String message, WAResult result) {
                H5GameLog.d(SDK_PREFIX + ".requestDeleteAccountUI onSuccess >> code:" + code + " message:" + message + " waResult:" + new Gson().toJson(result));
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("code", code);
                    jsonObject.put("message", message);
                    jsonObject.put("data", result.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "RequestDeleteAccountUIOnSuccess", jsonObject.toString());
            }

            @Override
            public void onCancel() {
                // Like payUI's cancel, this one logs at debug rather than warning level; the page
                // still receives an empty-string payload.
                H5GameLog.d(SDK_PREFIX + ".requestDeleteAccountUI onCancel >>");

                EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "RequestDeleteAccountUIOnCancel", "");
            }

            @Override
            public void onError(int code, String message, WAResult result, Throwable throwable) {
                H5GameLog.e(SDK_PREFIX + ".requestDeleteAccountUI onError >> code:" + code + " message:" + message + " waResult:" + new Gson().toJson(result) + " throwable:" + throwable);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("code", code);
                    jsonObject.put("message", message);
                    jsonObject.put("data", result.getData());
                    jsonObject.put("throwable", throwable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "RequestDeleteAccountUIOnError", jsonObject.toString());
            }
        });
        H5GameLog.d(SDK_PREFIX + ".requestDeleteAccountUI >> called");
    }

    /**
     * Registers "checkConsentPreferences". The page's argument is dropped here, since the method
     * takes no parameters.
     */
    private void setCheckConsentPreferencesInterface() {
        EgretApi.getInstance().putExternalInterface("checkConsentPreferences", new EgretApi.IEgretInterface() {
            @Override
            public void callback(String json) {
                checkConsentPreferences();
            }
        });
    }

    /*
        webview传入数据示例：
        json = {}
     */
    public void checkConsentPreferences() {
        // Asks the consent module for a Boolean and reports it as the result key. Unlike most
        // methods here, this one takes no argument, so the page's payload is not even logged.
        H5GameLog.d(SDK_PREFIX + ".checkConsentPreferences >>");
        WACmpProxy.checkConsentPreferences(new WACallback<Boolean>() {
            @Override
            public void onSuccess(int code, String message, Boolean result) {
                H5GameLog.d(SDK_PREFIX + ".checkConsentPreferences onSuccess >> code:" + code + " message:" + message + " result:" + result);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("code", code);
                    jsonObject.put("message", message);
                    jsonObject.put("result", result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "CheckConsentPreferencesOnSuccess", jsonObject.toString());
            }

            @Override
            public void onCancel() {
                H5GameLog.w(SDK_PREFIX + ".checkConsentPreferences onCancel >>");

                EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "CheckConsentPreferencesOnCancel", "");
            }

            @Override
            public void onError(int code, String message, Boolean result, Throwable throwable) {
                H5GameLog.e(SDK_PREFIX + ".checkConsentPreferences onError >> code:" + code + " message:" + message + " result:" + result + " throwable:" + throwable);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("code", code);
                    jsonObject.put("message", message);
                    jsonObject.put("result", result);
                    jsonObject.put("throwable", throwable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "CheckConsentPreferencesOnError", jsonObject.toString());
            }
        });
        H5GameLog.d(SDK_PREFIX + ".checkConsentPreferences >> called");
    }

    /**
     * Registers "showConsentPreferences". The JSON is forwarded but only logged.
     */
    private void setShowConsentPreferencesInterface() {
        EgretApi.getInstance().putExternalInterface("showConsentPreferences", new EgretApi.IEgretInterface() {
            @Override
            public void callback(String json) {
                showConsentPreferences(json);
            }
        });
    }

    /*
        webview传入数据示例：
        json = {}
     */
    public void showConsentPreferences(String json) {
        // Requires the activity to be a FragmentActivity; otherwise the cast throws
        // ClassCastException. No callback is passed, so the page is not told when the screen
        // closes.
        H5GameLog.d(SDK_PREFIX + ".showConsentPreferences >> json:" + json);
        WACmpProxy.showConsentPreferences((FragmentActivity) activity);
        H5GameLog.d(SDK_PREFIX + ".showConsentPreferences >> called");
    }

    /**
     * Registers "setAdMobTest" and passes the page's JSON through.
     */
    private void setSetAdMobTestInterface() {
        EgretApi.getInstance().putExternalInterface("setAdMobTest", new EgretApi.IEgretInterface() {
            @Override
            public void callback(String json) {
                setAdMobTest(json);
            }
        });
    }

    /*
        webview传入数据示例：
        json = {
            isTest: false
        }
     */
    public void setAdMobTest(String json) {
        // isTest defaults to false, so an absent field or {} turns test mode off. An unparsable
        // payload never reaches the SDK.
        H5GameLog.d(SDK_PREFIX + ".setAdMobTest >> json:" + json);
        try {
            JSONObject jObject = new JSONObject(json);
            boolean isTest = jObject.optBoolean("isTest", false);
            WAAdMobPublicProxy.setTest(activity, isTest);
            H5GameLog.d(SDK_PREFIX + ".setAdMobTest >> called");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers "showRewardedAd" and passes the page's JSON through.
     */
    private void setShowRewardedAdInterface() {
        EgretApi.getInstance().putExternalInterface("showRewardedAd", new EgretApi.IEgretInterface() {
            @Override
            public void callback(String json) {
                showRewardedAd(json);
            }
        });
    }

    /*
        webview传入数据示例：
        json = {
            adName: "",
            extInfo: ""
        }
     */
    public void showRewardedAd(String json) {
        // Four ad lifecycle events each go to their own page function. Only onAdFailedToShow
        // carries data, the raw error message string rather than JSON. adName and extInfo default
        // to "" when absent.
        H5GameLog.d(SDK_PREFIX + ".showRewardedAd >> json:" + json);
        try {
            JSONObject jObject = new JSONObject(json);
            String adName = jObject.optString("adName");
            String extInfo = jObject.optString("extInfo");
            WAAdMobPublicProxy.showRewardedAd(activity, adName, extInfo, new WAAdMobAdsCallback() {
                @Override
                public void onAdShowed() {
                    H5GameLog.d(SDK_PREFIX + ".showRewardedAd onAdShowed >>");

                    EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "ShowRewardedAdOnAdShowed", "");
                }

                @Override
                public void onAdDismissed() {
                    H5GameLog.d(SDK_PREFIX + ".showRewardedAd onAdDismissed >>");

                    EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "ShowRewardedAdOnAdDismissed", "");
                }

                @Override
                public void onAdImpression() {
                    H5GameLog.d(SDK_PREFIX + ".showRewardedAd onAdImpression >>");

                    EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "ShowRewardedAdOnAdImpression", "");
                }

                @Override
                public void onAdFailedToShow(String errorMessage) {
                    H5GameLog.e(SDK_PREFIX + ".showRewardedAd onAdFailedToShow >> error_message:" + errorMessage);

                    EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "ShowRewardedAdOnAdFailedToShow", errorMessage);
                }
            });
            H5GameLog.d(SDK_PREFIX + ".showRewardedAd >> called");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Registers "checkUmpOptions". The JSON is forwarded but only logged.
     */
    private void setCheckUmpOptionsInterface() {
        EgretApi.getInstance().putExternalInterface("checkUmpOptions", new EgretApi.IEgretInterface() {
            @Override
            public void callback(String json) {
                checkUmpOptions(json);
            }
        });
    }

    /*
        webview传入数据示例：
        json = {}
     */
    public void checkUmpOptions(String json) {
        H5GameLog.d(SDK_PREFIX + ".checkUmpOptions >> json:" + json);
        // Synchronous, like isPayServiceAvailable: the boolean is sent as the string "true" or
        // "false", with no error variant.
        boolean isPrivacyOptionsRequired = WAAdMobPublicProxy.checkUmpOptions();
        EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "CheckUmpOptions", String.valueOf(isPrivacyOptionsRequired));
        H5GameLog.d(SDK_PREFIX + ".checkUmpOptions >> called");
    }

    /**
     * Registers "showUmpOptions". The JSON is forwarded but only logged.
     */
    private void setShowUmpOptionsInterface() {
        EgretApi.getInstance().putExternalInterface("showUmpOptions", new EgretApi.IEgretInterface() {
            @Override
            public void callback(String json) {
                showUmpOptions(json);
            }
        });
    }

    /*
        webview传入数据示例：
        json = {}
     */
    public void showUmpOptions(String json) {
        H5GameLog.d(SDK_PREFIX + ".showUmpOptions >> json:" + json);
        // The result is put into the payload as is: JSON types stay, other objects are written
        // with toString(), and null removes the key.
        WAAdMobPublicProxy.showUmpOptions(activity, new WACallback<Object>() {
            @Override
            public void onSuccess(int code, String message, Object result) {
                H5GameLog.d(SDK_PREFIX + ".showUmpOptions onSuccess >> code:" + code + " message:" + message + " result:" + result);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("code", code);
                    jsonObject.put("message", message);
                    jsonObject.put("result", result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "ShowUmpOptionsOnSuccess", jsonObject.toString());
            }

            @Override
            public void onCancel() {
                H5GameLog.w(SDK_PREFIX + ".showUmpOptions onCancel >>");

                EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "ShowUmpOptionsOnCancel", "");
            }

            @Override
            public void onError(int code, String message, Object result, Throwable throwable) {
                // The error log serializes result with Gson, while the success log concatenates it
                // with toString, so the same object can look different in the two log lines.
                H5GameLog.e(SDK_PREFIX + ".showUmpOptions onError >> code:" + code + " message:" + message + " result:" + new Gson().toJson(result) + " throwable:" + throwable);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("code", code);
                    jsonObject.put("message", message);
                    jsonObject.put("result", result);
                    jsonObject.put("throwable", throwable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                EgretApi.getInstance().callExternalInterface(SDK_PREFIX + "ShowUmpOptionsOnError", jsonObject.toString());
            }
        });
        H5GameLog.d(SDK_PREFIX + ".showUmpOptions >> called");
    }

    /**
     * Registers "exitDialog". The page's argument is ignored.
     */
    private void setExitDialogInterface() {
        EgretApi.getInstance().putExternalInterface("exitDialog", new EgretApi.IEgretInterface() {
            @Override
            public void callback(String json) {
                exitDialog();
            }
        });
    }

    /**
     * Asks for confirmation, with the game name as title and the exit tip as message, both taken
     * from string resources. OK finishes the activity and then ends the process with
     * System.exit(0). Cancel has an empty listener, and the dialog closes through AlertDialog's
     * default dismissal on a button click. Neither choice sends anything to the page.
     */
    public void exitDialog() {
        H5GameLog.d(SDK_PREFIX + ".exitDialog");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.game_name);
        builder.setMessage(R.string.exitgame_tip_text);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which){
                activity.finish();
                // Ends the whole process right after finish(), so any work queued after this
                // point, including the activity's normal teardown, may never run.
                System.exit(0);
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    /**
     * Registers "openLinks" and passes the page's JSON through.
     */
    private void setOpenLinksInterface() {
        EgretApi.getInstance().putExternalInterface("openLinks", new EgretApi.IEgretInterface() {
            @Override
            public void callback(String json) {
                openLinks(json);
            }
        });
    }

    /*
        webview传入数据示例：
        json = {
           "pageUrl": "http://localhost:8000"
        }
     */
    public void openLinks(String json) {
        // A payload that is not JSON returns silently, without even a stack trace, unlike the
        // other handlers here.
        H5GameLog.d(SDK_PREFIX + ".openLinks");
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (Exception e) {
            return;
        }
        // A missing pageUrl gives "", which is still parsed and handed to startActivity.
        String pageUrl = jsonObject.optString("pageUrl");
        try {
            // An ACTION_VIEW intent lets the system pick the app for the URI, typically a browser
            // for an http link. If no app can handle it, startActivity throws
            // ActivityNotFoundException, which the catch below prints and swallows, so the page
            // gets no reply either way.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(pageUrl));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 输出日志
    void consoleLog(String msg) {
        // Writes msg at debug level through H5GameLog. Every "executed …" trace in this class goes
        // through here, so changing this method changes all of them.
        H5GameLog.d(msg);
    }
}
