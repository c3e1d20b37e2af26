/*
 * Handles the clicks of UpdateExamActivity, with actionId picking the action. Id 0 opens the level
 * editor, id 1 opens the exam editor through the activity's result launcher, id 2 closes the
 * screen, and any other id saves. Saving copies the form into UpdateExamViewModel and may stop for
 * a mobile verification alert. It then checks the title and, unless a save is already marked as
 * running, starts a ViewModelTask of type 26.
 */
package com.quasavo.mtestm.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.util3.ViewUtilsBase;

import app.async.ViewModelTask;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.editexam.EditExamActivity;
import com.quasavo.mtestm.activity.levelexam.LEUpdateLevelsActivity;
import com.quasavo.mtestm.viewmodel.UpdateExamViewModel;

import app.view.UpdateExamView;

public final class UpdateExamClickListener implements View.OnClickListener {
    public final int actionId;
    public final UpdateExamActivity activity;

    public UpdateExamClickListener(UpdateExamActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final UpdateExamActivity activity = this.activity;
        switch (this.actionId) {
            case 0: {
                Intent i = new Intent();
                i.setClass(activity, LEUpdateLevelsActivity.class);
                // The level editor gets the exam id as ARG_EXAM_ID and is started without waiting
                // for a result.
                i.putExtra("ARG_EXAM_ID",
                        ((UpdateExamViewModel) activity.getViewModel()).examId);
                activity.startActivity(i);
                break;
            }
            case 1: {
                Intent i = new Intent();
                i.setClass(activity, EditExamActivity.class);
                i.putExtra("ARG_EXAM_ID",
                    ((UpdateExamViewModel) activity.getViewModel()).examId);
                // Launched through resultLauncher, unlike case 0, so the activity's result
                // callback runs when the editor returns.
                activity.resultLauncher.launch(i);
                break;
            }
            case 2: {
                activity.finish();
                break;
            }
            default: {
                UpdateExamViewModel vm = ((UpdateExamViewModel) activity.getViewModel());
                vm.title = activity.titleEdit.getText().toString();
                // An empty duration field saves 0. Other text goes through Integer.valueOf, so
                // "90" gives 90, while non-digit text or a number beyond int range throws
                // NumberFormatException.
                if (TextUtils.isEmpty(activity.nameEdit.getText().toString())) {
                    vm.duration = 0;
                } else {
                    vm.duration = Integer.valueOf(activity.nameEdit.getText().toString());
                }
                // Spinner positions become flags. Any type position other than 0 sets dirty,
                // subject position 0 sets randomQuestions, and the level position is stored
                // unchanged as optionNoType.
                boolean selected = activity.typeSpinner.getSelectedItemPosition() != 0;
                vm.optionNoType = activity.levelSpinner.getSelectedItemPosition();
                vm.dirty = selected;
                vm.randomQuestions = activity.subjectSpinner.getSelectedItemPosition() == 0;
                vm.desc = activity.descEdit.getText().toString();
                vm.updates = activity.noteEdit.getText().toString();
                // The mobile check runs only when isMtestmCn holds, the account's current company
                // id is empty, and the exam is neither local nor due to upgrade. If the mobile is
                // unverified or expired, an alert is shown and the method returns before saving,
                // but the form values copied above stay in the view model.
                if (ViewUtilsBase.isMtestmCn()) {
                    String currentCompanyId = ViewUtilsBase.getAccount().getCurrentCompanyId();
                    if (currentCompanyId.length() <= 0
                            && !((UpdateExamViewModel) activity.getViewModel()).exam.isLocal()
                            && !((UpdateExamViewModel) activity.getViewModel()).exam.shouldUpgrade()) {
                        if (!ViewUtilsBase.getAccount().mobileVerified()) {
                            activity.alertMobileVerifyMessage();
                            return;
                        } else if (ViewUtilsBase.getAccount().mobileIsExpired()) {
                            activity.alertMobileExpiredMessage();
                            return;
                        }
                    }
                }
                UpdateExamViewModel viewModel = (UpdateExamViewModel) activity.getViewModel();
                // An empty title only shows an alert, and only when a view is attached; no task
                // starts.
                if (TextUtils.isEmpty(viewModel.title)) {
                    app.view.BaseView view = viewModel.view;
                    if (view != null) {
                        ((UpdateExamView) view).alertMessage(
                                BaseApplication.sContext.getString(R.string.exam_title_empty));
                    }
                } else if (!viewModel.saving) {
                    viewModel.saving = true;
                    app.view.BaseView view = viewModel.view;
                    if (view != null) {
                        ((UpdateExamView) view).startIndicatorWithMessage();
                    }
                    new ViewModelTask(viewModel, 26, '\0').execute(new Void[0]);
                }
                break;
            }
        }
    }
}
