package popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import action.ActionHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A popup menu shows its entries beside the anchor; a tap on an entry closes the menu and reports
 * the entry's position to the callback, whatever name the callback implements.
 */
@RunWith(RobolectricTestRunner.class)
public class PopupMenuTest {

    @Test
    public void tapOnAnEntryClosesTheMenuAndReportsItsPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Button anchor = new Button(activity);
        activity.setContentView(anchor);

        List<Integer> chosen = new ArrayList<>();
        PopupMenuBuilder menu = new PopupMenuBuilder(activity);
        menu.setWidth(300);
        menu.setHeight(-2);
        menu.focusable = true;
        menu.setItems(Arrays.asList(new PopupMenuItem(0, "Edit"), new PopupMenuItem("Upload"), new PopupMenuItem("Delete")));
        // The answer-sheet menus set the callback on menuView under another name than the lists.
        menu.menuView.itemClickListener = new ActionHandler() {
            @Override
            public void onActionClick(int position) {
                chosen.add(position);
            }
        };
        menu.show(0, anchor);
        assertTrue(menu.isShowing());

        ListView list = (ListView) menu.popup.getContentView();
        list.measure(0, 0);
        list.layout(0, 0, 300, 600);
        assertEquals(3, list.getChildCount());
        assertEquals("Upload", ((TextView) ((android.view.ViewGroup) list.getChildAt(1)).getChildAt(0)).getText().toString());

        list.performItemClick(list.getChildAt(2), 2, 2);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(2), chosen);
        assertFalse(menu.isShowing());
    }
}
