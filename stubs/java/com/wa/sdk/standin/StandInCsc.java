// Stand-in for the WINGA customer service (WINGA CSC). Whether help is available and the unread
// messages (each with its language) come from the "csc" section of standin_data.json. Opening help
// reads the messages of the SDK language.
package com.wa.sdk.standin;

import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.csc.WAICsc;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class StandInCsc extends WAICsc {

    private String mLanguage = Locale.getDefault().getLanguage();

    /** Languages whose messages were read by opening help. */
    private final Set<String> mReadLanguages = new HashSet<>();

    @Override
    public boolean isOpenAiHelp() {
        return StandInData.get("csc").optBoolean("enabled");
    }

    @Override
    public void openAiHelpV2() {
        mReadLanguages.add(mLanguage);
        LogUtil.d("WA_INTERFACE_4.7.2", "AiHelp opened in " + mLanguage);
    }

    @Override
    public void setSDKLanguage(String language) {
        mLanguage = language;
    }

    @Override
    public void getUnreadMessageCount(WACallback<Integer> callback) {
        if (!isOpenAiHelp()) {
            StandInData.fail(callback, null, -1, "Customer service not available");
            return;
        }
        int count = 0;
        JSONArray messages = StandInData.get("csc").optJSONArray("unread");
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.optJSONObject(i);
            if (message.optString("language").equals(mLanguage) && !mReadLanguages.contains(mLanguage)) {
                count++;
            }
        }
        StandInData.ok(callback, count, "Unread messages in " + mLanguage);
    }
}
