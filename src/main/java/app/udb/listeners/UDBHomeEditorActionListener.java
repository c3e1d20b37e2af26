/*
 * Gives the question-count dialogs the same confirmation as their button listener, triggered when
 * the keyboard's done action fires. Kind 0 compares the typed number with the question count of
 * the first unfolded subcategory and starts UDBHomeTask mode 1. Any other kind compares it with
 * the number in the activity's wrong-count view and starts mode 2. A match shows the progress
 * indicator before the task starts; a mismatch shows a toast.
 */
package app.udb.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.udb.UDBHomeActivity;
import com.quasavo.mtestm.view.ClearEditText;
import com.quasavo.mtestm.viewmodel.udb.UDBHomeViewModel;

import app.async.UDBHomeTask;
import dialog.AppDialog;
import app.view.UDBHomeView;

public final class UDBHomeEditorActionListener implements TextView.OnEditorActionListener {
    private final int kind;
    private final UDBHomeActivity activity;
    private final ClearEditText input;
    private final AppDialog dialog;

    public UDBHomeEditorActionListener(UDBHomeActivity activity, ClearEditText input, AppDialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (kind) {
            case 0:
                // Other editor actions fall through and change nothing.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    int count = 0;
                    try {
                        // Text that does not parse as an integer leaves count at 0.
                        count = Integer.parseInt(input.getText().toString());
                    }
                    catch (Exception e) {}

                    UDBHomeViewModel viewModel = activity.getViewModel();
                    // The expected total is 0 when there are no category rows, else the count of
                    // unfolded subcategory 0; a blank entry or 0 therefore passes only against an
                    // empty list.
                    int totalCount = (viewModel.categoryRows == null || viewModel.categoryRows.size() == 0)
                            ? 0 : viewModel.fullCategory.getUnfoldedSubCategory(0).questionCount();
                    if (count != totalCount)
                        Toast.makeText(activity, activity.getString(R.string.question_count_wrong), Toast.LENGTH_SHORT).show();
                    else
                    {
                        if (viewModel.view != null)
                            ((UDBHomeView) viewModel.view).startIndicatorWithMessage();
                        new UDBHomeTask(viewModel, 1).start(new Void[0]);
                        // Only a match closes the dialog in this branch.
                        dialog.dismiss();
                    }
                }
                break;
            default:
                if (actionId == EditorInfo.IME_ACTION_DONE) {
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
                    // Here the dialog closes on done whether or not the count matched.
                    dialog.dismiss();
                }
                break;
        }
        // Returning false reports the action as unhandled, so the editor's default handling for it
        // still runs.
        return false;
    }
}
