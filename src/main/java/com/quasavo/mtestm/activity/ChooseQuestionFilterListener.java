/*
 * Turns a checkbox toggle on the question-choosing screen into a change of one setting, chosen by
 * the filterType fixed at construction. Each toggle first writes the flag onto the activity's
 * ChooseQuestionViewModel. When that view model already holds a question container, the flag is
 * then copied into the container. Types 0 to 4 are filters, so they also re-run the container's
 * filtering and refresh the listed items. Type 5 and every other value only store an ordering or
 * shuffle preference and do not refilter.
 */
package com.quasavo.mtestm.activity;

import android.widget.CompoundButton;

import com.quasavo.mtestm.common.MTOExamGeneralQuestionContainer;
import com.quasavo.mtestm.viewmodel.ChooseQuestionViewModel;

/**
 * One instance is built per toggle. The activity and the type code never change afterwards and are
 * read again on every check change.
 */
public final class ChooseQuestionFilterListener implements CompoundButton.OnCheckedChangeListener {
    public final ChooseQuestionActivity activity;
    public final int filterType;

    public ChooseQuestionFilterListener(ChooseQuestionActivity activity, int filterType) {
        this.filterType = filterType;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (filterType) {
            case 0:
                ChooseQuestionViewModel viewModel1 = (ChooseQuestionViewModel) activity.getViewModel();
                viewModel1.filterMastered = isChecked;
                // The view-model flag is written even when no container exists yet, so the choice
                // is kept on the view model although nothing is refiltered.
                MTOExamGeneralQuestionContainer container1 = viewModel1.questionContainer;
                if (container1 != null) {
                    container1.setFilterMastered(isChecked);
                    // Filtering has to run after the setter so the container applies the new flag.
                    // refreshItems(true) follows so the list shows the filtered result.
                    viewModel1.questionContainer.doFilterr();
                    viewModel1.refreshItems(true);
                    return;
                }
                return;
            case 1:
                ChooseQuestionViewModel viewModel2 = (ChooseQuestionViewModel) activity.getViewModel();
                viewModel2.filterWronged = isChecked;
                MTOExamGeneralQuestionContainer container2 = viewModel2.questionContainer;
                if (container2 != null) {
                    container2.setFilterWronged(isChecked);
                    viewModel2.questionContainer.doFilterr();
                    viewModel2.refreshItems(true);
                    return;
                }
                return;
            case 2:
                ChooseQuestionViewModel viewModel3 = (ChooseQuestionViewModel) activity.getViewModel();
                viewModel3.filterFavorited = isChecked;
                MTOExamGeneralQuestionContainer container3 = viewModel3.questionContainer;
                if (container3 != null) {
                    container3.setFilterFavorited(isChecked);
                    viewModel3.questionContainer.doFilterr();
                    viewModel3.refreshItems(true);
                    return;
                }
                return;
            case 3:
                ChooseQuestionViewModel viewModel4 = (ChooseQuestionViewModel) activity.getViewModel();
                viewModel4.filterNoted = isChecked;
                MTOExamGeneralQuestionContainer container4 = viewModel4.questionContainer;
                if (container4 != null) {
                    container4.setFilterNoted(isChecked);
                    viewModel4.questionContainer.doFilterr();
                    viewModel4.refreshItems(true);
                    return;
                }
                return;
            case 4:
                ChooseQuestionViewModel viewModel5 = (ChooseQuestionViewModel) activity.getViewModel();
                viewModel5.filterSpecial = isChecked;
                MTOExamGeneralQuestionContainer container5 = viewModel5.questionContainer;
                if (container5 != null) {
                    container5.setFilterIsSpecial(isChecked);
                    viewModel5.questionContainer.doFilterr();
                    viewModel5.refreshItems(true);
                    return;
                }
                return;
            // Cases 5 and default only change how questions are ordered, not which ones pass the
            // filters, so neither calls doFilterr or refreshItems.
            case 5:
                ChooseQuestionViewModel viewModel6 = (ChooseQuestionViewModel) activity.getViewModel();
                viewModel6.unanswerWrongFirstSetting = isChecked;
                MTOExamGeneralQuestionContainer container6 = viewModel6.questionContainer;
                if (container6 != null) {
                    container6.setIsUnanswerWrongFirst(isChecked);
                    return;
                }
                return;
            // Any filterType outside 0 to 5, such as 6 or -1, ends up here and toggles shuffling.
            default:
                ChooseQuestionViewModel viewModel7 = (ChooseQuestionViewModel) activity.getViewModel();
                viewModel7.shuffleWhenSeq = isChecked;
                MTOExamGeneralQuestionContainer container7 = viewModel7.questionContainer;
                if (container7 != null) {
                    container7.setShuffleQsWhenSeqSelection(isChecked);
                    return;
                }
                return;
        }
    }
}
