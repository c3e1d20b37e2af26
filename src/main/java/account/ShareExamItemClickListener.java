/*
 * Row tap handler for ShareExamFragment's three lists, where the action number identifies the
 * list. Action 0 starts an ExamDataTask for a createdHomeworks entry. Action 1 opens a read
 * homework's detail directly, or otherwise starts a ViewModelTask. Other actions open a group
 * screen through the fragment's result launcher. The view model's ready flag is the same busy
 * guard the fragment uses, so a tap that would start a task while ready is set is ignored.
 */
package account;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.async.ExamDataTask;
import app.async.ViewModelTask;
import app.data.property.GroupItem;

import com.quasavo.mtestm.activity.HomeworkDetailActivity;
import com.quasavo.mtestm.activity.MyCreatedGroupActivity;
import com.quasavo.mtestm.activity.MyJoinedGroupActivity;
import com.quasavo.mtestm.common.MTOGroupHomework;
import com.quasavo.mtestm.viewmodel.ShareExamFragmentViewModel;

import app.view.BaseView;

public final class ShareExamItemClickListener implements AdapterView.OnItemClickListener {
    public final int action;
    public final ShareExamFragment fragment;
    public ShareExamItemClickListener(ShareExamFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (action) {
            case 0:
                ShareExamFragmentViewModel viewModel = (ShareExamFragmentViewModel) fragment.delegate.getViewModel();
                // A null list or a position past its end returns at once, for example position 3
                // with three homeworks.
                if (viewModel.createdHomeworks == null || position >= viewModel.createdHomeworks.size())
                    return;
                if (viewModel.ready)
                    return;
                viewModel.ready = true;
                // The task gets the view model and the tapped row position.
                ExamDataTask examDataTask = new ExamDataTask(viewModel, position);
                examDataTask.execute(new Void[0]);
                break;
            case 1:
                ShareExamFragmentViewModel viewModel2 = (ShareExamFragmentViewModel) fragment.delegate.getViewModel();
                if (viewModel2.recentHomeworks == null || position >= viewModel2.recentHomeworks.size())
                    return;
                // A read homework needs no task. Its detail opens from the view model's attached
                // view, and nothing happens when no view is attached.
                if (((MTOGroupHomework)viewModel2.recentHomeworks.get(position)).isRead())
                {
                    BaseView view2 = viewModel2.view;
                    if (view2 != null)
                    {
                        ShareExamFragment fragment2 = (ShareExamFragment) view2;
                        MTOGroupHomework homework = (MTOGroupHomework) viewModel2.recentHomeworks.get(position);
                        Intent intent_detail = new Intent();
                        intent_detail.setClass(fragment2.getActivity(), HomeworkDetailActivity.class);
                        // Only the homework's instance handle is passed to the detail screen.
                        intent_detail.putExtra("ARG_HOMEWORK_HANDLE", homework.getInstanceHandle());
                        fragment2.startActivity(intent_detail);
                    }
                    return;
                }
                if (viewModel2.ready)
                    return;
                viewModel2.ready = true;
                // An unread homework instead runs the task with code 24 and the row position.
                ViewModelTask viewModelTask = new ViewModelTask(viewModel2, position, 24);
                viewModelTask.execute(new Void[0]);
                break;
            default:
                ShareExamFragment fragment = this.fragment;
                ShareExamFragmentViewModel viewModel3 = (ShareExamFragmentViewModel) fragment.delegate.getViewModel();
                // Positions below dividerCount open MyCreatedGroupActivity with only the group id.
                // Positions at or past it open MyJoinedGroupActivity with the id, name and unread
                // share count. With dividerCount 2, positions 0 and 1 take the second path and
                // position 2 the first.
                if (position >= viewModel3.dividerCount) {
                    Intent intent_members = new Intent();
                    intent_members.setClass(fragment.getActivity(), MyJoinedGroupActivity.class);
                    // No bounds check is made here, so positions must line up with the fragment's
                    // items list.
                    intent_members.putExtra("group_id", ((GroupItem)fragment.items.get(position)).id);
                    intent_members.putExtra("group_name", ((GroupItem)fragment.items.get(position)).name);
                    intent_members.putExtra("unread_share_count", ((GroupItem)fragment.items.get(position)).unreadShareCount);
                    // The screen is launched through the fragment's result launcher so the result
                    // returns to its dispatcher.
                    fragment.resultLauncher.launch(intent_members);
                }
                else {
                    Intent intent_members = new Intent();
                    intent_members.setClass(fragment.getActivity(), MyCreatedGroupActivity.class);
                    intent_members.putExtra("group_id", ((GroupItem)fragment.items.get(position)).id);
                    fragment.resultLauncher.launch(intent_members);
                }
                break;
        }
    }
}
