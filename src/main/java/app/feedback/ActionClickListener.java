/*
 * Handles clicks for four kinds of controls, picked by the action number given at construction.
 * Action 0 opens a two-item popup menu anchored at an attachment row of FeedbackSessionAdapter.
 * Action 1 checks a group password typed into a dialog, action 2 renames a folder, and any other
 * action submits text from a join dialog. The owner, inputView and dialog fields are cast to
 * different types in each branch, so each caller must pass the objects its action expects.
 */
package app.feedback;

import answersheet.ActionTask;
import answersheet.BackgroundTask2;
import app.actions.ActionCallback;
import app.util3.ViewUtilsBase;
import account.ShareExamFragment;
import dialog.AppDialog;
import app.display.ScreenMetrics;
import popup.PopupMenuBuilder;
import popup.PopupMenuItem;

import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.quasavo.mtestm.activity.JoiningGroupInformationActivity;
import com.quasavo.mtestm.activity.LocalExamActivity;
import com.quasavo.mtestm.view.ClearEditText;
import com.quasavo.mtestm.viewmodel.JoiningGroupInformationViewModel;
import com.quasavo.mtestm.viewmodel.LocalExamViewModel;
import com.quasavo.mtestm.viewmodel.ShareExamFragmentViewModel;

import java.util.ArrayList;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; 0, 1 and 2 have their own cases, and every other value falls
     * to the last one.
     */
    public final int action;
    /**
     * Cast to FeedbackSessionAdapter, JoiningGroupInformationActivity, LocalExamActivity or
     * ShareExamFragment, depending on the action.
     */
    public final Object owner;
    /**
     * The ClearEditText read by actions 1, 2 and the default branch; action 0 does not read it.
     */
    public final Object inputView;
    /**
     * For action 0, a TextView used as the popup anchor; for the other actions, an AppDialog
     * closed after valid input.
     */
    public final KeyEvent.Callback dialog;

    public ActionClickListener(Object owner, Object inputView, KeyEvent.Callback dialog, int action) {
        this.action = action;
        this.owner = owner;
        this.inputView = inputView;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch(this.action) {
            case 0 : // attachment popup menu of a feedback session
                FeedbackSessionAdapter adapter = (FeedbackSessionAdapter) this.owner;
                PopupMenuBuilder pmb= new PopupMenuBuilder((Activity)adapter.context);
                ArrayList<PopupMenuItem> items = new ArrayList<>();
                items.add(new PopupMenuItem(adapter.context.getString(2131821593)));
                items.add(new PopupMenuItem(adapter.context.getString(2131821004)));
                // Sized from the item count as 20 dp plus 44 dp per item, so two items give 108 dp
                // in pixels; the value is applied as the popup's height.
                int width = ViewUtilsBase.dpToPx(20+items.size()*44);

                ScreenMetrics.of(adapter.context).refresh();

                pmb.setHeight(width);
                pmb.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                pmb.focusable = false;
                pmb.outsideTouchable = true;
                pmb.clippable = true;
                pmb.animationStyle = 2131886360;
                pmb.setItems(items);
                final TextView attachView = (TextView) this.dialog;
                // Menu selections go to an ActionCallback with code 11, which is given this
                // listener.
                ActionCallback actionCallback = new ActionCallback(11, this);
                pmb.menu.listener = actionCallback;
                // Shown at zero offset from the attachment's title view, without focus and with
                // outside touches allowed.
                pmb.show(0, attachView);
                break;
            case 1 : // group password confirmation
                JoiningGroupInformationActivity activity = (JoiningGroupInformationActivity) this.owner;
                String inputGroupPassword = ((ClearEditText) this.inputView).getText().toString();
                // Invalid input only shows a message and leaves the dialog open. Input over 30
                // characters gets a message formatted with that limit, so 31 characters are
                // rejected and 30 accepted.
                if (inputGroupPassword.equals("")) {
                    activity.toastMessage(activity.getString(2131821241));
                } else if (inputGroupPassword.length() > 30) {
                    activity.toastMessage(String.format(activity.getString(2131821242),30));
                } else {
                    JoiningGroupInformationViewModel vm = (JoiningGroupInformationViewModel) activity.getViewModel();
                    // Once isSubmitting is set, later clicks start no new task; the dialog closes
                    // even when a click starts nothing.
                    if (!vm.isSubmitting) {
                        vm.isSubmitting = true;
                        (new BackgroundTask2(vm, inputGroupPassword, 9)).execute(new Void[0]);
                    }
                    ((AppDialog) this.dialog).dismiss();
                }
                break;
            case 2 : // folder name confirmation
                LocalExamActivity localExamActivity = (LocalExamActivity) this.owner;
                String newFolderName = ((ClearEditText) this.inputView).getText().toString();
                // Only empty text is rejected here; unlike the password branch, there is no length
                // limit.
                if (TextUtils.isEmpty(newFolderName)) {
                    Toast.makeText(localExamActivity, localExamActivity.getString(2131821234), Toast.LENGTH_SHORT).show();
                } else {
                    LocalExamViewModel viewModel =(LocalExamViewModel) localExamActivity.getViewModel();
                    // The view model does the rename; the dialog closes only after non-empty
                    // input.
                    viewModel.renameFolder(newFolderName);
                    ((AppDialog) this.dialog).dismiss();
                }
                break;
            default : // join dialog: the group's code, confirmed
                ShareExamFragment shareExamFragment = (ShareExamFragment) this.owner;
                String inputEmail = ((ClearEditText) this.inputView).getText().toString();
                // Only the empty string is rejected, and the toast uses the application context of
                // the fragment's activity.
                if (inputEmail.equals("")) {
                    Toast.makeText(shareExamFragment.getActivity().getApplicationContext(),
                            shareExamFragment.getString(2131821224), Toast.LENGTH_SHORT).show();
                } else {
                    ShareExamFragmentViewModel vm = (ShareExamFragmentViewModel) shareExamFragment.delegate.getViewModel();
                    // The flag is set before the group loads for joining, so repeated taps start
                    // only one task; the dialog still closes.
                    if (!vm.ready) {
                        vm.ready = true;
                        (new ActionTask(vm, 15, inputEmail)).execute(new Void[0]);
                    }
                    ((AppDialog) this.dialog).dismiss();
                }
                break;
        }
    }


}
