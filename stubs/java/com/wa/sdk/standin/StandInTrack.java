// Stand-in for an analytics service (a TRA channel). It logs every event it receives, with the
// channel, the user id that setUserId gave it, and the event's name, value and values.
package com.wa.sdk.standin;

import android.content.Context;

import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.track.WAITrack;
import com.wa.sdk.track.model.WAEvent;

abstract class StandInTrack extends WAITrack {

    private final String mChannel;

    private String mUserId = "";

    StandInTrack(String channel) {
        mChannel = channel;
    }

    @Override
    public void setUserId(String userId) {
        mUserId = userId;
    }

    @Override
    public void trackEvent(Context context, WAEvent event) {
        LogUtil.w("WA_INTERFACE_4.7.2", "Track[" + mChannel + "] user=" + mUserId + " " + event.getName()
                + " value=" + event.getValue() + " values=" + event.getValues());
    }
}
