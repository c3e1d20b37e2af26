/*
 * Drives the group homework report screen, which shows either one answer report, homework
 * statistics or the marking of a member's answers. onCreate reads the exam, homework, member and
 * report type from the argument bundle, loads the exam and the matching answer or answer marks
 * from the local exam manager, and builds the virtual-to-real question number map. Attaching a
 * view runs reloadData on a pool thread, then showView picks the layout by mReportType and, in
 * upload mode, starts updateHomework. The server tasks updateHomework, deleteHomework, saveMark
 * and finishMark share the mLoading flag, so only one runs at a time.
 */
package com.quasavo.mtestm.viewmodel;

import android.os.AsyncTask;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quasavo.mtestm.Globals;
import com.quasavo.mtestmcn.MTestMApplication;
import com.quasavo.mtestm.MainListener;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTODataConverter;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOExamAnswer;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOHomeworkAnswerMark;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOQuesionMarkingOption;
import com.quasavo.mtestm.common.MTOQuestion;
import com.quasavo.mtestm.common.MTOQuestionAnswer;
import com.quasavo.mtestm.common.MTOQuestionSection;
import com.quasavo.mtestm.model.GroupHomework;
import com.quasavo.mtestm.viewinterface.IGroupHomeworkReportView;

import app.mvvm.AbstractViewModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class GroupHomeworkReportViewModel extends AbstractViewModel<IGroupHomeworkReportView> {
    public static final String ARG_EXAM_ID = "ARG_EXAM_ID";
    public static final String ARG_EXAM_ANSWER_ID = "ARG_EXAM_ANSWER_ID";
    public static final String ARG_ANSWER_MODE_TYPE = "ARG_ANSWER_MODE_TYPE";
    public static final String ARG_GROUP_NAME = "ARG_GROUP_NAME";
    public static final String ARG_HOME_WORK = "ARG_HOME_WORK";
    public static final String ARG_GROUP_MEMBER_ID = "ARG_GROUP_MEMBER_ID";
    public static final String ARG_REPORT_TYPE = "ARG_REPORT_TYPE";
    public static final String ARG_CORRECT_RATES = "ARG_CORRECT_RATES";

    //ReportType
    public static final int MTGroupReport_Answer = 0;
    public static final int MTGroupReport_Homework = 1;
    public static final int MTGroupReport_UploadHomework = 2;
    public static final int MTGroupReport_MarkAnswer = 3;

    //result
    public static final int Result_Unanswered = 0;
    /**
     * reloadData stores these outcomes in mResults but writes the literals 1, -1 and 0, so these
     * names must keep those values.
     */
    public static final int Result_Correct = 1;
    public static final int Result_Wrong = -1;
    public static final int Result_Unsupported = -2;
    String mExamId;
    MTOExam mExam;
    int mReportType = MTGroupReport_Answer;
    String mExamAnswerId;
    int mAnswerModeType;

    MTOExamAnswer mExamAnswer;
    /**
     * Filled only in mark-answer mode, by onCreate and again by reloadData; while null,
     * markAnswersCount, getAnswerMark and totalMarked treat it as empty.
     */
    MTOHomeworkAnswerMark mAnswerMarks[];

    String mGroupName;
    GroupHomework mHomework;
    String mGroupMemberId;
    /**
     * Per-question correct rates supplied in the arguments; nothing here computes or changes them.
     */
    float[] mCorrectRates; //for statics

    /**
     * Index is the virtual question number and the value is the real one; built once by
     * initSectionQuestionNo.
     */
    ArrayList<Integer> realQuestionNos;

    /**
     * Per-question outcomes and scores, indexed by virtual question number; they are allocated by
     * reloadData, so getResult and getScore need at least one run of it first.
     */
    int[] mResults;
    float[] mScores;

    /**
     * Set when a server task starts and cleared in its onPostExecute on the main thread; a request
     * made while it is set returns without doing anything.
     */
    boolean mLoading = false;

    @Override
    public void onCreate(@Nullable Bundle savedArgs, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedArgs, savedInstanceState);

        // Missing keys fall back to Bundle defaults: 0 for ints, so the report type becomes
        // MTGroupReport_Answer, and null for strings, arrays and the homework.
        if (savedArgs != null) {
            mAnswerModeType = savedArgs.getInt(ARG_ANSWER_MODE_TYPE);
            mExamId = savedArgs.getString(ARG_EXAM_ID);
            mExamAnswerId = savedArgs.getString(ARG_EXAM_ANSWER_ID);
            mGroupName = savedArgs.getString(ARG_GROUP_NAME);
            mHomework = (GroupHomework) savedArgs.getSerializable(ARG_HOME_WORK);
            mGroupMemberId = savedArgs.getString(ARG_GROUP_MEMBER_ID);
            mReportType = savedArgs.getInt(ARG_REPORT_TYPE);
            mCorrectRates = savedArgs.getFloatArray(ARG_CORRECT_RATES);
        }

        MTOExamManager manager = Globals.examManager();
        mExam = manager.localGetExam(mExamId);

        // When a member id is given, that member's answer is loaded, which needs mHomework to be
        // present.
        if (mGroupMemberId != null) {
            mExamAnswer = manager.localGetMTGroupMemberAnswer(mHomework.Id(), mGroupMemberId);
        }

        // In upload mode the first locally stored answer for the exam is used, or an empty
        // MTOExamAnswer when there is none; its id replaces any passed-in id and is the one
        // updateHomework marks for upload.
        if (mReportType == MTGroupReport_UploadHomework) { //update my homework
            MTOExamAnswer[] unUploadAnswers = manager.localGetExamAnswers(mExamId);
            if(unUploadAnswers == null || unUploadAnswers.length == 0){
                mExamAnswer = new MTOExamAnswer();
            }else {
                mExamAnswer = unUploadAnswers[0];
            }

            mExamAnswerId = mExamAnswer.Id();
        }else if (mReportType == MTGroupReport_MarkAnswer) {
            mAnswerMarks = manager.localGetHomeworkMemberAnswerMarks(mHomework.Id(), mGroupMemberId);
        }

        // Must come after mExam is loaded, because the trailing questions are counted with
        // mExam.questionsCount().
        initSectionQuestionNo();
    }

    //util
    public String getExamId() {
        return mExamId;
    }

    public String getExamAnswerId(){
        return mExamAnswerId;
    }

    //exam answer report
    public int corrects() {
        return mExamAnswer.corrects();
    }

    public int wrongs() {
        return mExamAnswer.wrongs();
    }

    public int unanswers() {
        return mExamAnswer.unanswers();
    }

    public String examTitle() {
        return mExam.title();
    }

    public Date handedIn() {
        return mExamAnswer.ended();
    }

    public String duration() {
        return MTODataConverter.localizedDuration(mExamAnswer.duration());
    }

    public String score() {
        // The second argument tells the converter whether the exam has a maximum score of zero.
        return MTODataConverter.localizedScore(mExamAnswer.score(), mExam.maximumScore() == 0);
    }

    public int markAnswersCount(){
        if(mAnswerMarks==null){
            return 0;
        }
        return mAnswerMarks.length;
    }

    public MTOHomeworkAnswerMark getAnswerMark(int index){
        // A negative, too-large index or missing marks give null instead of an exception.
        if(mAnswerMarks==null||index<0||index>=mAnswerMarks.length){
            return null;
        }
        return mAnswerMarks[index];
    }

    public int questionsCount() {
        return mExam.questionsCount();
    }

    public boolean hasScore() {
        return mExam.maximumScore() > 0;
    }

    public int getResult(int pos) {
        // Out-of-range positions report 0, the same value as Result_Unanswered.
        if (pos < 0 || pos >= mResults.length) {
            return 0;
        }

        return mResults[pos];
    }

    public float getScore(int pos) {
        if (pos < 0 || pos >= mScores.length) {
            return 0.0f;
        }

        return mScores[pos];
    }

    //group homework report
    public int getReportType() {
        return mReportType;
    }

    public String getGroupMemberId() {
        return mGroupMemberId;
    }

    public GroupHomework getHomework() {
        return mHomework;
    }

    public String homeworkTitle() {
        return mHomework.title();
    }

    public boolean homeworkIsStarted() {
        return mHomework.isStarted();
    }

    public Date homeworkStarted() {
        return mHomework.started();
    }

    public boolean homeworkIsEnded() {
        return mHomework.isEnded();
    }

    public boolean statisticsCompleted(){
        return mHomework.statisticsCompleted();
    }

    public Date homeworkEnded() {
        return mHomework.ended();
    }

    public int homeworkRedoMode() {
        return mHomework.redoMode();
    }

    public boolean homeworkRankExcluded(){
        return mHomework.rankExcluded();
    }

    public String groupName() {
        return mGroupName;
    }

    public String homeworkScoreAverage() {
        // Zero handed in returns "0" before dividing; otherwise the average gets one decimal with
        // Locale.US so the separator is a dot, e.g. 170 over 2 gives "85.0".
        if(mHomework.totalHandedIn() == 0){
            return "0";
        }

        float scoreAverage = mHomework.scoreTotal() / mHomework.totalHandedIn();
        return String.format(Locale.US,"%.1f", scoreAverage);
    }

    public String homeworkPassRate() {
        // The division runs in float, so a zero total does not throw and the check below returns
        // "0%". Example: 3 passed of 4 gives 3*100*1.0f/4 = 75.0, returned as "75.0%"; 100 or more
        // is shown as "100%" without a decimal.
        float passRate = mHomework.countPassed() * 100 * 1.0f / mHomework.totalHandedIn();
        if(mHomework.totalHandedIn() == 0 || passRate == 0){
            return "0%";
        }

        if(passRate >= 100){
            return "100%";
        }

        return String.format(Locale.US,"%.1f%%", passRate);
    }

    public String homeworkHighest() {
        return String.format(Locale.US,"%.1f", mHomework.scoreHighest());
    }

    public String homeworkLowest() {
        return String.format(Locale.US,"%.1f", mHomework.scoreLowest());
    }

    public int homeworkTotalHandedIn() {
        return mHomework.totalHandedIn();
    }

    public int homeworkTotalMarked() {
        return mHomework.totalMarked();
    }

    public int homeworkLocalTotalMarked(){
        MTOInteger count = new MTOInteger();
        // Reads the locally stored count, not the server figure in mHomework; the manager writes
        // it into the MTOInteger holder, and the call runs on the caller's thread.
        Globals.examManager().localGetMTHomeworkMarkedCount(mHomework.Id(), count);

        return count.value;
    }

    public int homeworkMarkStatus(){
        return mHomework.markStatus();
    }

    public int homeworkTotal() {
        return mHomework.total();
    }

    public float getCorrectRates(int pos) {
        if (pos < 0 || pos >= mCorrectRates.length) {
            return 0;
        }

        return mCorrectRates[pos];
    }

    public int getRealQuestionNo(int pos) {
        // pos must be a virtual number below the list size, or ArrayList.get throws.
        return realQuestionNos.get(pos);
    }

    // Maps virtual question numbers to real ones; every section seen so far shifts the real number by one.
    void initSectionQuestionNo() {
        realQuestionNos = new ArrayList<>();

        int en = 0;
        int virtualNo = 0;
        // Example with 6 questions and sections starting at virtual 2 and 4: the first section
        // adds real 0 and 1, the second adds 3 and 4, and with no third section virtual 4 and 5
        // become 6 and 7.
        while (true) {
            MTOQuestionSection section = Globals.examManager().localGetExamQuestionSection(mExamId, en);
            if (section == null) {
                // No further section: every remaining virtual number up to the question count is
                // shifted by the number of sections seen, en.
                for (; virtualNo < mExam.questionsCount(); virtualNo++) {
                    realQuestionNos.add(new Integer(virtualNo + en));
                }
                break;
            } else {
                // A section starting at or before virtualNo adds no entries but still raises the
                // shift for later questions.
                if (section.startQuestionNo() > virtualNo) {
                    for (; virtualNo < section.startQuestionNo(); virtualNo++) {
                        realQuestionNos.add(new Integer(virtualNo + en));
                    }
                }

                en++;
            }
        }
    }

    public int totalMarked(){
        int marked = 0;

        // The null check sits in the loop condition, so missing marks count as zero marked.
        for(int i=0;mAnswerMarks!=null&&i<mAnswerMarks.length;i++){
            if(mAnswerMarks[i].marked()){
                marked++;
            }
        }

        return marked;
    }

    public void reloadData() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // A statistics report whose statistics are complete keeps its current arrays;
                // onPostExecute still runs and calls showView.
                if(mHomework.statisticsCompleted() && mReportType == MTGroupReport_Homework) return null;

                // Mark-answer mode only refreshes the marks and leaves the result and score arrays
                // as they were.
                if(mReportType==MTGroupReport_MarkAnswer){
                    mAnswerMarks = Globals.examManager().localGetHomeworkMemberAnswerMarks(mHomework.Id(), mGroupMemberId);
                }else {
                    // New arrays each run, sized to the exam's question count so their positions
                    // line up with getRealQuestionNo.
                    mResults = new int[mExam.questionsCount()];
                    mScores = new float[mExam.questionsCount()];

                    for (int i = 0; i < mExam.questionsCount(); i++) {
                        // Before the homework starts, or in the statistics report, every question
                        // is reported as unanswered.
                        if (!mHomework.isStarted() || mReportType == MTGroupReport_Homework) {
                            mResults[i] = Result_Unanswered;
                            mScores[0] = 0;
                        } else {
                            // i is the virtual number; the question's own no() is used for the
                            // manual-marking and uploaded-answer lookups, while a member's answer
                            // is looked up by i.
                            MTOQuestion question = Globals.examManager().localGetExamQuestionFromVirtualNo(mExam.Id(), i);

                            MTOQuestionAnswer questionAnswer = null;
                            MTOQuesionMarkingOption manualOption = Globals.examManager().localGetQuestionManualMarking(mExam.Id(), question.no());
                            // question types 0 and 7 can only be reported when manual marking allows answers
                            if ((manualOption == null || !manualOption.allowAnswer()) &&
                                    (question.type() == 0 ||
                                            question.type() == 7)) {
                                mResults[i] = Result_Unsupported;
                            } else {
                                // Only the answer and upload reports reach this point, because the
                                // statistics report was handled above.
                                if (mReportType == MTGroupReport_Answer) {
                                    questionAnswer = Globals.examManager().localGetMTGroupMemberQuestionAnswer(mHomework.Id(), mGroupMemberId, i);
                                }else if(mReportType == MTGroupReport_UploadHomework){
                                    questionAnswer = Globals.examManager().localGetExamQuestionAnswer(mExamAnswer.Id(), question.no());
                                }

                                // A stored score is kept even when the question is unanswered; a
                                // missing answer leaves the score at 0 and the result unanswered.
                                if (questionAnswer != null) {
                                    mScores[i] = questionAnswer.getScore();
                                    if (questionAnswer.isAnswered()) {
                                        mResults[i] = questionAnswer.isCorrect() ? 1 : -1;
                                    } else {
                                        mResults[i] = 0;
                                    }
                                } else {
                                    mResults[i] = 0;
                                }

                            }
                        }
                    }
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                // onPostExecute runs on the main thread, so the view is updated there after the
                // arrays are filled.
                showView();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void updateHomework() {
        if(mHomework == null){
            return;
        }

        // Homework already handed in is uploaded again only while a redo is in progress.
        boolean isRedoing = Globals.examManager().localIsMTGroupHomeworkRedoing(mHomework.Id());
        if (mHomework.isHandedIn() && !isRedoing) {
            return;
        }

        if(mLoading) return;
        mLoading = true;

        if (getView() != null) {
            getView().startIndicatorWithMessage();
        }

        new AsyncTask<Void, Void, Void>() {
            MTOError error = null;

            @Override
            protected Void doInBackground(Void... voids) {
                MTOExamManager manager = Globals.examManager();

                // The answer is first stored as not uploaded, then the upload sends the homework;
                // any nonzero return counts as failure and the manager's last error is kept for
                // the view.
                manager.localSaveHomeworkExamAnswerUnUploaded(mHomework.Id(), mExamAnswerId);
                int ret = manager.uploadMTGroupHomeworkAnswer(mHomework.Id());
                if (ret != 0) {
                    error = manager.getError();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                mLoading = false;

                if (getView() != null) {
                    getView().stopIndicator();
                }

                    // On failure the view is offered a re-upload with the error text, and the
                    // handed-in state stays unchanged.
                    if (error != null) {
                        if (getView() != null) {
                            getView().reUploadHomework((error.getLocalizedMessage()));
                        }
                    } else {
                        if (getView() != null) {
                            getView().toastMessage(MTestMApplication.sContext.getString(R.string.success_upload_scores));
                        }

                        // The handed-in flag and the end of the redo are recorded only on success.
                        mHomework.setIsHandedIn(true);
                        Globals.examManager().localMTRedoGroupHomeworkEnd(mHomework.Id());
                    }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void deleteHomework() {
        if(mLoading) return;
        mLoading = true;

        if (getView() != null) {
            getView().startIndicatorWithMessage();
        }

        new AsyncTask<Void, Void, Void>() {
            MTOError error = null;
            // Starts at -1 so only an explicit 0 from the manager counts as success.
            int ret = -1;

            @Override
            protected Void doInBackground(Void... voids) {
                ret = Globals.examManager().deleteMTGroupHomework(mHomework.Id());
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                mLoading = false;

                if (getView() != null) {
                    getView().stopIndicator();

                    if (ret == 0) {
                        // Group listeners are notified before the view is told the deletion
                        // succeeded.
                        MainListener.getInstance().postGroupUpdatedCallback();

                        getView().deleteSuccess();
                    } else {
                        getView().alertMessage(error);
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    void showView() {

        if (getView() == null) {
            return;
        }
        if (mReportType == MTGroupReport_Answer || mReportType == MTGroupReport_UploadHomework) {
            getView().showAnswerReport();

            if(mReportType == MTGroupReport_UploadHomework){
                updateHomework();
            }
        } else if(mReportType == MTGroupReport_Homework){
            getView().showHomeworkReport();
            if (mHomework.isStarted())
                getView().showStatics();
        } else if(mReportType == MTGroupReport_MarkAnswer) {
            getView().showHomeworkReport();
            if (mHomework.isStarted()) {
                getView().showMarkAnswerReport();
            }
        }
    }

    public void saveMark(){
        if(mLoading) return;
        mLoading = true;

        if (getView() != null) {
            getView().startIndicatorWithMessage();
        }

        new AsyncTask<Void, Void, Void>() {
            MTOError error = null;
            int ret = 0;

            @Override
            protected Void doInBackground(Void... voids) {
                // Local marks not yet uploaded are sent first; the download runs only when nothing
                // needed sending or the upload returned 0.
                if(Globals.examManager().localHasUnuploadHomeworkAnswerMarks(mHomework.Id())){
                    ret = Globals.examManager().uploadHomeworkAnswerMarks(mHomework.Id());
                }

                if(ret == 0){
                    ret = Globals.examManager().downloadHomeworkAnswerMarks(mHomework.Id());
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                mLoading = false;

                if (getView() != null) {
                    getView().stopIndicator();

                    if (ret == 0) {
                        // Success reloads the marks through reloadData, which then shows the view
                        // again.
                        reloadData();
                    } else {
                        getView().alertMessage(Globals.examManager().getError());
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void finishMark(){
        if(mLoading) return;
        mLoading = true;

        if (getView() != null) {
            getView().startIndicatorWithMessage();
        }

        new AsyncTask<Void, Void, Void>() {
            MTOError error = null;
            int ret = 0;

            @Override
            protected Void doInBackground(Void... voids) {
                if(Globals.examManager().localHasUnuploadHomeworkAnswerMarks(mHomework.Id())){
                    ret = Globals.examManager().uploadHomeworkAnswerMarks(mHomework.Id());
                }

                if(ret == 0){
                    ret = Globals.examManager().downloadHomeworkAnswerMarks(mHomework.Id());
                }

                // The end-of-marking call runs for any non-negative result from the upload or
                // download, while only a final return of 0 counts as success.
                if(ret >= 0){
                    ret = Globals.examManager().markHomeworkAnswerEnd(mHomework.Id());
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                mLoading = false;

                if (getView() != null) {
                    getView().stopIndicator();

                    if (ret == 0) {
                        getView().finishMarkSuccess();
                    } else {
                        getView().alertMessage(Globals.examManager().getError());
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void attachView(@NonNull IGroupHomeworkReportView view) {
        super.attachView(view);

        // Each attach reloads the data; in upload mode that path reaches showView and so starts
        // updateHomework again.
        reloadData();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
