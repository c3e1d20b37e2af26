/*
 * Receives the results of the two activity launchers that AccountMainFragment registers, and tells
 * them apart by kind. Kind 0, used for the company launcher, rebuilds the view model's menu and
 * refreshes it. Any other kind, used for the payment launcher, rereads the VIP state and refreshes
 * the view model. Both branches act only when the result code is OK, so cancelled results change
 * nothing.
 */
package account;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.quasavo.mtestm.viewmodel.AccountMainViewModel;

public final class ActivityResultHandler implements ActivityResultCallback {
    public final int kind;
    public final AccountMainFragment owner;

    public ActivityResultHandler(AccountMainFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onActivityResult(Object obj) {
        switch (this.kind) {
            case 0:
                ActivityResult activityResult = (ActivityResult) obj;
                BaseViewModelFragment accountMainFragment = this.owner;
                accountMainFragment.getClass();
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    AccountMainViewModel model = (AccountMainViewModel) accountMainFragment.delegate.getViewModel();
                    // The menu is rebuilt first, so the refresh shows the new items.
                    model.buildMenu();
                    model.refreshView();
                    return;
                }
                return;
            default:
                ActivityResult activityResult2 = (ActivityResult) obj;
                AccountMainFragment accountMainFragment2 = this.owner;
                accountMainFragment2.getClass();
                // -1 is Activity.RESULT_OK, the same check that the first branch makes.
                if (activityResult2.getResultCode() == -1) {
                    // The VIP area is redrawn from preferences before the view model refreshes.
                    accountMainFragment2.refreshVipState();
                    ((AccountMainViewModel) accountMainFragment2.delegate.getViewModel()).refreshView();
                    return;
                }
                return;
        }
    }
}
