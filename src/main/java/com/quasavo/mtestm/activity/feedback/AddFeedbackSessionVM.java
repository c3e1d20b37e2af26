/*
 * Keeps the state of the add-feedback screen. onCreate builds a feedback (new, or existing by id)
 * and a fresh session from the launch arguments, then lays any saved state on top of them.
 * attachView later pushes that state into AddFeedbackSessionActivity's views. onSaveInstanceState
 * stores the type, subject, description, modified flag and process id, and onCreate reads them
 * back on restore.
 */
package com.quasavo.mtestm.activity.feedback;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import app.feedback.IndicatorView;

import app.util3.ViewUtilsBase;

import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOFeedback;
import com.quasavo.mtestm.common.MTOFeedbackSession;
import com.quasavo.mtestm.common.MTOFeedbackSessionAttachment;

import java.io.File;

public class AddFeedbackSessionVM extends AbstractViewModel {

    public MTOFeedback feedback;
    public MTOFeedbackSession session;

    public boolean modified;
    /**
     * Set false in onCreate and not read anywhere in this view model.
     */
    public boolean hasPendingState;
    public boolean showMyFeedbacks;

    public String attachmentFilePath;
    public int feedbackType;
    public String feedbackSubject;
    public String feedbackDesc;


    /**
     * True when a restore comes from another process or an uninitialised ViewUtilsBase. The
     * activity then finishes, and feedback and session stay null.
     */
    public boolean processRestarted;

    @Override
    public final void attachView(BaseView view) {
        // The view must be an AddFeedbackSessionActivity, because it is cast to that class below
        // to reach its fields.
        super.attachView((IndicatorView) view);

        IndicatorView mview = (IndicatorView)view;

        if (mview != null) {
            AddFeedbackSessionActivity activity = (AddFeedbackSessionActivity) mview;
            activity.hideKeyboard();
            AddFeedbackSessionVM addFeedbackSession = (AddFeedbackSessionVM) (activity).getViewModel();
            MTOFeedback feedback = addFeedbackSession.feedback;
            AddFeedbackSessionVM addFeedbackSession1 = (AddFeedbackSessionVM) (activity).getViewModel();
            MTOFeedbackSession session = addFeedbackSession1.session;
            // This is the processRestarted case, where onCreate returned before creating either
            // object; no view is filled.
            if (feedback == null || session == null) {
                return;
            }
            if (feedback.isNewFeedback()) {
                activity.existingFeedbackPanel.setVisibility(View.GONE);
                activity.existingFeedbackDetail.setVisibility(View.GONE);
                activity.newFeedbackPanel.setVisibility(View.VISIBLE);
                int[] values = activity.getResources().getIntArray(R.array.feedback_type_values);

                // Finds the spinner position whose value equals the feedback type. For example,
                // with values {1, 3, 5} and type 5, position 2 is selected. If no value matches,
                // the spinner keeps its current position. Passing false selects the position
                // without animating.
                int i = 0;
                while (i < values.length) {
                    int value = values[i];
                    if (feedback.type() == value) {
                        activity.typeSpinner.setSelection(i, false);
                        break;
                    } else {
                        ++i;
                    }
                }

                activity.subjectPanel.setVisibility(View.VISIBLE);
                activity.subjectInput.setText(feedback.subject());
                activity.contactInput.setText(feedback.contactInfo());
            } else {
                activity.newFeedbackPanel.setVisibility(View.GONE);
                activity.subjectPanel.setVisibility(View.GONE);
                activity.existingFeedbackPanel.setVisibility(View.VISIBLE);
                activity.existingFeedbackDetail.setVisibility(View.VISIBLE);
                // Labels and values are parallel arrays, so the matched index i picks the label
                // for the stored type.
                String[] types = activity.getResources().getStringArray(R.array.feedback_types_array);
                int[] values = activity.getResources().getIntArray(R.array.feedback_type_values);

                int i = 0;
                while (i < values.length) {
                    int value = values[i];
                    if (feedback.type() == value) {
                        activity.typeLabel.setText(types[i]);
                        break;
                    } else {
                        ++i;
                    }
                }

                activity.subjectText.setText(feedback.subject());
            }
            activity.descriptionInput.setText(session.description());
            // The precedence reads as: the account is invalid, or it has neither a mobile number
            // nor an email address. An account with only an email, for instance, gets no hint.
            if (!ViewUtilsBase.getAccount().isValid() || TextUtils.isEmpty(ViewUtilsBase.getAccount().mobile()) && TextUtils.isEmpty((ViewUtilsBase.getAccount().emailAddress()))) {
                //   0 means this view is visible. 8 means gone. 4 means invisible.
                activity.loginHintPanel.setVisibility(View.VISIBLE);
            }
            // The limits 3, 2 and 3 must match the checks in the activity's refreshImages,
            // refreshVideos and refreshAttachments.
            activity.imageCountLabel.setText( session.getImagesCount() + "/" + 3);
            activity.refreshImages();

            activity.videoCountLabel.setText( (session.getVideosCount()) + "/" + 2);
            activity.refreshVideos();

            activity.attachmentCountLabel.setText( (session.getAttachmentsCount()) + "/" + 3);
            activity.refreshAttachments();
        }
    }


