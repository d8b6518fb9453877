// Stand-in for an attribution analytics service, the second TRA channel (ATTRIBUTION TRA): logs the
// events it receives, so that events with disableChannel("WINGA") still show here.
package com.wa.sdk.standin;

public class StandInAttributionTrack extends StandInTrack {

    public StandInAttributionTrack() {
        super("ATTRIBUTION");
    }
}
