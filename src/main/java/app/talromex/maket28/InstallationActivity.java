/*
 * Shows one of ten content entries, picked by the "noOfData" extra, and installs that entry's
 * bundled zip assets into the game's folders on external storage. applyLevel maps the index to
 * resource ids that onCreate, onClick, the install methods and the dialog all read later, so it
 * has to run first. Installing runs on a background thread: copyAssetToFolder copies each zip
 * asset to its target folder, then unzip extracts it beside itself. Afterwards the UI thread shows
 * a retry dialog or a toast. For some indices a web view first covers the content until closeAds
 * hides it again.
 */
package app.talromex.maket28;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class InstallationActivity extends AppCompatActivity {

    /**
     * Static, so one count is shared by every instance in the process; it counts retry dialogs
     * shown, and from 2 on the install flow shows a toast instead.
     */
    public static int retryCount;
    public final String worldsFolderName = "minecraftWorlds";
    public final String behaviorFolderName = "behavior_packs";
    public final String resourceFolderName = "resource_packs";
    /**
     * Root for the three target folders, built from the external storage directory when the
     * instance's field initializers run.
     */
    public final String basePath = Environment.getExternalStorageDirectory() + "/games/com.mojang/";
    public final String zipExtension = ".zip";
    /**
     * These resource ids are set by applyLevel and stay 0 until it runs; an index outside 0 to 9
     * leaves them at their previous values.
     */
    public int iconResId = 0;
    public int mapTextResId = 0;
    public int behaviorTextResId = 0;
    public int resourceTextResId = 0;
    public int typeResId = 0;
    public int messageResId = 0;
    String downloadUrl = "http://assets.example/AssetData/Pictures/01/prison.zip";
    public WebView webView;
    public Banner bannerAd;
    public ImageButton closeButton;
    public ScrollView contentScroll;


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        //getting selected content
        Intent intent = getIntent();

        // Must run before the Snackbar below, since getString(messageResId) needs the id it sets;
        // a missing extra falls back to index 0.
        applyLevel(intent.getIntExtra("noOfData", 0));

        setContentView(R.layout.activity_installation);


        // The chosen entry's message is shown in a long Snackbar, anchored on the banner container
        // view.
        Snackbar.make(findViewById(R.id.banner_container), getString(messageResId), Snackbar.LENGTH_LONG)
                .setAction("Action", null).show();


        // These lookups come after setContentView, so the later visibility changes in the ad
        // branch and in closeAds act on the inflated views.
        webView = findViewById(R.id.video_view);
        closeButton = findViewById(R.id.closeAd);

        // Find views by their id
        bannerAd = findViewById(R.id.banner);
        contentScroll = findViewById(R.id.scrollView);

        //startappAds
        if (intent.getIntExtra("noOfData", 0) == 1 || intent.getIntExtra("noOfData", 0) == 3 || intent.getIntExtra("noOfData", 0) == 5) {

            // Reached only for indices 1, 3 and 5: the banner and scrolling content are hidden and
            // the web view is shown on a transparent background; the close button appears 8000 ms
            // later.
            Handler handler = new Handler();

            bannerAd.setVisibility(View.INVISIBLE);
            contentScroll.setVisibility(View.INVISIBLE);
            webView.setVisibility(View.VISIBLE);


            webView.setBackgroundColor(getResources().getColor(android.R.color.transparent));

            webView.loadUrl(getString(R.string.ad_url));

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeButton.setVisibility(View.VISIBLE);
                }
            }, 8000);

        } else {
            // Every other index shows an ad from the ad library 500 ms after creation instead of
            // the web view.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    StartAppAd.showAd(InstallationActivity.this);
                }
            }, 500);
        }


        // Get an instance of the font applier
        FontApplier fontApplier = new FontApplier(getAssets(), "San Francisco.ttf");
        // Apply the San Francisco font to the content container
        fontApplier.applyFont(findViewById(android.R.id.content));


        //finding views
        ImageView iconImg = findViewById(R.id.icon_img);


        //applying selected content
        iconImg.setImageDrawable(getResources().getDrawable(iconResId));


    }


    //OnclickListener
    public void onClick(View view) {

        // An ad is requested on every tap, before the tapped view is dispatched by its id.
        StartAppAd.showAd(InstallationActivity.this);

        switch (view.getId()) {
            case R.id.install_btn:


                // Copying and extraction run off the UI thread; the thread reads the resource ids
                // through the activity's fields as applyLevel left them.
                Thread installThread = new Thread() {
                    public void run() {
                        try {

                            // The entry's type string chooses between one world zip and a behavior
                            // plus resource pack pair; an IOException from either path is only
                            // printed.
                            if (getString(typeResId).equals("TYPE_MAP")) {
                                installMap(getString(mapTextResId));

                            } else {
                                installPacks(getString(behaviorTextResId), getString(resourceTextResId));
                            }
                        } catch (IOException e) {

                            e.printStackTrace();
                        } finally {
                            // The finally block runs after both a completed and a failed install,
                            // and dialogs and toasts need the UI thread, hence runOnUiThread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // With the static counter, the first two installs in the
                                    // process show the retry dialog and every later one shows the
                                    // toast. Example: at 1 the dialog shows and the counter
                                    // becomes 2; the next tap takes the toast branch.
                                    if (retryCount < 2) {
                                        showRetryDialog();
                                        retryCount++;
                                    } else {
                                        Toast.makeText(getApplicationContext(), getString(R.string.sorry_message) + " " + getString(messageResId) + " " + getString(R.string.will_be_added), Toast.LENGTH_SHORT).show();

                                    }

                                }
                            });
                        }


                    }
                };
                installThread.start();
                break;

            case R.id.info_btn:
                // The info screen in turn starts a new InstallationActivity with a fresh random
                // index.
                startActivity(new Intent(InstallationActivity.this, InfoActivity.class));
                break;


        }
    }

    /**
     * Sets six resource ids for an index: icon drawable, map name, behavior pack name, resource
     * pack name, type and message. Example: 3 selects the lost_in_nether drawable and the icon3,
     * behR3, resP3, type3 and message3 strings. With no default case, any other value changes
     * nothing.
     */
    public void applyLevel(int levelNumber) {
        switch (levelNumber) {
            case 0:
                iconResId = R.drawable.bid_prison;
                mapTextResId = R.string.icon0;
                behaviorTextResId = R.string.behR0;
                resourceTextResId = R.string.resP0;
                typeResId = R.string.type0;
                messageResId = R.string.message0;
                break;

            case 1:
                iconResId = R.drawable.lvl_adv_of_farmer;
                mapTextResId = R.string.icon1;
                behaviorTextResId = R.string.behR1;
                resourceTextResId = R.string.resP1;
                typeResId = R.string.type1;
                messageResId = R.string.message1;
                break;

            case 2:
                iconResId = R.drawable.lvl_home_infestation_complete;
                mapTextResId = R.string.icon2;
                behaviorTextResId = R.string.behR2;
                resourceTextResId = R.string.resP2;
                typeResId = R.string.type2;
                messageResId = R.string.message2;
                break;

            case 3:
                iconResId = R.drawable.lvl_lost_in_nether;
                mapTextResId = R.string.icon3;
                behaviorTextResId = R.string.behR3;
                resourceTextResId = R.string.resP3;
                typeResId = R.string.type3;
                messageResId = R.string.message3;
                break;

            case 4:
                iconResId = R.drawable.lvl_lost_in_ocean;
                mapTextResId = R.string.icon4;
                behaviorTextResId = R.string.behR4;
                resourceTextResId = R.string.resP4;
                typeResId = R.string.type4;
                messageResId = R.string.message4;
                break;

            case 5:
                iconResId = R.drawable.lvl_my_first_boss_battle;
                mapTextResId = R.string.icon5;
                behaviorTextResId = R.string.behR5;
                resourceTextResId = R.string.resP5;
                typeResId = R.string.type5;
                messageResId = R.string.message5;
                break;

            case 6:
                iconResId = R.drawable.lvl_planet_storage_challenge;
                mapTextResId = R.string.icon6;
                behaviorTextResId = R.string.behR6;
                resourceTextResId = R.string.resP6;
                typeResId = R.string.type6;
                messageResId = R.string.message6;
                break;

            case 7:
                iconResId = R.drawable.lvl_the_requirements;
                mapTextResId = R.string.icon7;
                behaviorTextResId = R.string.behR7;
                resourceTextResId = R.string.resP7;
                typeResId = R.string.type7;
                messageResId = R.string.message7;
                break;

            case 8:
                iconResId = R.drawable.lvl_the_skyland;
                mapTextResId = R.string.icon8;
                behaviorTextResId = R.string.behR8;
                resourceTextResId = R.string.resP8;
                typeResId = R.string.type8;
                messageResId = R.string.message8;
                break;

            case 9:
                iconResId = R.drawable.lvl_dinner_anyone;
                mapTextResId = R.string.icon9;
                behaviorTextResId = R.string.behR9;
                resourceTextResId = R.string.resP9;
                typeResId = R.string.type9;
                messageResId = R.string.message9;
                break;


        }

    }

    /**
     * Example: name X copies X.zip into basePath/minecraftWorlds and extracts it into
     * basePath/minecraftWorlds/X; unzip then deletes the copied zip.
     */
    public void installMap(String mapName) throws IOException {

        copyAssetToFolder(mapName + zipExtension, "map");
        unzip(new File(basePath + worldsFolderName + "/" + mapName + zipExtension), new File(basePath + worldsFolderName + "/" + mapName));

    }

    /**
     * Both zips are copied before either is extracted, so a failed resource copy throws before the
     * behavior zip is unpacked and leaves that zip in its folder.
     */
    public void installPacks(String behaviorPackName, String resourcePackName) throws IOException {

        copyAssetToFolder(behaviorPackName + zipExtension, "beh");
        copyAssetToFolder(resourcePackName + zipExtension, "res");

        unzip(new File(basePath + behaviorFolderName + "/" + behaviorPackName + zipExtension), new File(basePath + behaviorFolderName + "/" + behaviorPackName));
        unzip(new File(basePath + resourceFolderName + "/" + resourcePackName + zipExtension), new File(basePath + resourceFolderName + "/" + resourcePackName));

    }


    //AlertDialog
    public void showRetryDialog() {

        // Only called from the install thread's runOnUiThread callback, so the dialog is built and
        // shown on the UI thread.
        AlertDialog.Builder builder = new AlertDialog.Builder(InstallationActivity.this);
        builder.setPositiveButton(R.string.download, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                // The positive button sends the user to this app's store page.
                openStorePage();


            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Same text as the toast shown once the retry limit is reached.
                Toast.makeText(getApplicationContext(), getString(R.string.sorry_message) + " " + getString(messageResId) + " " + getString(R.string.will_be_added), Toast.LENGTH_SHORT).show();
                dialogInterface.cancel();
            }
        });

        builder.setMessage(R.string.dialog_message);
        // Not cancelable, so the back key and outside touches do not dismiss it; only its two
        // buttons close it.
        builder.setCancelable(false);

        final AlertDialog alert = builder.create();

        // The dialog's buttons exist only after it is shown, so their colors and bold typeface are
        // set in the show listener rather than before show().
        alert.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                AlertDialog dialog = (AlertDialog) dialogInterface;
                Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);

                positiveButton.setTextColor(getResources().getColor(R.color.light_green));
                positiveButton.setTypeface(Typeface.DEFAULT_BOLD);
                positiveButton.invalidate();


                Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);

                negativeButton.setTextColor(getResources().getColor(R.color.dirty_gray));
                negativeButton.setTypeface(Typeface.DEFAULT_BOLD);
                negativeButton.invalidate();

            }
        });

        alert.show();
    }

    /**
     * Reads the whole asset into memory and writes it to the folder chosen by folderType ("map",
     * "beh" or "res"). IOExceptions are printed and thrown on, so a failed copy stops the install.
     */
    public void copyAssetToFolder(String name, String folderType) throws IOException {

        AssetManager assetManager = getAssets();
        InputStream in;
        byte[] buffer = null;
        FileOutputStream outputStream = null;
        File outFile = new File("");

        try {
            in = assetManager.open(name);
            // The buffer is sized from in.available() and filled by one read call, so the whole
            // asset sits in memory before the output file is chosen.
            buffer = new byte[in.available()];
            in.read(buffer);
            in.close();

        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        }
        // The file keeps the asset's name; for example X.zip with "beh" lands at
        // basePath/behavior_packs/X.zip.
        switch (folderType) {
            case "map":
                outFile = new File(basePath + worldsFolderName, name);
                break;
            case "beh":
                outFile = new File(basePath + behaviorFolderName, name);
                break;
            case "res":
                outFile = new File(basePath + resourceFolderName, name);
                break;
        }
        try {
            // The target directory is not created here; if it is absent, the constructor throws
            // FileNotFoundException, an IOException that the catch below rethrows.
            outputStream = new FileOutputStream(outFile);
            outputStream.write(buffer);
            outputStream.flush();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // On success this closes the stream a second time; closing an already closed
            // FileOutputStream has no further effect.
            if (outputStream != null) outputStream.close();
        }


    }


    /**
     * Streams each entry of zipfile into directory through an 8192-byte buffer, creating
     * directories as needed; the finally block closes the stream and deletes zipfile whether
     * extraction finished or threw.
     */
    public void unzip(File zipfile, File directory) throws IOException {
        ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipfile)));

        try {
            ZipEntry ze;
            int count;
            byte[] buffer = new byte[8192];
            while ((ze = zis.getNextEntry()) != null) {
                // Entry names are resolved relative to directory, so an entry a/b.txt becomes
                // directory/a/b.txt.
                File file = new File(directory, ze.getName());
                // A directory entry needs its own path created and a file entry needs its parent;
                // if mkdirs fails and the path is still not a directory, extraction stops with
                // FileNotFoundException.
                File dir = ze.isDirectory() ? file : file.getParentFile();
                if (!dir.isDirectory() && !dir.mkdirs())
                    throw new FileNotFoundException("Failed to ensure directory: " +
                            dir.getAbsolutePath());
                if (ze.isDirectory())
                    continue;
                // A file entry overwrites any existing file at the same path.
                FileOutputStream fout = new FileOutputStream(file);
                try {
                    // zis.read returns -1 at the end of the current entry, not of the archive, so
                    // this loop copies exactly one entry.
                    while ((count = zis.read(buffer)) != -1)
                        fout.write(buffer, 0, count);
                } finally {
                    fout.close();
                }
            }
        } finally {

            zis.close();
            zipfile.delete();
        }


    }

    public void openStorePage() {
        final String appPackageName = getPackageName();

        try {
            // Tries the store app's market: scheme first; if no activity handles it, the
            // ActivityNotFoundException leads to the same store page over https in a browser.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    //Startapp ads
    @Override
    public void onBackPressed() {

        // While the web view has page history, back navigates within it; otherwise the ad library
        // sees the press before normal back handling.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            StartAppAd.onBackPressed(this);
            super.onBackPressed();
        }
    }

    /**
     * Click handler for the close button; it reverses the visibility changes made for indices 1, 3
     * and 5 and leaves the page loaded but hidden.
     */
    public void closeAds(View view) {
        webView.setVisibility(View.INVISIBLE);
        closeButton.setVisibility(View.INVISIBLE);
        contentScroll.setVisibility(View.VISIBLE);
        bannerAd.setVisibility(View.VISIBLE);

    }
}
