/*
 * Handles the question-score screen's buttons, chosen by clickType. Type 0 shows a list dialog of
 * continuous-wrong/correct filter presets, answered by ChooseQuestionDialogListener type 0. Type 1
 * closes the screen. Any other type acts on the randomly chosen questions: it either opens the
 * publish screen through resultLauncher when nextToPublish is set, or returns the chosen count,
 * score and container setting to the caller.
 */
package app.customtest.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.View;

import app.async.DialogActionListener;
import app.dialog.wrapper.DialogBuilderHolder;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.customtest.ChooseQuestionScoreActivity;
import com.quasavo.mtestm.activity.customtest.PublishCustomTestActivity;
import com.quasavo.mtestm.common.MTOExamGeneralQuestionContainer;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.viewmodel.ChooseQuestionScoreVM;

import dialog.AlertParams;

public final class QuestionScoreClickListener implements View.OnClickListener {

    public final ChooseQuestionScoreActivity activity;
    public final int clickType;

    public QuestionScoreClickListener(ChooseQuestionScoreActivity activity, int clickType) {
        this.clickType = clickType;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int i = 0;
        switch (clickType) {
            case 0:
                {
                    // Each entry pairs a minimum continuous-wrong count with a maximum continuous-correct count.
                    int[] minContWrongTimes = {0, 2, 3, 4, 5, 0, 0};
                    // Seven labels, one per index of the two preset arrays, so their order must
                    // stay in step.
                    String[] items = {activity.getString(2131821452), activity.getString(2131821173),
                            activity.getString(2131821174), activity.getString(2131821175),
                            activity.getString(2131821176), activity.getString(2131821455),
                            activity.getString(2131821456)};
                    DialogBuilderHolder builder = new DialogBuilderHolder(
                            new ContextThemeWrapper(activity, activity.getAttrResourceId(R.attr.defalertdialog)));
                    builder.setMessageRes(2131821742);
                    // Type 0 makes the listener apply the pair at the tapped index; for example,
                    // the sixth item gives minimum wrong 0 and maximum correct 2.
                    ChooseQuestionDialogListener listener = new ChooseQuestionDialogListener(activity,
                            minContWrongTimes, new int[]{0, 0, 0, 0, 0, 2, 3}, 0);
                    // Items and listener are set on the builder's AlertParams before show2
                    // displays the dialog.
                    AlertParams params = (AlertParams) builder.content;
                    params.items = items;
                    params.onClickListener = listener;
                    builder.show2();
                    break;
                }

            case 1:
                activity.finish();
                break;

            default:
                {
                    MTOExamGeneralQuestionContainer container = ((ChooseQuestionScoreVM) activity.getViewModel()).container;
                    int chosenCount;
                    if (container == null) {
                        // No container counts as nothing chosen and gets the toast below.
                        chosenCount = 0;
                    } else {
                        chosenCount = container.randomChosenQuestionsCount();
                    }
                    if (chosenCount == 0) {
                        activity.toastMessage(activity.getString(2131821046));
                    } else if (((ChooseQuestionScoreVM) activity.getViewModel()).nextToPublish) {
                        // Paid users may publish up to 1000 questions, others up to 100; for
                        // example, 150 chosen passes for a paid user but stops an unpaid one with
                        // an alert whose action uses DialogActionListener 18.
                        if (MTOPrefs.getUserIsPaid()) {
                            if (chosenCount > 1000) {
                                // Above the limit only an alert is shown and nothing is launched.
                                activity.alertMessage(String.format(activity.getString(2131820764), Integer.valueOf(1000)));
                                return;
                            }
                        } else if (chosenCount > 100) {
                            activity.alertMessage(String.format(activity.getString(2131820763), Integer.valueOf(100),
                                    Integer.valueOf(1000)), activity.getString(2131821613),
                                    activity.getString(2131820684), new DialogActionListener(18, activity));
                            return;
                        }
                        Intent intent = new Intent();
                        intent.setClass(activity, PublishCustomTestActivity.class);
                        intent.putExtra("ARG_CONTAINERS",
                                new long[]{((ChooseQuestionScoreVM) activity.getViewModel()).container.getInstanceHandle()});
                        activity.resultLauncher.launch(intent);
                    } else {
                        // The result goes back on the activity's own launch intent, with the
                        // extras that ChooseExamResultHandler type 0 reads.
                        Intent intent = activity.getIntent();
                        activity.setResult(Activity.RESULT_OK, intent);
                        intent.putExtra("ARG_EXAMID", ((ChooseQuestionScoreVM) activity.getViewModel()).examId);
                        MTOExamGeneralQuestionContainer countContainer = ((ChooseQuestionScoreVM) activity.getViewModel()).container;
                        // Without a container the count, score and setting fall back to 0, 0.0F
                        // and an empty string.
                        intent.putExtra("ARG_CHOSEN_COUNT",
                                countContainer != null ? countContainer.randomChosenQuestionsCount() : i);
                        MTOExamGeneralQuestionContainer scoreContainer = ((ChooseQuestionScoreVM) activity.getViewModel()).container;
                        intent.putExtra("ARG_CHOSEN_SCORE",
                                scoreContainer == null ? 0.0F : scoreContainer.randomChosenQuestionsTotalScore());
                        MTOExamGeneralQuestionContainer settingContainer = ((ChooseQuestionScoreVM) activity.getViewModel()).container;
                        intent.putExtra("ARG_CONTAINER_SETTING",
                                settingContainer == null ? "" : settingContainer.exportSetting());
                        activity.finish();
                    }
                }
        }
    }
}
