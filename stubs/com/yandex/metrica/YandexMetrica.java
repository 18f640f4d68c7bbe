package com.yandex.metrica;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for the Yandex Metrica analytics SDK, which is not served here. It sends nothing; it
 * only keeps the key it was activated with and the application whose activities it would track.
 */
public class YandexMetrica {

    public static String apiKey;
    public static Application trackedApplication;

    public static void activate(Context context, String apiKey) {
        YandexMetrica.apiKey = apiKey;
    }

    public static void enableActivityAutoTracking(Application application) {
        trackedApplication = application;
    }
}
