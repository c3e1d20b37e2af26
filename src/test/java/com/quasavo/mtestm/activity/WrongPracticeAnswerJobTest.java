package com.quasavo.mtestm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.answersheetv2.MTOAQSettingsActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOSEAnswerQuestionActivity;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestmcn.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** A wrong pick in practice shows its result on its page, which turns after the wrong-answer interval, or not at all with automatic page turning off; the answered page explains and takes no other answer. */
@RunWith(RobolectricTestRunner.class)
public class WrongPracticeAnswerJobTest {

    @Test
    public void aWrongPracticeAnswerStaysOnItsPage() throws Exception {
        MTOSEAnswerQuestionActivity sheet = SheetJobsTest.openSheet(SheetJobsTest.newExam("Capes"), 1);
        long wrongMillis = (long) (MTOPrefs.getPracticeWrongInterval() * 1000);
        long picked = pickWrongAndSeeTheResult(sheet, 0);
        assertTrue(Screen.settle(() -> sheet.getAnswerManager().getCurPageNo() == 1));
        assertTrue(SystemClock.uptimeMillis() - picked >= wrongMillis);

        // Turn pages automatically switched off in the sheet's settings: the page stays.
        SheetJobsTest.openMenu(sheet).performItemClick(null, 2, 2);
        Screen.start(MTOAQSettingsActivity.class, shadowOf(sheet).getNextStartedActivity()).autoPageDownBox.performClick();
        assertTrue(Screen.settle(() -> !MTOPrefs.getPracticeAutoPageDown()));
        pickWrongAndSeeTheResult(sheet, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(wrongMillis + 1000));
        assertEquals(1, sheet.getAnswerManager().getCurPageNo());
        assertEquals(R.drawable.ans_share_bk_full_red, background(sheet, 1, 1));
    }

    /** A practice answer's page adds the line naming both answers and takes no other answer. */
    @Test
    public void aPracticeAnswerIsExplainedAndTakesNoOther() throws Exception {
        MTOPrefs.setPracticeAutoPageDown(false);
        MTOSEAnswerQuestionActivity sheet = SheetJobsTest.openSheet(SheetJobsTest.newExam("Bays"), 1);
        pickWrongAndSeeTheResult(sheet, 0);
        assertTrue(Screen.settle(() -> Screen.visibleTexts(SheetJobsTest.page(sheet, 0)).contains("Correct answer: A, your answer: B")));
        ((View) Screen.choiceView(sheet, 0).optionButtons.get(0)).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(R.drawable.ans_share_bk_full_red, background(sheet, 0, 1));
    }

    /** A practice left with a wrong and a right answer and opened again shows both results at once and takes no other pick on them; an unanswered page still takes one. */
    @Test
    public void aResumedPracticeKeepsItsResults() throws Exception {
        MTOPrefs.setPracticeAutoPageDown(false);
        String examId = SheetJobsTest.newExam("Canyons");
        MTOSEAnswerQuestionActivity sheet = SheetJobsTest.openSheet(examId, 1);
        pickWrongAndSeeTheResult(sheet, 0);
        sheet.pager.setCurrentItem(1);
        assertTrue(Screen.settle(() -> Screen.choiceView(sheet, 1) != null));
        ((View) Screen.choiceView(sheet, 1).optionButtons.get(0)).performClick();
        assertTrue(Screen.settle(() -> background(sheet, 1, 0) == R.drawable.ans_share_bk_full_green));
        sheet.onBackPressed();
        assertTrue(Screen.settle(sheet::isFinishing));

        MTOSEAnswerQuestionActivity again = SheetJobsTest.openSheet(examId, 1);
        assertTrue(Screen.settle(() -> Screen.visibleTexts(SheetJobsTest.page(again, 0)).contains("Correct answer: A, your answer: B")));
        ((View) Screen.choiceView(again, 0).optionButtons.get(0)).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(R.drawable.ans_share_bk_full_red, background(again, 0, 1));
        again.pager.setCurrentItem(1);
        assertTrue(Screen.settle(() -> Screen.visibleTexts(SheetJobsTest.page(again, 1)).contains("Correct answer")));
        ((View) Screen.choiceView(again, 1).optionButtons.get(1)).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(R.drawable.ans_share_bk_full_green, background(again, 1, 0));
        again.pager.setCurrentItem(2);
        pickWrongAndSeeTheResult(again, 2);
    }

    /** Taps South, a wrong option, on that page and waits for the page to mark it red and North, the right one, green; the clock at the tap. */
    private static long pickWrongAndSeeTheResult(MTOSEAnswerQuestionActivity sheet, int page) throws Exception {
        assertTrue(Screen.settle(() -> sheet.getAnswerManager().getCurPageNo() == page && Screen.choiceView(sheet, page) != null));
        long picked = SystemClock.uptimeMillis();
        ((View) Screen.choiceView(sheet, page).optionButtons.get(1)).performClick();
        assertTrue(Screen.settle(() -> background(sheet, page, 1) == R.drawable.ans_share_bk_full_red
            && background(sheet, page, 0) == R.drawable.ans_share_bk_full_green));
        assertEquals(page, sheet.getAnswerManager().getCurPageNo());
        return picked;
    }

    private static int background(MTOSEAnswerQuestionActivity sheet, int page, int option) {
        return shadowOf(((View) Screen.choiceView(sheet, page).optionButtons.get(option)).getBackground()).getCreatedFromResId();
    }
}
