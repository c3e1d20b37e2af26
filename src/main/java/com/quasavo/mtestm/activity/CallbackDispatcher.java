package com.quasavo.mtestm.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.quasavo.mtestm.activity.udb.UDBHomeActivity;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOUserCompany;
import com.quasavo.mtestm.view.ClearEditText;
import com.quasavo.mtestm.viewmodel.SelectExamForBundleViewModel;
import com.quasavo.mtestmcn.AdController;
import com.quasavo.mtestmcn.AdDownloadHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.WeakHashMap;

import action.ActionHandler;
import ads.AdsCallback;
import callback.Callback;
import app.feedback.ActionClickListener;
import account.SearchHomeFragment;
import account.ShareExamClickListener;
import fragment.UdbEntryCallback;
import imageloader.ImageLoadingListener;
import app.media.ShowHideListener;
import app.media.VideoOverlayView;
import app.actions.ActionCallback;
import popup.ActionTarget;
import answersheet.DismissClickListener;
import app.util3.ViewUtilsBase;

/**
 * One class serving many callback interfaces. action picks the behaviour and target holds the
 * object acted on; its type depends on the action. A method called under an action it was not
 * built for casts target wrongly and throws ClassCastException.
 */
public class CallbackDispatcher implements ImageLoadingListener, ScoreTextWatcher, TTAppDownloadListener, E.c_2, I.x_2, J.r_2, AdsCallback, ActionHandler, k.D0_2, j.x_2, j.k_2, k.X_2, Callback, ShowHideListener {
    public final int action;
    public Object target;

