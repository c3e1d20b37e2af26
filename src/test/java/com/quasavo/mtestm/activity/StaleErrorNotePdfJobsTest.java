package com.quasavo.mtestm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.quasavo.mtestm.MainActivity;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.answersheetv2.MTOPQAnswerQuestionActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOSEAnswerQuestionActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOUDBAnswerQuestionActivity;
import com.quasavo.mtestm.activity.udb.UDBEditQuestionNoteActivity;
import com.quasavo.mtestm.activity.udb.UDBHomeActivity;
import com.quasavo.mtestm.common.MTOEditExam;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.viewmodel.ChooseQuestionViewModel;
import com.quasavo.mtestm.viewmodel.LocalExamDetailViewModel;
import com.quasavo.mtestm.viewmodel.udb.UDBHomeViewModel;
import com.quasavo.mtestmcn.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import adapter.QuestionRangeView;
import answersheet.AnswerQuestionActivity;
import app.util3.ViewUtilsBase;
import pdf.PdfExporter;

/**
 * The published list after a second start, an emptied note, and a PDF of questions chosen in
 * order, each through the screens the app opens them from.
 */
@RunWith(RobolectricTestRunner.class)
public class StaleErrorNotePdfJobsTest {

    /** After a second start, whose version check finds no release, the published list shows its exams. */
    @Test
    public void publishedListShowsItsExamsAfterASecondStart() throws Exception {
        Screen.registerWithMobile("Ann", "13900000001");
        MTOEditExam edit = Screen.newExam("Rivers of Europe");
        Screen.addChoice(edit, 1, "The capital of Peru?", new String[] {"Quito", "Lima"}, new int[] {2}, 10f);
        Screen.upload(Screen.saveExam(edit));
        // The first start's daily request sets the next one 8 hours ahead, so the second start makes none.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(Screen.settle(() -> MTOPrefs.getCheckUserIsPaidTime() > System.currentTimeMillis() / 1000));
        Robolectric.buildActivity(MainActivity.class).setup();

        PublishedExamActivity published = Robolectric.buildActivity(PublishedExamActivity.class).setup().get();
        assertTrue(Screen.settle(() -> Screen.rowTexts(published.listView).contains("Rivers of Europe")));
    }

    /** A note emptied in the note editor, with no highlight, leaves the question un-noted. */
    @Test
    public void anEmptiedNoteLeavesTheQuestionUnnoted() throws Exception {
        String examId = SheetJobsTest.newExam("Rivers");
        MTOSEAnswerQuestionActivity sheet = SheetJobsTest.openSheet(examId, 1);
        Intent noteIntent = answerAndOpenNote(sheet);
        MTOInteger noted = new MTOInteger();
        for (String text : new String[] {"Remember the delta", ""}) {
            EditQuestionNoteActivity note = Screen.start(EditQuestionNoteActivity.class, noteIntent);
            note.noteInput.setText(text);
            note.getSupportActionBar().getCustomView().findViewById(R.id.right_button).performClick();
            ViewUtilsBase.getExamManager().localGetQuestionNoted(examId, 0, noted, new MTOString(), new MTOString());
            assertEquals(text.isEmpty() ? 0 : 1, noted.value);
        }
    }

    /** A note saved while answering shows its text on the open sheet's page. */
    @Test
    public void aSavedNoteShowsOnTheSheet() throws Exception {
        String examId = SheetJobsTest.newExam("Deltas");
        MTOSEAnswerQuestionActivity sheet = SheetJobsTest.openSheet(examId, 1);
        Intent noteIntent = answerAndOpenNote(sheet);
        EditQuestionNoteActivity note = Screen.start(EditQuestionNoteActivity.class, noteIntent);
        note.noteInput.setText("Remember the delta");
        note.getSupportActionBar().getCustomView().findViewById(R.id.right_button).performClick();
        shadowOf(sheet).receiveResult(noteIntent, shadowOf(note).getResultCode(), shadowOf(note).getResultIntent());
        assertTrue(Screen.settle(() -> Screen.allTexts(SheetJobsTest.page(sheet, 0)).contains("Remember the delta")));
    }

    /** On the question bank's sheet: a note saved on a bank question shows on its page. */
    @Test
    public void aSavedBankNoteShowsOnTheBankSheet() throws Exception {
        LocalExamJobsTest.bank("Largest planet?");
        assertEquals(0, ViewUtilsBase.getExamManager().udbSetQuestionFavorited(1, true));
        UDBHomeActivity home = Screen.start(UDBHomeActivity.class, new Intent(), h -> ((UDBHomeViewModel) h.getViewModel()).fullCategory != null);
        home.favoriteView.performClick();
        MTOUDBAnswerQuestionActivity sheet = Screen.start(MTOUDBAnswerQuestionActivity.class, shadowOf(home).getNextStartedActivityForResult().intent);
        Intent noteIntent = answerAndOpenNote(sheet);
        UDBEditQuestionNoteActivity note = Screen.start(UDBEditQuestionNoteActivity.class, noteIntent);
        note.noteEditText.setText("Mind the rings");
        note.getSupportActionBar().getCustomView().findViewById(R.id.segment_next).performClick();
        assertTrue(Screen.settle(note::isFinishing));
        shadowOf(sheet).receiveResult(noteIntent, shadowOf(note).getResultCode(), shadowOf(note).getResultIntent());
        assertTrue(Screen.settle(() -> Screen.allTexts(SheetJobsTest.page(sheet, 0)).contains("Mind the rings")));
    }

