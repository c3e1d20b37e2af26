/*
 * Covers answer-sheet, level-exam, multi-exam set, web page and exam-picker flows on Robolectric,
 * each entered from the screen that starts it. Most tests build local exams with newExam or
 * levelExam, open a detail screen through Screen.start with a readiness check, tap an entry and
 * then build the next activity from the intent the shadow recorded, so the chain of screens is put
 * together by hand. The static helpers page and actionBar read the pager's cached fragments and
 * return null while a page is missing, so settle loops can wait on them, and rowOf renders list
 * rows to find one by its text.
 */
package com.quasavo.mtestm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.alvanix.AlvaNixDetailActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOAQSettingsActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOAnswerReport2Activity;
import com.quasavo.mtestm.activity.answersheetv2.MTOLEAnswerQuestionActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOPQAnswerQuestionActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOSEAnswerQuestionActivity;
import com.quasavo.mtestm.activity.editexam.EditOneQuestionActivity;
import com.quasavo.mtestm.activity.levelexam.LEBuildPDFActivity;
import com.quasavo.mtestm.activity.levelexam.LEExamRankActivity;
import com.quasavo.mtestm.activity.levelexam.LELocalExamDetailActivity;
import com.quasavo.mtestm.activity.levelexam.LEPassedLevelDetailActivity;
import com.quasavo.mtestm.activity.levelexam.LEPassedLevelsActivity;
import com.quasavo.mtestm.activity.levelexam.LEViewLevelsActivity;
import com.quasavo.mtestm.common.MTOEditExam;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOImportExamTask;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOLocalDB;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.viewmodel.LocalExamDetailViewModel;
import com.quasavo.mtestm.viewmodel.levelexam.LELocalExamDetailViewModel;
import com.quasavo.mtestmcn.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Arrays;

import answersheet.AnswerQuestionActivity;
import answersheet.BaseAnswerSheetFragment;
import answersheet.QuestionPagerAdapter;
import app.answersheet.view.QuestionActionBar;
import app.util3.ViewUtilsBase;

/**
 * Jobs of the answer sheet, the level exams, the multi-exam set and the web and picker screens,
 * each from the screen the app starts it from: a test continued, the sheet's menu (settings,
 * editing the shown question in place), a note while answering, the levels list, the passed
 * levels and the level exam's PDF builder, adding an exam to the multi-exam set, the help and
 * any-URL pages and the exam picker.
 */
@RunWith(RobolectricTestRunner.class)
public class SheetJobsTest {

    /** A test left halfway and saved is continued from the detail screen's test entry. */
    @Test
    public void aTestLeftHalfwayIsContinued() throws Exception {
        // Entry 3 is the test mode, so the saved answer below is expected to be a test.
        String examId = newExam("Bays");
        MTOSEAnswerQuestionActivity sheet = openSheet(examId, 3);
        assertTrue(Screen.settle(() -> Screen.choiceView(sheet, 0) != null));
        ((View) Screen.choiceView(sheet, 0).optionButtons.get(0)).performClick();
        // Backing out after one answer asks whether to keep the test; the positive button saves it
        // and the sheet finishes.
        sheet.onBackPressed();
        Screen.clickPositive();
        assertTrue(Screen.settle(sheet::isFinishing));
        // The saved answer's non-empty id is what the reopened sheet must resume.
        String answerId = sheet.getAnswerManager().answer().Id();
        assertTrue(answerId.length() > 0);

        MTOSEAnswerQuestionActivity again = openSheet(examId, 3);
        // Opening the same entry again resumes that answer: the same id, still a test, not handed
        // in.
        assertEquals(answerId, again.getAnswerManager().answer().Id());
        assertTrue(again.getAnswerManager().answer().isTest());
        assertEquals(false, again.getAnswerManager().answer().handedIn());
    }

