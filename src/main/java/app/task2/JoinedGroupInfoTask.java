/*
 * Loads the details of a joined group or leaves that group, depending on the mode given at
 * construction: 0 loads and any other value leaves. onPreExecute shows the progress indicator.
 * doInBackground calls the exam manager and copies the group's fields into the view model, or
 * records an error. onPostExecute hides the indicator and either alerts the error or updates the
 * screen. After a load it writes the copied values into the activity's views; after a leave it
 * finishes the activity with RESULT_OK.
 */
package app.task2;

import android.app.Activity;
import android.view.View;

import app.task.AsyncTaskBase;
import com.nostra13.universalimageloader.core.ImageLoader;
import app.util3.ViewUtilsBase;
import app.view.MyJoinedGroupInformationView;

import com.quasavo.mtestm.activity.MyJoinedGroupInformationActivity;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.viewmodel.MyJoinedGroupInformationViewModel;

public final class JoinedGroupInfoTask extends AsyncTaskBase{

    public final int mode;

    public MTOError error = null;

    public final MyJoinedGroupInformationViewModel viewModel;

    public JoinedGroupInfoTask(final MyJoinedGroupInformationViewModel viewModel, int mode) {
        super();

        this.mode = mode;
        this.viewModel = viewModel;
    }

    /**
     * Both modes start the indicator when a view is attached; only mode 0 also touches the exam
     * manager when ViewUtilsBase reports it is not initialized.
     */
    @Override
    public final void onPreExecute() {
        switch (mode){
            case 0:{//get group information
                if (this.viewModel.view != null) {
                    ((MyJoinedGroupInformationView) this.viewModel.view).startIndicatorWithMessage();
                }

                //check if has initialize
                if (!ViewUtilsBase.isInitialized()) {
                    // The returned manager is discarded; the call is kept only for what
                    // getExamManager does when invoked.
                    ViewUtilsBase.getExamManager();
                }
            }
            break;
            default:{//exit from group
                if (this.viewModel.view != null) {
                    ((MyJoinedGroupInformationView) this.viewModel.view).startIndicatorWithMessage();
                }
            }
            break;
        }
    }

    @Override
    public final void doInBackground(final Object[] params) {
        switch (mode){
            case 0:{// get mtgroup information
                final MTOExamManager manager = ViewUtilsBase.getExamManager();
                // A null group means the lookup failed; the manager's error is kept for
                // onPostExecute, and no other view model field is filled.
                viewModel.group = manager.getJoinedMTGroup(viewModel.groupId);
                if (viewModel.group == null) {
                    error = manager.getError();
                } else {
                    // Each group attribute is copied into the view model, so onPostExecute reads
                    // plain fields instead of calling the group again.
                    viewModel.ownerName = viewModel.group.creatorName();
                    viewModel.memberCount = viewModel.group.joinedMemberCount();
                    viewModel.noticesCount = viewModel.group.noticesCount();
                    viewModel.description = viewModel.group.desc();
                    viewModel.code = viewModel.group.publicId();
                    viewModel.memberAlias = viewModel.group.memberAlias();
                    viewModel.name = viewModel.group.name();
                    viewModel.orgId = viewModel.group.orgId();
                    viewModel.orgName = viewModel.group.orgName();
                    viewModel.logo = viewModel.group.orgLogoUrl();
                    viewModel.userId = viewModel.group.creatorId();
                }
            }
            break;
            default:{//exit from group
                final MTOExamManager manager = ViewUtilsBase.getExamManager();
                // Leaving reports success as 0; any other code is treated as failure.
                int result = manager.exitMTGroup(viewModel.groupId);
                if (result != 0) {
                    error = manager.getError();
                }
            }
            break;
        }
    }

    @Override
    public final void onPostExecute(final Object arg) {
        switch (mode){
            case 0:{//get group information
                if(viewModel.view != null) {
                    ((MyJoinedGroupInformationView) viewModel.view).stopIndicator();
                }

                if (error != null) {
                    if (viewModel.view != null) {
                        ((MyJoinedGroupInformationView) viewModel.view).alertMessage(error);
                    }
                } else {
                    if (viewModel.view != null) {
                        // The view is cast directly to the activity class, so this branch requires
                        // the attached view to be that activity.
                        MyJoinedGroupInformationActivity activity = (MyJoinedGroupInformationActivity)((MyJoinedGroupInformationView) viewModel.view);
                        activity.titleView.setText(((MyJoinedGroupInformationViewModel)activity.getViewModel()).name);
                        // memberCount and noticesCount are numbers and are turned into text by
                        // concatenating them with an empty string.
                        activity.ownerView.setText("" + ((MyJoinedGroupInformationViewModel)activity.getViewModel()).memberCount);
                        activity.descriptionView.setText(""+ ((MyJoinedGroupInformationViewModel)activity.getViewModel()).noticesCount);
                        activity.createTimeView.setText(((MyJoinedGroupInformationViewModel)activity.getViewModel()).memberAlias);
                        // An empty description is replaced by a string resource; description must
                        // be non-null here because isEmpty is called on it directly.
                        activity.statusView.setText(((MyJoinedGroupInformationViewModel)activity.getViewModel()).description.isEmpty() ? activity.getString(2131821472) : ((MyJoinedGroupInformationViewModel)activity.getViewModel()).description);
                        activity.memberCountView.setText(""+ ((MyJoinedGroupInformationViewModel)activity.getViewModel()).code);
                        activity.subtitleView.setText(((MyJoinedGroupInformationViewModel)activity.getViewModel()).ownerName);
                        // if in instit group
                        if(((MyJoinedGroupInformationViewModel)activity.getViewModel()).orgId != null && ((MyJoinedGroupInformationViewModel)activity.getViewModel()).orgId.length()>0 ) {
                            activity.avatarImage.setVisibility(View.VISIBLE);
                            activity.hiddenNoticeView.setVisibility(View.VISIBLE);
                            String url = ((MyJoinedGroupInformationViewModel)activity.getViewModel()).logo;
                            // The logo URL is loaded into avatarImage through the Universal Image
                            // Loader singleton.
                            ImageLoader.getInstance().displayImage(url, activity.avatarImage);
                            activity.hiddenNoticeView.setText(((MyJoinedGroupInformationViewModel)activity.getViewModel()).orgName);
                        }
                    }
                }
                // loaded is set to false after both success and error.
                viewModel.loaded = false;
            }
            break;
            default:{//exit from group
                if(viewModel.view != null) {
                    ((MyJoinedGroupInformationView) viewModel.view).stopIndicator();
                }

                if (error != null) {
                    if (viewModel.view != null) {
                        ((MyJoinedGroupInformationView) viewModel.view).alertMessage(error);
                    }
                } else {
                    if (viewModel.view != null) {
                        MyJoinedGroupInformationActivity activity = (MyJoinedGroupInformationActivity)((MyJoinedGroupInformationView) viewModel.view);
                        // RESULT_OK is set before finish, so the activity that started this screen
                        // receives it.
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }
                }
                this.viewModel.loaded = false;
            }
            break;
        }
    }

}
