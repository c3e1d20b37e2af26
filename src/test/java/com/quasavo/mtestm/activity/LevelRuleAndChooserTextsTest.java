package com.quasavo.mtestm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.quasavo.mtestm.activity.levelexam.LEUpdateLevelsActivity;
import com.quasavo.mtestm.activity.levelexam.LEUpdateOneLevelActivity;
import com.quasavo.mtestm.common.MTOExamLevel;
import com.quasavo.mtestm.viewmodel.ChooseQuestionViewModel;
import com.quasavo.mtestm.viewmodel.ImportSaveExamVM;
import com.quasavo.mtestmcn.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.data.property.FileHolder;
import app.util3.ViewUtilsBase;

/**
 * The words of an imported level exam's rule form, levels list and level save
 * and of the question chooser's tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelRuleAndChooserTextsTest {

    /**
     * The import form's rule is worded as the answer mode, timer in seconds and rank mode it stores
     * for every level; its levels list says a level asks 2 of its 3 questions with at most 1 wrong
     * once set so, and the level's save says it saved.
     */
    @Test
    public void levelRuleFormLevelsListAndLevelSaveReadWhatTheyStore() throws Exception {
        File doc = LevelCountHomeCountersJobsTest.riversLevelDoc();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImportMainActivity.class);
        intent.putExtra("ARG_IMPORTED_FILE", new FileHolder(doc));
        ImportMainActivity main = Screen.start(ImportMainActivity.class, intent, m -> m.resultAdapter.getCount() == 1);
        main.resultList.performItemClick(main.resultAdapter.getView(0, null, main.resultList), 0, 0);
        ImportSaveExamActivity save = Screen.start(ImportSaveExamActivity.class, shadowOf(main).getNextStartedActivity());
        String examId = ((ImportSaveExamVM) save.getViewModel()).examId;

        assertEquals(Arrays.asList("Exam", "Practice"), items(save.orderSpinner));
        assertEquals(Arrays.asList("By score", "By time", "By score and time"), items(save.sortSpinner));
        assertEquals("Timer seconds", save.limitTitleLabel.getText() + " " + save.limitHintLabel.getText());
        save.orderSpinner.setSelection(1);
        assertTrue(Screen.settle(() -> "Question timer".contentEquals(save.limitTitleLabel.getText())));
        assertEquals("seconds", save.limitHintLabel.getText().toString());
        save.sortSpinner.setSelection(1);
        save.limitEdit.setText("12");
        save.extraLabel.performClick();
        MTOExamLevel stored = ViewUtilsBase.getExamManager().localGetExamLevel(examId, 0);
        // Practice, 12 seconds a question, ranked by time.
        assertEquals("1 12 1", stored.answerMode() + " " + stored.questionDuration() + " " + stored.rankMode());

        save.pickLayout.performClick();
        LEUpdateLevelsActivity levels = Screen.start(LEUpdateLevelsActivity.class, Screen.started(save, LEUpdateLevelsActivity.class),
            l -> l.adapter.getCount() == 1);
        assertTrue(Screen.rowTexts(levels.listView).toString(), Screen.rowTexts(levels.listView).contains("3 of 3 questions asked"));
        levels.listView.performItemClick(null, 0, 0);
        Intent levelIntent = shadowOf(levels).getNextStartedActivityForResult().intent;
        LEUpdateOneLevelActivity level = Screen.start(LEUpdateOneLevelActivity.class, levelIntent);
        Screen.find(level.sectionAdapter.getView(0, null, level.sectionList), EditText.class).setText("2");
        level.nameInput.setText("1");
        Dialog formSaved = ShadowDialog.getLatestDialog();
        level.getNavigationRightBar().performClick();
        // The save's progress dialog shows first; the alert after it says what the save did.
        assertTrue(Screen.settle(() -> ShadowDialog.getLatestDialog() != formSaved && ShadowDialog.getLatestDialog().isShowing()
            && Screen.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Saved")));
        Screen.clickPositive();
        assertTrue(Screen.settle(level::isFinishing));
        shadowOf(levels).receiveResult(levelIntent, Activity.RESULT_OK, null);
        assertTrue(Screen.settle(() -> Screen.rowTexts(levels.listView).contains("2 of 3 questions asked, at most 1 wrong")));
    }

    /** Each of the chooser's tabs is named for the mode it turns on: random counts, a range in order, a search. */
    @Test
    public void chooserTabsAreNamedForTheModeEachTurnsOn() throws Exception {
        ChooseQuestionActivity choose = ChooseRowsAndNavJobsTest.chooseLochs();
        ChooseQuestionViewModel model = (ChooseQuestionViewModel) choose.getViewModel();
        List<String> named = new ArrayList<>();
        for (Button tab : Arrays.asList(choose.tabRandomButton, choose.tabCustomButton, choose.tabAllButton)) {
            tab.performClick();
            named.add(model.chooseMode + " " + tab.getText());
        }
        assertEquals(Arrays.asList("1 In order", "2 Search", "0 Random"), named);
    }

    private static List<String> items(Spinner spinner) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            out.add(spinner.getAdapter().getItem(i).toString());
        }
        return out;
    }
}
