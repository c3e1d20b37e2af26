/*
 * Handles taps on the homework detail screen, and the action code chosen at construction decides
 * what a tap does. Codes 0 to 3 close the screen, open the author's home page, or flip one of two
 * section flags in the view model. Any other code opens the local exam detail screen for the view
 * model's exam id. Both screen launches pass their id as an intent extra.
 */
package com.quasavo.mtestm.activity;

import android.content.Intent;
import android.view.View;

import com.quasavo.mtestm.viewmodel.CreatedHWDetailViewModel;

public final class CreatedHWDetailClickListener implements View.OnClickListener {
    public final int action;
    public final CreatedHWDetailActivity activity;

    public CreatedHWDetailClickListener(CreatedHWDetailActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                activity.finish();
                break;
            case 1:
                Intent intent = new Intent();
                CreatedHWDetailActivity ctx = activity;
                intent.setClass(ctx, UserHomeActivity.class);
                intent.putExtra("ARG_USER_ID", ((CreatedHWDetailViewModel) ctx.getViewModel()).homework.authorId());
                ctx.startActivity(intent);
                break;
            case 2:
                CreatedHWDetailViewModel vm = (CreatedHWDetailViewModel) activity.getViewModel();
                // The flag flips even when no view is attached, but the section is redrawn only
                // when one is.
                vm.showStatus = !vm.showStatus;
                if (vm.view != null) {
                    ((CreatedHWDetailActivity) vm.view).setSectionTwoExpanded(vm.showStatus);
                }
                break;
            case 3:
                vm = (CreatedHWDetailViewModel) activity.getViewModel();
                vm.showScore = !vm.showScore;
                // showScore drives section one, while showStatus in case 2 drives section two.
                if (vm.view != null) {
                    ((CreatedHWDetailActivity) vm.view).setSectionOneExpanded(vm.showScore);
                }
                break;
            default:
                CreatedHWDetailActivity ctx1 = activity;
                Intent intent1 = new Intent();
                intent1.setClass(ctx1, LocalExamDetailActivity.class);
                intent1.putExtra("ARG_EXAM_ID", ((CreatedHWDetailViewModel) ctx1.getViewModel()).examId);
                ctx1.startActivity(intent1);
        }
    }
}
