/*
 * Acts as one shared callback object for many unrelated listener interfaces: menus, window insets,
 * accessibility, ads, ad downloads, image loading, errors, entry choices and show/hide events. The
 * action code picks the branch in onError and toString, and target holds the object each callback
 * works on. Each callback casts target to the type it expects, so an instance only works for the
 * callbacks that match what it was built with. Many callbacks do nothing or return a default
 * value.
 */
package com.quasavo.mtestm.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.view.menu.BaseMenuPresenter;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.SubMenuBuilder;
import androidx.core.view.WindowInsetsCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.udb.UDBHomeActivity;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOUserCompany;
import com.quasavo.mtestm.view.ClearEditText;
import com.quasavo.mtestm.viewmodel.SelectExamForBundleViewModel;
import com.quasavo.mtestmcn.AdController;
import com.quasavo.mtestmcn.RewardVideoAdHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.WeakHashMap;

import action.ActionHandler;
import callbacks.AdsCallback;
import app.feedback.ActionClickListener;
import account.SearchHomeFragment;
import account.ShareExamClickListener;
import account.HomeShortcutClickListener;
import app.media.ShowHideListener;
import app.media.VideoOverlayView;
import app.actions.ActionCallback;
import answersheet.DismissClickListener;
import app.util3.ViewUtilsBase;

public class CallbackDispatcher implements ImageLoadingListener, TTAppDownloadListener, androidx.core.view.OnApplyWindowInsetsListener, androidx.core.view.accessibility.AccessibilityViewCommand, AdsCallback, ActionHandler, androidx.appcompat.widget.MenuItemHoverListener, MenuPresenter.Callback, MenuBuilder.Callback, MTOErrorCallback, ShowHideListener {
    /**
     * Fixed at construction; onError and toString switch on it, and the one-argument constructor
     * uses it to decide whether to create target.
     */
    public final int action;
    /**
     * Untyped and mutable: each callback casts it to its own expected type, so a wrong target
     * fails with ClassCastException. setDataSource can replace it later.
     */
    public Object target;