    @Override
    public final void onDestroy() {
        // Do nothing
    }

     @Override
    public final void onSaveInstanceState(Bundle arg) {
        arg.putInt("mFeedbackType", feedback.type());
        arg.putString("mFeedbackSubject", feedback.subject());
        arg.putString("mFeedbackDesc", session.description());
        arg.putBoolean("mIsModified", modified);
        // The process id lets onCreate tell a restore in the same process from one after the
        // process was recreated.
        arg.putInt("currentPid", Process.myPid());
    }


    @Override
    public final void onCreate(Bundle arg1, Bundle arg2) {
        modified = false;
        hasPendingState = false;
        showMyFeedbacks = false;
        processRestarted = false;
        if (arg1 != null && arg1.containsKey("ARG_SHOW_MY_FEEDBACKS")) {
            showMyFeedbacks = arg1.getBoolean("ARG_SHOW_MY_FEEDBACKS");
        }

        // The default type is 5, with an empty subject and body, when the launch arguments omit
        // them.
        int type = 5;
        if (arg1 != null && arg1.containsKey("ARG_FEEDBACK_TYPE")) {
            type = arg1.getInt("ARG_FEEDBACK_TYPE");
        }
        String subject = "";

        if (arg1 != null && arg1.containsKey("ARG_FEEDBACK_SUBJECT")) {
            subject = arg1.getString("ARG_FEEDBACK_SUBJECT");
        }

        String body = "";

        if (arg1 != null && arg1.containsKey("ARG_FEEDBACK_BODY")) {
            body = arg1.getString("ARG_FEEDBACK_BODY");
        }

        // "My feedback" is shown only to a valid account, whatever the argument requested.
        if (!ViewUtilsBase.getAccount().isValid()) {
            showMyFeedbacks = false;
        }

        attachmentFilePath = "";

        if (arg1 != null && arg1.containsKey("ARG_ATTACHMENT_FILE_PATH")) {
            attachmentFilePath = arg1.getString("ARG_ATTACHMENT_FILE_PATH");
        }

        // Existing feedback is loaded by its long id, and the type and subject arguments are then
        // unused. On restore, a pid that differs from the saved one, or an uninitialised
        // ViewUtilsBase, returns before feedback or session are created.
        if (arg1 != null && arg1.containsKey("ARG_FEEDBACK_INSTANCE")) {
            if (arg2 != null) {
                int myPid = Process.myPid();
                int savedPid = arg2.getInt("currentPid");
                if (!ViewUtilsBase.isInitialized() || myPid != savedPid) {
                    processRestarted = true;
                    return;
                }
            }
            this.feedback = new MTOFeedback(arg1.getLong("ARG_FEEDBACK_INSTANCE"));
            this.feedback.setWeakReference(true);
        } else {
            this.feedback = MTOFeedback.newFeedback();
            this.feedback.setType(type);
            this.feedback.setSubject(subject);
        }
        // A new session is made every time and stamped with the app and OS details from the
        // current account.
        this.session = MTOFeedbackSession.newSession();
        this.session.setAppVersion(ViewUtilsBase.getAccount().appVersion());
        this.session.setOSVersion(ViewUtilsBase.getAccount().osVersion());
        this.session.setOSType(ViewUtilsBase.getAccount().appOSType());
        this.session.setDescription(body);
        if (attachmentFilePath.length() > 0) {

            File file = new File(attachmentFilePath);
            if (file.exists()) {

                String name = file.getName();
                String absolutePath = file.getAbsolutePath();
                // Only an existing file ending in xls, xlsx, doc, docx or zip (any case) becomes
                // an attachment, with type 3. Any other path is dropped without notice.
                if (name.toLowerCase().endsWith(".xls") || name.toLowerCase().endsWith(".xlsx") || (name.toLowerCase().endsWith(".doc")) || (name.toLowerCase().endsWith(".docx")) || name.toLowerCase().endsWith(".zip")) {
                    MTOFeedbackSessionAttachment attachment = MTOFeedbackSessionAttachment.newAttachment();
                    attachment.setType(3);
                    attachment.setFileName(name);
                    attachment.setLocalFilePath(absolutePath);
                    this.session.addAttachment(attachment);
                }
            }
        }

        // Saved values override the arguments. If the app was launched with body "abc" and the
        // user typed "abcd" before rotating, the session description becomes "abcd". Type and
        // subject are restored only for new feedback.
        if (arg2 != null) {

            this.feedbackType = arg2.getInt("mFeedbackType");

            this.feedbackSubject = arg2.getString("mFeedbackSubject");

            this.feedbackDesc = arg2.getString("mFeedbackDesc");
            this.modified = arg2.getBoolean("mIsModified");
            if (this.feedback.isNewFeedback()) {
                this.feedback.setType(this.feedbackType);
                this.feedback.setSubject(this.feedbackSubject);
            }
            this.session.setDescription(this.feedbackDesc);
        }
    }
}
