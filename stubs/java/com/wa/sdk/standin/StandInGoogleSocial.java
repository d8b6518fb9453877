// Stand-in for the game services SDK (sign-in, achievements, ranks) behind the GOOGLE SOC component
// (see StandInSocial).
package com.wa.sdk.standin;

public class StandInGoogleSocial extends StandInSocial {

    public StandInGoogleSocial() {
        super("GOOGLE");
    }
}
