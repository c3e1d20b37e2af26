/*
 * Creates or updates a group in the background, then applies the outcome to the attached view on
 * the UI thread. doInBackground checks the group name length held in the shared
 * CreateGroupViewModel, calls the exam manager and records resultCode and errorMessage.
 * onPostExecute reads those two fields to stop the indicator and then does one of three things:
 * fills in the created-group screen, shows a confirmation dialog, or shows the error. The view
 * model's view may be null, so each view access is guarded. Each mode clears isCreating at the end
 * of onPostExecute, whatever the result.
 */
package app.task2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.task.AsyncTaskBase;
import app.util3.ViewUtilsBase;
import app.feedback.DialogActionListener;
import app.view.BaseView;
import app.view.CreateGroupView;
import com.google.android.material.datepicker.MiscHelpers;
import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.CreateGroupActivity;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.viewmodel.CreateGroupViewModel;
import text.StringUtil;

import java.util.Locale;

// Mode 0 creates a group; any other mode updates an existing one.
public final class CreateGroupTask extends AsyncTaskBase {
    public final CreateGroupViewModel viewModel;
    /**
     * Starts at -1, so a name rejected by the length check leaves a non-zero code. onPostExecute
     * then takes the error path and shows the length message.
     */
    public int resultCode = -1;
    /**
     * Stays empty unless the length check or a manager call fails. onPostExecute shows it whenever
     * resultCode is non-zero.
     */
    public String errorMessage = "";
    /**
     * Fixed at construction, and both doInBackground and onPostExecute switch on it, so one task
     * instance does only one kind of work.
     */
    public final int mode;

