/*
 * Runs one of four unrelated background jobs chosen by kind. Each constructor fixes kind and packs
 * its arguments into the shared untyped fields owner, extra, payload, target, text and output.
 * Kind 0 builds exam HTML from filtered questions and exports it as a PDF. Kind 1 reads a local
 * video's duration and first frame. Kind 2 runs a PayTask payment and routes its status to
 * AppConfig and an ExamPageHolder. Kind 3 makes sure a group member's answer is present locally
 * and opens its report. onPostExecute casts back what doInBackground stored, so each field's type
 * depends on kind.
 */
package app.async;

import dex.AppConfig;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.MemberAnswerSituationActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOAnswerReport2Activity;
import com.quasavo.mtestm.activity.feedback.AddFeedbackSessionActivity;
import com.quasavo.mtestm.activity.udb.UDBBuildPDFActivity;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTODataConverter;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOExamAnswer;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOFeedbackSessionAttachment;
import com.quasavo.mtestm.common.MTOGroupHomework;
import com.quasavo.mtestm.common.MTOGroupMemberHomeworkASInterface;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.common.MTOUDBQuestionNo;
import com.quasavo.mtestm.view.udb.UDBBuildPDFView;
import com.quasavo.mtestm.viewmodel.MemberAnswerSituationViewModel;
import com.quasavo.mtestm.viewmodel.udb.UDBBuildPDFViewModel;

import java.io.File;
import java.util.Map;

import app.task.AsyncTaskBase;
import exam.ExamPageHolder;
import pdf.PdfExporter;
import app.util3.ViewUtilsBase;
import app.view.MemberAnswerSituationView;

public final class ExamAsyncTask extends AsyncTaskBase
{
    /**
     * Set by the constructor used: 0 PDF, 1 video attachment, 2 payment, 3 member answer.
     * doInBackground and onPostExecute send any value other than 0, 1 and 2 to the member-answer
     * branch.
     */
    public final int kind;
    public final Object owner;
    public final Object extra;
    /**
     * Meaning varies by kind. For kind 1 it holds the thumbnail Bitmap. For kind 3 it holds the
     * MTOError and stays null on success, while target takes the MTOExam and output the
     * MTOExamAnswer.
     */
    public Object payload;
    public Object target;
    public String text;
    public Object output;

    /**
     * The four strings reach udbLocalGenHtml in the order title, year, filePath, filter through
     * text, payload, output and target. ctx supplies the localized export name.
     */
    public ExamAsyncTask(UDBBuildPDFViewModel vm, String title, String year, String filePath, String filter, Context ctx)
    {
        super();
        this.kind = 0;
        this.owner = vm;
        this.text = title;
        this.payload = year;
        this.output = filePath;
        this.target = filter;
        this.extra = ctx;
    }

    /**
     * text starts empty, so the duration view is filled with that empty string when the path is
     * empty or metadata reading fails.
     */
    public ExamAsyncTask(AddFeedbackSessionActivity activity, MTOFeedbackSessionAttachment attachment, ImageView imageView, TextView textView)
    {
        super();
        this.kind = 1;
        this.owner = activity;
        this.output = attachment;
        this.target = imageView;
        this.extra = textView;
        this.payload = null;
        this.text = "";
    }

    /**
     * output stays null here. doInBackground fills it with the payV2 result map, which
     * onPostExecute reads.
     */
    public ExamAsyncTask(AppConfig config, Activity activity, String paymentString, String orderInfo, ExamPageHolder callback)
    {
        super();
        this.kind = 2;
        this.owner = config;
        this.target = activity;
        this.text = paymentString;
        this.payload = orderInfo;
        this.extra = callback;
    }

    /**
     * examId is the id passed to localGetExam. target and output stay null until doInBackground
     * fills them.
     */
    public ExamAsyncTask(MemberAnswerSituationViewModel vm, MTOGroupHomework homework, String examId)
    {
        super();
        this.kind = 3;
        this.owner = vm;
        this.extra = homework;
        this.text = examId;
        this.payload = null;
    }

    private final void noOp() {}

    @Override
    public void onCancelled() {
        switch (this.kind) {
        }
    }

