package com.quasavo.mtestm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.answersheetv2.MTOAnswerReport2Activity;
import com.quasavo.mtestm.activity.answersheetv2.MTOSEAnswerQuestionActivity;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestmcn.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import answersheet.AnswerQuestionActivity;
import answersheet.BaseAnswerSheetFragment;
import answersheet.QuestionPagerAdapter;
import app.answersheet.view.FlashcardItemView;

/** Flashcards from the local exam's detail screen: a card's correct answer shown and hidden, and the report's redo of the cards not yet learned. */
@RunWith(RobolectricTestRunner.class)
public class FlashcardJobsTest {

    /** A card known and one not known; the report's redo row offers only the one not known. */
    @Test
    public void theRedoOffersOnlyTheCardNotYetLearned() throws Exception {
        MTOSEAnswerQuestionActivity sheet = SheetJobsTest.openSheet(SheetJobsTest.newExam("Isles"), 0);
        MTOAnswerSheetManager manager = sheet.getAnswerManager();
        assertTrue(manager.answer().isFlashcard());
        // Each card is marked (the second not known), then swiped on; the last one is handed in.
        for (int page = 0; page < 3; page++) {
            int p = page;
            assertTrue(Screen.settle(() -> card(sheet, p) != null));
            (p == 1 ? card(sheet, p).revealButton : card(sheet, p).reportButton).performClick();
            if (p < 2) {
                assertTrue(Screen.settle(() -> {
                    sheet.pager.setCurrentItem(p + 1);
                    return manager.getCurPageNo() == p + 1;
                }, 3000));
            }
        }
        sheet.reviewButton.performClick();
        assertTrue(Screen.settle(() -> shadowOf(sheet).peekNextStartedActivityForResult() != null));
        Intent reportIntent = shadowOf(sheet).getNextStartedActivityForResult().intent;
        MTOAnswerReport2Activity report = Screen.start(MTOAnswerReport2Activity.class, reportIntent);
        assertEquals("66.7%", report.scoreText.getText().toString());
        assertEquals("1", report.firstCountText.getText().toString());

        report.firstRowButton.performClick();
        Intent redoIntent = shadowOf(report).getNextStartedActivity();
        assertEquals(MTOSEAnswerQuestionActivity.class.getName(), redoIntent.getComponent().getClassName());
        MTOAnswerSheetManager redo = (MTOAnswerSheetManager) redoIntent.getSerializableExtra("ARG_ASMANAGER");
        assertEquals(1, redo.getPageCount());
        // Item keys count questions from 0: the second card.
        assertEquals("1", redo.getCurPageItems()[0].key());
    }

    /** Show correct answer under a card: the card's right option turns green and the button turns at once; a second tap undoes both. */
    @Test
    public void showCorrectAnswerUnderACardShowsItAtOnceAndASecondTapHidesIt() throws Exception {
        MTOSEAnswerQuestionActivity sheet = SheetJobsTest.openSheet(SheetJobsTest.newExam("Isles"), 0);
        assertTrue(Screen.settle(() -> card(sheet, 0) != null));
        card(sheet, 0).correctAnswerButton.performClick();
        assertEquals("[Hide correct answer]", Screen.allTexts(card(sheet, 0).correctAnswerButton).toString());
        assertEquals(R.drawable.ans_share_bk_full_green, AliasAndBankOriginJobsTest.optionA(sheet));
        card(sheet, 0).correctAnswerButton.performClick();
        assertEquals("[Show correct answer]", Screen.allTexts(card(sheet, 0).correctAnswerButton).toString());
        assertEquals(R.drawable.ans_share_bk_full_gray, AliasAndBankOriginJobsTest.optionA(sheet));
    }

    /** The flashcard bar under that page's card, or null while it has none. */
    static FlashcardItemView card(AnswerQuestionActivity sheet, int page) {
        BaseAnswerSheetFragment<?> fragment = (BaseAnswerSheetFragment<?>) ((QuestionPagerAdapter) sheet.pager.getAdapter()).fragments.get(page);
        for (int i = 0; fragment != null && fragment.questionViews != null && i < fragment.questionViews.size(); i++) {
            if (fragment.questionViews.get(i) instanceof FlashcardItemView) {
                return (FlashcardItemView) fragment.questionViews.get(i);
            }
        }
        return null;
    }
}
