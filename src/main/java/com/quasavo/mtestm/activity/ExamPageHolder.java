/*
 * Routes the callbacks of many screens through one small object: `kind` picks a branch and `owner`
 * is cast to the screen, or to a listener that holds the screen, that the branch expects. Most
 * handlers read or change fields on that screen's view model. They then start a background task,
 * open another activity or show a dialog. The list-reload paths share one pattern: choose a new
 * mode, reset paging by setting `start` to -1 and `noMoreData` to false, then start a load only if
 * `loading` is false. Each method assumes `owner` has the right type for its `kind`, and a
 * mismatch fails at the cast with a ClassCastException.
 */
package com.quasavo.mtestm.activity;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.LocalExamViewModel;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.actions.PopupMenuItemListener;
import dialog.AlertParams;
import dialog.AppDialog;
import callbacks.DateSelectListener;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import adapter.PayResultListener;
import callbacks.RewardAdCallback;
import com.quasavo.mtestmcn.MTestMApplication;
import com.quasavo.mtestm.activity.feedback.AddFeedbackSessionActivity;
import com.quasavo.mtestm.activity.alvanix.AlvaNixDetailActivity;
import com.quasavo.mtestm.activity.useric.UserICMainActivity;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.view.ClearEditText;
import com.quasavo.mtestm.viewmodel.DownloadedExamViewModel;
import com.quasavo.mtestm.viewmodel.FilterExamViewModel;
import com.quasavo.mtestm.viewmodel.GroupHomeworkMemberScoreModel;
import com.quasavo.mtestm.viewmodel.HWQuestionMemberScoreVM;
import com.quasavo.mtestm.viewmodel.LocalExamDetailViewModel;
import com.quasavo.mtestm.viewmodel.MyCreatedGroupViewModel;
import com.quasavo.mtestm.viewmodel.MyProfileViewModel;
import com.quasavo.mtestm.viewmodel.PayVIPUserViewModel;
import com.quasavo.mtestm.viewmodel.PublishHomeworkViewModel;
import com.quasavo.mtestm.viewmodel.PublishedExamViewModel;
import com.quasavo.mtestm.viewmodel.ServerExamDetailViewModel;
import com.quasavo.mtestm.viewmodel.UserNoticesViewModel;
import app.dialog.wrapper.DialogBuilderHolder;
import app.dialog.AlertDialogWindow;
import guide.GuideDismissListener;
import answersheet.ChoiceDialogListener;
import answersheet.DismissClickListener;
import answersheet.BackgroundTask2;
import app.feedback.ActionClickListener;
import app.feedback.DialogActionListener;
import app.media.ShowHideListener;
import app.data.property.CompanyInfo;
import app.view.BaseView;
import action.ActionHandler;
import app.exam.ui.PopupMenuClickListener;
import profile.ProfileLoadListener;
import com.quasavo.mtestm.view.SideBar;
import app.task2.DownloadedExamTask;
import app.task2.LocalExamDetailTask;
import app.task2.PublishedExamLoadTask;
import app.task2.ServerExamDetailActionTask;
import app.task2.ServerExamDetailTask;
import app.dispatch.LayoutUtil;
import app.util3.ViewUtilsBase;
import app.view.GroupHomeworkMemberScoreView;
import app.view.HWQuestionMemberScoreView;
import app.view.LocalExamDetailView;
import app.view.MyProfileView;
import app.view.ServerExamDetailView;
import views.UserNoticesView;

import java.io.File;
import java.util.Date;

/**
 * Implements many listener interfaces so one holder type can be passed wherever any of them is
 * needed. Only the methods that match the owner a given instance was built with can run without a
 * cast failure. Several methods, such as onHide, onShow, onRefresh and onPayResult, ignore `kind`
 * and depend only on the owner's type.
 */
