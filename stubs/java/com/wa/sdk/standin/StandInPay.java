// Stand-in for the WINGA billing service (WINGA PAY). Products and channel prices come from the
// "catalogue" section of standin_data.json. It takes no payment: payUI ends in onError with the
// product and extInfo echoed back, unless a test has called setPaying(true).
package com.wa.sdk.standin;

import android.app.Activity;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.pay.WAIPay;
import com.wa.sdk.pay.model.WAChannelProduct;
import com.wa.sdk.pay.model.WAPurchaseResult;
import com.wa.sdk.pay.model.WASkuDetails;
import com.wa.sdk.pay.model.WASkuResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StandInPay extends WAIPay {

    // Billing response codes and purchase states, as the billing service reports them
    private static final int BILLING_SERVICE_DISCONNECTED = -1;
    private static final int BILLING_OK = 0;
    private static final int BILLING_USER_CANCELED = 1;
    private static final int BILLING_ITEM_UNAVAILABLE = 4;
    private static final int STATE_UNSPECIFIED = 0;
    private static final int STATE_PURCHASED = 1;

    private static final String NOT_CONNECTED = "Billing not initialized";

    private static volatile boolean sPaying;

    private boolean mConnected;

    private int mOrders;

    /** Test-only: whether payUI completes the payment. */
    public static void setPaying(boolean paying) {
        sPaying = paying;
    }

    @Override
    public void initialize(Activity activity, WACallback<WAResult> callback) {
        mConnected = true;
        StandInData.ok(callback, new WAResult(), "Billing connected");
    }

    /** The catalogue's items; none, with onError, before initialize connects billing. */
    @Override
    public void queryInventory(WACallback<WASkuResult> callback) {
        List<WASkuDetails> skus = new ArrayList<>();
        JSONArray products = mConnected ? catalogue().optJSONArray("products") : new JSONArray();
        for (int i = 0; i < products.length(); i++) {
            JSONObject p = products.optJSONObject(i);
            skus.add(new WASkuDetails(p.optString("waProductId"), p.optString("title"),
                    p.optString("virtualCurrency"), p.optString("description")));
        }
        WASkuResult result = new WASkuResult(0, "", skus);
        if (mConnected) {
            StandInData.ok(callback, result, "Query inventory success");
        } else {
            StandInData.fail(callback, result, -1, NOT_CONNECTED);
        }
    }

    @Override
    public boolean isPayServiceAvailable(Activity activity) {
        return mConnected;
    }

    /**
     * The products priced in that channel, by product id. "" means the default channel; a channel
     * that prices nothing, or a call before initialize, answers onError with an empty map.
     */
    @Override
    public void queryChannelProduct(String channel, WACallback<Map<String, WAChannelProduct>> callback) {
        JSONObject catalogue = catalogue();
        String name = channel == null || channel.isEmpty() ? catalogue.optString("defaultChannel") : channel;
        Map<String, WAChannelProduct> map = new LinkedHashMap<>();
        JSONArray products = mConnected ? catalogue.optJSONArray("products") : new JSONArray();
        for (int i = 0; i < products.length(); i++) {
            JSONObject p = products.optJSONObject(i);
            JSONObject prices = p.optJSONObject("prices");
            if (prices != null && prices.has(name)) {
                String amount = String.format(Locale.US, "%.2f", prices.optLong(name) / 1e6);
                String sku = p.optString("waProductId");
                map.put(sku, new WAChannelProduct(sku, name, catalogue.optString("symbol") + amount, amount));
            }
        }
        if (!mConnected) {
            StandInData.fail(callback, map, -1, NOT_CONNECTED);
        } else if (map.isEmpty()) {
            StandInData.fail(callback, map, 400, "No products for channel " + name);
        } else {
            StandInData.ok(callback, map, "Query channel product success");
        }
    }

    @Override
    public void payUI(Activity activity, String waProductId, String extInfo, WACallback<WAPurchaseResult> callback) {
        JSONObject catalogue = catalogue();
        String channel = catalogue.optString("defaultChannel");
        JSONObject product = product(catalogue, waProductId);
        if (callback == null) {
            return;
        }
        if (!mConnected || product == null) {
            String message = mConnected ? "Unknown product " + waProductId : NOT_CONNECTED;
            callback.onError(400, message, new WAPurchaseResult(waProductId, channel, catalogue.optString("currency"),
                    "", "", "", 0, waProductId, extInfo, message,
                    mConnected ? BILLING_ITEM_UNAVAILABLE : BILLING_SERVICE_DISCONNECTED, STATE_UNSPECIFIED), null);
            return;
        }
        long micros = product.optJSONObject("prices").optLong(channel);
        if (!sPaying) {
            LogUtil.w("WA_INTERFACE_4.7.2", "StandInPay--" + waProductId + " not paid");
            callback.onError(400, "Payment not made", new WAPurchaseResult(waProductId, channel,
                    catalogue.optString("currency"), product.optString("virtualCurrency"), "", "", micros, waProductId,
                    extInfo, "User canceled", BILLING_USER_CANCELED, STATE_UNSPECIFIED), null);
            return;
        }
        mOrders++;
        callback.onSuccess(200, "Pay success", new WAPurchaseResult(waProductId, channel, catalogue.optString("currency"),
                product.optString("virtualCurrency"), "WA" + mOrders, channel + "." + waProductId + "." + mOrders, micros,
                waProductId, extInfo, "OK", BILLING_OK, STATE_PURCHASED));
    }

    private static JSONObject catalogue() {
        return StandInData.get("catalogue");
    }

    private static JSONObject product(JSONObject catalogue, String waProductId) {
        JSONArray products = catalogue.optJSONArray("products");
        for (int i = 0; i < products.length(); i++) {
            if (products.optJSONObject(i).optString("waProductId").equals(waProductId)) {
                return products.optJSONObject(i);
            }
        }
        return null;
    }
}