    /** The multi-exam set's add button picks an exam from the folders; the set lists it. */
    @Test
    public void anExamAddedToTheMultiExamSetIsListed() throws Exception {
        newExam("Gulfs");
        AlvaNixDetailActivity set = Screen.start(AlvaNixDetailActivity.class, new Intent());
        // navbar_ok in the set's action bar starts the folder chooser for a result.
        set.getSupportActionBar().getCustomView().findViewById(R.id.navbar_ok).performClick();
        Intent chooseIntent = shadowOf(set).getNextStartedActivityForResult().intent;
        ChooseFolderActivity choose = Screen.start(ChooseFolderActivity.class, chooseIntent, a -> Screen.rowTexts(a.listView).contains("Gulfs"));
        // The row showing "Gulfs" is found by rendering the rows; confirm then sets the chooser's
        // result intent.
        choose.listView.performItemClick(null, rowOf(choose.listView, "Gulfs"), 0);
        choose.confirmButton.performClick();
        // The set and the chooser are built separately, so the chooser's result is handed back to
        // the set by hand with RESULT_OK.
        shadowOf(set).receiveResult(chooseIntent, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        assertTrue(Screen.settle(() -> Screen.rowTexts(set.examList).contains("Gulfs")));
    }

    /** The sheet's menu opens the sheet settings, whose sound box turns the preference. */
    @Test
    public void sheetMenuSettingsTurnThePreference() throws Exception {
        MTOSEAnswerQuestionActivity sheet = openSheet(newExam("Seas"), 1);
        ListView menu = openMenu(sheet);
        // Row 2 of the sheet's menu starts the settings screen.
        menu.performItemClick(null, 2, 2);
        Intent settingsIntent = shadowOf(sheet).getNextStartedActivity();
        assertEquals(MTOAQSettingsActivity.class.getName(), settingsIntent.getComponent().getClassName());
        MTOAQSettingsActivity settings = Screen.start(MTOAQSettingsActivity.class, settingsIntent);
        boolean before = MTOPrefs.getSoundEffect();
        settings.soundEffectBox.performClick();
        // One click on the sound box flips the stored preference, whatever it was before.
        assertEquals(!before, MTOPrefs.getSoundEffect());
    }

    /** The streak threshold chosen in the sheet settings applies to the open intensive practice. */
    @Test
    public void sheetSettingsStreakThresholdAppliesToTheOpenPractice() throws Exception {
        MTOSEAnswerQuestionActivity sheet = openSheet(newExam("Coves"), 2);
        ListView menu = openMenu(sheet);
        menu.performItemClick(null, 2, 2);
        MTOAQSettingsActivity settings = Screen.start(MTOAQSettingsActivity.class, shadowOf(sheet).getNextStartedActivity());
        // Picks a value different from the current one: 3 gives 2 and anything else gives 3. The
        // spinner position is the value minus one, so 2 selects position 1.
        int chosen = MTOPrefs.getPracticeStreakThreshold() == 3 ? 2 : 3;
        settings.streakSpinner.setSelection(chosen - 1);
        assertTrue(Screen.settle(() -> MTOPrefs.getPracticeStreakThreshold() == chosen));
        // The open sheet's option already carries the new threshold without being reopened.
        assertEquals(chosen, sheet.getAnswerManager().option().practiceStreakThreshold());
    }

    /** The sheet's menu edits the shown question in place; the editor gets question 0. */
    @Test
    public void sheetMenuEditsTheFirstQuestionInPlace() throws Exception {
        MTOSEAnswerQuestionActivity sheet = openSheet(newExam("Lakes"), 1);
        ListView menu = openMenu(sheet);
        // The menu row for editing is read from the sheet's testIndex field.
        menu.performItemClick(null, sheet.testIndex, sheet.testIndex);
        Intent editIntent = shadowOf(sheet).getNextStartedActivityForResult().intent;
        assertEquals(EditOneQuestionActivity.class.getName(), editIntent.getComponent().getClassName());
        // -1 is the fallback, so a missing ARG_QUESTION_NO fails the check rather than passing as
        // 0.
        assertEquals(0, editIntent.getIntExtra("ARG_QUESTION_NO", -1));
        EditOneQuestionActivity editor = Screen.start(EditOneQuestionActivity.class, editIntent);
        // newExam("Lakes") names its first question "Which lake 1?", which the editor must show
        // somewhere in its views.
        assertTrue(Screen.allTexts(editor.getWindow().getDecorView()).toString(),
            Screen.allTexts(editor.getWindow().getDecorView()).contains("Which lake 1?"));
    }

    /** The note button under an answered question opens the note editor, which saves the note. */
    @Test
    public void aNoteWrittenWhileAnsweringIsKept() throws Exception {
        String examId = newExam("Rivers");
        MTOSEAnswerQuestionActivity sheet = openSheet(examId, 1);
        assertTrue(Screen.settle(() -> Screen.choiceView(sheet, 0) != null));
        ((View) Screen.choiceView(sheet, 0).optionButtons.get(0)).performClick();
        // The test waits for the action bar after answering, since actionBar returns null until
        // the page's question views include one.
        assertTrue(Screen.settle(() -> actionBar(sheet, 0) != null));
        actionBar(sheet, 0).noteIcon.performClick();
        Intent noteIntent = shadowOf(sheet).getNextStartedActivityForResult().intent;
        assertEquals(EditQuestionNoteActivity.class.getName(), noteIntent.getComponent().getClassName());
        EditQuestionNoteActivity note = Screen.start(EditQuestionNoteActivity.class, noteIntent);
        note.noteInput.setText("Remember the delta");
        // right_button in the note editor's action bar saves the note.
        note.getSupportActionBar().getCustomView().findViewById(R.id.right_button).performClick();
        MTOInteger noted = new MTOInteger();
        MTOString text = new MTOString();
        // localGetQuestionNoted fills the flag and the text for question 0, and a flag of 1 means
        // the question is noted.
        ViewUtilsBase.getExamManager().localGetQuestionNoted(examId, 0, noted, text, new MTOString());
        assertEquals(1, noted.value);
        assertEquals("Remember the delta", text.value);
    }

    /** The level exam's levels row lists its levels; a level row opens that level's sheet. */
    @Test
    public void theLevelsListOpensALevel() throws Exception {
        LELocalExamDetailActivity detail = levelDetail(levelExam("Peaks"));
        // Grid item 0 starts the levels list.
        detail.gridView.performItemClick(null, 0, 0);
        Intent levelsIntent = shadowOf(detail).getNextStartedActivity();
        // Waits for the list's adapter to have rows; levelExam makes two levels, which the next
        // line checks.
        LEViewLevelsActivity levels = Screen.start(LEViewLevelsActivity.class, levelsIntent, l -> l.levelList.getAdapter() != null
            && l.levelList.getAdapter().getCount() > 0);
        assertEquals(2, levels.levelList.getAdapter().getCount());
        // Row 1 is the second level, whose sheet holds its one question.
        levels.levelList.performItemClick(null, 1, 1);
        Intent sheetIntent = shadowOf(levels).getNextStartedActivity();
        assertEquals(MTOLEAnswerQuestionActivity.class.getName(), sheetIntent.getComponent().getClassName());
        MTOLEAnswerQuestionActivity sheet = Screen.start(MTOLEAnswerQuestionActivity.class, sheetIntent);
        assertEquals(1, sheet.getAnswerManager().totalQuestions());
    }

    /** A passed level is listed among the passed levels, whose row shows its result. */
    @Test
    public void aPassedLevelIsReviewed() throws Exception {
        String examId = levelExam("Capes");
        // Level 1 is passed before the detail is reopened, so exactly one passed level exists.
        passFirstLevel(examId);

        LELocalExamDetailActivity again = levelDetail(examId);
        // takeAgainView starts the passed-levels list.
        again.takeAgainView.performClick();
        Intent passedIntent = shadowOf(again).getNextStartedActivity();
        LEPassedLevelsActivity passed = Screen.start(LEPassedLevelsActivity.class, passedIntent);
        // The row texts become the failure message if the count is not 1.
        assertEquals(Screen.rowTexts(passed.listView).toString(), 1, passed.listView.getAdapter().getCount());
        passed.listView.performItemClick(null, 0, 0);
        LEPassedLevelDetailActivity level = Screen.start(LEPassedLevelDetailActivity.class, shadowOf(passed).getNextStartedActivity());
        // The passed level's screen names level 1 in its level text.
        assertTrue(level.levelText.getText().toString(), level.levelText.getText().toString().contains("1"));
    }

    /** After a hand-in with Q1 right, Q2 wrong, Q3 blank, the report redoes Q2 alone, then Q3 alone. */
    @Test
    public void theReportRedoesTheWrongAndTheUnansweredQuestions() throws Exception {
        MTOSEAnswerQuestionActivity sheet = openSheet(newExam("Coves"), 3);
        // Page 0 gets option 0 (North, right since answer list {1} counts from 1), page 1 gets
        // option 1 (South, wrong), and page 2 is left blank; rightButton moves on after each
        // answer.
        for (int page = 0; page < 2; page++) {
            // A copy of page for the lambda, which can only capture an effectively final variable.
            int shown = page;
            assertTrue(Screen.settle(() -> Screen.choiceView(sheet, shown) != null));
            ((View) Screen.choiceView(sheet, page).optionButtons.get(page)).performClick();
            sheet.rightButton.performClick();
        }
        sheet.reviewButton.performClick();
        Screen.clickPositive();
        // The hand-in is done once the sheet has started the report for a result.
        assertTrue(Screen.settle(() -> shadowOf(sheet).peekNextStartedActivityForResult() != null));
        Intent reportIntent = shadowOf(sheet).getNextStartedActivityForResult().intent;
        String[] shown = {"Which cove 2?", "Which cove 3?"};
        for (int row = 0; row < 2; row++) {
            // The report is built anew from the same intent for each row: secondRowButton redoes
            // the wrong question and thirdRowButton the blank one.
            MTOAnswerReport2Activity report = Screen.start(MTOAnswerReport2Activity.class, reportIntent);
            (row == 0 ? report.secondRowButton : report.thirdRowButton).performClick();
            MTOSEAnswerQuestionActivity redo = Screen.next(report, MTOSEAnswerQuestionActivity.class);
            // Each redo sheet has a single page, and it must show the expected question text.
            assertEquals(1, redo.getAnswerManager().getPageCount());
            assertTrue(Screen.settle(() -> Screen.choiceView(redo, 0) != null));
            assertTrue(Screen.allTexts(page(redo, 0)).toString(), Screen.allTexts(page(redo, 0)).contains(shown[row]));
        }
    }

    /** A hit of the search's question mode opens the public-question sheet at that question. */
    @Test
    public void aPublicQuestionHitOpensItsSheetAtIt() throws Exception {
        Screen.registerWithMobile("Ann", "13900000001");
        Screen.upload(newExam("Fjords"));
        SearchServerExamActivity search = Screen.start(SearchServerExamActivity.class, new Intent());
        // tabTwoText switches the search to question mode.
        search.tabTwoText.performClick();
        search.searchInput.setText("fjord");
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(Screen.settle(() -> Screen.rowTexts(search.listView).contains("Which fjord 2?")));
        int hit = Screen.rowOf(search.listView, "Which fjord 2?");
        search.listView.performItemClick(null, hit, hit);
        MTOPQAnswerQuestionActivity sheet = Screen.next(search, MTOPQAnswerQuestionActivity.class);
        // The sheet holds all three public questions of the exam and opens on the page whose index
        // equals the tapped row.
        assertEquals(3, sheet.getAnswerManager().getPageCount());
        assertEquals(hit, sheet.getAnswerManager().getCurPageNo());
        assertTrue(Screen.settle(() -> page(sheet, hit) != null && Screen.allTexts(page(sheet, hit)).contains("Which fjord 2?")));
    }

    /** A fresh level exam's start opens level 1; once level 1 is passed it opens level 2. */
    @Test
    public void startOpensTheFirstLevelThenTheNextOne() throws Exception {
        String examId = levelExam("Atolls");
        LELocalExamDetailActivity detail = levelDetail(examId);
        detail.startButton.performClick();
        MTOLEAnswerQuestionActivity first = Screen.next(detail, MTOLEAnswerQuestionActivity.class);
        // On a fresh exam the key of item 1 is "0"; after passFirstLevel it is "1", so start moves
        // on by one level.
        assertEquals("0", first.getAnswerManager().getItemAtIndex(1).key());
        passFirstLevel(examId);

        LELocalExamDetailActivity again = levelDetail(examId);
        again.startButton.performClick();
        MTOLEAnswerQuestionActivity second = Screen.next(again, MTOLEAnswerQuestionActivity.class);
        assertEquals("1", second.getAnswerManager().getItemAtIndex(1).key());
    }

    /** The ranking of an uploaded level exam lists the user who passed a level. */
    @Test
    public void theLevelRankingListsTheUserWhoPassedALevel() throws Exception {
        Screen.registerWithMobile("Ann", "13900000001");
        String examId = levelExam("Reefs");
        // The exam is uploaded before level 1 is passed; the ranking must then list the registered
        // user.
        Screen.upload(examId);
        passFirstLevel(examId);
        LELocalExamDetailActivity detail = levelDetail(examId);
        // The app's start sets up the image loader, which the ranking uses for avatars.
        detail.totalRankView.performClick();
        LEExamRankActivity rank = Screen.next(detail, LEExamRankActivity.class);
        assertTrue(Screen.settle(() -> Screen.rowTexts(rank.listView).contains("Ann")));
    }

    /** The level exam's menu opens the PDF builder for the exam. */
    @Test
    public void theLevelExamMenuOpensThePdfBuilder() throws Exception {
        LELocalExamDetailActivity detail = levelDetail(levelExam("Dunes"));
        // The navigation right bar button opens the detail's popup menu.
        detail.getSupportActionBar().getCustomView().findViewById(R.id.navigationRightBarButton).performClick();
        assertTrue(Screen.settle(() -> detail.popupMenu != null && detail.popupMenu.isShowing()));
        ((ListView) detail.popupMenu.popup.getContentView()).performItemClick(null, detail.gridSpacing, detail.gridSpacing);
        // The menu row used is read from the detail's gridSpacing field; it starts the PDF
        // builder, whose views must show the exam's title.
        Intent pdfIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(LEBuildPDFActivity.class.getName(), pdfIntent.getComponent().getClassName());
        LEBuildPDFActivity pdf = Screen.start(LEBuildPDFActivity.class, pdfIntent);
        assertTrue(Screen.allTexts(pdf.getWindow().getDecorView()).toString(),
            Screen.allTexts(pdf.getWindow().getDecorView()).toString().contains("Dunes"));
    }

    /** The level exam's keywords show in their own section; the empty last-updates section stays hidden. */
    @Test
    public void theLevelExamShowsItsKeywordsWithoutAnEmptyUpdatesSection() throws Exception {
        String examId = levelExam("Mesas");
        MTOExam exam = ViewUtilsBase.getExamManager().localGetExam(examId);
        // Keywords are set on the exam and saved with localUpdateExam before the detail opens, so
        // the screen reads them from storage.
        exam.setKeywords("desert, rock");
        assertEquals(0, ViewUtilsBase.getExamManager().localUpdateExam(exam));
        LELocalExamDetailActivity detail = levelDetail(examId);
        assertTrue(Screen.settle(() -> detail.sectionCText.getText().toString().equals("desert, rock")));
        // Section C holds the keywords; section D, the last updates, stays gone while it is empty.
        assertEquals(View.VISIBLE, detail.sectionCView.getVisibility());
        assertEquals(View.GONE, detail.sectionDView.getVisibility());
    }

    /** A level exam imported from a .docx: level 1 one question ("A" right), level 2 one question. */
    static String levelExam(String name) throws Exception {
        // Writes a .docx named after the exam into the app cache, with two levels of one question
        // each, option A right.
        File doc = Screen.docx(new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".docx"),
            "Level: 1", "1. First?", "A. Yes", "B. No", "Answer: A", "Level: 2", "2. Second?", "A. Yes", "B. No", "Answer: A");
        MTOExamManager manager = ViewUtilsBase.getExamManager();
        // The unzip folder is named after the exam, so each call gets its own folder.
        MTOImportExamTask task = new MTOImportExamTask(MTOLocalDB.getInstance().getInstanceHandle(),
            ViewUtilsBase.getAccount().getInstanceHandle(), doc.getPath(), doc.getParent() + "/unzip" + name);
        // importExam(false) must return 0, and the results are read only after waitTillFinish.
        assertEquals(0, task.importExam(false));
        task.waitTillFinish();
        String examId = task.getResults()[0].examId();
        // The imported exam is added with an empty second argument, and 0 is taken as success.
        assertEquals(0, manager.localAddImportedExam(manager.localGetExam(examId), ""));
        return examId;
    }

