/*
 * Models a pending order to be reported and converts it to and from a flat JSON object for
 * caching. toJSON writes every field plus a nested extras object. fromJSON reads them back,
 * requiring only orderId and defaulting the rest, and returns null instead of throwing when the
 * text cannot be used.
 */
package com.wa.sdk.pay.model;

import com.wa.sdk.common.utils.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待上报的非原生支付订单，以 JSON 缓存。
 */
public class WAPayReportBean {

    private String orderId;

    private String platform;

    /**
     * Read back with optLong, so a missing or non-numeric value becomes 0.
     */
    private long defaultAmountMicros;

    private String defaultCurrency;

    private long virtualCoinAmount;

    private String virtualCurrency;

    /**
     * String-only map. putExtra replaces any value already under the same key, and the whole map
     * is written as a nested JSON object.
     */
    private final Map<String, String> extras = new HashMap<>();

    /**
     * Null when the text is not JSON or has no orderId.
     */
    public static WAPayReportBean fromJSON(String json) {
        try {
            JSONObject object = new JSONObject(json);
            WAPayReportBean bean = new WAPayReportBean();
            // getString throws when orderId is absent, and the catch turns that into a null
            // result. The other fields use opt getters, so an absent string becomes an empty
            // string and an absent number becomes 0.
            bean.orderId = object.getString("orderId");
            bean.platform = object.optString("platform");
            bean.defaultAmountMicros = object.optLong("defaultAmountMicros");
            bean.defaultCurrency = object.optString("defaultCurrency");
            bean.virtualCoinAmount = object.optLong("virtualCoinAmount");
            bean.virtualCurrency = object.optString("virtualCurrency");
            JSONObject extras = object.optJSONObject("extras");
            if (extras != null) {
                for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // Extra values are coerced to strings on reading, so a cached number 5 comes
                    // back as "5".
                    bean.extras.put(key, extras.optString(key));
                }
            }
            return bean;
        } catch (JSONException e) {
            LogUtil.e("WA_INTERFACE_4.7.2", "WAPayReportBean--bad cache entry: " + LogUtil.getStackTrace(e));
            return null;
        }
    }

    public String toJSON() {
        JSONObject object = new JSONObject();
        try {
            // org.json drops a key whose value is null, so a bean without an orderId produces text
            // that fromJSON later rejects.
            object.put("orderId", orderId);
            object.put("platform", platform);
            // Longs are written as JSON numbers. For example, 990000 round-trips through optLong
            // back to 990000.
            object.put("defaultAmountMicros", defaultAmountMicros);
            object.put("defaultCurrency", defaultCurrency);
            object.put("virtualCoinAmount", virtualCoinAmount);
            object.put("virtualCurrency", virtualCurrency);
            object.put("extras", new JSONObject(extras));
        } catch (JSONException e) {
            // On failure, the JSON built up to that point is still returned.
            LogUtil.e("WA_INTERFACE_4.7.2", LogUtil.getStackTrace(e));
        }
        return object.toString();
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public long getDefaultAmountMicros() {
        return defaultAmountMicros;
    }

    public void setDefaultAmountMicros(long defaultAmountMicros) {
        this.defaultAmountMicros = defaultAmountMicros;
    }

    public String getDefaultCurrency() {
        return defaultCurrency;
    }

    public void setDefaultCurrency(String defaultCurrency) {
        this.defaultCurrency = defaultCurrency;
    }

    public long getVirtualCoinAmount() {
        return virtualCoinAmount;
    }

    public void setVirtualCoinAmount(long virtualCoinAmount) {
        this.virtualCoinAmount = virtualCoinAmount;
    }

    public String getVirtualCurrency() {
        return virtualCurrency;
    }

    public void setVirtualCurrency(String virtualCurrency) {
        this.virtualCurrency = virtualCurrency;
    }

    public void putExtra(String key, String value) {
        extras.put(key, value);
    }

    public String getExtra(String key) {
        return extras.get(key);
    }
}
