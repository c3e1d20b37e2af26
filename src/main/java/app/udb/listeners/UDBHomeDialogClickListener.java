/*
 * Confirms a typed question count in a dialog before starting a background home task. Kind 0
 * checks the number against the question count of the first unfolded subcategory. On a match it
 * shows the progress indicator, starts UDBHomeTask mode 1 and closes the dialog. Any other kind
 * checks the number against the value shown in the activity's wrong-count view and starts mode 2
 * on a match. A mismatch shows a toast.
 */
package app.udb.listeners;

import android.view.View;
import android.widget.Toast;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.udb.UDBHomeActivity;
import com.quasavo.mtestm.view.ClearEditText;
import com.quasavo.mtestm.viewmodel.udb.UDBHomeViewModel;

import app.async.UDBHomeTask;
import dialog.AppDialog;
import app.view.UDBHomeView;

public final class UDBHomeDialogClickListener implements View.OnClickListener {
    private final int kind;
    private final UDBHomeActivity activity;
    private final ClearEditText input;
    private final AppDialog dialog;

    public UDBHomeDialogClickListener(UDBHomeActivity activity, ClearEditText input, AppDialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                int count = 0;
                try {
                    // An empty or non-numeric entry leaves count at 0, so it passes only when the
                    // expected total is also 0.
                    count = Integer.parseInt(input.getText().toString());
                }
                catch (Exception e) {}

                UDBHomeViewModel viewModel = activity.getViewModel();
                // With no category rows the expected total is 0; otherwise it is the question
                // count of unfolded subcategory 0, so typing 120 passes when that subcategory
                // holds 120 questions.
                int totalCount = (viewModel.categoryRows == null || viewModel.categoryRows.size() == 0)
                        ? 0 : viewModel.fullCategory.getUnfoldedSubCategory(0).questionCount();
                if (count != totalCount)
                    Toast.makeText(activity, activity.getString(R.string.question_count_wrong), Toast.LENGTH_SHORT).show();
                else
                {
                    if (viewModel.view != null)
                        ((UDBHomeView) viewModel.view).startIndicatorWithMessage();
                    new UDBHomeTask(viewModel, 1).start(new Void[0]);
                    // The dialog stays open on a mismatch, so the user can enter the number again.
                    dialog.dismiss();
                }
                break;
            }
            default: {
                int count = 0;
                try {
                    count = Integer.parseInt(input.getText().toString());
                }
                catch (Exception e) {}

                if (count != Integer.parseInt(activity.wrongCountView.getText().toString()))
                    Toast.makeText(activity, activity.getString(R.string.question_count_wrong), Toast.LENGTH_SHORT).show();
                else
                {
                    UDBHomeViewModel viewModel = activity.getViewModel();
                    if (viewModel.view != null)
                        ((UDBHomeView) viewModel.view).startIndicatorWithMessage();
                    new UDBHomeTask(viewModel, 2).start(new Void[0]);
                }
                // This branch dismisses the dialog whether or not the count matched.
                dialog.dismiss();
            }
            break;
        }
    }
}
