/*
 * Enables pull-to-refresh on one of two lists only while that list is scrolled to its very top.
 * Mode 0 checks otherList and its refresh layout; any other mode checks ownList and its refresh
 * layout. Scroll state changes are ignored.
 */
package com.quasavo.mtestm.activity;

import android.widget.AbsListView;

public final class MyJoinedGroupScrollListener implements AbsListView.OnScrollListener {

    public final int mode;

    public final MyJoinedGroupActivity activity;

    public MyJoinedGroupScrollListener(MyJoinedGroupActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
                               int totalItemCount) {
        switch (mode) {
            case 0: {
                int top = 0;
                // The first item must be visible and the first child's top must be at or below 0.
                // For example, firstVisibleItem 0 with a child top of -15 is partly scrolled off,
                // so refresh stays disabled. A null or empty list leaves top at 0, so only
                // firstVisibleItem decides.
                if (activity.otherList != null && activity.otherList.getChildCount() != 0)
                    top = activity.otherList.getChildAt(0).getTop();
                activity.otherRefreshLayout.setEnabled(firstVisibleItem == 0 && top >= 0);
                break;
            }
            default: {
                int top = 0;
                if (activity.ownList != null && activity.ownList.getChildCount() != 0)
                    top = activity.ownList.getChildAt(0).getTop();
                activity.ownRefreshLayout.setEnabled(firstVisibleItem == 0 && top >= 0);
                break;
            }
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }

    private void handleScrollStart(AbsListView absListView, int scrollState) {

    }

    private void handleScrollEnd(AbsListView absListView, int scrollState) {

    }

}
