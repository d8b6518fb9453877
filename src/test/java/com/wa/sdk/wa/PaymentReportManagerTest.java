/*
 * Tests PaymentReportManager against a local SdkServer: a report run that confirms cached and
 * listed orders and tracks them, a failed confirmation, and delayed scheduling. Each test starts
 * with order A1 cached in the report preferences, the server listing order B2, the report flag
 * removed and a new manager initialized with the application context. The private reporting field,
 * read by reflection, shows when a run has ended; await pairs it with the count of DONE requests
 * where the cache never empties.
 */
package com.wa.sdk.wa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.wa.sdk.core.WASdkProperties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.TreeSet;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class PaymentReportManagerTest {

    private static final String LIST = "/v2/pay/order_list.do";
    private static final String DONE = "/v2/pay/clt_status_done.do";
    private SdkServer server;
    private SharedPreferences cache;
    private PaymentReportManager manager;

    @Before
    public void setUp() throws Exception {
        server = new SdkServer();
        server.answer(LIST, 200, "{\"code\":200,\"orderIdList\":[{\"orderId\":\"B2\",\"productName\":\"330 Gems\","
                + "\"defaultAmountMicros\":4990000,\"defaultCurrency\":\"USD\",\"channel\":\"google\",\"gameAmount\":330,"
                + "\"gameCurrency\":\"gems\"}]}");
        // Recharge-centre pay is off unless a test turns it on, so no run starts on its own.
        SdkServer.clientParameters(0, 0);
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("wa_sdk_config", 0).edit().remove("wa_sdk_payment_report_flag").commit();
        // An order cached by an earlier run
        cache = context.getSharedPreferences("wa_ghgp_report_cache", 0);
        // Its amount in micros, 990000, is expected to be tracked as value 0.99 (990000 /
        // 1,000,000).
        cache.edit().clear().putString("A1", "{\"orderId\":\"A1\",\"platform\":\"xsolla\",\"defaultAmountMicros\":990000}").commit();
        // A new manager (a process-wide singleton) for each test
        Field instance = PaymentReportManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        manager = PaymentReportManager.getInstance();
        manager.init(context);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * A missing field or a failed access becomes an AssertionError, so the test fails instead of
     * reading a wrong state.
     */
    private boolean reporting() {
        try {
            Field reporting = PaymentReportManager.class.getDeclaredField("reporting");
            reporting.setAccessible(true);
            return reporting.getBoolean(manager);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The events that the track channels logged. */
    private static List<String> tracked() {
        return ShadowLog.getLogsForTag("WA_INTERFACE_4.7.2").stream().map(l -> l.msg)
                .filter(m -> m.startsWith("Track[")).collect(Collectors.toList());
    }

    @Test
    public void reportConfirmsCachedAndListedOrdersAndTracksThemButOnWinga() throws Exception {
        server.answer(DONE, 200, "{\"code\":200}");
        // The second argument, 1, turns recharge-centre pay on; with DONE answering 200, the run
        // is expected to confirm both orders and empty the cache.
        SdkServer.clientParameters(0, 1);
        manager.reportPendingOrders();
        SdkServer.await(() -> cache.getAll().isEmpty());

        String done = server.bodies(DONE).get(0);
        // The cached and listed orders come in no fixed order, so either A1,B2 or B2,A1 is
        // accepted.
        assertTrue(done, done.contains("orderIds=A1,B2&") || done.contains("orderIds=B2,A1&"));
        List<String> tracked = tracked();
        // Exactly two events, both on the ATTRIBUTION channel; B2's 4990000 micros must become
        // value and currencyAmount 4.99, with its game amount and currency as the virtual coin
        // values.
        assertEquals(tracked.toString(), 2, tracked.size());
        assertTrue(tracked.toString(), tracked.stream().allMatch(t -> t.startsWith("Track[ATTRIBUTION]")));
        assertTrue(tracked.toString(), tracked.stream().anyMatch(t -> t.contains(" ghw_payment value=0.99 values={transactionId=A1,")));
        assertTrue(tracked.toString(), tracked.stream().anyMatch(t -> t.endsWith(" ghw_payment value=4.99 values={"
                + "transactionId=B2, paymentType=google, currencyType=USD, currencyAmount=4.99, virtualCoinAmount=330,"
                + " virtualCurrency=gems, iapName=330 Gems, iapAmount=1, level=" + WASdkProperties.getInstance().getLevel() + "}")));
    }

    @Test
    public void aFailedConfirmationKeepsTheOrders() throws Exception {
        server.answer(DONE, 200, "{\"code\":500,\"msg\":\"busy\"}");
        // A 200 status whose JSON code is 500 counts as a failure, so the cache keeps both orders
        // and nothing is tracked; the value 2 for recharge-centre pay still lets the run start.
        SdkServer.clientParameters(0, 2);
        manager.reportPendingOrders();
        SdkServer.await(() -> server.bodies(DONE).size() == 1 && !reporting());

        assertEquals("[A1, B2]", new TreeSet<>(cache.getAll().keySet()).toString());
        assertTrue(tracked().isEmpty());
    }

    @Test
    public void scheduleReportQueuesOneDelayedReport() throws Exception {
        // With the flag unset and recharge-centre pay 0, reportPendingOrders is expected to leave
        // reporting false.
        manager.reportPendingOrders();
        assertFalse("off without recharge-centre pay or the report flag", reporting());

        // Two schedules in a row must give one run: after 14 minutes of main-looper time nothing
        // has been requested, at 15 minutes the run has started, and another hour brings no second
        // list request.
        manager.scheduleReport();
        manager.scheduleReport();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(14));
        assertTrue(server.requests.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertTrue(reporting());
        SdkServer.await(() -> server.bodies(DONE).size() == 1 && !reporting());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(60));
        assertEquals(1, server.bodies(LIST).size());
    }
}
