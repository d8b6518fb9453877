/*
 * Sends trackEvent calls through Page and reads back the "Track[...]" lines the SDK logs under its
 * interface tag, one line per channel. With a login session set, each known event must reach both
 * the WINGA and the ATTRIBUTION channel. Each line must carry the user id and only those fields
 * from FIELDS that the event takes. Unknown events, and events sent while tracking is disabled,
 * log nothing.
 */
package com.evtalix.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.wa.sdk.core.WASdkProperties;
import com.wa.sdk.wa.user.WASdkLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class TrackTest {

    /**
     * One set of page values shared by every event; each event keeps its own subset, and
     * isFirstEnter and status given as 1 appear as true.
     */
    private static final String FIELDS = "\"serverId\":\"s1\",\"gameUserId\":\"g1\",\"nickname\":\"Ann\",\"level\":3,"
            + "\"isFirstEnter\":1,\"registerTime\":1700000000000,\"roleType\":\"mage\",\"gender\":1,\"vip\":2,"
            + "\"bindGameGold\":5,\"gameGold\":6,\"fighting\":700,\"status\":1,\"score\":10";

    private Page page;

    @Before
    public void setUp() throws Exception {
        page = new Page();
        Page.reinitializeSdk();
    }

    /** The events that the track channels logged. */
    private static List<String> tracked() {
        // Filters by message prefix so other SDK lines under the same tag are ignored.
        return ShadowLog.getLogsForTag("WA_INTERFACE_4.7.2").stream().map(l -> l.msg)
                .filter(m -> m.startsWith("Track[")).collect(Collectors.toList());
    }

    @Test
    public void eachEventReachesEveryChannelWithThePageValues() {
        // The session user u7 appears as user=u7 in every expected line.
        WASdkLogin.getInstance().setLoginSession("u7", "t7", "WINGA");
        // Each row pairs an event name with its expected value map; for example,
        // ghw_level_achieved keeps only level, score and fighting, and the purchase and tutorial
        // events keep none.
        String[][] events = {
                {"ghw_user_create", "{serverId=s1, gameUserId=g1, nickname=Ann, registerTime=1700000000000, roleType=mage, "
                        + "gender=1, vip=2, bindGameGold=5, gameGold=6, fighting=700, status=true}"},
                {"ghw_user_import", "{serverId=s1, gameUserId=g1, nickname=Ann, level=3, isFirstEnter=true}"},
                {"ghw_user_info_update", "{nickname=Ann, vip=2, roleType=mage, status=true}"},
                {"ghw_level_achieved", "{level=3, score=10, fighting=700}"},
                {"ghw_initiated_purchase", "{}"},
                {"ghw_self_lv_x", "{level=3}"},
                {"ghw_self_tutorial_completed", "{}"}};
        for (String[] event : events) {
            // Cleared for each event so the two lines counted, one per channel, belong to this
            // call; value is 0.0 in every case.
            ShadowLog.clear();
            page.call("trackEvent", "{\"eventName\":\"" + event[0] + "\"," + FIELDS + "}");
            List<String> tracked = tracked();
            assertEquals(event[0], 2, tracked.size());
            for (String channel : new String[]{"WINGA", "ATTRIBUTION"}) {
                assertTrue(tracked.toString(), tracked.contains("Track[" + channel + "] user=u7 " + event[0]
                        + " value=0.0 values=" + event[1]));
            }
        }
        WASdkLogin.getInstance().clearLoginSession();
    }

    @Test
    public void unknownEventsAndDisabledTrackingTrackNothing() {
        // ghw_unknown is dropped while tracking is still on; the second call is dropped because
        // tracking has been switched off.
        page.call("trackEvent", "{\"eventName\":\"ghw_unknown\",\"level\":3}");
        WASdkProperties.getInstance().setTrackingEnable(false);
        page.call("trackEvent", "{\"eventName\":\"ghw_level_achieved\",\"level\":3}");
        assertTrue(tracked().isEmpty());
    }
}
