package com.quasavo.mtestm.activity;

import android.view.View;

import answersheet.ActionTask;

import com.quasavo.mtestm.common.MTOComplain;
import com.quasavo.mtestm.viewmodel.AddComplainViewModel;

/**
 * Clicks of the complaint screen. 0 closes it. 1 submits the complaint: the chosen category, the
 * typed comment and the exam, user, group or review the complaint is about.
 */
public final class AddComplainClickListener implements View.OnClickListener {
    public final AddComplainActivity activity;
    public final int mode;

    public AddComplainClickListener(AddComplainActivity addComplainActivity, int i) {
        this.activity = addComplainActivity;
        this.mode = i;
    }

    @Override
    public final void onClick(View view) {
        if (this.mode == 0) {
            this.activity.finish();
            return;
        }
        AddComplainViewModel viewModel = this.activity.getViewModel();
        // loading is cleared by the task when it is done, so a second tap meanwhile does nothing.
        if (viewModel.loading || viewModel.selectedCategoryIndex < 0) {
            return;
        }
        this.activity.hideKeyboard();
        viewModel.comment = this.activity.contentEdit.getText().toString();
        MTOComplain complain = MTOComplain.newComplain();
        complain.setType(viewModel.complainType);
        complain.setCategory((String) viewModel.categories.get(viewModel.selectedCategoryIndex));
        complain.setComment(viewModel.comment);
        if (viewModel.complainType == 1) {
            complain.setComplainExamInfo(viewModel.exam.serverId(), viewModel.exam.title(), viewModel.exam.desc());
        } else if (viewModel.complainType == 2) {
            complain.setComplainUserInfo(viewModel.user.Id(), viewModel.user.name(), viewModel.user.desc());
        } else if (viewModel.complainType == 4) {
            complain.setComplainGroupInfo(viewModel.group.Id(), viewModel.group.name(), viewModel.group.desc());
        } else if (viewModel.examReview != null) {
            complain.setComplainExamReviewInfo(viewModel.examReview.serverId, viewModel.examReview.userId, viewModel.examReview.review);
        }
        viewModel.loading = true;
        this.activity.startIndicatorWithMessage();
        new ActionTask(viewModel, 4, complain).execute(new Void[0]);
    }
}
