/*
 * Starts the metrics library once per process with a string resource and turns on its automatic
 * tracking of activity screens.
 */
package app.talromex.maket28;

import android.app.Application;

import com.yandex.metrica.YandexMetrica;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        YandexMetrica.activate(getApplicationContext(), getString(R.string.yandex_metrica_api));
        YandexMetrica.enableActivityAutoTracking(this);
    }

}
