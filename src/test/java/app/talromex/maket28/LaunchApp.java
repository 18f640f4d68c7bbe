/*
 * Starts whichever activity the manifest marks as launcher, found through the package manager's
 * launch intent and started with that same intent. Then it prints the application class, the
 * activity class, and the title, message and button texts of the newest dialog.
 */
package app.talromex.maket28;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app in Robolectric as Android does: the Application and the launcher activity that
 * the manifest names. Prints what the first screen shows. Run by name: mvn test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        // asSubclass throws ClassCastException if the launcher class is not an Activity, so a
        // wrong manifest entry fails at this line.
        Class<? extends Activity> activity = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Robolectric.buildActivity(activity, launcher).setup();

        // getLatestDialog returns null if start-up showed no dialog, and text() would then throw.
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("Activity: " + activity.getName());
        System.out.println("Dialog title: " + text(dialog, android.support.v7.appcompat.R.id.alertTitle));
        System.out.println("Dialog message: " + text(dialog, android.R.id.message));
        // The buttons print in the order negative, neutral, positive, as button2, button3 and
        // button1 hold them.
        System.out.println("Buttons: " + text(dialog, android.R.id.button2) + " | " + text(dialog, android.R.id.button3) + " | " + text(dialog, android.R.id.button1));
    }

    private static CharSequence text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText();
    }
}
