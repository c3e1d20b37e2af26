package com.quasavo.mtestm;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import account.AccountMainFragment;
import account.HomeFragment;
import account.SearchHomeFragment;
import account.ShareExamFragment;
import com.quasavo.mtestm.view.BadgeView;

import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.viewmodel.MainViewModel;

import listener.ActivityControlListener;
import listener.MainActivityListener;
import listener.ServerExamListener;
import views.MainView;

/**
 * Main screen: hosts the four bottom tabs (home, find, share, account) in content_frame. Only the
 * current tab's fragment is shown; the others stay added and hidden. The tab buttons
 * main_tab_btn_home, _find, _share_exam and _account are the RadioButtons of one RadioGroup in
 * activity_main. While it exists it is on the registry's server exam, activity control and main
 * activity lists.
 */
public class MainActivity extends BaseActivity implements MainView, ServerExamListener, ActivityControlListener, MainActivityListener {

    public RadioGroup tabGroup;
    public BadgeView unreadBadge;
    public int currentTabId;
    public Fragment currentFragment;

    public HomeFragment homeFragment;
    public SearchHomeFragment searchHomeFragment;
    public ShareExamFragment shareExamFragment;
    public AccountMainFragment accountMainFragment;

    @Override
    public Class getViewModelClass() {
        return MainViewModel.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setModelView(this);

        // Fragments restored by the fragment manager are found again by their tags.
        FragmentManager fm = getSupportFragmentManager();
        homeFragment = (HomeFragment) fm.findFragmentByTag("home-fragment");
        searchHomeFragment = (SearchHomeFragment) fm.findFragmentByTag("search-home-fragment");
        shareExamFragment = (ShareExamFragment) fm.findFragmentByTag("share-exam-fragment");
        accountMainFragment = (AccountMainFragment) fm.findFragmentByTag("account-main-fragment");
        if (homeFragment == null) homeFragment = new HomeFragment();
        if (searchHomeFragment == null) searchHomeFragment = new SearchHomeFragment();
        if (shareExamFragment == null) shareExamFragment = new ShareExamFragment();
        if (accountMainFragment == null) accountMainFragment = new AccountMainFragment();

        tabGroup = (RadioGroup) findViewById(R.id.main_tab_btn_home).getParent();
        // The badge sits at the tab bar's top right, over the account tab, which is the last one.
        unreadBadge = new BadgeView(this, tabGroup);
        updateUnreadBadge(unreadBadge, MTOPrefs.getUnreadNoticeCount());

        // The home tab is shown first; the listener is set after, so it handles user taps only.
        tabGroup.check(R.id.main_tab_btn_home);
        switchTab(this, homeFragment, R.id.main_tab_btn_home, "home-fragment");
        tabGroup.setOnCheckedChangeListener(new MainTabCheckedListener(this));

        AppRegistry registry = AppRegistry.getInstance();
        if (!registry.serverExamListeners.contains(this)) registry.serverExamListeners.add(this);
        if (!registry.activityControlListeners.contains(this)) registry.activityControlListeners.add(this);
        if (!registry.mainActivityListeners.contains(this)) registry.mainActivityListeners.add(this);

        MainViewModel viewModel = (MainViewModel) getViewModel();
        viewModel.checkVersionUpdate();
        viewModel.syncDataIfOnline();
        MainViewModel.refreshPaidStatus();
    }

    @Override
    public void onDestroy() {
        AppRegistry registry = AppRegistry.getInstance();
        registry.serverExamListeners.remove(this);
        registry.activityControlListeners.remove(this);
        registry.mainActivityListeners.remove(this);
        super.onDestroy();
    }

    /**
     * Hides the current tab's fragment and shows the given one, adding it under tag the first
     * time. The fragment manager runs the change before this returns.
     */
    public static void switchTab(MainActivity activity, Fragment fragment, int checkedId, String tag) {
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment added : fm.getFragments()) {
            if (added != fragment && !added.isHidden()) {
                ft.hide(added);
            }
        }
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.content_frame, fragment, tag);
        }
        ft.commitNow();
        activity.currentFragment = fragment;
        activity.currentTabId = checkedId;
    }

    /**
     * 0 hides the badge. Below 10 the count is padded, from 10 to 99 it is shown as is, and above
     * 99 as "99+".
     */
    public void updateUnreadBadge(BadgeView badge, int count) {
        if (count == 0) {
            badge.hide();
            return;
        }
        if (count > 99) {
            badge.setText("99+");
        } else if (count < 10) {
            badge.setText(" " + count + " ");
        } else {
            badge.setText("" + count);
        }
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(12.0f);
        badge.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
        badge.show();
    }
}
