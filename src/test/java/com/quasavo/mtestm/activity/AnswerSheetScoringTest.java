/*
 * Checks scoring and its follow-ups on single-choice sheets with Robolectric. Each test saves or
 * imports an exam and opens a sheet from a detail screen's intent. It then taps one option per
 * page, moves on with rightButton, hands in through the confirm dialog and builds the report from
 * the intent the sheet started. In the first test, every step after the report relies on the
 * answers recorded by that hand-in earlier in the same test. The second test builds a docx,
 * imports it as a level exam with MTOImportExamTask, and plays level 1 to its report.
 */
package com.quasavo.mtestm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.quasavo.mtestm.activity.answersheetv2.MTOAnswerReport2Activity;
import com.quasavo.mtestm.activity.answersheetv2.MTOLEAnswerQuestionActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOLEAnswerReportActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOLEAnswerReportVM;
import com.quasavo.mtestm.activity.answersheetv2.MTOMEAnswerQuestionActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOSEAnswerQuestionActivity;
import com.quasavo.mtestm.activity.levelexam.LELocalExamDetailActivity;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTOEditExam;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOImportExamTask;
import com.quasavo.mtestm.common.MTOLocalDB;
import com.quasavo.mtestm.viewmodel.LocalExamDetailViewModel;
import com.quasavo.mtestm.viewmodel.UserStudyStatisticsViewModel;
import com.quasavo.mtestm.viewmodel.levelexam.LELocalExamDetailViewModel;
import com.quasavo.mtestmcn.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.HashMap;

import app.util3.ViewUtilsBase;
import dialog.AppDialog;

/**
 * A local test of five single-choice questions taken from the exam detail screen: three answered
 * right and two wrong, handed in, the report's score and counts, the report's "redo wrong" and the
 * wrong-questions filter with its practice across exams, and the study statistics; and one level of
 * an imported level exam played from its detail screen to its passed report.
 */
@RunWith(RobolectricTestRunner.class)
public class AnswerSheetScoringTest {