    /** Plays level 1 of the level exam from its detail screen, answering right, and hands it in. */
    static void passFirstLevel(String examId) throws Exception {
        LELocalExamDetailActivity detail = levelDetail(examId);
        // startLevelExam(0) starts level 1 for a result without going through the start button.
        detail.startLevelExam(0);
        MTOLEAnswerQuestionActivity sheet = Screen.start(MTOLEAnswerQuestionActivity.class,
            shadowOf(detail).getNextStartedActivityForResult().intent);
        // The level sheet shows a start button first; rightButton then moves to page 1, where the
        // level's question sits, and option 0 (A) is the right answer.
        assertTrue(Screen.settle(() -> Screen.startButton(sheet) != null));
        Screen.startButton(sheet).performClick();
        sheet.rightButton.performClick();
        assertTrue(Screen.settle(() -> Screen.choiceView(sheet, 1) != null));
        ((View) Screen.choiceView(sheet, 1).optionButtons.get(0)).performClick();
        sheet.reviewButton.performClick();
        Screen.clickPositive();
        // The hand-in is complete once the sheet has started its next screen for a result.
        assertTrue(Screen.settle(() -> shadowOf(sheet).peekNextStartedActivityForResult() != null));
    }

    /**
     * Opens the level exam's detail and waits until its view model counts both levels of the
     * levelExam fixture.
     */
    static LELocalExamDetailActivity levelDetail(String examId) throws Exception {
        return Screen.start(LELocalExamDetailActivity.class, new Intent().putExtra("ARG_EXAM_ID", examId),
            d -> ((LELocalExamDetailViewModel) d.getViewModel()).levelCount == 2);
    }

