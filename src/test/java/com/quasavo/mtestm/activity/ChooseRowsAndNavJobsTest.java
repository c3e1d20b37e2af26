package com.quasavo.mtestm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.udb.UDBChooseQuestionActivity;
import com.quasavo.mtestm.activity.udb.UDBHomeActivity;
import com.quasavo.mtestm.common.MTOEditExam;
import com.quasavo.mtestm.common.MTOGeneralQuestion;
import com.quasavo.mtestm.viewmodel.ChooseQuestionViewModel;
import com.quasavo.mtestm.viewmodel.LocalExamDetailViewModel;
import com.quasavo.mtestm.viewmodel.udb.UDBChooseQuestionViewModel;
import com.quasavo.mtestm.viewmodel.udb.UDBHomeViewModel;
import com.quasavo.mtestmcn.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import adapter.NumberSettingRow;
import app.util3.ViewUtilsBase;

/**
 * The rows of the question choosing screens: the exam's and the question bank's.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseRowsAndNavJobsTest {

    /**
     * A type's random count is taken up to the questions it has, for that type, and one
     * above is refused. The exam has two single-choice questions and one multiple-choice.
     */
    @Test
    public void randomCountIsTakenUpToTheAvailableQuestionsOfItsType() throws Exception {
        ChooseQuestionActivity choose = chooseLochs();
        ChooseQuestionViewModel model = (ChooseQuestionViewModel) choose.getViewModel();
        EditText count = (EditText) ((NumberSettingRow) choose.sectionListeners.get(1)).holder.valueInput;

        count.setText("0");
        assertEquals(2, model.getChosenCount());
        count.setText("1");
        assertNull(count.getError());
        assertEquals(3, model.getChosenCount());
        count.setText("2");
        assertNotNull(count.getError());
    }

    /** Each type's row is titled by its type, single choice first. */
    @Test
    public void typeRowsAreTitledByTheirQuestionType() throws Exception {
        ChooseQuestionActivity choose = chooseLochs();
        assertEquals(choose.getString(R.string.general_quest_desc_radio), title(choose.sectionListeners.get(0)));
        assertEquals(choose.getString(R.string.general_quest_desc_checkbox), title(choose.sectionListeners.get(1)));
    }

    /**
     * The bank chooser's row of a type shows its title, its available and chosen counts,
     * and takes a count up to the available one, for that type. The bank has two single-choice
     * questions and one multiple-choice.
     */
    @Test
    public void bankTypeRowShowsItsCountsAndTakesCountsUpToTheAvailable() throws Exception {
        String examId = Screen.saveExam(lochs());
        for (int no : ViewUtilsBase.getExamManager().localGetExamQuestionNoes(examId, null)) {
            assertEquals(0, ViewUtilsBase.getExamManager().udbCreateQuestion(examId, no, 0, 1));
        }
        UDBHomeActivity home = Screen.start(UDBHomeActivity.class, new Intent(), h -> ((UDBHomeViewModel) h.getViewModel()).fullCategory != null);
        home.categoryGrid.performItemClick(null, 2, 0);
        UDBChooseQuestionActivity choose = Screen.start(UDBChooseQuestionActivity.class, shadowOf(home).getNextStartedActivity(),
            a -> a.sectionViews != null && a.sectionViews.size() == 2);
        UDBChooseQuestionViewModel model = (UDBChooseQuestionViewModel) choose.getViewModel();
        NumberSettingRow row = choose.sectionViews.get(1);
        MTOGeneralQuestion type = model.generalQuestionContainer.getGeneralQuestion(1);
        assertEquals(type.title(), title(row));
        assertEquals(String.format(choose.getString(R.string.string_0447), 1), ((TextView) row.holder.hintView).getText().toString());
        EditText count = (EditText) row.holder.valueInput;
        assertEquals("1", count.getText().toString());

        count.setText("0");
        assertEquals(2, model.generalQuestionContainer.randomChosenQuestionsCount());
        count.setText("1");
        assertNull(count.getError());
        assertEquals(3, model.generalQuestionContainer.randomChosenQuestionsCount());
        count.setText("2");
        assertNotNull(count.getError());
    }

    /** Two single-choice questions and one multiple-choice. */
    private static MTOEditExam lochs() {
        MTOEditExam edit = Screen.newExam("Lochs");
        Screen.addChoice(edit, 1, "Which loch 1?", new String[] {"North", "South"}, new int[] {1}, 1f);
        Screen.addChoice(edit, 1, "Which loch 2?", new String[] {"North", "South"}, new int[] {1}, 1f);
        Screen.addChoice(edit, 2, "Which lochs?", new String[] {"North", "South"}, new int[] {1, 2}, 1f);
        return edit;
    }

    /** The exam's detail ▸ choose questions, with its two type rows. */
    static ChooseQuestionActivity chooseLochs() throws Exception {
        LocalExamDetailActivity detail = Screen.start(LocalExamDetailActivity.class, new Intent().putExtra("ARG_EXAM_ID", Screen.saveExam(lochs())),
            d -> ((LocalExamDetailViewModel) d.getViewModel()).exam != null);
        detail.gridView.performItemClick(null, 5, 5);
        return Screen.start(ChooseQuestionActivity.class, Screen.started(detail, ChooseQuestionActivity.class),
            a -> a.sectionListeners != null && a.sectionListeners.size() == 2);
    }

    private static String title(Object row) {
        return ((TextView) ((NumberSettingRow) row).holder.titleView).getText().toString();
    }
}
