package com.quasavo.mtestm.activity;

import static com.quasavo.mtestmcn.Screen.clickPositive;
import static com.quasavo.mtestmcn.Screen.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.answersheetv2.MTOAIQuestionExplActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOAnswerReport2Activity;
import com.quasavo.mtestm.activity.answersheetv2.MTOGMHWAnswerQuestionActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOHWAnswerQuestionActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOSEAnswerQuestionActivity;
import com.quasavo.mtestm.common.MTOEditExam;
import com.quasavo.mtestm.common.MTOEditExamItem;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOLocalDB;
import com.quasavo.mtestm.common.MTOQuestion;
import com.quasavo.mtestm.common.MTOQuestionWrongInfo;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.common.MTOUploadExamTask;
import com.quasavo.mtestm.viewmodel.ShareExamFragmentViewModel;
import com.quasavo.mtestmcn.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import answersheet.AnswerQuestionActivity;
import answersheet.BaseAnswerSheetFragment;
import answersheet.QuestionPagerAdapter;
import app.answersheet.view.HomeworkMarkView;
import app.answersheet.view.OrderingView;
import app.util3.ViewUtilsBase;
import standin.ExplanationServer;

/**
 * Short answers typed on a homework's sheet: the member's text comes back on
 * review and in the group creator's view, the creator's marking sheet opens on the tapped question
 * and the mark counts in the member's score. Then what a sheet reads back from the store beside
 * them: a timed test's time limit, a question's answer history and a liked AI explanation.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortAnswerJobsTest {

    private String groupId, homeworkId, bobsId;

    /** The typed answer shows again on the member's result and to the creator. */
    @Test
    public void aTypedShortAnswerShowsAgainOnReviewAndToTheCreator() throws Exception {
        handInHomework();
        HomeworkDetailActivity detail = bobsHomework(true);
        detail.answerContainer.performClick();
        MTOAnswerReport2Activity result = Screen.start(MTOAnswerReport2Activity.class, Screen.started(detail, MTOAnswerReport2Activity.class),
                a -> a.scoreText.getText().toString().equals("10/10"));
        // His two short answers wait for marks among the wrong ones: the first shows his text.
        result.secondRowButton.performClick();
        MTOHWAnswerQuestionActivity review = Screen.start(MTOHWAnswerQuestionActivity.class, Screen.started(result, MTOHWAnswerQuestionActivity.class),
                a -> a.pager.getAdapter() != null);
        assertTrue(settle(() -> typed(review, 0).equals("The Amazon")));

        CreatedHWReportActivity report = creatorsReport();
        report.detailLayout.performClick();
        GroupHomeworkMemberScoreActivity scores = Screen.start(GroupHomeworkMemberScoreActivity.class,
                Screen.started(report, GroupHomeworkMemberScoreActivity.class), a -> Screen.rowTexts(a.listView).contains("Bob"));
        scores.listView.performItemClick(null, Screen.rowOf(scores.listView, "Bob"), 0);
        MTOAnswerReport2Activity answer = Screen.start(MTOAnswerReport2Activity.class, Screen.started(scores, MTOAnswerReport2Activity.class),
                a -> a.scoreText.getText().toString().equals("10/10"));
        answer.secondRowButton.performClick();
        MTOGMHWAnswerQuestionActivity sheetOfBob = Screen.start(MTOGMHWAnswerQuestionActivity.class,
                Screen.started(answer, MTOGMHWAnswerQuestionActivity.class), a -> a.pager.getAdapter() != null);
        assertTrue(settle(() -> typed(sheetOfBob, 0).equals("The Amazon")));
    }

    /** The marking sheet opens on the tapped question, shows its answer, and the mark counts. */
    @Test
    public void markingOpensTheTappedQuestionAndItsMarkCounts() throws Exception {
        handInHomework();
        CreatedHWReportActivity report = creatorsReport();
        report.scoreLayout.performClick();
        GroupHomeworkMemberMarkActivity members = Screen.start(GroupHomeworkMemberMarkActivity.class,
                Screen.started(report, GroupHomeworkMemberMarkActivity.class), a -> Screen.rowTexts(a.listView).contains("Bob"));
        members.listView.performItemClick(null, Screen.rowOf(members.listView, "Bob"), 0);
        CreatedHWMarkAnswerActivity marks = Screen.start(CreatedHWMarkAnswerActivity.class, Screen.started(members, CreatedHWMarkAnswerActivity.class),
                a -> a.answerGrid.getAdapter().getCount() == 2);
        marks.answerGrid.performItemClick(null, 1, 1);
        MTOGMHWAnswerQuestionActivity marking = Screen.start(MTOGMHWAnswerQuestionActivity.class,
                Screen.started(marks, MTOGMHWAnswerQuestionActivity.class), a -> markView(a) != null);
        // The sheet holds the two questions to mark and shows the second, with his text.
        assertEquals(2, marking.getAnswerManager().totalQuestions());
        assertTrue(settle(() -> typed(marking, marking.pager.getCurrentItem()).equals("Huascaran")));

        ((EditText) markView(marking).scoreInputs.get(0)).setText("7");
        markView(marking).stop();
        marks.submitButton.performClick();
        // Bob's 10 for the choice, with the 7 given to his second short answer.
        assertTrue(settle(() -> ViewUtilsBase.getExamManager().getMTGroupMemberHomework(groupId, homeworkId, bobsId).score() == 17f));
    }

    /** A timed test hands itself in once its time is up. */
    @Test
    public void aTimedTestIsHandedInWhenItsTimeIsUp() throws Exception {
        MTOEditExam edit = Screen.newExam("Capes");
        Screen.addChoice(edit, 1, "Which cape is southernmost?", new String[] {"Horn", "Agulhas"}, new int[] {1}, 1f);
        edit.setDuration(2);
        MTOSEAnswerQuestionActivity sheet = SheetJobsTest.openSheet(Screen.saveExam(edit), 3);
        assertTrue(settle(() -> Screen.choiceView(sheet, 0) != null));
        ((View) Screen.choiceView(sheet, 0).optionButtons.get(0)).performClick();
        assertTrue(settle(() -> sheet.getAnswerManager().answer().handedIn()));
    }

    /**
     * The answer history that a reviewed or practised question shows (its results in the tests
     * handed in, oldest first), as the sheet's interface gives it to the question's panel.
     */
    @Test
    public void aQuestionsHistoryHoldsItsResultsInTheTestsHandedIn() throws Exception {
        String examId = SheetJobsTest.newExam("Straits");
        MTOSEAnswerQuestionActivity sheet = null;
        for (int option : new int[] {0, 1}) {
            MTOSEAnswerQuestionActivity test = SheetJobsTest.openSheet(examId, 3);
            assertTrue(settle(() -> Screen.choiceView(test, 0) != null));
            ((View) Screen.choiceView(test, 0).optionButtons.get(option)).performClick();
            test.reviewButton.performClick();
            clickPositive();
            assertTrue(settle(() -> test.getAnswerManager().answer().handedIn()));
            sheet = test;
        }
        MTOQuestionWrongInfo history = sheet.getAnswerManager().singleExamASInterface().getQuestionWrongInfo("0");
        assertEquals("10", history.finalAnswerResult());
        assertEquals(1, history.correctTimes());
        assertEquals(1, history.wrongTimes());
        // The second question was answered in neither test: it has no history.
        assertEquals(null, sheet.getAnswerManager().singleExamASInterface().getQuestionWrongInfo("1"));
    }

    /** An AI explanation the user likes is kept liked with the question. */
    @Test
    public void aLikedExplanationIsKeptLiked() throws Exception {
        ExplanationServer.start();
        Screen.register("Ann", "ann");
        String examId = SheetJobsTest.newExam("Deltas");
        MTOSEAnswerQuestionActivity sheet = AiExplanationTest.viewedSheet(examId);
        sheet.getSupportActionBar().getCustomView().findViewById(R.id.answertimer).performClick();
        MTOAIQuestionExplActivity screen = Screen.start(MTOAIQuestionExplActivity.class, Screen.started(sheet, MTOAIQuestionExplActivity.class));
        screen.askButton.performClick();
        assertTrue(settle(() -> screen.chatLineView != null && screen.askButton.isEnabled()));

        ((View) screen.chatLineView.viewHolder.likeButton).performClick();
        assertTrue(settle(() -> screen.chatLineView.getLiked()));
        assertTrue(ViewUtilsBase.getExamManager().localGetExamQuestionNoAIExpls(examId, 0, 1)[0].isLiked());
    }

    /**
     * Ann's homework of a choice (10 points) and two short answers in her group; Bob answers
     * the choice right, types both short answers and hands in.
     */
    private void handInHomework() throws Exception {
        Screen.register("Ann", "ann");
        MTOEditExam edit = Screen.newExam("Peru");
        Screen.addChoice(edit, 1, "The capital of Peru?", new String[] {"Quito", "Lima"}, new int[] {2}, 10);
        for (String stem : new String[] {"Name a river of Peru.", "Name a mountain of Peru."}) {
            MTOEditExamItem shortAnswer = edit.newQuestion();
            shortAnswer.setQuestionType(MTOQuestion.MTQuestionType_ShortAnswer);
            shortAnswer.insertDesc(0, 0, stem);
            edit.addItem(shortAnswer, new MTOInteger());
        }
        String examId = Screen.saveExam(edit);
        MTOString group = new MTOString(), publicId = new MTOString();
        assertEquals(0, ViewUtilsBase.getExamManager().createMTGroup("Class 1A", "", 0, group, publicId));
        groupId = group.value;
        MTOUploadExamTask upload = new MTOUploadExamTask(MTOLocalDB.getInstance().getInstanceHandle(),
                ViewUtilsBase.getAccount().getInstanceHandle(), ViewUtilsBase.getExamManager().getInstanceHandle());
        Screen.register("Bob", "bob");
        assertEquals(0, ViewUtilsBase.getExamManager().joinMTGroup(groupId, ""));
        Screen.login("ann");
        assertEquals(0, upload.uploadHomework(examId, "Peru", "Due tomorrow", 0, 0, new String[] {groupId}, 18f, new Date(),
                new Date(System.currentTimeMillis() + 86400000L), true, true, 0, false, false, false, false, 0, 0));

        HomeworkDetailActivity detail = bobsHomework(false);
        detail.actionButton.performClick();
        MTOHWAnswerQuestionActivity sheet = Screen.start(MTOHWAnswerQuestionActivity.class,
                Screen.started(detail, MTOHWAnswerQuestionActivity.class), a -> Screen.choiceView(a, 0) != null);
        ((View) Screen.choiceView(sheet, 0).optionButtons.get(1)).performClick();
        String[] typed = {"The Amazon", "Huascaran"};
        for (int page = 1; page <= 2; page++) {
            final int shown = page;
            sheet.pager.setCurrentItem(page);
            assertTrue(settle(() -> shortAnswerView(sheet, shown) != null));
            shortAnswerView(sheet, page).answerInput.setText(typed[page - 1]);
        }
        sheet.reviewButton.performClick();
        clickPositive();
        homeworkId = ViewUtilsBase.getExamManager().getMyMTGroupHomeworks(groupId, 0, 10)[0].Id();
        bobsId = ViewUtilsBase.getAccount().userId();
        assertTrue(settle(() -> ViewUtilsBase.getExamManager().getMTGroupMemberHomework(groupId, homeworkId, bobsId).isHandedIn()));
    }

    /** Bob's homework screen, from his recent homeworks, once it shows the homework (to do, or handed in). */
    private static HomeworkDetailActivity bobsHomework(boolean handedIn) throws Exception {
        Screen.login("bob");
        MyGroupsMainActivity groups = Robolectric.buildActivity(MyGroupsMainActivity.class).setup().get();
        ShareExamFragmentViewModel groupsModel = (ShareExamFragmentViewModel) groups.groupsFragment.delegate.getViewModel();
        assertTrue(settle(() -> groupsModel.recentHomeworks != null && groupsModel.recentHomeworks.size() == 1 && !groupsModel.ready));
        groups.groupsFragment.secondListView.performItemClick(null, 0, 0);
        assertTrue(settle(() -> !groupsModel.ready));
        groups.groupsFragment.secondListView.performItemClick(null, 0, 0);
        return Screen.start(HomeworkDetailActivity.class, Screen.started(groups, HomeworkDetailActivity.class),
                a -> a.titleText.getText().toString().equals("Peru") && a.actionButton.isEnabled() != handedIn);
    }

    /** Ann's report of her homework, from her created homeworks. */
    private static CreatedHWReportActivity creatorsReport() throws Exception {
        Screen.login("ann");
        MyGroupsMainActivity annsGroups = Robolectric.buildActivity(MyGroupsMainActivity.class).setup().get();
        ShareExamFragmentViewModel annsModel = (ShareExamFragmentViewModel) annsGroups.groupsFragment.delegate.getViewModel();
        assertTrue(settle(() -> annsModel.createdHomeworks != null && annsModel.createdHomeworks.size() == 1 && !annsModel.ready));
        annsGroups.groupsFragment.listView.performItemClick(null, 0, 0);
        return Screen.start(CreatedHWReportActivity.class, Screen.started(annsGroups, CreatedHWReportActivity.class));
    }

    /** The short-answer box of that page of a sheet, or null while the page has none. */
    private static OrderingView shortAnswerView(AnswerQuestionActivity sheet, int page) {
        BaseAnswerSheetFragment<?> fragment = (BaseAnswerSheetFragment<?>) ((QuestionPagerAdapter) sheet.pager.getAdapter()).fragments.get(page);
        for (int i = 0; fragment != null && fragment.questionViews != null && i < fragment.questionViews.size(); i++) {
            if (fragment.questionViews.get(i) instanceof OrderingView && ((OrderingView) fragment.questionViews.get(i)).answerInput != null) {
                return (OrderingView) fragment.questionViews.get(i);
            }
        }
        return null;
    }

    /** The text in the short-answer box of that page, "" while it shows none. */
    private static String typed(AnswerQuestionActivity sheet, int page) {
        OrderingView view = shortAnswerView(sheet, page);
        return view == null ? "" : view.answerInput.getText().toString();
    }

    /** The marking panel of a member's answer sheet opened to mark, or null while it has none. */
    private static HomeworkMarkView markView(MTOGMHWAnswerQuestionActivity sheet) {
        HomeworkMarkView view = Screen.find(sheet.getWindow().getDecorView(), HomeworkMarkView.class);
        return view != null && view.scoreInputs != null && !view.scoreInputs.isEmpty() ? view : null;
    }
}