    /** The help page and the any-URL page load their source with JavaScript on, under their title. */
    @Test
    public void webPagesLoadTheirSourceUnderTheirTitle() throws Exception {
        Intent help = new Intent().putExtra("ARG_SOURCE", "https://help.example/tour").putExtra("ARG_TITLE", "Tour");
        // For the help page the test checks the last loaded URL, that JavaScript is on and the
        // title in the action bar's custom view.
        HowToWebViewActivity howTo = Screen.start(HowToWebViewActivity.class, help);
        assertEquals("https://help.example/tour", shadowOf(howTo.webView).getLastLoadedUrl());
        assertTrue(howTo.webView.getSettings().getJavaScriptEnabled());
        assertTrue(Screen.allTexts(howTo.getSupportActionBar().getCustomView()).contains("Tour"));

        Intent any = new Intent().putExtra("ARG_SOURCE", "https://ads.example/spring").putExtra("ARG_TITLE", "Spring offer");
        // The any-URL page is checked for its URL and title only.
        WebViewForAnyURLActivity page = Screen.start(WebViewForAnyURLActivity.class, any);
        assertEquals("https://ads.example/spring", shadowOf(page.webView).getLastLoadedUrl());
        assertTrue(Screen.allTexts(page.getSupportActionBar().getCustomView()).contains("Spring offer"));
    }