    @Override
    public final void doInBackground(Object[] params) {
        switch(mode) {
            case 0:
                CreateGroupViewModel viewModel = this.viewModel;
                // The context is set first because the failure branch formats its length message
                // from viewModel.context.
                viewModel.context = BaseApplication.sContext;
                int maxLength;
                // The name limit is 16 characters when ViewUtilsBase.isMtestmCn() or
                // ViewUtilsBase.isMtestmEeCn() is true, and 32 otherwise.
                if (!ViewUtilsBase.isMtestmCn() && !ViewUtilsBase.isMtestmEeCn()) {
                    maxLength = 32;
                } else {
                    maxLength = 16;
                }
                // The name must be non-empty and 2 to maxLength characters long, inclusive. For
                // example, with maxLength 16 a 17-character name goes to the else branch and
                // createMTGroup is never called.
                if ((!StringUtil.isEmpty(viewModel.groupName) && viewModel.groupName.length() >= 2) && viewModel.groupName.length() <= maxLength) {
                    MTOExamManager examManager = ViewUtilsBase.getExamManager();
                    MTOString groupId = new MTOString();
                    // groupStrings is replaced with a fresh holder before the call so that
                    // createMTGroup fills it. onPostExecute later reads its value for the title
                    // label.
                    viewModel.groupStrings = new MTOString();
                    // The displayed type text is turned into an index by the view model's
                    // getTypeIndex before it is passed to the manager.
                    int result = examManager.createMTGroup(viewModel.groupName, viewModel.groupDescription, viewModel.getTypeIndex(viewModel.groupTypeText), groupId, viewModel.groupStrings);
                    this.resultCode = result;
                    if (this.resultCode != 0) {
                        // The manager's error is read only on failure, so errorMessage stays empty
                        // on success.
                        this.errorMessage = examManager.getError().getLocalizedMessage();
                    }
                } else {
                    // The format string receives the minimum of 2 and the active maximum. For
                    // example, it gets 2 and 32 when neither ViewUtilsBase check is true.
                    String msg = String.format(Locale.US, viewModel.context.getString(R.string.groupNameLengthError), Integer.valueOf(2), Integer.valueOf(maxLength));
                    this.errorMessage = msg;
                }
                break;
            default:
                CreateGroupViewModel vm = this.viewModel;
                vm.context = BaseApplication.sContext;
                int maxLength2;
                // This uses the same 16-or-32 rule as creation, so both modes accept the same name
                // lengths.
                if (!ViewUtilsBase.isMtestmCn() && !ViewUtilsBase.isMtestmEeCn()) {
                    maxLength2 = 32;
                } else {
                    maxLength2 = 16;
                }
                if ((!StringUtil.isEmpty(vm.groupName) && vm.groupName.length() >= 2) && vm.groupName.length() <= maxLength2) {
                    MTOExamManager exam = ViewUtilsBase.getExamManager();
                    // An update passes groupTypeName first, then the same name, description and
                    // type index as creation. No out holders are filled here.
                    int result2 = exam.updateMTGroup(vm.groupTypeName, vm.groupName, vm.groupDescription, vm.getTypeIndex(vm.groupTypeText));
                    this.resultCode = result2;
                    if (this.resultCode != 0) {
                        this.errorMessage = exam.getError().getLocalizedMessage();
                    }
                } else {
                    String msg2 = String.format(Locale.US, vm.context.getString(R.string.groupNameLengthError), Integer.valueOf(2), Integer.valueOf(maxLength2));
                    this.errorMessage = msg2;
                }
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch(mode) {
            case 0:
                CreateGroupViewModel vm = this.viewModel;
                BaseView view = vm.view;
                // The indicator is stopped before the result is examined, so it ends on success
                // and on failure alike.
                if (view != null) {
                    ((CreateGroupView) view).stopIndicator();
                }

                if (this.resultCode == 0) {
                    if (vm.view != null) {
                        CreateGroupView var6 = (CreateGroupView) vm.view;
                        CreateGroupActivity activity = (CreateGroupActivity) var6;
                        // The title label is built from a string resource, ": ", and the value
                        // that createMTGroup put into groupStrings.
                        MiscHelpers.setJoinedText(activity.getString(2131820959), ": ", vm.groupStrings.value, activity.titleLabel);
                        activity.nameLabel.setText(((CreateGroupViewModel) activity.getViewModel()).groupName);
                        activity.joiningWayLabel.setText(((CreateGroupViewModel) activity.getViewModel()).groupTypeText);
                        TextView descriptionText = activity.descriptionLabel;
                        CreateGroupViewModel activityViewModel = (CreateGroupViewModel) activity.getViewModel();
                        // An empty description is shown as a string resource instead of blank
                        // text.
                        descriptionText.setText(activityViewModel.groupDescription.equals("") ? BaseApplication.sContext.getString(2131821472)
                                : activityViewModel.groupDescription);
                        // On success the group-type layout is hidden and the invite layout is
                        // shown, which switches the screen from entry to inviting.
                        activity.groupTypeLayout.setVisibility(View.GONE);
                        activity.inviteLayout.setVisibility(View.VISIBLE);
                    }

                    // notifyDataChanged runs on success even when no view is attached, so
                    // registered listeners still learn of the new group.
                    AppRegistry bus = AppRegistry.getInstance();
                    bus.notifyDataChanged();
                } else if (vm.view != null) {
                    CreateGroupView var7 = (CreateGroupView) vm.view;
                    var7.alertMessage(this.errorMessage);
                }

                // Cleared last, after both success and failure handling.
                vm.isCreating = false;
                break;
            default:
                CreateGroupViewModel createGroupViewModel = this.viewModel;
                BaseView viewVariant = createGroupViewModel.view;
                if (viewVariant != null) {
                    ((CreateGroupView) viewVariant).stopIndicator();
                }

                if (this.resultCode == 0) {
                    if (createGroupViewModel.view != null) {
                        // changed is set only while a view is attached, before the
                        // confirmation dialog appears.
                        createGroupViewModel.changed = true;
                        CreateGroupActivity activity = (CreateGroupActivity) (CreateGroupView) createGroupViewModel.view;
                        // The listener is built with code 13 and the activity. Its action when the
                        // confirmation dialog is dismissed is defined in DialogActionListener.
                        DialogActionListener listener = new DialogActionListener(13, activity);
                        activity.alertMessage(activity.getString(2131821820), listener);
                    }
                } else if (createGroupViewModel.view != null) {
                    CreateGroupView var20 = (CreateGroupView) createGroupViewModel.view;
                    var20.alertMessage(this.errorMessage);
                }

                // Cleared after both outcomes, as in the create mode.
                createGroupViewModel.isCreating = false;
        }
    }

    /**
     * The mode is stored as given. Only 0 selects creation, and every other value means update.
     */
    public CreateGroupTask(CreateGroupViewModel viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }
}
