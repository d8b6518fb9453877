/*
 * Carries one tracking event's name, a numeric value, ordered parameters and the platforms that
 * must not receive it. Events come either from Builder, which copies its collected state into a
 * new event, or from subclasses, which fix the name and add parameters through putValue. track
 * then hands the event to WATrackProxy.
 */
package com.wa.sdk.track.model;

import android.content.Context;

import com.wa.sdk.track.WATrackProxy;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 统计事件：名称、数值、参数和不上报的渠道。
 */
public class WAEvent {

    private final String name;

    /**
     * Only build sets it, so events created through subclasses keep 0.
     */
    private float value;

    /**
     * Insertion-ordered. Putting an existing key replaces its value but keeps the key's first
     * position.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();

    private final Set<String> disabledChannels = new HashSet<>();

    protected WAEvent(String name) {
        this.name = name;
    }

    protected void putValue(String key, Object value) {
        values.put(key, value);
    }

    public String getName() {
        return name;
    }

    public float getValue() {
        return value;
    }

    /**
     * Returns the live map, so a caller's changes alter what trackers later see.
     */
    public Map<String, Object> getValues() {
        return values;
    }

    /** Platforms, such as "WINGA", whose track channel must not receive this event. */
    public Set<String> getDisabledChannels() {
        return disabledChannels;
    }

    /**
     * Whether delivery happens depends on the global tracking switch and this event's disabled set
     * at the moment of the call.
     */
    public void track(Context context) {
        WATrackProxy.trackEvent(context, this);
    }

    public static class Builder {

        private String name;

        private float value;

        private final Map<String, Object> values = new LinkedHashMap<>();

        private final Set<String> disabledChannels = new HashSet<>();

        public Builder setDefaultEventName(String name) {
            this.name = name;
            return this;
        }

        public Builder setDefaultValue(float value) {
            this.value = value;
            return this;
        }

        public Builder addDefaultEventValue(String key, Object value) {
            values.put(key, value);
            return this;
        }

        public Builder disableChannel(String platform) {
            disabledChannels.add(platform);
            return this;
        }

        /**
         * Copies the builder's collections, so the builder can be changed or reused without
         * affecting events already built. An unset name stays null.
         */
        public WAEvent build() {
            WAEvent event = new WAEvent(name);
            event.value = value;
            event.values.putAll(values);
            event.disabledChannels.addAll(disabledChannels);
            return event;
        }
    }
}
