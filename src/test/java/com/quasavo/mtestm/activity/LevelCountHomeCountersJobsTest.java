/*
 * Checks two jobs end to end on the app's screens: a level exam imported from a generated Word
 * document keeps and asks the question count set on its level, and the Home screen counts the
 * custom tests, questions and favourites made. Each test seeds data through the exam manager from
 * ViewUtilsBase, then opens activities with Screen helpers, working from what each screen starts
 * or shows. openLevel and riversLevelDoc are shared steps, and the document builder is also reused
 * by another test class.
 */
package com.quasavo.mtestm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.quasavo.mtestm.MainActivity;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.answersheetv2.MTOLEAnswerQuestionActivity;
import com.quasavo.mtestm.activity.levelexam.LELocalExamDetailActivity;
import com.quasavo.mtestm.activity.levelexam.LEUpdateOneLevelActivity;
import com.quasavo.mtestm.common.MTOEditExam;
import com.quasavo.mtestm.common.MTOExamGeneralQuestionContainer;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOImportExamTask;
import com.quasavo.mtestm.common.MTOLocalDB;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.viewmodel.levelexam.LELocalExamDetailViewModel;
import com.quasavo.mtestmcn.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Locale;

import account.HomeFragment;
import app.util3.ViewUtilsBase;

/**
 * A level's chosen question count kept and asked, and Home's custom-test counters.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelCountHomeCountersJobsTest {

    /** A level of three questions set to ask two refuses 0, keeps 2, reopens with 2 and its sheet asks 2. */
    @Test
    public void levelSetToAskTwoOfThreeQuestionsKeepsAndAsksTwoAndRefusesNone() throws Exception {
        // The document has three questions in one level, so the level's full count is 3 in every
        // later check.
        File doc = riversLevelDoc();
        MTOExamManager manager = ViewUtilsBase.getExamManager();
        // The import unpacks into a folder beside the document. The task must finish
        // (waitTillFinish) before getResults is read for the new exam's id.
        MTOImportExamTask task = new MTOImportExamTask(MTOLocalDB.getInstance().getInstanceHandle(),
            ViewUtilsBase.getAccount().getInstanceHandle(), doc.getPath(), doc.getParent() + "/unzipRivers");
        assertEquals(0, task.importExam(false));
        task.waitTillFinish();
        String examId = task.getResults()[0].examId();
        // The imported exam is added to the local list with an empty folder argument; a 0 return
        // means success, as with every manager call here.
        assertEquals(0, manager.localAddImportedExam(manager.localGetExam(examId), ""));

        LEUpdateOneLevelActivity update = openLevel(examId);
        // The level's count field is the EditText inside the first section row, built from the
        // adapter the way the list would build it.
        EditText count = Screen.find(update.sectionAdapter.getView(0, null, update.sectionList), EditText.class);
        count.setText("0");
        update.getNavigationRightBar().performClick();
        // A count of 0 is refused: the rules toast appears and the screen stays open, so the same
        // field can be retried.
        assertTrue(Screen.settle(() -> update.getString(R.string.SelectQuestionRulesInvalidPrompt).equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(update.isFinishing());
        count.setText("2");
        update.getNavigationRightBar().performClick();
        // With 2 the save goes ahead, and the positive button of the dialog it shows must be
        // pressed before the screen finishes.
        Screen.clickPositive();
        assertTrue(Screen.settle(update::isFinishing));

        LEUpdateOneLevelActivity reopened = openLevel(examId);
        // The reopened screen reads the stored count back; counts_desc is formatted with the full
        // 3 and the chosen 2, under Locale.US to match the screen's own formatting.
        assertEquals(String.format(Locale.US, reopened.getString(R.string.counts_desc), 3, 2), reopened.countsText.getText().toString());
        // The detail screen is taken as ready once its view model reports one level.
        LELocalExamDetailActivity detail = Screen.start(LELocalExamDetailActivity.class, new Intent().putExtra("ARG_EXAM_ID", examId),
            d -> ((LELocalExamDetailViewModel) d.getViewModel()).levelCount == 1);
        detail.startLevelExam(0);
        // startLevelExam starts the sheet for a result, and the sheet is built from that intent.
        // It is ready once it has a start button.
        MTOLEAnswerQuestionActivity sheet = Screen.start(MTOLEAnswerQuestionActivity.class,
            shadowOf(detail).getNextStartedActivityForResult().intent, s -> Screen.startButton(s) != null);
        // The sheet holds the chosen 2 questions, not all 3.
        assertEquals(2, sheet.getAnswerManager().totalQuestions());
    }

    /** Home counts the custom tests made, their questions and their favourite questions; no downloads. */
    @Test
    public void homeCountsTheCustomTestsMade() throws Exception {
        // Two single-choice questions give the custom test its question count of 2.
        MTOEditExam edit = Screen.newExam("Deserts");
        Screen.addChoice(edit, 1, "Largest hot desert?", new String[] {"Sahara", "Gobi"}, new int[] {1}, 1);
        Screen.addChoice(edit, 1, "Driest desert?", new String[] {"Atacama", "Kalahari"}, new int[] {1}, 1);
        MTOExamManager manager = ViewUtilsBase.getExamManager();
        MTOExamGeneralQuestionContainer container = manager.localGetExamGeneralQuestionContainer(Screen.saveExam(edit), 0);
        // The filter is cleared and every question selected and scored, so the custom test takes
        // both questions of section 0.
        container.clearFilter();
        container.selectAllQuestions();
        container.setAllEachScore(1f, 0f);
        MTOString testId = new MTOString();
        // testId receives the new custom test's id, which the favourite call below needs.
        assertEquals(0, manager.localGenCustomTest(new MTOExamGeneralQuestionContainer[] {container}, "Desert test", "", 1800, 60,
            false, 0, testId));
        // Marking question 1 of the custom test gives the one favourite that Home shows.
        assertEquals(0, manager.localSetQuestionFavorited(testId.value, 1, true));

        HomeFragment home = Robolectric.buildActivity(MainActivity.class).setup().get().homeFragment;
        // The counters load after setup, so the test waits until the exam count reads 1 before
        // reading the others.
        assertTrue(Screen.settle(() -> home.examCountText.getText().toString().equals("1")));
        assertEquals("2", home.questionCountText.getText().toString());
        assertEquals("1", home.favoriteCountText.getText().toString());
        // Nothing was downloaded, so that counter stays at 0.
        assertEquals("0", home.downloadCountText.getText().toString());
    }

    /** The update screen of the exam's first level, as the levels list opens it. */
    private static LEUpdateOneLevelActivity openLevel(String examId) throws InterruptedException {
        // The level handle comes from level 0 of the exam's full level list, the same value the
        // levels list puts in its intent.
        Intent intent = new Intent().putExtra("ARG_EXAM_LEVEL_HANDLE",
            ViewUtilsBase.getExamManager().localGetExamFullLevel(examId).getLevel(0).getInstanceHandle());
        return Screen.start(LEUpdateOneLevelActivity.class, intent);
    }

    /** A document of one level holding three choice questions, each answered A. */
    static File riversLevelDoc() throws Exception {
        // The file goes in the app's cache dir. Each question has two options and answer A, under
        // a single "Level: 1" heading.
        return Screen.docx(new File(RuntimeEnvironment.getApplication().getCacheDir(), "Rivers.docx"),
            "Level: 1", "1. Longest river?", "A. Nile", "B. Rhine", "Answer: A", "2. Widest river?", "A. Amazon", "B. Seine",
            "Answer: A", "3. Coldest river?", "A. Lena", "B. Po", "Answer: A");
    }
}
