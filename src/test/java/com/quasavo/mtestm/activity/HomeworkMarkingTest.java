/*
 * Robolectric test of one homework's full round between a group creator and a member, with
 * accounts switched through Screen.register and Screen.login on one device. Ann writes a choice
 * and a short-answer exam, creates a group and publishes the homework to it. Bob joins the group,
 * answers and hands in. Ann then walks from the homework's report to Bob's scores and answer
 * sheet, marks his short answer and checks the per-question statistics. Each screen is started
 * from the intent the previous one recorded, and Screen.start's condition or settle waits for the
 * loaded data before the next tap. The private helpers find views in a sheet's window and return
 * null until the views are ready, so they can serve as polling conditions.
 */
package com.quasavo.mtestm.activity;

import static com.quasavo.mtestmcn.Screen.clickPositive;
import static com.quasavo.mtestmcn.Screen.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quasavo.mtestm.activity.answersheetv2.MTOAnswerReport2Activity;
import com.quasavo.mtestm.activity.answersheetv2.MTOGMHWAnswerQuestionActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOHWAnswerQuestionActivity;
import com.quasavo.mtestm.common.MTOEditExam;
import com.quasavo.mtestm.common.MTOEditExamItem;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOLocalDB;
import com.quasavo.mtestm.common.MTOQuestion;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.common.MTOUploadExamTask;
import com.quasavo.mtestm.viewmodel.ShareExamFragmentViewModel;
import com.quasavo.mtestmcn.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import app.answersheet.view.HomeworkMarkView;
import app.answersheet.view.HomeworkStatisticsView;
import app.util3.ViewUtilsBase;

