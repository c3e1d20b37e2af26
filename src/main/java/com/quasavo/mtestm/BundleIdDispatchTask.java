package com.quasavo.mtestm;

import android.content.Intent;

import com.quasavo.mtestm.activity.bundle.BundleDetailActivity;

import listener.ServerExamListener;

/**
 * Main-thread dispatch of a bundle id from a tapped notification: each main screen on the server
 * exam list opens the bundle's detail page, as the goto_editing_bundle_detail link does when the
 * app starts from the notification.
 */
public final class BundleIdDispatchTask implements Runnable {
    public final AppRegistry owner;
    public final String bundleId;
    public final boolean isEditing;

    public BundleIdDispatchTask(AppRegistry _owner, String _bundleId, boolean _isEditing) {
        owner = _owner;
        bundleId = _bundleId;
        isEditing = _isEditing;
    }

    @Override
    public final void run() {
        for (ServerExamListener listener : owner.serverExamListeners) {
            MainActivity activity = (MainActivity) listener;

            Intent intent = new Intent();
            intent.setClass(activity, BundleDetailActivity.class);
            intent.putExtra("ARG_BUNDLE_ID", bundleId);
            intent.putExtra("ARG_BUNDLE_IS_EDITING", isEditing);
            activity.startActivity(intent);
        }
    }
}
