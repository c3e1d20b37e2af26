package app.task2;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import app.task.AsyncTaskBase;
import app.view.BaseView;
import app.util3.ViewUtilsBase;
import app.view.UserProfileView;
import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.EventDispatchTask;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.activity.CallbackDispatcher;
import com.quasavo.mtestm.activity.UserProfileActivity;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOUser;
import com.quasavo.mtestm.viewmodel.UserProfileViewModel;

/**
 * Loads a user's profile in mode 0, or adds the user as a contact in any other mode. doInBackground fills the
 * view model or sets error, and onPostExecute then updates the screen from that state.
 */
public final class UserProfileTask extends AsyncTaskBase {
    public MTOError error = null;
    public final int mode;
    public final UserProfileViewModel viewModel;

    public UserProfileTask(UserProfileViewModel userProfileViewModel, int i) {
        super();
        this.mode = i;
        this.viewModel = userProfileViewModel;
    }

    @Override
    public final void doInBackground(Object[] params) {
        // In mode 0 the basic info is copied into the view model. A null result leaves the view
        // model untouched and records the exam manager's error instead.
        switch (this.mode) {
            case 0:
                Context context = BaseApplication.sContext;
                MTOUser userBasicInfo = ViewUtilsBase.getExamManager().getUserBasicInfo(this.viewModel.userId);
                if (userBasicInfo != null) {
                    UserProfileViewModel userProfileViewModel = this.viewModel;
                    userProfileViewModel.displayedName = userBasicInfo.displayedName();
                    userProfileViewModel.desc = userBasicInfo.desc();
                    // phone is filled from name(), not from a separate phone accessor.
                    userProfileViewModel.phone = userBasicInfo.name();
                    userProfileViewModel.isMyContact = userBasicInfo.isMyContact();
                    UserProfileViewModel userProfileViewModel2 = this.viewModel;
                    // alias and aliasText start out equal. The same holds for
                    // dontSendShares/dontSendSharesState and hideHisShares/hideHisSharesState
                    // below, and the switches on screen are set from the State copies.
                    userProfileViewModel2.alias = userProfileViewModel2.aliasText = userBasicInfo.alias();
                    userProfileViewModel2 = this.viewModel;
                    userProfileViewModel2.isPaid = userBasicInfo.isPaid();
                    UserProfileViewModel userProfileViewModel3 = this.viewModel;
                    userProfileViewModel3.dontSendSharesState = userProfileViewModel3.dontSendShares = userBasicInfo.dontSendShares();
                    userProfileViewModel3 = this.viewModel;
                    userProfileViewModel3.hideHisSharesState = userProfileViewModel3.hideHisShares = userBasicInfo.hideHisShares();
                    userProfileViewModel = this.viewModel;
                    userProfileViewModel.thumbnailUrl = userBasicInfo.thumbnailUrl();
                    return;
                }
                this.error = ViewUtilsBase.getExamManager().getError();
                return;
            default:
                MTOUser mTOUser;
                // A user already marked as a contact is read with localGetContact; otherwise the
                // contact comes from getContact. Either way the result is passed to addContact.
                if (this.viewModel.isMyContact) {
                    mTOUser = ViewUtilsBase.getContactManager().localGetContact(this.viewModel.userId);
                } else {
                    mTOUser = ViewUtilsBase.getContactManager().getContact(this.viewModel.userId);
                }
                // A null contact skips addContact and leaves error null, so onPostExecute takes the
                // success path.
                if (mTOUser != null && ViewUtilsBase.getContactManager().addContact(mTOUser) != 0) {
                    this.error = ViewUtilsBase.getContactManager().getError();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (this.mode) {
            case 0:
                UserProfileViewModel userProfileViewModel = this.viewModel;
                // The view may be gone by the time the result arrives, so every view access is
                // null-checked.
                if (userProfileViewModel.view != null) {
                    ((UserProfileView) userProfileViewModel.view).stopIndicator();
                }
                if (this.error != null) {
                    if (userProfileViewModel.view != null) {
                        ((UserProfileView) userProfileViewModel.view).alertMessage(this.error);
                    }
                } else if (userProfileViewModel.view != null) {
                    // The view must be a UserProfileActivity here; any other UserProfileView would
                    // fail this cast.
                    UserProfileActivity activity = (UserProfileActivity) userProfileViewModel.view;
                    // 8 is View.GONE and 0 is View.VISIBLE. Contacts see the alias and share
                    // settings, and non-contacts see only the add button.
                    if (((UserProfileViewModel) activity.getViewModel()).isMyContact) {
                        activity.addContactButton.setVisibility(8);
                        activity.aliasLayout.setVisibility(0);
                        activity.sharesLayout.setVisibility(0);
                    } else {
                        activity.addContactButton.setVisibility(0);
                        activity.aliasLayout.setVisibility(8);
                        activity.sharesLayout.setVisibility(8);
                    }
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(((UserProfileViewModel) activity.getViewModel()).thumbnailUrl, activity.thumbnailImageView, new CallbackDispatcher(0, activity));
                    activity.displayedNameTextView.setText(((UserProfileViewModel) activity.getViewModel()).displayedName);
                    activity.phoneTextView.setText(((UserProfileViewModel) activity.getViewModel()).phone);
                    TextView aliasTextView = activity.aliasTextView;
                    UserProfileViewModel aliasViewModel = (UserProfileViewModel) activity.getViewModel();
                    // An empty or null alias shows a placeholder string resource. desc below falls
                    // back to the same resource.
                    aliasTextView.setText(TextUtils.isEmpty(aliasViewModel.alias) ? BaseApplication.sContext.getString(2131821472) : aliasViewModel.alias);
                    TextView descTextView = activity.descTextView;
                    UserProfileViewModel descViewModel = (UserProfileViewModel) activity.getViewModel();
                    descTextView.setText(TextUtils.isEmpty(descViewModel.desc) ? BaseApplication.sContext.getString(2131821472) : descViewModel.desc);
                    activity.dontSendSharesSwitch.setChecked(((UserProfileViewModel) activity.getViewModel()).dontSendSharesState);
                    activity.hideHisSharesSwitch.setChecked(((UserProfileViewModel) activity.getViewModel()).hideHisSharesState);
                    if (((UserProfileViewModel) activity.getViewModel()).isPaid) {
                        activity.paidLabel.setVisibility(0);
                    } else {
                        activity.paidLabel.setVisibility(8);
                    }
                    // With no optionText, the option row and its divider are hidden. Otherwise the
                    // switch gets both its checked and its enabled state.
                    if (TextUtils.isEmpty(((UserProfileViewModel) activity.getViewModel()).optionText)) {
                        activity.optionLayout.setVisibility(8);
                        activity.optionDivider.setVisibility(8);
                    } else {
                        activity.optionSwitch.setChecked(((UserProfileViewModel) activity.getViewModel()).optionChecked);
                        activity.optionLayout.setVisibility(0);
                        activity.optionDivider.setVisibility(0);
                        activity.optionSwitch.setEnabled(((UserProfileViewModel) activity.getViewModel()).optionEnabled);
                    }
                }
                // loading is cleared on success and on error alike.
                userProfileViewModel.loading = false;
                return;
            default:
                userProfileViewModel = this.viewModel;
                BaseView baseView = userProfileViewModel.view;
                if (baseView != null) {
                    ((UserProfileView) baseView).stopIndicator();
                }
                // In this mode loading is cleared before any alert is shown.
                userProfileViewModel.loading = false;
                if (this.error != null) {
                    if (baseView != null) {
                        ((UserProfileView) baseView).alertMessage(this.error);
                    }
                } else {
                    // On success an event with code 18 is posted to the AppRegistry handler, and
                    // the profile is reloaded through the view model's refresh.
                    AppRegistry adEventBus = AppRegistry.getInstance();
                    AppRegistry.handler.post(new EventDispatchTask(adEventBus, 18, (byte) 0));
                    if (baseView != null) {
                        ((UserProfileViewModel) ((UserProfileActivity) baseView).getViewModel()).refresh();
                    }
                }
                return;
        }
    }
}
