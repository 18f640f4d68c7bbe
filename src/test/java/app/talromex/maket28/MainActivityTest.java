/*
 * Tests MainActivity from start-up to the main screen. Offline, it shows only a network dialog;
 * online, it shows a privacy dialog whose OK records consents, starts the ad SDK and shows the
 * main screen. Helpers start an activity and click a button of the newest dialog, idling the main
 * looper so the click's listener runs. The SDK assertions read static fields on StartAppSDK and
 * YandexMetrica, which keep their values between tests unless cleared.
 */
package app.talromex.maket28;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.yandex.metrica.YandexMetrica;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Clicks a button of the latest dialog; the dialog hands the click on through the main looper. */
    private static void click(int which) {
        dialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app online and answers the privacy dialog with OK. */
    private MainActivity startMainScreen() {
        MainActivity activity = start();
        click(DialogInterface.BUTTON_POSITIVE);
        return activity;
    }

    @Test
    public void appActivatesAnalyticsWithItsKey() {
        // No activity is started: the Application's start-up alone must activate analytics with
        // the yandex_metrica_api key and enable tracking for that same Application object.
        assertEquals(app.getString(R.string.yandex_metrica_api), YandexMetrica.apiKey);
        assertSame(app, YandexMetrica.trackedApplication);
    }

    @Test
    public void offlineShowsOnlyTheNetworkDialogAndExitFinishes() {
        // A null active network means offline.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MainActivity activity = start();
        AlertDialog dialog = dialog();
        assertEquals(app.getString(R.string.network_dialog_title), ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        // No fab means the main layout was never shown, and a GONE positive button means the
        // dialog offers only an exit.
        assertNull(activity.findViewById(R.id.fab));
        assertEquals(android.view.View.GONE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aConnectionBeingSetUpCountsAsOnline() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // A network that is still connecting passes the check and a disconnected one fails it, so
        // the check is not limited to fully connected networks.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
        assertTrue(MainActivity.isNetworkAvailable(app));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(MainActivity.isNetworkAvailable(app));
    }

    @Test
    public void privacyDialogExitAndPolicyButtons() {
        MainActivity activity = start();
        assertEquals(app.getString(R.string.privacy_details_dialog_title), ((TextView) dialog().findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        // The neutral button opens the policy page with ACTION_VIEW and leaves both the activity
        // and its dialog in place.
        click(DialogInterface.BUTTON_NEUTRAL);
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https://www.startapp.com/policy/privacy-policy/", policy.getDataString());
        assertFalse(activity.isFinishing());
        assertTrue("back from the policy, the dialog still leads on", dialog().isShowing());

        // A fresh activity is started for the exit path because the first one's dialog is still
        // showing; getLatestDialog now returns the new one.
        MainActivity other = start();
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(other.isFinishing());
    }

    @Test
    public void okRecordsConsentsStartsAdsAndShowsTheMainScreenInTheFont() {
        // consents is a static map, so it is cleared before the test counts exactly three entries,
        // all true.
        StartAppSDK.consents.clear();
        MainActivity activity = startMainScreen();
        assertEquals(3, StartAppSDK.consents.size());
        assertTrue(StartAppSDK.consents.get("EULA") && StartAppSDK.consents.get("ACCESS_COARSE_LOCATION") && StartAppSDK.consents.get("ACCESS_FINE_LOCATION"));
        assertEquals(app.getString(R.string.app_id), StartAppSDK.appId);
        TextView button = activity.findViewById(R.id.ten_button);
        // Robolectric's typeface shadow keeps the asset name as the family name, which shows the
        // button got a typeface built from San Francisco.ttf.
        assertEquals("San Francisco.ttf", shadowOf(button.getTypeface()).getFontDescription().getFamilyName());
    }

    @Test
    public void mainScreenButtonsOpenTheirItemsAndInfo() {
        MainActivity activity = startMainScreen();
        // Array order gives each button's expected noOfData: hundred_button is item 0, ten_button
        // item 1, and so on up to ninety_button as item 9.
        int[] ids = {R.id.hundred_button, R.id.ten_button, R.id.twenty_button, R.id.thirty_button, R.id.forty_button,
                R.id.fifty_button, R.id.sixty_button, R.id.seventy_button, R.id.eighty_button, R.id.ninety_button};
        for (int no = 0; no < ids.length; no++) {
            activity.findViewById(ids[no]).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(InstallationActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(no, intent.getIntExtra("noOfData", -1));
        }
        activity.findViewById(R.id.info_icon).performClick();
        assertEquals(InfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fabOpensTheDeveloperPageWithAWebFallback() {
        MainActivity activity = startMainScreen();
        String developer = app.getString(R.string.developer_id);
        activity.findViewById(R.id.fab).performClick();
        // Without activity checks, the market URI is recorded as started. With checks on and only
        // the web URL resolvable, the market intent fails and the fab falls back to the web
        // developer page.
        assertEquals("market://developer?id=" + developer, shadowOf(activity).getNextStartedActivity().getDataString());

        String web = "https://play.google.com/store/apps/developer?id=" + developer;
        shadowOf(app).checkActivities(true);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(web)), new ResolveInfo());
        activity.findViewById(R.id.fab).performClick();
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
