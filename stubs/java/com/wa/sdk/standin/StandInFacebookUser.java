// Stand-in for Facebook login (FACEBOOK USR); see StandInPlatformUser.
package com.wa.sdk.standin;

public class StandInFacebookUser extends StandInPlatformUser {

    public StandInFacebookUser() {
        super("FACEBOOK");
    }
}
