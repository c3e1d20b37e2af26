/*
 * Handles pull-to-refresh on MyJoinedGroupActivity. It rewinds one list's paging state on the view
 * model: start and noMoreData for mode 0, start2 and noMoreData2 for any other value. It then
 * clears the loading flag and calls loadHomeworks to fetch again.
 */
package com.quasavo.mtestm.activity;

import com.quasavo.mtestm.viewmodel.MyJoinedGroupViewModel;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class JoinedGroupFilterResetListener implements SwipeRefreshLayout.OnRefreshListener {
    @Override
    public final void onRefresh() {
        MyJoinedGroupActivity act = activity;
        switch ($mode) {
            case 0: {
                MyJoinedGroupViewModel vm = (MyJoinedGroupViewModel) (act.getViewModel());
                // Clearing loading before the call means a load still marked in progress does not
                // hold back this refresh.
                vm.start = -1;
                vm.noMoreData = false;
                vm.loading = false;
                vm.loadHomeworks();
                break;
            }
            default: {
                MyJoinedGroupViewModel vm = (MyJoinedGroupViewModel) (act.getViewModel());
                vm.start2 = -1;
                vm.noMoreData2 = false;
                vm.loading = false;
                vm.loadHomeworks();
                break;
            }
        }
    }

    public final int $mode;
    public final MyJoinedGroupActivity activity;

    public JoinedGroupFilterResetListener(MyJoinedGroupActivity activity, int mode) {
        $mode = mode;
        this.activity = activity;
    }
}
