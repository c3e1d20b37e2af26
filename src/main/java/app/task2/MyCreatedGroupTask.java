/*
 * Performs one of three actions on a group the user created, chosen by mode: 0 loads its details,
 * 1 dismisses it, and any other value exits it. onPreExecute starts the indicator for modes 1 and
 * 2. doInBackground calls the exam manager, and for a load it fills a GroupItem and several view
 * model fields. onPostExecute stops the indicator and alerts any error. On success it either fills
 * the activity's views or, for dismiss and exit, posts a groups-changed notice and finishes the
 * activity with RESULT_OK.
 */
package app.task2;

import android.app.Activity;
import android.view.View;

import app.task.AsyncTaskBase;
import app.data.property.GroupItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import app.util3.ViewUtilsBase;
import app.view.MyCreatedGroupView;

import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.activity.MyCreatedGroupActivity;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.viewmodel.MyCreatedGroupViewModel;

import java.util.Locale;

public final class MyCreatedGroupTask extends AsyncTaskBase{

    public final int mode;

    public MTOError error = null;

    public final MyCreatedGroupViewModel viewModel;

    public MyCreatedGroupTask(MyCreatedGroupViewModel viewModel, int mode) {
        super();

        this.mode = mode;
        this.viewModel = viewModel;
    }

    /**
     * Only modes 1 and 2 start the indicator; mode 0 and any other mode do nothing here, yet
     * onPostExecute stops the indicator in every mode.
     */
    @Override
    public void onPreExecute() {
        switch (mode){
            case 1:{//dismiss mtgroup
                if (this.viewModel.view != null) {
                    ((MyCreatedGroupView) this.viewModel.view).startIndicatorWithMessage();
                }
            }
            break;
            case 2:{// exit mtgroup
                if (this.viewModel.view != null) {
                    ((MyCreatedGroupView) this.viewModel.view).startIndicatorWithMessage();
                }
            }
            break;
        }
    }

    @Override
    public final void doInBackground(final Object[] params) {
        switch (mode){
            case 0:{// get mtgroup information
                MTOExamManager manager = ViewUtilsBase.getExamManager();
                // A null group means failure; the error is saved and no other field is filled.
                viewModel.group = manager.getCreatedMTGroup(viewModel.groupId);
                if (viewModel.group == null) {
                    error = manager.getError();
                } else {
                    // Alongside the GroupItem, view model fields take these values: groupName the
                    // id passed in, description the public id, groupCode the name, groupLogo the
                    // description, pageSize the joining way, start the member count and groupTitle
                    // the admin name.
                    viewModel.groupName = viewModel.groupId;
                    viewModel.adapter = new GroupItem();
                    viewModel.adapter.id = viewModel.group.Id();
                    viewModel.adapter.publicId = viewModel.group.publicId();
                    viewModel.description = viewModel.group.publicId();
                    viewModel.adapter.name = viewModel.group.name();
                    viewModel.groupCode = viewModel.group.name();
                    viewModel.adapter.description = viewModel.group.desc();
                    viewModel.groupLogo = viewModel.group.desc();
                    int joiningWay = viewModel.group.joiningWay();
                    // Maps joiningWay 0, 1 or 2 to its own string resource and any other value to
                    // an empty string; the raw number is also kept in pageSize.
                    viewModel.adapter.joiningWayText = joiningWay == 0 ? BaseApplication.sContext.getString(2131820844) : joiningWay == 1 ? BaseApplication.sContext.getString(2131821938) : joiningWay == 2 ? BaseApplication.sContext.getString(2131821457) : "";
                    viewModel.pageSize = viewModel.group.joiningWay();
                    viewModel.adapter.memberCount = viewModel.group.memberCount();
                    viewModel.start = viewModel.group.memberCount();
                    viewModel.adapter.homeworkCount = viewModel.group.homeworkCount();
                    viewModel.adapter.joinedMemberCount = viewModel.group.joinedMemberCount();
                    viewModel.adapter.unreadShareCount = viewModel.group.unreadShareCount();
                    viewModel.adapter.sharesCount = viewModel.group.sharesCount();
                    viewModel.adapter.noticesCount = viewModel.group.noticesCount();
                    viewModel.adapter.unreadNoticesCount = viewModel.group.unreadNoticesCount();
                    viewModel.adapter.orgId = viewModel.group.orgId();
                    viewModel.adapter.orgName = viewModel.group.orgName();
                    viewModel.adapter.orgLogoUrl = viewModel.group.orgLogoUrl();
                    viewModel.adapter.adminId = viewModel.group.adminId();
                    viewModel.adapter.adminName = viewModel.group.adminName();
                    viewModel.groupTitle = viewModel.group.adminName();
                    viewModel.adapter.admin = viewModel.group.isAdmin();
                }
            }
            break;
            case 1:{// dismiss mtgroup
                MTOExamManager manager = ViewUtilsBase.getExamManager();
                // Dismiss and exit both treat 0 as success and read the manager's error on any
                // other code.
                int result = manager.dismissMTGroup(viewModel.groupId);
                if (result != 0) {
                    error = manager.getError();
                }
            }
            break;
            default:{// exit mtgroup
                MTOExamManager manager = ViewUtilsBase.getExamManager();
                int result = manager.exitMTGroup(viewModel.groupId);
                if (result != 0) {
                    error = manager.getError();
                }
                break;
            }
        }
    }

