/*
 * Reports payments made outside the native store flow. It asks the server for the user's orders,
 * keeps each one as a pending report in memory and in a shared-preferences cache, and marks the
 * batch done on the server. When that succeeds, it tracks a "ghw_payment" event for each order and
 * removes it from both stores. init must run first: it creates the preferences, loads the cache
 * and sets the initialized flag that scheduleReport checks. scheduleReport posts a delayed message
 * whose handler calls reportPendingOrders. That method starts OrderListTask, and its completion
 * starts OrderUpdateTask. The reporting flag is set before the list query and cleared when the
 * list fails or the update finishes, which keeps to one round at a time.
 */
package com.wa.sdk.wa;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.wa.sdk.common.WASharedPrefHelper;
import com.wa.sdk.common.http.HttpRequest;
import com.wa.sdk.common.http.HttpResult;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.common.utils.StringUtil;
import com.wa.sdk.common.utils.WAUtil;
import com.wa.sdk.core.WASdkProperties;
import com.wa.sdk.pay.model.WAPayReportBean;
import com.wa.sdk.track.model.WAEvent;
import com.wa.sdk.wa.core.WASdkOnlineParameter;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Created lazily through getInstance and shared by the whole process.
 */
public class PaymentReportManager {
    private static PaymentReportManager instance;
    /**
     * Holds one entry per pending order, keyed by order id, with the bean's JSON as the value, so
     * pending orders outlast a restart.
     */
    private WASharedPrefHelper reportCache;
    /**
     * Stores the persistent report flag and the report delay in minutes.
     */
    private WASharedPrefHelper configPrefs;
    /**
     * Keyed by order id, so a repeated id replaces the earlier bean. Adds and removes lock on the
     * map itself because callers run on different threads.
     */
    private final Map<String, WAPayReportBean> pendingReports = new HashMap<>();
    /**
     * Bound to the main looper, so the delayed report message and reportPendingOrders run on the
     * UI thread.
     */
    private final ReportHandler reportHandler = new ReportHandler();
    /**
     * Holds only the application context, weakly, for event tracking after a round.
     */
    private WeakReference<Context> contextRef = null;
    private boolean initialized = false;
    /**
     * True from the start of an order list query until the round ends in clearReporting.
     */
    private boolean reporting = false;

    private PaymentReportManager() {
    }

