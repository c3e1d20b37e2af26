/*
 * Serves as the scroll listener for many list screens; type chooses which class the target is cast
 * to, and which list and refresh layout are read. On each scroll callback, types 0 to 24 enable
 * the target's refresh layout only while its list sits exactly at the top, and disable it
 * otherwise. onScrollStateChanged does nothing for any type, and onScroll has no case above 24. A
 * target whose class does not match its type fails with a ClassCastException on the first scroll.
 */
package app.actions;

import android.os.Handler;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.PopupWindow;

import com.quasavo.mtestm.activity.DownloadedExamActivity;
import com.quasavo.mtestm.activity.ExamReviewActivity;
import com.quasavo.mtestm.activity.FilterExamActivity;
import com.quasavo.mtestm.activity.GYLExamActivity;
import com.quasavo.mtestm.activity.MyExamReviewsActivity;
import com.quasavo.mtestm.activity.PublishedExamActivity;
import com.quasavo.mtestm.activity.ReceviedExamActivity;
import com.quasavo.mtestm.activity.SearchServerExamActivity;
import com.quasavo.mtestm.activity.SentExamActivity;
import com.quasavo.mtestm.activity.ServerFavoriteExamActivity;
import com.quasavo.mtestm.activity.ShareExamActivity;
import com.quasavo.mtestm.activity.ShareExamHistoryActivity;
import com.quasavo.mtestm.activity.ShareRecipientsActivity;
import com.quasavo.mtestm.activity.TopExamActivity;
import com.quasavo.mtestm.activity.TrashExamActivity;
import com.quasavo.mtestm.activity.UserNoticesActivity;
import com.quasavo.mtestm.activity.bundle.DownloadedBundleActivity;
import com.quasavo.mtestm.activity.bundle.FavoritedBundleActivity;
import com.quasavo.mtestm.activity.bundle.HotBundleActivity;
import com.quasavo.mtestm.activity.bundle.PublishedBundlesActivity;
import com.quasavo.mtestm.activity.bundle.SelectExamForBundleActivity;
import com.quasavo.mtestm.activity.customtest.ChooseMultiExamQScoreActivity;
import com.quasavo.mtestm.activity.customtest.CustomTestHomeActivity;
import com.quasavo.mtestm.activity.alvanix.AlvaNixDetailActivity;

import account.ShareExamFragment;

public final class ListScrollListener implements AbsListView.OnScrollListener {
    /**
     * Must be an instance of the class its type's case casts to; case 24 expects
     * ShareExamFragment, and every other case an activity.
     */
    public final Object target;
    /**
     * Fixed at construction; 0 to 24 pick a screen in onScroll, and any other value makes both
     * callbacks do nothing.
     */
    public final int type;

