/*
 * Base tracking component whose setUserId and trackEvent do nothing unless a platform subclass
 * overrides them.
 */
package com.wa.sdk.track;

import android.content.Context;

import com.wa.sdk.track.model.WAEvent;

/**
 * 数据统计组件
 */
public abstract class WAITrack {

    public void setUserId(String userId) {
    }

    public void trackEvent(Context context, WAEvent event) {
    }
}
