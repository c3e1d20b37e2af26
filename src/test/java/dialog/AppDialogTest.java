/*
 * Builds an AppDialog under Robolectric with a title, a message, an inert No button and a Yes
 * button whose listener records its which value. It shows the dialog, then clicks Yes and checks
 * two things: that exactly that value arrived once and that the dialog closed.
 */
package dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's alert dialog shows its message and buttons; a button reports which one it is and
 * closes the dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDialogTest {

    @Test
    public void buttonReportsItselfAndClosesTheDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Wraps the plain Activity in Theme.AppCompat.Light so the dialog is built under an
        // AppCompat theme rather than the activity's own.
        ContextThemeWrapper themed = new ContextThemeWrapper(activity, androidx.appcompat.R.style.Theme_AppCompat_Light);
        List<Integer> pressed = new ArrayList<>();
        AppDialog dialog = new AppDialog(themed, 0);
        dialog.setTitle("Delete");
        dialog.setMessage("Delete this exam?");
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", null);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", (d, which) -> pressed.add(which));
        dialog.show();
        assertTrue(dialog.isShowing());
        assertEquals("Delete this exam?", dialog.alert.messageView.getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the click posted to the main thread before the assertions look at the
        // dialog.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, pressed.size());
        assertEquals(DialogInterface.BUTTON_POSITIVE, (int) pressed.get(0));
        assertFalse(dialog.isShowing());
    }
}
