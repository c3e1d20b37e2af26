/*
 * Handles item taps on the two lists of MyJoinedGroupActivity, selected by $variant. Variant 0
 * serves the homework list. It marks an unread item as read in the adapter and starts a background
 * task with code 18 when the view model is not loading. It then opens HomeworkDetailActivity with
 * the homework's instance handle. Any other variant opens ServerExamDetailActivity with the tapped
 * thread's server id.
 */
package com.quasavo.mtestm.activity;

import android.content.Intent;
import android.view.View;

import app.async.ViewModelTask;
import app.data.property.GroupHomework;
import app.data.property.MessageThread;
import com.quasavo.mtestm.common.MTOGroupHomework;
import com.quasavo.mtestm.viewmodel.MyJoinedGroupViewModel;

public final class GroupItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    public final int $variant;
    public final MyJoinedGroupActivity $activity;

    public GroupItemClickListener(MyJoinedGroupActivity activity, int variant) { $variant = variant; $activity = activity; }

    @Override
    public final void onItemClick(android.widget.AdapterView parent, View view, int position, long id) {
        switch ($variant) {
            case 0: {
                MyJoinedGroupActivity activity = $activity;
                MyJoinedGroupViewModel vm = (MyJoinedGroupViewModel)(activity.getViewModel());
                int count = vm.homeworks.size();
                // A position equal to the list size is the row after the last item: with 10
                // homeworks, position 10 opens nothing.
                if (position != count) {
                    MyJoinedGroupViewModel vm2;
                    // The read flag is set on the adapter's own item and the list is redrawn at
                    // once, before the task runs.
                    if (((GroupHomework)(activity.ownAdapter.items.get(position))).isRead == false) {
                        ((GroupHomework)(activity.ownAdapter.items.get(position))).isRead = true;
                        activity.ownAdapter.notifyDataSetChanged();
                        vm2 = (MyJoinedGroupViewModel)(activity.getViewModel());
                        // The loading flag blocks a second task while one runs; a tap during
                        // loading marks the item read locally but starts no task.
                        if (vm2.loading == false) {
                            vm2.loading = true;
                            new ViewModelTask(vm2, position, 18).execute(new Void[0]);
                        }
                    }
                    vm2 = (MyJoinedGroupViewModel)(activity.getViewModel());
                    MTOGroupHomework selected = null;
                    // The view model's list is separate from the adapter's items, so its bounds
                    // are checked again; a position outside it simply opens nothing.
                    if (vm2.homeworks != null && position < vm2.homeworks.size())
                        selected = (MTOGroupHomework)(vm2.homeworks.get(position));
                    if (selected != null) {
                        Intent intent = new Intent();
                        intent.setClass(activity, HomeworkDetailActivity.class);
                        intent.putExtra("ARG_HOMEWORK_HANDLE", selected.getInstanceHandle());
                        activity.startActivity(intent);
                    }
                }
                break;
            }
            default: {
                MyJoinedGroupActivity activity = $activity;
                MyJoinedGroupViewModel vm = (MyJoinedGroupViewModel)(activity.getViewModel());
                int count = vm.lists.size();
                if (position != count) {
                    int cur = activity.otherAdapter.getCount();
                    // The position is also checked against the adapter's current count before its
                    // item is read, so an out-of-range tap does nothing.
                    if (position < cur) {
                        Intent intent = new Intent();
                        intent.setClass(activity, ServerExamDetailActivity.class);
                        intent.putExtra("ARG_SERVER_ID", ((MessageThread)(activity.otherAdapter.items.get(position))).serverId);
                        activity.startActivity(intent);
                    }
                }
                break;
            }
        }
    }
}