/**
 * The group creator's side of homework: a member's handed-in answer sheet, opened from the
 * homework's report, and the marking of its short answer.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkMarkingTest {

    @Test
    public void creatorOpensAMembersHandedInAnswerFromTheHomeworksScores() throws Exception {
        // Ann registers first, so the exam, the group and the homework all belong to her.
        Screen.register("Ann", "ann");
        MTOEditExam edit = Screen.newExam("Capitals");
        // The correct answer is index 2, Lima, worth 10, so Bob's tap on the first option, Quito,
        // scores 0.
        Screen.addChoice(edit, 1, "The capital of Peru?", new String[] {"Quito", "Lima"}, new int[] {2}, 10);
        // The short-answer item has no choices, so its score can only come from marking.
        MTOEditExamItem shortAnswer = edit.newQuestion();
        shortAnswer.setQuestionType(MTOQuestion.MTQuestionType_ShortAnswer);
        shortAnswer.insertDesc(0, 0, "Name a river of Peru.");
        edit.addItem(shortAnswer, new MTOInteger());
        String examId = Screen.saveExam(edit);
        MTOString groupId = new MTOString(), publicId = new MTOString();
        // The group's ids come back through the two MTOString out parameters, and 0 means success.
        assertEquals(0, ViewUtilsBase.getExamManager().createMTGroup("Class 1A", "", 0, groupId, publicId));
        // The upload task is built from the handles of Ann's session, before Bob registers.
        MTOUploadExamTask upload = new MTOUploadExamTask(MTOLocalDB.getInstance().getInstanceHandle(),
                ViewUtilsBase.getAccount().getInstanceHandle(), ViewUtilsBase.getExamManager().getInstanceHandle());
        Screen.register("Bob", "bob");
        // Bob joins with the id that createMTGroup returned.
        assertEquals(0, ViewUtilsBase.getExamManager().joinMTGroup(groupId.value, ""));
        // Ann logs back in to publish, because the homework must come from the group's creator.
        Screen.login("ann");
        // The homework is published to the one group and ends 86400000 ms (one day) after now.
        assertEquals(0, upload.uploadHomework(examId, "Capitals", "Due tomorrow", 0, 0, new String[] {groupId.value}, 6f, new Date(),
                new Date(System.currentTimeMillis() + 86400000L), true, true, 0, false, false, false, false, 0, 0));

        // Bob opens the homework from his recent homework, answers Quito (wrong) and hands in.
        Screen.login("bob");
        MyGroupsMainActivity groups = Robolectric.buildActivity(MyGroupsMainActivity.class).setup().get();
        ShareExamFragmentViewModel groupsModel = (ShareExamFragmentViewModel) groups.groupsFragment.delegate.getViewModel();
        // The poll waits until the recent homeworks list holds exactly one entry and ready is
        // false.
        assertTrue(settle(() -> groupsModel.recentHomeworks != null && groupsModel.recentHomeworks.size() == 1 && !groupsModel.ready));
        groups.groupsFragment.secondListView.performItemClick(null, 0, 0);
        assertTrue(settle(() -> !groupsModel.ready));
        // The row is clicked a second time after ready is false again, and the
        // HomeworkDetailActivity it starts is the one picked up below.
        groups.groupsFragment.secondListView.performItemClick(null, 0, 0);
        // The title must match and the action button must be enabled before it is tapped.
        HomeworkDetailActivity detail = Screen.start(HomeworkDetailActivity.class, Screen.started(groups, HomeworkDetailActivity.class),
                a -> a.titleText.getText().toString().equals("Capitals") && a.actionButton.isEnabled());
        detail.actionButton.performClick();
        MTOHWAnswerQuestionActivity sheet = Screen.start(MTOHWAnswerQuestionActivity.class,
                Screen.started(detail, MTOHWAnswerQuestionActivity.class), a -> Screen.choiceView(a, 0) != null);
        ((View) Screen.choiceView(sheet, 0).optionButtons.get(0)).performClick();
        sheet.reviewButton.performClick();
        clickPositive();
        // The homework's id is read back as entry 0 of the group's homeworks, since only one was
        // published.
        String homeworkId = ViewUtilsBase.getExamManager().getMyMTGroupHomeworks(groupId.value, 0, 10)[0].Id();
        String bobsId = ViewUtilsBase.getAccount().userId();
        // Handing in finishes asynchronously, so the test polls the server record for Bob's
        // homework until it is marked handed in.
        assertTrue(settle(() -> ViewUtilsBase.getExamManager().getMTGroupMemberHomework(groupId.value, homeworkId,
                bobsId).isHandedIn()));

        // Ann opens Bob's row in the homework's scores and sees his answer's report.
        Screen.login("ann");
        // A fresh groups screen is built for Ann; Bob's screens are not reused.
        MyGroupsMainActivity annsGroups = Robolectric.buildActivity(MyGroupsMainActivity.class).setup().get();
        ShareExamFragmentViewModel annsModel = (ShareExamFragmentViewModel) annsGroups.groupsFragment.delegate.getViewModel();
        assertTrue(settle(() -> annsModel.createdHomeworks != null && annsModel.createdHomeworks.size() == 1 && !annsModel.ready));
        // Row 0 of the created-homeworks list is the only homework Ann published.
        annsGroups.groupsFragment.listView.performItemClick(null, 0, 0);
        CreatedHWReportActivity report = Screen.start(CreatedHWReportActivity.class, Screen.started(annsGroups, CreatedHWReportActivity.class));
        // The average is the mean of the scores handed in: Bob's one 0 of 10.
        assertTrue(settle(() -> report.scoreText.getText().toString().equals("0.00")));
        // The report's detail layout opens the per-member score list.
        report.detailLayout.performClick();
        GroupHomeworkMemberScoreActivity scores = Screen.start(GroupHomeworkMemberScoreActivity.class,
                Screen.started(report, GroupHomeworkMemberScoreActivity.class), a -> Screen.rowTexts(a.listView).contains("Bob"));
        // rowOf finds Bob's row by its text, so the test does not depend on the order of the rows.
        scores.listView.performItemClick(null, Screen.rowOf(scores.listView, "Bob"), 0);
        // 0/10 is expected: the wrong choice scores 0, and the short answer has not been marked
        // yet.
        MTOAnswerReport2Activity answer = Screen.start(MTOAnswerReport2Activity.class, Screen.started(scores, MTOAnswerReport2Activity.class),
                a -> a.scoreText.getText().toString().equals("0/10"));
        assertTrue(answer.detailText.getText().toString().contains("Bob"));

        // From the report's wrong answers she opens his answer sheet at the question.
        answer.secondRowButton.performClick();
        // The sheet is waited for until its first choice view exists, and then it must show the
        // Peru question.
        MTOGMHWAnswerQuestionActivity sheetOfBob = Screen.start(MTOGMHWAnswerQuestionActivity.class,
                Screen.started(answer, MTOGMHWAnswerQuestionActivity.class), a -> Screen.choiceView(a, 0) != null);
        assertTrue(Screen.visibleTexts(sheetOfBob.getWindow().getDecorView()).contains("The capital of Peru?"));

        // She marks his short answer 5 and sends the marks: his score is counted again.
        report.scoreLayout.performClick();
        // The score layout is tapped on the same report activity that Ann opened earlier.
        GroupHomeworkMemberMarkActivity members = Screen.start(GroupHomeworkMemberMarkActivity.class,
                Screen.started(report, GroupHomeworkMemberMarkActivity.class), a -> Screen.rowTexts(a.listView).contains("Bob"));
        members.listView.performItemClick(null, Screen.rowOf(members.listView, "Bob"), 0);
        // The grid is expected to hold one item, matching the exam's single short answer.
        CreatedHWMarkAnswerActivity marks = Screen.start(CreatedHWMarkAnswerActivity.class, Screen.started(members, CreatedHWMarkAnswerActivity.class),
                a -> a.answerGrid.getAdapter().getCount() == 1);
        marks.answerGrid.performItemClick(null, 0, 0);
        // The marking panel is built asynchronously, so the wait goes through markView until it
        // has score inputs.
        MTOGMHWAnswerQuestionActivity marking = Screen.start(MTOGMHWAnswerQuestionActivity.class,
                Screen.started(marks, MTOGMHWAnswerQuestionActivity.class), a -> markView(a) != null);
        ((EditText) markView(marking).scoreInputs.get(0)).setText("5");
        markView(marking).stop();
        marks.submitButton.performClick();
        // The server score becomes 5: 0 from the wrong choice plus the 5 just given.
        assertTrue(settle(() -> ViewUtilsBase.getExamManager().getMTGroupMemberHomework(groupId.value, homeworkId, bobsId).score() == 5f));

        // The homework's sheet gives each question's statistics: the scores given, and the
        // members' scores at the question, which open a member's answer.
        report.answerGrid.performItemClick(null, 1, 1);
        // Position 1 of the report's grid is the second question, the short answer.
        MTOGMHWAnswerQuestionActivity statistics = Screen.start(MTOGMHWAnswerQuestionActivity.class,
                Screen.started(report, MTOGMHWAnswerQuestionActivity.class), a -> statisticsView(a) != null);
        // The fen resource is appended after the score in the statistics rows, so the expected
        // text is assembled with it.
        String fen = statistics.getString(com.quasavo.mtestm.R.string.fen);
        // The sheet opens at the tapped question, his marked short answer: all who handed in scored 5 there.
        assertTrue(Screen.allTexts(statisticsView(statistics)).contains("5.00" + fen + " 100%"));
        // withText finds the action by its localized label, and tapping it opens the members'
        // scores at this question.
        withText(statisticsView(statistics), statistics.getString(com.quasavo.mtestm.R.string.average_score_wrong_answer_ss_action)).performClick();
        HWQuestionMemberScoreActivity scoresAtQuestion = Screen.start(HWQuestionMemberScoreActivity.class,
                Screen.started(statistics, HWQuestionMemberScoreActivity.class), a -> Screen.rowTexts(a.listView).contains("Bob"));
        scoresAtQuestion.listView.performItemClick(null, Screen.rowOf(scoresAtQuestion.listView, "Bob"), 0);
        // The wait ends once the sheet's pager has an adapter, which is when its pages can show
        // the question.
        MTOGMHWAnswerQuestionActivity answerAtQuestion = Screen.start(MTOGMHWAnswerQuestionActivity.class,
                Screen.started(scoresAtQuestion, MTOGMHWAnswerQuestionActivity.class), a -> a.pager.getAdapter() != null);
        assertTrue(settle(() -> Screen.visibleTexts(answerAtQuestion.getWindow().getDecorView()).contains("Name a river of Peru.")));
    }

    /** The statistics panel of a homework's sheet, or null while it shows none. */
    private static HomeworkStatisticsView statisticsView(MTOGMHWAnswerQuestionActivity sheet) {
        // Screen.find is given the decor view, so any HomeworkStatisticsView in the window is
        // found.
        HomeworkStatisticsView view = Screen.find(sheet.getWindow().getDecorView(), HomeworkStatisticsView.class);
        // A view with hasStatisticView still false counts as absent, so a settle that polls
        // through this helper keeps waiting.
        return view != null && view.hasStatisticView ? view : null;
    }

    /** The first text view under root that shows text. */
    private static TextView withText(View root, String text) {
        // The text must match exactly after toString; contains is not enough.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        // The loop checks instanceof on each pass, so a leaf that does not match returns null. The
        // search is depth-first in child order and stops at the first match.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        // null is returned when no view under root shows the text.
        return null;
    }

    /** The marking panel of a member's answer sheet opened to mark, or null while it has none. */
    private static HomeworkMarkView markView(MTOGMHWAnswerQuestionActivity sheet) {
        // The panel is searched for across the whole window, not only within the sheet's pager.
        HomeworkMarkView view = Screen.find(sheet.getWindow().getDecorView(), HomeworkMarkView.class);
        // A null or empty list of score inputs counts as not ready, because the test types into
        // input 0.
        return view != null && view.scoreInputs != null && !view.scoreInputs.isEmpty() ? view : null;
    }
}
