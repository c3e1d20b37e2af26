/*
 * Registers a new account by mobile number and then resets its password, going from the main
 * screen's account tab through the login, registration and reset screens and typing each value
 * into whichever text field carries the matching hint. Verification codes are not read from the
 * screen; they are polled from Screen.storedCode under a key made of the purpose and the number.
 * The engine account is then checked directly: its mobile and name after registration, and a login
 * with the new password that must give 0 after the reset.
 */
package com.quasavo.mtestm.activity;

import static com.quasavo.mtestmcn.Screen.PASSWORD;
import static com.quasavo.mtestmcn.Screen.clickPositive;
import static com.quasavo.mtestmcn.Screen.next;
import static com.quasavo.mtestmcn.Screen.settle;
import static com.quasavo.mtestmcn.Screen.storedCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.quasavo.mtestm.MainActivity;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOAccount;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.viewmodel.RegisterViewModel;
import com.quasavo.mtestm.viewmodel.ResetPasswordViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util3.ViewUtilsBase;

/**
 * The registration and reset forms, opened from the Me tab's login screen, filled by the hints a
 * user reads: each value reaches the engine as what its hint names.
 */
@RunWith(RobolectricTestRunner.class)
public class FormHintsTest {

    @Test
    public void registerByMobileAndResetThePasswordByTheFieldsHints() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_btn_account).performClick();
        // Runs the main looper's pending work so that the tab switch has taken effect before the
        // fragment's list is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView menu = main.accountMainFragment.listView;
        // Clicks each menu row whose adapter item id is 1, whatever its position, so the row is
        // chosen by id and not by where it sits.
        for (int i = 0; i < menu.getCount(); i++) {
            if (menu.getAdapter().getItemId(i) == 1) {
                shadowOf(menu).performItemClick(i);
            }
        }
        LoginActivity login = next(main, LoginActivity.class);
        login.registerLink.performClick();
        RegisterActivity register = next(login, RegisterActivity.class);
        // The register button is clicked before any field is filled; the fills below then assert
        // that fields with these hints exist.
        register.registerButton.performClick();
        fill(register, "Mobile number", "13900000021");
        register.sendCodeText.performClick();
        String code = awaitCode("vc.register.13900000021");
        // Waits for the view model's agreed flag to read false after the code request, and only
        // then types the code and the rest of the form.
        assertTrue(settle(() -> !((RegisterViewModel) register.getViewModel()).agreed));
        fill(register, "Verification code", code);
        fill(register, "Nickname", "Eve");
        fill(register, "Password", PASSWORD);
        fill(register, "Confirm password", PASSWORD);
        register.agreeCheckBox.setChecked(true);
        // This click submits the form; the test then waits for the registration screen to finish
        // before checking the engine account.
        register.sendCodeButton.performClick();
        assertTrue(settle(register::isFinishing));
        MTOAccount account = ViewUtilsBase.getAccount();
        assertEquals("13900000021", account.mobile());
        assertEquals("Eve", account.name());

        // Logs out locally, with 0 asserted, before the reset; the login screen opened earlier is
        // reused for its forgotten-password link.
        assertEquals(0, account.localLogout());
        login.forgetPasswordLink.performClick();
        ResetPasswordActivity reset = next(login, ResetPasswordActivity.class);
        reset.loginButton.performClick();
        fill(reset, "Mobile number", "13900000021");
        reset.sendCodeText.performClick();
        String resetCode = awaitCode("vc.resetpwd.13900000021");
        assertTrue(settle(() -> !((ResetPasswordViewModel) reset.getViewModel()).sent));
        fill(reset, "Verification code", resetCode);
        fill(reset, "New password", "Newer567");
        fill(reset, "Confirm new password", "Newer567");
        reset.submitButton.performClick();
        clickPositive();
        // Logs in through the engine with the mobile number as user name and the new password; a
        // result value of 0 is what the test counts as success.
        account.setUserName("13900000021");
        MTOInteger result = new MTOInteger();
        account.login("Newer567", result);
        assertEquals(0, result.value);
    }

    /** Types the value into every field of the screen whose hint reads so; there is one at least. */
    private static void fill(Activity screen, String hint, String value) {
        // The hint is the assertion message, so a failure names the hint that matched no field.
        assertTrue(hint, fill(screen.findViewById(android.R.id.content), hint, value) > 0);
    }

    /**
     * Walks the view tree depth first, setting the value on each EditText whose hint matches and
     * returning how many were set. String.valueOf turns a missing hint into the text "null", so
     * hintless fields are compared without a null check.
     */
    private static int fill(View view, String hint, String value) {
        int n = 0;
        if (view instanceof EditText && hint.equals(String.valueOf(((EditText) view).getHint()))) {
            ((EditText) view).setText(value);
            n++;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                n += fill(((ViewGroup) view).getChildAt(i), hint, value);
            }
        }
        return n;
    }

    private static String awaitCode(String key) throws InterruptedException {
        // A one-element array holds the code because the lambda cannot assign a local variable;
        // settle retries until storedCode gives a non-null value, and that value is returned.
        String[] found = new String[1];
        assertTrue(settle(() -> (found[0] = storedCode(key)) != null));
        return found[0];
    }
}
