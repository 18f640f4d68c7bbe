/*
 * Drives InstallationActivity under Robolectric, opening it with a noOfData extra that selects one
 * item. The tests cover the item screen, the web ad overlay of items 1, 3 and 5, and the install
 * button. Its background work unzips archives into folders under the game's data directory and
 * then shows a retry dialog or, once retries are used up, a sorry toast. The install helper waits
 * for that work by polling the dialog and toast counts.
 */
package app.talromex.maket28;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InstallationActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The game's data directory on Robolectric's external storage; most install tests create its
     * subfolders first, and one leaves it absent to act as a device without the game.
     */
    private final File games = new File(Environment.getExternalStorageDirectory(), "games/com.mojang");

    @Before
    public void firstInstallInTheProcess() {
        // retryCount is static and decides whether an install ends in a dialog or a toast, so a
        // value left by an earlier test would shift the counts asserted below.
        InstallationActivity.retryCount = 0;
    }

    private InstallationActivity open(int no) {
        Intent intent = new Intent(app, InstallationActivity.class).putExtra("noOfData", no);
        return Robolectric.buildActivity(InstallationActivity.class, intent).setup().get();
    }

    private void makeGameFolders() {
        for (String folder : new String[]{"minecraftWorlds", "behavior_packs", "resource_packs"}) {
            // mkdirs returns false if the folder already exists or cannot be made, so the test
            // fails here rather than running against the wrong tree.
            assertTrue(new File(games, folder).mkdirs());
        }
    }

    /** Clicks install_btn and waits until its background thread has shown a dialog or a toast. */
    private void install(InstallationActivity activity) throws InterruptedException {
        int shown = ShadowDialog.getShownDialogs().size() + ShadowToast.shownToastCount();
        activity.findViewById(R.id.install_btn).performClick();
        // Polls every 10 ms for up to 500 rounds, about 5 seconds, and idles the main looper each
        // time so UI work posted by the background thread runs. If nothing new appears, it returns
        // quietly and the later asserts fail.
        for (int i = 0; i < 500 && ShadowDialog.getShownDialogs().size() + ShadowToast.shownToastCount() == shown; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private String sorryText(int message) {
        // Builds the expected toast text: sorry_message, the item's message and will_be_added,
        // joined by single spaces.
        return app.getString(R.string.sorry_message) + " " + app.getString(message) + " " + app.getString(R.string.will_be_added);
    }

    private static String fileText(File file) throws Exception {
        return new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8");
    }

    @Test
    public void itemScreenShowsItsIconAndMessageWithoutTheWebAd() {
        InstallationActivity activity = open(2);
        shadowOf(Looper.getMainLooper()).idle();
        ImageView icon = activity.findViewById(R.id.icon_img);
        // Item 2 is not a web ad item, so its icon, its message in the snackbar and the scroll
        // view show at once while the web view stays hidden.
        assertEquals(R.drawable.lvl_home_infestation_complete, shadowOf(icon.getDrawable()).getCreatedFromResId());
        TextView snackbar = activity.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(app.getString(R.string.message2), snackbar.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scrollView).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.video_view).getVisibility());
    }

    @Test
    public void webAdItemsHideTheContentUntilClosedAndBackStepsThroughTheWebHistory() {
        for (int no : new int[]{1, 3, 5}) {
            InstallationActivity activity = open(no);
            WebView web = activity.findViewById(R.id.video_view);
            View scroll = activity.findViewById(R.id.scrollView), banner = activity.findViewById(R.id.banner), close = activity.findViewById(R.id.closeAd);
            assertEquals(View.VISIBLE, web.getVisibility());
            assertEquals(View.INVISIBLE, scroll.getVisibility());
            assertEquals(View.INVISIBLE, banner.getVisibility());
            assertEquals(app.getString(R.string.ad_url), shadowOf(web).getLastLoadedUrl());
            // The close button must still be hidden after 7 seconds and shown after 8, so its
            // delay falls between those marks.
            shadowOf(Looper.getMainLooper()).idleFor(7, TimeUnit.SECONDS);
            assertEquals(View.INVISIBLE, close.getVisibility());
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            assertEquals(View.VISIBLE, close.getVisibility());
            close.performClick();
            assertEquals(View.INVISIBLE, web.getVisibility());
            assertEquals(View.INVISIBLE, close.getVisibility());
            assertEquals(View.VISIBLE, scroll.getVisibility());
            assertEquals(View.VISIBLE, banner.getVisibility());

            // With web history, back calls goBack once and keeps the activity; without history,
            // back finishes the activity.
            shadowOf(web).setCanGoBack(true);
            activity.onBackPressed();
            assertEquals(1, shadowOf(web).getGoBackInvocations());
            assertFalse(activity.isFinishing());
            shadowOf(web).setCanGoBack(false);
            activity.onBackPressed();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void worldInstallUnzipsIntoWorldsThenDialogTwiceThenToast() throws Exception {
        makeGameFolders();
        InstallationActivity activity = open(0);
        String name = app.getString(R.string.icon0);
        // Three installs in one activity: the dialog count goes 1, 2, 2, so the third attempt
        // shows the sorry toast instead of a third dialog.
        for (int attempt = 1; attempt <= 3; attempt++) {
            install(activity);
            File world = new File(games, "minecraftWorlds/" + name);
            assertEquals(app.getString(R.string.message0), fileText(new File(world, "levelname.txt")));
            // No .zip may remain beside the unpacked world.
            assertFalse(new File(games, "minecraftWorlds/" + name + ".zip").exists());
            assertEquals(Math.min(attempt, 2), ShadowDialog.getShownDialogs().size());
        }
        assertEquals(sorryText(R.string.message0), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addOnInstallUnzipsBothPacks() throws Exception {
        makeGameFolders();
        install(open(2));
        // Item 2 is an add-on with a behavior pack and a resource pack, each unpacked to a folder
        // named by its own string, and each manifest must contain message2.
        for (String[] pack : new String[][]{{"behavior_packs", app.getString(R.string.behR2)}, {"resource_packs", app.getString(R.string.resP2)}}) {
            assertTrue(fileText(new File(games, pack[0] + "/" + pack[1] + "/manifest.json")).contains(app.getString(R.string.message2)));
            assertFalse(new File(games, pack[0] + "/" + pack[1] + ".zip").exists());
        }
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void withoutTheGameNothingIsInstalledAndTheDialogStillShows() throws Exception {
        // No folders are made here, so the install must not create the game directory, yet the
        // dialog still appears once.
        install(open(0));
        assertFalse(games.exists());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aMissingAssetFailsTheInstallAndWritesNothing() {
        makeGameFolders();
        InstallationActivity activity = open(0);
        // installMap runs on the test thread here; a name with no archive must throw IOException
        // and leave no partial .zip behind.
        assertThrows(IOException.class, () -> activity.installMap("missing"));
        assertFalse(new File(games, "minecraftWorlds/missing.zip").exists());
    }

    /** Clicks a button of the latest retry dialog and runs what the click hands on. */
    private static AlertDialog clickRetryDialog(int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The button click is handed on through the main looper, so idling runs the listener
        // before the caller checks its effect.
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void retryDialogDownloadOpensTheStorePageWithAWebFallback() throws Exception {
        InstallationActivity activity = open(0);
        install(activity);
        AlertDialog dialog = clickRetryDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(app.getColor(R.color.light_green), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getCurrentTextColor());
        assertEquals("market://details?id=app.talromex.maket28", shadowOf(activity).getNextStartedActivity().getDataString());

        String web = "https://play.google.com/store/apps/details?id=app.talromex.maket28";
        // checkActivities(true) makes startActivity throw for intents that no activity resolves.
        // Only the web URL is registered, so the market intent fails and the activity must fall
        // back to the web page. The second install shows a dialog again because only one retry has
        // been counted.
        shadowOf(app).checkActivities(true);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
        install(activity);
        clickRetryDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void retryDialogCancelShowsTheSorryToast() throws Exception {
        install(open(4));
        clickRetryDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(sorryText(R.string.message4), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void infoButtonOpensTheInfoScreen() {
        InstallationActivity activity = open(0);
        activity.findViewById(R.id.info_btn).performClick();
        assertEquals(InfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