    @Test
    public void threeRightTwoWrongHandedInReportsThreeOfFiveAndRedoOffersTheWrongs() throws Exception {
        MTOEditExam edit = Screen.newExam("Capitals");
        for (int i = 0; i < 5; i++) {
            // Every question has four options, with option 1 the answer worth 2.0 points, so the
            // full score is 5 × 2 = 10.
            Screen.addChoice(edit, 1, "Question " + (i + 1), new String[]{"Option 1", "Option 2", "Option 3", "Option 4"}, new int[]{1}, 2.0f);
        }
        // The saved id is what the detail screen's intent carries and what the cross-exam keys are
        // later prefixed with.
        String examId = Screen.saveExam(edit);

        // The detail screen's test entry opens the answer sheet.
        Intent detailIntent = new Intent().putExtra("ARG_EXAM_ID", examId);
        LocalExamDetailActivity detail = Screen.start(LocalExamDetailActivity.class, detailIntent,
                d -> ((LocalExamDetailViewModel) d.getViewModel()).exam != null);
        detail.gridView.performItemClick(null, 3, 3);
        Intent sheetIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(MTOSEAnswerQuestionActivity.class.getName(), sheetIntent.getComponent().getClassName());

        MTOSEAnswerQuestionActivity sheet = Robolectric.buildActivity(MTOSEAnswerQuestionActivity.class, sheetIntent).setup().get();
        // The manager is read only after the sheet has loaded all five questions.
        assertTrue(Screen.settle(() -> sheet.getAnswerManager() != null && sheet.getAnswerManager().totalQuestions() == 5));
        MTOAnswerSheetManager asManager = sheet.getAnswerManager();
        // Each page's choice view takes a tap on an option: the first is right, the third wrong.
        for (int i = 0; i < 5; i++) {
            // The page is captured before the tap so the wait below can tell when the sheet has
            // moved on.
            int page = asManager.getCurPageNo();
            assertTrue(Screen.settle(() -> Screen.choiceView(sheet, page) != null));
            ((View) Screen.choiceView(sheet, page).optionButtons.get(i < 3 ? 0 : 2)).performClick();
            sheet.rightButton.performClick();
            // On the fifth page there is no next page, so no page change is waited for.
            if (i < 4) {
                assertTrue(Screen.settle(() -> asManager.getCurPageNo() != page));
            }
        }
        // Hand in: the sheet asks to confirm a test, then opens the report.
        sheet.reviewButton.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((AppDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The report is started only after the confirm tap, so the test waits for that intent
        // before taking it.
        assertTrue(Screen.settle(() -> shadowOf(sheet).peekNextStartedActivityForResult() != null));
        Intent reportIntent = shadowOf(sheet).getNextStartedActivityForResult().intent;
        assertEquals(MTOAnswerReport2Activity.class.getName(), reportIntent.getComponent().getClassName());

        MTOAnswerReport2Activity report = Robolectric.buildActivity(MTOAnswerReport2Activity.class, reportIntent).setup().get();
        // Three right, two wrong and none in the third count; the score is 3 × 2.0 = 6 out of 10.
        assertEquals("3", report.firstCountText.getText().toString());
        assertEquals("2", report.secondCountText.getText().toString());
        assertEquals("0", report.thirdCountText.getText().toString());
        assertEquals("6/10", report.scoreText.getText().toString());

        // The report's incorrect row redoes the two wrong questions.
        report.secondRowButton.performClick();
        Intent redoIntent = shadowOf(report).getNextStartedActivity();
        assertEquals(MTOSEAnswerQuestionActivity.class.getName(), redoIntent.getComponent().getClassName());
        // The redo sheet's manager travels in the intent, so it is read back from the extra
        // without building the activity.
        MTOAnswerSheetManager redo = (MTOAnswerSheetManager) redoIntent.getSerializableExtra("ARG_ASMANAGER");
        assertEquals(2, redo.getPageCount());
        // Keys follow the loop's zero-based i, so the first wrong question, Question 4 (i = 3),
        // has key "3".
        assertEquals("3", redo.getCurPageItems()[0].key());

        // The detail screen's wrong-questions practice takes the same two.
        detail.examAction.performClick();
        Intent practiceIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
        MTOSEAnswerQuestionActivity practice = Robolectric.buildActivity(MTOSEAnswerQuestionActivity.class, practiceIntent).setup().get();
        assertEquals(2, practice.getAnswerManager().totalQuestions());
        // The second item's key "4" is Question 5, the other wrong one.
        assertEquals("4", practice.getAnswerManager().getItemAtIndex(1).key());

        // The wrong-questions filter lists the exam with its two wrong questions.
        Intent filterIntent = new Intent().putExtra("ARG_FILTER", 1);
        FilterExamActivity filter = Robolectric.buildActivity(FilterExamActivity.class, filterIntent).setup().get();
        // Only this exam has wrong answers, so the filter is expected to list exactly one row.
        assertTrue(Screen.settle(() -> filter.examItems.size() == 1));
        HashMap<String, Object> row = filter.examItems.get(0);
        assertEquals("Capitals", row.get("title"));
        // The count reads wrong over total: 2 of 5.
        assertEquals("2/5", row.get("count"));

        // Its practice entry opens a sheet across exams over the same two questions.
        filter.countText.performClick();
        // The cross-exam sheet is started for a result only after the tap is handled, so the test
        // waits for it.
        assertTrue(Screen.settle(() -> shadowOf(filter).peekNextStartedActivityForResult() != null));
        Intent acrossIntent = shadowOf(filter).getNextStartedActivityForResult().intent;
        MTOMEAnswerQuestionActivity across = Robolectric.buildActivity(MTOMEAnswerQuestionActivity.class, acrossIntent).setup().get();
        assertEquals(2, across.getAnswerManager().totalQuestions());
        // Across exams an item's key is the exam id, an underscore and the question key, so
        // Question 4 becomes examId + "_3".
        assertEquals(examId + "_3", across.getAnswerManager().getItemAtIndex(0).key());

        // The study statistics count today's five answers, three of them right.
        UserStudyStatisticsActivity statistics = Robolectric.buildActivity(UserStudyStatisticsActivity.class).setup().get();
        UserStudyStatisticsViewModel statisticsModel = (UserStudyStatisticsViewModel) statistics.getViewModel();
        assertTrue(Screen.settle(() -> statisticsModel.studyLogs != null));
        // The five answers of this sitting are counted, three right, so the rate is 3 / 5 = 60%.
        assertEquals(5, statisticsModel.totalQuestions);
        assertEquals(3, statisticsModel.correctCount);
        assertEquals("60%", statistics.correctRateView.getText().toString());
    }

    @Test
    public void aLevelAnsweredAllRightIsPassedOnItsReport() throws Exception {
        // Level 1 holds questions 1 and 2 (answers A and B), Level 2 holds question 3; the test
        // plays only level 1.
        File doc = Screen.docx(new File(RuntimeEnvironment.getApplication().getCacheDir(), "Rivers.docx"),
            "Level: 1", "1. Longest river?", "A. Nile", "B. Rhine", "Answer: A", "2. Flows through Cairo?", "A. Danube",
            "B. Nile", "Answer: B", "Level: 2", "3. Flows through Vienna?", "A. Danube", "B. Thames", "Answer: A");
        MTOExamManager manager = ViewUtilsBase.getExamManager();
        MTOImportExamTask task = new MTOImportExamTask(MTOLocalDB.getInstance().getInstanceHandle(),
            ViewUtilsBase.getAccount().getInstanceHandle(), doc.getPath(), doc.getParent() + "/unzip");
        // importExam is asserted to return 0, and waitTillFinish blocks before the results are
        // read.
        assertEquals(0, task.importExam(false));
        task.waitTillFinish();
        String examId = task.getResults()[0].examId();
        // The imported exam must also be added locally before its detail screen can load it.
        assertEquals(0, manager.localAddImportedExam(manager.localGetExam(examId), ""));

        // The level exam's detail screen starts level 1 on a level sheet.
        Intent detailIntent = new Intent().putExtra("ARG_EXAM_ID", examId);
        LELocalExamDetailActivity detail = Robolectric.buildActivity(LELocalExamDetailActivity.class, detailIntent).setup().get();
        // The two "Level:" lines are expected to give a level count of 2.
        assertTrue(Screen.settle(() -> ((LELocalExamDetailViewModel) detail.getViewModel()).levelCount == 2));
        // Index 0 starts level 1, whose sheet must hold its two questions.
        detail.startLevelExam(0);
        Intent sheetIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
        MTOLEAnswerQuestionActivity sheet = Robolectric.buildActivity(MTOLEAnswerQuestionActivity.class, sheetIntent).setup().get();
        MTOAnswerSheetManager asManager = sheet.getAnswerManager();
        assertEquals(2, asManager.totalQuestions());
        // Level sheets open on a start page; its button is tapped and rightButton then moves off
        // it before any question is answered.
        assertTrue(Screen.settle(() -> Screen.startButton(sheet) != null));
        Screen.startButton(sheet).performClick();
        int startPage = asManager.getCurPageNo();
        sheet.rightButton.performClick();
        assertTrue(Screen.settle(() -> asManager.getCurPageNo() != startPage));
        for (int i = 0; i < 2; i++) {
            int page = asManager.getCurPageNo();
            assertTrue(Screen.settle(() -> Screen.choiceView(sheet, page) != null));
            ((View) Screen.choiceView(sheet, page).optionButtons.get(i)).performClick();
            sheet.rightButton.performClick();
            // Only the first question page moves on; the last page has no next page, so nothing is
            // waited for.
            if (i < 1) {
                assertTrue(Screen.settle(() -> asManager.getCurPageNo() != page));
            }
        }

        // Handed in, the level's report shows it passed.
        sheet.reviewButton.performClick();
        ((AppDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Screen.settle(() -> shadowOf(sheet).peekNextStartedActivityForResult() != null));
        Intent reportIntent = shadowOf(sheet).getNextStartedActivityForResult().intent;
        MTOLEAnswerReportActivity report = Robolectric.buildActivity(MTOLEAnswerReportActivity.class, reportIntent).setup().get();
        // The report's view model holds the level answer and its success flag; the success action
        // view is shown with it.
        assertTrue(((MTOLEAnswerReportVM) report.getViewModel()).examLevelAnswer.success());
        assertEquals(View.VISIBLE, report.successActionView.getVisibility());
    }
}