    @Override
    public final void onPostExecute(final Object arg) {
        switch (mode){
            case 0:{//get mtgroup information
                if(viewModel.view != null) {
                    ((MyCreatedGroupView) viewModel.view).stopIndicator();
                }

                if (error != null) {
                    if (viewModel.view != null) {
                        ((MyCreatedGroupView) viewModel.view).alertMessage(error);
                    }
                } else {
                    if (viewModel.view != null) {
                        // The view is cast directly to the activity class, so this branch requires
                        // the attached view to be that activity.
                        MyCreatedGroupActivity activity = (MyCreatedGroupActivity)((MyCreatedGroupView) viewModel.view);

                        GroupItem item = viewModel.adapter;
                        activity.nameView.setVisibility(View.VISIBLE);
                        // Shows the public id after a resource label as "label: id"; Locale.US
                        // keeps the formatting independent of the device locale.
                        activity.nameView.setText(String.format(Locale.US, "%s: %s",activity.getString(2131820959),item.publicId));
                        activity.descriptionView.setText(item.name);
                        // An empty description falls back to a string resource; description must
                        // be non-null, because isEmpty is called on it directly.
                        activity.joinWayView.setText(item.description.isEmpty() ? activity.getString(2131821472) : item.description);
                        activity.titleView.setText(item.joiningWayText);
                        // The counts are numbers and are turned into text by concatenating them
                        // with an empty string.
                        activity.inviteView.setText("" + item.memberCount);
                        activity.editNameView.setText("" + item.joinedMemberCount);
                        activity.editDescriptionView.setText("" + item.homeworkCount);
                        activity.editInviteView.setText("" + item.sharesCount);
                        activity.shareView.setText(item.adminName);
                        activity.qrView.setText("" + item.noticesCount);
                        // if in instit group
                        if(item.orgId != null && item.orgId.length()>0 ) {
                            activity.avatarView.setVisibility(View.VISIBLE);
                            activity.hiddenTextView.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(item.orgLogoUrl, activity.avatarView);
                            activity.hiddenTextView.setText(item.orgName);
                        }
                        // Admins see editExtraView with editMemberView gone; other users see the
                        // reverse, and both visibilities are set on every load.
                        if(item.admin){
                            activity.editExtraView.setVisibility(View.VISIBLE);
                            activity.editMemberView.setVisibility(View.GONE);
                        }else {
                            activity.editExtraView.setVisibility(View.GONE);
                            activity.editMemberView.setVisibility(View.VISIBLE);
                        }
                        // The title comes from groupCode, which holds the group name.
                        activity.setTitle(viewModel.groupCode);
                    }
                }
                // loading is reset after success and error alike, in every mode.
                this.viewModel.loading = false;
            }
            break;
            case 1:{// dismiss mtgroup
                if(viewModel.view != null) {
                    ((MyCreatedGroupView) viewModel.view).stopIndicator();
                }

                if (error != null) {
                    if (viewModel.view != null) {
                        ((MyCreatedGroupView) viewModel.view).alertMessage(error);
                    }
                } else {
                    if (viewModel.view != null) {
                        MyCreatedGroupActivity activity = (MyCreatedGroupActivity)((MyCreatedGroupView) viewModel.view);
                        // RESULT_OK is set before finish; the groups-changed notice is posted only
                        // when a view is attached.
                        activity.setResult(Activity.RESULT_OK);
                        AppRegistry.getInstance().postGroupsChanged();
                        activity.finish();
                    }
                }
                this.viewModel.loading = false;
            }
            break;
            // Same flow as dismiss, applied after exitMTGroup.
            default:{// exit mtgroup
                if(viewModel.view != null) {
                    ((MyCreatedGroupView) viewModel.view).stopIndicator();
                }

                if (error != null) {
                    if (viewModel.view != null) {
                        ((MyCreatedGroupView) viewModel.view).alertMessage(error);
                    }
                } else {
                    if (viewModel.view != null) {
                        MyCreatedGroupActivity activity = (MyCreatedGroupActivity)((MyCreatedGroupView) viewModel.view);
                        activity.setResult(Activity.RESULT_OK);
                        AppRegistry.getInstance().postGroupsChanged();
                        activity.finish();
                    }
                }
                this.viewModel.loading = false;
            }
            break;
        }
    }

}
