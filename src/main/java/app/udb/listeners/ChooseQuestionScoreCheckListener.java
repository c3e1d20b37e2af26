/*
 * Copies a checkbox state on the score-based question screen into one boolean on
 * UDBChooseQuestionScoreVM, chosen by mode. applyFilter then runs so the question set is
 * recomputed straight after each toggle.
 */
package app.udb.listeners;

import android.widget.CompoundButton;

import com.quasavo.mtestm.activity.udb.UDBChooseQuestionScoreActivity;
import com.quasavo.mtestm.viewmodel.udb.UDBChooseQuestionScoreVM;

public final class ChooseQuestionScoreCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final UDBChooseQuestionScoreActivity activity;
    /**
     * 0 sets includeMastered, 1 onlyWrong and 2 onlyFavorited; any other value sets isDirty. Every
     * branch then calls applyFilter.
     */
    public final int mode;

    public ChooseQuestionScoreCheckListener(UDBChooseQuestionScoreActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        UDBChooseQuestionScoreVM vm;
        switch (mode) {
            case 0:
                vm = (UDBChooseQuestionScoreVM) activity.getViewModel();
                vm.includeMastered = isChecked;
                vm.applyFilter();
                break;

            case 1:
                vm = (UDBChooseQuestionScoreVM) activity.getViewModel();
                vm.onlyWrong = isChecked;
                vm.applyFilter();
                break;

            case 2:
                vm = (UDBChooseQuestionScoreVM) activity.getViewModel();
                vm.onlyFavorited = isChecked;
                vm.applyFilter();
                break;

            default:
                vm = (UDBChooseQuestionScoreVM) activity.getViewModel();
                vm.isDirty = isChecked;
                vm.applyFilter();
                break;
        }
    }
}
