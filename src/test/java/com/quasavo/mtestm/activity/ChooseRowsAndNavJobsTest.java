package com.quasavo.mtestm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.quasavo.mtestm.common.MTOEditExam;
import com.quasavo.mtestm.viewmodel.ChooseQuestionViewModel;
import com.quasavo.mtestm.viewmodel.LocalExamDetailViewModel;
import com.quasavo.mtestmcn.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import adapter.NumberSettingRow;

/**
 * The random counts of the question choosing screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseRowsAndNavJobsTest {

    /**
     * Job 35: a type's random count is taken up to the questions it has, for that type, and one
     * above is refused. The exam has two single-choice questions and one multiple-choice.
     */
    @Test
    public void randomCountIsTakenUpToTheAvailableQuestionsOfItsType() throws Exception {
        MTOEditExam edit = Screen.newExam("Lochs");
        Screen.addChoice(edit, 1, "Which loch 1?", new String[] {"North", "South"}, new int[] {1}, 1f);
        Screen.addChoice(edit, 1, "Which loch 2?", new String[] {"North", "South"}, new int[] {1}, 1f);
        Screen.addChoice(edit, 2, "Which lochs?", new String[] {"North", "South"}, new int[] {1, 2}, 1f);
        LocalExamDetailActivity detail = Screen.start(LocalExamDetailActivity.class, new Intent().putExtra("ARG_EXAM_ID", Screen.saveExam(edit)),
            d -> ((LocalExamDetailViewModel) d.getViewModel()).exam != null);
        detail.gridView.performItemClick(null, 5, 5);
        ChooseQuestionActivity choose = Screen.start(ChooseQuestionActivity.class, Screen.started(detail, ChooseQuestionActivity.class),
            a -> a.sectionListeners != null && a.sectionListeners.size() == 2);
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
}
