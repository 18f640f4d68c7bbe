package com.startapp.android.publish.adsCommon;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the StartApp ad SDK's set-up calls, which are not served here. It contacts no
 * server; it only keeps the app id it was started with and the consents it was given.
 */
public class StartAppSDK {

    public static String appId;
    public static final Map<String, Boolean> consents = new HashMap<>();

    public static void init(Context context, String appId, boolean returnAds) {
        StartAppSDK.appId = appId;
    }

    public static void setUserConsent(Context context, String consentType, long timestamp, boolean enabled) {
        consents.put(consentType, enabled);
    }
}
