/*
 * Drives SplashActivity through its first-start paths. With no consent stored, it shows its
 * consent buttons. Clicking accept stores a consent time, and then sdkInit's certificate check
 * refuses the test install. With consent already given and notifications allowed, the splash hands
 * on to MainActivity, whose local exams screen lists the four first-launch folders.
 */
package com.quasavo.mtestmcn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.quasavo.mtestm.MainActivity;
import com.quasavo.mtestm.activity.LocalExamActivity;
import com.quasavo.mtestm.common.MTOPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstStartAsksForConsent() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // A fresh run has no stored consent, which reads as a time of 0.
        assertEquals(0L, MTOPrefs.getAcceptPolicyTime());
        assertTrue(activity.findViewById(R.id.btn_screen_lock_password).isShown());
        assertTrue(activity.findViewById(R.id.tv_emergency_call).isShown());
    }

    @Test
    public void acceptingStoresConsentAndSdkInitKeepsTheCertificateCheck() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The permission is granted first, so the click below runs without a notification
        // permission prompt in the way.
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // As before the first launch's folders (the test set-up has made them).
        MTOPrefs.setFirstLaunch(true);

        // This button accepts the policy, as the stored consent time checked next shows.
        activity.findViewById(R.id.btn_screen_lock_password).performClick();

        assertTrue(MTOPrefs.getAcceptPolicyTime() > 0);
        // sdkInit's certificate check refuses a test install: it shows its alert and leaves the
        // first-launch set-up (the default folders) undone.
        assertTrue(Screen.settle(() -> ShadowDialog.getLatestDialog() != null));
        // The dialog must be shown, not just created, so that it counts as sdkInit's alert.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(MTOPrefs.getFirstLaunch());
    }

    @Test
    public void launcherHandsOnToHomeWhoseLocalExamsHoldTheFirstLaunchFolders() throws Exception {
        // Consent and the permission are set before the splash is built, as on a phone where both
        // were given before, so the splash goes straight on to MainActivity.
        MTOPrefs.setAcceptPolicyTime(System.currentTimeMillis());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // Screen.next waits for the splash's queued intent for MainActivity and builds that screen
        // from it.
        MainActivity main = Screen.next(splash, MainActivity.class);
        main.homeFragment.localExamView.performClick();

        LocalExamActivity local = Screen.next(main, LocalExamActivity.class);
        List<String> folders = List.of(main.getString(R.string.my_exams), main.getString(R.string.my_classes),
                main.getString(R.string.my_success), main.getString(R.string.my_remarks));
        // The list fills after the screen starts, so rowTexts is polled until every folder name
        // appears; containsAll ignores order and any extra rows.
        assertTrue(Screen.settle(() -> Screen.rowTexts(local.listView).containsAll(folders)));
    }
}