    /** On a public question's sheet: a note saved on a found question turns its page's note icon on. */
    @Test
    public void aSavedPublicNoteShowsOnThePublicSheet() throws Exception {
        MTOPQAnswerQuestionActivity sheet = annsPublicSheet("Which fjord 2?");
        ServerTransferJobsTest.toolbar(sheet).secondButton.performClick();
        Intent noteIntent = Screen.started(sheet, PQEditQuestionNoteActivity.class);
        PQEditQuestionNoteActivity note = Screen.start(PQEditQuestionNoteActivity.class, noteIntent);
        note.contentEdit.setText("Steep sides.");
        note.getNavigationRightBar().performClick();
        assertTrue(Screen.settle(note::isFinishing));
        shadowOf(sheet).receiveResult(noteIntent, shadowOf(note).getResultCode(), shadowOf(note).getResultIntent());
        // The page's note icon is drawn again from the reloaded item: on once the item holds the note.
        assertTrue(Screen.settle(() -> ServerTransferJobsTest.toolbar(sheet) != null
            && shadowOf(((ImageView) ServerTransferJobsTest.toolbar(sheet).secondButton).getDrawable()).getCreatedFromResId() == R.drawable.ic_file_note_on));
    }

    /** With two users: a public question's favourite is each user's own on its sheet. */
    @Test
    public void aPublicFavouriteShowsOnlyOnItsOwnUsersSheet() throws Exception {
        MTOPQAnswerQuestionActivity sheet = annsPublicSheet("Which fjord 3?");
        ServerTransferJobsTest.toolbar(sheet).firstButton.performClick();
        assertTrue(Screen.settle(() -> sheet.getAnswerManager().getItemAtIndex(ServerTransferJobsTest.hit).favorited()));
        assertEquals(R.drawable.ic_favorite, favouriteIcon(ServerTransferJobsTest.searchedSheet("Which fjord 3?")));
        Screen.registerWithMobile("Bob", "13900000002");
        assertEquals(R.drawable.ic_favorite_border, favouriteIcon(ServerTransferJobsTest.searchedSheet("Which fjord 3?")));
    }

    private static int favouriteIcon(MTOPQAnswerQuestionActivity sheet) {
        return shadowOf(((ImageView) ServerTransferJobsTest.toolbar(sheet).firstButton).getDrawable()).getCreatedFromResId();
    }

    /** The PDF builder's chooser takes questions 1..2 in order; the PDF holds those two. */
    @Test
    public void aPdfOfQuestionsOneToTwoHoldsThoseTwo() throws Exception {
        String examId = SheetJobsTest.newExam("Lochs");
        LocalExamDetailActivity detail = Screen.start(LocalExamDetailActivity.class, new Intent().putExtra("ARG_EXAM_ID", examId),
            d -> ((LocalExamDetailViewModel) d.getViewModel()).exam != null);
        detail.getSupportActionBar().getCustomView().findViewById(R.id.navigationRightBarButton).performClick();
        assertTrue(Screen.settle(() -> detail.pendingFlags >= 0));
        List<View> roots = Screen.windows();
        Screen.find(roots.get(roots.size() - 1), ListView.class).performItemClick(null, detail.pendingFlags, detail.pendingFlags);
        BulidPDFActivity pdf = Screen.next(detail, BulidPDFActivity.class);

        pdf.exportView.performClick();
        Intent chooseIntent = shadowOf(pdf).getNextStartedActivityForResult().intent;
        ChooseQuestionActivity choose = Screen.start(ChooseQuestionActivity.class, chooseIntent,
            a -> ((ChooseQuestionViewModel) a.getViewModel()).getChosenCount() == 3);
        choose.tabRandomButton.performClick();
        assertTrue(Screen.settle(() -> choose.questionListeners != null && !choose.questionListeners.isEmpty()));
        // The start is taken up to the end, so the end is typed first.
        ((EditText) ((QuestionRangeView) choose.questionListeners.get(0)).holderRefs.questionRangeToEdit).setText("2");
        ((EditText) ((QuestionRangeView) choose.questionListeners.get(0)).holderRefs.questionRangeFromEdit).setText("1");
        assertEquals(2, ((ChooseQuestionViewModel) choose.getViewModel()).getChosenCount());
        choose.startButton.performClick();
        assertTrue(Screen.settle(choose::isFinishing));
        shadowOf(pdf).receiveResult(chooseIntent, Activity.RESULT_OK, shadowOf(choose).getResultIntent());

        pdf.exportButton.performClick();
        assertTrue(Screen.settle(() -> html() != null && html().contains("Which loch 1?")));
        assertTrue(html(), html().contains("Which loch 2?") && !html().contains("Which loch 3?"));
    }

    /** The HTML handed last to the exporter's WebView, or null while it has none. */
    private static String html() {
        if (PdfExporter.getInstance().webView == null) {
            return null;
        }
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(PdfExporter.getInstance().webView).getLastLoadDataWithBaseURL();
        return loaded == null ? null : loaded.data;
    }

    /** Answers the sheet's first question with its first option and taps its note icon; gives the note editor's intent. */
    private static Intent answerAndOpenNote(AnswerQuestionActivity sheet) throws InterruptedException {
        assertTrue(Screen.settle(() -> Screen.choiceView(sheet, 0) != null));
        ((View) Screen.choiceView(sheet, 0).optionButtons.get(0)).performClick();
        assertTrue(Screen.settle(() -> SheetJobsTest.actionBar(sheet, 0) != null));
        SheetJobsTest.actionBar(sheet, 0).noteIcon.performClick();
        return shadowOf(sheet).getNextStartedActivityForResult().intent;
    }

    /** Ann's sheet of a found public question from her uploaded fjords exam. */
    private static MTOPQAnswerQuestionActivity annsPublicSheet(String question) throws Exception {
        Screen.registerWithMobile("Ann", "13900000001");
        Screen.upload(ServerTransferJobsTest.fjords());
        return ServerTransferJobsTest.searchedSheet(question);
    }
}
