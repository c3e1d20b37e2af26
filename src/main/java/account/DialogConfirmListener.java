/*
 * Confirms an account action from a dialog. On click it shows the busy indicator if the view model
 * still has its view, then runs AccountActionTask for the fragment's view model. Mode 0 passes
 * false to the task and any other mode passes true.
 */
package account;

import android.content.DialogInterface;

import com.quasavo.mtestm.viewmodel.AccountMainViewModel;

import app.view.BaseView;

import app.task2.AccountActionTask;

public final class DialogConfirmListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final AccountMainFragment owner;

    public DialogConfirmListener(AccountMainFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                AccountMainViewModel accountMainViewModel2 = (AccountMainViewModel) this.owner.delegate.getViewModel();
                BaseView baseView = accountMainViewModel2.view;
                // If the view is detached the indicator is skipped, but the task still runs.
                if (baseView != null) {
                    ((AccountMainFragment) baseView).startIndicatorWithMessage();
                }
                new AccountActionTask(accountMainViewModel2, false).execute(new Void[0]);
                return;
            default:
                AccountMainViewModel accountMainViewModel3 = (AccountMainViewModel) this.owner.delegate.getViewModel();
                BaseView baseView2 = accountMainViewModel3.view;
                if (baseView2 != null) {
                    ((AccountMainFragment) baseView2).startIndicatorWithMessage();
                }
                // Same as mode 0 except for the flag passed to the task.
                new AccountActionTask(accountMainViewModel3, true).execute(new Void[0]);
                return;
        }
    }
}
