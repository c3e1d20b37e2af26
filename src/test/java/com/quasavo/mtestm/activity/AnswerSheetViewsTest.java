/*
 * Robolectric tests drive the single-exam answer sheet the way a user reaches it. openPractice
 * starts the local exam detail activity for a saved exam, clicks its grid, and builds the
 * answer-sheet activity from the intent the detail page started. The tests then read the shown
 * question through page(), which looks up the fragment for the pager's current item in the
 * QuestionPagerAdapter's fragments array. They read the choice buttons through options(). saveExam
 * builds the two-question exam that three tests share, while the image and passage tests save
 * their own one-question exams.
 */
package com.quasavo.mtestm.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.quasavo.mtestm.activity.answersheetv2.MTOSEAnswerQuestionActivity;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTOEditExam;
import com.quasavo.mtestm.common.MTOEditExamItem;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOQuestionAnswer;
import com.quasavo.mtestm.viewmodel.LocalExamDetailViewModel;
import com.quasavo.mtestmcn.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.util.List;

import answersheet.BaseAnswerSheetFragment;
import answersheet.QuestionPagerAdapter;
import app.answersheet.view.ChoiceQuestionView;
import app.answersheet.view.DescriptionPanelView;
import app.answersheet.view.QuestionDetailView;
import app.answersheet.view.QuestionView;
import app.util3.ViewUtilsBase;

