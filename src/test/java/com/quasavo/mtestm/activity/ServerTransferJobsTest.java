/*
 * Exercises public-question notes and favourites, exam and level updates, removing a homework and
 * clearing scores, mostly through the screens on Robolectric. Static helpers build the fixtures:
 * fjords and levelExam save local exams, and homeworkForBob sets up a group, a member and a
 * homework through engine calls before any screen opens. searchedSheet stores the tapped row in
 * the static hit, which toolbar and the tests then use as the sheet's page and the public
 * question's index, so each such read follows whichever search ran last. Users switch by register
 * and login, and that decides whose data each check reads.
 */
package com.quasavo.mtestm.activity;

import static com.quasavo.mtestmcn.Screen.clickPositive;
import static com.quasavo.mtestmcn.Screen.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.answersheetv2.MTOHWAnswerQuestionActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOPQAnswerQuestionActivity;
import com.quasavo.mtestm.activity.levelexam.LEUpdateOneLevelActivity;
import com.quasavo.mtestm.common.MTOEditExam;
import com.quasavo.mtestm.common.MTOImportExamTask;
import com.quasavo.mtestm.common.MTOLocalDB;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.common.MTOUploadExamTask;
import com.quasavo.mtestm.viewmodel.MyCreatedGroupViewModel;
import com.quasavo.mtestm.viewmodel.ShareExamFragmentViewModel;
import com.quasavo.mtestmcn.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Date;

import answersheet.BaseAnswerSheetFragment;
import answersheet.QuestionPagerAdapter;
import app.answersheet.view.QuestionToolbar;
import app.util3.ViewUtilsBase;