    /**
     * Keeps the given action code and target object as they are, with no checks.
     */
    public CallbackDispatcher(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    /**
     * Action 22 starts with an empty insertion-ordered set, which removeListener relies on. Every
     * other code leaves target null; the shared HTTP-library object it took is left out (README).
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
                return;
        }
    }

    private final void ignoreMenu(MenuBuilder menuBuilder) {
    }

    /**
     * Closing a submenu first closes its root menu without closing all menus, then passes the
     * event to the presenter's own callback. Target must be a BaseMenuPresenter.
     */
    @Override
    public void onCloseMenu(MenuBuilder menuBuilder, boolean allMenusAreClosing) {
        if (menuBuilder instanceof SubMenuBuilder) {
            menuBuilder.getRootMenu().close(false);
        }
        MenuPresenter.Callback presenterCallback = ((BaseMenuPresenter) this.target).getCallback();
        // The presenter may have no callback, in which case nothing more happens.
        if (presenterCallback != null) {
            presenterCallback.onCloseMenu(menuBuilder, allMenusAreClosing);
        }
    }

    /**
     * Returning false tells the accessibility framework the command was not performed.
     */
    @Override
    public boolean perform(View view, androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments arguments) {
        // Left out (see README): SwipeDismissBehavior's dismiss action reads the behavior's
        // package-private swipe direction, which its public API does not expose.
        return false;
    }

    /**
     * Target must be a VideoOverlayView. onHide reverses this with GONE, so the hidden close view
     * also takes no layout space.
     */
    @Override
    public void onShow() {
        ((VideoOverlayView) this.target).closeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemHoverEnter(MenuBuilder menuBuilder, MenuItem menuItemImpl) {
        // Left out (see README): the cascading menu popup's hover handling uses its private
        // handler and submenu list.
    }

    /**
     * Target must be a UserProfileActivity; the same fixed drawable is used when onBitmapLoaded
     * receives null.
     */
    @Override
    public void resetAvatar() {
        ((UserProfileActivity) this.target).avatarImage.setImageResource(2131624215);
    }

    @Override
    public void onMenuModeChange(MenuBuilder menuBuilder) {
        // Left out (see README): action 16 forwarded to the ActionMenuView's private menu callback.
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
        // Left out (see README): action 16 went through the ActionMenuView's and Toolbar's private
        // listeners; the other actions read the popup menu's private click listener, an
        // ActionCallback whose target no code builds.
        return false;
    }

    public void h(int i) {
    }

    /**
     * Target must be a SearchHomeFragment whose host activity is a BaseActivity; closing the ad
     * opens the remove-all-ads dialog there.
     */
    @Override
    public void onAdClosed() {
        ((BaseActivity) ((SearchHomeFragment) this.target).getActivity()).showRemoveAllAdsDialog();
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // A null bitmap restores the same default avatar resource that resetAvatar() sets.
        if (bitmap == null) {
            ((UserProfileActivity) this.target).avatarImage.setImageResource(2131624215);
        }
    }

    /**
     * Returns the insets unchanged, so none are consumed by this listener.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Left out (see README): AppBarLayout (5), CollapsingToolbarLayout (6) and
        // CoordinatorLayout (other actions) stored the insets in their package-private fields.
        return insets;
    }

    @Override
    public void onHide() {
        ((VideoOverlayView) this.target).closeView.setVisibility(View.GONE);
    }

    @Override
    public void onAdShown() {
        // Milliseconds since the epoch. It is stored on the fragment as the time the ad was last
        // shown.
        long time = new Date().getTime();
        ((SearchHomeFragment) this.target).lastLoadTime = time;
    }

    public void n() {
    }

    @Override
    public void onItemHoverExit(MenuBuilder menuBuilder, MenuItem menuItemImpl) {
        // Left out (see README): cancels the cascading menu popup's private hover entries.
    }

    public void onCancel() {
        // Left out (see README): called d() on a library object whose class is not known.
    }

    /**
     * Target must be a RewardVideoAdHandler. The first progress report sets its controller's
     * active flag; later reports find it already set. onIdle clears the flag, and the other
     * download callbacks leave it unchanged.
     */
    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        AdController adController = ((RewardVideoAdHandler) this.target).controller;
        if (!adController.active) {
            adController.active = true;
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
        ((RewardVideoAdHandler) this.target).controller.active = false;
    }

    @Override
    public void onInstalled(String fileName, String appName) {
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder menuBuilder) {
        // Left out (see README): compares with the menu presenter's protected menu field.
        return false;
    }

    public void q(int i) {
    }

    /**
     * A null error is treated as success and opens UDBHomeActivity; a non-null error is shown as
     * an alert. Action 1 expects an ItemClickDispatcher whose host is a
     * UserStudyStatisticsActivity. Any other action expects a HomeShortcutClickListener and uses
     * its home fragment.
     */
    @Override
    public void onError(MTOError error) {
        switch (this.action) {
            case 1: {
                ItemClickDispatcher statisticsAction = (ItemClickDispatcher) this.target;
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
                HomeShortcutClickListener entryCallback = (HomeShortcutClickListener) this.target;
                if (error != null) {
                    entryCallback.homeFragment.alertMessage(error);
                } else {
                    Intent intent = new Intent();
                    // The fragment's activity is the context for the explicit intent, while the
                    // fragment itself starts it.
                    intent.setClass(entryCallback.homeFragment.getActivity(), UDBHomeActivity.class);
                    entryCallback.homeFragment.startActivity(intent);
                }
                return;
            }
        }
    }

    /**
     * Entry 0 starts group creation and entry 1 opens a search dialog; any other index does
     * nothing. Target must be a ShareExamClickListener.
     */
    @Override
    public void onEntryChosen(int i) {
        ShareExamClickListener shareExamClickListener = (ShareExamClickListener) this.target;
        if (i == 0) {
            // When isMtestmEeCn() holds, only a current company that reports isAdmin() may create
            // a group. With no company or a non-admin, an alert is shown and the method returns
            // before any intent is built.
            if (ViewUtilsBase.isMtestmEeCn()) {
                MTOUserCompany currentCompany = ViewUtilsBase.getAccount().getCurrentCompany();
                if (currentCompany == null || !currentCompany.isAdmin()) {
                    ((BaseActivity) shareExamClickListener.fragment.getActivity()).alertMessage("只有管理员才能创建群");
                    return;
                }
            }
            Intent intent = new Intent();
            // Empty name and id extras are passed. The activity is launched through the fragment's
            // result launcher, so its result goes back to the fragment.
            intent.putExtra("group_name", "");
            intent.putExtra("group_id", "");
            intent.setClass(shareExamClickListener.fragment.getActivity(), CreateGroupActivity.class);
            shareExamClickListener.fragment.resultLauncher.launch(intent);
        } else if (i == 1) {
            Fragment hostFragment = shareExamClickListener.fragment;
            // Inflated without a parent; the view is attached later through alertDialog.setView.
            View inflate = hostFragment.getActivity().getLayoutInflater().inflate(2131493129, null);
            ClearEditText clearEditText = inflate.findViewById(2131296642);
            dialog.AppDialog alertDialog = new app.dialog.wrapper.DialogBuilderHolder(new ContextThemeWrapper(hostFragment.getActivity(), ((BaseActivity) hostFragment.getActivity()).getAttrResourceId(R.attr.defalertdialog))).createDialog();
            TextView textView = inflate.findViewById(2131297738);
            TextView textView2 = inflate.findViewById(2131297917);
            // Lets the keyboard's editor action on the text field act through the same dialog.
            clearEditText.setOnEditorActionListener(new SearchEditorActionListener(hostFragment, clearEditText, alertDialog, 1));
            Window window = alertDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(2131886906);
            alertDialog.setView(inflate);
            // One text view only dismisses the dialog; the other passes the field and dialog to an
            // ActionClickListener with code 3.
            textView.setOnClickListener(new DismissClickListener(alertDialog, 16));
            textView2.setOnClickListener(new ActionClickListener(hostFragment, clearEditText, alertDialog, 3));
            alertDialog.show();
        }
    }

    /**
     * Only valid for action 22, whose constructor created the set. The call is synchronized on
     * this dispatcher, and removing a route that is not in the set does nothing.
     */
    public synchronized void removeListener(okhttp3.Route route) {
        ((LinkedHashSet) this.target).remove(route);
    }

    /**
     * For action 14, target must be a String, which is wrapped in angle brackets: "abc" gives
     * "<abc>". Other actions use the default Object form.
     */
    @Override
    public String toString() {
        switch (this.action) {
            case 14:
                return "<" + ((String) this.target) + ">";
            default:
                return super.toString();
        }
    }

    public void u() {
    }

    /**
     * Replacing target means later callbacks cast the new data source instead of the earlier
     * object.
     */
    public void setDataSource(Object dataSource) {
        // Left out (see README): registered this as a listener of a library data source whose class
        // is not known.
        this.target = dataSource;
    }
}
