/*
 * Checks account features that need a server reply. Users are registered through Screen, stored
 * preferences that steer the app's start-up are set, and then the screens are driven under
 * Robolectric. Most steps wait with settle until a view model or view shows that the reply has
 * arrived, and several check that an empty reply raises no alert. Small private helpers open
 * another user's profile, click a Me-tab row by its menu id, report whether the latest dialog
 * shows, and find a text view by its text.
 */
package com.quasavo.mtestm.activity;

import static com.quasavo.mtestmcn.Screen.clickPositive;
import static com.quasavo.mtestmcn.Screen.next;
import static com.quasavo.mtestmcn.Screen.register;
import static com.quasavo.mtestmcn.Screen.rowTexts;
import static com.quasavo.mtestmcn.Screen.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quasavo.mtestm.MainActivity;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.feedback.AddFeedbackSessionActivity;
import com.quasavo.mtestm.activity.feedback.AddFeedbackSessionVM;
import com.quasavo.mtestm.activity.feedback.UserFeedbackSessionsActivity;
import com.quasavo.mtestm.activity.feedback.UserFeedbacksActivity;
import com.quasavo.mtestm.common.MTOEditExam;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.viewmodel.FilterExamViewModel;
import com.quasavo.mtestm.viewmodel.PayDetailsViewModel;
import com.quasavo.mtestm.viewmodel.UserHomeViewModel;
import com.quasavo.mtestm.viewmodel.UserProceedsViewModel;
import com.quasavo.mtestm.viewmodel.UserProfileViewModel;
import com.quasavo.mtestmcn.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.data.property.ExamRecord;
import app.data.property.FileHolder;
import app.util3.ViewUtilsBase;

