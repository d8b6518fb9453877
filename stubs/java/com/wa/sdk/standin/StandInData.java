// Stand-in support: reads the stand-ins' data file, assets/standin_data.json, which holds what the
// platform services would answer from their servers (catalogue, privacy, client parameters, ...).
package com.wa.sdk.standin;

import com.wa.sdk.core.WASdkProperties;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

final class StandInData {

    private static JSONObject sData;

    /** The data file's section of that name. */
    static synchronized JSONObject get(String section) {
        if (sData == null) {
            try (InputStream in = WASdkProperties.getInstance().getApplicationContext().getAssets().open("standin_data.json")) {
                sData = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new IllegalStateException("standin_data.json unreadable", e);
            }
        }
        return sData.optJSONObject(section);
    }
}