    public ListScrollListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        // Types 0 to 24 ignore scroll-state changes; types above 24 were the popup's own listener,
        // left out below.
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
                break;
            default:
                // Left out (see README): ListPopupWindow's scroll listener, which runs the popup's
                // private resize task.
                break;
        }
    }

    /**
     * Reads the top row from the list stored on the target, not from the view argument, and
     * combines it with the firstVisibleItem the framework passes in.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        switch (type) {
            case 0: {
                DownloadedBundleActivity cls = (DownloadedBundleActivity) target;
                // Both tests are needed because row 0 can be first visible yet partly scrolled
                // off. Examples: firstVisibleItem 0 and top 0 enables; firstVisibleItem 0 and top
                // -12 disables; firstVisibleItem 3 disables whatever the top. A null or empty list
                // counts as top 0, so an empty screen stays refreshable.
                int topRowVerticalPosition = (cls.listView == null || cls.listView.getChildCount() == 0) ? 0 : cls.listView.getChildAt(0).getTop();
                cls.refreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
            break;
            case 1: {
                // FavoritedBundleActivity uses the same listView and refreshLayout pair as case 0;
                // only refreshLayout has to be non-null.
                FavoritedBundleActivity cls = (FavoritedBundleActivity) target;
                int topRowVerticalPosition = (cls.listView == null || cls.listView.getChildCount() == 0) ? 0 : cls.listView.getChildAt(0).getTop();
                cls.refreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
            break;
            case 2: {
                // HotBundleActivity: the same pair, enabled whenever firstVisibleItem is 0 and no
                // row is partly hidden.
                HotBundleActivity cls = (HotBundleActivity) target;
                int topRowVerticalPosition = (cls.listView == null || cls.listView.getChildCount() == 0) ? 0 : cls.listView.getChildAt(0).getTop();
                cls.refreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
            break;
            case 3: {
                // PublishedBundlesActivity names its fields differently, lv for the list and
                // swipeRefreshLayout for the layout.
                PublishedBundlesActivity cls = (PublishedBundlesActivity) target;
                int topRowVerticalPosition = (cls.lv == null || cls.lv.getChildCount() == 0) ? 0 : cls.lv.getChildAt(0).getTop();
                cls.swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
            break;
            case 4: {
                // SelectExamForBundleActivity pairs listView with swipeRefreshLayout rather than
                // refreshLayout.
                SelectExamForBundleActivity cls = (SelectExamForBundleActivity) target;
                int topRowVerticalPosition = (cls.listView == null || cls.listView.getChildCount() == 0) ? 0 : cls.listView.getChildAt(0).getTop();
                cls.swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
            break;
            case 5: {
                // ChooseMultiExamQScoreActivity also gates swipeRefreshLayout from listView.
                ChooseMultiExamQScoreActivity cls = (ChooseMultiExamQScoreActivity) target;
                int topRowVerticalPosition = (cls.listView == null || cls.listView.getChildCount() == 0) ? 0 : cls.listView.getChildAt(0).getTop();
                cls.swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
            break;
            case 6: {
                // CustomTestHomeActivity uses listView with refreshLayout.
                CustomTestHomeActivity cls = (CustomTestHomeActivity) target;
                int topRowVerticalPosition = (cls.listView == null || cls.listView.getChildCount() == 0) ? 0 : cls.listView.getChildAt(0).getTop();
                cls.refreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
            break;
            case 7: {
                // AlvaNixDetailActivity keeps its rows in examList; an empty examList gives top 0
                // and, with firstVisibleItem 0, an enabled layout.
                AlvaNixDetailActivity cls = (AlvaNixDetailActivity) target;
                int topRowVerticalPosition = (cls.examList == null || cls.examList.getChildCount() == 0) ? 0 : cls.examList.getChildAt(0).getTop();
                cls.refreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
            break;
            case 8: {
                // DownloadedExamActivity gates swipeRefreshLayout; renaming either field on that
                // class breaks this case at compile time.
                DownloadedExamActivity cls = (DownloadedExamActivity) target;
                int topRowVerticalPosition = (cls.listView == null || cls.listView.getChildCount() == 0) ? 0 : cls.listView.getChildAt(0).getTop();
                cls.swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
            break;
            case 9: {
                // ExamReviewActivity measures reviewListView; a first row at top -3 disables
                // refreshLayout even with firstVisibleItem 0.
                ExamReviewActivity cls = (ExamReviewActivity) target;
                int topRowVerticalPosition = (cls.reviewListView == null || cls.reviewListView.getChildCount() == 0) ? 0 : cls.reviewListView.getChildAt(0).getTop();
                cls.refreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
            break;
            case 10: {
                // FilterExamActivity measures examListView.
                FilterExamActivity cls = (FilterExamActivity) target;
                int topRowVerticalPosition = (cls.examListView == null || cls.examListView.getChildCount() == 0) ? 0 : cls.examListView.getChildAt(0).getTop();
                cls.refreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
            break;
            case 11: {
                // GYLExamActivity: listView and refreshLayout.
                GYLExamActivity cls = (GYLExamActivity) target;
                int topRowVerticalPosition = (cls.listView == null || cls.listView.getChildCount() == 0) ? 0 : cls.listView.getChildAt(0).getTop();
                cls.refreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
            break;
            case 12: {
                // MyExamReviewsActivity reads examList, as case 7 does.
                MyExamReviewsActivity cls = (MyExamReviewsActivity) target;
                int topRowVerticalPosition = (cls.examList == null || cls.examList.getChildCount() == 0) ? 0 : cls.examList.getChildAt(0).getTop();
                cls.refreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
            break;
            case 13: {
                // PublishedExamActivity: a null listView is treated as being at the top.
                PublishedExamActivity cls = (PublishedExamActivity) target;
                int topRowVerticalPosition = (cls.listView == null || cls.listView.getChildCount() == 0) ? 0 : cls.listView.getChildAt(0).getTop();
                cls.refreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
            break;
            case 14: {
                // ReceviedExamActivity: listView and refreshLayout.
                ReceviedExamActivity cls = (ReceviedExamActivity) target;
                int topRowVerticalPosition = (cls.listView == null || cls.listView.getChildCount() == 0) ? 0 : cls.listView.getChildAt(0).getTop();
                cls.refreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
            break;
            case 15: {
                // SearchServerExamActivity: with firstVisibleItem 1 the layout is disabled
                // regardless of row offsets.
                SearchServerExamActivity cls = (SearchServerExamActivity) target;
                int topRowVerticalPosition = (cls.listView == null || cls.listView.getChildCount() == 0) ? 0 : cls.listView.getChildAt(0).getTop();
                cls.refreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
            break;
            case 16: {
                // SentExamActivity: listView and refreshLayout.
                SentExamActivity cls = (SentExamActivity) target;
                int topRowVerticalPosition = (cls.listView == null || cls.listView.getChildCount() == 0) ? 0 : cls.listView.getChildAt(0).getTop();
                cls.refreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
            break;
            case 17: {
                // ServerFavoriteExamActivity: listView and refreshLayout.
                ServerFavoriteExamActivity cls = (ServerFavoriteExamActivity) target;
                int topRowVerticalPosition = (cls.listView == null || cls.listView.getChildCount() == 0) ? 0 : cls.listView.getChildAt(0).getTop();
                cls.refreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
            break;
            case 18: {
                // ShareExamActivity: listView and refreshLayout.
                ShareExamActivity cls = (ShareExamActivity) target;
                int topRowVerticalPosition = (cls.listView == null || cls.listView.getChildCount() == 0) ? 0 : cls.listView.getChildAt(0).getTop();
                cls.refreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
            break;
            case 19: {
                // ShareExamHistoryActivity: listView and refreshLayout.
                ShareExamHistoryActivity cls = (ShareExamHistoryActivity) target;
                int topRowVerticalPosition = (cls.listView == null || cls.listView.getChildCount() == 0) ? 0 : cls.listView.getChildAt(0).getTop();
                cls.refreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
            break;
            case 20: {
                // ShareRecipientsActivity: listView and refreshLayout.
                ShareRecipientsActivity cls = (ShareRecipientsActivity) target;
                int topRowVerticalPosition = (cls.listView == null || cls.listView.getChildCount() == 0) ? 0 : cls.listView.getChildAt(0).getTop();
                cls.refreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
            break;
            case 21: {
                // TopExamActivity: listView and refreshLayout.
                TopExamActivity cls = (TopExamActivity) target;
                int topRowVerticalPosition = (cls.listView == null || cls.listView.getChildCount() == 0) ? 0 : cls.listView.getChildAt(0).getTop();
                cls.refreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
            break;
            case 22: {
                // TrashExamActivity: listView and refreshLayout.
                TrashExamActivity cls = (TrashExamActivity) target;
                int topRowVerticalPosition = (cls.listView == null || cls.listView.getChildCount() == 0) ? 0 : cls.listView.getChildAt(0).getTop();
                cls.refreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
            break;
            case 23: {
                // UserNoticesActivity: listView and refreshLayout.
                UserNoticesActivity cls = (UserNoticesActivity) target;
                int topRowVerticalPosition = (cls.listView == null || cls.listView.getChildCount() == 0) ? 0 : cls.listView.getChildAt(0).getTop();
                cls.refreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
            break;
            case 24: {
                // ShareExamFragment is the one non-activity target; it must expose recentListView
                // and refreshLayout.
                ShareExamFragment cls = (ShareExamFragment) target;
                int topRowVerticalPosition = (cls.recentListView == null || cls.recentListView.getChildCount() == 0) ? 0 : cls.recentListView.getChildAt(0).getTop();
                cls.refreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
            }
            // With no default branch, types outside 0 to 24 leave every layout untouched.
            break;
        }
    }


    private void onScrollMark(AbsListView view, int i) {}
    private void onScrollEdge(AbsListView view, int i) {}
    private void onScrollPause(AbsListView view, int i) {}
    private void onScrollHold(AbsListView view, int i) {}
    private void onScrollResume(AbsListView view, int i) {}
    private void onScrollBounce(AbsListView view, int i) {}
    private void onScrollSettle(AbsListView view, int i) {}
    private void onScrollFling(AbsListView view, int i) {}
    private void onScrollDrag(AbsListView view, int i) {}
    private void onScrollRelease(AbsListView view, int i) {}
    private void onScrollReset(AbsListView view, int i) {}
    private void onScrollCue(AbsListView view, int i) {}
    private void onScrollWheel(AbsListView view, int i) {}
    private void onScrollIdle(AbsListView view, int i) {}
    private void onScrollLatch(AbsListView view, int i) {}
    private void onScrollLock(AbsListView view, int i) {}
    private void onScrollStart(AbsListView view, int i) {}
    private void onScrollEnd(AbsListView view, int i) {}
    private void onScrollTick(AbsListView view, int i) {}
    private void onScrollGuard(AbsListView view, int i) {}
    private void onScrollPosition(AbsListView view, int i, int j, int k) {}
    private void onScrollSnap(AbsListView view, int i) {}
    private void onScrollUp(AbsListView view, int i) {}
    private void onScrollDown(AbsListView view, int i) {}
    private void onScrollLeft(AbsListView view, int i) {}
    private void onScrollRight(AbsListView view, int i) {}
}
