/*
 * Checks InfoActivity's button: each click must start InstallationActivity with a noOfData extra
 * between 0 and 9, and back must finish the activity.
 */
package app.talromex.maket28;

import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    @Test
    public void buttonOpensARandomItemAndBackFinishes() {
        InfoActivity activity = Robolectric.buildActivity(InfoActivity.class).setup().get();
        // The content frame's first child is the inflated layout, and the button is that layout's
        // first child.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < 20; i++) {
            root.getChildAt(0).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(InstallationActivity.class.getName(), intent.getComponent().getClassName());
            // Twenty clicks sample the random choice repeatedly; the default -1 makes a missing
            // extra fail the range check.
            int no = intent.getIntExtra("noOfData", -1);
            assertTrue(no >= 0 && no <= 9);
        }
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
