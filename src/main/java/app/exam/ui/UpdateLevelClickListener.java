/*
 * Handles the buttons of the single-level edit screen, chosen by mode. Mode 0 validates the level
 * and saves it through a background task, mode 2 restores default timing and ranking values, and
 * mode 1 and the default ask to exit. Modes 0 and 2 call saveDuration() first, so the typed
 * duration reaches the level before it is checked or overwritten.
 */
package app.exam.ui;

import android.view.View;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.levelexam.LEUpdateOneLevelActivity;
import com.quasavo.mtestm.viewmodel.levelexam.LEUpdateOneLevelViewModel;

import app.view.BaseView;
import app.data.property.ScoreBand;
import app.levelexam.UpdateOneLevelView;
import answersheet.BackgroundTask2;

public final class UpdateLevelClickListener implements View.OnClickListener {
    public final LEUpdateOneLevelActivity owner;
    public final int mode;

    public UpdateLevelClickListener(LEUpdateOneLevelActivity activity, int i) {
        this.mode = i;
        this.owner = activity;
    }

    @Override
    public final void onClick(View v) {
        LEUpdateOneLevelActivity activity = this.owner;
        switch (this.mode) {
            case 0:
                activity.saveDuration();
                LEUpdateOneLevelViewModel viewModel = (LEUpdateOneLevelViewModel) activity.getViewModel();
                // An invalid rule only shows a toast, and only when a view is attached; nothing is
                // saved.
                if (!viewModel.level.ruleIsValid()) {
                    BaseView baseView = viewModel.view;
                    if (baseView != null) {
                        ((UpdateOneLevelView) baseView).toastMessage(BaseApplication.sContext.getString(R.string.SelectQuestionRulesInvalidPrompt));
                        return;
                    }
                    return;
                } else if (viewModel.modified) {
                    return;
                } else {
                    // The flag is set before the task starts, so a tap during the background save
                    // is ignored.
                    viewModel.modified = true;
                    BaseView baseView = viewModel.view;
                    if (baseView != null) {
                        ((UpdateOneLevelView) baseView).startIndicatorWithMessage();
                    }
                    new BackgroundTask2(viewModel).execute(new Void[0]);
                    return;
                }
            case 1:
                activity.confirmExit();
                return;
            case 2:
                activity.saveDuration();
                LEUpdateOneLevelViewModel viewModel2 = (LEUpdateOneLevelViewModel) activity.getViewModel();
                ScoreBand scoreBand = viewModel2.defaultProp;
                // With no defaultProp nothing is reset, but the duration fields are still
                // refreshed.
                if (scoreBand != null) {
                    viewModel2.saveRequested = Boolean.TRUE;
                    // ScoreBand fields map as stored: low to answer mode, min to level duration,
                    // high to question duration and max to rank mode.
                    viewModel2.level.setAnswerMode(scoreBand.low);
                    viewModel2.level.setLevelDuration(scoreBand.min);
                    viewModel2.level.setQuestionDuration(scoreBand.high);
                    viewModel2.level.setRankMode(scoreBand.max);
                }
                // The fields are refreshed after the reset so the restored durations show on
                // screen.
                activity.updateDurationFields();
                return;
            default:
                activity.confirmExit();
                return;
        }
    }
}
