/*
 * Drives the local exam list, search, folders, exam update, custom tests and question bank screens
 * under Robolectric. Each next activity is built from the intent the previous screen started, and
 * results are handed back with receiveResult. Exams and bank questions are seeded straight through
 * the exam manager by saveExam and bank, then checked on screen or read back from the manager.
 * Conditions that depend on loading are passed to Screen.settle. The @Before step empties the root
 * so each list starts from known contents.
 */
package com.quasavo.mtestm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.quasavo.mtestmcn.Screen.settle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import dialog.AppDialog;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.answersheetv2.MTOSEAnswerQuestionActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOUDBAnswerQuestionActivity;
import com.quasavo.mtestm.activity.customtest.ChooseMultiExamQScoreActivity;
import com.quasavo.mtestm.activity.customtest.ChooseQuestionScoreActivity;
import com.quasavo.mtestm.activity.customtest.CustomTestDetailActivity;
import com.quasavo.mtestm.activity.customtest.PublishCustomTestActivity;
import com.quasavo.mtestm.activity.customtest.CustomTestHomeActivity;
import com.quasavo.mtestm.activity.editexam.EditUDBQuestionActivity;
import com.quasavo.mtestm.activity.udb.UDBAddQuestionActivity;
import com.quasavo.mtestm.activity.udb.UDBBuildPDFActivity;
import com.quasavo.mtestm.activity.udb.UDBChooseQuestionActivity;
import com.quasavo.mtestm.activity.udb.UDBChooseQuestionScoreActivity;
import com.quasavo.mtestm.activity.udb.UDBEditCategoryActivity;
import com.quasavo.mtestm.activity.udb.UDBHomeActivity;
import com.quasavo.mtestm.activity.udb.UDBSearchQuestionActivity;
import com.quasavo.mtestm.activity.udb.UDBSettingsActivity;
import com.quasavo.mtestm.common.MTOExamGeneralQuestionContainer;
import com.quasavo.mtestm.viewmodel.ChooseQuestionScoreVM;
import com.quasavo.mtestm.viewmodel.udb.UDBBuildPDFViewModel;
import com.quasavo.mtestm.viewmodel.udb.UDBHomeViewModel;
import com.quasavo.mtestm.viewmodel.udb.UDBChooseQuestionViewModel;
import com.quasavo.mtestm.viewmodel.udb.UDBSettingsViewModel;
import com.quasavo.mtestm.viewmodel.udb.UDBSearchQuestionViewModel;
import com.quasavo.mtestm.common.MTOEditExam;
import com.quasavo.mtestm.common.MTOEditExamItem;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOFolderItem;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.view.ClearEditText;
import com.quasavo.mtestmcn.Screen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.util3.ViewUtilsBase;
import exam.view.ExamDescView;

