// Stand-in for the WINGA analytics service (WINGA TRA): logs the events it receives.
package com.wa.sdk.standin;

public class StandInWingaTrack extends StandInTrack {

    public StandInWingaTrack() {
        super("WINGA");
    }
}
