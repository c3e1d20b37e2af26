package com.quasavo.mtestm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.alvanix.AlvaNixDetailActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOMEAnswerQuestionActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOSEAnswerQuestionActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOSQSAnswerQuestionActivity;
import com.quasavo.mtestm.common.MTOEditExam;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.view.ButtonProgressView;
import com.quasavo.mtestm.viewmodel.ChooseQuestionViewModel;
import com.quasavo.mtestm.viewmodel.LocalExamDetailViewModel;
import com.quasavo.mtestm.viewmodel.ModifyExamScoreViewModel;
import com.quasavo.mtestm.viewmodel.MyCreatedGroupViewModel;
import com.quasavo.mtestmcn.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import adapter.QuestionRangeView;
import app.answersheet.view.ScoreInputView;
import app.util3.ViewUtilsBase;

/**
 * The scores of an exam made for a homework: set for all its questions at once, and the exam
 * made of questions of several exams, practised or given as homework; and an exam's wrong
 * questions cleared from their practice.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamScoreJobsTest {

    /** The score sheet's batch setting gives each question 4; the sheet reloads 4/4/4, total 12. */
    @Test
    public void batchScoresAreSavedAndShownOnTheScoreSheet() throws Exception {
        ChooseQuestionActivity questions = questionsOfThreeCapitals();
        questions.startButton.performClick();
        ModifyExamScoreActivity scores = Screen.start(ModifyExamScoreActivity.class, Screen.started(questions, ModifyExamScoreActivity.class),
                a -> ((ModifyExamScoreViewModel) a.getViewModel()).totalScore == 30f);

        scores.getNavigationRightBar().performClick();
        Intent batchIntent = Screen.started(scores, BatchSetScoreActivity.class);
        BatchSetScoreActivity batch = Screen.start(BatchSetScoreActivity.class, batchIntent, a -> a.scoreRows != null);
        // The three single-choice questions form one row, whose score field sets each one's score.
        assertEquals(1, batch.scoreRows.length);
        batch.scoreRows[0].views.maxInput.setText("4");
        List<String> bar = Screen.allTexts(batch.getSupportActionBar().getCustomView());
        assertTrue(bar.toString(), bar.stream().anyMatch(t -> t.endsWith(" 12.00")));
        batch.saveButton.performClick();
        assertTrue(Screen.settle(batch::isFinishing));
        shadowOf(scores).receiveResult(batchIntent, Activity.RESULT_OK, shadowOf(batch).getResultIntent());

        assertTrue(Screen.settle(() -> ((ModifyExamScoreViewModel) scores.getViewModel()).totalScore == 12f));
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < scores.answerGrid.getAdapter().getCount(); i++) {
            View cell = scores.answerGrid.getAdapter().getView(i, null, scores.answerGrid);
            cells.add(Screen.find(cell, ButtonProgressView.class).getText().toString());
        }
        assertEquals(List.of("1 4.00", "2 4.00", "3 4.00"), cells);
    }

    /** A question's checkbox on its score page, tapped off and on again, is kept as it was. */
    @Test
    public void aQuestionsCheckboxTappedTwiceOnItsScorePageIsKeptAsItWas() throws Exception {
        ChooseQuestionActivity questions = questionsOfThreeCapitals();
        questions.startButton.performClick();
        ModifyExamScoreActivity scores = Screen.start(ModifyExamScoreActivity.class, Screen.started(questions, ModifyExamScoreActivity.class),
                a -> ((ModifyExamScoreViewModel) a.getViewModel()).totalScore == 30f);
        scores.answerGrid.performItemClick(null, 0, 0);
        MTOSQSAnswerQuestionActivity sheet = Screen.start(MTOSQSAnswerQuestionActivity.class, Screen.started(scores, MTOSQSAnswerQuestionActivity.class),
                a -> Screen.find(a.getWindow().getDecorView(), ScoreInputView.class) != null);
        ScoreInputView score = Screen.find(sheet.getWindow().getDecorView(), ScoreInputView.class);
        // The correct checkbox ends the first row.
        ViewGroup firstRow = (ViewGroup) score.getChildAt(0);
        Button checkbox = (Button) firstRow.getChildAt(firstRow.getChildCount() - 1);
        boolean before = checkbox.isSelected();
        checkbox.performClick();
        checkbox.performClick();
        score.stop();
        assertEquals(before, ViewUtilsBase.getExamManager().localGetQuestionScore(sheet.getAnswerManager().answer().examId(), score.getQuestion().no()).selected());
    }

    /** Choosing questions in order: the range's end is accepted up to the questions the exam has. */
    @Test
    public void sequentialRangeTakesAnEndUpToTheAvailableQuestions() throws Exception {
        ChooseQuestionActivity questions = questionsOfThreeCapitals();
        ChooseQuestionViewModel model = (ChooseQuestionViewModel) questions.getViewModel();

        questions.tabRandomButton.performClick();
        assertTrue(Screen.settle(() -> questions.questionListeners != null && !questions.questionListeners.isEmpty()));
        EditText to = (EditText) ((QuestionRangeView) questions.questionListeners.get(0)).holderRefs.questionRangeToEdit;
        to.setText("2");

        assertNull(to.getError());
        assertEquals(2, model.questionContainer.getSeqGeneralQuestion().seqTo());
        to.setText("4");
        assertNotNull(to.getError());
    }

    /**
     * Questions chosen from two exams of the multi-exam set are made one exam for a
     * homework, whose score sheet opens with the scores of both.
     */
    @Test
    public void homeworkFromQuestionsOfTwoExamsOpensItsScoreSheet() throws Exception {
        Screen.registerWithMobile("Ann", "13900000001");
        twoExams();
        MyCreatedGroupActivity group = assignMenu(newGroup("Class 1A"), 1);
        AlvaNixDetailActivity set = questionsChosen(Screen.started(group, AlvaNixDetailActivity.class));
        set.findViewById(R.id.fgag_transactions_addme).performClick();
        ModifyExamScoreActivity scores = Screen.start(ModifyExamScoreActivity.class, Screen.started(set, ModifyExamScoreActivity.class),
                a -> ((ModifyExamScoreViewModel) a.getViewModel()).totalScore == 20f);
        assertEquals(3, scores.answerGrid.getAdapter().getCount());
    }

    /** A paid member practises the questions chosen from two exams of the set on one sheet. */
    @Test
    public void questionsOfTwoExamsOfTheSetArePractisedOnOneSheet() throws Exception {
        twoExams();
        AlvaNixDetailActivity set = questionsChosen(new Intent());
        // What a purchase sets; the stand-in's payment itself answers unpaid.
        MTOPrefs.setUserIsPaid(true);
        set.findViewById(R.id.fgag_transactions_addme).performClick();
        MTOMEAnswerQuestionActivity sheet = Screen.start(MTOMEAnswerQuestionActivity.class, Screen.started(set, MTOMEAnswerQuestionActivity.class));
        assertEquals(3, sheet.getAnswerManager().getItemsCount());
    }

    /** Practising an exam's wrong questions, the sheet's menu clears them all; none is left. */
    @Test
    public void wrongQuestionsClearedFromTheirPracticeAreGone() throws Exception {
        MTOEditExam edit = Screen.newExam("Capitals");
        Screen.addChoice(edit, 1, "The capital of Peru?", new String[] {"Quito", "Lima"}, new int[] {2}, 10);
        Screen.addChoice(edit, 1, "The capital of Chile?", new String[] {"Santiago", "Lima"}, new int[] {1}, 10);
        String examId = Screen.saveExam(edit);
        assertEquals(0, ViewUtilsBase.getExamManager().localAddToWrongs(examId, 0));
        assertEquals(0, ViewUtilsBase.getExamManager().localAddToWrongs(examId, 1));
        LocalExamDetailActivity detail = Screen.start(LocalExamDetailActivity.class, new Intent().putExtra("ARG_EXAM_ID", examId),
                d -> ((LocalExamDetailViewModel) d.getViewModel()).exam != null);
        detail.examAction.performClick();
        MTOSEAnswerQuestionActivity sheet = Screen.start(MTOSEAnswerQuestionActivity.class,
                shadowOf(detail).getNextStartedActivityForResult().intent);
        sheet.markView.performClick();
        assertTrue(Screen.settle(() -> sheet.optionsMenu.isShowing()));
        ((ListView) sheet.optionsMenu.popup.getContentView()).performItemClick(null, sheet.batchOneIndex, 0);
        Screen.clickPositive();
        assertTrue(Screen.settle(sheet::isFinishing));
        assertEquals(0, ViewUtilsBase.getExamManager().localGetWrongQuestionNoes(examId, 0).length);
    }

    /** Exams "Peru" (one question of 10 points) and "Chile" (two of 5), saved locally. */
    /** Ann's exam of three 10-point questions, picked for a homework of a new group: its question choice. */
    private static ChooseQuestionActivity questionsOfThreeCapitals() throws InterruptedException {
        Screen.registerWithMobile("Ann", "13900000001");
        MTOEditExam edit = Screen.newExam("Capitals");
        Screen.addChoice(edit, 1, "The capital of Peru?", new String[] {"Quito", "Lima"}, new int[] {2}, 10);
        Screen.addChoice(edit, 1, "The capital of Chile?", new String[] {"Santiago", "Lima"}, new int[] {1}, 10);
        Screen.addChoice(edit, 1, "The capital of Bolivia?", new String[] {"Sucre", "Lima"}, new int[] {1}, 10);
        Screen.saveExam(edit);
        MyCreatedGroupActivity group = assignMenu(newGroup("Class 1A"), 0);
        pickExam(group, shadowOf(group).getNextStartedActivityForResult().intent, "Capitals");
        return Screen.start(ChooseQuestionActivity.class, Screen.started(group, ChooseQuestionActivity.class),
                a -> ((ChooseQuestionViewModel) a.getViewModel()).getChosenCount() == 3);
    }

    private static void twoExams() {
        MTOEditExam peru = Screen.newExam("Peru");
        Screen.addChoice(peru, 1, "The capital of Peru?", new String[] {"Quito", "Lima"}, new int[] {2}, 10);
        Screen.saveExam(peru);
        MTOEditExam chile = Screen.newExam("Chile");
        Screen.addChoice(chile, 1, "The capital of Chile?", new String[] {"Santiago", "Lima"}, new int[] {1}, 5);
        Screen.addChoice(chile, 1, "The longest river of Chile?", new String[] {"Loa", "Maule"}, new int[] {1}, 5);
        Screen.saveExam(chile);
    }

    /** The multi-exam set started with that intent, both exams added through its bar and all their questions chosen. */
    private static AlvaNixDetailActivity questionsChosen(Intent intent) throws InterruptedException {
        AlvaNixDetailActivity set = Screen.start(AlvaNixDetailActivity.class, intent);
        for (String title : new String[] {"Peru", "Chile"}) {
            set.getNavigationRightBar().performClick();
            pickExam(set, shadowOf(set).getNextStartedActivityForResult().intent, title);
        }
        assertTrue(Screen.settle(() -> set.examAdapter.getCount() == 2));
        for (int i = 0; i < 2; i++) {
            set.examAdapter.getView(i, null, set.examList).findViewById(2131297092).performClick();
            Intent chooseIntent = shadowOf(set).getNextStartedActivityForResult().intent;
            ChooseQuestionActivity questions = Screen.start(ChooseQuestionActivity.class, chooseIntent,
                    a -> ((ChooseQuestionViewModel) a.getViewModel()).getChosenCount() > 0);
            questions.startButton.performClick();
            assertTrue(Screen.settle(questions::isFinishing));
            shadowOf(set).receiveResult(chooseIntent, Activity.RESULT_OK, shadowOf(questions).getResultIntent());
        }
        return set;
    }

    /** A group the logged-in user creates; returns its id. */
    private static String newGroup(String name) {
        MTOString id = new MTOString(), publicId = new MTOString();
        assertEquals(0, ViewUtilsBase.getExamManager().createMTGroup(name, "", 0, id, publicId));
        return id.value;
    }

    /** The created group's page with its assign menu's item picked: 0 an exam, 1 the multi-exam set. */
    private static MyCreatedGroupActivity assignMenu(String groupId, int item) throws InterruptedException {
        Intent intent = new Intent();
        intent.putExtra("group_id", groupId);
        MyCreatedGroupActivity group = Screen.start(MyCreatedGroupActivity.class, intent, a -> !((MyCreatedGroupViewModel) a.getViewModel()).loading);
        group.editJoinWayView.performClick();
        List<View> windows = Screen.windows();
        Screen.find(windows.get(windows.size() - 1), ListView.class).performItemClick(null, item, item);
        return group;
    }

    /** Picks the exam of that title in the folder chooser the screen started, and hands the choice back. */
    private static void pickExam(Activity from, Intent chooseIntent, String title) throws InterruptedException {
        ChooseFolderActivity choose = Screen.start(ChooseFolderActivity.class, chooseIntent, a -> Screen.rowTexts(a.listView).contains(title));
        choose.listView.performItemClick(null, Screen.rowOf(choose.listView, title), 0);
        choose.confirmButton.performClick();
        shadowOf(from).receiveResult(chooseIntent, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
    }
}