/**
 * The account's jobs that the server answers: the payment and proceeds pages, the remove-ads offer
 * on closing the Home ad, a feedback thread's attached file, another user's profile, and the
 * exams of the user's favourite questions that the server knows.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountServerJobsTest {

    @Test
    public void paymentsAndProceedsPagesListTheUnpaidUsersNoRowsWithoutAnAlert() throws Exception {
        register("Ann", "ann");
        // The paid status was checked within the last 8 hours, so the start makes no daily request.
        MTOPrefs.setCheckUserIsPaidTime(System.currentTimeMillis() / 1000 + 3600);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_btn_account).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Menu id 10 is the row that the next line expects to start the payments page.
        clickMenu(main, 10);
        PayDetailsActivity payments = next(main, PayDetailsActivity.class);
        PayDetailsViewModel paid = (PayDetailsViewModel) payments.getViewModel();
        // Waits until loading has ended and there is no more data to fetch.
        assertTrue(settle(() -> paid.noMoreData && !paid.loading));
        assertEquals(0, paid.details.size());
        // An empty list must show no alert.
        assertFalse(alertShown());

        // The proceeds page is on the Me tab for partners only.
        UserProceedsActivity proceeds = Robolectric.buildActivity(UserProceedsActivity.class).setup().get();
        UserProceedsViewModel earned = (UserProceedsViewModel) proceeds.getViewModel();
        // Uses the same waiting rule as the payments page, for the proceeds list.
        assertTrue(settle(() -> earned.noMoreData && !earned.loading));
        assertEquals(0, earned.proceeds.size());
        // With no proceeds the total reads 0.00, with two decimals.
        assertEquals("0.00", proceeds.totalText.getText().toString());
        assertFalse(alertShown());
    }

    @Test
    public void closingTheHomeAdOffersToRemoveAdsWhenTheServerPromotesIt() throws Exception {
        // What the server sends in its daily answer, as its operator sets it in the stand-in's store.
        Screen.settings("server.watchadpromoenabled", "1");
        // The day's first use was a while ago, so Home shows its ad.
        MTOPrefs.setSplashAdFirstCallTime(System.currentTimeMillis() - 600000L);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup adSlot = main.homeFragment.toolbarContainer;
        // Waits both for the promo flag to be stored from the daily answer and for the × close
        // mark to appear in the Home toolbar container.
        assertTrue(settle(() -> MTOPrefs.getWatchAdPromoEnabled() && textView(adSlot, "\u00d7") != null));

        textView(adSlot, "\u00d7").performClick();

        // The offer is a dialog that holds the btn_vip view.
        assertTrue(settle(() -> alertShown() && ShadowDialog.getLatestDialog().findViewById(R.id.btn_vip) != null));
    }

    @Test
    public void fileAttachedToFeedbackComesBackInTheThreadAndOpensInImport() throws Exception {
        register("Ann", "ann");
        File sheet = new File(ViewUtilsBase.getCacheDirPath(), "Birds.xlsx");
        // The file sits in the app's cache directory, and mkdirs creates its parent if needed.
        sheet.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(sheet)) {
            // Its content, "rows", is compared with the file that comes back at the end.
            out.write("rows".getBytes(StandardCharsets.UTF_8));
        }
        // What Import's "report a problem" starts.
        Intent report = new Intent();
        report.putExtra("ARG_SHOW_MY_FEEDBACKS", true);
        report.putExtra("ARG_FEEDBACK_TYPE", 1);
        report.putExtra("ARG_ATTACHMENT_FILE_PATH", sheet.getAbsolutePath());
        AddFeedbackSessionActivity add = Robolectric.buildActivity(AddFeedbackSessionActivity.class, report).setup().get();
        add.subjectInput.setText("Birds sheet");
        add.descriptionInput.setText("Row 2 is skipped.");
        add.submitButton.performClick();
        // Confirms the dialog that the submit click raises.
        clickPositive();
        // Once the server has stored the feedback, it no longer counts as new.
        assertTrue(settle(() -> !((AddFeedbackSessionVM) add.getViewModel()).feedback.isNewFeedback()));
        // The right bar button leads to the user's own feedback list.
        add.rightBarButton.performClick();
        UserFeedbacksActivity mine = next(add, UserFeedbacksActivity.class);
        assertTrue(settle(() -> rowTexts(mine.listView).contains("Birds sheet")));
        int row = Screen.rowOf(mine.listView, "Birds sheet");
        // Clicks the row by position with no view, which the list's item click accepts.
        mine.listView.performItemClick(null, row, row);

        UserFeedbackSessionsActivity thread = next(mine, UserFeedbackSessionsActivity.class);
        // Waits until the thread shows the attachment by its file name.
        assertTrue(settle(() -> textView(thread.sessionList, "Birds.xlsx") != null));
        View attachment = textView(thread.sessionList, "Birds.xlsx");
        // The click listener may sit on a parent of the name text, so the loop climbs to the first
        // view that has one.
        while (!attachment.hasOnClickListeners()) {
            attachment = (View) attachment.getParent();
        }
        attachment.performClick();
        // The attachment click opens a popup whose content is a list; position 1 is the entry that
        // must start the import screen.
        ListView menu = (ListView) shadowOf(thread.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, 1, 1);

        Intent opened = Screen.started(thread, ImportMainActivity.class);
        // The import screen receives the file wrapped in a FileHolder. The same name and the same
        // bytes show that the attachment came back intact.
        File got = ((FileHolder) opened.getSerializableExtra("ARG_IMPORTED_FILE")).file;
        assertEquals("Birds.xlsx", got.getName());
        assertEquals("rows", new String(Files.readAllBytes(got.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void anotherUsersProfileShowsTheirNameAndTheShareSettingsAsStored() throws Exception {
        // The first user registered is the one whose profile is viewed; the second registration
        // leaves the second user as the viewer.
        String ann = register("Ann", "ann").userId();
        register("Bob", "bob");
        // Stores the hide-shares setting for the first user as true, which must return 0 before
        // the profile opens.
        assertEquals(0, ViewUtilsBase.getContactManager().updateContactHideHisShares(ann, true));

        UserProfileActivity profile = openProfile(ann);
        assertEquals("Ann", profile.nameText.getText().toString());
        assertTrue(profile.marketingCheckBox.isChecked());
        assertFalse(profile.notifyCheckBox.isChecked());
        // Not a contact: the profile offers to add her.
        assertEquals(View.VISIBLE, profile.saveButton.getVisibility());
    }

    @Test
    public void contactsProfileKeepsBothShareSettingsOnceChanged() throws Exception {
        String ann = register("Ann", "ann").userId();
        register("Bob", "bob");
        // Adding the first user as a contact is what makes the button container visible.
        assertEquals(0, ViewUtilsBase.getContactManager().addContact(ViewUtilsBase.getContactManager().getContact(ann)));
        UserProfileActivity profile = openProfile(ann);
        assertEquals(View.VISIBLE, profile.buttonContainer.getVisibility());
        profile.notifyCheckBox.setChecked(true);
        profile.marketingCheckBox.setChecked(true);
        // Back closes the screen, which must keep both settings; settle waits until the screen is
        // finishing.
        profile.onBackPressed();
        assertTrue(settle(profile::isFinishing));

        // A fresh profile screen shows both settings as they were changed.
        UserProfileActivity again = openProfile(ann);
        assertTrue(again.notifyCheckBox.isChecked());
        assertTrue(again.marketingCheckBox.isChecked());
    }

    @Test
    public void favouritesFilterListsThePublishedExamWithTheUsersFavouriteOnItsCloudTab() throws Exception {
        register("Ann", "ann");
        MTOEditExam edit = Screen.newExam("Capitals");
        Screen.addChoice(edit, 1, "The capital of Peru?", new String[]{"Quito", "Lima"}, new int[]{2}, 1);
        Screen.addChoice(edit, 1, "The capital of Chile?", new String[]{"Santiago", "Lima"}, new int[]{1}, 1);
        String examId = Screen.saveExam(edit);
        String serverId = Screen.upload(examId);
        // Marks one question of the local exam as a favourite, so the server record counts 1.
        assertEquals(0, ViewUtilsBase.getExamManager().localSetQuestionFavorited(examId, 1, true));

        // The filter screen opens with ARG_FILTER 2. Its secondary button shows the cloud tab,
        // whose exams load into serverExams.
        FilterExamActivity filter = Robolectric.buildActivity(FilterExamActivity.class, new Intent().putExtra("ARG_FILTER", 2))
                .setup().get();
        filter.secondaryButton.performClick();
        FilterExamViewModel model = (FilterExamViewModel) filter.getViewModel();
        // Waits until exactly one server exam is listed.
        assertTrue(settle(() -> model.serverExams != null && model.serverExams.size() == 1));
        ExamRecord exam = (ExamRecord) model.serverExams.get(0);
        // The record's fields: author holds the server id, version the title, size the questions, duration the favourites.
        assertEquals(serverId, exam.author);
        assertEquals("Capitals", exam.version);
        assertEquals(2, exam.size);
        assertEquals(1, exam.duration);
    }

    @Test
    public void profileCountsTheExamsTheUserPublishedAndSent() throws Exception {
        // The first user registered receives the exam; the second, registered last, publishes and
        // sends it.
        String bob = register("Bob", "bob").userId();
        register("Ann", "ann");
        String serverId = Screen.upload(Screen.saveExam(Screen.newExam("Capitals")));
        assertEquals(0, ViewUtilsBase.getExamManager().sendExam(serverId, "For you", new String[]{bob}));

        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        // Both the published-file count and the sent count read 1; the test waits until the first
        // of them updates.
        assertTrue(settle(() -> profile.fileCountView.getText().toString().equals("1")));
        assertEquals("1", profile.shareCountView.getText().toString());
    }

    /** That user's home page and, from it, their profile, loaded. */
    private static UserProfileActivity openProfile(String userId) throws InterruptedException {
        // Opens the user's home page by id and waits until its user has loaded. It then goes
        // through the followers row to the profile and waits until loading ends and a name shows.
        Intent user = new Intent();
        user.putExtra("ARG_USER_ID", userId);
        UserHomeActivity home = Robolectric.buildActivity(UserHomeActivity.class, user).setup().get();
        assertTrue(settle(() -> ((UserHomeViewModel) home.getViewModel()).user != null));
        home.followersRow.performClick();
        UserProfileActivity profile = next(home, UserProfileActivity.class);
        UserProfileViewModel model = (UserProfileViewModel) profile.getViewModel();
        assertTrue(settle(() -> !model.loading && !profile.nameText.getText().toString().isEmpty()));
        return profile;
    }

    /** Clicks the Me-tab menu row of that menu id. */
    private static void clickMenu(MainActivity main, int menuId) {
        // Rows are matched by adapter item id rather than by position, so the menu's order does
        // not matter; if none matches, an AssertionError names the id.
        ListView list = main.accountMainFragment.listView;
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getAdapter().getItemId(i) == menuId) {
                shadowOf(list).performItemClick(i);
                return;
            }
        }
        throw new AssertionError("no menu row " + menuId);
    }

    /** Whether the latest dialog shows. */
    private static boolean alertShown() {
        // Only the latest dialog is considered, so an earlier dialog that is still showing is not
        // seen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    /** The first text view under root, as laid out, that shows that text; or null. */
    private static TextView textView(View root, String text) {
        // Searches depth first: the root is checked before its children, the children in index
        // order, and only a text equal to the whole string matches.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = textView(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
