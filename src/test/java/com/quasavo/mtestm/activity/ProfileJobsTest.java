/*
 * Walks account, profile, settings, VIP and feedback flows under Robolectric. Each test starts on
 * the screen a user would start on, fills its inputs and confirms its alerts with clickPositive.
 * It then checks the outcome on the MTOAccount, MTOPrefs, the exam or contact manager, or the next
 * screen. Screen.settle polls a condition until it holds, and most steps wait on a view-model flag
 * or a shown window before the next click. Verification codes are read back from storage by
 * awaitCode. The private helpers open the Me tab, click its menu by item id, reach screens through
 * a profile row and search every shown window for text.
 */
package com.quasavo.mtestm.activity;

import static com.quasavo.mtestmcn.Screen.PASSWORD;
import static com.quasavo.mtestmcn.Screen.clickPositive;
import static com.quasavo.mtestmcn.Screen.next;
import static com.quasavo.mtestmcn.Screen.register;
import static com.quasavo.mtestmcn.Screen.registerWithMobile;
import static com.quasavo.mtestmcn.Screen.settle;
import static com.quasavo.mtestmcn.Screen.storedCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.MainActivity;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.ServerIdDispatchTask;
import com.quasavo.mtestm.activity.feedback.AddFeedbackSessionActivity;
import com.quasavo.mtestm.activity.feedback.AddFeedbackSessionVM;
import com.quasavo.mtestm.activity.feedback.UserFeedbackSessionsActivity;
import com.quasavo.mtestm.activity.feedback.UserFeedbacksActivity;
import com.quasavo.mtestm.activity.useric.UserICBasicActivity;
import com.quasavo.mtestm.activity.useric.UserICMainActivity;
import com.quasavo.mtestm.common.MTOAccount;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.viewmodel.ChangeMobileViewModel;
import com.quasavo.mtestm.viewmodel.OrgDetailViewModel;
import com.quasavo.mtestm.viewmodel.PayDetailsViewModel;
import com.quasavo.mtestm.viewmodel.PayVIPUserViewModel;
import com.quasavo.mtestm.viewmodel.ResetPasswordViewModel;
import com.quasavo.mtestm.viewmodel.SettingsViewModel;
import com.quasavo.mtestm.viewmodel.UserHomeViewModel;
import com.quasavo.mtestm.viewmodel.UserProfileViewModel;
import com.quasavo.mtestm.viewmodel.VerifyMobileViewModel;
import com.quasavo.mtestmcn.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.function.Function;

import app.util3.ViewUtilsBase;

