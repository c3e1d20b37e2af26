/*
 * Scroll listener for a list inside a SwipeRefreshLayout that does two jobs on each scroll event.
 * It enables pull-to-refresh only while the list sits at its very top. It also asks the host for
 * the next page once the end of the data comes within $prefetchThreshold rows. trackScroll keeps
 * paging state across calls, and triggerLoadMore checks the host's finished and no-more-data
 * flags: the first pair for mode 0, the second pair otherwise.
 */
package com.quasavo.mtestm.activity;

import android.widget.AbsListView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class ListScrollListener implements android.widget.AbsListView.OnScrollListener {
    public final int $mode;
    public final BaseActivity $host;
    public final SwipeRefreshLayout $refreshLayout;
    public final ListView $listView;
    public int $pageCount;
    public int $lastScrollPosition;
    public boolean $loadArmed;
    public final int $prefetchThreshold;

    public ListScrollListener(BaseActivity host, SwipeRefreshLayout refreshLayout, ListView listView, int mode) {
        $mode = mode;
        $host = host;
        $refreshLayout = refreshLayout;
        $listView = listView;
        $pageCount = 0;
        $lastScrollPosition = 0;
        $loadArmed = true;
        $prefetchThreshold = 5;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        switch ($mode) {
            case 0: {
                trackScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                SwipeRefreshLayout refresh = $refreshLayout;
                if (refresh != null) {
                    int top = 0;
                    ListView lv = $listView;
                    if (lv != null && lv.getChildCount() != 0)
                        top = lv.getChildAt(0).getTop();
                    // Refresh is allowed only when item 0 is first and its top edge is not above
                    // the list; top starts at 0, so an empty list still allows refresh.
                    refresh.setEnabled(firstVisibleItem == 0 && top >= 0);
                }
                break;
            }
            default: {
                trackScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                SwipeRefreshLayout refresh = $refreshLayout;
                if (refresh != null) {
                    int top = 0;
                    ListView lv = $listView;
                    if (lv != null && lv.getChildCount() != 0)
                        top = lv.getChildAt(0).getTop();
                    refresh.setEnabled(firstVisibleItem == 0 && top >= 0);
                }
                break;
            }
        }
    }

    // Requests the next page once the end of the list comes within the prefetch threshold.
    public final void trackScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // A smaller total means the data was reset; the new total becomes the baseline, and an
        // empty list re-arms loading.
        if (totalItemCount < $lastScrollPosition) {
            $lastScrollPosition = totalItemCount;
            if (totalItemCount == 0) $loadArmed = true;
        }
        if ($loadArmed && totalItemCount >= $lastScrollPosition) {
            $loadArmed = false;
            $lastScrollPosition = totalItemCount;
            $pageCount = $pageCount + 1;
        }
        // With 20 items and 10 visible, this fires once firstVisibleItem reaches 5, since 20 - 10
        // <= 5 + 5. Re-arming lets the next event disarm again, so near the end this runs on each
        // scroll and the host's flags stop duplicate loads.
        if ($loadArmed == false && totalItemCount - visibleItemCount <= firstVisibleItem + $prefetchThreshold) {
            triggerLoadMore();
            $loadArmed = true;
        }
    }

    public final void triggerLoadMore() {
        switch ($mode) {
            case 0: {
                BaseActivity host = $host;
                if (host.mLoadMoreNoMoreData == false && host.mLoadMoreFinished) {
                    // The finished flag is cleared before onLoadMore, and nothing here sets it
                    // back to true, so later scrolls skip until the host does.
                    host.mLoadMoreFinished = false;
                    host.onLoadMore();
                }
                break;
            }
            default: {
                BaseActivity host = $host;
                if (host.mLoadMoreNoMoreData2 == false && host.mLoadMoreFinished2) {
                    host.mLoadMoreFinished2 = false;
                    host.onLoadMore();
                }
                break;
            }
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) { }
}
