/*
 * Sends a list row click to the screen, task or dialog that the row stands for. One class serves
 * several hosts: the kind given at construction picks both the type that host is cast to and the
 * branch that runs. Kind 0 starts a task for the tapped notice. Kind 1 asks the statistics screen
 * to refresh and is answered through onError. Kind 3 turns a menu id into a screen or dialog in
 * openMenuItem, and any other kind opens a Home exam.
 */
package com.quasavo.mtestm.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

import account.AccountMainFragment;
import account.DialogConfirmListener;
import account.HomeFragment;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.bundle.DownloadedBundleActivity;
import com.quasavo.mtestm.activity.bundle.FavoritedBundleActivity;
import com.quasavo.mtestm.activity.bundle.PublishedBundlesActivity;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOUserNotice;
import com.quasavo.mtestm.viewmodel.UserNoticesViewModel;

import answersheet.ViewModelTask;

/**
 * List row clicks, by kind: 0 a system notice (marked read, then its detail opens), 1 a study
 * statistics row (the account is refreshed, then the question bank opens), 3 a Me-tab menu item
 * (by its menu id), 4 a Home "guess you like" exam (its server detail opens).
 */
public final class ItemClickDispatcher implements AdapterView.OnItemClickListener, MTOErrorCallback {
    /**
     * Kind and host must match: a host of the wrong type throws ClassCastException on the first
     * click, not at construction.
     */
    public final int kind;
    public final Object host;

    public ItemClickDispatcher(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (kind) {
            case 0: {
                UserNoticesActivity activity = (UserNoticesActivity) host;
                MTOUserNotice notice = (MTOUserNotice) activity.adapter.getItem(position);
                // A null item ends the click before the indicator goes up, so no task starts and
                // no indicator is left showing.
                if (notice == null) {
                    return;
                }
                // The indicator is started here, before ViewModelTask runs with the screen's view
                // model and the tapped notice.
                activity.startIndicatorWithMessage();
                new ViewModelTask((UserNoticesViewModel) activity.getViewModel(), notice).execute(new Void[0]);
                return;
            }
            // The dispatcher passes itself as the callback, so the refresh result comes back into
            // onError below.
            case 1:
                ((UserStudyStatisticsActivity) host).refreshUserInfo(this);
                return;
            case 3:
                // The menu id is the adapter's item id narrowed to int, not the position, so the
                // order of the rows does not matter.
                openMenuItem((AccountMainFragment) host, (int) ((AccountMainFragment) host).adapter.getItemId(position));
                return;
            // Kind 4 and every other unmatched kind land here. Each exam row is a map whose "id"
            // entry is sent as the server id.
            default: {
                HomeFragment fragment = (HomeFragment) host;
                Intent intent = new Intent();
                intent.setClass(fragment.getActivity(), ServerExamDetailActivity.class);
                intent.putExtra("ARG_SERVER_ID", (String) ((HashMap) fragment.examItems.get(position)).get("id"));
                fragment.startActivity(intent);
                return;
            }
        }
    }

    /**
     * Ids with no screen (separators) do nothing. Logging in goes through companyLauncher, whose
     * result rebuilds the menu.
     */
    private static void openMenuItem(AccountMainFragment fragment, int menuId) {
        Class target;
        switch (menuId) {
            case 1: {
                Intent intent = new Intent();
                intent.setClass(fragment.getActivity(), LoginActivity.class);
                // Only login goes through the launcher instead of startActivity, so its result
                // reaches the fragment.
                fragment.companyLauncher.launch(intent);
                return;
            }
            case 9: {
                BaseActivity activity = (BaseActivity) fragment.getActivity();
                // Logout only asks first: DialogConfirmListener with code 0 is handed to
                // alertMessage along with the yes and no labels.
                activity.alertMessage(fragment.getString(R.string.want_to_log_out), fragment.getString(R.string.yes),
                        fragment.getString(R.string.no), new DialogConfirmListener(fragment, 0));
                return;
            }
            case 2: target = SettingsActivity.class; break;
            case 3: target = AboutActivity.class; break;
            case 5: target = PublishedExamActivity.class; break;
            case 6: target = ServerFavoriteExamActivity.class; break;
            case 7: target = MyContactsActivity.class; break;
            case 8: target = MyProfileActivity.class; break;
            case 10: target = PayDetailsActivity.class; break;
            case 11: target = DownloadedExamActivity.class; break;
            case 12: target = PublishedBundlesActivity.class; break;
            case 13: target = FavoritedBundleActivity.class; break;
            case 14: target = DownloadedBundleActivity.class; break;
            case 15: target = UserProceedsActivity.class; break;
            case 16: target = UserStudyStatisticsActivity.class; break;
            default: return;
        }
        // Each id mapped to a screen ends here with a plain startActivity, so those screens send
        // no result back.
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), target);
        fragment.startActivity(intent);
    }

    /**
     * Kind 1, after the account refresh: an error is shown, otherwise the question bank opens.
     */
    @Override
    public final void onError(MTOError error) {
        // The outcome is handled by a fresh kind 1 CallbackDispatcher that wraps this dispatcher.
        new CallbackDispatcher(1, this).onError(error);
    }
}
