/*
 * Checks that MainActivity's tabs switch fragments exclusively: after each tab click, only the
 * matching fragment is visible and currentTabId holds that tab's id.
 */
package com.quasavo.mtestmcn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.quasavo.mtestm.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachTabShowsItsFragmentAlone() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tabs and fragments arrays are parallel, so tab i must show fragments[i]; home comes
        // last, so the loop ends on the tab the activity opens with.
        int[] tabs = {com.quasavo.mtestm.R.id.main_tab_btn_find, com.quasavo.mtestm.R.id.main_tab_btn_share_exam,
                com.quasavo.mtestm.R.id.main_tab_btn_account, com.quasavo.mtestm.R.id.main_tab_btn_home};
        Fragment[] fragments = {activity.searchHomeFragment, activity.shareExamFragment,
                activity.accountMainFragment, activity.homeFragment};
        assertTrue(activity.homeFragment.isVisible());

        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            Fragment shown = fragments[i];
            // The switch only lands once the main looper runs, so settle waits for the fragment to
            // become visible before the other checks.
            assertTrue(Screen.settle(shown::isVisible));
            assertEquals(tabs[i], activity.currentTabId);
            for (int j = 0; j < fragments.length; j++) {
                // The message names the tab and fragment, so a failure shows which fragment was
                // wrongly shown or hidden.
                assertEquals("tab " + i + ", fragment " + j, i == j, fragments[j].isVisible());
            }
        }
    }
}
