/*
 * Drives the account screens end to end by filling their views and clicking, then waits with
 * Screen.settle until a dialog text or a view model state shows the step is done. One test carries
 * a single account through registration, logout, a failed and a good login, a password change and
 * the profile. The other checks that a settings choice survives a database close and a new
 * AppSetup run.
 */
package com.quasavo.mtestm.activity;

import static com.quasavo.mtestmcn.Screen.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.quasavo.mtestm.common.MTOAccount;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOLocalDB;
import com.quasavo.mtestm.viewmodel.ChangePwdViewModel;
import com.quasavo.mtestm.viewmodel.LoginViewModel;
import com.quasavo.mtestmcn.AppSetup;
import com.quasavo.mtestmcn.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.util3.ViewUtilsBase;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    @Test
    public void registerLogoutLoginChangePasswordAndProfileThroughScreens() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Step 0 form: name, user name, password, password again.
        register.emailInput.setText("Ann");
        register.nameInput.setText("ann");
        register.companyInput.setText("Secret12");
        register.phoneInput.setText("Secret12");
        register.agreeCheckBox.setChecked(true);
        // The register screen answers with a dialog whose text is the registerauth string filled
        // with the user name, and settle waits for that text.
        register.sendCodeButton.performClick();
        assertTrue(settle(() -> dialogTexts().contains(String.format(register.getString(com.quasavo.mtestm.R.string.registerauth), "ann"))));
        MTOAccount account = ViewUtilsBase.getAccount();
        assertEquals("ann", account.userName());

        // A local logout returns 0 and leaves the account invalid, so the login screen starts
        // signed out.
        assertEquals(0, account.localLogout());
        assertFalse(account.isValid());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginViewModel loginModel = (LoginViewModel) login.getViewModel();
        login.agreeCheckBox.setChecked(true);
        login.accountInput.setText("ann");
        login.passwordInput.setText("wrong");
        login.startTime = 0;
        login.loginButton.performClick();
        // A wrong password shows this message and leaves the account invalid.
        assertTrue(settle(() -> dialogTexts().contains("Incorrect user name or password.")));
        assertFalse(account.isValid());
        // The user closes the error, so the password change's own answer is the next dialog.
        ShadowDialog.getLatestDialog().dismiss();

        login.passwordInput.setText("Secret12");
        login.startTime = 0;
        login.loginButton.performClick();
        // Waits for the login to finish and for the account to turn valid.
        assertTrue(settle(() -> !loginModel.loginInProgress && account.isValid()));

        ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        change.currentPwdInput.setText("Secret12");
        change.newPwdInput.setText("Better34");
        change.confirmPwdInput.setText("Better34");
        change.submitButton.performClick();
        ChangePwdViewModel changeModel = (ChangePwdViewModel) change.getViewModel();
        assertTrue(settle(() -> !changeModel.pwdChanged));
        // Any showing dialog, not only the latest, may hold the string_0319 text, so every shown
        // dialog is searched.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && Screen.allTexts(d.getWindow().getDecorView()).contains(change.getString(com.quasavo.mtestm.R.string.string_0319))));
        // Logging out and back in with the new password, with result 0, shows that the new
        // password is now the one that logs in.
        assertEquals(0, account.localLogout());
        account.setUserName("ann");
        MTOInteger result = new MTOInteger();
        account.login("Better34", result);
        assertEquals(0, result.value);

        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        // The profile's nickname field fills from the account with the display name given at
        // registration.
        assertTrue(settle(() -> profile.nicknameEdit.getText().toString().equals("Ann")));
    }

    @Test
    public void settingChosenOnSettingsScreenSurvivesRestart() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The sound-effect box starts checked, and one click unchecks it.
        assertTrue(settings.soundEffectCheckBox.isChecked());
        settings.soundEffectCheckBox.performClick();

        // Closing the database and running AppSetup again act as an app restart, so the new screen
        // reads the choice back from storage.
        MTOLocalDB.getInstance().close();
        AppSetup.run(RuntimeEnvironment.getApplication());

        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertFalse(again.soundEffectCheckBox.isChecked());
    }

    private static List<String> dialogTexts() {
        // Collects the texts of the latest dialog, or returns an empty list when there is none or
        // it is not showing, so a check against it stays false until settle sees the dialog.
        List<String> out = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.addAll(Screen.allTexts(dialog.getWindow().getDecorView()));
        }
        return out;
    }
}
