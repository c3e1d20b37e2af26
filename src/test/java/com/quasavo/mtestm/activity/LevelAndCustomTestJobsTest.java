/*
 * Robolectric tests that drive the custom-test and level-exam screens through the Screen helper
 * and then check the exam manager's store. Each test builds its data first, either by saving exams
 * and generating a custom test or by importing a generated docx. It then starts each next screen
 * from the intent the previous one queued, answers pages with answerEachPage and hands in. Finally
 * it asserts on view texts or on the manager's reads. Asynchronous work is awaited by passing a
 * condition to Screen.settle and asserting its boolean result.
 */
package com.quasavo.mtestm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quasavo.mtestm.activity.answersheetv2.MTOAnswerReport2Activity;
import com.quasavo.mtestm.activity.answersheetv2.MTOLEAnswerQuestionActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOLEAnswerReportActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOSEAnswerQuestionActivity;
import com.quasavo.mtestm.activity.customtest.CustomTestDetailActivity;
import com.quasavo.mtestm.activity.customtest.CustomTestHomeActivity;
import com.quasavo.mtestm.activity.editexam.EditOneLevelActivity;
import com.quasavo.mtestm.activity.levelexam.LELocalExamDetailActivity;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTOEditExam;
import com.quasavo.mtestm.common.MTOExamGeneralQuestionContainer;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOImportExamTask;
import com.quasavo.mtestm.common.MTOLocalDB;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.viewmodel.ImportSaveExamVM;
import com.quasavo.mtestm.viewmodel.LocalExamDetailViewModel;
import com.quasavo.mtestm.viewmodel.customtest.CustomTestDetailVM;
import com.quasavo.mtestm.viewmodel.levelexam.LELocalExamDetailViewModel;
import com.quasavo.mtestmcn.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import answersheet.AnswerQuestionActivity;
import answersheet.BaseAnswerSheetFragment;
import answersheet.QuestionPagerAdapter;
import app.answersheet.view.QuestionTitleView;
import app.data.property.FileHolder;
import app.util3.ViewUtilsBase;
import exam.view.SectionTitleView;

