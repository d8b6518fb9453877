/*
 * Sends one event to every registered tracking component. A global switch gates the whole send,
 * and the event's own set of disabled platforms filters it.
 */
package com.wa.sdk.track;

import android.content.Context;

import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.core.WAComponent;
import com.wa.sdk.core.WAComponentFactory;
import com.wa.sdk.core.WASdkProperties;
import com.wa.sdk.track.model.WAEvent;

/**
 * 数据统计模块代理类。
 */
public final class WATrackProxy {

    /**
     * Hands the event to every "TRA" channel that the event has not disabled.
     */
    public static void trackEvent(Context context, WAEvent event) {
        // When tracking is off, logs a warning naming the event and skips every component.
        if (!WASdkProperties.getInstance().isTrackingEnabled()) {
            LogUtil.w("WA_INTERFACE_4.7.2", "Tracking disabled, skip event " + event.getName());
            return;
        }
        for (WAComponent c : WASdkProperties.getInstance().getComponentsByModule("TRA").values()) {
            // For example, with TRA components for platforms A and B and an event that disabled A,
            // only B's tracker is created and called.
            if (event.getDisabledChannels().contains(c.getPlaf())) {
                continue;
            }
            final WAITrack track = (WAITrack) WAComponentFactory.createComponent(c.getPlaf(), c.getModule());
            // A platform whose lookup yields null is skipped here without any log, unlike the
            // other proxies.
            if (track != null) {
                track.trackEvent(context, event);
            }
        }
    }
}
