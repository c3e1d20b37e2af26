package com.quasavo.mtestm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.quasavo.mtestm.activity.answersheetv2.MTOAQSettingsActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOSEAnswerQuestionActivity;
import com.quasavo.mtestm.common.MTOEditExam;
import com.quasavo.mtestm.common.MTOEditExamItem;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOQuestion;
import com.quasavo.mtestmcn.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

import app.answersheet.view.QuestionToolbar;
import app.answersheet.view.SingleButtonView;
import app.media.LabelView;

/**
 * What a page of the answer sheet does after a tap: View answer shows the answer on the practice
 * page, and a choice tapped moves the sheet on, so that every question answered is counted at
 * Hand in.
 */
@RunWith(RobolectricTestRunner.class)
public class RevealAndAfterAnswerJobsTest {

    /** A short answer practised from the detail screen: View answer shows the author's answer. */
    @Test
    public void viewAnswerShowsTheAnswerOnAPracticePage() throws Exception {
        MTOEditExam edit = Screen.newExam("Rivers");
        MTOEditExamItem item = edit.newQuestion();
        item.setQuestionType(MTOQuestion.MTQuestionType_ShortAnswer);
        item.insertDesc(0, 0, "Name the longest river.");
        item.addFillInBlankAnswer("The Nile", 5f);
        edit.addItem(item, new MTOInteger());
        MTOSEAnswerQuestionActivity sheet = SheetJobsTest.openSheet(Screen.saveExam(edit), 1);
        assertTrue(Screen.settle(() -> SheetJobsTest.page(sheet, 0) != null));
        View page = SheetJobsTest.page(sheet, 0);
        assertTrue(Screen.allTexts(page).toString(), Screen.allTexts(page).contains("Answers are hidden by the author."));

        Screen.find(toolbar(sheet), LabelView.class).performClick();
        List<String> texts = Screen.allTexts(page);
        assertTrue(texts.toString(), texts.contains("The Nile"));
        assertFalse(texts.toString(), texts.contains("Answers are hidden by the author."));
    }

    /** A test of three choices, each tapped on its page: Hand in asks only to confirm the test. */
    @Test
    public void answeringEveryQuestionThenHandInAsksNoNotAnsweredQuestion() throws Exception {
        MTOSEAnswerQuestionActivity sheet = SheetJobsTest.openSheet(SheetJobsTest.newExam("Capes"), 3);
        for (int page = 0; page < 3; page++) {
            int shown = page;
            assertTrue(Screen.settle(() -> sheet.getAnswerManager().getCurPageNo() == shown && Screen.choiceView(sheet, shown) != null));
            ((View) Screen.choiceView(sheet, page).optionButtons.get(0)).performClick();
        }
        // The last answer opens the result panel with its Hand in button.
        assertTrue(Screen.settle(() -> sheet.resultPanel.getVisibility() == View.VISIBLE));
        assertEquals(0, sheet.getAnswerManager().getUnanswers());

        sheet.reviewButton.performClick();
        List<String> asked = Screen.allTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(asked.toString(), asked.contains("Hand in your answers now?"));
    }

    /** A right answer in practice redraws its page before the sheet turns: each option shows once. */
    @Test
    public void aRightPracticeAnswerLeavesItsPageWithEachOptionOnce() throws Exception {
        MTOSEAnswerQuestionActivity sheet = SheetJobsTest.openSheet(SheetJobsTest.newExam("Coves"), 1);
        assertTrue(Screen.settle(() -> Screen.choiceView(sheet, 0) != null));
        ((View) Screen.choiceView(sheet, 0).optionButtons.get(0)).performClick();
        assertTrue(Screen.settle(() -> sheet.getAnswerManager().getCurPageNo() == 1));
        List<String> texts = Screen.allTexts(SheetJobsTest.page(sheet, 0));
        for (String option : new String[]{"North", "South", "East"}) {
            assertEquals(texts.toString(), 1, Collections.frequency(texts, option));
        }
    }

    /** Hint on a practice choice with an explanation: the page shows the explanation, each option once. */
    @Test
    public void hintShowsTheExplanationWithEachOptionOnce() throws Exception {
        MTOEditExam edit = Screen.newExam("Bays");
        Screen.addChoice(edit, 1, "Which bay?", new String[]{"North", "South", "East"}, new int[]{1}, 1f)
            .insertExplanationDesc(0, 0, "The north bay is the deepest.");
        MTOSEAnswerQuestionActivity sheet = SheetJobsTest.openSheet(Screen.saveExam(edit), 1);
        assertTrue(Screen.settle(() -> Screen.choiceView(sheet, 0) != null));
        LabelView hint = Screen.find(toolbar(sheet), LabelView.class);
        assertEquals("[Hint]", Screen.allTexts(hint).toString());

        hint.performClick();
        List<String> texts = Screen.allTexts(SheetJobsTest.page(sheet, 0));
        assertTrue(texts.toString(), texts.contains("The north bay is the deepest."));
        for (String option : new String[]{"North", "South", "East"}) {
            assertEquals(texts.toString(), 1, Collections.frequency(texts, option));
        }
    }

    /** "Show with a button" chosen in the sheet's settings: a practice page shows its options after the button's tap. */
    @Test
    public void theRestOfAPageShownWithAButtonAppearsAfterItsTap() throws Exception {
        MTOSEAnswerQuestionActivity first = SheetJobsTest.openSheet(SheetJobsTest.newExam("Fjords"), 1);
        SheetJobsTest.openMenu(first).performItemClick(null, 2, 2);
        MTOAQSettingsActivity settings = Screen.start(MTOAQSettingsActivity.class, shadowOf(first).getNextStartedActivity());
        settings.showRestSpinner.setSelection(1);
        assertTrue(Screen.settle(() -> "m".equals(MTOPrefs.getPracticeShowRest())));

        MTOSEAnswerQuestionActivity sheet = SheetJobsTest.openSheet(SheetJobsTest.newExam("Capes"), 1);
        assertTrue(Screen.settle(() -> SheetJobsTest.page(sheet, 0) != null));
        assertNull(Screen.choiceView(sheet, 0));
        Screen.find(Screen.find(SheetJobsTest.page(sheet, 0), SingleButtonView.class), LabelView.class).performClick();
        assertTrue(Screen.settle(() -> Screen.choiceView(sheet, 0) != null));
        assertNull(Screen.find(SheetJobsTest.page(sheet, 0), SingleButtonView.class));
        assertEquals(1, Collections.frequency(Screen.allTexts(SheetJobsTest.page(sheet, 0)), "North"));
    }

    /** The practice page's toolbar, which holds its View answer button. */
    private static QuestionToolbar toolbar(MTOSEAnswerQuestionActivity sheet) {
        for (Object view : ((answersheet.BaseAnswerSheetFragment<?>) ((answersheet.QuestionPagerAdapter) sheet.pager.getAdapter())
                .fragments.get(0)).questionViews) {
            if (view instanceof QuestionToolbar && Screen.allTexts((View) view).contains("View answer")) {
                return (QuestionToolbar) view;
            }
        }
        throw new AssertionError("no View answer button");
    }
}
