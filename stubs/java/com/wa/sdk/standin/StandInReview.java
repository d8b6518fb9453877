// Stand-in for Google Play's in-app review (GOOGLE CORE). The review card shows once per user;
// later calls complete without showing it (result false), as the review quota does.
package com.wa.sdk.standin;

import android.app.Activity;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.core.WAICore;
import com.wa.sdk.core.WASdkProperties;

import java.util.HashSet;
import java.util.Set;

public class StandInReview extends WAICore {

    private final Set<String> mReviewed = new HashSet<>();

    @Override
    public void openReview(Activity activity, WACallback<Boolean> callback) {
        boolean shown = mReviewed.add(WASdkProperties.getInstance().getUserId());
        StandInData.ok(callback, shown, shown ? "Review completed" : "Review quota used");
    }
}
