/*
 * Applies spinner choices on the single-level edit screen to the view model's level, and the mode
 * decides which setting the spinner controls: the question-selection rule for mode 0, the answer
 * mode for mode 1 and the rank mode otherwise. Each branch writes only when the chosen position
 * differs from the stored value, so picking the current item again does not mark the level for
 * saving. The spinner position itself is stored as the setting's value.
 */
package app.exam.ui;

import android.view.View;
import android.widget.AdapterView;

import com.quasavo.mtestm.activity.levelexam.LEUpdateOneLevelActivity;
import com.quasavo.mtestm.common.MTOExamLevel;
import com.quasavo.mtestm.viewmodel.levelexam.LEUpdateOneLevelViewModel;

import app.view.BaseView;

public final class UpdateLevelItemSelectListener implements AdapterView.OnItemSelectedListener {
    public final LEUpdateOneLevelActivity owner;
    public final int mode;

    public UpdateLevelItemSelectListener(LEUpdateOneLevelActivity activity, int i) {
        this.mode = i;
        this.owner = activity;
    }

    @Override
    public final void onNothingSelected(AdapterView<?> arg0) {
        switch (this.mode) {
        }
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        switch (this.mode) {
            case 0:
                LEUpdateOneLevelActivity activity = this.owner;
                if (((LEUpdateOneLevelViewModel) activity.getViewModel()).level.getSelectQuestionsRule() != i) {
                    LEUpdateOneLevelViewModel viewModel = (LEUpdateOneLevelViewModel) activity.getViewModel();
                    // A level with no sections can only keep rule 0; any other position is dropped
                    // without a save being requested.
                    if (viewModel.level.getSectionsCount() == 0 && i != 0) {
                        return;
                    }
                    // Sections and counts are refreshed after the rule changes; this branch sets
                    // saveRequested directly, while modes 1 and 2 call requestSave().
                    viewModel.saveRequested = Boolean.TRUE;
                    viewModel.level.setSelectQuestionsRule(i);
                    viewModel.refreshSections();
                    BaseView baseView = viewModel.view;
                    if (baseView != null) {
                        ((LEUpdateOneLevelActivity) baseView).refreshCounts();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                LEUpdateOneLevelActivity activity2 = this.owner;
                MTOExamLevel level = ((LEUpdateOneLevelViewModel) activity2.getViewModel()).level;
                if (level.answerMode() != i) {
                    // saveDuration() runs before the answer mode changes, so the typed duration is
                    // stored under the old mode's meaning.
                    activity2.saveDuration();
                    level.setAnswerMode(i);
                    ((LEUpdateOneLevelViewModel) activity2.getViewModel()).requestSave();
                }
                // Duration fields are refreshed even when the mode is unchanged, since the answer
                // mode decides whether they show level or question time.
                activity2.updateDurationFields();
                return;
            default:
                MTOExamLevel level2 = ((LEUpdateOneLevelViewModel) this.owner.getViewModel()).level;
                if (level2.rankMode() != i) {
                    level2.setRankMode(i);
                    ((LEUpdateOneLevelViewModel) this.owner.getViewModel()).requestSave();
                    return;
                }
                return;
        }
    }
}
