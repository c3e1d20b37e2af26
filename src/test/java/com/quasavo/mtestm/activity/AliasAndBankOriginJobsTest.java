/*
 * Drives three user paths through the app's screens with Robolectric. Each test registers users
 * with Screen, clicks views, and builds the next activity from the intent the previous one
 * started. It asserts on text, visibility and view-model fields once the Screen.settle conditions
 * hold. The profile test saves an alias through a dialog and reads it back on a new profile screen
 * built from the same intent. The bank tests open the first category tile's answer sheet, locate
 * page views through pageView, and check through optionA which drawable backs option A's button.
 */
package com.quasavo.mtestm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quasavo.mtestm.MainActivity;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.answersheetv2.MTOUDBAnswerQuestionActivity;
import com.quasavo.mtestm.activity.udb.UDBHomeActivity;
import com.quasavo.mtestm.common.MTOContactManager;
import com.quasavo.mtestm.viewmodel.UserHomeViewModel;
import com.quasavo.mtestm.viewmodel.UserProfileViewModel;
import com.quasavo.mtestm.viewmodel.udb.UDBHomeViewModel;
import com.quasavo.mtestmcn.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import answersheet.AnswerQuestionActivity;
import answersheet.BaseAnswerSheetFragment;
import answersheet.QuestionPagerAdapter;
import app.answersheet.view.QuestionDetailView;
import app.answersheet.view.QuestionInfoView;
import app.answersheet.view.QuestionView;
import app.media.LabelView;
import app.util3.ViewUtilsBase;
import dialog.AppDialog;