    @Override
    public final void doInBackground(Object[] params) {
        switch (this.kind) {
            case 0: {
                MTOExamManager emgr = ViewUtilsBase.getExamManager();
                UDBBuildPDFViewModel vm = (UDBBuildPDFViewModel) this.owner;
                // The filter is asked for question numbers using questionLimit. udbLocalGenHtml
                // writes the page into the generatedHtml holder, which is read back through its
                // value field.
                MTOUDBQuestionNo[] questions = vm.questionFilter.getRandomFilteredQuestionNoes(vm.questionLimit);
                MTOString generatedHtml = new MTOString();
                emgr.udbLocalGenHtml(questions, vm.showAnswers, vm.isBusy, vm.isPrinting, vm.showCategories,
                        this.text, (String) this.payload, (String) this.output, (String) this.target, generatedHtml);
                UDBBuildPDFView view = (UDBBuildPDFView) vm.view;
                String html = generatedHtml.value;
                // The PDF path is a pdf/ folder under the files directory plus the
                // exportPDFFileName string and .pdf. vm.view is cast to UDBBuildPDFActivity and
                // passed twice to exportHtml, together with the HTML, the local root folder and
                // the target file.
                String fn = ViewUtilsBase.getFilesDirPath(false) + "pdf/" + BaseApplication.sContext.getString(R.string.exportPDFFileName) + ".pdf";
                String title = ((Context) this.extra).getString(R.string.exportPDFFileName);
                UDBBuildPDFActivity activity = (UDBBuildPDFActivity) view;
                File file = new File(fn);
                activity.getViewModel();
                String rootFolder = ViewUtilsBase.getExamManager().udbLocalGetRootFolder();
                PdfExporter.getInstance().exportHtml(activity, html, rootFolder, file, activity);
                return;
            }
            case 1: {
                AddFeedbackSessionActivity activity = (AddFeedbackSessionActivity) this.owner;
                MTOFeedbackSessionAttachment attachment = (MTOFeedbackSessionAttachment) this.output;
                String localFilePath = attachment.localFilePath();
                // A null or empty path skips extraction and leaves payload null and text empty.
                // onPostExecute then sets no thumbnail and shows an empty duration.
                if (!TextUtils.isEmpty(localFilePath)) {
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();

                    try {
                        mmr.setDataSource(attachment.localFilePath());
                        // The duration is in milliseconds. Integer division floors it, so 83500 ms
                        // becomes 83 s.
                        String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        String localDuration = MTODataConverter.localizedTimerDuration((int) (Long.parseLong(duration) / 1000L));
                        this.text = localDuration;
                        // OPTION_CLOSEST takes the frame nearest to time 0.
                        this.payload = mmr.getFrameAtTime(0L, MediaMetadataRetriever.OPTION_CLOSEST);
                        // Both results are cached in the activity's maps under the attachment id.
                        // videoPaths receives the duration string.
                        activity.videoThumbs.put(attachment.attachmentId(), (Bitmap) this.payload);
                        activity.videoPaths.put(attachment.attachmentId(), localDuration);
                        mmr.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
            case 2: {
                // payV2 takes the payment string and true, and its string map is stored in output
                // for onPostExecute.
                PayTask alipay = new PayTask((Activity) this.target);
                Map<String, String> result = alipay.payV2(this.text, true);
                this.output = result;
                return;
            }
            default: {
                MTOExamManager emgr = ViewUtilsBase.getExamManager();
                MTOInteger isLocalLatested = new MTOInteger();
                MTOGroupHomework homework = (MTOGroupHomework) this.extra;
                MemberAnswerSituationViewModel vm = (MemberAnswerSituationViewModel) this.owner;
                String homeworkId = homework.Id();
                // The check reports through isLocalLatested. The answer is downloaded only when
                // the check returned 0 and isLocalLatested is 0. For example, code 0 with
                // isLocalLatested 1 skips the download and goes straight to the local load. A
                // failing check returns at once with its error.
                int code = emgr.isMTGroupMemberAnswerDownloaded(homeworkId, vm.memberId, homework.answerEnded(), isLocalLatested);
                if (code != 0 || isLocalLatested.value != 0) {
                    if (code != 0) {
                        this.payload = emgr.getError();
                        return;
                    }
                } else if (emgr.downloadMTGroupMemberAnswer(homework.Id(), vm.memberId) != 0) {
                    this.payload = emgr.getError();
                }

                // Local loading runs only when no error was recorded. If the exam or the answer is
                // null, the manager's error is recorded instead and onPostExecute alerts it.
                if (this.payload == null) {
                    this.target = emgr.localGetExam(this.text);
                    this.output = emgr.localGetMTGroupMemberAnswer(homework.Id(), vm.memberId);
                    if (this.output == null || this.target == null) {
                        this.payload = emgr.getError();
                        return;
                    }

                    ((MTOExamAnswer) this.output).setTitle(((MTOExam) this.target).titleAndVersion());
                    ((MTOExamAnswer) this.output).setFullScore(((MTOExam) this.target).maximumScore());
                    ((MTOExamAnswer) this.output).Id();
                }
                return;
            }
        }
    }

    @Override
    public final void onPostExecute(Object taskResult) {
        switch (this.kind) {
            case 0: {
                UDBBuildPDFView view = (UDBBuildPDFView) ((UDBBuildPDFViewModel) this.owner).view;
                // Kind 0 only stops the indicator here, because the export was already started in
                // doInBackground.
                view.stopIndicator();
                return;
            }
            case 1: {
                Bitmap bmp = (Bitmap) this.payload;
                if (bmp != null) {
                    ImageView imageView = (ImageView) this.target;
                    imageView.setImageBitmap(bmp);
                }

                String duration = this.text;
                TextView durationView = (TextView) this.extra;
                durationView.setText(duration);
                durationView.setVisibility(View.VISIBLE);
                return;
            }
            case 2: {
                AppConfig config = (AppConfig) this.owner;
                Activity activity = (Activity) this.target;
                String orderInfo = (String) this.payload;
                ExamPageHolder callback = (ExamPageHolder) this.extra;

                Map<String, String> result = (Map<String, String>) output;
                String resultStatus = result.get("resultStatus");
                String memo = result.get("memo");
                String resultData = result.get("result");

                // Only "9000" reaches submitPayment. "6001" shows cancellation with no callback.
                if (TextUtils.equals(resultStatus, "9000")) {
                    config.showPaymentResult(activity, orderInfo);
                    callback.submitPayment(orderInfo);
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    config.showPaymentCancelled(activity);
                } else {
                    // Every status other than 9000 and 6001 reaches requestPay with the status and
                    // memo. bAccepted is true only for 8000, 6002 and 6004, which show the payment
                    // result instead of the cancelled message. For example, a map without
                    // resultStatus gives null, which matches none of these, so cancellation is
                    // shown and requestPay gets false.
                    boolean bAccepted = TextUtils.equals(resultStatus, "8000")
                            || TextUtils.equals(resultStatus, "6002")
                            || TextUtils.equals(resultStatus, "6004");

                    if (bAccepted) {
                        config.showPaymentResult(activity, orderInfo);
                    } else {
                        config.showPaymentCancelled(activity);
                    }

                    callback.requestPay(orderInfo, resultStatus, memo, bAccepted);
                }
                return;
            }
            default: {
                MemberAnswerSituationViewModel vm = (MemberAnswerSituationViewModel) this.owner;
                // loadingInProgress is cleared even when the view is gone. All later steps need
                // the view.
                vm.loadingInProgress = false;
                MemberAnswerSituationView view = (MemberAnswerSituationView) vm.view;
                if (view != null) {
                    view.stopIndicator();
                    if (this.payload == null) {
                        MemberAnswerSituationActivity activity = (MemberAnswerSituationActivity) vm.view;
                        MTOExamAnswer answer = (MTOExamAnswer) this.output;
                        MTOGroupHomework homework = (MTOGroupHomework) this.extra;

                        // The answer sheet manager is built over the answer, the homework and the
                        // member id. initPages runs only if loadStruct returned 0, and a failure
                        // in either step alerts the manager's error.
                        MTOGroupMemberHomeworkASInterface asInterface = new MTOGroupMemberHomeworkASInterface(ViewUtilsBase.getExamManager(), answer, homework, vm.memberId);
                        MTOAnswerSheetManager mgr = new MTOAnswerSheetManager(asInterface);
                        mgr.option().setAllowAnswerMM(true);
                        int code = mgr.loadStruct();
                        if (code == 0) {
                            code = mgr.initPages();
                        }

                        if (code != 0) {
                            activity.alertMessage(mgr.getError());
                        } else {
                            mgr.setWeakReference(true);
                            // The manager is handed to MTOAnswerReport2Activity through
                            // ARG_ASMANAGER. The intent also carries the member name read from the
                            // activity's view model and Boolean.FALSE for the take-again button.
                            Intent intent = new Intent();
                            intent.setClass(activity, MTOAnswerReport2Activity.class);
                            intent.putExtra("ARG_ASMANAGER", mgr);
                            intent.putExtra("ARG_ASMANAGER_IS_WEAK_REFERENCE", false);
                            intent.putExtra("ARG_RESPONDENT_NAME", ((MemberAnswerSituationViewModel) activity.getViewModel()).memberName);
                            intent.putExtra("ARG_SHOW_TAKE_AGAIN_BTN", Boolean.FALSE);
                            activity.startActivity(intent);
                        }
                    } else {
                        // In this kind payload is set only to the manager's error, so it is cast
                        // to MTOError for the alert.
                        MTOError originalError = (MTOError) this.payload;
                        ((MemberAnswerSituationView) vm.view).alertMessage(originalError);
                    }
                }
            }
        }
    }
}