    /** The exam picker lists the top folder's folders and exams, opens a folder and climbs back. */
    @Test
    public void theExamPickerWalksTheFolderTree() throws Exception {
        newExam("Straits");
        // Creates "Archive" under the top folder, whose parent id is given as empty; the new
        // folder's id is not needed here.
        assertEquals(0, ViewUtilsBase.getExamManager().localCreateFolder("", "Archive", new MTOString()));
        ChooseExamActivity picker = Screen.start(ChooseExamActivity.class, new Intent(),
            a -> Screen.rowTexts(a.listView).containsAll(Arrays.asList("Archive", "Straits")));
        // Opening "Archive" replaces the list with that folder's content, which has no "Straits".
        picker.listView.performItemClick(null, rowOf(picker.listView, "Archive"), 0);
        assertTrue(Screen.settle(() -> !Screen.rowTexts(picker.listView).contains("Straits")));
        // Back climbs to the top folder, so "Straits" shows again.
        picker.onBackPressed();
        assertTrue(Screen.settle(() -> Screen.rowTexts(picker.listView).contains("Straits")));
    }

    /** The exam picker restored from its saved state in a new process lists the top folder again. */
    @Test
    public void theExamPickerRestoredInANewProcessListsTheTopFolder() throws Exception {
        newExam("Straits");
        ActivityController<ChooseExamActivity> first = Robolectric.buildActivity(ChooseExamActivity.class, new Intent()).setup();
        assertTrue(Screen.settle(() -> Screen.rowTexts(first.get().listView).contains("Straits")));
        Bundle saved = new Bundle();
        // State is saved before the first picker is finished and destroyed, as when the process
        // goes away.
        first.saveInstanceState(saved);
        first.get().finish();
        first.pause().stop().destroy();
        // setup(saved) hands the bundle to the new activity's creation, as after a restart in a
        // new process.
        ChooseExamActivity picker = Robolectric.buildActivity(ChooseExamActivity.class, new Intent()).setup(saved).get();
        assertTrue(Screen.settle(() -> Screen.rowTexts(picker.listView).contains("Straits")));
    }

