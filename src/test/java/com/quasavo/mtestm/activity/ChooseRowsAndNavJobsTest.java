package com.quasavo.mtestm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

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

    /** Job 35: a type's random count is taken up to the questions it has, and one above is refused. */
    @Test
    public void randomCountIsTakenUpToTheAvailableQuestions() throws Exception {
        String examId = SheetJobsTest.newExam("Lochs");
        LocalExamDetailActivity detail = Screen.start(LocalExamDetailActivity.class, new Intent().putExtra("ARG_EXAM_ID", examId),
            d -> ((LocalExamDetailViewModel) d.getViewModel()).exam != null);
        detail.gridView.performItemClick(null, 5, 5);
        ChooseQuestionActivity choose = Screen.start(ChooseQuestionActivity.class, Screen.started(detail, ChooseQuestionActivity.class),
            a -> a.sectionListeners != null && !a.sectionListeners.isEmpty());
        EditText count = (EditText) ((NumberSettingRow) choose.sectionListeners.get(0)).holder.valueInput;

        count.setText("2");
        assertNull(count.getError());
        assertEquals(2, ((ChooseQuestionViewModel) choose.getViewModel()).getChosenCount());
        count.setText("4");
        assertNotNull(count.getError());
    }
}
