package com.quasavo.mtestmcn;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The integrity checks stay in force: an install with the right package name but another
 * certificate is refused by both the attach-time check and sdkInit's check.
 */
@RunWith(RobolectricTestRunner.class)
public class IntegrityTest {

    @Test
    public void checksRefuseAnInstallWithoutTheMakersCertificate() {
        Application app = RuntimeEnvironment.getApplication();
        // Signed, but with a certificate of someone else.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[] {new Signature("30820122")};

        assertTrue(SecurityUtil.isPackageNameValid(app));
        assertFalse(SecurityUtil.isSignatureValid(app));
        assertFalse(new MTestMApplication().validateApplicationSha1(app));
    }
}