    /** A local exam of three single-choice questions, the first option right; its id. */
    static String newExam(String title) {
        MTOEditExam edit = Screen.newExam(title);
        // The subject drops the title's last letter and lowercases it: "Lakes" gives "lake", so
        // the questions read "Which lake 1?" to "Which lake 3?". An empty title makes substring
        // throw.
        String subject = title.substring(0, title.length() - 1).toLowerCase();
        for (int i = 1; i <= 3; i++) {
            // Three options with answer list {1}, so option 0 (North) is right, each question
            // worth 1 point.
            Screen.addChoice(edit, 1, "Which " + subject + " " + i + "?", new String[]{"North", "South", "East"}, new int[]{1}, 1f);
        }
        return Screen.saveExam(edit);
    }

    /** Opens the exam's detail screen and taps its grid entry (1 practice, 2 intensive, 3 test). */
    static MTOSEAnswerQuestionActivity openSheet(String examId, int entry) throws Exception {
        // Waits until the detail's view model has loaded the exam before tapping.
        LocalExamDetailActivity detail = Screen.start(LocalExamDetailActivity.class, new Intent().putExtra("ARG_EXAM_ID", examId),
            d -> ((LocalExamDetailViewModel) d.getViewModel()).exam != null);
        // The grid position is the entry number; the sheet's intent is taken from the
        // start-for-result record.
        detail.gridView.performItemClick(null, entry, entry);
        Intent sheetIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
        return Screen.start(MTOSEAnswerQuestionActivity.class, sheetIntent);
    }

