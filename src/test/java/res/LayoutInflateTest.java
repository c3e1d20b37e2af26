/*
 * Lists the layout folder and turns each file name into a layout id. It inflates each layout into
 * a throwaway FrameLayout parent and gathers the root cause of each failure, so one run reports
 * every broken layout at once.
 */
package res;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Every layout of src/main/res inflates in an activity of the app theme: each view class that a
 * layout names exists and can be built from XML.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutInflateTest {

    @Test
    public void everyLayoutInflates() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The path is resolved against the working directory; without that folder, list() gives
        // null and the sort throws.
        String[] names = new File("src/main/res/layout").list();
        Arrays.sort(names);
        List<String> failed = new ArrayList<>();
        for (String file : names) {
            String name = file.substring(0, file.length() - ".xml".length());
            // An unknown name gives 0, and inflating 0 throws Resources.NotFoundException, which
            // the catch below records like any other failure.
            int id = activity.getResources().getIdentifier(name, "layout", activity.getPackageName());
            try {
                LayoutInflater.from(activity).inflate(id, new FrameLayout(activity), false);
            } catch (RuntimeException e) {
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failed.add(name + ": " + cause);
            }
        }
        assertEquals("layouts that fail to inflate", "[]", failed.toString());
    }
}
