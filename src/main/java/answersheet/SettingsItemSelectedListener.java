/*
 * Saves a value picked from a settings spinner to MTOPrefs, with the mode set at construction
 * choosing the setting. Modes 0 and 1 store float intervals, modes 2 and 3 and the default store
 * integers, and modes 4 to 7 turn the selected position into a string from a resource array. Modes
 * 2, 6, 7 and the default also push the new value into the open answer sheet's option when an
 * answer exists in the matching state, so the running sheet follows the change. Nothing happens
 * when no item is selected.
 */
package answersheet;

import android.view.View;
import android.widget.AdapterView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.answersheetv2.MTOAQSettingsActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOAQSettingsVM;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTOPrefs;

public final class SettingsItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final int mode;
    public final MTOAQSettingsActivity activity;

    public SettingsItemSelectedListener(MTOAQSettingsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        switch (mode) {
            case 0: {
                Float itemAtPosition = (Float) adapterView.getItemAtPosition(i);
                MTOAQSettingsVM viewModel = (MTOAQSettingsVM) activity.getViewModel();
                float floatValue = itemAtPosition;
                // Each mode calls getClass() on the view model, which only dereferences it, so a
                // null view model throws before the preference is written.
                viewModel.getClass();
                // The float is stored as given; no range check is done here.
                MTOPrefs.setPracticeCorrectInterval(floatValue);
                return;
            }
            case 1: {
                Float itemAtPosition = (Float) adapterView.getItemAtPosition(i);
                MTOAQSettingsVM viewModel = (MTOAQSettingsVM) activity.getViewModel();
                float floatValue = itemAtPosition;
                viewModel.getClass();
                MTOPrefs.setPracticeWrongInterval(floatValue);
                return;
            }
            case 2: {
                Integer itemAtPosition = (Integer) adapterView.getItemAtPosition(i);
                MTOAQSettingsVM viewModel = (MTOAQSettingsVM) activity.getViewModel();
                int intValue = itemAtPosition;
                viewModel.getClass();
                // The threshold is saved before the sheet check below, so the preference changes
                // even when no sheet is open.
                MTOPrefs.setPracticeStreakThreshold(intValue);
                MTOAnswerSheetManager sheetManager = viewModel.answerSheetManager;
                if (sheetManager != null && sheetManager.answer() != null && viewModel.answerSheetManager.answer().isPractice()) {
                    // The open sheet's option receives the threshold only when an answer exists
                    // and isPractice() is true. Otherwise only the preference changes.
                    viewModel.answerSheetManager.option().setPracticeStreakThreshold(intValue);
                    return;
                }
                return;
            }
            case 3: {
                Integer itemAtPosition = (Integer) adapterView.getItemAtPosition(i);
                MTOAQSettingsVM viewModel = (MTOAQSettingsVM) activity.getViewModel();
                int intValue = itemAtPosition;
                viewModel.getClass();
                // Batch size only changes the preference; the open sheet is not touched.
                MTOPrefs.setPracticeBatchSize(intValue);
                return;
            }
            case 4: {
                MTOAQSettingsActivity activity = this.activity;
                // Modes 4 to 7 index the values array by spinner position instead of reading the
                // adapter item, so the spinner's entries must follow the array's order and count;
                // position 2 stores stringArray[2], and a position past the array's end throws
                // ArrayIndexOutOfBoundsException.
                String[] stringArray = activity.getResources().getStringArray(R.array.answersheet_practice_option_values);
                MTOAQSettingsVM viewModel = (MTOAQSettingsVM) activity.getViewModel();
                String value = stringArray[i];
                viewModel.getClass();
                MTOPrefs.setPracticeShowAnswerButton(value);
                return;
            }
            case 5: {
                MTOAQSettingsActivity activity = this.activity;
                String[] stringArray = activity.getResources().getStringArray(R.array.answersheet_practice_confirm_rest_option_values);
                MTOAQSettingsVM viewModel = (MTOAQSettingsVM) activity.getViewModel();
                String value = stringArray[i];
                viewModel.getClass();
                MTOPrefs.setPracticeShowRest(value);
                return;
            }
            case 6: {
                MTOAQSettingsActivity activity = this.activity;
                String[] stringArray = activity.getResources().getStringArray(R.array.answersheet_practice_show_answer_if_wrong_option_values);
                MTOAQSettingsVM viewModel = (MTOAQSettingsVM) activity.getViewModel();
                String value = stringArray[i];
                viewModel.getClass();
                MTOPrefs.setPracticeShowAnswerIfWrong(value);
                MTOAnswerSheetManager sheetManager = viewModel.answerSheetManager;
                // Only practice answers are updated here; in any other state only the preference
                // changes.
                if (sheetManager != null && sheetManager.answer() != null && viewModel.answerSheetManager.answer().isPractice()) {
                    // The comparison ignores case, so both "m" and "M" hide the correct answer,
                    // and any other value shows it.
                    if (MTOPrefs.getPracticeShowAnswerIfWrong().equalsIgnoreCase("m")) {
                        viewModel.answerSheetManager.option().setIsCorrectAnswerHidden(true);
                        return;
                    } else {
                        viewModel.answerSheetManager.option().setIsCorrectAnswerHidden(false);
                        return;
                    }
                }
                return;
            }
            case 7: {
                MTOAQSettingsActivity activity = this.activity;
                String[] stringArray = activity.getResources().getStringArray(R.array.answersheet_view_preview_show_answer_values);
                MTOAQSettingsVM viewModel = (MTOAQSettingsVM) activity.getViewModel();
                String value = stringArray[i];
                viewModel.getClass();
                MTOPrefs.setPreviewShowAnswer(value);
                MTOAnswerSheetManager sheetManager = viewModel.answerSheetManager;
                // Unlike mode 6, this mode updates the sheet only when the answer is in view mode.
                if (sheetManager != null && sheetManager.answer() != null && viewModel.answerSheetManager.answer().isView()) {
                    // Requires the manager's option and at least one of the five answer
                    // interfaces; if all five are null only the preference changes.
                    if (viewModel.answerSheetManager.option() != null && (viewModel.answerSheetManager.singleExamASInterface() != null || viewModel.answerSheetManager.multiExamASInterface() != null || viewModel.answerSheetManager.udbASInterface() != null || viewModel.answerSheetManager.levelExamASInterface() != null || viewModel.answerSheetManager.doHomeworkASInterface() != null)) {
                        // Same case-insensitive "m" rule as mode 6, applied to the preview
                        // setting.
                        if (MTOPrefs.getPreviewShowAnswer().equalsIgnoreCase("m")) {
                            viewModel.answerSheetManager.option().setIsCorrectAnswerHidden(true);
                            return;
                        } else {
                            viewModel.answerSheetManager.option().setIsCorrectAnswerHidden(false);
                            return;
                        }
                    }
                    return;
                }
                return;
            }
            default: {
                Integer itemAtPosition = (Integer) adapterView.getItemAtPosition(i);
                MTOAQSettingsVM viewModel = (MTOAQSettingsVM) activity.getViewModel();
                int intValue = itemAtPosition;
                viewModel.getClass();
                // Stored as an int, but each answer interface below receives it cast to short,
                // which keeps only the low 16 bits: 70000 would become 4464.
                MTOPrefs.setARWContCorrectTimes(intValue);
                MTOAnswerSheetManager sheetManager = viewModel.answerSheetManager;
                // Applies only when an answer exists and is not in view mode.
                if (sheetManager != null && sheetManager.answer() != null && !viewModel.answerSheetManager.answer().isView()) {
                    // Interfaces are tried in order single, multi, udb, level exam, homework; the
                    // first with a non-null option gets the value and the rest are skipped.
                    if (viewModel.answerSheetManager.singleExamASInterface() != null && viewModel.answerSheetManager.singleExamASInterface().option() != null) {
                        // The value is read back from MTOPrefs rather than taken from intValue, so
                        // the option gets what the preference now holds.
                        viewModel.answerSheetManager.singleExamASInterface().option().setARWContTimes((short) MTOPrefs.getARWContCorrectTimes());
                        return;
                    } else if (viewModel.answerSheetManager.multiExamASInterface() != null && viewModel.answerSheetManager.multiExamASInterface().option() != null) {
                        viewModel.answerSheetManager.multiExamASInterface().option().setARWContTimes((short) MTOPrefs.getARWContCorrectTimes());
                        return;
                    } else if (viewModel.answerSheetManager.udbASInterface() != null && viewModel.answerSheetManager.udbASInterface().option() != null) {
                        viewModel.answerSheetManager.udbASInterface().option().setARWContTimes((short) MTOPrefs.getARWContCorrectTimes());
                        return;
                    } else if (viewModel.answerSheetManager.levelExamASInterface() != null && viewModel.answerSheetManager.levelExamASInterface().option() != null) {
                        viewModel.answerSheetManager.levelExamASInterface().option().setARWContTimes((short) MTOPrefs.getARWContCorrectTimes());
                        return;
                    } else if (viewModel.answerSheetManager.doHomeworkASInterface() != null && viewModel.answerSheetManager.doHomeworkASInterface().option() != null) {
                        viewModel.answerSheetManager.doHomeworkASInterface().option().setARWContTimes((short) MTOPrefs.getARWContCorrectTimes());
                        return;
                    } else {
                        return;
                    }
                }
                return;
            }
        }
    }

    /**
     * No selection leaves every preference and the open sheet as they were.
     */
    @Override
    public final void onNothingSelected(AdapterView adapterView) {
        // The mode is read but no branch acts on it.
        int mode = this.mode;
    }

    private final void discardSelectionOne(AdapterView adapterView) {
    }

    private final void discardSelectionTwo(AdapterView adapterView) {
    }

    private final void discardSelectionThree(AdapterView adapterView) {
    }

    private final void discardSelectionFour(AdapterView adapterView) {
    }

    private final void discardSelectionFive(AdapterView adapterView) {
    }

    private final void discardSelectionSix(AdapterView adapterView) {
    }

    private final void discardSelectionSeven(AdapterView adapterView) {
    }

    private final void discardSelectionEight(AdapterView adapterView) {
    }

    private final void discardSelectionNine(AdapterView adapterView) {
    }
}