    public CallbackDispatcher(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    /**
     * Action 22 starts with an empty insertion-ordered set, which removeListener relies on. Action
     * 25 leaves target null, and every other code takes k4.b_2.d.
     */
    public CallbackDispatcher(int i) {
        this.action = i;
        switch (i) {
            case 22:
                this.target = new LinkedHashSet<>();
                return;
            case 25:
                return;
            default:
                this.target = k4.b_2.d;
                return;
        }
    }

    private final void ignoreMenu(j.m_2 menuBuilder) {
    }

    @Override
    public void a(j.m_2 menuBuilder, boolean allMenusAreClosing) {
        if (menuBuilder instanceof j.E_2) {
            ((j.E_2) menuBuilder).z.k().c(false);
        }
        j.x_2 presenterCallback = ((k.j_2) this.target).e;
        if (presenterCallback != null) {
            presenterCallback.a(menuBuilder, allMenusAreClosing);
        }
    }

    @Override
    public boolean b(View view) {
        SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.target;
        // Views the behavior does not accept are left untouched and false is returned.
        if (!swipeDismissBehavior.s(view)) {
            return false;
        }
        int isRtl = 0;
        WeakHashMap viewPropertyAnimators = I.Y_2.a;
        if (I.H_2.d(view) == 1) {
            isRtl = 1;
        }
        int i2 = swipeDismissBehavior.c;
        // The view moves left by its width when c is 0 with isRtl set, or c is 1 with isRtl clear;
        // otherwise it moves right. A width of 400 gives -400 or +400, then the view is made fully
        // transparent.
        view.offsetLeftAndRight(i2 == 0 && isRtl != 0 || i2 == 1 && isRtl == 0 ? -view.getWidth() : view.getWidth());
        view.setAlpha(0.0F);
        return true;
    }

    @Override
    public void c() {
        ((VideoOverlayView) this.target).titleView.setVisibility(0);
    }

    @Override
    public void d(j.m_2 menuBuilder, j.o_2 menuItemImpl) {
        j.g menuPopup = (j.g) this.target;
        // Clearing every pending entry first leaves at most one delayed entry from this method at
        // a time.
        menuPopup.g.removeCallbacksAndMessages(null);
        ArrayList arrayList = menuPopup.i;
        int size = arrayList.size();
        int i = 0;
        int i2 = -1;
        // Linear search for the entry whose b is menuBuilder. If none matches, i2 stays -1 and
        // nothing is posted.
        while (i < size) {
            if (menuBuilder == ((j.f_2) arrayList.get(i)).b) {
                i2 = i;
                break;
            }
            i++;
        }
        if (i2 != -1) {
            i2++;
            // The entry after the match, or null when the match is the last one.
            j.f_2 nextItem = i2 < arrayList.size() ? (j.f_2) arrayList.get(i2) : null;
            // Posted 200 ms ahead with menuBuilder as the token, so o() can cancel exactly these
            // entries with removeCallbacksAndMessages(menuBuilder).
            menuPopup.g.postAtTime(new j.e_2(this, nextItem, menuItemImpl, menuBuilder), menuBuilder, SystemClock.uptimeMillis() + 200L);
        }
    }

    @Override
    public void e() {
        ((UserProfileActivity) this.target).avatarImage.setImageResource(2131624215);
    }

    @Override
    public void f(j.m_2 menuBuilder) {
        // Only action 16 forwards this call; every other action ignores it.
        switch (this.action) {
            case 16:
                j.k_2 menuCallback = ((ActionMenuView) this.target).v;
                if (menuCallback != null) {
                    menuCallback.f(menuBuilder);
                }
                return;
            default:
                return;
        }
    }

    @Override
    public boolean g(j.m_2 menuBuilder, MenuItem menuItem) {
        switch (this.action) {
            case 16:
                boolean z = false;
                k.m_2 toolbarMenuCallback = ((ActionMenuView) this.target).A;
                if (toolbarMenuCallback == null) {
                    return false;
                }
                Toolbar toolbar = ((k.f1_2) toolbarMenuCallback).a;
                Iterator it = toolbar.G.b.iterator();
                if (it.hasNext()) {
                    com.google.android.material.datepicker.e_2.x(it.next());
                    throw null;
                }
                k.k1 menuHelper = toolbar.I_3;
                // True only when the toolbar has a menu helper and that helper handles the item.
                if (menuHelper != null && ((f.G_2) menuHelper).a.b.onMenuItemSelected(0, menuItem)) {
                    z = true;
                }
                return z;
            default:
                // Without a callback the item is not consumed. Otherwise the method returns true
                // for any id, including ids matched by no branch below.
                ActionCallback actionCallback = ((k.J0_2) this.target).d;
                if (actionCallback == null) {
                    return false;
                }
                int itemId = menuItem.getItemId();
                ActionTarget a = (ActionTarget) actionCallback.target;
                if (itemId == 2131297275) {
                    Intent intent = new Intent();
                    intent.setClass(a.activity, ChooseFolderActivity.class);
                    intent.putExtra("ARG_LOCAL_EXAMS_ONLY", true);
                    intent.putExtra("ARG_INCLUDE_LEVEL_EXAM", true);
                    a.activity.chooseFolderLauncher.a(intent);
                } else if (menuItem.getItemId() == 2131297267) {
                    SelectExamForBundleViewModel selectExamForBundleViewModel = (SelectExamForBundleViewModel) a.activity.getViewModel();
                    // Reloads only when the mode actually changes, so picking the current mode
                    // again does not fetch another page.
                    if (selectExamForBundleViewModel.mode != 0) {
                        selectExamForBundleViewModel.mode = 0;
                        selectExamForBundleViewModel.loadNextPage();
                    }
                } else if (menuItem.getItemId() == 2131297268) {
                    SelectExamForBundleViewModel selectExamForBundleViewModel2 = (SelectExamForBundleViewModel) a.activity.getViewModel();
                    if (1 != selectExamForBundleViewModel2.mode) {
                        selectExamForBundleViewModel2.mode = 1;
                        selectExamForBundleViewModel2.loadNextPage();
                    }
                } else if (menuItem.getItemId() == 2131297269) {
                    SelectExamForBundleViewModel selectExamForBundleViewModel3 = (SelectExamForBundleViewModel) a.activity.getViewModel();
                    if (2 != selectExamForBundleViewModel3.mode) {
                        selectExamForBundleViewModel3.mode = 2;
                        selectExamForBundleViewModel3.loadNextPage();
                    }
                } else if (menuItem.getItemId() == 2131297270) {
                    SelectExamForBundleViewModel selectExamForBundleViewModel4 = (SelectExamForBundleViewModel) a.activity.getViewModel();
                    if (3 != selectExamForBundleViewModel4.mode) {
                        selectExamForBundleViewModel4.mode = 3;
                        selectExamForBundleViewModel4.loadNextPage();
                    }
                }
                return true;
        }
    }

    @Override
    public void h(int i) {
    }

    @Override
    public void i() {
        ((BaseActivity) ((SearchHomeFragment) this.target).getActivity()).showRemoveAllAdsDialog();
    }

    @Override
    public void j(Bitmap bitmap) {
        // A null bitmap restores the same default avatar resource that e() sets.
        if (bitmap == null) {
            ((UserProfileActivity) this.target).avatarImage.setImageResource(2131624215);
        }
    }

    @Override
    public I.v0_2 k(View view, I.v0_2 insets) {
        // appliedInsets stays null when I.G_2.b is false for the view, so the stored insets are
        // replaced by null.
        I.v0_2 appliedInsets = null;
        int i = 0;
        switch (this.action) {
            case 5: {
                AppBarLayout appBarLayout = (AppBarLayout) this.target;
                appBarLayout.getClass();
                WeakHashMap viewPropertyAnimators = I.Y_2.a;
                if (I.G_2.b(appBarLayout)) {
                    appliedInsets = insets;
                }
                if (!H.b_2.a(appBarLayout.g_3, appliedInsets)) {
                    appBarLayout.g_3 = appliedInsets;
                    // willNotDraw is the negation of "r set and top inset > 0". For example, a top
                    // inset of 24 with r set gives (1 ^ 1) = 0, so drawing stays on.
                    appBarLayout.setWillNotDraw(((appBarLayout.r != null && appBarLayout.getTopInset() > 0 ? 1 : i) ^ 1) != 0);
                    appBarLayout.requestLayout();
                }
                return insets;
            }
            case 6: {
                CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) this.target;
                collapsingToolbarLayout.getClass();
                WeakHashMap viewPropertyAnimators = I.Y_2.a;
                if (I.G_2.b(collapsingToolbarLayout)) {
                    appliedInsets = insets;
                }
                if (!H.b_2.a(collapsingToolbarLayout.y_3, appliedInsets)) {
                    collapsingToolbarLayout.y_3 = appliedInsets;
                    collapsingToolbarLayout.requestLayout();
                }
                return insets.a.c();
            }
            default: {
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.target;
                if (!H.b_2.a(coordinatorLayout.n, insets)) {
                    coordinatorLayout.n = insets;
                    boolean hasTopInset;
                    // o records a positive top inset. Drawing is skipped only when there is no top
                    // inset and no background.
                    if (insets.d() > 0) {
                        hasTopInset = true;
                    } else {
                        hasTopInset = false;
                    }
                    coordinatorLayout.o = hasTopInset;
                    coordinatorLayout.setWillNotDraw(!hasTopInset && coordinatorLayout.getBackground() == null);
                    I.t0 insetsImpl = insets.a;
                    if (!insetsImpl.m()) {
                        int childCount = coordinatorLayout.getChildCount();
                        for (; i < childCount; i++) {
                            View childAt = coordinatorLayout.getChildAt(i);
                            WeakHashMap viewPropertyAnimators = I.Y_2.a;
                            if (I.G_2.b(childAt) && ((v.e_2) childAt.getLayoutParams()).a != null && insetsImpl.m()) {
                                break;
                            }
                        }
                    }
                    coordinatorLayout.requestLayout();
                }
                return insets;
            }
        }
    }