    private class ReportHandler extends Handler {
        public ReportHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message message) {
            // 256 is the delayed report message that scheduleReport posts.
            if (message.what == 256) {
                PaymentReportManager.this.reportPendingOrders();
            }
            super.handleMessage(message);
        }
    }

    /**
     * Rebuilds the pending map from the cache. Empty values and entries that
     * WAPayReportBean.fromJSON cannot parse (null) are skipped.
     */
    private void loadCachedReports() {
        this.pendingReports.clear();
        Map<String, ?> all = this.reportCache.getAll();
        for (String key : all.keySet()) {
            String json = (String) all.get(key);
            if (!StringUtil.isEmpty(json)) {
                WAPayReportBean bean = WAPayReportBean.fromJSON(json);
                if (bean != null) {
                    addPendingReport(bean);
                }
            }
        }
    }

    private void markReporting() {
        this.reporting = true;
    }

    private void clearReporting() {
        this.reporting = false;
    }

    /**
     * Locks on the class so two threads cannot create separate instances.
     */
    public static PaymentReportManager getInstance() {
        synchronized (PaymentReportManager.class) {
            if (instance == null) {
                instance = new PaymentReportManager();
            }
        }
        return instance;
    }

    /**
     * Does nothing before init or while a report message is already queued, so repeated calls
     * never stack timers. Setting the persistent flag lets reportPendingOrders run even when
     * recharge-center pay is off. With the default of 15 minutes the delay is 15 * 60 * 1000 =
     * 900000 ms.
     */
    public void scheduleReport() {
        if (!this.initialized || this.reportHandler.hasMessages(256)) {
            return;
        }
        this.configPrefs.saveBoolean("wa_sdk_payment_report_flag", true);
        int delayMinutes = this.configPrefs.getInt("wa_sdk_payment_report_time", 15);
        LogUtil.d(PaymentLogTags.TAG, "non-native pay: start delay report , delay time:" + delayMinutes + " min & enable report flag");
        this.reportHandler.sendEmptyMessageDelayed(256, delayMinutes * 60 * 1000);
    }

    /**
     * Only the first call creates the preferences and loads the cache. Later calls just replace
     * the context reference if it was cleared. The application context is used so the weak
     * reference never points at an activity.
     */
    public void init(Context context) {
        if (this.initialized) {
            if (this.contextRef == null || this.contextRef.get() == null) {
                this.contextRef = new WeakReference<>(context.getApplicationContext());
            }
            return;
        }
        Context applicationContext = context.getApplicationContext();
        this.contextRef = new WeakReference<>(applicationContext);
        this.reportCache = WASharedPrefHelper.newInstance(applicationContext, "wa_ghgp_report_cache");
        this.configPrefs = WASharedPrefHelper.newInstance(applicationContext, "wa_sdk_config");
        // Must come after the preferences are created, because it reads reportCache, and before
        // initialized is set, so scheduling cannot start on an empty map.
        loadCachedReports();
        this.initialized = true;
    }

    private void addPendingReport(WAPayReportBean bean) {
        synchronized (this.pendingReports) {
            this.pendingReports.put(bean.getOrderId(), bean);
        }
    }

    private void removePendingReport(String orderId) {
        synchronized (this.pendingReports) {
            this.pendingReports.remove(orderId);
        }
    }

    /**
     * If a round is still running, this reschedules instead of starting a second one. Otherwise a
     * round starts when the online IsRechargeCenterPay value is 1 or 2, or when the persistent
     * report flag is set.
     */
    public void reportPendingOrders() {
        if (this.reporting) {
            scheduleReport();
            return;
        }
        int isRechargeCenterPay = WASdkOnlineParameter.getInstance().getClientParameter().getIsRechargeCenterPay();
        boolean rechargeCenterEnabled = isRechargeCenterPay == 1 || isRechargeCenterPay == 2;
        boolean reportFlag = this.configPrefs.getBoolean("wa_sdk_payment_report_flag", false);
        LogUtil.d(PaymentLogTags.TAG, "non-native pay: do report action , isEnableRechargeCenterPay->" + rechargeCenterEnabled + ",isEnablePaymentReportFlag->" + reportFlag);
        if (rechargeCenterEnabled || reportFlag) {
            markReporting();
            LogUtil.d(PaymentLogTags.TAG, "non-native pay: query order list.");
            // queryType 1 is the only value passed in this class.
            queryOrderList(1);
        }
    }

    private void queryOrderList(int queryType) {
        new OrderListTask().execute(queryType);
    }

    private void updateOrders(Set<String> orderIds) {
        new OrderUpdateTask(orderIds).execute();
    }

    private void cacheReport(WAPayReportBean bean) {
        this.reportCache.saveString(bean.getOrderId(), bean.toJSON());
    }

    private void removeCachedReport(String orderId) {
        this.reportCache.remove(orderId);
    }

    /**
     * Fetches the order list off the main thread and turns each entry into a WAPayReportBean. Back
     * on the main thread it merges the orders into the pending map and cache and starts an update
     * for all pending ids, including ones loaded earlier from the cache.
     */
    private class OrderListTask extends AsyncTask<Integer, Integer, PaymentOrderListResult> {
        protected PaymentOrderListResult requestOrderList(Integer... params) {
            PaymentOrderListResult orderListResult = new PaymentOrderListResult();
            // Guards against a call without a query type by returning 400 without a request.
            if (params == null || params.length < 1) {
                orderListResult.setCode(400);
                orderListResult.setMessage("Parameter error.");
                return orderListResult;
            }
            int queryType = params[0];
            StringBuilder sb = new StringBuilder();
            // The signature is the MD5 of app id, app key, client id, SDK version, query type and
            // user id, concatenated in that order. The app key is signed but not posted.
            sb.append(WASdkProperties.getInstance().getSdkAppId()).append(WASdkProperties.getInstance().getSdkAppKey()).append(WASdkProperties.getInstance().getClientId()).append(WASdkVersion.SDK_VER).append(queryType).append(WASdkProperties.getInstance().getUserId());
            try {
                String sign = WAUtil.getMD5Hex(sb.toString());
                Map<String, Object> map = new HashMap<>();
                map.put("appId", WASdkProperties.getInstance().getSdkAppId());
                map.put("clientId", WASdkProperties.getInstance().getClientId());
                map.put("sdkVer", WASdkVersion.SDK_VER);
                map.put("userId", WASdkProperties.getInstance().getUserId());
                map.put("queryType", queryType);
                map.put("osign", sign);
                try {
                    HttpResult<String> httpResult = HttpRequest.httpPostRequest(PaymentLogTags.TAG, WASdkProperties.getInstance().getSdkRequestBaseUrl() + "/v2/pay/order_list.do", map);
                    String responseData = httpResult.getResponseData();
                    LogUtil.d(PaymentLogTags.TAG, "non-native pay: order list \uff0cresponse data\uff1a" + responseData);
                    // The HTTP status and the JSON code are checked separately. A non-200 code
                    // from the body is still copied into the result, so handleOrderList sees it
                    // and ends the round.
                    if (200 == httpResult.getResponseCode()) {
                        JSONObject json = new JSONObject(responseData);
                        int code = json.optInt("code");
                        String message = json.optString("msg");
                        orderListResult.setCode(code);
                        orderListResult.setMessage(message);
                        if (200 == code) {
                            JSONArray orderArray = json.optJSONArray("orderIdList");
                            if (orderArray != null) {
                                for (int i = 0; i < orderArray.length(); i++) {
                                    JSONObject orderJson = orderArray.optJSONObject(i);
                                    if (orderJson != null) {
                                        // Maps reply fields onto the bean: channel becomes the
                                        // platform, gameAmount the virtual coin amount, and
                                        // productName is kept as an extra for the event.
                                        WAPayReportBean bean = new WAPayReportBean();
                                        bean.setOrderId(orderJson.optString("orderId"));
                                        bean.putExtra("productName", orderJson.optString("productName"));
                                        bean.setDefaultAmountMicros(orderJson.optLong("defaultAmountMicros"));
                                        bean.setDefaultCurrency(orderJson.optString("defaultCurrency"));
                                        bean.setPlatform(orderJson.optString("channel"));
                                        bean.setVirtualCoinAmount(orderJson.optLong("gameAmount"));
                                        bean.setVirtualCurrency(orderJson.optString("gameCurrency"));
                                        orderListResult.addOrder(bean);
                                    }
                                }
                            }
                        }
                    } else {
                        orderListResult.setCode(400);
                        orderListResult.setMessage("Http request error.");
                    }
                } catch (IOException | JSONException e) {
                    LogUtil.e(PaymentLogTags.TAG, "non-native pay: order list \uff0cIOException\uff1a" + LogUtil.getStackTrace(e));
                    orderListResult.setCode(400);
                    orderListResult.setMessage("Http request error.");
                }
            } catch (NoSuchAlgorithmException e) {
                // When the signature cannot be computed, no request is sent and the result is
                // returned with no code set here.
                LogUtil.e(PaymentLogTags.TAG, "non-native pay: order list request sign error:" + LogUtil.getStackTrace(e));
            }
            return orderListResult;
        }

        @Override
        protected PaymentOrderListResult doInBackground(Integer[] params) {
            return requestOrderList(params);
        }

        @Override
        protected void onPostExecute(PaymentOrderListResult orderListResult) {
            handleOrderList(orderListResult);
        }

        /**
         * Any code other than 200 clears the reporting flag and stops the round before anything is
         * cached.
         */
        protected void handleOrderList(PaymentOrderListResult orderListResult) {
            super.onPostExecute(orderListResult);
            if (orderListResult.getCode() != 200) {
                PaymentReportManager.this.clearReporting();
                return;
            }
            for (WAPayReportBean bean : orderListResult.getOrders()) {
                PaymentReportManager.this.addPendingReport(bean);
                PaymentReportManager.this.cacheReport(bean);
            }
            LogUtil.d(PaymentLogTags.TAG, "non-native pay: request report order list. size-> " + PaymentReportManager.this.pendingReports.size());
            // The key set is a live view, but OrderUpdateTask copies it in its constructor, so
            // later changes to the map do not alter this batch.
            PaymentReportManager.this.updateOrders(PaymentReportManager.this.pendingReports.keySet());
        }
    }

    /**
     * Tells the server that a batch of orders is done, then tracks and drops each of those orders
     * locally.
     */
    private class OrderUpdateTask extends AsyncTask<String, Integer, WAResult<JSONObject>> {
        private final Set<String> orderIds;

        public OrderUpdateTask(Set<String> orderIds) {
            // Copies the ids, so the batch stays fixed while the shared map changes.
            this.orderIds = new HashSet<>(orderIds);
        }

        protected WAResult<JSONObject> requestOrderUpdate(String... params) {
            WAResult<JSONObject> result = new WAResult<>();
            // With no orders the round ends here with 400; handleUpdateResult then only clears the
            // reporting flag.
            if (this.orderIds.isEmpty()) {
                result.setCode(400);
                result.setMessage("No order to update");
                return result;
            }
            StringBuilder sb = new StringBuilder();
            for (String orderId : this.orderIds) {
                sb.append(orderId).append(",");
            }
            // Removes the trailing comma, so {"A","B"} becomes "A,B". The order follows the
            // HashSet iteration, and the same string goes into both the signature and the body, so
            // they match.
            sb.deleteCharAt(sb.lastIndexOf(","));
            String joinedOrderIds = sb.toString();
            StringBuilder signSource = new StringBuilder();
            // Signs the same way as the list request, with the joined order ids in place of the
            // query type.
            signSource.append(WASdkProperties.getInstance().getSdkAppId()).append(WASdkProperties.getInstance().getSdkAppKey()).append(WASdkProperties.getInstance().getClientId()).append(WASdkVersion.SDK_VER).append(joinedOrderIds).append(WASdkProperties.getInstance().getUserId());
            try {
                String sign = WAUtil.getMD5Hex(signSource.toString());
                Map<String, Object> map = new HashMap<>();
                map.put("appId", WASdkProperties.getInstance().getSdkAppId());
                map.put("clientId", WASdkProperties.getInstance().getClientId());
                map.put("sdkVer", WASdkVersion.SDK_VER);
                map.put("userId", WASdkProperties.getInstance().getUserId());
                map.put("orderIds", joinedOrderIds);
                map.put("osign", sign);
                try {
                    HttpResult<String> httpResult = HttpRequest.httpPostRequest(PaymentLogTags.TAG, WASdkProperties.getInstance().getSdkRequestBaseUrl() + "/v2/pay/clt_status_done.do", map);
                    String responseData = httpResult.getResponseData();
                    LogUtil.d(PaymentLogTags.TAG, "non-native pay: update order \uff0cresponse data\uff1a" + responseData);
                    if (200 == httpResult.getResponseCode()) {
                        JSONObject json = new JSONObject(responseData);
                        int code = json.optInt("code");
                        String message = json.optString("msg");
                        result.setCode(code);
                        result.setMessage(message);
                    } else {
                        result.setCode(400);
                        result.setMessage("Http request error.");
                    }
                } catch (IOException | JSONException e) {
                    LogUtil.e(PaymentLogTags.TAG, "non-native pay:update order list \uff0cIOException\uff1a" + LogUtil.getStackTrace(e));
                    result.setCode(400);
                    result.setMessage("Http request error.");
                }
            } catch (NoSuchAlgorithmException e) {
                LogUtil.e(PaymentLogTags.TAG, "non-native pay: update order request sign error:" + LogUtil.getStackTrace(e));
            }
            return result;
        }

        @Override
        protected WAResult<JSONObject> doInBackground(String[] params) {
            return requestOrderUpdate(params);
        }

        @Override
        protected void onPostExecute(WAResult<JSONObject> result) {
            handleUpdateResult(result);
        }

        /**
         * Orders are tracked and removed only when the server returns 200 and the context is still
         * alive. Otherwise they stay in the map and cache for the next round. The reporting flag
         * is cleared in every case.
         */
        protected void handleUpdateResult(WAResult<JSONObject> result) {
            super.onPostExecute(result);
            if (result.getCode() == 200) {
                Context context = PaymentReportManager.this.contextRef.get();
                if (context != null) {
                    for (String orderId : this.orderIds) {
                        WAPayReportBean bean = PaymentReportManager.this.pendingReports.get(orderId);
                        // The event value and currencyAmount are the micros amount converted with
                        // WAUtil.microsToDollar. iapAmount is always 1, and the channel named
                        // "WINGA" is left out of this event.
                        new WAEvent.Builder().setDefaultEventName("ghw_payment").setDefaultValue(WAUtil.microsToDollar(bean.getDefaultAmountMicros())).addDefaultEventValue("transactionId", orderId).addDefaultEventValue("paymentType", bean.getPlatform()).addDefaultEventValue("currencyType", bean.getDefaultCurrency()).addDefaultEventValue("currencyAmount", WAUtil.microsToDollar(bean.getDefaultAmountMicros())).addDefaultEventValue("virtualCoinAmount", bean.getVirtualCoinAmount()).addDefaultEventValue("virtualCurrency", bean.getVirtualCurrency()).addDefaultEventValue("iapName", bean.getExtra("productName")).addDefaultEventValue("iapAmount", 1).addDefaultEventValue("level", WASdkProperties.getInstance().getLevel()).disableChannel("WINGA").build().track(context);
                        PaymentReportManager.this.removePendingReport(orderId);
                        // Also removing the cache entry keeps loadCachedReports from bringing the
                        // order back after a restart.
                        PaymentReportManager.this.removeCachedReport(orderId);
                        LogUtil.d(PaymentLogTags.TAG, "non-native pay: push event order->" + orderId);
                    }
                }
            }
            // Clearing here in every case lets the next scheduled round start.
            PaymentReportManager.this.clearReporting();
        }
    }
}
