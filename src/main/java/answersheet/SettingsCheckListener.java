/*
 * Saves a toggled answering setting to MTOPrefs, chosen by the mode given at construction: 0 sound
 * effect, 1 choice randomization, 2 auto page-down, 3 page-turn animation, 4 volume-key page
 * turning, and any other value inclusion of wrong logs. Some modes act beyond the preference: 1
 * pushes the value into the open answer sheet's option, 2 shows or hides the page-down controls,
 * and 3 posts an event through AppRegistry.
 */
package answersheet;

import android.view.View;
import android.widget.CompoundButton;

import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.EventDispatchTask;
import com.quasavo.mtestm.activity.answersheetv2.MTOAQSettingsActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOAQSettingsVM;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTOPrefs;

public final class SettingsCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final MTOAQSettingsActivity activity;

    public SettingsCheckListener(MTOAQSettingsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (mode) {
            case 0: {
                ((MTOAQSettingsVM) activity.getViewModel()).getClass();
                MTOPrefs.setSoundEffect(z);
                return;
            }
            case 1: {
                MTOAQSettingsVM viewModel = (MTOAQSettingsVM) activity.getViewModel();
                viewModel.getClass();
                MTOPrefs.setPracticeChoiceRandomization(z);
                MTOAnswerSheetManager sheetManager = viewModel.answerSheetManager;
                // The sheet's option changes only when a sheet exists, has an answer and that
                // answer is not in view mode; otherwise only the preference is saved.
                if (sheetManager != null && sheetManager.answer() != null && !viewModel.answerSheetManager.answer().isView()) {
                    // Interfaces are tried in order single, multi, udb, and only the first with a
                    // non-null option is updated.
                    if (viewModel.answerSheetManager.singleExamASInterface() != null && viewModel.answerSheetManager.singleExamASInterface().option() != null) {
                        // The value is read back from MTOPrefs rather than taken from z, so the
                        // option matches what was stored.
                        viewModel.answerSheetManager.singleExamASInterface().option().setParamRandomedChoiceOptions(MTOPrefs.getPracticeChoiceRandomization());
                    } else if (viewModel.answerSheetManager.multiExamASInterface() != null && viewModel.answerSheetManager.multiExamASInterface().option() != null) {
                        viewModel.answerSheetManager.multiExamASInterface().option().setParamRandomedChoiceOptions(MTOPrefs.getPracticeChoiceRandomization());
                    } else if (viewModel.answerSheetManager.udbASInterface() != null && viewModel.answerSheetManager.udbASInterface().option() != null) {
                        viewModel.answerSheetManager.udbASInterface().option().setParamRandomedChoiceOptions(MTOPrefs.getPracticeChoiceRandomization());
                    }
                }
                return;
            }
            case 2: {
                MTOAQSettingsActivity activity = this.activity;
                ((MTOAQSettingsVM) activity.getViewModel()).getClass();
                MTOPrefs.setPracticeAutoPageDown(z);
                ((MTOAQSettingsVM) activity.getViewModel()).getClass();
                // Visibility follows the stored preference just written: true shows both hint and
                // group, false sets both to GONE so they take no space.
                if (MTOPrefs.getPracticeAutoPageDown()) {
                    activity.pageDownHint.setVisibility(View.VISIBLE);
                    activity.pageDownGroup.setVisibility(View.VISIBLE);
                    return;
                }
                activity.pageDownHint.setVisibility(View.GONE);
                activity.pageDownGroup.setVisibility(View.GONE);
                return;
            }
            case 3: {
                ((MTOAQSettingsVM) activity.getViewModel()).getClass();
                MTOPrefs.setPracticePageTurnAnimation(z);
                AppRegistry notifier = AppRegistry.getInstance();
                // The notifier task is posted to AppRegistry's handler only after the preference
                // is saved, so it runs later with the new value in place.
                AppRegistry.handler.post(new EventDispatchTask(notifier, 15, (byte) 0));
                return;
            }
            case 4: {
                ((MTOAQSettingsVM) activity.getViewModel()).getClass();
                MTOPrefs.setVolumnTurnPages(z);
                return;
            }
            default: {
                ((MTOAQSettingsVM) activity.getViewModel()).getClass();
                MTOPrefs.setIncludeWrongLogs(z);
                return;
            }
        }
    }
}
