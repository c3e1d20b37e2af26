/*
 * Drives a profile screen from a UserProfileViewModel keyed by contactId. When loading,
 * doInBackground copies the fetched MTOUser's fields into the view model, and onPostExecute pushes
 * them into the activity's widgets and picks the layout from canEdit. When adding, the contact is
 * fetched and added; success posts an app event and calls loadProfile. The view model is the state
 * shared by both methods and both modes: canEdit written by a load decides how a later add looks
 * the contact up, and loading is cleared once a result is handled.
 */
package app.task2;

import android.text.TextUtils;
import android.view.View;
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
    /**
     * Null means success. onPostExecute tests this field alone, since no result code is kept.
     */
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
        switch (this.mode) {
            case 0:
                // A null user counts as failure, and the exam manager's error is taken instead. No
                // view model field is changed then, so values from any earlier load remain.
                MTOUser userBasicInfo = ViewUtilsBase.getExamManager().getUserBasicInfo(this.viewModel.contactId);
                if (userBasicInfo != null) {
                    UserProfileViewModel userProfileViewModel = this.viewModel;
                    userProfileViewModel.title = userBasicInfo.displayedName();
                    userProfileViewModel.desc = userBasicInfo.desc();
                    // phone is filled from name(), and that is what onPostExecute puts into
                    // phoneText.
                    userProfileViewModel.phone = userBasicInfo.name();
                    // canEdit chooses the layout in onPostExecute. In the other mode, it also
                    // decides whether the contact is read with localGetContact or getContact.
                    userProfileViewModel.canEdit = userBasicInfo.isMyContact();
                    UserProfileViewModel userProfileViewModel2 = this.viewModel;
                    // newAlias and originalAlias start out equal. The same holds for
                    // dontSendShares/originalDontSendShares and hideHisShares/originalHideHisShares
                    // below; the switches on screen show the current copies, the save compares them.
                    userProfileViewModel2.newAlias = userProfileViewModel2.originalAlias = userBasicInfo.alias();
                    userProfileViewModel2 = this.viewModel;
                    userProfileViewModel2.isPaid = userBasicInfo.isPaid();
                    UserProfileViewModel userProfileViewModel3 = this.viewModel;
                    userProfileViewModel3.dontSendShares = userProfileViewModel3.originalDontSendShares = userBasicInfo.dontSendShares();
                    userProfileViewModel3 = this.viewModel;
                    userProfileViewModel3.hideHisShares = userProfileViewModel3.originalHideHisShares = userBasicInfo.hideHisShares();
                    userProfileViewModel = this.viewModel;
                    userProfileViewModel.avatarUrl = userBasicInfo.thumbnailUrl();
                    return;
                }
                this.error = ViewUtilsBase.getExamManager().getError();
                return;
            default:
                MTOUser mTOUser;
                // Relies on canEdit as set by a load. A user who is already a contact is read with
                // localGetContact; any other user is read with getContact.
                if (this.viewModel.canEdit) {
                    mTOUser = ViewUtilsBase.getContactManager().localGetContact(this.viewModel.contactId);
                } else {
                    mTOUser = ViewUtilsBase.getContactManager().getContact(this.viewModel.contactId);
                }
                // A null contact skips addContact and records the contact manager's error, so
                // onPostExecute takes the error path.
                if (mTOUser == null || ViewUtilsBase.getContactManager().addContact(mTOUser) != 0) {
                    // When addContact returns non-zero, the error also comes from the contact
                    // manager.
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
                if (userProfileViewModel.view != null) {
                    ((UserProfileView) userProfileViewModel.view).stopIndicator();
                }
                // The indicator was stopped before this test, so it ends on both paths.
                if (this.error != null) {
                    if (userProfileViewModel.view != null) {
                        ((UserProfileView) userProfileViewModel.view).alertMessage(this.error);
                    }
                } else if (userProfileViewModel.view != null) {
                    UserProfileActivity activity = (UserProfileActivity) userProfileViewModel.view;
                    // Contacts see the alias and share settings, and non-contacts see only the add
                    // button.
                    if (((UserProfileViewModel) activity.getViewModel()).canEdit) {
                        activity.saveButton.setVisibility(View.GONE);
                        activity.addressRow.setVisibility(View.VISIBLE);
                        activity.buttonContainer.setVisibility(View.VISIBLE);
                    } else {
                        activity.saveButton.setVisibility(View.VISIBLE);
                        activity.addressRow.setVisibility(View.GONE);
                        activity.buttonContainer.setVisibility(View.GONE);
                    }
                    // The avatar URL is handed to Universal Image Loader, with a
                    // CallbackDispatcher built from 0 and the activity as the loading listener.
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(((UserProfileViewModel) activity.getViewModel()).avatarUrl, activity.avatarImage, new CallbackDispatcher(0, activity));
                    activity.nameText.setText(((UserProfileViewModel) activity.getViewModel()).title);
                    activity.phoneText.setText(((UserProfileViewModel) activity.getViewModel()).phone);
                    TextView aliasTextView = activity.addressText;
                    UserProfileViewModel aliasViewModel = (UserProfileViewModel) activity.getViewModel();
                    // A null or empty alias shows the placeholder string resource instead. The
                    // description below follows the same rule, since TextUtils.isEmpty treats null
                    // and "" alike.
                    aliasTextView.setText(TextUtils.isEmpty(aliasViewModel.newAlias) ? BaseApplication.sContext.getString(2131821472) : aliasViewModel.newAlias);
                    UserProfileViewModel descViewModel = (UserProfileViewModel) activity.getViewModel();
                    activity.emailText.setText(TextUtils.isEmpty(descViewModel.desc) ? BaseApplication.sContext.getString(2131821472) : descViewModel.desc);
                    activity.notifyCheckBox.setChecked(((UserProfileViewModel) activity.getViewModel()).dontSendShares);
                    activity.marketingCheckBox.setChecked(((UserProfileViewModel) activity.getViewModel()).hideHisShares);
                    // The badge is hidden whenever isPaid is false, so a reload that clears isPaid
                    // also clears the badge.
                    if (((UserProfileViewModel) activity.getViewModel()).isPaid) {
                        activity.badgeImage.setVisibility(View.VISIBLE);
                    } else {
                        activity.badgeImage.setVisibility(View.GONE);
                    }
                    // Outside a group (empty groupId), the option row and its divider are hidden. Otherwise the
                    // switch gets both its checked and its enabled state.
                    if (TextUtils.isEmpty(((UserProfileViewModel) activity.getViewModel()).groupId)) {
                        activity.agreementCheckBox.setVisibility(View.GONE);
                        activity.secondDivider.setVisibility(View.GONE);
                    } else {
                        // isGroupAdmin and canEditIsAdmin are not set by this task; they keep
                        // whatever values the view model already held.
                        activity.agreementCheckBox.setChecked(((UserProfileViewModel) activity.getViewModel()).isGroupAdmin);
                        activity.agreementCheckBox.setVisibility(View.VISIBLE);
                        activity.secondDivider.setVisibility(View.VISIBLE);
                        activity.agreementCheckBox.setEnabled(((UserProfileViewModel) activity.getViewModel()).canEditIsAdmin);
                    }
                }
                // Cleared after the screen is filled, and also when an error was shown or no view
                // is attached.
                userProfileViewModel.loading = false;
                return;
            default:
                userProfileViewModel = this.viewModel;
                // The view is read once here, and that reference serves every later step of this
                // branch.
                BaseView baseView = userProfileViewModel.view;
                if (baseView != null) {
                    ((UserProfileView) baseView).stopIndicator();
                }
                // Unlike the load mode, this mode clears loading before the error test.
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
                        ((UserProfileViewModel) ((UserProfileActivity) baseView).getViewModel()).loadProfile();
                    }
                }
                return;
        }
    }
}
