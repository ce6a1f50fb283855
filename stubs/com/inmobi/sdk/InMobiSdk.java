// Stand-in for the InMobi SDK's InMobiSdk: no ad service here, so there is nothing to set up.
package com.inmobi.sdk;

import android.content.Context;

import org.json.JSONObject;

public final class InMobiSdk {
    /**
     * Empty, unlike InMobi's setup.
     */
    public static void init(Context context, String accountId, JSONObject consentObject) {
    }
}
