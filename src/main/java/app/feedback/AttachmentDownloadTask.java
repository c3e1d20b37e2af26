/*
 * Runs a download on a background thread and applies its outcome on the UI thread. The six Object
 * fields hold different things per mode, as their paired names show. A result of 0 means success
 * in both modes: doInBackground stores the code and onPostExecute branches on it. In mode 1,
 * doInBackground polls the download and publishes [progress, total] pairs to onProgressUpdate. It
 * then passes the loaded member answer or an error message to onPostExecute through the shared
 * fields.
 */
package app.feedback;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quasavo.mtestm.activity.GroupHomeworkMemberScoreActivity;
import com.quasavo.mtestm.common.MTODownloadExamTask;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOExamAnswer;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOFeedbackSession;
import com.quasavo.mtestm.common.MTOFeedbackSessionAttachment;
import com.quasavo.mtestm.common.MTOLocalDB;
import com.quasavo.mtestm.viewmodel.GroupHomeworkMemberScoreModel;

import app.task.AsyncTaskBase;
import app.util3.ViewUtilsBase;
import app.view.GroupHomeworkMemberScoreView;

/**
 * Mode 0 downloads a feedback session attachment for {@link FeedbackSessionAdapter};
 * mode 1 downloads a group homework for {@link GroupHomeworkMemberScoreModel}.
 */
public final class AttachmentDownloadTask extends AsyncTaskBase {
    public final int mode;
    public final Object owner;
    /**
     * Mode 0: the session whose ids select the download. Mode 1: starts null and receives the
     * error's localized message on failure, when the download task reports an error.
     */
    public Object sessionOrError;
    /**
     * Mode 0: the attachment to fetch. Mode 1: set to the downloaded exam's id on success.
     */
    public Object attachmentOrExamId;
    /**
     * Mode 0: the row's progress bar. Mode 1: the member's answer loaded after success, or null if
     * none is found.
     */
    public Object progressOrAnswer;
    public final Object labelOrMemberId;
    public final Object iconOrMemberName;
    /**
     * Status code where 0 means success; mode 1's constructor leaves it at the default 0 until
     * doInBackground overwrites it.
     */
    public int result;

    public AttachmentDownloadTask(FeedbackSessionAdapter adapter, ImageView iv, ProgressBar pb, TextView tv, MTOFeedbackSession ss, MTOFeedbackSessionAttachment att) {
        this.mode = 0;
        this.owner = adapter;
        this.sessionOrError = ss;
        this.attachmentOrExamId = att;
        this.progressOrAnswer = pb;
        this.labelOrMemberId = tv;
        this.iconOrMemberName = iv;
        this.result = 0;
    }

    public AttachmentDownloadTask(GroupHomeworkMemberScoreModel model, String memberId, String memberName) {
        this.mode = 1;
        this.owner = model;
        this.labelOrMemberId = memberId;
        this.iconOrMemberName = memberName;
        this.progressOrAnswer = null;
    }

    @Override
    public final void doInBackground(Object[] params) {
        Object owner = this.owner;
        switch (this.mode) {
            case 0: {
                MTOExamManager em = ViewUtilsBase.getExamManager();
                // A valid account uses the account download call; otherwise the guest call runs
                // with the same ids and attachment.
                boolean valid = ViewUtilsBase.getAccount().isValid();
                MTOFeedbackSessionAttachment fbSessionAttachment = (MTOFeedbackSessionAttachment) this.attachmentOrExamId;
                FeedbackSessionAdapter adapter = (FeedbackSessionAdapter) owner;
                MTOFeedbackSession fbSession = (MTOFeedbackSession) this.sessionOrError;
                if (valid) {
                    this.result = em.downloadFeedbackSessionAttachment(adapter.feedbackId, fbSession.feedbackId(), fbSession.sessionId(), fbSessionAttachment);
                } else {
                    this.result = em.downloadGuestFeedbackSessionAttachment(adapter.feedbackId, fbSession.feedbackId(), fbSession.sessionId(), fbSessionAttachment);
                }
                return;
            }
            default: {
                MTOExamManager em = ViewUtilsBase.getExamManager();
                MTODownloadExamTask task = new MTODownloadExamTask(MTOLocalDB.getInstance().getInstanceHandle(),
                        ViewUtilsBase.getAccount().getInstanceHandle());
                GroupHomeworkMemberScoreModel model = (GroupHomeworkMemberScoreModel) owner;
                // Only a 0 from downloadHomework enters the polling loop; any other code goes
                // straight to the error handling below.
                if ((this.result = task.downloadHomework(model.homework.examServerId(), model.homework.Id(), model.homework.groupId())) == 0) {
                    // report progress every 200 ms until the download ends or is stopped
                    while (true) {
                        publishProgress(new Integer[]{task.progress(), task.total()});
                        try {
                            // Any exception from the sleep, an interrupt included, is swallowed so
                            // polling carries on.
                            Thread.sleep(200L);
                        } catch (Exception e) {}
                        // When the model reports its members loaded, the download is stopped and
                        // then waited on. While it still runs, the loop repeats. Once it has ended
                        // by itself, the loop takes its final code and exits.
                        if (model.membersLoaded) {
                            task.stop();
                        } else if (task.running()) {
                            continue;
                        }
                        this.result = task.waitTillFinish();
                        break;
                    }
                }
                // After success, the exam and this member's answer are read from local storage.
                // Title and full score are copied onto the answer only when both were found, so a
                // null answer is still passed on.
                if (this.result == 0) {
                    MTOExam exam = em.localGetExam(task.examId());
                    MTOExamAnswer answer = em.localGetMTGroupMemberAnswer(model.homework.Id(), (String) this.labelOrMemberId);
                    this.progressOrAnswer = answer;
                    if (answer != null && exam != null) {
                        answer.setTitle(exam.titleAndVersion());
                        ((MTOExamAnswer) this.progressOrAnswer).setFullScore(exam.maximumScore());
                    }
                }
                // If the failure carries no error object, the message stays null and onPostExecute
                // shows no alert.
                if (this.result != 0) {
                    if (task.getError() != null) {
                        this.sessionOrError = task.getError().getLocalizedMessage();
                    }
                } else {
                    this.attachmentOrExamId = task.examId();
                }
                return;
            }
        }
    }

