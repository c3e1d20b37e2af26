package account;

import com.quasavo.mtestm.activity.BaseActivity;

import java.util.Date;

import listener.AdsCallback;

public final class HomeAdsCallback implements AdsCallback {

    public final HomeFragment fragment;

    public HomeAdsCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRemoveAdsRequested() {
        ((BaseActivity)(fragment.getActivity())).showRemoveAllAdsDialog();
    }

    @Override
    public void recordRefreshTime() {
        // Stored in milliseconds since the epoch, unlike the VIP notify time, which HomeFragment
        // keeps in seconds.
        fragment.lastRefreshTime = new Date().getTime();
    }
}