/**
 * The server part's transfers through their screens: a public question's own note and favourite,
 * a published exam's settings updated, a homework a member removes and the members' scores the
 * group's admin clears.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerTransferJobsTest {

    /** A note written on a public question while practising it is the user's, and kept. */
    @Test
    public void aPublicQuestionsNoteIsKeptForTheUserWhoWroteIt() throws Exception {
        // Registering with a mobile number comes before the upload, which makes the three
        // questions findable in the question search.
        Screen.registerWithMobile("Ann", "13900000001");
        Screen.upload(fjords());
        MTOPQAnswerQuestionActivity sheet = searchedSheet("Which fjord 2?");
        // secondButton on the page's toolbar opens the note editor; firstButton is the favourite
        // toggle used in the next test.
        toolbar(sheet).secondButton.performClick();
        PQEditQuestionNoteActivity note = Screen.next(sheet, PQEditQuestionNoteActivity.class);
        note.contentEdit.setText("Steep sides.");
        // The navigation right bar saves, and the editor finishing shows the save is done.
        note.getNavigationRightBar().performClick();
        assertTrue(settle(note::isFinishing));

        // A fresh search and sheet show the note comes back from storage, not from the editor
        // still in memory.
        MTOPQAnswerQuestionActivity again = searchedSheet("Which fjord 2?");
        toolbar(again).secondButton.performClick();
        PQEditQuestionNoteActivity reopened = Screen.next(again, PQEditQuestionNoteActivity.class);
        assertEquals("Steep sides.", reopened.contentEdit.getText().toString());

        // A second user registers in place of the first; the search after it sets hit again, and
        // that user's copy of the same question has an empty note.
        Screen.registerWithMobile("Bob", "13900000002");
        searchedSheet("Which fjord 2?");
        assertEquals("", ViewUtilsBase.getExamManager().pqManagerGetQuestion(hit).note());
    }

    /** A public question marked favourite on its sheet is shown favourite when found again. */
    @Test
    public void aPublicQuestionMarkedFavouriteStaysFavourite() throws Exception {
        Screen.registerWithMobile("Ann", "13900000001");
        Screen.upload(fjords());
        MTOPQAnswerQuestionActivity sheet = searchedSheet("Which fjord 3?");
        toolbar(sheet).firstButton.performClick();
        // The sheet's own item turns favourite first; a new search then checks the stored public
        // question.
        assertTrue(settle(() -> sheet.getAnswerManager().getItemAtIndex(hit).favorited()));
        searchedSheet("Which fjord 3?");
        assertTrue(ViewUtilsBase.getExamManager().pqManagerGetQuestion(hit).isFavorited());
    }

    /** An exam made private from its update screen leaves the public search. */
    @Test
    public void publishedExamMadePrivateOnItsUpdateScreenLeavesTheSearch() throws Exception {
        Screen.registerWithMobile("Ann", "13900000001");
        String examId = fjords();
        Screen.upload(examId);
        // queryPublicExams with 0 and 10 finds exactly this exam before the change and none after
        // it.
        assertEquals(1, ViewUtilsBase.getExamManager().queryPublicExams("fjords", 0, 10).length);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateExamActivity.class).putExtra("ARG_EXAM_ID", examId);
        // Screen.start waits until the title field shows "Fjords", so the form has loaded before
        // it is changed.
        UpdateExamActivity update = Screen.start(UpdateExamActivity.class, intent, u -> u.titleEdit.getText().toString().equals("Fjords"));
        // Spinner position 1 is the type this test expects to take the exam out of the public
        // search.
        update.typeSpinner.setSelection(1);
        // The update button sits in the action bar's custom view; a confirmation follows, and the
        // screen finishes when the update is done.
        update.getSupportActionBar().getCustomView().findViewById(R.id.actionButtonUpdate).performClick();
        clickPositive();
        assertTrue(settle(update::isFinishing));
        assertEquals(0, ViewUtilsBase.getExamManager().queryPublicExams("fjords", 0, 10).length);
    }

    /** A level's rule edited on its update screen is kept for the exam's level. */
    @Test
    public void aLevelsRuleEditedOnItsUpdateScreenIsKept() throws Exception {
        String examId = levelExam();
        // The editor is given the instance handle of level 0 from the exam's full level data.
        Intent intent = new Intent().putExtra("ARG_EXAM_LEVEL_HANDLE",
                ViewUtilsBase.getExamManager().localGetExamFullLevel(examId).getLevel(0).getInstanceHandle());
        LEUpdateOneLevelActivity update = Screen.start(LEUpdateOneLevelActivity.class, intent);
        // The value typed into nameInput comes back as level 0's max-wrongs rule: "2" in, 2 out.
        update.nameInput.setText("2");
        update.getNavigationRightBar().performClick();
        clickPositive();
        assertTrue(settle(update::isFinishing));
        assertEquals(2, ViewUtilsBase.getExamManager().localGetExamLevel(examId, 0).getRuleMaxWrongs());
    }

    /** A member removes a homework given to them from its detail's menu. */
    @Test
    public void memberRemovesAHomeworkFromItsDetail() throws Exception {
        // The fixture leaves the creator logged in, so the member logs back in first.
        String groupId = homeworkForBob();
        Screen.login("bob");
        HomeworkDetailActivity detail = bobsHomework();
        // The right bar opens the detail's menu, whose row 0 removes the homework after a
        // confirmation.
        detail.getNavigationRightBar().performClick();
        ((ListView) detail.dialog.popup.getContentView()).performItemClick(null, 0, 0);
        clickPositive();
        assertTrue(settle(detail::isFinishing));
        // Once removed, the member's homework list for the group is empty.
        assertEquals(0, ViewUtilsBase.getExamManager().getMyMTGroupHomeworks(groupId, 0, 10).length);
    }

    /** The group's admin clears the members' scores from the members' answers. */
    @Test
    public void adminClearsTheMembersScoresFromTheMembersAnswers() throws Exception {
        String groupId = homeworkForBob();
        Screen.login("bob");
        HomeworkDetailActivity detail = bobsHomework();
        // The member taps option button 1, the right one since answer list {2} counts from 1, then
        // hands in through review and the confirmation.
        detail.actionButton.performClick();
        MTOHWAnswerQuestionActivity sheet = Screen.start(MTOHWAnswerQuestionActivity.class,
                Screen.started(detail, MTOHWAnswerQuestionActivity.class), a -> Screen.choiceView(a, 0) != null);
        ((View) Screen.choiceView(sheet, 0).optionButtons.get(1)).performClick();
        sheet.reviewButton.performClick();
        clickPositive();
        // handedNo of 1 on the member's homework shows the hand-in reached the engine.
        assertTrue(settle(() -> ViewUtilsBase.getExamManager().getMyMTGroupHomeworks(groupId, 0, 10)[0].handedNo() == 1));

        Screen.login("ann");
        // Before clearing, the creator's score list counts one hand-in.
        assertEquals(1, bobsHandIns(groupId));
        // The group screen is ready once its view model stops loading.
        MyCreatedGroupActivity group = Screen.start(MyCreatedGroupActivity.class, new Intent().putExtra("group_id", groupId),
                a -> !((MyCreatedGroupViewModel) a.getViewModel()).loading);
        // In this flow editNameView starts the members' answers list, which is ready once a row
        // shows the member.
        group.editNameView.performClick();
        MemberExamAnswerActivity answers = Screen.start(MemberExamAnswerActivity.class, Screen.started(group, MemberExamAnswerActivity.class),
                a -> Screen.rowTexts(a.answerList).contains("Bob"));
        // Row 0 of the answers screen's right-bar menu clears the scores after a confirmation; the
        // hand-in count then drops to 0.
        answers.getNavigationRightBar().performClick();
        ((ListView) answers.popupMenu.popup.getContentView()).performItemClick(null, 0, 0);
        clickPositive();
        assertTrue(settle(() -> bobsHandIns(groupId) == 0));
    }

    /**
     * Row of the last searchedSheet hit, read by toolbar as a page index and by the tests as a
     * public question index; the tests that read it call searchedSheet first.
     */
    static int hit;

    /** An exam of three questions "Which fjord 1?" to "Which fjord 3?", saved locally; returns its id. */
    static String fjords() {
        MTOEditExam edit = Screen.newExam("Fjords");
        // Each question has two options with answer list {1} and is worth 1 point; the titles run
        // from "Which fjord 1?" to "Which fjord 3?", and all of them match "fjord".
        for (int i = 1; i <= 3; i++) {
            Screen.addChoice(edit, 1, "Which fjord " + i + "?", new String[] {"North", "South"}, new int[] {1}, 1f);
        }
        return Screen.saveExam(edit);
    }

    /** Searches public questions for "fjord" and opens the sheet at the hit of that text (kept in hit). */
    static MTOPQAnswerQuestionActivity searchedSheet(String text) throws Exception {
        SearchServerExamActivity search = Screen.start(SearchServerExamActivity.class, new Intent());
        // tabTwoText switches the search to question mode, so the rows are single questions.
        search.tabTwoText.performClick();
        search.searchInput.setText("fjord");
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(settle(() -> Screen.rowTexts(search.listView).contains(text)));
        // The row showing the text is kept in hit, and tapping it opens the question sheet.
        hit = Screen.rowOf(search.listView, text);
        search.listView.performItemClick(null, hit, hit);
        MTOPQAnswerQuestionActivity sheet = Screen.next(search, MTOPQAnswerQuestionActivity.class);
        // The sheet is returned only once the page at hit has a toolbar with its first button.
        assertTrue(settle(() -> toolbar(sheet) != null && toolbar(sheet).firstButton != null));
        return sheet;
    }

    /** The favourite and note bar of the sheet's current page, or null while it has none. */
    static QuestionToolbar toolbar(MTOPQAnswerQuestionActivity sheet) {
        // Reads the fragment the pager adapter keeps for page hit, which is null until that page
        // has been created.
        BaseAnswerSheetFragment<?> fragment = (BaseAnswerSheetFragment<?>) ((QuestionPagerAdapter) sheet.pager.getAdapter()).fragments.get(hit);
        // A fragment whose view does not exist yet also gives null, which settle callers treat as
        // not ready.
        return fragment == null || fragment.getView() == null ? null : Screen.find(fragment.getView(), QuestionToolbar.class);
    }

    /** A level exam of two one-question levels, imported from a .docx and kept; returns its id. */
    private static String levelExam() throws Exception {
        // Writes a two-level .docx, one question per level with A right, into the app's cache
        // folder.
        File doc = Screen.docx(new File(RuntimeEnvironment.getApplication().getCacheDir(), "Atolls.docx"),
            "Level: 1", "1. First?", "A. Yes", "B. No", "Answer: A", "Level: 2", "2. Second?", "A. Yes", "B. No", "Answer: A");
        // The import task takes the local database and account handles, the .docx path and an
        // unzip folder beside it.
        MTOImportExamTask task = new MTOImportExamTask(MTOLocalDB.getInstance().getInstanceHandle(),
            ViewUtilsBase.getAccount().getInstanceHandle(), doc.getPath(), doc.getParent() + "/unzipAtolls");
        // importExam(false) must return 0, and the results are read only after waitTillFinish.
        assertEquals(0, task.importExam(false));
        task.waitTillFinish();
        String examId = task.getResults()[0].examId();
        // The imported exam is added with an empty second argument, and 0 is taken as success.
        assertEquals(0, ViewUtilsBase.getExamManager().localAddImportedExam(ViewUtilsBase.getExamManager().localGetExam(examId), ""));
        return examId;
    }

    /** Ann's group with Bob in it, given Ann's one-question exam as homework due in a day; returns the group's id. */
    private static String homeworkForBob() {
        Screen.register("Ann", "ann");
        MTOEditExam edit = Screen.newExam("Capitals");
        Screen.addChoice(edit, 1, "The capital of Peru?", new String[] {"Quito", "Lima"}, new int[] {2}, 10);
        String examId = Screen.saveExam(edit);
        MTOString groupId = new MTOString(), publicId = new MTOString();
        // createMTGroup fills both the internal id and the public id; the join below uses the
        // internal one.
        assertEquals(0, ViewUtilsBase.getExamManager().createMTGroup("Class 1A", "", 0, groupId, publicId));
        Screen.register("Bob", "bob");
        // The member joins as the logged-in user right after registering.
        assertEquals(0, ViewUtilsBase.getExamManager().joinMTGroup(groupId.value, ""));
        // The creator logs back in to upload, and stays logged in when this helper returns.
        Screen.login("ann");
        MTOUploadExamTask upload = new MTOUploadExamTask(MTOLocalDB.getInstance().getInstanceHandle(),
                ViewUtilsBase.getAccount().getInstanceHandle(), ViewUtilsBase.getExamManager().getInstanceHandle());
        // The homework targets only this group and ends one day after now (86400000 ms); the test
        // expects 0.
        assertEquals(0, upload.uploadHomework(examId, "Capitals", "Due tomorrow", 0, 0, new String[] {groupId.value}, 6f, new Date(),
                new Date(System.currentTimeMillis() + 86400000L), true, true, 0, false, false, false, false, 0, 0));
        return groupId.value;
    }

    /** The logged-in member's homework detail, opened from their recent homework and ready to answer. */
    private static HomeworkDetailActivity bobsHomework() throws Exception {
        // The groups screen is built for whoever is logged in at the time.
        MyGroupsMainActivity groups = Robolectric.buildActivity(MyGroupsMainActivity.class).setup().get();
        ShareExamFragmentViewModel model = (ShareExamFragmentViewModel) groups.groupsFragment.delegate.getViewModel();
        assertTrue(settle(() -> model.recentHomeworks != null && model.recentHomeworks.size() == 1 && !model.ready));
        // Tapped twice: the first tap marks the homework read and the test waits for ready to be
        // false, then the second tap starts the detail.
        groups.groupsFragment.secondListView.performItemClick(null, 0, 0);
        assertTrue(settle(() -> !model.ready));
        groups.groupsFragment.secondListView.performItemClick(null, 0, 0);
        // The detail is returned once it shows "Capitals" and its answer button is enabled.
        return Screen.start(HomeworkDetailActivity.class, Screen.started(groups, HomeworkDetailActivity.class),
                a -> a.titleText.getText().toString().equals("Capitals") && a.actionButton.isEnabled());
    }

    /** The homeworks Bob handed in, as the group's scores list counts them for its admin. */
    private static int bobsHandIns(String groupId) {
        // Reads handedInCount from the first row of getMTGroupMemberScores; in homeworkForBob the
        // group has one joined member.
        return ViewUtilsBase.getExamManager().getMTGroupMemberScores(groupId, "", 0, 0, 10)[0].handedInCount();
    }
}
