/*
 * Robolectric tests drive the editing screens: moving and deleting exams in the local list,
 * writing an exam in the editor, switching a question's type, auto-saved drafts, publishing a
 * custom test, and adding a question-bank entry. Each screen is built with
 * Robolectric.buildActivity from the intent its predecessor started, which is read through
 * shadowOf. Activity results are handed back by hand with receiveResult, because Robolectric does
 * not deliver them. The @Before method empties the root of the local exam list so that every test
 * can count rows exactly. The list rows are maps, and titles() and position() read their "title"
 * entries.
 */
package com.quasavo.mtestm.activity;

import static com.quasavo.mtestmcn.Screen.rowTexts;
import static com.quasavo.mtestmcn.Screen.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import dialog.AppDialog;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.customtest.ChooseQuestionScoreActivity;
import com.quasavo.mtestm.activity.customtest.CustomTestHomeActivity;
import com.quasavo.mtestm.activity.customtest.PublishCustomTestActivity;
import com.quasavo.mtestm.activity.editexam.EditExamActivity;
import com.quasavo.mtestm.activity.editexam.EditExamDraftsActivity;
import com.quasavo.mtestm.activity.editexam.EditExamQuestionActivity;
import com.quasavo.mtestm.activity.editexam.EditUDBQuestionActivity;
import com.quasavo.mtestm.activity.udb.UDBAddQuestionActivity;
import com.quasavo.mtestm.activity.udb.UDBHomeActivity;
import com.quasavo.mtestm.common.MTOCustomTest;
import com.quasavo.mtestm.common.MTOEditExam;
import com.quasavo.mtestm.common.MTOEditExamItem;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOFolderItem;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.viewmodel.ChooseQuestionScoreVM;
import com.quasavo.mtestmcn.Screen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.util3.ViewUtilsBase;
import exam.view.ExamDescView;
import exam.view.MatchingCountView;
import exam.view.OptionsCountSpinner;
import exam.view.QuestionTypeSpinnerView;

@RunWith(RobolectricTestRunner.class)
public class EditAndBankTest {

    /** These jobs begin from an empty exam list: the first launch's default folders go. */
    @Before
    public void removeFirstLaunchFolders() {
        // Root items are listed from the empty folder id at level 0. Each one is deleted as a
        // folder, and a result of 0 is required.
        for (MTOFolderItem item : ViewUtilsBase.getExamManager().localGetItemsInFolder("", 0)) {
            assertEquals(0, ViewUtilsBase.getExamManager().localDeleteFolder(item.getExamFolder().Id()));
        }
    }