public final class ExamPageHolder implements SwipeRefreshLayout.OnRefreshListener, SideBar.OnTouchingLetterChangedListener, GuideDismissListener, RewardAdCallback, ShowHideListener, PayResultListener, ActionHandler, DateSelectListener, ProfileLoadListener, ImageLoadingListener, BooleanCallback, MTOErrorCallback {
    /**
     * Branch selector read by the switch statements. For example, onOptionSelected with kind 4
     * treats `owner` as an OptionClickListener that wraps a DownloadedExamActivity, while kind 24
     * treats `owner` as the ServerExamDetailActivity itself.
     */
    public final int kind;
    /**
     * Either the screen itself or a listener object that holds the screen. Each method casts it
     * differently, so the same instance is only valid for the callbacks that match this shape.
     */
    public final Object owner;
    /**
     * Stores both values as given, without checks; a wrong pairing shows up only when a callback
     * runs and casts `owner`.
     */
    public ExamPageHolder(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Checks the text typed into the dialog's custom view against the stored test-protection
     * password. Kind 25 turns protection off when they match. Any other kind turns it on, reaching
     * the settings screen through a DialogClickListener's `target`. On a mismatch, both paths show
     * the same toast and leave the preference and the UI as they were.
     */
    public void onPasswordConfirmed(AlertDialogWindow dialog) {
        switch ( this.kind ) {
            case 25: {
                final EditText passwordEdit = dialog.builder.customView.findViewById(2131297379);
                final String passwordText = passwordEdit.getText().toString();
                final SettingsCheckChangeListener testProtectedChangeListener = (SettingsCheckChangeListener) this.owner;
                final String password = MTOPrefs.getTestProtectedPassword();
                // compareTo returning 0 means the two strings are exactly equal, case included, so
                // " 1234" does not match "1234". The stored password has to be non-null here,
                // because String.compareTo throws on a null argument.
                if ( passwordText.compareTo(password) == 0 ) {
                    // The preference is written first, then the checkbox and the settings row are
                    // updated so the screen matches the saved value; GONE also takes the row out
                    // of the layout.
                    MTOPrefs.setTestProtected(false);
                    testProtectedChangeListener.activity.testProtectedCheckBox.setChecked(false);
                    testProtectedChangeListener.activity.testProtectedRow.setVisibility(android.view.View.GONE);
                } else {
                    testProtectedChangeListener.activity.toastMessage(testProtectedChangeListener.activity.getString(2131821974));
                }
                break;
            }
            // Reached for every kind other than 25, so `owner` must be a DialogClickListener whose
            // `target` is the settings check-change listener.
            default: {
                final EditText passwordEdit = dialog.builder.customView.findViewById(2131297379);
                final String passwordText = passwordEdit.getText().toString();
                final DialogClickListener dialogClickListener = (DialogClickListener) this.owner;
                final String password = MTOPrefs.getTestProtectedPassword();
                final SettingsCheckChangeListener testProtectedChangeListener = (SettingsCheckChangeListener) dialogClickListener.target;
                // Same exact-match rule as the other branch, but here a match enables protection
                // and shows the row.
                if ( passwordText.compareTo(password) == 0 ) {
                    MTOPrefs.setTestProtected(true);
                    testProtectedChangeListener.activity.testProtectedCheckBox.setChecked(true);
                    testProtectedChangeListener.activity.testProtectedRow.setVisibility(android.view.View.VISIBLE);
                } else {
                    testProtectedChangeListener.activity.toastMessage(testProtectedChangeListener.activity.getString(2131821974));
                }
                break;
            }
        }
    }


    /**
     * Kind 5 belongs to the downloaded-exams screen and every other kind to the published-exams
     * screen. In both, the guide popup is dismissed through the activity's `adapter`, and the
     * "guide shown" preference is set only when `isOK` is true. A dismissal with `isOK` false
     * therefore leaves the preference unchanged.
     */
    @Override
    public void onGuideDismissed(boolean isOK) {
        switch ( kind ) {
            case 5: {
                final DownloadedExamActivity activity = (DownloadedExamActivity)this.owner;
                activity.adapter.dismiss();
                if (isOK == true) {
                    MTOPrefs.setIsDownloadedExamGuideShowed(true);
                }
                // Drops the activity's reference to the popup after dismissing it, so the field is
                // null again.
                activity.popup = null;
                break;
            }
            default: {
                final PublishedExamActivity activity = (PublishedExamActivity)this.owner;
                activity.adapter.dismiss();
                if (isOK == true) {
                    MTOPrefs.setIsPublishedExamGuideShowed(true);
                }
                // Same as the downloaded-exams branch, but this screen keeps its popup in
                // `tipPopup`.
                activity.tipPopup = null;
                break;
            }
        }
    }

    /**
     * Saves the current time as epoch milliseconds, the value of new Date().getTime(), for example
     * 1700000000000, as the last reward-ad time.
     */
    @Override
    public void recordRewardAdTime() {
        final Date d = new Date();
        MTOPrefs.setLastRewardAdTime(d.getTime());
    }

    /**
     * Hides the close button together with the video's other controls; GONE also removes it from
     * layout.
     */
    @Override
    public void onHide() {
        final FullScreenVideoViewActivity activity = (FullScreenVideoViewActivity)this.owner;
        activity.closeButton.setVisibility(android.view.View.GONE);
    }

    /**
     * The counterpart of onHide; it shows the close button again when the controls appear.
     */
    @Override
    public void onShow() {
        final FullScreenVideoViewActivity activity = (FullScreenVideoViewActivity)this.owner;
        activity.closeButton.setVisibility(android.view.View.VISIBLE);
    }

    /**
     * `owner` here is a ChooseQuestionDialogListener, and the alert is shown on the activity it
     * holds, using a fixed string resource.
     */
    @Override
    public void onRewardAdFailed() {
        ChooseQuestionActivity activity = ((ChooseQuestionDialogListener)this.owner).activity;
        String message = activity.getString(2131821154);
        activity.alertMessage(message);
    }

    /**
     * Scrolls the matching list to the first entry of the touched letter's section. Only the first
     * character of `keyword` is used, so "B" and "Bx" act the same, and an empty string would
     * throw StringIndexOutOfBoundsException at charAt(0). Kinds 0, 1 and 9 select three screens,
     * and every other kind is treated as the contacts screen.
     */
    @Override
    public void onTouchingLetterChanged(String keyword) {
        switch ( this.kind ) {
            case 0: {
                final AddGroupMembersActivity activity = (AddGroupMembersActivity)this.owner;
                final char key = keyword.charAt(0);
                // getPositionForSection returns -1 when no entry starts with that letter. The
                // check below then leaves the list where it is. For example, touching "Q" with no
                // Q names does not scroll.
                final int pos = activity.memberAdapter.getPositionForSection(key);
                if ( pos != -1 ) activity.memberList.setSelection(pos);
                break;
            }
            case 1: {
                final ChooseContactsActivity activity = (ChooseContactsActivity)this.owner;
                final char key = keyword.charAt(0);
                final int pos = activity.contactAdapter.getPositionForSection(key);
                if ( pos != -1 ) activity.contactList.setSelection(pos);
                break;
            }
            case 9: {
                final GroupMembersActivity activity = (GroupMembersActivity)this.owner;
                final char key = keyword.charAt(0);
                final int pos = activity.memberAdapter.getPositionForSection(key);
                if ( pos != -1 ) activity.listView.setSelection(pos);
                break;
            }
            default: {
                final MyContactsActivity activity = (MyContactsActivity)this.owner;
                final char key = keyword.charAt(0);
                final int pos = activity.contactsAdapter.getPositionForSection(key);
                if ( pos != -1 ) activity.contactsList.setSelection(pos);
                break;
            }
        }
    }

    /**
     * Kind 20 sets the homework start date and clears `startNow`, so a chosen date replaces
     * starting immediately. Every other kind sets only the end date and leaves `startNow` as it
     * is. After the assignment, each label is reformatted from the view model's stored value.
     */
    public void onDateSelected(Date date) {
        switch ( this.kind ) {
            case 20: {
                final PublishHomeworkClickListener listener = (PublishHomeworkClickListener)this.owner;
                final PublishHomeworkViewModel viewModel = listener.activity.getViewModel();
                viewModel.startDate = date;
                viewModel.startNow = false;
                // The start date is shown in `titleView`, while the end date in the other branch
                // goes to `submitLabelView`.
                listener.activity.titleView.setText(com.bumptech.glide.DateTimeLabels.formatDateTime(listener.activity.<PublishHomeworkViewModel>getViewModel().startDate));
                break;
            }
            default: {
                final PublishHomeworkClickListener listener = (PublishHomeworkClickListener)this.owner;
                final PublishHomeworkViewModel viewModel = listener.activity.getViewModel();
                viewModel.endDate = date;
                listener.activity.submitLabelView.setText(com.bumptech.glide.DateTimeLabels.formatDateTime(listener.activity.<PublishHomeworkViewModel>getViewModel().endDate));
                break;
            }
        }
    }

    /**
     * `owner` is an OptionClickListener for the profile screen, and `profile` must be a
     * CompanyInfo. The method builds an AvatarLoadCallback from this holder and that info, then
     * runs BackgroundTask2 with code 12. The indicator is started only if a view is still
     * attached, because the view model's `view` can be null.
     */
    @Override
    public void onProfileLoaded(Object profile) {
        OptionClickListener listener = (OptionClickListener)this.owner;
        CompanyInfo companyInfo = (CompanyInfo)profile;
        MyProfileViewModel viewModel = ((MyProfileActivity)listener.owner).getViewModel();
        AvatarLoadCallback loadCallback = new AvatarLoadCallback(this, companyInfo);
        BaseView view = viewModel.view;
        if (view != null) {
            ((MyProfileView) view).startIndicatorWithMessage();
        }
        new BackgroundTask2(viewModel, 12, loadCallback).start(new Void[0]);
    }

    /**
     * Empty, so a dismiss notification has no effect here.
     */
    public void onDismiss() {

    }

    /**
     * Empty, so an idle notification has no effect here.
     */
    public void onIdle() {

    }

    /**
     * Handles a chosen menu option. `kind` picks the screen, and `index` is either a fixed
     * position (0 to 3) or is compared with index fields stored on the activity. An index that
     * matches no branch is ignored. Java matches `case 10` by value even though it is written
     * after `default`, so kind 10 still reaches its own branch.
     */
    @Override
    public void onOptionSelected(int index) {
        switch (this.kind) {
            // Downloaded exams: indexes 0 to 3 become `pageSize` 0 to 3, and any other index does
            // nothing. Choosing the current value does nothing either. For example, with pageSize
            // 2, tapping index 0 sets pageSize 0, resets paging and starts DownloadedExamTask with
            // code 0.
            case 4: {
                final OptionClickListener clickListener = (OptionClickListener)this.owner;
                if ( index == 0 ) {
                    DownloadedExamActivity activity = (DownloadedExamActivity)clickListener.owner;
                    DownloadedExamViewModel viewModel = activity.getViewModel();
                    // Prevents reloading when the user picks the mode that is already active.
                    if ( viewModel.pageSize != 0 ) {
                        viewModel.pageSize = 0;
                        // start -1 and noMoreData false reset paging, so the task loads from
                        // the first page again.
                        viewModel.start = -1;
                        viewModel.noMoreData = false;
                        // If a load is already running, the new mode and reset paging are still
                        // stored, but no second task is started here.
                        if ( !viewModel.loading ) {
                            // `loading` is set before the task starts, so a quick second selection
                            // sees it and does not start another task.
                            viewModel.loading = true;
                            new DownloadedExamTask(viewModel, 0).start(new Void[0]);
                        }
                    }
                } else if (index == 1) {
                    DownloadedExamActivity activity = (DownloadedExamActivity)clickListener.owner;
                    DownloadedExamViewModel viewModel = activity.getViewModel();
                    if ( viewModel.pageSize != 1 ) {
                        viewModel.pageSize = 1;
                        viewModel.start = -1;
                        viewModel.noMoreData = false;
                        if ( !viewModel.loading ) {
                            viewModel.loading = true;
                            new DownloadedExamTask(viewModel, 0).start(new Void[0]);
                        }
                    }
                } else if (index == 2) {
                    DownloadedExamActivity activity = (DownloadedExamActivity)clickListener.owner;
                    DownloadedExamViewModel viewModel = activity.getViewModel();
                    if ( viewModel.pageSize != 2 ) {
                        viewModel.pageSize = 2;
                        viewModel.start = -1;
                        viewModel.noMoreData = false;
                        if ( !viewModel.loading ) {
                            viewModel.loading = true;
                            new DownloadedExamTask(viewModel, 0).start(new Void[0]);
                        }
                    }
                } else if (index == 3) {
                    DownloadedExamActivity activity = (DownloadedExamActivity)clickListener.owner;
                    DownloadedExamViewModel viewModel = activity.getViewModel();
                    if ( viewModel.pageSize != 3 ) {
                        viewModel.pageSize = 3;
                        viewModel.start = -1;
                        viewModel.noMoreData = false;
                        if ( !viewModel.loading ) {
                            viewModel.loading = true;
                            new DownloadedExamTask(viewModel, 0).start(new Void[0]);
                        }
                    }
                }
                break;
            }
            // Server exam detail: `owner` is the activity itself, and `index` is compared with its
            // stored item positions, so the menu order can vary without changing this code. The
            // report item works without login. Every other item first requires a valid account,
            // and without one the login screen opens instead.
            case 24: {
                final ServerExamDetailActivity activity = (ServerExamDetailActivity)this.owner;
                if ( index == activity.reportIndex ) {
                    // Builds the report intent: a flag to show the user's earlier feedback, type
                    // 100, a fixed subject string, and a body built from the exam's id, title and
                    // version.
                    final Intent intent = new Intent();
                    intent.setClass(activity, AddFeedbackSessionActivity.class);
                    intent.putExtra("ARG_SHOW_MY_FEEDBACKS", true);
                    intent.putExtra("ARG_FEEDBACK_TYPE", 100);
                    intent.putExtra("ARG_FEEDBACK_SUBJECT", "\u6295\u8bc9\u8bd5\u5377");
                    final MTOExam exam = activity.<ServerExamDetailViewModel>getViewModel().exam;
                    // With no exam loaded yet, the intent is built but never started, so tapping
                    // report does nothing.
                    if (exam != null) {
                        String examId = exam.Id();
                        String examName = exam.title();
                        String version = exam.version();
                        intent.putExtra("ARG_FEEDBACK_BODY", LayoutUtil.join("\u8bd5\u5377Id: ", examId, "\n\u8bd5\u5377\u540d\u79f0: ", examName, "\n\u7248\u672c: ").append(version).append("\n\u6295\u8bc9\u7406\u7531:").toString());
                        activity.startActivity(intent);
                    }
                } else if (!ViewUtilsBase.getAccount().isValid()) {
                    final Intent intent_1 = new Intent();
                    intent_1.setClass(activity, LoginActivity.class);
                    activity.startActivity(intent_1);
                } else {
                    // Share: the dialog layout depends on the payment channels. With neither
                    // channel available, a three-icon layout is wired to click codes 4, 6 and 7.
                    // Otherwise a four-icon layout is wired to codes 8 to 11.
                    if (index == activity.shareIndex) {
                        if (!ViewUtilsBase.hasPaymentChannel() && !ViewUtilsBase.hasAltPaymentChannel()) {
                            final android.view.LayoutInflater inflater_1 = activity.getLayoutInflater();
                            final View view = inflater_1.inflate(2131493388, (ViewGroup) activity.findViewById(2131296595));
                            final ImageView imageView = view.findViewById(2131296817);
                            final ImageView imageView_1 = view.findViewById(2131296815);
                            final ImageView imageView_2 = view.findViewById(2131296814);
                            final TextView textView_1 = view.findViewById(2131297722);
                            textView_1.setText(ViewUtilsBase.feeText());
                            final TextView textView_2 = view.findViewById(2131297647);
                            final TextView textView_3 = view.findViewById(2131297644);
                            // The dialog is themed through the attribute-resolved alert style,
                            // centered, and given a fixed window animation before its icons get
                            // listeners.
                            final DialogBuilderHolder dialogBuilder_1 = new DialogBuilderHolder(new ContextThemeWrapper(activity, activity.getAttrResourceId(R.attr.defalertdialog)));
                            final AppDialog dialog_1 = dialogBuilder_1.createDialog();
                            final Window window_1 = dialog_1.getWindow();
                            window_1.setGravity(Gravity.CENTER);
                            window_1.setWindowAnimations(2131886906);
                            imageView.setOnClickListener(new ServerExamDetailClickListener(activity, 4));
                            imageView_1.setOnClickListener(new ServerExamDetailClickListener(activity, 6));
                            imageView_2.setOnClickListener(new ServerExamDetailClickListener(activity, 7));
                            // The inflated view becomes the dialog's content only after all its
                            // click listeners are set, and only then is the dialog shown.
                            dialog_1.setCustomView(view);
                            dialog_1.show();
                        } else {
                            // Layout used when at least one payment channel exists; it has one
                            // more icon and different text views from the layout above.
                            final android.view.LayoutInflater inflater = activity.getLayoutInflater();
                            final View view = inflater.inflate(2131493387, (ViewGroup) activity.findViewById(2131296595));
                            final ImageView imageView = view.findViewById(2131296817);
                            final ImageView imageView_1 = view.findViewById(2131296820);
                            final ImageView imageView_2 = view.findViewById(2131296818);
                            final ImageView imageView_3 = view.findViewById(2131296816);
                            final TextView textView_1 = view.findViewById(2131297722);
                            textView_1.setText(ViewUtilsBase.feeText());
                            final TextView textView_2 = view.findViewById(2131297654);
                            final TextView textView_3 = view.findViewById(2131297649);
                            final TextView textView_4 = view.findViewById(2131297648);
                            final DialogBuilderHolder dialogBuilder = new DialogBuilderHolder(new ContextThemeWrapper(activity, activity.getAttrResourceId(R.attr.defalertdialog)));
                            final AppDialog dialog = dialogBuilder.createDialog();
                            final Window window = dialog.getWindow();
                            window.setGravity(Gravity.CENTER);
                            window.setWindowAnimations(2131886906);
                            imageView.setOnClickListener(new ServerExamDetailClickListener(activity, 8));
                            imageView_1.setOnClickListener(new ServerExamDetailClickListener(activity, 9));
                            imageView_2.setOnClickListener(new ServerExamDetailClickListener(activity, 10));
                            imageView_3.setOnClickListener(new ServerExamDetailClickListener(activity, 11));
                            dialog.setCustomView(view);
                            dialog.show();
                        }
                    } else if (index == activity.removeIndex) {
                        final ServerExamDetailViewModel viewModel = activity.getViewModel();
                        final BaseView view = viewModel.view;
                        if (view != null) {
                            final String progressText = MTestMApplication.sContext.getString(2131821600);
                            ((ServerExamDetailView) view).startIndicatorWithMessage(progressText);
                        }
                        new ServerExamDetailActionTask(viewModel, 0).start(new Void[0]);
                    } else if (index == activity.favoriteIndex) {
                        final ServerExamDetailViewModel viewModel_1 = activity.getViewModel();
                        final BaseView view_1 = viewModel_1.view;
                        if (view_1 != null) {
                            final String progressText_1 = MTestMApplication.sContext.getString(2131821600);
                            ((ServerExamDetailView) view_1).startIndicatorWithMessage(progressText_1);
                        }
                        new ServerExamDetailActionTask(viewModel_1, 0).start(new Void[0]);
                    } else if (index == activity.exportItem) {
                        final ServerExamDetailViewModel viewModel = activity.getViewModel();
                        if ( viewModel.isBusy == false ) {
                            final BaseView view = viewModel.view;
                            if (view != null) {
                                ((ServerExamDetailView) view).keepScreenOn(true);
                            }
                            // The flag is set before the task starts, so it already blocks repeats
                            // while the task runs.
                            viewModel.isBusy = true;
                            final BaseView progressView = viewModel.view;
                            if (progressView != null) {
                                final String progressText = MTestMApplication.sContext.getString(2131820879);
                                ((ServerExamDetailView) progressView).startProgressWithMessage(progressText);
                            }
                            // Clears `pendingQuery` to an empty string and resets `initialized`,
                            // then starts ServerExamDetailTask with code 1.
                            viewModel.pendingQuery = "";
                            viewModel.initialized = false;
                            final ServerExamDetailTask serverExamDetailTask = new ServerExamDetailTask(viewModel, 1);
                            serverExamDetailTask.start(new Void[0]);
                        }
                    } else if (index == activity.pdfItem) {
                        final Intent intent_2 = new Intent();
                        intent_2.setClass(activity, BulidPDFActivity.class);
                        final ServerExamDetailViewModel viewModel_2 = activity.getViewModel();
                        intent_2.putExtra("ARG_EXAM_ID", viewModel_2.serverExam.id);
                        activity.startActivity(intent_2);
                    }
                }
                break;
            }
            // Group homework scores: only index 0 acts. `markEnabled` works as a one-shot guard,
            // so once it is set, later taps do nothing. Otherwise it starts BackgroundTask2 with
            // code 4.
            case 8: {
                if ( index == 0 ) {
                    final GroupHomeworkMemberScoreActivity activity = (GroupHomeworkMemberScoreActivity)((OptionClickListener)this.owner).owner;
                    final GroupHomeworkMemberScoreModel viewModel = activity.getViewModel();
                    if ( viewModel.markEnabled == false ) {
                        // The guard is set before the task starts, so a repeat tap is ignored even
                        // while the task is still running.
                        viewModel.markEnabled = true;
                        final BaseView view = viewModel.view;
                        if (view != null) {
                            ((GroupHomeworkMemberScoreView) view).startIndicatorWithMessage();
                        }
                        new BackgroundTask2( viewModel, 4 ).start( new Void[0] );
                    }
                }
                break;
            }
            // Member exam answers: index 0 shows a three-string confirmation alert, and its action
            // is handled by a DialogActionListener with code 24 that holds this holder.
            case 14: {
                if ( index == 0 ) {
                    final MemberExamAnswerActivity activity = (MemberExamAnswerActivity)((OptionClickListener)this.owner).owner;
                    String src_1 = activity.getString(2131821277);
                    String src_2 = activity.getString(2131821978);
                    String src_3 = activity.getString(2131821450);
                    activity.alertMessage(src_1, src_2, src_3, new DialogActionListener( 24, this ));
                }
                break;
            }
            // Homework detail: index 0 asks for confirmation, and the answer goes to
            // HomeworkDetailDialogListener with code 0.
            case 11: {
                if ( index == 0 ) {
                    final HomeworkDetailActivity activity = (HomeworkDetailActivity)((OptionClickListener)this.owner).owner;
                    String src_1 = activity.getString(2131821252);
                    String src_2 = activity.getString(2131821978);
                    String src_3 = activity.getString(2131821450);
                    activity.alertMessage(src_1, src_2, src_3, new HomeworkDetailDialogListener(activity, 0));
                }
                break;
            }
            // Published exams: the first matching activity field wins, because the checks are an
            // else-if chain. The field named scrollOffset opens the trash screen. The next four
            // fields set `pageCount` to 0 to 3, using the same paging reset and `loading` guard as
            // the downloaded-exams branch.
            case 22: {
                final OptionClickListener clickListenerPublished = (OptionClickListener)this.owner;
                final PublishedExamActivity activity = (PublishedExamActivity) clickListenerPublished.owner;
                if ( index == activity.scrollOffset ) {
                    final Intent intent = new Intent();
                    intent.setClass(((PublishedExamActivity) clickListenerPublished.owner), TrashExamActivity.class);
                    ((PublishedExamActivity)clickListenerPublished.owner).startActivity(intent);
                } else if ( index == activity.lastLoadedIndex ) {
                    final PublishedExamViewModel viewModel = activity.getViewModel();
                    if ( viewModel.pageCount != 0 ) {
                        viewModel.pageCount = 0;
                        viewModel.start = -1;
                        viewModel.noMoreData = false;
                        if ( !viewModel.loading ) {
                            viewModel.loading = true;
                            new PublishedExamLoadTask(viewModel, 0).start(new Void[0]);
                        }
                    }
                } else if ( index == activity.firstVisibleItem ) {
                    final PublishedExamViewModel viewModel = activity.getViewModel();
                    if ( viewModel.pageCount != 1 ) {
                        viewModel.pageCount = 1;
                        viewModel.start = -1;
                        viewModel.noMoreData = false;
                        if ( !viewModel.loading ) {
                            viewModel.loading = true;
                            new PublishedExamLoadTask(viewModel, 0).start(new Void[0]);
                        }
                    }
                } else if ( index == activity.visibleItemCount ) {
                    final PublishedExamViewModel viewModel = activity.getViewModel();
                    if ( viewModel.pageCount != 2 ) {
                        viewModel.pageCount = 2;
                        viewModel.start = -1;
                        viewModel.noMoreData = false;
                        if ( !viewModel.loading ) {
                            viewModel.loading = true;
                            new PublishedExamLoadTask(viewModel, 0).start(new Void[0]);
                        }
                    }
                } else if ( index == activity.totalItemCount ) {
                    final PublishedExamViewModel viewModel = activity.getViewModel();
                    if ( viewModel.pageCount != 3 ) {
                        viewModel.pageCount = 3;
                        viewModel.start = -1;
                        viewModel.noMoreData = false;
                        if ( !viewModel.loading ) {
                            viewModel.loading = true;
                            new PublishedExamLoadTask(viewModel, 0).start(new Void[0]);
                        }
                    }
                }
                break;
            }
            // Created homework report: index 0 asks for confirmation, handled by
            // HWReportDialogClickListener with code 1.
            case 3: {
                final OptionClickListener clickListener = (OptionClickListener)this.owner;
                if ( index == 0 ) {
                    final CreatedHWReportActivity activity = (CreatedHWReportActivity)clickListener.owner;
                    String src_1 = activity.getString(2131821252);
                    String src_2 = activity.getString(2131821978);
                    String src_3 = activity.getString(2131821450);
                    activity.alertMessage(src_1, src_2, src_3, new HWReportDialogClickListener(activity, 1));
                }
                break;
            }
            // Local exam detail: `owner` is a PopupMenuClickListener whose `host` is the activity.
            // `index` is matched against the activity's pending* fields in order.
            case 13: {
                final PopupMenuClickListener menuController = (PopupMenuClickListener)this.owner;
                final LocalExamDetailActivity activity = (LocalExamDetailActivity)menuController.host;
                if ( index == activity.pendingState ) {
                    // While test protection is on, editing is refused with an alert and the update
                    // screen is not opened.
                    if (MTOPrefs.getTestProtected()) {
                        String src_1 = activity.getString(2131821307);
                        activity.alertMessage(src_1);
                    } else {
                        final Intent intent = new Intent();
                        intent.setClass(activity, UpdateExamActivity.class);
                        final LocalExamDetailViewModel viewModel = activity.getViewModel();
                        intent.putExtra("ARG_EXAM_ID", viewModel.examId);
                        activity.startActivity(intent);
                    }
                } else if ( index == activity.pendingCount ) {
                    final LocalExamDetailViewModel viewModel = activity.getViewModel();
                    if (viewModel.isExamAvailable() == true) {
                        if (!ViewUtilsBase.hasPaymentChannel() && !ViewUtilsBase.hasAltPaymentChannel()) {
                            final android.view.LayoutInflater inflater = activity.getLayoutInflater();
                            final View view = inflater.inflate(2131493388, (ViewGroup) activity.findViewById(2131296595));
                            ImageView imageView = view.findViewById(2131296817);
                            ImageView imageView2 = view.findViewById(2131296815);
                            ImageView imageView3 = view.findViewById(2131296814);
                            TextView textView = view.findViewById(2131297722);
                            textView.setText(ViewUtilsBase.feeText());
                            TextView textView2 = view.findViewById(2131297647);
                            TextView textView3 = view.findViewById(2131297644);
                            DialogBuilderHolder dialogBuilder = new DialogBuilderHolder(new ContextThemeWrapper(activity, activity.getAttrResourceId(R.attr.defalertdialog)));
                            final AppDialog dialog = dialogBuilder.createDialog();
                            final Window window = dialog.getWindow();
                            window.setGravity(Gravity.CENTER);
                            window.setWindowAnimations(2131886906);
                            // The no-channel layout is wired to LocalExamDetailClickListener codes
                            // 9, 10 and 11.
                            imageView.setOnClickListener(new LocalExamDetailClickListener(activity, 9));
                            imageView2.setOnClickListener(new LocalExamDetailClickListener(activity, 10));
                            imageView3.setOnClickListener(new LocalExamDetailClickListener(activity, 11));
                            dialog.setCustomView(view);
                            dialog.show();
                        } else {
                            final android.view.LayoutInflater inflater = activity.getLayoutInflater();
                            final View view = inflater.inflate(2131493387, (ViewGroup) activity.findViewById(2131296595));
                            final ImageView imageView = view.findViewById(2131296817);
                            final ImageView mailImage1View = view.findViewById(2131296820);
                            final ImageView imageView_3 = view.findViewById(2131296818);
                            final ImageView imageView_4 = view.findViewById(2131296816);
                            final TextView textView_1 = view.findViewById(2131297722);
                            textView_1.setText(ViewUtilsBase.feeText());
                            final TextView textView_2 = view.findViewById(2131297654);
                            final TextView textView_3 = view.findViewById(2131297649);
                            final TextView textView_4 = view.findViewById(2131297648);
                            final DialogBuilderHolder dialogBuilder_1 = new DialogBuilderHolder(new ContextThemeWrapper(activity, activity.getAttrResourceId(R.attr.defalertdialog)));
                            final AppDialog dialog_1 = dialogBuilder_1.createDialog();
                            final Window window_1 = dialog_1.getWindow();
                            window_1.setGravity(Gravity.CENTER);
                            window_1.setWindowAnimations(2131886906);
                            // The channel layout is wired to codes 12, 13, 14 and 16.
                            imageView.setOnClickListener(new LocalExamDetailClickListener(activity, 12));
                            mailImage1View.setOnClickListener(new LocalExamDetailClickListener(activity, 13));
                            imageView_3.setOnClickListener(new LocalExamDetailClickListener(activity, 14));
                            imageView_4.setOnClickListener(new LocalExamDetailClickListener(activity, 16));
                            dialog_1.setCustomView(view);
                            dialog_1.show();
                        }
                    } else {
                        String message = activity.getString(2131820685);
                        activity.alertMessage(message);
                    }
                } else if ( index == activity.pendingIndex ) {
                    final LocalExamDetailViewModel viewModel = activity.getViewModel();
                    viewModel.loadExamDetail();
                } else if ( index == activity.pendingLimit ) {
                    final LocalExamDetailViewModel viewModel = activity.getViewModel();
                    viewModel.loadExamDetail();
                } else if ( index == activity.pendingOffset ) {
                    final LocalExamDetailViewModel viewModel = activity.getViewModel();
                    if ( viewModel.loaded == false ) {
                        final BaseView view = viewModel.view;
                        if (view != null) {
                            ((LocalExamDetailView) view).keepScreenOn(true);
                        }
                        viewModel.loaded = true;
                        final BaseView progressView = viewModel.view;
                        if (progressView != null) {
                            final String progressText = MTestMApplication.sContext.getString(2131820879);
                            ((LocalExamDetailView) progressView).startProgressWithMessage(progressText);
                        }
                        viewModel.versionText = "";
                        viewModel.rewardAdShown = false;
                        final LocalExamDetailTask localExamDetailTask = new LocalExamDetailTask(viewModel, 1);
                        localExamDetailTask.start(new Void[0]);
                    }
                } else if ( index == activity.pendingFlags ) {
                    final Intent intent_1 = new Intent();
                    intent_1.setClass(activity, BulidPDFActivity.class);
                    final LocalExamDetailViewModel viewModel = activity.getViewModel();
                    intent_1.putExtra("ARG_EXAM_ID", viewModel.examId);
                    activity.startActivity(intent_1);
                } else if ( index == activity.pendingMode ) {
                    final Intent intent_2 = new Intent();
                    intent_2.setClass(activity, AddFeedbackSessionActivity.class);
                    intent_2.putExtra("ARG_SHOW_MY_FEEDBACKS", true);
                    intent_2.putExtra("ARG_FEEDBACK_TYPE", 100);
                    intent_2.putExtra("ARG_FEEDBACK_SUBJECT", "\u6295\u8bc9\u8bd5\u5377");
                    final MTOExam exam = activity.<LocalExamDetailViewModel>getViewModel().exam;
                    if ( exam != null ) {
                        String examId_1 = exam.Id();
                        String examName = exam.title();
                        String version = exam.version();
                        intent_2.putExtra("ARG_FEEDBACK_BODY", LayoutUtil.join("\u8bd5\u5377Id: ", examId_1, "\n\u8bd5\u5377\u540d\u79f0: ", examName, "\n\u7248\u672c: ").append(version).append("\n\u6295\u8bc9\u7406\u7531: ").toString());
                        activity.startActivity(intent_2);
                    }
                }
                break;
            }
            // Local exam list: `owner` is a LocalExamClickListener, and `index` is compared with
            // fields on its activity. The last five fields map to orderBy values 0 to 4.
            case 12: {
                final LocalExamClickListener clickListenerLocal = (LocalExamClickListener)this.owner;
                // This dialog asks for text input and confirms through DialogActionClickListener with
                // code 2. The cancel button uses ChoiceDialogListener code 20.
                if ( index == clickListenerLocal.activity.sortMode ) {
                    final android.view.LayoutInflater inflater = clickListenerLocal.activity.getLayoutInflater();
                    final View view = inflater.inflate(2131493120, null);
                    final ClearEditText editText = view.findViewById(2131296733);
                    final DialogBuilderHolder dialogBuilder = new DialogBuilderHolder(new ContextThemeWrapper(clickListenerLocal.activity, clickListenerLocal.activity.getAttrResourceId(R.attr.defalertdialog)));
                    dialogBuilder.setMessageRes(2131820759);
                    // The positive button is set by writing the AlertParams fields directly, so
                    // its text and DialogActionClickListener code 2 with the edit text end up in
                    // the same params the builder shows.
                    final AlertParams params = (AlertParams) dialogBuilder.content;
                    params.view = view;
                    params.viewSpacingSpecified = false;
                    dialogBuilder.setNegativeButton(new ChoiceDialogListener(20));
                    final DialogActionClickListener confirmListener = new DialogActionClickListener( this, 2, editText );
                    params.positiveButtonText = params.context.getText(2131821517);
                    params.positiveButtonListener = confirmListener;
                    dialogBuilder.show2();
                } else if ( index == clickListenerLocal.activity.orderIndex ) {
                    final android.view.LayoutInflater inflater = clickListenerLocal.activity.getLayoutInflater();
                    final View view = inflater.inflate(2131493128, null);
                    final ClearEditText editText = view.findViewById(2131296672);
                    final String folderName = clickListenerLocal.activity.<LocalExamViewModel>getViewModel().currentFolder.value;
                    editText.setText(folderName);
                    final DialogBuilderHolder dialogBuilder = new DialogBuilderHolder(new ContextThemeWrapper(clickListenerLocal.activity, clickListenerLocal.activity.getAttrResourceId(R.attr.defalertdialog)));
                    final AppDialog dialog = dialogBuilder.createDialog();
                    final TextView cancelView = view.findViewById(2131297738);
                    final TextView searchView = view.findViewById(2131297917);
                    editText.setOnEditorActionListener(new SearchEditorActionListener ( clickListenerLocal.activity, editText, dialog, 0 ));
                    final Window window = dialog.getWindow();
                    window.setGravity(Gravity.CENTER);
                    window.setWindowAnimations(2131886906);
                    dialog.setCustomView(view);
                    cancelView.setOnClickListener(new DismissClickListener( dialog, 12 ));
                    searchView.setOnClickListener(new ActionClickListener(clickListenerLocal.activity, editText, dialog, 2));
                    dialog.show();
                } else if ( index == clickListenerLocal.activity.itemCount ) {
                    final Intent intent = new Intent();
                    intent.setClass(clickListenerLocal.activity, LocalExamBSelectActivity.class);
                    intent.putExtra("ARG_FOLDER", clickListenerLocal.activity.<LocalExamViewModel>getViewModel().currentFolder);
                    intent.putExtra("ARG_ORDER_BY", clickListenerLocal.activity.<LocalExamViewModel>getViewModel().orderBy);
                    clickListenerLocal.activity.startActivity(intent);
                } else if ( index == clickListenerLocal.activity.pageIndex ) {
                    final Intent intent = new Intent();
                    intent.setClass(clickListenerLocal.activity, ExportDataActivity.class);
                    clickListenerLocal.activity.startActivity(intent);
                } else if ( index == clickListenerLocal.activity.scrollPosition ) {
                    final Intent intent = new Intent("android.intent.action.GET_CONTENT");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("application/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    clickListenerLocal.activity.resultLauncher.launch(intent);
                } else if ( index == clickListenerLocal.activity.colorIndex ) {
                    clickListenerLocal.activity.<LocalExamViewModel>getViewModel().setOrderBy( 0 );
                } else if ( index == clickListenerLocal.activity.selectedCount ) {
                    clickListenerLocal.activity.<LocalExamViewModel>getViewModel().setOrderBy( 1 );
                } else if ( index == clickListenerLocal.activity.correctCount ) {
                    clickListenerLocal.activity.<LocalExamViewModel>getViewModel().setOrderBy( 2 );
                } else if ( index == clickListenerLocal.activity.wrongCount ) {
                    clickListenerLocal.activity.<LocalExamViewModel>getViewModel().setOrderBy( 3 );
                } else if ( index == clickListenerLocal.activity.totalCount ) {
                    clickListenerLocal.activity.<LocalExamViewModel>getViewModel().setOrderBy( 4 );
                }
                break;
            }
            // Group menu: index 0 launches ChooseFolderActivity through `joinWayLauncher`. Index 1
            // launches AlvaNixDetailActivity through `nameLauncher`, passing the view model's
            // `groupName` as the group id extra. Results come back through those launchers.
            case 16: {
                final MyCreatedGroupClickListener listener = (MyCreatedGroupClickListener)this.owner;
                if ( index == 0 ) {
                    final Intent intent = new Intent();
                    intent.setClass(listener.activity, ChooseFolderActivity.class);
                    intent.putExtra("ARG_MYEXAMS_AND_PUBLIC", true);
                    listener.activity.joinWayLauncher.launch(intent);
                } else if ( index == 1 ) {
                    final Intent intent = new Intent();
                    intent.setClass(listener.activity, AlvaNixDetailActivity.class);
                    intent.putExtra("ARG_IS_SETSCORE", true);
                    final MyCreatedGroupActivity activity = listener.activity;
                    final MyCreatedGroupViewModel viewModel = activity.getViewModel();
                    intent.putExtra("ARG_GROUP_ID", viewModel.groupName);
                    activity.nameLauncher.launch(intent);
                }
                break;
            }
            // Every kind without its own case, except 10, lands here and is treated as the notices
            // screen. Index 0 starts BackgroundTask2 only when the stored unread count is not
            // zero, so with 0 unread nothing happens.
            default: {
                if ( index == 0 ) {
                    final OptionClickListener clickListener = (OptionClickListener)this.owner;
                    final UserNoticesActivity activity = (UserNoticesActivity)clickListener.owner;
                    final UserNoticesViewModel viewModel = activity.getViewModel();
                    final int unread_notice_count = MTOPrefs.getUnreadNoticeCount();
                    if ( unread_notice_count != 0 ) {
                        final BaseView view = viewModel.view;
                        if (view != null) {
                            ((UserNoticesView) view).startIndicatorWithMessage();
                        }
                        new BackgroundTask2(viewModel).start(new Void[0]);
                    }
                }
                break;
            }
            // Homework question scores: same one-shot `markEnabled` guard as kind 8, but the task
            // runs with code 6.
            case 10: {
                if ( index == 0 ) {
                    final OptionClickListener clickListener = (OptionClickListener)this.owner;
                    final HWQuestionMemberScoreVM viewModel = ((HWQuestionMemberScoreActivity)clickListener.owner).getViewModel();
                    if ( viewModel.markEnabled == false ) {
                        viewModel.markEnabled = true;
                        final BaseView view = viewModel.view;
                        if (view != null) {
                            ((HWQuestionMemberScoreView) view).startIndicatorWithMessage();
                        }
                        new BackgroundTask2(viewModel, 6).start(new Void[0]);
                    }
                }
                break;
            }
        }
    }

    /**
     * Only a true result continues, and false returns without side effects. The method refreshes
     * the splash-ad time, then launches the camera so it writes its photo to a fixed file in the
     * cache directory.
     */
    @Override
    public void onResult(boolean result) {
        if ( result != true ) {
            return;
        }

        MTestMApplication.getInstance().refreshLastSplashAdTime();

        File sdcardDir = new File(ViewUtilsBase.getCacheDirPath());
        // The file name is fixed, so each capture overwrites the previous one at the same path.
        File imageFile = new File(sdcardDir, "_camera_output.jpg");
        // The authority is the package name plus ".provider" and must match a FileProvider
        // declared in the app manifest. FileProvider.getUriForFile throws IllegalArgumentException
        // if the file is not under one of that provider's configured paths.
        String authority = ((MyProfileClickListener)((PopupMenuItemListener)this.owner).host).activity.getApplicationContext().getPackageName() + ".provider";
        Uri uri = FileProvider.getUriForFile(((MyProfileClickListener)((PopupMenuItemListener)this.owner).host).activity, authority, imageFile);

        Intent intent = new Intent();
        // The flag lets the camera app access the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera app writes the full-size image to this content URI,
        // and the result returns through `avatarPickLauncher`.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        ((MyProfileClickListener)((PopupMenuItemListener)this.owner).host).activity.avatarPickLauncher.launch(intent);
    }

    /**
     * Pull-to-refresh for the filter screen: sets `started` to -1, clears `noMoreData` and sets
     * `loading` to false before calling loadExams, so the list reloads from the start. Unlike the
     * menu paths above, `loading` is cleared here instead of being checked.
     */
    @Override
    public void onRefresh() {
        final FilterExamViewModel viewModel = (FilterExamViewModel)((FilterExamActivity)this.owner).getViewModel();
        viewModel.started = -1;
        viewModel.noMoreData = false;
        viewModel.loading = false;
        viewModel.loadExams();
    }

    /**
     * Puts back the fixed placeholder drawable on the home screen's avatar view.
     */
    @Override
    public void resetAvatar() {
        ((UserHomeActivity)this.owner).avatarImage.setImageResource(2131624215);
    }

    /**
     * A null error counts as success and opens UserICMainActivity. Any non-null error is shown in
     * an alert and nothing opens.
     */
    @Override
    public void onError(MTOError error) {
        final SettingsClickListener listener = (SettingsClickListener)this.owner;
        if ( error != null ) {
            listener.activity.alertMessage(error);
        } else {
            final Intent intent = new Intent();
            intent.setClass(listener.activity, UserICMainActivity.class);
            listener.activity.startActivity(intent);
        }
    }

    /**
     * State codes passed to startPay: 0 for success with a payment channel, 2 for failure. For
     * example, with no channel and success true, the restore button is refreshed, startPay is not
     * called, and showPurchaseError still runs. showPurchaseError is called at the end on every
     * path, whatever the outcome.
     */
    @Override
    public void onPayResult(String productId, String price, String iconTitle, boolean success) {
        final PayVIPUserActivity activity = (PayVIPUserActivity)this.owner;
        if ( success == true ) {
            activity.refreshRestoreButton();
        }
        // With a payment channel, both outcomes report to the view model. Without one, only
        // failures do.
        if ( ViewUtilsBase.hasPaymentChannel() == true ) {
            final PayVIPUserViewModel viewModel = activity.getViewModel();
            int state;
            if ( success == true ) {
                state = 0;
            } else {
                state = 2;
            }
            viewModel.startPay(state, productId);
        } else {
            if ( success != true ) {
                final PayVIPUserViewModel viewModel = activity.getViewModel();
                viewModel.startPay(2, productId);
            }
        }
        PayVIPUserActivity.showPurchaseError(activity, price);
    }

    /**
     * A failed purchase reports state 1 to the view model, separate from the 2 used in
     * onPayResult.
     */
    @Override
    public void onPayFailed(String purchaseId) {
        final PayVIPUserActivity activity = (PayVIPUserActivity)this.owner;
        final PayVIPUserViewModel viewModel = activity.getViewModel();
        viewModel.startPay(1, purchaseId);
    }

    /**
     * Only a null bitmap is handled, by showing the placeholder drawable; a non-null bitmap is not
     * touched here.
     */
    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        final UserHomeActivity activity = (UserHomeActivity)this.owner;
        if (bitmap == null) {
            activity.avatarImage.setImageResource(2131624215);
        }
    }

    /**
     * After the reward ad closes, the selection is submitted only if the activity reports valid
     * access; otherwise nothing more happens.
     */
    @Override
    public void onRewardAdClosed() {
        final ChooseQuestionActivity activity = ((ChooseQuestionDialogListener)this.owner).activity;
        if ( activity.hasValidAccess() ) {
            ((ChooseQuestionDialogListener)this.owner).activity.submitSelection();
        }
    }
}
