/*
 * Mirrors four filter check boxes on the question-score screen into its view model and question
 * container, with filterType choosing which filter. Each branch stores the checked state in a
 * view-model flag. Then, only if a container exists, it sets the matching container filter, reruns
 * doFilterr and rebuilds the question list.
 */
package app.customtest.listeners;

import android.widget.CompoundButton;

import com.quasavo.mtestm.activity.customtest.ChooseQuestionScoreActivity;
import com.quasavo.mtestm.common.MTOExamGeneralQuestionContainer;
import com.quasavo.mtestm.viewmodel.ChooseQuestionScoreVM;

public final class QuestionScoreCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final ChooseQuestionScoreActivity activity;
    /**
     * 0 is mastered, 1 wronged, 2 favorited, and any other value noted.
     */
    public final int filterType;

    public QuestionScoreCheckedListener(ChooseQuestionScoreActivity activity, int filterType) {
        this.filterType = filterType;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (filterType) {
            case 0:
                {
                    ChooseQuestionScoreVM viewModel = (ChooseQuestionScoreVM) activity.getViewModel();
                    // The flag is stored even with no container, so the chosen state is kept in
                    // the view model.
                    viewModel.filterMastered = b;
                    MTOExamGeneralQuestionContainer container = viewModel.container;
                    if (container != null) {
                        container.setFilterMastered(b);
                        // doFilterr runs after the setter and before rebuildQuestionList(true), so the
                        // refreshed view sees the filtered list.
                        viewModel.container.doFilterr();
                        viewModel.rebuildQuestionList(true);
                    }
                    break;
                }

            case 1:
                {
                    ChooseQuestionScoreVM viewModel = (ChooseQuestionScoreVM) activity.getViewModel();
                    // Same sequence as type 0, for the wronged filter.
                    viewModel.filterWronged = b;
                    MTOExamGeneralQuestionContainer container = viewModel.container;
                    if (container != null) {
                        container.setFilterWronged(b);
                        viewModel.container.doFilterr();
                        viewModel.rebuildQuestionList(true);
                    }
                    break;
                }

            case 2:
                {
                    ChooseQuestionScoreVM viewModel = (ChooseQuestionScoreVM) activity.getViewModel();
                    // Same sequence, for the favorited filter.
                    viewModel.filterFavorited = b;
                    MTOExamGeneralQuestionContainer container = viewModel.container;
                    if (container != null) {
                        container.setFilterFavorited(b);
                        viewModel.container.doFilterr();
                        viewModel.rebuildQuestionList(true);
                    }
                    break;
                }

            default:
                {
                    ChooseQuestionScoreVM viewModel = (ChooseQuestionScoreVM) activity.getViewModel();
                    // Any filterType other than 0, 1 or 2 falls here and drives the noted filter.
                    viewModel.filterNoted = b;
                    MTOExamGeneralQuestionContainer container = viewModel.container;
                    if (container != null) {
                        container.setFilterNoted(b);
                        viewModel.container.doFilterr();
                        viewModel.rebuildQuestionList(true);
                    }
                }
        }
    }
}
