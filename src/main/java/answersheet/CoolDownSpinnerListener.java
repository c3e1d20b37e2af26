/*
 * Stores the practice retry cool-down picked in a settings spinner. The selected position indexes
 * minuteOptions, and those minutes are saved to preferences. When an open, non-practice answer
 * sheet exists, its option is updated too.
 */
package answersheet;

import android.view.View;
import android.widget.AdapterView;

import com.quasavo.mtestm.activity.answersheetv2.MTOAQSettingsActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOAQSettingsVM;
import com.quasavo.mtestm.common.MTOPrefs;

public final class CoolDownSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final MTOAQSettingsActivity activity;
    public final Integer[] minuteOptions;

    public CoolDownSpinnerListener(MTOAQSettingsActivity activity, Integer[] minuteOptions) {
        super();
        this.activity = activity;
        this.minuteOptions = minuteOptions;
    }

    @Override
    public final void onItemSelected(AdapterView object, View view, int n, long l) {
        // Positions past the end of minuteOptions are ignored; e.g. with options {0, 5, 10},
        // position 1 saves 5 minutes.
        if (n < this.minuteOptions.length) {
            n = this.minuteOptions[n];
            MTOAQSettingsVM mTOAQSettingsViewModel = (MTOAQSettingsVM)this.activity.getViewModel();
            // Preferences are written whether or not an answer sheet is open.
            MTOPrefs.setPracticeRetryCoolDownMinutes(n);
            // The running answer sheet only takes the new value outside practice mode
            if (mTOAQSettingsViewModel.answerSheetManager != null && mTOAQSettingsViewModel.answerSheetManager.answer() != null && !mTOAQSettingsViewModel.answerSheetManager.answer().isPractice()) {
                mTOAQSettingsViewModel.answerSheetManager.option().setPracticeRetryCoolDown(n);
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
