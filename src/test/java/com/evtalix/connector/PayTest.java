/*
 * Exercises the pay interfaces through Page: inventory listing, service availability, channel
 * product pricing and payUI. All are answered from the product data the SDK serves once WAPayProxy
 * is initialized with the activity. setUp relaunches the page, reinitializes the SDK and switches
 * StandInPay paying off. tearDown switches it off again because that setting is static and
 * outlives the test. A purchase therefore fails unless a test turns paying on itself.
 */
package com.evtalix.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.wa.sdk.pay.WAPayProxy;
import com.wa.sdk.standin.StandInPay;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    private Page page;

    @Before
    public void setUp() throws Exception {
        page = new Page();
        Page.reinitializeSdk();
        WAPayProxy.initialize(page.activity, null);
        StandInPay.setPaying(false);
    }

    @After
    public void tearDown() {
        StandInPay.setPaying(false);
    }

    @Test
    public void queryInventoryListsTheCatalogue() throws Exception {
        page.call("queryInventory", "{}");

        // Three SKUs in a fixed order: index 0 is gems_60, index 1 is titled 330 Gems, and index 2
        // carries virtualCurrency 300.
        JSONArray skus = new JSONObject(page.last("WingSDKQueryInventoryOnSuccess")).getJSONArray("skuList");
        assertEquals(3, skus.length());
        assertEquals("gems_60", skus.getJSONObject(0).getString("sku"));
        assertEquals("330 Gems", skus.getJSONObject(1).getString("title"));
        assertEquals("300", skus.getJSONObject(2).getString("virtualCurrency"));
    }

    @Test
    public void isPayServiceAvailableAnswersTrueOnceBillingIsUp() {
        // Takes an empty argument rather than JSON, and answers the plain string true.
        page.call("isPayServiceAvailable", "");

        assertEquals("true", page.last("WingSDKIsPayServiceAvailable"));
    }

    @Test
    public void queryChannelProductPricesTheChannelAndIgnoresNonJson() throws Exception {
        // A named channel lists only its own two products, each with a formatted price and the
        // channel name.
        page.call("queryChannelProduct", "{\"channel\":\"xsolla\"}");
        JSONObject xsolla = new JSONObject(page.last("WingSDKQueryChannelProductOnSuccess")).getJSONObject("channelProductMap");
        assertEquals(2, xsolla.length());
        assertEquals("$4.49", xsolla.getJSONObject("gems_330").getString("price"));
        assertEquals("xsolla", xsolla.getJSONObject("gems_330").getString("channel"));

        // An empty channel gives three products tagged with the default channel, each carrying
        // priceAmount.
        page.call("queryChannelProduct", "{\"channel\":\"\"}");
        JSONObject google = new JSONObject(page.last("WingSDKQueryChannelProductOnSuccess")).getJSONObject("channelProductMap");
        assertEquals(3, google.length());
        assertEquals("4.99", google.getJSONObject("monthly_card").getString("priceAmount"));
        assertEquals("google", google.getJSONObject("monthly_card").getString("channel"));

        // Cleared first so an empty list proves the non-JSON call sent nothing, not even an error.
        page.sent.clear();
        page.call("queryChannelProduct", "not json");
        assertTrue(page.sent.isEmpty());
    }

    @Test
    public void payUIAnswersUnpaidUnlessSetToPay() throws Exception {
        // With paying off, payUI answers OnError and echoes waProductId and extInfo with the price
        // in micros, which are millionths: 990000 is 0.99.
        page.call("payUI", "{\"waProductId\":\"gems_60\",\"extInfo\":\"x\"}");
        JSONObject error = new JSONObject(page.last("WingSDKPayUIOnError"));
        assertEquals("gems_60", error.getString("waProductId"));
        assertEquals("x", error.getString("extInfo"));
        assertEquals(990000, error.getLong("priceAmountMicros"));
        assertNull(page.last("WingSDKPayUIOnSuccess"));

        // With paying on, OnSuccess carries the product, extInfo, a non-empty orderId and the
        // price, so gems_330 gives 4990000, that is 4.99.
        StandInPay.setPaying(true);
        page.call("payUI", "{\"waProductId\":\"gems_330\",\"extInfo\":\"order-7\"}");
        JSONObject paid = new JSONObject(page.last("WingSDKPayUIOnSuccess"));
        assertEquals("gems_330", paid.getString("waProductId"));
        assertEquals("order-7", paid.getString("extInfo"));
        assertEquals(4990000, paid.getLong("priceAmountMicros"));
        assertFalse(paid.getString("orderId").isEmpty());
    }
}
