// Stand-in for the social network SDK behind the FACEBOOK SOC component (see StandInSocial).
package com.wa.sdk.standin;

public class StandInFacebookSocial extends StandInSocial {

    public StandInFacebookSocial() {
        super("FACEBOOK");
    }
}