    @Override
    public void l() {
        ((VideoOverlayView) this.target).titleView.setVisibility(8);
    }

    @Override
    public void m() {
        // Stores the current wall-clock time in milliseconds.
        long time = new Date().getTime();
        ((SearchHomeFragment) this.target).lastLoadTime = time;
    }

    @Override
    public void n() {
    }

    @Override
    public void o(j.m_2 menuBuilder, j.o_2 menuItemImpl) {
        ((j.g) this.target).g.removeCallbacksAndMessages(menuBuilder);
    }

    @Override
    public void onCancel() {
        ((g0.q_2) this.target).d();
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        AdController adController = ((AdDownloadHandler) this.target).adController;
        // Progress callbacks set the flag once; onIdle clears it again.
        if (!adController.downloadActive) {
            adController.downloadActive = true;
        }
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override
    public void onIdle() {
        ((AdDownloadHandler) this.target).adController.downloadActive = false;
    }

    @Override
    public void onInstalled(String fileName, String appName) {
    }

    @Override
    public boolean p(j.m_2 menuBuilder) {
        k.j_2 menuPopupHolder = (k.j_2) this.target;
        // The holder's own menu c is never passed on; other menus go to e when it is set.
        if (menuBuilder == menuPopupHolder.c) {
            return false;
        }
        ((j.E_2) menuBuilder).A.getClass();
        menuPopupHolder.getClass();
        j.x_2 presenterCallback = menuPopupHolder.e;
        if (presenterCallback == null) {
            return false;
        }
        return presenterCallback.p(menuBuilder);
    }

    @Override
    public void q(int i) {
    }

    @Override
    public void r(MTOError error) {
        // A non-null error is shown as an alert; a null error opens UDBHomeActivity. Action 1 uses
        // the statistics host and every other action uses the UDB entry fragment.
        switch (this.action) {
            case 1: {
                StudyStatisticsAction statisticsAction = (StudyStatisticsAction) this.target;
                if (error != null) {
                    ((UserStudyStatisticsActivity) statisticsAction.host).alertMessage(error);
                } else {
                    Intent intent = new Intent();
                    intent.setClass((UserStudyStatisticsActivity) statisticsAction.host, UDBHomeActivity.class);
                    ((UserStudyStatisticsActivity) statisticsAction.host).startActivity(intent);
                }
                return;
            }
            default: {
                UdbEntryCallback entryCallback = (UdbEntryCallback) this.target;
                if (error != null) {
                    entryCallback.fragment.alertMessage(error);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(entryCallback.fragment.getActivity(), UDBHomeActivity.class);
                    entryCallback.fragment.startActivity(intent);
                }
                return;
            }
        }
    }

    @Override
    public void s(int i) {
        ShareExamClickListener shareExamClickListener = (ShareExamClickListener) this.target;
        // Only 0 and 1 act; any other index does nothing.
        if (i == 0) {
            // In this build only an admin of the current company may create a group. Having no
            // current company counts as not admin, and the method stops after the alert.
            if (ViewUtilsBase.isMtestmEeCn()) {
                MTOUserCompany currentCompany = ViewUtilsBase.getAccount().getCurrentCompany();
                if (currentCompany == null || !currentCompany.isAdmin()) {
                    ((BaseActivity) shareExamClickListener.fragment.getActivity()).alertMessage("只有管理员才能创建群");
                    return;
                }
            }
            Intent intent = new Intent();
            // CreateGroupActivity receives an empty name and id. The launcher is used so the
            // fragment gets the result back.
            intent.putExtra("group_name", "");
            intent.putExtra("group_id", "");
            intent.setClass(shareExamClickListener.fragment.getActivity(), CreateGroupActivity.class);
            shareExamClickListener.fragment.createGroupLauncher.a(intent);
        } else if (i == 1) {
            Fragment hostFragment = shareExamClickListener.fragment;
            View inflate = hostFragment.getActivity().getLayoutInflater().inflate(2131493129, null);
            ClearEditText clearEditText = (ClearEditText) inflate.findViewById(2131296642);
            f.i_2 alertDialog = new B0.a_2(new ContextThemeWrapper(hostFragment.getActivity(), ((BaseActivity) hostFragment.getActivity()).getAttrResourceId(2130968576))).c();
            TextView textView = (TextView) inflate.findViewById(2131297738);
            TextView textView2 = (TextView) inflate.findViewById(2131297917);
            clearEditText.setOnEditorActionListener(new SearchEditorActionListener(hostFragment, clearEditText, alertDialog, 1));
            Window window = alertDialog.getWindow();
            // 17 is Gravity.CENTER.
            window.setGravity(17);
            window.setWindowAnimations(2131886906);
            alertDialog.k(inflate);
            textView.setOnClickListener(new DismissClickListener(alertDialog, 16));
            textView2.setOnClickListener(new ActionClickListener(hostFragment, clearEditText, alertDialog, 3));
            alertDialog.show();
        }
    }

    /**
     * Valid only for action 22, where target is the LinkedHashSet. Removing a route that is not
     * present changes nothing.
     */
    public synchronized void removeListener(k4.G_2 route) {
        ((LinkedHashSet) this.target).remove(route);
    }

    @Override
    public String toString() {
        switch (this.action) {
            case 14:
                // Action 14 holds a String target and wraps it, e.g. "abc" becomes "<abc>".
                return "<" + ((String) this.target) + ">";
            default:
                return super.toString();
        }
    }

    @Override
    public void u() {
    }

    public void setDataSource(x.m_2 dataSource) {
        // Registers only when a different source is passed, so repeating the same source is a
        // no-op. Passing null clears target without registering anything.
        if ((x.m_2) this.target != dataSource) {
            this.target = dataSource;
            if (dataSource != null) {
                dataSource.c(this);
            }
        }
    }
}
