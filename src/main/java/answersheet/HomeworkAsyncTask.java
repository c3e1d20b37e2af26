/*
 * Runs one of four background jobs on a single task type, chosen by the constructor used:
 * uploading a homework answer, looking up a group to join, loading homework statistics, or paying
 * for a bundle. The manager call runs in doInBackground, and onPostExecute then updates the owner
 * screen from the same object. The owner, input, result, extra and error slots are shared between
 * the two steps. Their meaning changes with the kind, so both switches must agree on each slot's
 * type.
 */
package answersheet;

import android.content.Intent;
import android.os.Bundle;

import com.quasavo.mtestm.AdCallback;
import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.EventDispatchTask;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.ServerIdDispatchTask;
import com.quasavo.mtestm.SplashAdActivity;
import com.quasavo.mtestm.activity.CreatedHWReportActivity;
import com.quasavo.mtestm.activity.JoiningGroupInformationActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOHWAnswerQuestionActivity;
import com.quasavo.mtestm.activity.bundle.PayBundleActivity;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOGroup;
import com.quasavo.mtestm.common.MTOGroupHomework;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOLong;
import com.quasavo.mtestm.viewmodel.ShareExamFragmentViewModel;
import com.quasavo.mtestm.viewmodel.bundle.PayBundleViewModel;

import account.ShareExamFragment;
import app.async.DialogActionListener;
import app.data.property.GroupItem;
import app.task.AsyncTaskBase;
import app.util3.ViewUtilsBase;
import views.PayBundleView;

import java.io.Serializable;
import java.util.Objects;

/**
 * Background task shared by several screens; kind selects the work:
 * 0 = upload a homework answer, 1 = look up a group to join,
 * 2 = load homework statistics, 3 = pay for a bundle.
 */
public final class HomeworkAsyncTask extends AsyncTaskBase {

    /**
     * Set only by the constructors. Both switches treat any value other than 0 to 2 as the pay
     * job.
     */
    public final int kind;
    public final Object owner;
    public final Serializable input;
    /**
     * Per kind: the upload callback, the found group item, the exam for statistics, or the balance
     * that the payment fills in.
     */
    public Object result;
    /**
     * Per kind: the homework being handed in, the callback to run after lookup, the loaded
     * statistics, or the pay-with-points flag.
     */
    public Object extra;
    /**
     * Usually the manager's error, but the statistics job stores its correct-rate array here.
     */
    public Object error;

    /**
     * Upload job: the homework handle is the input, and the callback and homework are kept for the
     * result step.
     */
    public HomeworkAsyncTask(MTOHWAnswerQuestionActivity owner, String homeworkHandle, AnswerSheetCallback callback, MTOGroupHomework homework) {
        super();
        this.kind = 0;
        this.owner = owner;
        this.input = homeworkHandle;
        this.result = callback;
        this.extra = homework;
        this.error = null;
    }

