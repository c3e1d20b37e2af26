/*
 * Handles the buttons of the score-based question screen. By mode it opens a category picker,
 * opens a difficulty multi-select, closes the screen, or publishes the chosen questions as a
 * custom test. Publishing first counts the questions the view model's container has randomly
 * chosen. It refuses zero or an over-limit count before launching the publish screen with the
 * container's handle. Picker results return through the activity's launchers, not here.
 */
package app.udb.listeners;

import android.content.Intent;
import android.view.View;

import com.quasavo.mtestm.activity.MultiSelectItemActivity;
import com.quasavo.mtestm.activity.customtest.PublishCustomTestActivity;
import com.quasavo.mtestm.activity.udb.UDBChooseQuestionScoreActivity;
import com.quasavo.mtestm.activity.udb.UDBMSelectCategoryActivity;
import com.quasavo.mtestm.common.MTOExamGeneralQuestionContainer;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.viewmodel.udb.UDBChooseQuestionScoreVM;

import app.feedback.DialogActionListener;

public final class ChooseQuestionScoreClickListener implements View.OnClickListener {
    public final UDBChooseQuestionScoreActivity activity;
    public final int mode;

    public ChooseQuestionScoreClickListener(UDBChooseQuestionScoreActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int[] indexes;
        UDBChooseQuestionScoreActivity activity = this.activity;
        switch (mode) {
            case 0:
                Intent exportIntent = new Intent();
                exportIntent.setClass(activity, UDBMSelectCategoryActivity.class);
                // The category tree is sent as an instance handle, and this picker is launched
                // through importLauncher.
                exportIntent.putExtra("ARG_FULL_CATEGORY_HANDLE", ((UDBChooseQuestionScoreVM) activity.getViewModel()).categoryTree.getInstanceHandle());
                activity.importLauncher.launch(exportIntent);
                break;

            case 1:
                Intent retryIntent = new Intent();
                retryIntent.setClass(activity, MultiSelectItemActivity.class);
                retryIntent.putExtra("ARG_ITEM_TITLES", ((UDBChooseQuestionScoreVM) activity.getViewModel()).difficultyNames);
                UDBChooseQuestionScoreVM vm = (UDBChooseQuestionScoreVM) activity.getViewModel();
                // The selected difficulty indexes are unboxed into an int array for
                // ARG_SELECTED_INDEXES, so [1, 4] becomes {1, 4}; the multi-select goes through
                // exportLauncher.
                indexes = new int[vm.selectedDifficultyIndexes.size()];
                for (int i = 0; i < vm.selectedDifficultyIndexes.size(); i++) {
                    indexes[i] = (Integer) vm.selectedDifficultyIndexes.get(i);
                }
                retryIntent.putExtra("ARG_SELECTED_INDEXES", indexes);
                activity.exportLauncher.launch(retryIntent);
                break;

            case 2:
                activity.finish();
                break;

            default:
                UDBChooseQuestionScoreVM publishVM = (UDBChooseQuestionScoreVM) activity.getViewModel();
                MTOExamGeneralQuestionContainer questionContainer = publishVM.questionContainer;
                // A missing container counts as zero chosen questions and is stopped by the toast
                // below. This also means questionContainer is non-null when its handle is read for
                // the publish intent.
                int selectedCount = questionContainer == null ? 0 : questionContainer.randomChosenQuestionsCount();
                if (selectedCount == 0) {
                    activity.toastMessage(activity.getString(2131821046));
                    break;
                } else {
                    // Paid users may publish up to 1000 questions, others up to 100
                    if (MTOPrefs.getUserIsPaid()) {
                        // A paid user with 1000 questions publishes, but 1001 brings an alert. An
                        // unpaid user with 100 publishes, but 150 brings an alert.
                        if (selectedCount > 1000) {
                            activity.alertMessage(String.format(activity.getString(2131820764), new Object[]{Integer.valueOf(1000)}));
                            break;
                        }
                    } else if (selectedCount > 100) {
                        // The unpaid alert formats both limits, 100 and 1000, into its message. It
                        // adds two buttons whose action goes to DialogActionListener with code 3,
                        // and no publish screen is opened.
                        activity.alertMessage(String.format(activity.getString(2131820763), new Object[]{Integer.valueOf(100), Integer.valueOf(1000)}), activity.getString(2131821613), activity.getString(2131820684), new DialogActionListener(3, activity));
                        break;
                    }
                    Intent publishIntent = new Intent();
                    publishIntent.setClass(activity, PublishCustomTestActivity.class);
                    // ARG_CONTAINERS takes an array of handles; here it holds just this one
                    // container, and the publish screen is launched through purchaseLauncher.
                    publishIntent.putExtra("ARG_CONTAINERS", new long[]{((UDBChooseQuestionScoreVM) activity.getViewModel()).questionContainer.getInstanceHandle()});
                    activity.purchaseLauncher.launch(publishIntent);
                    break;
                }

        }
    }
}
