/*
 * Handles ad events for the recent-exams pager adapter: closing an ad asks the host BaseActivity
 * to offer removing all ads, and showing one stamps HomeFragment.lastRefreshTime.
 */
package account;

import com.quasavo.mtestm.activity.BaseActivity;

import java.util.Date;

import callbacks.AdsCallback;

public final class HomeAdsCallback implements AdsCallback {

    public final HomeFragment fragment;

    public HomeAdsCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdClosed() {
        ((BaseActivity)(fragment.getActivity())).showRemoveAllAdsDialog();
    }

    @Override
    public void onAdShown() {
        fragment.lastRefreshTime = new Date().getTime();
    }
}