    @Override
    public final void doInBackground(Object... params) {
        switch (this.kind) {
            case 0: {
                Void[] voids = (Void[]) params;

                MTOExamManager em = ViewUtilsBase.getExamManager();
                MTOHWAnswerQuestionActivity vw = (MTOHWAnswerQuestionActivity) this.owner;
                String answerId = vw.getAnswerManager().answer().Id();
                String homeworkHandle = (String) this.input;
                // The answer id is recorded locally against the homework handle before the upload
                // is attempted.
                em.localSaveHomeworkExamAnswerUnUploaded(homeworkHandle, answerId);

                // A nonzero return means failure, and the error is read from the manager straight
                // after the call.
                int error = em.uploadMTGroupHomeworkAnswer(homeworkHandle);
                if (error != 0) {
                    this.error = em.getError();
                }
                break;
            }
            case 1: {
                Void[] voids = (Void[]) params;

                MTOExamManager em = ViewUtilsBase.getExamManager();
                String joinCode = (String) this.input;
                MTOGroup group = em.getMTGroupForJoining(joinCode);
                // A null group means the lookup failed; the result then stays unset.
                if (group == null) {
                    this.error = em.getError();
                    break;
                }
                // The group fields are copied into a GroupItem, which must be Serializable because
                // it later travels in a Bundle.
                GroupItem vo = new GroupItem();
                vo.name = group.name();
                vo.id = group.Id();
                vo.desc = group.desc();
                vo.joiningWay = group.joiningWay();
                this.result = vo;
                break;
            }
            case 2: {
                Void[] voids = (Void[]) params;

                MTOExamManager em5 = ViewUtilsBase.getExamManager();
                MTOGroupHomework homework = (MTOGroupHomework) this.input;
                String homeworkHandle = homework.Id();
                this.extra = em5.getMTGroupHomeworkStatistics(homeworkHandle);
                // A null statistics object leaves the error unset, so the result step simply stops
                // without a message.
                if (this.extra == null) {
                    break;
                }
                float[] rates = em5.getMTGroupHomeworkStatisticsCorrectRates();
                this.error = rates;
                break;
            }
            default: {
                Void[] voids = (Void[]) params;
                try {
                    // The pay job waits five seconds on the background thread. An interrupt only
                    // prints the stack trace, and payment still goes ahead.
                    Thread.sleep(5000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                MTOExamManager em = ViewUtilsBase.getExamManager();
                new MTOLong();
                new MTOInteger();

                int newBalance;
                int error;
                boolean submitting = (Boolean) this.extra;
                MTOInteger balance = (MTOInteger) this.result;
                String bundleId = (String) this.input;
                // The balance object is filled in by the call, and its value is read again in the
                // result step.
                error = em.payResponseBundle(bundleId, submitting, balance);
                if (error != 0x0) {
                    this.error = em.getError();
                    break;
                }

                newBalance = balance.value;
            }
        }
    }

    @Override
    public final void onPostExecute(Object model) {
        switch (this.kind) {
            case 0: {
                Void unit = (Void) model;

                MTOHWAnswerQuestionActivity ac = (MTOHWAnswerQuestionActivity) this.owner;
                // Cleared and stopped before checking the outcome, so both the failure and the
                // success paths leave the screen idle.
                ac.isSubmitting = false;
                ac.stopIndicator();

                if (this.error != null) {
                    String title = "";
                    String message = String.format(ac.getString(R.string.error_msg_upload_s), ((MTOError) this.error).getLocalizedMessage());
                    String cancel = ac.getString(R.string.retry);
                    String ok = ac.getString(R.string.cancel);
                    // Both listeners share this task, so they can reach the owner activity and the
                    // callback. Index 0 is the retry button and index 1 the other button.
                    DialogClickListener submit = new DialogClickListener(this, 0);
                    DialogClickListener openReport = new DialogClickListener(this, 1);
                    ac.alertMessage(title, message, cancel, ok, submit, openReport);
                    break;
                }

                ac.toastMessage(BaseApplication.sContext.getString(R.string.msg_submit_succ));
                MTOGroupHomework homework = (MTOGroupHomework) this.extra;
                // On success the homework is marked as handed in, the local state is updated,
                // event 6 is posted to the main thread and the report opens.
                homework.setIsHandedIn(true);
                String examId = (String) this.input;
                MTOExamManager em2 = ViewUtilsBase.getExamManager();
                em2.localMTRedoGroupHomeworkEnd(examId);
                AppRegistry adEventBus = AppRegistry.getInstance();
                AppRegistry.mainHandler.post(new EventDispatchTask(adEventBus, 6, (byte) 0));
                AnswerSheetCallback callback = (AnswerSheetCallback) this.result;
                callback.openReport();
                break;
            }
            case 1: {
                Void unit = (Void) model;

                MTOError error = (MTOError) this.error;
                AdCallback callback = (AdCallback) this.extra;
                SplashAdActivity vw = (SplashAdActivity) this.owner;
                if (error != null) {
                    Objects.toString(this.error);
                    vw.toastMessage(((MTOError) this.error).getLocalizedMessage());
                    // The callback, when present, runs after either outcome.
                    if (callback != null) {
                        callback.onResult();
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(vw, JoiningGroupInformationActivity.class);

                    Bundle bundle = new Bundle();
                    GroupItem group = (GroupItem) this.result;
                    bundle.putSerializable("group", group);

                    intent.putExtras(bundle);
                    vw.startActivity(intent);
                    if (callback != null) {
                        callback.onResult();
                    }
                }
                break;
            }
            case 2: {
                Void unit3 = (Void) model;

                // The owner here is the view model, and its view may already be gone, hence the
                // null checks.
                ShareExamFragmentViewModel vm = (ShareExamFragmentViewModel) this.owner;
                ShareExamFragment vw = (ShareExamFragment) vm.view;
                if (vw != null) {
                    vw.stopIndicator();
                }

                // Holds the statistics loaded in the background, not the homework given as input.
                // It is null when loading failed.
                MTOGroupHomework homework = (MTOGroupHomework) this.extra;
                if (homework == null) {
                    break;
                }
                ShareExamFragment vw2 = (ShareExamFragment) vm.view;
                if (vw2 == null) {
                    break;
                }
                MTOExam exam = (MTOExam) this.result;
                String examId = exam.Id();

                // The correct rates were stored in the error slot by the background step.
                float[] correctRates = (float[]) this.error;
                homework.setWeakReference(true);
                Intent intent = new Intent();
                intent.setClass(vw2.getActivity(), CreatedHWReportActivity.class);
                intent.putExtra("ARG_CORRECT_RATES", correctRates);
                intent.putExtra("ARG_HOMEWORK_HANDLE", homework.getInstanceHandle());
                intent.putExtra("ARG_HOMEWORK_IS_WEAK_REFERENCE", false);
                intent.putExtra("ARG_EXAM_ID", examId);
                intent.putExtra("ARG_GROUP_NAME", "");
                vw2.startActivity(intent);
                break;
            }
            default: {
                Void unit = (Void) model;

                PayBundleViewModel vm = (PayBundleViewModel) this.owner;
                PayBundleView vw = (PayBundleView) vm.view;
                // The indicator is stopped first, whatever the outcome.
                if (vw != null) {
                    vw.stopIndicator();
                }
                if (this.error != null) {
                    vw = (PayBundleView) vm.view;
                    if (vw != null) {
                        vw.alertMessage((MTOError) this.error);
                    }
                } else {
                    MTOInteger balance = (MTOInteger) this.result;
                    // A balance value of 1 posts a dispatch task with the bundle id and code 3.
                    if (balance.value == 1) {
                        AppRegistry adEventBus = AppRegistry.getInstance();
                        PayBundleViewModel vm2 = (PayBundleViewModel) this.owner;
                        String id = vm2.bundle.Id();
                        AppRegistry.mainHandler.post(new ServerIdDispatchTask(adEventBus, id, 3));
                    }
                    PayBundleActivity pb2a = (PayBundleActivity) vm.view;
                    boolean payWithPoints = (Boolean) this.extra;
                    int newBalance = balance.value;
                    // Messages appear only when paying with points and the view exists. A value of
                    // 1 shows the paid message with an action listener, 0 shows insufficient
                    // points, and any other value shows a failed payment.
                    if (!payWithPoints || pb2a == null) {
                    } else if (newBalance == 1) {
                        pb2a.alertMessage(pb2a.getString(R.string.msg_pay_s), new DialogActionListener(17, pb2a));
                    } else if (newBalance == 0) {
                        pb2a.alertMessage(pb2a.getString(R.string.error_msg_insufficient_point));
                    } else {
                        pb2a.alertMessage(pb2a.getString(R.string.error_msg_failed_pay));
                    }
                }
            }
        }
    }

    /**
     * Pay job: result starts as a fresh MTOInteger for the payment call to fill, and the Boolean
     * goes into extra.
     */
    public HomeworkAsyncTask(PayBundleViewModel owner, String bundleHandle, Boolean submitting, int lifetime) {
        super();
        this.kind = 3;
        this.owner = owner;
        this.input = bundleHandle;
        this.extra = submitting;
        this.error = null;
        this.result = new MTOInteger();
    }

    /**
     * Group lookup job: the input is the join code string, and the callback is kept in extra.
     */
    public HomeworkAsyncTask(SplashAdActivity owner, String input, AdCallback extra) {
        super();
        this.kind = 1;
        this.owner = owner;
        this.input = input;
        this.extra = extra;
        this.error = null;
    }

    /**
     * Statistics job: the exam is kept in result, and extra stays null until the statistics load.
     */
    public HomeworkAsyncTask(ShareExamFragmentViewModel owner, MTOGroupHomework homework, MTOExam exam) {
        super();
        this.kind = 2;
        this.owner = owner;
        this.input = homework;
        this.result = exam;
        this.extra = null;
    }
}