    @Test
    public void examMovedIntoAFolderAndAnExamDeletedShowInTheLocalExamList() throws Exception {
        MTOExamManager manager = ViewUtilsBase.getExamManager();
        // The new folder and the two exams sit side by side at the root, and the wait on the list
        // checks for all three.
        assertEquals(0, manager.localCreateFolder("", "Trips", new MTOString()));
        for (String title : new String[]{"Alps", "Birds"}) {
            Screen.saveExam(Screen.newExam(title));
        }
        // The controller is kept so that the list can be paused and resumed later, which makes it
        // reload after the move.
        ActivityController<LocalExamActivity> listController = Robolectric.buildActivity(LocalExamActivity.class).setup();
        LocalExamActivity list = listController.get();
        assertTrue(settle(() -> rowTexts(list.listView).containsAll(List.of("Trips", "Alps", "Birds"))));

        // More menu ▸ select: tick "Alps", move, pick the folder "Trips".
        list.statusView.performClick();
        ListView menu = (ListView) list.popupMenu.popup.getContentView();
        // The row position clicked in the popup menu is taken from the list's itemCount field.
        menu.performItemClick(null, list.itemCount, 0);
        Intent selectIntent = shadowOf(list).getNextStartedActivity();
        LocalExamBSelectActivity select = Robolectric.buildActivity(LocalExamBSelectActivity.class, selectIntent).setup().get();
        // The select screen holds three items: the folder and the two exams.
        assertTrue(settle(() -> select.items.size() == 3));
        // The row is built straight from the adapter so that its choose button can be clicked
        // without laying out the list.
        View alpsRow = select.adapter.getView(position(select.items, "Alps"), null, select.listView);
        alpsRow.findViewById(R.id.btnChoose).performClick();
        select.leftButton.performClick();
        Intent chooseIntent = shadowOf(select).getNextStartedActivityForResult().intent;
        ChooseFolderActivity choose = Robolectric.buildActivity(ChooseFolderActivity.class, chooseIntent).setup().get();
        // After the @Before cleanup, "Trips" is the only folder, so the chooser lists one item and
        // position 0 is that folder.
        assertTrue(settle(() -> choose.items.size() == 1));
        choose.listView.performItemClick(null, 0, 0);
        choose.confirmButton.performClick();
        assertTrue(choose.isFinishing());
        // The chooser's result is handed to the select screen by hand. Only then does the move
        // happen and the select screen finish.
        shadowOf(select).receiveResult(chooseIntent, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        assertTrue(settle(select::isFinishing));

        // Back in the list: "Alps" has left the root; the row of "Birds" deletes it.
        listController.pause().resume();
        assertTrue(settle(() -> !rowTexts(list.listView).contains("Alps")));
        int birds = position(list.items, "Birds");
        View row = list.adapter.getView(birds, null, list.listView);
        row.findViewById(R.id.buttonLeft).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((AppDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(settle(() -> !rowTexts(list.listView).contains("Birds")));
        assertEquals(List.of("Trips"), titles(list.items));

        // The folder row opens the folder, which holds the moved exam.
        list.listView.performItemClick(null, 0, 0);
        assertTrue(settle(() -> titles(list.items).equals(List.of("Alps"))));
    }

    @Test
    public void examWrittenInTheEditorWithTwoQuestionsIsSavedAndListed() throws Exception {
        Intent create = new Intent(RuntimeEnvironment.getApplication(), EditExamActivity.class);
        EditExamActivity editor = Robolectric.buildActivity(EditExamActivity.class, create).setup().get();
        assertTrue(settle(() -> editor.questionAdapter != null));
        editor.titleEditText.setText("Capitals");
        editor.durationEditText.setText("30");

        for (String text : new String[]{"Capital of France?", "Capital of Peru?"}) {
            // The last cell of the question grid, "+", opens the question editor on a new question.
            View section = editor.questionAdapter.getView(0, null, editor.questionList);
            GridView grid = section.findViewById(R.id.section_grid_view);
            View plus = grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid);
            plus.findViewById(R.id.progressButton).performClick();
            Intent questionIntent = shadowOf(editor).getNextStartedActivityForResult().intent;
            ActivityController<EditExamQuestionActivity> controller =
                    Robolectric.buildActivity(EditExamQuestionActivity.class, questionIntent).setup();
            EditExamQuestionActivity question = controller.get();
            assertTrue(settle(() -> question.itemEditor != null));
            // The loop keeps the first ExamDescView: desc stays null until the first match and is
            // never replaced after that.
            ExamDescView desc = null;
            for (Object view : question.itemEditor.views) {
                desc = desc == null && view instanceof ExamDescView ? (ExamDescView) view : desc;
            }
            desc.inputField.setText(text);
            // Pressing back finishes the question editor with a result, and that result is then
            // handed to the exam editor.
            question.onBackPressed();
            assertTrue(question.isFinishing());
            // The question activity is torn down before its result is delivered, in the order the
            // system would follow.
            controller.pause().stop().destroy();
            shadowOf(editor).receiveResult(questionIntent, Activity.RESULT_OK, shadowOf(question).getResultIntent());
        }

        // The nav_sep_2 view in the action bar saves the exam, and the editor then finishes.
        editor.getSupportActionBar().getCustomView().findViewById(R.id.nav_sep_2).performClick();
        assertTrue(settle(editor::isFinishing));

        LocalExamActivity list = Robolectric.buildActivity(LocalExamActivity.class).setup().get();
        assertTrue(settle(() -> titles(list.items).equals(List.of("Capitals"))));
        // The row's question count.
        assertEquals("2", ((java.util.Map<?, ?>) list.items.get(0)).get("count"));
    }

    @Test
    public void questionEditorKeepsTheStoredCountsWhenTheTypeChanges() throws Exception {
        EditExamActivity editor = Robolectric.buildActivity(EditExamActivity.class).setup().get();
        assertTrue(settle(() -> editor.questionAdapter != null));
        View section = editor.questionAdapter.getView(0, null, editor.questionList);
        GridView grid = section.findViewById(R.id.section_grid_view);
        grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).findViewById(R.id.progressButton).performClick();
        EditExamQuestionActivity question = Robolectric.buildActivity(EditExamQuestionActivity.class,
                shadowOf(editor).getNextStartedActivityForResult().intent).setup().get();
        // The type spinner only exists once the item editor has built its views, so the test waits
        // for both.
        assertTrue(settle(() -> question.itemEditor != null && find(question, QuestionTypeSpinnerView.class) != null));

        // Fill in the blank, then back to single choice: the four options stay, and their count shows four.
        find(question, QuestionTypeSpinnerView.class).questionTypeSpinner.setSelection(2);
        // Spinner positions are one lower than the type codes: position 2 gives type 3, position 0
        // type 1, and position 4 type 5.
        assertTrue(settle(() -> question.getEditItem().questionType() == 3));
        find(question, QuestionTypeSpinnerView.class).questionTypeSpinner.setSelection(0);
        assertTrue(settle(() -> question.getEditItem().questionType() == 1 && find(question, OptionsCountSpinner.class) != null
                && question.getEditItem().choiceOptionsCount() == 4
                && Integer.valueOf(4).equals(find(question, OptionsCountSpinner.class).countSpinner.getSelectedItem())));
        // Matching: its four stored responses stay, and their count shows four.
        find(question, QuestionTypeSpinnerView.class).questionTypeSpinner.setSelection(4);
        assertTrue(settle(() -> question.getEditItem().questionType() == 5 && find(question, MatchingCountView.class) != null
                && question.getEditItem().matchingOptionsCount() == 4
                && Integer.valueOf(4).equals(find(question, MatchingCountView.class).countSpinner.getSelectedItem())));
    }

    @Test
    public void draftAutoSavedByTheEditorReopensFromTheDraftList() throws Exception {
        ActivityController<EditExamActivity> controller = Robolectric.buildActivity(EditExamActivity.class).setup();
        EditExamActivity editor = controller.get();
        assertTrue(settle(() -> editor.questionAdapter != null));
        editor.titleEditText.setText("Rivers");
        // The auto-save interval passes; then the editor goes away without being left by its back button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(MTOPrefs.getAutoSaveDraftInterval()));
        assertTrue(settle(() -> ViewUtilsBase.getExamManager().localGetDraftEditExams().length == 1));
        // The editor is destroyed without a back press, so the draft can only come from the timed
        // save.
        controller.pause().stop().destroy();

        EditExamDraftsActivity drafts = Robolectric.buildActivity(EditExamDraftsActivity.class).setup().get();
        assertTrue(settle(() -> titles(drafts.drafts).equals(List.of("Rivers"))));
        drafts.draftList.performItemClick(null, 0, 0);
        Intent reopen = shadowOf(drafts).getNextStartedActivity();
        EditExamActivity reopened = Robolectric.buildActivity(EditExamActivity.class, reopen).setup().get();
        assertTrue(settle(() -> reopened.questionAdapter != null));
        assertEquals("Rivers", reopened.titleEditText.getText().toString());
        // A draft is no exam of the local-exam list.
        assertEquals(0, ViewUtilsBase.getExamManager().localGetItemsInFolder("", 0).length);
    }

    @Test
    public void customTestDrawnFromAnExamIsPublishedAndListed() throws Exception {
        MTOEditExam edit = Screen.newExam("Capitals");
        for (String text : new String[]{"Capital of France?", "Capital of Peru?", "Capital of Chad?"}) {
            MTOEditExamItem question = edit.newQuestion();
            // All three questions are single choice with two options, and option 1 is right. They
            // share one type row, so one draw count covers them.
            question.setQuestionType(1);
            question.setOptionCount(2);
            question.insertDesc(0, 0, text);
            question.addSingleChoiceAnswer(1, 1f);
            edit.addItem(question, new MTOInteger());
        }
        Screen.saveExam(edit);

        // Custom tests ▸ ⋯ ▸ new ▸ from one exam: pick the exam.
        CustomTestHomeActivity home = Robolectric.buildActivity(CustomTestHomeActivity.class).setup().get();
        home.getNavigationRightBar().performClick();
        ((ListView) home.pageLoader.popup.getContentView()).performItemClick(null, home.loadedCount, 0);
        ListView from = lastPopupList();
        from.performItemClick(null, 0, 0);
        Intent chooseIntent = shadowOf(home).getNextStartedActivityForResult().intent;
        ChooseFolderActivity choose = Robolectric.buildActivity(ChooseFolderActivity.class, chooseIntent).setup().get();
        // With the folders removed, the chooser lists only the one saved exam.
        assertTrue(settle(() -> choose.items.size() == 1));
        choose.listView.performItemClick(null, 0, 0);
        choose.confirmButton.performClick();
        shadowOf(home).receiveResult(chooseIntent, Activity.RESULT_OK, shadowOf(choose).getResultIntent());

        // A draw count of 1 is typed for the row of the three questions; the test is
        // published with its defaults.
        Intent scoreIntent = shadowOf(home).getNextStartedActivity();
        ChooseQuestionScoreActivity score = Robolectric.buildActivity(ChooseQuestionScoreActivity.class, scoreIntent).setup().get();
        assertTrue(settle(() -> ((ChooseQuestionScoreVM) score.getViewModel()).questionItems.size() == 1));
        // A draw count of 1 is within the row's three questions, so no error is set.
        score.sectionViews[0].views.minInput.setText("1");
        assertEquals(null, score.sectionViews[0].views.minInput.getError());
        score.confirmButton.performClick();
        Intent publishIntent = shadowOf(score).getNextStartedActivityForResult().intent;
        PublishCustomTestActivity publish = Robolectric.buildActivity(PublishCustomTestActivity.class, publishIntent).setup().get();
        // The publish form's section label reflects the single question drawn.
        assertEquals("1", publish.sectionLabel.getText().toString());
        // The pass score of the one-point test (60% of it is under 1) is typed.
        publish.tagInput.setText("1");
        publish.publishButton.performClick();
        // The message that the test is made; its button closes the form.
        Screen.clickPositive();
        assertTrue(settle(publish::isFinishing));

        CustomTestHomeActivity again = Robolectric.buildActivity(CustomTestHomeActivity.class).setup().get();
        assertTrue(settle(() -> again.listAdapter.getCount() == 1));
        MTOCustomTest test = (MTOCustomTest) again.listAdapter.getItem(0);
        assertEquals("Capitals", test.exam().title());
        // The published test holds one question, the one drawn from the three.
        assertEquals(1, test.exam().questionsCount());
    }

    @Test
    public void questionAddedToTheQuestionBankIsListedThere() throws Exception {
        ActivityController<UDBHomeActivity> homeController = Robolectric.buildActivity(UDBHomeActivity.class).setup();
        UDBHomeActivity home = homeController.get();
        // The question bank starts with one category row, and its total count is 0.
        assertTrue(settle(() -> home.dataList.size() == 1));
        assertEquals(0, ((java.util.Map<?, ?>) home.dataList.get(0)).get("total_count"));

        // ⋯ ▸ add a question: write it, then save it without a category.
        home.getSupportActionBar().getCustomView().findViewById(R.id.segment_next).performClick();
        ListView menu = (ListView) home.sectionHolder.popup.getContentView();
        // Position 1 of the popup is the menu entry that starts the question editor for a result.
        menu.performItemClick(null, 1, 0);
        Intent editIntent = shadowOf(home).getNextStartedActivityForResult().intent;
        ActivityController<EditUDBQuestionActivity> editController =
                Robolectric.buildActivity(EditUDBQuestionActivity.class, editIntent).setup();
        EditUDBQuestionActivity edit = editController.get();
        assertTrue(settle(() -> edit.descEditor != null));
        ExamDescView desc = null;
        // As in the exam editor, the first ExamDescView of the bank editor takes the question
        // text.
        for (Object view : edit.descEditor.views) {
            desc = desc == null && view instanceof ExamDescView ? (ExamDescView) view : desc;
        }
        desc.inputField.setText("Largest planet?");
        // The id_0446 view starts the add-question screen for a result.
        edit.getSupportActionBar().getCustomView().findViewById(R.id.id_0446).performClick();
        Intent addIntent = shadowOf(edit).getNextStartedActivityForResult().intent;
        UDBAddQuestionActivity add = Robolectric.buildActivity(UDBAddQuestionActivity.class, addIntent).setup().get();
        add.submitButton.performClick();
        assertTrue(settle(add::isFinishing));
        // The add screen's own result code and intent are forwarded unchanged, and the bank editor
        // then finishes with a result of its own.
        shadowOf(edit).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertTrue(edit.isFinishing());
        editController.pause().stop().destroy();
        shadowOf(home).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());

        // The row's total is an Integer, so the test waits until it equals 1 after the home screen
        // takes the result.
        assertTrue(settle(() -> Integer.valueOf(1).equals(((java.util.Map<?, ?>) home.dataList.get(0)).get("total_count"))));
    }

    /**
     * The list of the popup window shown last.
     */
    private static ListView lastPopupList() {
        List<View> roots = Screen.windows();
        // The newest window is the last element of the list, and its first ListView is returned.
        return Screen.find(roots.get(roots.size() - 1), ListView.class);
    }

    /** The editor's current row view of that class, or null. */
    private static <T> T find(EditExamQuestionActivity question, Class<T> kind) {
        // The first view of the requested class wins. Null means the editor does not currently
        // show one.
        for (Object view : question.itemEditor.views) {
            if (kind.isInstance(view)) {
                return kind.cast(view);
            }
        }
        return null;
    }

    private static int position(List<?> items, String title) {
        // indexOf returns -1 when no row has that title.
        return titles(items).indexOf(title);
    }

    private static List<String> titles(List<?> items) {
        List<String> out = new ArrayList<>();
        for (Object item : items) {
            // Every item is read as a map with a "title" entry. Any other kind of item fails with
            // a ClassCastException.
            out.add((String) ((java.util.Map<?, ?>) item).get("title"));
        }
        return out;
    }
}
