/*
 * Saves the value picked in each settings spinner of SettingsActivity into MTOPrefs, with mode
 * choosing the preference. Modes 0 to 3 store the string at the chosen position of a string-array
 * resource. Modes 4 to 8 and the default store the boxed number that the spinner's adapter holds
 * at that position. onNothingSelected sends each mode to its own empty helper, so clearing a
 * selection changes no preference.
 */
package com.quasavo.mtestm.activity;

import android.view.View;
import android.widget.AdapterView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOPrefs;

public final class SettingsSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final int mode;
    public final SettingsActivity activity;

    public SettingsSpinnerListener(SettingsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * Every ignoreSelection helper has an empty body; each one gives its mode a separate place to
     * react when the selection is cleared.
     */
    private void ignoreSelectionA(AdapterView<?> parent) {
    }

    private void ignoreSelectionB(AdapterView<?> parent) {
    }

    private void ignoreSelectionC(AdapterView<?> parent) {
    }

    private void ignoreSelectionD(AdapterView<?> parent) {
    }

    private void ignoreSelectionE(AdapterView<?> parent) {
    }

    private void ignoreSelectionF(AdapterView<?> parent) {
    }

    private void ignoreSelectionG(AdapterView<?> parent) {
    }

    private void ignoreSelectionH(AdapterView<?> parent) {
    }

    private void ignoreSelectionI(AdapterView<?> parent) {
    }

    private void ignoreSelectionJ(AdapterView<?> parent) {
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (this.mode) {
            case 0: {
                // position indexes the resource array directly, so the array must list at least as
                // many entries as the spinner shows, in the same order. A shorter array throws
                // ArrayIndexOutOfBoundsException. For example, position 2 stores options[2].
                String[] options = activity.getResources().getStringArray(R.array.check_practice_show_answer_button);
                MTOPrefs.setPracticeShowAnswerButton(options[position]);
                break;
            }
            case 1: {
                String[] options = activity.getResources().getStringArray(R.array.check_practice_show_rest);
                MTOPrefs.setPracticeShowRest(options[position]);
                break;
            }
            case 2: {
                String[] options = activity.getResources().getStringArray(R.array.check_practice_show_answer_if_wrong);
                MTOPrefs.setPracticeShowAnswerIfWrong(options[position]);
                break;
            }
            case 3: {
                String[] options = activity.getResources().getStringArray(R.array.check_preview_show_answer);
                MTOPrefs.setPreviewShowAnswer(options[position]);
                break;
            }
            case 4: {
                // The cast needs the adapter to hold Integer items here; any other type throws
                // ClassCastException.
                int times = (Integer) parent.getItemAtPosition(position);
                MTOPrefs.setARWContCorrectTimes(times);
                break;
            }
            case 5: {
                // Modes 5 and 6 expect Float items instead, for the correct and wrong intervals.
                float timeInterval = (Float) parent.getItemAtPosition(position);
                MTOPrefs.setPracticeCorrectInterval(timeInterval);
                break;
            }
            case 6: {
                float timeInterval = (Float) parent.getItemAtPosition(position);
                MTOPrefs.setPracticeWrongInterval(timeInterval);
                break;
            }
            case 7: {
                // Modes 7, 8 and the default read Integer items, like mode 4.
                int timeInterval = (Integer) parent.getItemAtPosition(position);
                MTOPrefs.setAutoSaveDraftInterval(timeInterval);
                break;
            }
            case 8: {
                int threshold = (Integer) parent.getItemAtPosition(position);
                MTOPrefs.setPracticeStreakThreshold(threshold);
                break;
            }
            default: {
                // Mode 9 and any other value not listed above set the batch size.
                int batchSize = (Integer) parent.getItemAtPosition(position);
                MTOPrefs.setPracticeBatchSize(batchSize);
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        // Each branch only calls an empty helper, so every mode, the default included, leaves
        // MTOPrefs and the screen unchanged.
        switch (this.mode) {
            case 0: {
                ignoreSelectionA(parent);
                break;
            }
            case 1: {
                ignoreSelectionB(parent);
                break;
            }
            case 2: {
                ignoreSelectionC(parent);
                break;
            }
            case 3: {
                ignoreSelectionD(parent);
                break;
            }
            case 4: {
                ignoreSelectionE(parent);
                break;
            }
            case 5: {
                ignoreSelectionF(parent);
                break;
            }
            case 6: {
                ignoreSelectionG(parent);
                break;
            }
            case 7: {
                ignoreSelectionH(parent);
                break;
            }
            case 8: {
                ignoreSelectionI(parent);
                break;
            }
            default: {
                ignoreSelectionJ(parent);
            }
        }
    }
}