/**
 * The account, profile, settings, VIP and feedback jobs, each from the screen its chain starts on.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    @Test
    public void logOutFromTheMeTabMenu() throws Exception {
        // register returns the signed-in account, which is kept so the test can check afterwards
        // that it is no longer valid.
        MTOAccount account = register("Ann", "ann");
        MainActivity main = meTab();
        // clickMenu finds the row whose adapter item id is 9, not the row at position 9;
        // clickPositive then confirms the alert that follows.
        clickMenu(main, 9);
        clickPositive();
        assertTrue(settle(() -> !account.isValid()));
    }

    @Test
    public void resetForgottenPasswordWithACodeSentToTheMobile() throws Exception {
        // After registering with a mobile number the account logs out locally (0 means success),
        // so the reset runs signed out.
        MTOAccount account = registerWithMobile("Bob", "13900000007");
        assertEquals(0, account.localLogout());
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        reset.loginButton.performClick();
        reset.codeInput.setText("13900000007");
        reset.sendCodeText.performClick();
        // awaitCode polls the stored code under a key built from the purpose and the number; the
        // sent flag is then awaited to clear before the form is filled.
        String code = awaitCode("vc.resetpwd.13900000007");
        assertTrue(settle(() -> !((ResetPasswordViewModel) reset.getViewModel()).sent));
        reset.passwordInput.setText(code);
        reset.passwordConfirmInput.setText("Newer567");
        reset.phoneInput.setText("Newer567");
        reset.submitButton.performClick();
        clickPositive();
        // Logging in with the mobile number as user name and the new password must give result 0,
        // which shows the reset took effect.
        account.setUserName("13900000007");
        MTOInteger result = new MTOInteger();
        account.login("Newer567", result);
        assertEquals(0, result.value);
    }

    @Test
    public void bindAMobileNumberFromTheProfile() throws Exception {
        MTOAccount account = register("Cy", "cy");
        // fromProfile opens the profile and follows its mobile row to the change screen.
        ChangeMobileActivity change = fromProfile(p -> p.mobileRow, ChangeMobileActivity.class);
        change.mobileInput.setText("13900000008");
        change.sendCodeView.performClick();
        change.codeInput.setText(awaitCode("vc.linkmobile.13900000008"));
        // The code is entered first and codeSent must clear before the account password confirms
        // the binding; account.mobile() then returns the new number.
        assertTrue(settle(() -> !((ChangeMobileViewModel) change.getViewModel()).codeSent));
        change.passwordInput.setText(PASSWORD);
        change.submitButton.performClick();
        clickPositive();
        assertEquals("13900000008", account.mobile());
    }

    @Test
    public void bindAnEmailAddressFromTheProfile() throws Exception {
        MTOAccount account = register("Di", "di");
        ChangeEmailActivity change = fromProfile(p -> p.emailRow, ChangeEmailActivity.class);
        change.emailInput.setText("di@example.org");
        change.passwordInput.setText(PASSWORD);
        change.submitButton.performClick();
        // After confirming, the account reports the new address directly; no settle is used here.
        clickPositive();
        assertEquals("di@example.org", account.emailAddress());
    }

    @Test
    public void deactivateTheAccountFromTheProfile() throws Exception {
        MTOAccount account = register("Ed", "ed");
        // On this profile, signOutView is the row that leads to the deactivation screen.
        DeactivateAccountActivity deactivate = fromProfile(p -> p.signOutView, DeactivateAccountActivity.class);
        deactivate.passwordInput.setText(PASSWORD);
        deactivate.deactivateButton.performClick();
        clickPositive();
        // Once deactivation is confirmed the account is invalid, and a fresh login with the same
        // user name and password must fail with a non-zero result.
        assertTrue(settle(() -> !account.isValid()));
        account.setUserName("ed");
        MTOInteger result = new MTOInteger();
        account.login(PASSWORD, result);
        assertTrue(result.value != 0);
    }

    @Test
    public void idVerificationFormOpensFromTheProfile() throws Exception {
        register("Gus", "gus");
        UserIDVerifyActivity verify = fromProfile(p -> p.idVerifyRow, UserIDVerifyActivity.class);
        // Both identity inputs must be shown as soon as the form opens.
        assertTrue(verify.idNumberInput.isShown());
        assertTrue(verify.nameInput.isShown());
    }

    @Test
    public void meTabShowsTheAccountAndOffersVip() throws Exception {
        register("Fay", "fay");
        MainActivity main = meTab();
        // The fragment fills its user text after setup, so the name is awaited rather than read at
        // once.
        assertTrue(settle(() -> main.accountMainFragment.userText.getText().toString().contains("Fay")));
        assertTrue(main.accountMainFragment.vipButton.isShown());
    }

    @Test
    public void buyingVipFromTheMeTabEndsUnpaid() throws Exception {
        register("Gus", "gus");
        MainActivity main = meTab();
        main.accountMainFragment.vipButton.performClick();
        PayVIPUserActivity pay = next(main, PayVIPUserActivity.class);
        // Waits until the view model holds a selected package id, then agrees to the terms before
        // buying.
        assertTrue(settle(() -> ((PayVIPUserViewModel) pay.getViewModel()).selectedPackageId.length() > 0));
        pay.agreeCheckBox.setChecked(true);
        pay.buyButton.performClick();
        // Alipay answers unpaid: the page says the purchase did not go through.
        String unpaid = pay.getString(2131821562);
        assertTrue(Screen.settle(() -> dialogShows(unpaid)));
        assertFalse(MTOPrefs.getUserIsPaid());
    }

    @Test
    public void aboutScreenFromTheMeTabMenu() throws Exception {
        MainActivity main = meTab();
        // Menu item id 3 is expected to start AboutActivity, whose version text must not be empty.
        clickMenu(main, 3);
        AboutActivity about = next(main, AboutActivity.class);
        assertTrue(about.versionText.getText().length() > 0);
    }

    @Test
    public void ownHomePageFromTheMeTabAvatar() throws Exception {
        register("Hal", "hal");
        MainActivity main = meTab();
        main.accountMainFragment.avatarView.performClick();
        UserHomeActivity home = next(main, UserHomeActivity.class);
        // The avatar opens the signed-in user's own home page, whose name text is awaited until it
        // holds the name.
        assertTrue(settle(() -> home.nameText.getText().toString().contains("Hal")));
    }

    @Test
    public void systemNoticeFromTheMeTabBellOpensAndIsMarkedRead() throws Exception {
        register("Ida", "ida");
        // A notice the server's operator keeps in the stand-in's store.
        Screen.settings("server.notice.n1.title", "Exams moved", "server.notice.n1.body", "Find them under Home.");
        MainActivity main = meTab();
        main.accountMainFragment.noticesView.performClick();
        UserNoticesActivity notices = next(main, UserNoticesActivity.class);
        assertTrue(settle(() -> Screen.rowTexts(notices.listView).contains("Exams moved")));
        // Opening the first row shows its detail. Fetching the first page (offset 0, up to 20)
        // afterwards must report that notice read and an unread count of 0.
        shadowOf(notices.listView).performItemClick(0);
        UserNoticeDetailActivity detail = next(notices, UserNoticeDetailActivity.class);
        assertEquals("Exams moved", detail.titleView.getText().toString());
        // Read, as the server now answers too.
        MTOInteger unread = new MTOInteger();
        assertTrue(ViewUtilsBase.getExamManager().getUserNotices(0, 20, unread)[0].isRead());
        assertEquals(0, unread.value);
    }

    @Test
    public void signedOutMeTabOpensLoginWhoseLinksOpenRegisterAndReset() throws Exception {
        // No account is registered first, so the Me tab shows its signed-out menu.
        MainActivity main = meTab();
        // The short menu: login, a separator, settings and about.
        assertEquals(4, main.accountMainFragment.adapter.getCount());
        // Item id 1 is expected to start LoginActivity.
        clickMenu(main, 1);
        LoginActivity login = next(main, LoginActivity.class);
        login.registerLink.performClick();
        // Screen.started checks that login fired an intent for that screen; login stays open, so
        // the second link is clicked on the same screen.
        Screen.started(login, RegisterActivity.class);
        login.forgetPasswordLink.performClick();
        Screen.started(login, ResetPasswordActivity.class);
    }

    @Test
    public void weChatCodeIsRefusedOnLoginAndOnLinkingAMobile() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The code WeChat hands back reaches the login screen through the app's bus.
        AppRegistry.mainHandler.post(new ServerIdDispatchTask(AppRegistry.getInstance(), "wx-code", 1));
        String refused = "The WeChat authorisation code is not valid.";
        assertTrue(settle(() -> dialogShows(refused)));
        // The first alert is dismissed so that the next dialogShows check can only match the link
        // screen's own alert.
        ShadowDialog.getLatestDialog().dismiss();
        Intent code = new Intent();
        code.putExtra("ARG_WEIXIN_CODE", "wx-code");
        // The same code goes to the link screen as ARG_WEIXIN_CODE, and bind_mobile submits it
        // with a number and a code.
        WeiXinLinkMobileActivity link = Robolectric.buildActivity(WeiXinLinkMobileActivity.class, code).setup().get();
        link.mobileInput.setText("13900000010");
        link.codeInput.setText("123456");
        link.findViewById(R.id.bind_mobile).performClick();
        assertTrue(settle(() -> dialogShows(refused)));
        // Neither screen finishes and no account becomes valid after either refusal.
        assertFalse(login.isFinishing() || link.isFinishing() || ViewUtilsBase.getAccount().isValid());
    }

    @Test
    public void organisationPageShowsWhatTheEngineAnswers() throws Exception {
        // Screen.start launches the page and waits until its view model's loaded flag is false.
        OrgDetailActivity page = Screen.start(OrgDetailActivity.class, new Intent(),
                p -> !((OrgDetailViewModel) p.getViewModel()).loaded);
        // The name shown must equal the name that the exam manager's getTeacherOrg returns.
        assertEquals(ViewUtilsBase.getExamManager().getTeacherOrg().name(), page.nameView.getText().toString());
        assertTrue(page.detailView.isShown());
    }

    @Test
    public void testProtectionPasswordSetFromSettings() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The current protected password is read first because the second alert asks for it.
        String old = MTOPrefs.getTestProtectedPassword();
        settings.testProtectedCheckBox.performClick();
        // The first alert shows the current password, the second asks for it.
        clickPositive();
        // The second alert is recognised by holding an EditText, which receives the current
        // password.
        assertTrue(settle(() -> ShadowDialog.getLatestDialog().isShowing()
                && Screen.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class) != null));
        Screen.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).setText(old);
        clickPositive();
        // Once confirmed, testProtectedRow becomes shown and opens the change screen.
        assertTrue(settle(() -> settings.testProtectedRow.isShown()));
        settings.testProtectedRow.performClick();
        ChangeProtectedPwdActivity change = next(settings, ChangeProtectedPwdActivity.class);
        change.oldPwdInput.setText(old);
        change.newPwdInput.setText("2468");
        change.confirmPwdInput.setText("2468");
        change.submitButton.performClick();
        // Submitting finishes the screen at once, with no settle, and the new password is then
        // stored in prefs.
        assertTrue(change.isFinishing());
        assertEquals("2468", MTOPrefs.getTestProtectedPassword());
    }

    @Test
    public void purchaseHistoryFromTheMeTabMenu() throws Exception {
        register("Jo", "jo");
        MainActivity main = meTab();
        // Menu item id 10 is expected to start PayDetailsActivity.
        clickMenu(main, 10);
        PayDetailsActivity details = next(main, PayDetailsActivity.class);
        // Every payment under the stand-in ends unpaid, so no purchase is listed.
        assertTrue(settle(() -> ((PayDetailsViewModel) details.getViewModel()).noMoreData));
        assertEquals(0, details.adapter.getCount());
    }

    @Test
    public void systemPermissionExplainedFromSettings() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.themeRow.performClick();
        CNSystemPermissionsActivity permissions = next(settings, CNSystemPermissionsActivity.class);
        // The list must hold at least one permission so that its first row can be opened.
        assertTrue(permissions.permissionList.getCount() > 0);
        shadowOf(permissions.permissionList).performItemClick(0);
        CNSystemPermissionDetailActivity detail = next(permissions, CNSystemPermissionDetailActivity.class);
        assertTrue(detail.nameText.getText().length() > 0);
    }

    @Test
    public void personalInformationCollectedFromSettings() throws Exception {
        register("Kim", "kim");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // On this settings screen firstProOnlyRow leads to UserICMainActivity, and its first row
        // opens the basic-information list.
        settings.firstProOnlyRow.performClick();
        UserICMainActivity main = next(settings, UserICMainActivity.class);
        shadowOf(main.listView).performItemClick(0);
        UserICBasicActivity basic = next(main, UserICBasicActivity.class);
        // The nickname is the one item collected so far.
        assertTrue(Screen.rowTexts(basic.listView).contains("收集1条"));
    }

    @Test
    public void privacyPolicyFromSettings() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.languageRow.performClick();
        WebViewActivity page = next(settings, WebViewActivity.class);
        WebView web = page.findViewById(R.id.web_view);
        // Only the path of the loaded URL is checked, through the WebView's shadow.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/privacy"));
    }

    @Test
    public void replyInAFeedbackConversation() throws Exception {
        register("Lu", "lu");
        Intent write = new Intent();
        // With ARG_SHOW_MY_FEEDBACKS set, the right bar button used below opens
        // UserFeedbacksActivity.
        write.putExtra("ARG_SHOW_MY_FEEDBACKS", true);
        AddFeedbackSessionActivity add = Robolectric.buildActivity(
                AddFeedbackSessionActivity.class, write).setup().get();
        add.subjectInput.setText("Scores look wrong");
        add.descriptionInput.setText("Question 2 scores zero.");
        add.submitButton.performClick();
        clickPositive();
        // The feedback counts as saved once its isNewFeedback turns false.
        assertTrue(settle(() -> !((AddFeedbackSessionVM) add.getViewModel()).feedback.isNewFeedback()));
        add.rightBarButton.performClick();
        UserFeedbacksActivity mine = next(add, UserFeedbacksActivity.class);
        assertTrue(settle(() -> mine.listView.getCount() > 0));
        shadowOf(mine.listView).performItemClick(0);
        UserFeedbackSessionsActivity thread = next(mine, UserFeedbackSessionsActivity.class);
        assertTrue(settle(() -> Screen.rowTexts(thread.sessionList).contains("Question 2 scores zero.")));
        thread.headerView.performClick();
        // headerView opens statusPanel's popup; the row at pendingSessionIndex is expected to
        // start the reply screen.
        shadowOf((ListView) thread.statusPanel.popup.getContentView()).performItemClick(thread.pendingSessionIndex);
        AddFeedbackSessionActivity reply = next(thread, AddFeedbackSessionActivity.class);
        reply.descriptionInput.setText("It happens on every exam.");
        reply.submitButton.performClick();
        clickPositive();
        // Sent: the thank-you alert shows and the conversation lists the reply.
        assertTrue(settle(() -> dialogShows(reply.getString(2131821846))));
        // The conversation screen still exists under the reply and is polled until its list holds
        // the reply text.
        assertTrue(settle(() -> Screen.rowTexts(thread.sessionList).contains("It happens on every exam.")));
    }

    @Test
    public void verifyTheAccountsMobileWithACode() throws Exception {
        MTOAccount account = registerWithMobile("Max", "13900000009");
        // An empty Intent is enough: the screen shows the signed-in account's mobile, which must
        // end with the registered number.
        VerifyMobileActivity verify = Robolectric.buildActivity(VerifyMobileActivity.class, new Intent()).setup().get();
        assertTrue(verify.mobileView.getText().toString().endsWith("13900000009"));
        verify.sendCodeView.performClick();
        String code = awaitCode("vc.verifymobile.13900000009");
        assertTrue(settle(() -> !((VerifyMobileViewModel) verify.getViewModel()).verifying));
        verify.codeInput.setText(code);
        verify.submitButton.performClick();
        // A successful check finishes the screen, after which the account reports its mobile as
        // verified.
        assertTrue(settle(verify::isFinishing));
        assertTrue(account.mobileVerified());
    }

    @Test
    public void clearCachedFilesFromSettings() throws Exception {
        register("Ned", "ned");
        // A file put in the cache directory beforehand must be gone once subscriptionRow's clear
        // is confirmed and isSyncing has cleared.
        File cached = new File(ViewUtilsBase.getCacheDirPath(), "page.tmp");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.subscriptionRow.performClick();
        clickPositive();
        assertTrue(settle(() -> !cached.exists() && !((SettingsViewModel) settings.getViewModel()).isSyncing));
    }

    @Test
    public void settingsLeftWhileTheDataIsRepairedCloseCleanly() throws Exception {
        // The controller is kept so the screen can be paused, stopped and destroyed while the
        // repair confirmed below still runs.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        // The view model is captured before the screen is destroyed, because its isCheckingCache
        // flag is polled afterwards and must still clear.
        SettingsViewModel model = (SettingsViewModel) controller.get().getViewModel();
        controller.get().aboutRow.performClick();
        clickPositive();
        // The user leaves the screen before the repair ends.
        controller.get().finish();
        controller.pause().stop().destroy();
        assertTrue(settle(() -> !model.isCheckingCache));
    }

    @Test
    public void followAnAuthorAndSeeThemAmongFollows() throws Exception {
        // The first user's id is kept. The second registration signs in that second user, so the
        // home page opened is another user's.
        String ann = register("Ann", "ann").userId();
        register("Bob", "bob");
        Intent author = new Intent();
        author.putExtra("ARG_USER_ID", ann);
        UserHomeActivity home = Robolectric.buildActivity(UserHomeActivity.class, author).setup().get();
        UserHomeViewModel model = (UserHomeViewModel) home.getViewModel();
        assertTrue(settle(() -> model.user != null && !model.loading));
        home.orderText.performClick();
        // orderText is the control clicked to follow; the test waits until the reloaded user
        // reports isMyFollow and loading has ended.
        assertTrue(settle(() -> model.user.isMyFollow() && !model.loading));

        MainActivity main = meTab();
        main.accountMainFragment.avatarView.performClick();
        UserHomeActivity own = next(main, UserHomeActivity.class);
        // On the signed-in user's own page, followersText opens the follows list, which must name
        // the followed user.
        own.followersText.performClick();
        UserFollowsActivity follows = next(own, UserFollowsActivity.class);
        assertTrue(settle(() -> Screen.rowTexts(follows.listView).contains("Ann")));
    }

    @Test
    public void sharingPreferencesForAnotherUserFromTheirHomePage() throws Exception {
        String ann = register("Ann", "ann").userId();
        register("Bob", "bob");
        Intent author = new Intent();
        author.putExtra("ARG_USER_ID", ann);
        UserHomeActivity home = Robolectric.buildActivity(UserHomeActivity.class, author).setup().get();
        assertTrue(settle(() -> ((UserHomeViewModel) home.getViewModel()).user != null));
        // followersRow on another user's home page leads to that user's profile screen.
        home.followersRow.performClick();
        UserProfileActivity profile = next(home, UserProfileActivity.class);
        UserProfileViewModel model = (UserProfileViewModel) profile.getViewModel();
        assertTrue(settle(() -> !model.loading));
        // Ann becomes one of Bob's contacts; then Bob hides her shares.
        profile.saveButton.performClick();
        assertTrue(settle(() -> !model.loading));
        // Checking marketingCheckBox and then leaving with back stores the hide-shares setting,
        // which the contact manager reports as 1 for that user id.
        profile.marketingCheckBox.setChecked(true);
        profile.onBackPressed();
        assertTrue(settle(profile::isFinishing));
        MTOInteger hidden = new MTOInteger();
        ViewUtilsBase.getContactManager().getContactHideHisShares(ann, hidden);
        assertEquals(1, hidden.value);
    }

    @Test
    public void registerACompanyAdministrator() throws Exception {
        RegisterCompanyActivity register = Robolectric.buildActivity(RegisterCompanyActivity.class).setup().get();
        // Step 0 form: company short name, user name, password twice, full company name, seats.
        register.emailInput.setText("Acme");
        register.nameInput.setText("acme-admin");
        register.companyInput.setText(PASSWORD);
        register.phoneInput.setText(PASSWORD);
        register.companyNameInput.setText("Acme Training Ltd");
        register.contactInput.setText("50");
        register.agreeCheckBox.setChecked(true);
        register.sendCodeButton.performClick();
        // Submitting shows the registerauth string formatted with the user name; the signed-in
        // account then holds that name and exactly one company.
        assertTrue(settle(() -> dialogShows(String.format(register.getString(R.string.registerauth), "acme-admin"))));
        MTOAccount account = ViewUtilsBase.getAccount();
        assertEquals("acme-admin", account.userName());
        assertEquals(1, account.getCompanies().length);
    }

    /**
     * Builds the main screen, taps the account tab and runs pending main-looper tasks so the Me
     * fragment is ready before callers touch it.
     */
    private static MainActivity meTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_btn_account).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Clicks the Me-tab menu row of that menu id (the rows' labels are alike placeholders). */
    private static void clickMenu(MainActivity main, int menuId) {
        // Scans positions from 0 to count-1 and clicks the first row whose item id equals menuId;
        // if none matches, the AssertionError names the id.
        ListView list = main.accountMainFragment.listView;
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getAdapter().getItemId(i) == menuId) {
                shadowOf(list).performItemClick(i);
                return;
            }
        }
        throw new AssertionError("no menu row " + menuId);
    }

    /** Opens the profile and, through that row of it, the next screen. */
    private static <T extends Activity> T fromProfile(Function<MyProfileActivity, View> row, Class<T> screen) throws InterruptedException {
        // Each call builds a new profile screen; the selector picks the row, and next returns the
        // screen that click started as the requested type.
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        row.apply(profile).performClick();
        return next(profile, screen);
    }

    /** Whether a shown window (a dialog among them) shows that text. */
    private static boolean dialogShows(String text) {
        // Every root window is checked, not only dialogs, but only shown ones, so a dismissed
        // alert cannot match.
        for (View root : Screen.windows()) {
            if (root.isShown() && Screen.visibleTexts(root).contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static String awaitCode(String key) throws InterruptedException {
        // The one-slot array lets the lambda keep the last value read; settle repeats storedCode
        // until it is non-null, and that code is returned.
        String[] code = new String[1];
        assertTrue(settle(() -> (code[0] = storedCode(key)) != null));
        return code[0];
    }
}