/**
 * A contact's alias typed on his profile, a question bank's question naming the exam
 * it was taken from, and View correct on the bank's sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class AliasAndBankOriginJobsTest {

    @Test
    public void aliasTypedOnAFollowedContactsProfileShowsThereAfterReopening() throws Exception {
        String ann = Screen.register("Ann", "ann").userId();
        Screen.register("Bob", "bob");
        MTOContactManager contacts = ViewUtilsBase.getContactManager();
        // Both calls are asserted to return 0, so Ann is a contact and followed before any screen
        // opens, and the follows list is expected to list her.
        assertEquals(0, contacts.addContact(contacts.getContact(ann)));
        assertEquals(0, ViewUtilsBase.getAccount().followUser(ann));

        // Me ▸ avatar ▸ Following ▸ Ann ▸ profile
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_btn_account).performClick();
        // Idling the main looper runs the tasks the tab click posted, so the account fragment's
        // views exist before the avatar is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        main.accountMainFragment.avatarView.performClick();
        UserHomeActivity own = Screen.next(main, UserHomeActivity.class);
        own.followersText.performClick();
        UserFollowsActivity follows = Screen.next(own, UserFollowsActivity.class);
        assertTrue(Screen.settle(() -> Screen.rowTexts(follows.listView).contains("Ann")));
        // The row index is looked up by its text, so the click lands on Ann wherever she sits in
        // the list.
        follows.listView.performItemClick(null, Screen.rowOf(follows.listView, "Ann"), 0);
        UserHomeActivity home = Screen.next(follows, UserHomeActivity.class);
        // The profile row is tapped only after the view model has loaded the user.
        assertTrue(Screen.settle(() -> ((UserHomeViewModel) home.getViewModel()).user != null));
        home.followersRow.performClick();
        // The started intent is kept so the profile can be opened a second time for the same user.
        Intent profileIntent = Screen.started(home, UserProfileActivity.class);
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, profileIntent).setup().get();
        assertTrue(Screen.settle(() -> !((UserProfileViewModel) profile.getViewModel()).loading));

        // the name row ▸ type the alias ▸ Confirm, then back saves it
        profile.phoneRow.performClick();
        AppDialog dialog = (AppDialog) ShadowDialog.getLatestDialog();
        // The first EditText in the dialog's decor view takes the alias.
        Screen.find(dialog.getWindow().getDecorView(), EditText.class).setText("Hal the Tutor");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        profile.onBackPressed();
        // The profile must have finished before it is reopened, so the save triggered by back has
        // run.
        assertTrue(Screen.settle(profile::isFinishing));

        // A fresh activity from the same intent must read the alias back rather than reuse the
        // first screen's state.
        UserProfileActivity again = Screen.start(UserProfileActivity.class, profileIntent,
                a -> !((UserProfileViewModel) a.getViewModel()).loading);
        assertEquals("Hal the Tutor", again.addressText.getText().toString());
    }

    @Test
    public void bankQuestionsPageNamesTheExamItWasTakenFromAndOpensIt() throws Exception {
        Screen.register("Ann", "ann");
        // Two questions are saved locally, then uploaded; the server id returned is what the exam
        // link must carry later.
        String examId = LocalExamJobsTest.saveExam("Planets", "Largest planet?", "Smallest planet?");
        String serverId = Screen.upload(examId);
        for (int no : ViewUtilsBase.getExamManager().localGetExamQuestionNoes(examId, null)) {
            // Each question number of the exam is put into the bank, and each call is asserted to
            // return 0.
            assertEquals(0, ViewUtilsBase.getExamManager().udbCreateQuestion(examId, no, 0, 1));
        }

        // Question bank ▸ the whole bank's sheet ▸ View correct on the first question: its page
        // names the exam at once.
        UDBHomeActivity bank = Screen.start(UDBHomeActivity.class, new Intent(), h -> ((UDBHomeViewModel) h.getViewModel()).fullCategory != null);
        bank.categoryGrid.performItemClick(null, 0, 0);
        MTOUDBAnswerQuestionActivity sheet = Screen.start(MTOUDBAnswerQuestionActivity.class, shadowOf(bank).getNextStartedActivityForResult().intent);
        assertTrue(Screen.settle(() -> pageView(sheet, QuestionInfoView.class) != null));
        // Tapping the label in the kind-9 detail view is the View correct action this test relies
        // on.
        Screen.find(pageView(sheet, QuestionDetailView.class, 9), LabelView.class).performClick();

        // The info view may appear before its examLink is set, so both are waited for.
        assertTrue(Screen.settle(() -> pageView(sheet, QuestionInfoView.class) != null && pageView(sheet, QuestionInfoView.class).examLink != null));
        TextView examLink = pageView(sheet, QuestionInfoView.class).examLink;
        assertEquals(View.VISIBLE, examLink.getVisibility());
        assertTrue(examLink.getText().toString(), examLink.getText().toString().contains("Planets"));
        examLink.performClick();
        // The link opens the server exam detail with the id that Screen.upload returned.
        assertEquals(serverId, Screen.started(sheet, ServerExamDetailActivity.class).getStringExtra("ARG_SERVER_ID"));
    }

    /** Question bank ▸ the first tile's sheet ▸ View correct: the page turns option A green and the label to Hide correct at once; a second tap undoes both. */
    @Test
    public void viewCorrectOnTheBanksSheetShowsTheAnswerOnItsPageAndASecondTapHidesIt() throws Exception {
        Screen.register("Ann", "ann");
        LocalExamJobsTest.bank("Largest planet?");
        UDBHomeActivity bank = Screen.start(UDBHomeActivity.class, new Intent(), h -> ((UDBHomeViewModel) h.getViewModel()).fullCategory != null);
        bank.categoryGrid.performItemClick(null, 0, 0);
        MTOUDBAnswerQuestionActivity sheet = Screen.start(MTOUDBAnswerQuestionActivity.class, shadowOf(bank).getNextStartedActivityForResult().intent);
        assertTrue(Screen.settle(() -> pageView(sheet, QuestionDetailView.class, 9) != null));
        QuestionDetailView bar = pageView(sheet, QuestionDetailView.class, 9);

        Screen.find(bar, LabelView.class).performClick();
        // allTexts yields a list whose toString brackets its items, so one label text reads as
        // "[Hide correct]".
        assertEquals("[Hide correct]", Screen.allTexts(bar).toString());
        // Option A is the answer, so showing the correct answer switches its background to the
        // green drawable; the second tap brings back the gray one.
        assertEquals(R.drawable.ans_share_bk_full_green, optionA(sheet));
        Screen.find(bar, LabelView.class).performClick();
        assertEquals("[View correct]", Screen.allTexts(bar).toString());
        assertEquals(R.drawable.ans_share_bk_full_gray, optionA(sheet));
    }

    /** The drawable behind option A's button on the sheet's first page. */
    static int optionA(AnswerQuestionActivity sheet) {
        // Robolectric's drawable shadow reports the resource id the background was created from,
        // which the test compares with R.drawable values.
        return shadowOf(((View) Screen.choiceView(sheet, 0).optionButtons.get(0)).getBackground()).getCreatedFromResId();
    }

    /** The first view of that class (and, for a detail view, of that kind) on the sheet's first page, or null. */
    private static <T extends QuestionView> T pageView(MTOUDBAnswerQuestionActivity sheet, Class<T> type, int... kind) {
        // Only the adapter's first fragment, the sheet's first page, is searched.
        BaseAnswerSheetFragment<?> fragment = (BaseAnswerSheetFragment<?>) ((QuestionPagerAdapter) sheet.pager.getAdapter()).fragments.get(0);
        // A null fragment or view list ends the loop and yields null, so a Screen.settle check
        // calling this can keep waiting.
        for (int i = 0; fragment != null && fragment.questionViews != null && i < fragment.questionViews.size(); i++) {
            QuestionView view = fragment.questionViews.get(i);
            // With no kind given, any view of the type matches; with a kind, the view's viewType
            // must equal it.
            if (type.isInstance(view) && (kind.length == 0 || ((QuestionDetailView) view).viewType == kind[0])) {
                return type.cast(view);
            }
        }
        return null;
    }
}