/**
 * The single-exam answer sheet as the local exam's detail page opens it: the page shows the
 * question's stem and options, a tapped option is recorded, paging shows the next question, and
 * an image wider than the screen opens full-screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AnswerSheetViewsTest {

    @Test
    public void practiceFromDetailShowsQuestionRecordsTapAndPages() throws Exception {
        // The first question is single choice with options Paris and Rome, and Paris is the right
        // answer.
        MTOSEAnswerQuestionActivity sheet = openPractice(saveExam());
        List<String> texts = Screen.visibleTexts(page(sheet).getView());
        assertTrue(texts.toString(), texts.contains("Capital of France?"));
        assertTrue(texts.toString(), texts.contains("Paris"));
        assertTrue(texts.toString(), texts.contains("Rome"));
        // "1/2" is the page counter: the first of the exam's two questions.
        assertTrue(texts.toString(), texts.contains("1/2"));

        // Buttons are indexed from 0, but stored answers count from 1, so tapping button 0 (Paris)
        // is expected to record {1} below.
        Button paris = options(sheet).get(0);
        paris.performClick();
        assertTrue(paris.isSelected());
        sheet.rightButton.performClick();

        MTOAnswerSheetManager manager = sheet.getAnswerManager();
        // The question number 0 is first mapped to its index path, and the item at that path
        // carries the recorded answer.
        MTOQuestionAnswer answer = manager.getItemAtIndexPath(manager.getItemIndexPathAtNo(0)).answer();
        assertTrue(answer.isAnswered());
        assertTrue(answer.isCorrect());
        assertArrayEquals(new int[]{1}, answer.getChoiceAnswers());
        // A right answer in practice turns the page after the configured pause.
        assertTrue(Screen.settle(() -> sheet.pager.getCurrentItem() == 1));
        // The answer manager's page number follows the pager, so both read 1 for the second
        // question.
        assertEquals(1, manager.getCurPageNo());
        texts = Screen.visibleTexts(page(sheet).getView());
        assertTrue(texts.toString(), texts.contains("Which are rivers?"));
        assertTrue(texts.toString(), texts.contains("Rhine"));
    }

    @Test
    public void theQuestionBesideTheShownOneWaitsShrunkWhilePagesTurnAnimated() throws Exception {
        MTOSEAnswerQuestionActivity sheet = openPractice(saveExam());
        // The neighbouring page's fragment may be created after the first page is shown. The check
        // waits until slot 1 holds a fragment whose view exists.
        SparseArray<?> pages = ((QuestionPagerAdapter) sheet.pager.getAdapter()).fragments;
        assertTrue(Screen.settle(() -> pages.get(1) != null && ((Fragment) pages.get(1)).getView() != null));
        // A delta of 0 demands exactly 1: the shown page is drawn at full scale.
        assertEquals(1f, page(sheet).getView().getScaleX(), 0f);
        assertTrue(((Fragment) pages.get(1)).getView().getScaleX() < 1f);
    }

    @Test
    public void singleChoiceReplacesTheTapWhileMultipleChoiceToggles() throws Exception {
        MTOSEAnswerQuestionActivity sheet = openPractice(saveExam());
        List<Button> single = options(sheet);
        single.get(0).performClick();
        single.get(1).performClick();
        // Tapping Rome after Paris moves the selection, so only one option of the single-choice
        // question is ever selected.
        assertFalse(single.get(0).isSelected());
        assertTrue(single.get(1).isSelected());
        single.get(1).performClick();
        // Tapping the selected option again clears it, leaving nothing selected.
        assertFalse(single.get(1).isSelected());

        // Rome is not the right answer, yet the wait below still expects the pager to reach page 1
        // after the right button is clicked.
        single.get(1).performClick();
        sheet.rightButton.performClick();
        assertTrue(Screen.settle(() -> sheet.pager.getCurrentItem() == 1));
        // The second question is multiple choice: Nile, Alps, Rhine.
        List<Button> multi = options(sheet);
        multi.get(0).performClick();
        multi.get(2).performClick();
        multi.get(1).performClick();
        // Alps is tapped twice, so it toggles on and then off, while the earlier taps on Nile and
        // Rhine stay in place.
        multi.get(1).performClick();
        assertTrue(multi.get(0).isSelected());
        assertFalse(multi.get(1).isSelected());
        assertTrue(multi.get(2).isSelected());
    }

    @Test
    public void aQuestionsImageWiderThanTheScreenOpensFullScreenOnTap() throws Exception {
        // The question's description refers to map.png. That file exists only once it is written
        // into the exam's attached folder below.
        MTOEditExam edit = Screen.newExam("Maps");
        MTOEditExamItem item = edit.newQuestion();
        item.setQuestionType(1);
        item.insertDesc(0, 1, "map.png");
        item.setOptionCount(2);
        item.insertOptionDesc(1, 0, 0, "North Sea");
        item.insertOptionDesc(2, 0, 0, "Baltic Sea");
        item.addSingleChoiceAnswer(1, 1);
        edit.addItem(item, new MTOInteger());
        String examId = Screen.saveExam(edit);
        // The folder path comes from the exam id, so the image can only be written after the exam
        // is saved. The bitmap is 1200×300, which makes it four times wider than it is tall.
        try (FileOutputStream out = new FileOutputStream(ViewUtilsBase.getExamManager().localGetExamAttachedFolder(examId) + "/map.png")) {
            Bitmap.createBitmap(1200, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MTOSEAnswerQuestionActivity sheet = openPractice(examId);

        // Each detail view of the page that contains an ImageView has that image clicked. The
        // options are plain text here, so only the description's image matches.
        for (QuestionView view : page(sheet).questionViews) {
            if (view instanceof QuestionDetailView && Screen.find(view, ImageView.class) != null) {
                Screen.find(view, ImageView.class).performClick();
            }
        }
        FullScreenPhotoViewActivity photo = Screen.next(sheet, FullScreenPhotoViewActivity.class);
        // An intrinsic width of 1200 shows that the full-screen view holds the bitmap at its
        // stored size.
        assertEquals(1200, photo.photoView.getDrawable().getIntrinsicWidth());
        photo.closeButton.performClick();
        assertTrue(photo.isFinishing());
    }

    @Test
    public void aPassageScrolledDownOpensAgainWhereItWasLeft() throws Exception {
        MTOEditExam edit = Screen.newExam("Reading");
        MTOEditExamItem item = edit.newQuestion();
        item.setQuestionType(1);
        StringBuilder passage = new StringBuilder();
        // Sixty lines make the passage taller than its panel, so the scroll to 150 has room to
        // take effect. The assert that follows checks exactly that.
        for (int i = 1; i <= 60; i++) {
            passage.append("Line ").append(i).append(" of the passage.\n");
        }
        item.insertMainDesc(0, 0, passage.toString());
        item.insertDesc(0, 0, "What is the passage about?");
        item.setOptionCount(2);
        item.insertOptionDesc(1, 0, 0, "Rivers");
        item.insertOptionDesc(2, 0, 0, "Hills");
        item.addSingleChoiceAnswer(1, 1);
        edit.addItem(item, new MTOInteger());
        String examId = Screen.saveExam(edit);

        MTOSEAnswerQuestionActivity sheet = openPractice(examId);
        DescriptionPanelView panel = Screen.find(page(sheet).getView(), DescriptionPanelView.class);
        Screen.find(panel, NestedScrollView.class).scrollTo(0, 150);
        assertEquals(150, Screen.find(panel, NestedScrollView.class).getScrollY());
        // Letting go of the panel's drag handle keeps its scroll offset.
        Button handle = Screen.find(panel, Button.class);
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // The first sheet is finished before a fresh one is opened. The offset must therefore come
        // back from stored state and not from the old view.
        sheet.finish();

        MTOSEAnswerQuestionActivity again = openPractice(examId);
        NestedScrollView reopened = Screen.find(Screen.find(page(again).getView(), DescriptionPanelView.class), NestedScrollView.class);
        // The longer 2000 wait allows the restored offset to arrive after the page has loaded.
        assertTrue(Screen.settle(() -> reopened.getScrollY() == 150, 2000));
    }

    /** Opens the exam's detail page and starts practising it from the page's grid, as a tap would. */
    private static MTOSEAnswerQuestionActivity openPractice(String examId) throws Exception {
        // The detail page is usable only once its view model has loaded the exam, so starting
        // waits for that.
        LocalExamDetailActivity detail = Screen.start(LocalExamDetailActivity.class,
                new Intent().putExtra("ARG_EXAM_ID", examId), d -> d.<LocalExamDetailViewModel>getViewModel().exam != null);

        detail.gridView.performItemClick(null, 1, 1);
        // Robolectric records the started intent rather than launching it. The test checks its
        // target and then builds the answer sheet from it itself.
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(MTOSEAnswerQuestionActivity.class.getName(), started.getComponent().getClassName());
        MTOSEAnswerQuestionActivity sheet = Robolectric.buildActivity(MTOSEAnswerQuestionActivity.class, started)
                .setup().get();
        // The pager's fragments are created after setup, so page() can be null or viewless until
        // this wait succeeds.
        assertTrue(Screen.settle(() -> page(sheet) != null && page(sheet).getView() != null));
        return sheet;
    }

    /**
     * page() returns null while the adapter has not yet created a fragment for the current item.
     */
    private static BaseAnswerSheetFragment<?> page(MTOSEAnswerQuestionActivity sheet) {
        return (BaseAnswerSheetFragment<?>) ((QuestionPagerAdapter) sheet.pager.getAdapter()).fragments
                .get(sheet.pager.getCurrentItem());
    }

    @SuppressWarnings("unchecked")
    private static List<Button> options(MTOSEAnswerQuestionActivity sheet) {
        // The first ChoiceQuestionView of the shown page supplies the buttons. A page without one
        // fails the test with an AssertionError rather than a null.
        for (QuestionView view : page(sheet).questionViews) {
            if (view instanceof ChoiceQuestionView) {
                return ((ChoiceQuestionView) view).optionButtons;
            }
        }
        throw new AssertionError("no choice view");
    }

    private static String saveExam() {
        MTOEditExam edit = Screen.newExam("Geography");
        // The int arrays hold 1-based right-option numbers: {1} is Paris, and {1, 3} is Nile and
        // Rhine.
        Screen.addChoice(edit, 1, "Capital of France?", new String[]{"Paris", "Rome"}, new int[]{1}, 1);
        Screen.addChoice(edit, 2, "Which are rivers?", new String[]{"Nile", "Alps", "Rhine"}, new int[]{1, 3}, 2);
        return Screen.saveExam(edit);
    }
}