    @Override
    public final void onPostExecute(Object res) {
        switch (this.mode) {
            case 0: {
                // A failure leaves the row unchanged, so the progress bar stays visible; success
                // with an empty local path changes nothing either.
                if (this.result == 0) {
                    MTOFeedbackSessionAttachment fbSessionAttachment = (MTOFeedbackSessionAttachment) this.attachmentOrExamId;
                    if (!TextUtils.isEmpty(fbSessionAttachment.localFilePath())) {
                        ((ProgressBar) this.progressOrAnswer).setVisibility(View.GONE);
                        String pdfName = fbSessionAttachment.fileName();
                        ((TextView) this.labelOrMemberId).setText(pdfName);
                        ImageView imageView = (ImageView) this.iconOrMemberName;
                        // The icon comes from the lower-cased name: .xls/.xlsx, .doc/.docx and
                        // .zip each get their own image, and any other name keeps the current one.
                        // For example, Report.DOCX becomes report.docx and gets the .doc icon.
                        if (!pdfName.toLowerCase().endsWith(".xls")
                                && !pdfName.toLowerCase().endsWith(".xlsx")) {
                            if (!pdfName.toLowerCase().endsWith(".doc")
                                    && !pdfName.toLowerCase().endsWith(".docx")) {
                                if (pdfName.toLowerCase().endsWith(".zip")) {
                                    imageView.setImageResource(2131624256);
                                }
                            } else {
                                imageView.setImageResource(2131624253);
                            }
                        } else {
                            imageView.setImageResource(2131624083);
                        }
                    }
                }
                return;
            }
            default: {
                GroupHomeworkMemberScoreModel model = (GroupHomeworkMemberScoreModel) this.owner;
                // The view may be gone by now, so each call on it is guarded by a null check.
                if (model.view != null) {
                    ((GroupHomeworkMemberScoreView) model.view).stopIndicator();
                }
                // scoresSubmitted is reset whatever the outcome.
                model.scoresSubmitted = false;
                // On success the report opens with the member id, name and answer. model.view is
                // cast to the activity here and to GroupHomeworkMemberScoreView elsewhere, so it
                // must be both.
                if (this.result == 0 && model.view != null) {
                    ((GroupHomeworkMemberScoreActivity) model.view).openAnswerReport((String) this.labelOrMemberId,
                            (String) this.iconOrMemberName, (MTOExamAnswer) this.progressOrAnswer);
                } else if (model.view != null) {
                    String error = (String) this.sessionOrError;
                    if (error != null) {
                        ((GroupHomeworkMemberScoreView) model.view).alertMessage(error);
                    }
                }
                return;
            }
        }
    }

    /**
     * Nothing is prepared before the background work.
     */
    @Override
    public void onPreExecute() {
    }

    @Override
    public void onProgressUpdate(Object[] values) {
        switch (this.mode) {
            // values holds [progress, total] as published by doInBackground; the maximum is
            // applied before the progress value.
            case 1: {
                Integer[] progress = (Integer[]) values;
                GroupHomeworkMemberScoreModel model = (GroupHomeworkMemberScoreModel) this.owner;
                if (model.view != null) {
                    ((GroupHomeworkMemberScoreView) model.view).setProgressWithMax(progress[1]);
                }
                if (model.view != null) {
                    ((GroupHomeworkMemberScoreView) model.view).setProgressWithProgress(progress[0]);
                }
                return;
            }
            // Mode 0 publishes no progress.
            default:
                return;
        }
    }
}
