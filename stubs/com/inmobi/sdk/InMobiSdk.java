// Stand-in for the InMobi SDK (an ad service): starts at once, on the calling thread.
package com.inmobi.sdk;

import android.content.Context;

import org.json.JSONObject;

public class InMobiSdk {
    private static boolean initialized;

    public static void init(Context context, String accountId, JSONObject consent, SdkInitializationListener listener) {
        if (accountId == null || accountId.trim().isEmpty()) {
            listener.onInitializationComplete(new Error("Account id is blank"));
            return;
        }
        initialized = true;
        listener.onInitializationComplete(null);
    }

    public static boolean isSDKInitialized() {
        return initialized;
    }
}
