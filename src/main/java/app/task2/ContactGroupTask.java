/*
 * Adds or deletes a contact group through the contact manager and then reports the outcome to the
 * groups screen. The mode given at construction picks the action in both phases: 0 deletes and any
 * other value adds. doInBackground records a failure in error. onPostExecute reads that field to
 * choose between an alert and a reload, and it clears the view model's loading flag.
 */
package app.task2;

import app.task.AsyncTaskBase;
import app.util3.ViewUtilsBase;
import app.view.MyGroupsView;

import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.viewmodel.MyGroupsViewModel;

public final class ContactGroupTask extends AsyncTaskBase{

    public final String groupId;
    public final int mode;

    /**
     * Stays null on success; only doInBackground sets it, when the manager reports a failure.
     */
    public MTOError error = null;

    public final MyGroupsViewModel viewModel;

    public ContactGroupTask(final MyGroupsViewModel viewModel, final String groupId, final int mode) {
        super();

        this.mode = mode;
        this.viewModel = viewModel;
        this.groupId = groupId;
    }

    @Override
    public final void doInBackground(final Object[] params) {
        switch (mode){
            case 0:{//delete contact group
                // Delete signals failure with a nonzero return, and the manager's error is read
                // right after that failing call.
                if (ViewUtilsBase.getContactManager().deleteContactGroup(groupId) != 0) {
                    error = ViewUtilsBase.getContactManager().getError();
                }
            }
            break;
            default:{// add contact group
                // Add signals failure with a null return, not a status code, so the check differs
                // from the delete branch.
                if (ViewUtilsBase.getContactManager().addContactGroup(groupId) == null) {
                    error = ViewUtilsBase.getContactManager().getError();
                }
            }
        }
    }

    @Override
    public final void onPostExecute(final Object arg) {
        switch (mode){
            case 0:{//delete contact group
                // The view may be detached, so every view call is guarded; loading is reset
                // whether or not a view is attached or the call failed.
                if(viewModel.view != null) {
                    ((MyGroupsView) viewModel.view).stopIndicator();
                }
                viewModel.loading = false;

                if (error != null) {
                    if (viewModel.view != null) {
                        ((MyGroupsView) viewModel.view).alertMessage(error);
                    }
                } else {
                    // On success the change notice is posted first, then the view model reloads
                    // its group list.
                    AppRegistry.getInstance().postContactGroupsChanged();
                    viewModel.loadGroups();
                }
            }
            break;
            // Handled like delete: stop the indicator, clear loading, then alert the error or post
            // the change and reload.
            default:{//add contact group
                if(viewModel.view != null) {
                    ((MyGroupsView) viewModel.view).stopIndicator();
                }
                viewModel.loading = false;

                if (error != null) {
                    if (viewModel.view != null) {
                        ((MyGroupsView) viewModel.view).alertMessage(error);
                    }
                } else {
                    AppRegistry.getInstance().postContactGroupsChanged();
                    viewModel.loadGroups();
                }
                break;
            }
        }
    }

}
