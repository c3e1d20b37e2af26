package com.quasavo.mtestmcn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.quasavo.mtestm.common.MTOPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstStartAsksForConsent() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(0L, MTOPrefs.getAcceptPolicyTime());
        assertTrue(activity.findViewById(R.id.btn_screen_lock_password).isShown());
        assertTrue(activity.findViewById(R.id.tv_emergency_call).isShown());
    }

    @Test
    public void acceptingStoresConsentAndSdkInitKeepsTheCertificateCheck() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();

        activity.findViewById(R.id.btn_screen_lock_password).performClick();

        assertTrue(MTOPrefs.getAcceptPolicyTime() > 0);
        // sdkInit's certificate check refuses a test install: it shows its alert and leaves the
        // first-launch set-up (the default folders) undone.
        assertTrue(Screen.settle(() -> ShadowDialog.getLatestDialog() != null, 10000));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(MTOPrefs.getFirstLaunch());
    }
}