/**
 * Jobs of the local exams and folders, exam editing, custom tests and question bank areas, each
 * driven from its start screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalExamJobsTest {

    /** These jobs begin from an empty exam list: the first launch's default folders go. */
    @Before
    public void removeFirstLaunchFolders() {
        // Every item at the root ("" with 0) is deleted as a folder through its exam folder's Id,
        // and each delete must return 0.
        for (MTOFolderItem item : ViewUtilsBase.getExamManager().localGetItemsInFolder("", 0)) {
            assertEquals(0, ViewUtilsBase.getExamManager().localDeleteFolder(item.getExamFolder().Id()));
        }
    }

    @Test
    public void folderRenamedFromTheMoreMenuInsideIt() throws Exception {
        // The new folder's id is not needed, so a fresh MTOString just takes it.
        assertEquals(0, ViewUtilsBase.getExamManager().localCreateFolder("", "Trips", new MTOString()));
        LocalExamActivity list = Robolectric.buildActivity(LocalExamActivity.class).setup().get();
        assertTrue(settle(() -> titles(list.items).equals(List.of("Trips"))));
        // Tapping the folder row opens it in the same screen, so the list then shows its contents,
        // which are none.
        list.listView.performItemClick(null, 0, 0);
        assertTrue(settle(() -> list.items.isEmpty()));

        // The status view opens the more menu; its item at list.orderIndex brings up the rename
        // dialog, whose name field and confirm button are found by id.
        list.statusView.performClick();
        ((ListView) list.popupMenu.popup.getContentView()).performItemClick(null, list.orderIndex, 0);
        AppDialog dialog = (AppDialog) ShadowDialog.getLatestDialog();
        ClearEditText name = dialog.findViewById(R.id.id_01a0);
        name.setText("Journeys");
        dialog.findViewById(R.id.id_067d).performClick();
        assertTrue(settle(() -> !dialog.isShowing()));

        // Back leaves the folder, and the root list now shows the new name.
        list.onBackPressed();
        assertTrue(settle(() -> titles(list.items).equals(List.of("Journeys"))));
    }

    @Test
    public void examListSortedByTitleDescendingFromTheMoreMenu() throws Exception {
        // The exams are saved as Alps, Cats, Birds, but the list shows Alps, Birds, Cats, so it
        // sorts by title, not by save order.
        saveExam("Alps");
        saveExam("Cats");
        saveExam("Birds");
        LocalExamActivity list = Robolectric.buildActivity(LocalExamActivity.class).setup().get();
        assertTrue(settle(() -> titles(list.items).equals(List.of("Alps", "Birds", "Cats"))));
        list.statusView.performClick();
        ((ListView) list.popupMenu.popup.getContentView()).performItemClick(null, list.selectedCount, 0);
        assertTrue(settle(() -> titles(list.items).equals(List.of("Cats", "Birds", "Alps"))));
    }

    @Test
    public void titleSearchFromTheSearchScreenNarrowsTheList() throws Exception {
        saveExam("Alps");
        saveExam("Birds");
        LocalExamActivity list = Robolectric.buildActivity(LocalExamActivity.class).setup().get();
        assertTrue(settle(() -> list.items.size() == 2));
        // The action bar button starts the search for a result; its result intent is passed back
        // below as the list would receive it.
        list.getSupportActionBar().getCustomView().findViewById(R.id.id_0440).performClick();
        Intent searchIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        LocalSearchActivity search = Robolectric.buildActivity(LocalSearchActivity.class, searchIntent).setup().get();
        // The left tab searches titles; "alp" finds "Alps" though the case differs.
        search.leftTabView.performClick();
        search.searchInput.setText("alp");
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Submitting the search finishes the search screen at once, leaving its result intent set.
        assertTrue(search.isFinishing());
        shadowOf(list).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertTrue(settle(() -> titles(list.items).equals(List.of("Alps"))));
    }

    @Test
    public void questionSearchListsTheQuestionsHoldingTheWord() throws Exception {
        saveExam("Capitals", "Capital of France?", "Capital of Peru?", "Largest ocean?");
        LocalSearchActivity search = Robolectric.buildActivity(LocalSearchActivity.class).setup().get();
        // The right tab searches question text; "capital" matches two of the three stems, again
        // across case, and opens a hits screen.
        search.rightTabView.performClick();
        search.searchInput.setText("capital");
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent hitsIntent = shadowOf(search).getNextStartedActivity();
        LocalMEQuestionsActivity hits = Robolectric.buildActivity(LocalMEQuestionsActivity.class, hitsIntent).setup().get();
        // The hits adapter exists only after loading, hence the null check inside the wait.
        assertTrue(settle(() -> hits.listAdapter != null && hits.listAdapter.getCount() == 2));
    }

    @Test
    public void folderDeletedFromItsRowAfterConfirmingItsExamCount() throws Exception {
        MTOExamManager manager = ViewUtilsBase.getExamManager();
        MTOString folderId = new MTOString();
        assertEquals(0, manager.localCreateFolder("", "Trips", folderId));
        saveExam("Alps");
        LocalExamActivity list = Robolectric.buildActivity(LocalExamActivity.class).setup().get();
        // The folder is listed before the exam, so row 0 is Trips.
        assertTrue(settle(() -> titles(list.items).equals(List.of("Trips", "Alps"))));
        View row = list.adapter.getView(0, null, list.listView);
        // The row's left button asks for confirmation first; the folder goes only once the
        // positive button is pressed.
        row.findViewById(R.id.buttonLeft).performClick();
        AppDialog confirm = (AppDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(settle(() -> titles(list.items).equals(List.of("Alps"))));
    }

    @Test
    public void examRowOpensTheExamsDetailPage() throws Exception {
        saveExam("Capitals", "Capital of France?", "Capital of Peru?");
        LocalExamActivity list = Robolectric.buildActivity(LocalExamActivity.class).setup().get();
        assertTrue(settle(() -> list.items.size() == 1));
        list.listView.performItemClick(null, 0, 0);
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        LocalExamDetailActivity detail = Robolectric.buildActivity(LocalExamDetailActivity.class, detailIntent).setup().get();
        assertTrue(settle(() -> Screen.visibleTexts(detail.getWindow().getDecorView()).contains("Capitals")));
    }

    @Test
    public void customTestOpenedFromItsRowStartsItsAnswerSheet() throws Exception {
        MTOExamManager manager = ViewUtilsBase.getExamManager();
        String examId = saveExam("Capitals", "Capital of France?", "Capital of Peru?");
        MTOExamGeneralQuestionContainer container = manager.localGetExamGeneralQuestionContainer(examId, 0);
        // Clearing the filter before selecting all, and scoring every question, puts both stems in
        // the custom test.
        container.clearFilter();
        container.selectAllQuestions();
        container.setAllEachScore(1f, 0f);
        assertEquals(0, manager.localGenCustomTest(new MTOExamGeneralQuestionContainer[]{container}, "Capitals test", "",
                1800, 60, false, 0, new MTOString()));

        CustomTestHomeActivity home = Robolectric.buildActivity(CustomTestHomeActivity.class).setup().get();
        assertTrue(settle(() -> home.listAdapter.getCount() == 1));
        home.listView.performItemClick(null, 0, 0);
        Intent detailIntent = shadowOf(home).getNextStartedActivity();
        CustomTestDetailActivity detail = Robolectric.buildActivity(CustomTestDetailActivity.class, detailIntent).setup().get();
        assertTrue(settle(() -> Screen.visibleTexts(detail.getWindow().getDecorView()).contains("Capitals test")));
        detail.startButton.performClick();
        // The start button opens the answer sheet for a result, and that sheet asks both
        // questions.
        Intent sheetIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
        MTOSEAnswerQuestionActivity sheet = Robolectric.buildActivity(MTOSEAnswerQuestionActivity.class, sheetIntent).setup().get();
        assertTrue(settle(() -> sheet.getAnswerManager() != null && sheet.getAnswerManager().totalQuestions() == 2));
    }

    @Test
    public void favoritedBankQuestionsArePractisedFromTheBankHome() throws Exception {
        bank("Largest planet?", "Smallest planet?");
        // Bank question 2 is the second stem, "Smallest planet?", as the page check below
        // confirms.
        assertEquals(0, ViewUtilsBase.getExamManager().udbSetQuestionFavorited(2, true));

        UDBHomeActivity home = Screen.start(UDBHomeActivity.class, new Intent(), h -> ((UDBHomeViewModel) h.getViewModel()).fullCategory != null);
        // The favourites view starts a sheet with only the favourited question, so it holds 1.
        home.favoriteView.performClick();
        MTOUDBAnswerQuestionActivity sheet = Screen.start(MTOUDBAnswerQuestionActivity.class, shadowOf(home).getNextStartedActivityForResult().intent);
        assertEquals(1, sheet.getAnswerManager().totalQuestions());
        // The page shows the favorited question and takes an answer.
        assertTrue(settle(() -> Screen.choiceView(sheet, 0) != null));
        assertTrue(Screen.allTexts(SheetJobsTest.page(sheet, 0)).contains("Smallest planet?"));
        ((View) Screen.choiceView(sheet, 0).optionButtons.get(0)).performClick();
        // Back asks to confirm, and after the positive button the first item's answer counts as
        // answered.
        sheet.onBackPressed();
        Screen.clickPositive();
        assertTrue(settle(() -> sheet.getAnswerManager().getItemAtIndex(0).answer().isAnswered()));
    }

    /** The whole bank's sheet shows each bank question on its page. */
    @Test
    public void wholeBankPreviewedFromItsModeList() throws Exception {
        bank("Largest planet?", "Smallest planet?");

        UDBHomeActivity home = Screen.start(UDBHomeActivity.class, new Intent(), h -> ((UDBHomeViewModel) h.getViewModel()).fullCategory != null);
        home.categoryGrid.performItemClick(null, 0, 0);
        MTOUDBAnswerQuestionActivity sheet = Screen.start(MTOUDBAnswerQuestionActivity.class, shadowOf(home).getNextStartedActivityForResult().intent);
        assertEquals(2, sheet.getAnswerManager().totalQuestions());
        String[] stems = {"Largest planet?", "Smallest planet?"};
        for (int page = 0; page < 2; page++) {
            // The page index is copied to an effectively final local so the lambda can use it.
            int shown = page;
            assertTrue(settle(() -> Screen.choiceView(sheet, shown) != null));
            assertTrue(Screen.allTexts(SheetJobsTest.page(sheet, page)).contains(stems[page]));
            // The right button moves the sheet to the next page before the next check.
            sheet.rightButton.performClick();
        }
    }

    @Test
    public void bankSearchListsTheQuestionsHoldingTheWord() throws Exception {
        bank("Largest planet?", "Brightest star?");

        UDBHomeActivity home = Robolectric.buildActivity(UDBHomeActivity.class).setup().get();
        home.getSupportActionBar().getCustomView().findViewById(R.id.segment_action).performClick();
        Intent searchIntent = shadowOf(home).getNextStartedActivity();
        UDBSearchQuestionActivity search = Robolectric.buildActivity(UDBSearchQuestionActivity.class, searchIntent).setup().get();
        // The search that the screen starts on opening ends first; a press while it runs starts none.
        assertTrue(settle(() -> !((UDBSearchQuestionViewModel) search.getViewModel()).searchStarted));
        // Once the opening search has ended, the bar button is pressed and "planet" is typed and
        // submitted; only "Largest planet?" holds the word, so one row shows.
        search.getSupportActionBar().getCustomView().findViewById(R.id.segment_send).performClick();
        search.searchEdit.setText("planet");
        search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(settle(() -> search.resultListView.getAdapter() != null && search.resultListView.getAdapter().getCount() == 1));
        assertTrue(Screen.rowTexts(search.resultListView).toString(), Screen.rowTexts(search.resultListView).contains("Largest planet?"));
    }

    @Test
    public void pdfExportOpensFromTheBankMenu() throws Exception {
        bank("Largest planet?", "Smallest planet?");
        // Bank question 1 is marked mastered before the PDF screen opens.
        ViewUtilsBase.getExamManager().udbUpdateQuestionMastered(1, true);
        UDBHomeActivity home = Robolectric.buildActivity(UDBHomeActivity.class).setup().get();
        home.getSupportActionBar().getCustomView().findViewById(R.id.segment_next).performClick();
        ((ListView) home.sectionHolder.popup.getContentView()).performItemClick(null, 5, 5);
        UDBBuildPDFActivity pdf = Screen.next(home, UDBBuildPDFActivity.class);
        assertEquals(2, pdf.<UDBBuildPDFViewModel>getViewModel().questionCount);
        assertFalse(pdf.<UDBBuildPDFViewModel>getViewModel().isPrinting);
        pdf.includeAnswersCheckBox.performClick();
        // The count starts at both questions, 2, and drops to 1 after this box is ticked, with one
        // of the two questions mastered.
        assertEquals(1, pdf.<UDBBuildPDFViewModel>getViewModel().questionCount);
        String limit = String.valueOf(pdf.<UDBBuildPDFViewModel>getViewModel().questionLimit);
        // The question limit, written as text, appears among the file list's rows.
        assertTrue(Screen.rowTexts(pdf.fileList).contains(limit));
        assertFalse(pdf.sectionLayout.isShown());
        pdf.singleSectionCheckBox.performClick();
        // The section fields stay hidden until the single-section box is ticked.
        assertTrue(pdf.sectionLayout.isShown());
    }

    @Test
    public void bankCategoryCreatedFromTheCategoryEditor() throws Exception {
        UDBHomeActivity home = Robolectric.buildActivity(UDBHomeActivity.class).setup().get();
        home.getSupportActionBar().getCustomView().findViewById(R.id.segment_next).performClick();
        ((ListView) home.sectionHolder.popup.getContentView()).performItemClick(null, 0, 0);
        Intent editIntent = shadowOf(home).getNextStartedActivity();
        UDBEditCategoryActivity edit = Robolectric.buildActivity(UDBEditCategoryActivity.class, editIntent).setup().get();
        edit.getSupportActionBar().getCustomView().findViewById(R.id.center_navigation_bar_right_button).performClick();
        List<View> windows = Screen.windows();
        // The editor's right button opens a popup window; the last entry of Screen.windows is
        // taken as the newest, and its item 0 brings up the name dialog.
        Screen.find(windows.get(windows.size() - 1), ListView.class).performItemClick(null, 0, 0);
        AppDialog dialog = (AppDialog) ShadowDialog.getLatestDialog();
        ((ClearEditText) dialog.findViewById(R.id.editText)).setText("Astronomy");
        dialog.findViewById(R.id.confirm).performClick();
        assertTrue(settle(() -> Screen.rowTexts(edit.categoryList).contains("Astronomy")));
        // The new category is stored as the one subcategory under category 0.
        assertEquals(1, ViewUtilsBase.getExamManager().udbLocalGetSubCategories(0).length);
    }

    @Test
    public void examTitleAndDurationUpdatedFromTheUpdateScreen() throws Exception {
        String examId = saveExam("Capitals", "Capital of France?");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateExamActivity.class).putExtra("ARG_EXAM_ID", examId);
        // The screen counts as ready only once its title field shows the stored title, so the
        // typed values come after the form is filled.
        UpdateExamActivity update = Screen.start(UpdateExamActivity.class, intent, u -> u.titleEdit.getText().toString().equals("Capitals"));
        update.titleEdit.setText("World capitals");
        update.nameEdit.setText("45");
        update.getSupportActionBar().getCustomView().findViewById(R.id.actionButtonUpdate).performClick();
        Screen.clickPositive();
        assertTrue(settle(update::isFinishing));
        assertEquals("World capitals", ViewUtilsBase.getExamManager().localGetExam(examId).title());
        // The duration field is entered in minutes and stored in seconds: 45 becomes 2700.
        assertEquals(45 * 60, ViewUtilsBase.getExamManager().localGetExam(examId).duration());
    }

    @Test
    public void bankPracticeLimitChosenInTheSettingsIsKept() throws Exception {
        UDBSettingsActivity settings = Robolectric.buildActivity(UDBSettingsActivity.class).setup().get();
        // The spinner starts at the item 2; selecting index 4 makes the stored limit 5.
        assertEquals(2, settings.wrongTimesSpinner.getSelectedItem());
        settings.wrongTimesSpinner.setSelection(4);
        assertTrue(settle(() -> ((UDBSettingsViewModel) settings.getViewModel()).settings.limitContWrongTimes() == 5));
        // The back button triggers the save, and the view model's busy flag is false once it is
        // done.
        settings.getSupportActionBar().getCustomView().findViewById(R.id.segment_back).performClick();
        assertTrue(settle(() -> !((UDBSettingsViewModel) settings.getViewModel()).busy));

        UDBSettingsActivity again = Robolectric.buildActivity(UDBSettingsActivity.class).setup().get();
        // A fresh settings screen reads the kept 5 back.
        assertEquals(5, again.wrongTimesSpinner.getSelectedItem());
    }

    @Test
    public void customTestDrawnFromTwoExamsReachesThePublishForm() throws Exception {
        saveExam("Capitals", "Capital of France?", "Capital of Peru?");
        saveExam("Oceans", "Largest ocean?");
        // ARG_NEXT_TO_PUBLISH makes the take-test view lead to the publish form.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseMultiExamQScoreActivity.class).putExtra("ARG_NEXT_TO_PUBLISH", true);
        ChooseMultiExamQScoreActivity multi = Robolectric.buildActivity(ChooseMultiExamQScoreActivity.class, intent).setup().get();
        for (int exam = 0; exam < 2; exam++) {
            // The bar's add button picks an exam; its row's score entry draws all its questions.
            multi.getNavigationRightBar().performClick();
            Intent chooseIntent = shadowOf(multi).getNextStartedActivityForResult().intent;
            ChooseFolderActivity choose = Robolectric.buildActivity(ChooseFolderActivity.class, chooseIntent).setup().get();
            // The chooser lists both saved exams; pass 0 picks row 0 and pass 1 picks row 1.
            assertTrue(settle(() -> choose.items.size() == 2));
            choose.listView.performItemClick(null, exam, 0);
            choose.confirmButton.performClick();
            shadowOf(multi).receiveResult(chooseIntent, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
            // The row copy lets the lambda check that one more row has been added after each pass.
            int row = exam;
            assertTrue(settle(() -> multi.adapter.getCount() == row + 1));
            multi.adapter.getView(exam, null, multi.listView).findViewById(R.id.id_0344).performClick();
            Intent scoreIntent = shadowOf(multi).getNextStartedActivityForResult().intent;
            ChooseQuestionScoreActivity score = Robolectric.buildActivity(ChooseQuestionScoreActivity.class, scoreIntent).setup().get();
            assertTrue(settle(() -> ((ChooseQuestionScoreVM) score.getViewModel()).questionItems.size() == 1));
            score.confirmButton.performClick();
            assertTrue(score.isFinishing());
            shadowOf(multi).receiveResult(scoreIntent, Activity.RESULT_OK, shadowOf(score).getResultIntent());
        }
        multi.findViewById(R.id.takeTestView).performClick();
        // The publish screen may start later, so the test waits for it with peek before taking the
        // intent.
        assertTrue(settle(() -> shadowOf(multi).peekNextStartedActivityForResult() != null));
        Intent publishIntent = shadowOf(multi).getNextStartedActivityForResult().intent;
        PublishCustomTestActivity publish = Robolectric.buildActivity(PublishCustomTestActivity.class, publishIntent).setup().get();
        // 3 is the two Capitals questions plus the one Oceans question.
        assertEquals("3", publish.sectionLabel.getText().toString());
    }

    @Test
    public void customTestDrawnFromTheQuestionBankIsPublished() throws Exception {
        // An account is registered first, as the publish step runs under one.
        Screen.register("Ann", "ann@example.com");
        bank("Largest planet?", "Smallest planet?");

        // Custom tests ▸ ⋯ ▸ new ▸ from the question bank.
        CustomTestHomeActivity home = Robolectric.buildActivity(CustomTestHomeActivity.class).setup().get();
        home.getNavigationRightBar().performClick();
        ((ListView) home.pageLoader.popup.getContentView()).performItemClick(null, home.loadedCount, 0);
        List<View> windows = Screen.windows();
        // The newest window's item 2 is the question bank choice, the same path chooseFromTheBank
        // takes.
        Screen.find(windows.get(windows.size() - 1), ListView.class).performItemClick(null, 2, 0);
        Intent chooseIntent = shadowOf(home).getNextStartedActivity();
        UDBChooseQuestionScoreActivity choose = Robolectric.buildActivity(UDBChooseQuestionScoreActivity.class, chooseIntent).setup().get();
        choose.confirmButton.performClick();
        Intent publishIntent = shadowOf(choose).getNextStartedActivityForResult().intent;
        PublishCustomTestActivity publish = Robolectric.buildActivity(PublishCustomTestActivity.class, publishIntent).setup().get();
        // With no question mastered, both bank questions are taken.
        assertEquals("2", publish.sectionLabel.getText().toString());
        publish.publishButton.performClick();
        Screen.clickPositive();
        assertTrue(settle(publish::isFinishing));
        // The stored custom test holds those 2 questions; it is the first entry of the custom test
        // list read from index 0.
        assertEquals(2, ViewUtilsBase.getExamManager().localGetCustomTests(0, 10, 0)[0].exam().questionsCount());
    }

    @Test
    public void customTestWithAnEmptyPassScoreIsRefusedWithAnAlert() throws Exception {
        Screen.register("Ann", "ann@example.com");
        bank("Largest planet?", "Smallest planet?");

        UDBChooseQuestionScoreActivity choose = chooseFromTheBank();
        choose.confirmButton.performClick();
        PublishCustomTestActivity publish = Robolectric.buildActivity(PublishCustomTestActivity.class, shadowOf(choose).getNextStartedActivityForResult().intent).setup().get();
        // An empty tag field makes the publish click show an alert with a fixed string resource
        // instead of saving.
        publish.tagInput.setText("");
        publish.publishButton.performClick();
        assertTrue(settle(() -> ShadowDialog.getLatestDialog() instanceof AppDialog && ShadowDialog.getLatestDialog().isShowing()
                && Screen.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(publish.getString(2131821049))));
        // The refusal leaves the stored custom test list empty.
        assertEquals(0, ViewUtilsBase.getExamManager().localGetCustomTests(0, 10, 0).length);
    }

    @Test
    public void customTestFromTheQuestionBankTakesMasteredQuestionsOnlyWhenAsked() throws Exception {
        bank("Largest planet?", "Smallest planet?");
        // With question 1 mastered, the first pass counts 1 question and the second, after the box
        // is ticked, counts 2.
        ViewUtilsBase.getExamManager().udbUpdateQuestionMastered(1, true);

        UDBChooseQuestionScoreActivity choose = chooseFromTheBank();
        String[] expected = {"1", "2"};
        for (String count : expected) {
            choose.confirmButton.performClick();
            // Each pass builds a new publish screen from the intent the confirm click just
            // started.
            Intent publishIntent = shadowOf(choose).getNextStartedActivityForResult().intent;
            PublishCustomTestActivity publish = Robolectric.buildActivity(PublishCustomTestActivity.class, publishIntent).setup().get();
            assertEquals(count, publish.sectionLabel.getText().toString());
            // "Include mastered questions" is off at first, then ticked.
            choose.shuffleCheckBox.performClick();
        }
    }

    /** Custom tests ▸ ⋯ ▸ new ▸ from the question bank. */
    private static UDBChooseQuestionScoreActivity chooseFromTheBank() {
        CustomTestHomeActivity home = Robolectric.buildActivity(CustomTestHomeActivity.class).setup().get();
        // The bar's right button opens a menu; the item at home.loadedCount opens a submenu window
        // whose item 2 is the question bank.
        home.getNavigationRightBar().performClick();
        ((ListView) home.pageLoader.popup.getContentView()).performItemClick(null, home.loadedCount, 0);
        List<View> windows = Screen.windows();
        Screen.find(windows.get(windows.size() - 1), ListView.class).performItemClick(null, 2, 0);
        return Robolectric.buildActivity(UDBChooseQuestionScoreActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @Test
    public void bankQuestionsChosenForPracticeOpenTheirSheet() throws Exception {
        bank("Largest planet?", "Smallest planet?");

        UDBHomeActivity home = Screen.start(UDBHomeActivity.class, new Intent(), h -> ((UDBHomeViewModel) h.getViewModel()).fullCategory != null);
        // Grid item 2 opens the question chooser, which starts the sheet only after it has
        // selected some questions.
        home.categoryGrid.performItemClick(null, 2, 0);
        Intent chooseIntent = shadowOf(home).getNextStartedActivity();
        UDBChooseQuestionActivity choose = Robolectric.buildActivity(UDBChooseQuestionActivity.class, chooseIntent).setup().get();
        assertTrue(settle(() -> ((UDBChooseQuestionViewModel) choose.getViewModel()).selectedCount > 0));
        choose.startButton.performClick();
        // The sheet starts after the chooser's work, so the test waits for the started intent.
        assertTrue(settle(() -> shadowOf(choose).peekNextStartedActivityForResult() != null));
        MTOUDBAnswerQuestionActivity sheet = Screen.start(MTOUDBAnswerQuestionActivity.class, shadowOf(choose).getNextStartedActivityForResult().intent);
        assertEquals(2, sheet.getAnswerManager().totalQuestions());
    }

    @Test
    public void bankQuestionEditedFromItsSheetMenuKeepsTheNewText() throws Exception {
        bank("Largest planet?");
        UDBHomeActivity home = Screen.start(UDBHomeActivity.class, new Intent(), h -> ((UDBHomeViewModel) h.getViewModel()).fullCategory != null);
        home.categoryGrid.performItemClick(null, 0, 0);
        MTOUDBAnswerQuestionActivity sheet = Screen.start(MTOUDBAnswerQuestionActivity.class, shadowOf(home).getNextStartedActivityForResult().intent);

        // The sheet's menu ▸ edit question: the stem is rewritten and saved.
        sheet.markView.performClick();
        ((ListView) sheet.optionsMenu.popup.getContentView()).performItemClick(null, sheet.firstItemIndex, 0);
        Intent editIntent = shadowOf(sheet).getNextStartedActivityForResult().intent;
        ActivityController<EditUDBQuestionActivity> editController = Robolectric.buildActivity(EditUDBQuestionActivity.class, editIntent).setup();
        EditUDBQuestionActivity edit = editController.get();
        assertTrue(settle(() -> edit.descEditor != null));
        ExamDescView desc = null;
        // The loop keeps the first ExamDescView among the editor's views, which holds the stem.
        for (Object view : edit.descEditor.views) {
            desc = desc == null && view instanceof ExamDescView ? (ExamDescView) view : desc;
        }
        desc.inputField.setText("Largest planet of the solar system?");
        // This bar button starts the add-question screen, whose submit writes the edited question.
        edit.getSupportActionBar().getCustomView().findViewById(R.id.id_0446).performClick();
        Intent addIntent = shadowOf(edit).getNextStartedActivityForResult().intent;
        UDBAddQuestionActivity add = Robolectric.buildActivity(UDBAddQuestionActivity.class, addIntent).setup().get();
        add.submitButton.performClick();
        assertTrue(settle(add::isFinishing));
        // Bank question 1 now carries the new stem text.
        assertEquals("Largest planet of the solar system?", ViewUtilsBase.getExamManager().udbLocalGetQuestionSummary(1, 0).descText());
    }

    // ---- helpers ----

    /**
     * Saves a local exam with single-choice questions of the given stems (the first of two options
     * right) and returns its id.
     */
    static String saveExam(String title, String... stems) {
        MTOEditExam edit = Screen.newExam(title);
        for (String stem : stems) {
            // Every stem gets the same two options, with the int array and score as
            // Screen.addChoice takes them.
            Screen.addChoice(edit, 1, stem, new String[]{"Yes", "No"}, new int[]{1}, 1f);
        }
        // Screen.saveExam stores the edited exam and returns the id the tests pass on.
        return Screen.saveExam(edit);
    }

    /**
     * Saves an exam of those stems and copies each of its questions into the question bank.
     */
    static void bank(String... stems) {
        String examId = saveExam("Planets", stems);
        // The exam's question numbers are copied in order, so bank question 1 holds the first stem
        // and 2 the second, as the tests above rely on.
        for (int no : ViewUtilsBase.getExamManager().localGetExamQuestionNoes(examId, null)) {
            assertEquals(0, ViewUtilsBase.getExamManager().udbCreateQuestion(examId, no, 0, 1));
        }
    }

    /**
     * Collects the title of each list item; every item must be a Map keyed by "title", or the cast
     * throws.
     */
    static List<String> titles(List<?> items) {
        List<String> out = new ArrayList<>();
        for (Object item : items) {
            out.add((String) ((Map<?, ?>) item).get("title"));
        }
        return out;
    }
}