/**
 * Jobs of custom tests and level exams that read back what the engine keeps: the exam each
 * question of a custom test was drawn from, a level's title corrected from its review
 * sheet, and the rule an imported level exam's save screen sets for all its levels.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelAndCustomTestJobsTest {

    /** On a handed-in custom test's review, a question names the exam and number it was drawn from and opens that exam. */
    @Test
    public void customTestReviewNamesTheExamAQuestionWasDrawnFromAndOpensIt() throws Exception {
        // The manager is used both to build test data and to read back what the screens stored.
        MTOExamManager manager = ViewUtilsBase.getExamManager();
        String oceans = saveExam("Oceans", "Largest ocean?");
        // Oceans has one question and Capitals two, so the generated test holds three questions in
        // that order, which is why the sheet waits for totalQuestions() == 3.
        String capitals = saveExam("Capitals", "Capital of France?", "Capital of Peru?");
        MTOExamGeneralQuestionContainer[] containers = {manager.localGetExamGeneralQuestionContainer(oceans, 0),
            manager.localGetExamGeneralQuestionContainer(capitals, 0)};
        for (MTOExamGeneralQuestionContainer container : containers) {
            // Each container's filter is cleared and all its questions selected so that every
            // question of both exams goes into the test, each with the same score arguments.
            container.clearFilter();
            container.selectAllQuestions();
            container.setAllEachScore(1f, 0f);
        }
        // A return of 0 is what the test takes as success; the MTOString receives any output the
        // call writes.
        assertEquals(0, manager.localGenCustomTest(containers, "Mixed test", "", 1800, 60, false, 0, new MTOString()));

        // The home screen waits until its list holds exactly the one generated test.
        CustomTestHomeActivity home = Screen.start(CustomTestHomeActivity.class, new Intent(), h -> h.listAdapter.getCount() == 1);
        home.listView.performItemClick(null, 0, 0);
        CustomTestDetailActivity detail = Screen.start(CustomTestDetailActivity.class, shadowOf(home).getNextStartedActivity());
        detail.startButton.performClick();
        // The detail screen starts the sheet for a result, so its intent is taken from the
        // for-result queue by forResult.
        MTOSEAnswerQuestionActivity sheet = Screen.start(MTOSEAnswerQuestionActivity.class,
            forResult(detail, MTOSEAnswerQuestionActivity.class), s -> s.getAnswerManager().totalQuestions() == 3);
        answerEachPage(sheet, 3);
        // Review opens the hand-in confirmation, and clickPositive accepts it, which leads to the
        // report.
        sheet.reviewButton.performClick();
        Screen.clickPositive();
        MTOAnswerReport2Activity report = Screen.start(MTOAnswerReport2Activity.class, forResult(sheet, MTOAnswerReport2Activity.class));

        // The third cell is the second question drawn from Capitals.
        cell(report.recyclerView, 2).performClick();
        MTOSEAnswerQuestionActivity review = Screen.next(report, MTOSEAnswerQuestionActivity.class);
        // The page number is copied to a local so the lambdas below capture a fixed value.
        int page = review.getAnswerManager().getCurPageNo();
        // titleView returns null until the page's fragment has built its views, so both it and its
        // inner titleView are awaited.
        assertTrue(Screen.settle(() -> titleView(review, page) != null && titleView(review, page).titleView != null));
        QuestionTitleView origin = titleView(review, page);
        // The text is passed as the failure message so a wrong origin shows what was displayed.
        assertTrue(origin.titleView.getText().toString(), origin.titleView.getText().toString().startsWith("Capitals"));
        assertTrue(origin.numberView.getText().toString(), origin.numberView.getText().toString().contains("2"));

        origin.titleView.performClick();
        Intent opened = shadowOf(review).getNextStartedActivity();
        assertNotNull(opened);
        // The detail's view model loads its exam after start, so the start waits for exam to be
        // set before its id is compared with the Capitals id.
        LocalExamDetailActivity exam = Screen.start(LocalExamDetailActivity.class, opened,
            d -> ((LocalExamDetailViewModel) d.getViewModel()).exam != null);
        assertEquals(capitals, ((LocalExamDetailViewModel) exam.getViewModel()).exam.Id());
    }

    /** A custom test's answers, cleared from its detail page, are all gone from the store and the list. */
    @Test
    public void customTestAnswersClearedFromItsDetailPageAreAllGone() throws Exception {
        MTOExamManager manager = ViewUtilsBase.getExamManager();
        MTOExamGeneralQuestionContainer container = manager.localGetExamGeneralQuestionContainer(saveExam("Oceans", "Largest ocean?"), 0);
        container.clearFilter();
        container.selectAllQuestions();
        container.setAllEachScore(1f, 0f);
        // This test uses the same setup with a single exam and a single question.
        assertEquals(0, manager.localGenCustomTest(new MTOExamGeneralQuestionContainer[]{container}, "Ocean test", "", 1800, 60, false, 0, new MTOString()));

        CustomTestHomeActivity home = Screen.start(CustomTestHomeActivity.class, new Intent(), h -> h.listAdapter.getCount() == 1);
        home.listView.performItemClick(null, 0, 0);
        CustomTestDetailActivity detail = Screen.start(CustomTestDetailActivity.class, shadowOf(home).getNextStartedActivity());
        // The test's id is read from the detail's view model so the store can be queried for its
        // answers afterwards.
        String testId = ((CustomTestDetailVM) detail.getViewModel()).examId;
        detail.startButton.performClick();
        MTOSEAnswerQuestionActivity sheet = Screen.start(MTOSEAnswerQuestionActivity.class,
            forResult(detail, MTOSEAnswerQuestionActivity.class), s -> s.getAnswerManager().totalQuestions() == 1);
        answerEachPage(sheet, 1);
        sheet.reviewButton.performClick();
        Screen.clickPositive();
        // At least one answer record must exist before the clear, or the empty check below would
        // pass without any clearing.
        assertTrue(Screen.settle(() -> manager.localGetExamAnswers(testId).length > 0));

        detail.keyboardWatcher.clearButton.performClick();
        // Both the stored answers and the watcher's item list must be empty.
        assertTrue(Screen.settle(() -> manager.localGetExamAnswers(testId).length == 0 && detail.keyboardWatcher.items.isEmpty()));
    }

    /** A level handed in, its report's cell opens the review, whose rules page edits the level's title; saved, the rules page shows it. */
    @Test
    public void levelTitleEditedFromTheReviewRulesPageIsSavedAndShown() throws Exception {
        File doc = lakes("Lakes.docx");
        MTOExamManager manager = ViewUtilsBase.getExamManager();
        // The import task reads the document at its path and unpacks it into an unzip folder next
        // to it.
        MTOImportExamTask task = new MTOImportExamTask(MTOLocalDB.getInstance().getInstanceHandle(),
            ViewUtilsBase.getAccount().getInstanceHandle(), doc.getPath(), doc.getParent() + "/unzip");
        assertEquals(0, task.importExam(false));
        // waitTillFinish is called before getResults so that the result array holds the imported
        // exam.
        task.waitTillFinish();
        String examId = task.getResults()[0].examId();
        assertEquals(0, manager.localAddImportedExam(manager.localGetExam(examId), ""));

        // The level count reaches 2 once the detail has loaded both levels of the lakes document.
        LELocalExamDetailActivity detail = Screen.start(LELocalExamDetailActivity.class, new Intent().putExtra("ARG_EXAM_ID", examId),
            d -> ((LELocalExamDetailViewModel) d.getViewModel()).levelCount == 2);
        detail.startLevelExam(0);
        MTOLEAnswerQuestionActivity sheet = Screen.start(MTOLEAnswerQuestionActivity.class,
            forResult(detail, MTOLEAnswerQuestionActivity.class), s -> Screen.startButton(s) != null);
        // The start button leaves the first page; that page's number is recorded so the wait below
        // sees the sheet move past it before answering.
        Screen.startButton(sheet).performClick();
        int rules = sheet.getAnswerManager().getCurPageNo();
        sheet.rightButton.performClick();
        assertTrue(Screen.settle(() -> sheet.getAnswerManager().getCurPageNo() != rules));
        // Each level of the lakes document has one question.
        answerEachPage(sheet, 1);
        sheet.reviewButton.performClick();
        Screen.clickPositive();
        MTOLEAnswerReportActivity report = Screen.start(MTOLEAnswerReportActivity.class, forResult(sheet, MTOLEAnswerReportActivity.class));

        cell(report.recyclerView, 0).performClick();
        MTOLEAnswerQuestionActivity review = Screen.next(report, MTOLEAnswerQuestionActivity.class);
        MTOAnswerSheetManager asManager = review.getAnswerManager();
        // Going back from the question, the wait checks that the current item's type is 2 before
        // the mark menu is opened.
        review.leftButton.performClick();
        assertTrue(Screen.settle(() -> asManager.getItemAtIndexPath(asManager.getCurItemIndexPath()).type() == 2));
        review.markView.performClick();
        // The menu item at handInIndex starts the level editor for a result, and its intent is
        // kept to deliver that result back later.
        review.popupMenu.menuView.onItemClick(review.handInIndex);
        Intent editIntent = forResult(review, EditOneLevelActivity.class);

        // The start waits until the editor's fragment has built its views; the first of them is
        // the section title whose text is changed.
        EditOneLevelActivity edit = Screen.start(EditOneLevelActivity.class, editIntent,
            e -> e.fragment != null && e.fragment.views != null && !e.fragment.views.isEmpty());
        ((SectionTitleView) edit.fragment.views.get(0)).titleEdit.setText("Great lakes");
        // Done asks to save; once saved, the editor tells so and closes.
        edit.getNavigationRightBar().performClick();
        Screen.clickPositive();
        // The latest dialog is captured after the first confirmation so the wait can tell when a
        // different dialog has appeared.
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(Screen.settle(() -> ShadowDialog.getLatestDialog() != asked));
        Screen.clickPositive();
        assertTrue(Screen.settle(edit::isFinishing));
        // The editor must close with RESULT_OK for the review to treat the edit as saved.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        // The new title must be stored for level 0 before the screen is checked.
        assertEquals("Great lakes", manager.localGetExamLevel(examId, 0).levelTitle());
        // Robolectric does not pass results between activities by itself, so the editor's result
        // intent is handed to the review under the request's intent.
        shadowOf(review).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertTrue(Screen.settle(() -> Screen.allTexts(review.getWindow().getDecorView()).toString().contains("Great lakes")));
    }

    /** The level rule chosen on an imported level exam's save screen is applied to every level. */
    @Test
    public void levelRuleFromTheImportSaveScreenAppliesToEveryLevel() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImportMainActivity.class);
        intent.putExtra("ARG_IMPORTED_FILE", new FileHolder(lakes("Ponds.docx")));
        // The import screen waits until it lists the one exam found in the document.
        ImportMainActivity main = Screen.start(ImportMainActivity.class, intent, m -> m.resultAdapter.getCount() == 1);
        // A real row view from the adapter is passed, since the click handler receives it.
        main.resultList.performItemClick(main.resultAdapter.getView(0, null, main.resultList), 0, 0);
        ImportSaveExamActivity save = Screen.start(ImportSaveExamActivity.class, shadowOf(main).getNextStartedActivity());
        String examId = ((ImportSaveExamVM) save.getViewModel()).examId;

        save.limitEdit.setText("900");
        // The store is read right after this click, with no wait, so the save it triggers is
        // expected to finish within the click.
        save.extraLabel.performClick();
        MTOExamManager manager = ViewUtilsBase.getExamManager();
        // Both levels are checked because the Ponds document has two.
        for (int level = 0; level < 2; level++) {
            assertEquals(900, manager.localGetExamLevel(examId, level).levelDuration());
        }
    }

    /** A document of two levels of one question each, in the cache folder under that name. */
    private static File lakes(String name) throws Exception {
        // Each level holds one question with options A and B; with the Ponds name the same content
        // is written to a second file.
        return Screen.docx(new File(RuntimeEnvironment.getApplication().getCacheDir(), name),
            "Level: 1", "1. Largest lake?", "A. Caspian", "B. Geneva", "Answer: A", "Level: 2", "2. Deepest lake?",
            "A. Baikal", "B. Como", "Answer: A");
    }

    /** Answers each of the next count pages of the sheet with its first option and moves on. */
    private static void answerEachPage(AnswerQuestionActivity sheet, int count) throws InterruptedException {
        MTOAnswerSheetManager asManager = sheet.getAnswerManager();
        for (int i = 0; i < count; i++) {
            // The page is captured before answering so the wait can tell when the sheet has moved
            // on.
            int page = asManager.getCurPageNo();
            assertTrue(Screen.settle(() -> Screen.choiceView(sheet, page) != null));
            ((View) Screen.choiceView(sheet, page).optionButtons.get(0)).performClick();
            sheet.rightButton.performClick();
            // No wait follows the last answer because the sheet is not expected to move to another
            // page after it.
            if (i < count - 1) {
                assertTrue(Screen.settle(() -> asManager.getCurPageNo() != page));
            }
        }
    }

    /** The next screen of that class started for a result since (the started screens are queued for the whole app). */
    private static Intent forResult(Activity from, Class<?> screen) throws InterruptedException {
        // A one-element array lets the lambda hand its match back to this method.
        Intent[] found = new Intent[1];
        assertTrue(Screen.settle(() -> {
            // Queued starts are taken one by one until one for the wanted class turns up or the
            // queue is empty, and entries for other classes are dropped. For example, with the
            // queue [Report, Sheet] and Sheet wanted, Report is taken and gives null, then Sheet
            // is taken and ends the loop. If nothing matches, settle runs the loop again on later
            // starts.
            for (ShadowActivity.IntentForResult next; found[0] == null && (next = shadowOf(from).getNextStartedActivityForResult()) != null; ) {
                found[0] = next.intent.getComponent().getClassName().equals(screen.getName()) ? next.intent : null;
            }
            return found[0] != null;
        }));
        return found[0];
    }

    /** The report's cell at that position, made and bound by its adapter. */
    @SuppressWarnings("unchecked")
    private static View cell(RecyclerView grid, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) grid.getAdapter();
        // The holder is created and bound directly from the adapter, without being laid out in the
        // grid; clicks on it work through whatever listeners binding sets.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The origin title view on that page of a sheet, or null while it has none. */
    private static QuestionTitleView titleView(AnswerQuestionActivity sheet, int page) {
        // The pager adapter's fragments are indexed by page, and an entry may still be null before
        // that page is made.
        BaseAnswerSheetFragment<?> fragment = (BaseAnswerSheetFragment<?>) ((QuestionPagerAdapter) sheet.pager.getAdapter()).fragments.get(page);
        List<?> views = fragment == null ? null : fragment.questionViews;
        // The first QuestionTitleView among the page's question views is returned.
        for (int i = 0; views != null && i < views.size(); i++) {
            if (views.get(i) instanceof QuestionTitleView) {
                return (QuestionTitleView) views.get(i);
            }
        }
        return null;
    }

    /**
     * Saves a new exam with the given title, adding one choice question per stem with the same two
     * options, answer array and score, and returns the saved exam's id.
     */
    private static String saveExam(String title, String... stems) {
        MTOEditExam edit = Screen.newExam(title);
        for (String stem : stems) {
            Screen.addChoice(edit, 1, stem, new String[]{"Option 1", "Option 2"}, new int[]{1}, 1f);
        }
        return Screen.saveExam(edit);
    }
}
