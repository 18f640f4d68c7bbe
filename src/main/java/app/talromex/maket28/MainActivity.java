/*
 * Keeps the main screen behind startup dialogs. With no active network, a non-cancelable dialog
 * offers only exit. Otherwise a consent dialog must be accepted before the ad SDK starts and the
 * layout is inflated. Accepting records three consents, starts the SDK with its splash and
 * automatic interstitials turned off, applies a bundled font across the content views, and points
 * the floating button at the developer's store page. Taps from the layout's buttons go through
 * onClick, which opens the info screen or the installation screen with a numeric extra.
 */
package app.talromex.maket28;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The check runs before any setContentView, so in both branches the activity shows only a
        // dialog until OK is pressed. It runs on every onCreate, including each recreation.
        if (!isNetworkAvailable(this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Without cancel, Back and outside taps do nothing, so Exit is the only way to close
            // this dialog and it finishes the activity.
            builder
                    .setTitle(R.string.network_dialog_title)
                    .setMessage(R.string.network_dialog_message)
                    .setCancelable(false)
                    .setNegativeButton(R.string.exit_button_text, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder
                    .setTitle(R.string.privacy_details_dialog_title)
                    .setMessage(R.string.privacy_details_dialog_message)
                    .setCancelable(false)
                    .setNegativeButton(R.string.exit_button_text, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setNeutralButton(R.string.view_privacy_details_button_text, new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int which) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.startapp.com/policy/privacy-policy/")));
                            // The click dismisses the dialog after this handler, so it is shown
                            // again then; back from the policy, OK still leads to the main screen.
                            new Handler().post(new Runnable() {
                                public void run() {
                                    ((AlertDialog) dialog).show();
                                }
                            });
                        }
                    })
                    .setPositiveButton(R.string.ok_button_text, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Each consent is stamped with the time of the OK click, and all three
                            // are stored before init runs below.
                            StartAppSDK.setUserConsent(MainActivity.this, "EULA", System.currentTimeMillis(), true);
                            StartAppSDK.setUserConsent(MainActivity.this, "ACCESS_COARSE_LOCATION", System.currentTimeMillis(), true);
                            StartAppSDK.setUserConsent(MainActivity.this, "ACCESS_FINE_LOCATION", System.currentTimeMillis(), true);

                            StartAppSDK.init(MainActivity.this, getResources().getString(R.string.app_id), true);
                            StartAppAd.disableSplash();
                            StartAppAd.disableAutoInterstitial();

                            // The layout exists only from this point, so the floating button
                            // looked up below, and every view onClick handles, appear only after
                            // consent.
                            setContentView(R.layout.activity_main);

                            FontApplier fontApplier = new FontApplier(getAssets(), "San Francisco.ttf");
                            // android.R.id.content is the framework container that holds the
                            // layout just set, so the font is applied starting from the root of
                            // everything inflated above.
                            ViewGroup contentRoot = findViewById(android.R.id.content);
                            fontApplier.applyFont(contentRoot);

                            FloatingActionButton fab = findViewById(R.id.fab);
                            fab.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    openDeveloperPage();
                                }
                            });

                        }
                    });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * One installation Intent is built up front and used by every case except the info icon. The
     * extra follows the button name: ten_button gives 1, fifty_button gives 5, ninety_button gives
     * 9, and hundred_button wraps to 0. An id not listed matches no case, so nothing is started.
     */
    public void onClick(View view) {

        Intent intent = new Intent(this, InstallationActivity.class);
        switch (view.getId()) {
            case R.id.info_icon:
                startActivity(new Intent(this, InfoActivity.class));
                break;
            case R.id.ten_button:
                intent.putExtra("noOfData", 1);
                startActivity(intent);
                break;
            case R.id.twenty_button:
                intent.putExtra("noOfData", 2);
                startActivity(intent);
                break;
            case R.id.thirty_button:
                intent.putExtra("noOfData", 3);
                startActivity(intent);
                break;
            case R.id.forty_button:
                intent.putExtra("noOfData", 4);
                startActivity(intent);
                break;
            case R.id.fifty_button:
                intent.putExtra("noOfData", 5);
                startActivity(intent);
                break;
            case R.id.sixty_button:
                intent.putExtra("noOfData", 6);
                startActivity(intent);
                break;
            case R.id.seventy_button:
                intent.putExtra("noOfData", 7);
                startActivity(intent);
                break;
            case R.id.eighty_button:
                intent.putExtra("noOfData", 8);
                startActivity(intent);
                break;
            case R.id.ninety_button:
                intent.putExtra("noOfData", 9);
                startActivity(intent);
                break;
            case R.id.hundred_button:
                intent.putExtra("noOfData", 0);
                startActivity(intent);
                break;
        }
    }

    /**
     * Returns true only if a connectivity service exists and its active network reports connected
     * or connecting. A missing service or no active network yields false, and a link still being
     * set up counts as available.
     */
    public static boolean isNetworkAvailable(Context c) {

        ConnectivityManager connectivityManager = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;

        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * First tries the market scheme, which opens an installed store app on the developer page. If
     * no activity handles that scheme, the ActivityNotFoundException leads to the web store
     * address built with the same developer id.
     */
    public void openDeveloperPage() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=" + getString(R.string.developer_id))));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + getString(R.string.developer_id))));
        }
    }

}
