/*
 * Approves or removes one member of a group, chosen by kind: 0 approves, and any other value kicks
 * the member out. doInBackground reads the member's identifier from the title of the entry at
 * position in the view model's members list and calls the exam manager. It keeps the manager's
 * error when the call returns nonzero. onPostExecute then either shows that error on the attached
 * view, or updates the list entry and the adapter and marks the view model's data as changed.
 */
package app.task2;

import app.data.property.ExamSettings;

import com.quasavo.mtestm.activity.MyCreatedGroupMemberActivity;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.viewmodel.MyCreatedGroupMemberViewModel;

import adapter.ExamListAdapter;
import app.task.AsyncTaskBase;
import app.util3.ViewUtilsBase;
import app.view.MyCreatedGroupMemberBaseView;

public final class ApproveOrKickMemberTask extends AsyncTaskBase {
    public final MyCreatedGroupMemberViewModel viewModel;
    public final int position;
    public final int kind;
    public MTOError error = null;

    public ApproveOrKickMemberTask(MyCreatedGroupMemberViewModel viewModelArg, int positionArg, int kindArg) {
        kind = kindArg;
        viewModel = viewModelArg;
        position = positionArg;
    }

    @Override
    public final void doInBackground(Object[] params) {
        switch (kind) {
            case 0: {
                MTOExamManager examManager = ViewUtilsBase.getExamManager();
                String memberName = ((ExamSettings) viewModel.members.get(position)).title;
                // A nonzero return counts as failure; the manager's error is captured here so
                // onPostExecute can report it.
                if (examManager.approveJoiningMTGroup(viewModel.groupId, memberName) != 0) {
                    error = examManager.getError();
                }
                break;
            }
            default: {
                MTOExamManager examManager = ViewUtilsBase.getExamManager();
                String memberName = ((ExamSettings) viewModel.members.get(position)).title;
                if (examManager.kickOutMTGroup(viewModel.groupId, memberName) != 0) {
                    error = examManager.getError();
                }
                break;
            }
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (kind) {
            case 0: {
                if (error != null) {
                    if (viewModel.view != null) {
                        ((MyCreatedGroupMemberBaseView) viewModel.view).alertMessage(error);
                    }
                } else {
                    viewModel.loading = false;
                    ((ExamSettings) viewModel.members.get(position)).width = 2;
                    int status = ((ExamSettings) viewModel.members.get(position)).width;
                    if (viewModel.view != null) {
                        ExamListAdapter adapter = ((MyCreatedGroupMemberActivity) (MyCreatedGroupMemberBaseView) viewModel.view).memberAdapter;
                        ((ExamSettings) adapter.items.get(position)).width = status;
                        adapter.notifyDataSetChanged();
                    }
                    viewModel.dataChanged = true;
                }
                break;
            }
            default: {
                if (error != null) {
                    if (viewModel.view != null) {
                        ((MyCreatedGroupMemberBaseView) viewModel.view).alertMessage(error);
                    }
                } else {
                    viewModel.loading = false;
                    // start is the index of the last loaded member, and the next page is requested
                    // from start + 1. A removal shifts the remaining members down by one, so with
                    // 30 loaded (start 29) the next load asks from offset 29 instead of 30 and
                    // does not skip a member.
                    viewModel.start -= 1;   // manually decrement since a member is removed
                    if (viewModel.view != null) {
                        ExamListAdapter adapter = ((MyCreatedGroupMemberActivity) (MyCreatedGroupMemberBaseView) viewModel.view).memberAdapter;
                        adapter.items.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                    viewModel.dataChanged = true;
                }
                break;
            }
        }
    }
}
