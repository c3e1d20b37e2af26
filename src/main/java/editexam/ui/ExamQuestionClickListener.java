/*
 * Dialog answer handler for the exam question editor that removes an item from the exam model,
 * refreshes the question pager and reloads the view model's item. Mode 0 removes the item at the
 * view model's position through editExam, and any other mode calls removeCurrentItem on the view
 * model.
 */
package editexam.ui;

import android.content.DialogInterface;

import app.dispatch.LayoutUtil;

import com.quasavo.mtestm.activity.editexam.EditExamQuestionActivity;
import com.quasavo.mtestm.viewmodel.editexam.EditExamQuestionViewModel;

public final class ExamQuestionClickListener implements DialogInterface.OnClickListener {
    public final int mode; // 0: remove the current item, otherwise: delete the section
    public final EditExamQuestionActivity activity;

    public ExamQuestionClickListener(EditExamQuestionActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                EditExamQuestionViewModel vm = (EditExamQuestionViewModel) this.activity.viewModelHolder.getViewModel();
                // The item removed is the one at vm.position at the time of the click.
                vm.editExam.removeItem(vm.position);
                if (vm.position == 0) {
                    vm.editExam.getItem(0);
                }
                // refresh the pager only if no refresh is already running
                if (this.activity.pendingState.intValue() == 0) {
                    // The token stays raised only while notifyDataSetChanged runs, so a second
                    // refresh reached from inside it is skipped rather than nested.
                    this.activity.pendingState = LayoutUtil.increment(1, this.activity.pendingState);
                    this.activity.pager.getAdapter().notifyDataSetChanged();
                    this.activity.pendingState = LayoutUtil.decrement(1, this.activity.pendingState);
                }
                // reloadItem runs even when the guarded block was skipped.
                ((EditExamQuestionViewModel) this.activity.viewModelHolder.getViewModel()).reloadItem();
                break;
            default:
                ((EditExamQuestionViewModel) this.activity.viewModelHolder.getViewModel()).removeCurrentItem();
                if (this.activity.pendingState.intValue() == 0) {
                    this.activity.pendingState = LayoutUtil.increment(1, this.activity.pendingState);
                    this.activity.pager.getAdapter().notifyDataSetChanged();
                    this.activity.pendingState = LayoutUtil.decrement(1, this.activity.pendingState);
                }
                ((EditExamQuestionViewModel) this.activity.viewModelHolder.getViewModel()).reloadItem();
                break;
        }
    }
}
