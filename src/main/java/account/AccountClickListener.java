/*
 * Handles clicks on the account screen's views, with one listener class serving four views that
 * are told apart by an integer kind. AccountMainFragment creates one instance per view in
 * onCreateView. Kind 0 opens the notices screen, and kinds 1 and 2 both open the current user's
 * home page. Any other kind opens the VIP payment screen through the fragment's payVipLauncher,
 * and ActivityResultHandler kind 1 handles that screen's result.
 */
package account;

import android.content.Intent;
import android.view.View;

import com.quasavo.mtestm.activity.PayVIPUserActivity;
import com.quasavo.mtestm.activity.UserHomeActivity;
import com.quasavo.mtestm.activity.UserNoticesActivity;
import com.quasavo.mtestm.viewmodel.AccountMainViewModel;

import app.util3.ViewUtilsBase;

public final class AccountClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; any value other than 0, 1 and 2 falls to the payment branch.
     */
    public final int kind;
    public final AccountMainFragment owner;

    public AccountClickListener(AccountMainFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Intent intent = new Intent();
                AccountMainFragment accountMainFragment = this.owner;
                intent.setClass(accountMainFragment.getActivity(), UserNoticesActivity.class);
                accountMainFragment.startActivity(intent);
                return;
            case 1:
                Intent intent2 = new Intent();
                AccountMainFragment accountMainFragment2 = this.owner;
                intent2.setClass(accountMainFragment2.getActivity(), UserHomeActivity.class);
                ((AccountMainViewModel) accountMainFragment2.delegate.getViewModel()).getClass();
                // The user id comes from the account held by ViewUtilsBase, not from the view
                // model.
                intent2.putExtra("ARG_USER_ID", ViewUtilsBase.getAccount().userId());
                accountMainFragment2.startActivity(intent2);
                return;
            case 2:
                Intent intent3 = new Intent();
                AccountMainFragment accountMainFragment3 = this.owner;
                intent3.setClass(accountMainFragment3.getActivity(), UserHomeActivity.class);
                ((AccountMainViewModel) accountMainFragment3.delegate.getViewModel()).getClass();
                intent3.putExtra("ARG_USER_ID", ViewUtilsBase.getAccount().userId());
                accountMainFragment3.startActivity(intent3);
                return;
            default:
                Intent intent4 = new Intent();
                AccountMainFragment accountMainFragment4 = this.owner;
                intent4.setClass(accountMainFragment4.getActivity(), PayVIPUserActivity.class);
                intent4.putExtra("ARG_REASON", "账户首页");
                // This uses the registered launcher rather than startActivity, so a successful
                // payment result reaches ActivityResultHandler and redraws the VIP state.
                accountMainFragment4.payVipLauncher.launch(intent4);
                return;
        }
    }
}