    /** Taps the sheet's menu button; the menu's list. */
    static ListView openMenu(MTOSEAnswerQuestionActivity sheet) throws Exception {
        // markView shows the options menu; its list is returned once the menu is showing.
        sheet.markView.performClick();
        assertTrue(Screen.settle(() -> sheet.optionsMenu.isShowing()));
        return (ListView) sheet.optionsMenu.popup.getContentView();
    }

    /**
     * Renders each row with a fresh view through getView(i, null, list) and returns the first row
     * whose texts contain the text; no match throws an AssertionError.
     */
    static int rowOf(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (Screen.allTexts(list.getAdapter().getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The view of that page of an answer sheet, or null while the page has none. */
    static View page(AnswerQuestionActivity sheet, int page) {
        BaseAnswerSheetFragment<?> fragment = (BaseAnswerSheetFragment<?>) ((QuestionPagerAdapter) sheet.pager.getAdapter()).fragments.get(page);
        // A pager fragment not yet created is null, and its view is null before the fragment
        // creates it.
        return fragment == null ? null : fragment.getView();
    }

    /** The question action bar (wrong, favorite, note, mastered) of that page, or null while it has none. */
    static QuestionActionBar actionBar(AnswerQuestionActivity sheet, int page) {
        BaseAnswerSheetFragment<?> fragment = (BaseAnswerSheetFragment<?>) ((QuestionPagerAdapter) sheet.pager.getAdapter()).fragments.get(page);
        // Checks the fragment's question views in order and returns the first QuestionActionBar; a
        // missing fragment or view list ends the loop at once and gives null.
        for (int i = 0; fragment != null && fragment.questionViews != null && i < fragment.questionViews.size(); i++) {
            if (fragment.questionViews.get(i) instanceof QuestionActionBar) {
                return (QuestionActionBar) fragment.questionViews.get(i);
            }
        }
        return null;
    }
}
