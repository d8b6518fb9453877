// Stand-in for Google sign-in (GOOGLE USR); see StandInPlatformUser.
package com.wa.sdk.standin;

public class StandInGoogleUser extends StandInPlatformUser {

    public StandInGoogleUser() {
        super("GOOGLE");
    }
}
