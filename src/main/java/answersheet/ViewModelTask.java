/*
 * Runs one of several app jobs off a single task object, chosen by the integer taskType:
 * doInBackground does the blocking work through the exam, contact or account managers, and
 * onPostExecute then updates the owning view model and its screen. The two methods share no
 * locals, so every hand-off goes through the owner object and the three loose fields result,
 * payload and extra. Each field means something different for each taskType. The constructor fills
 * the inputs, doInBackground overwrites some of them with outputs, and onPostExecute reads them
 * back, so the code expects that order of calls. Taking a field from one case and reading it the
 * same way in another case breaks the hand-off.
 */
package answersheet;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.view.ContextThemeWrapper;

import account.HomeFragment;
import app.async.DialogActionListener;
import adapter.MultiTypeAdapter;
import dialog.AppDialog;
import dex.AppConfig;
import views.PayBundleView;
import app.util3.ViewUtilsBase;
import contracts.PublishActivityBase;
import app.dialog.wrapper.DialogBuilderHolder;
import app.data.property.ExamRecord;
import app.data.property.ExamReview;
import app.data.property.FileHolder;
import app.data.property.GroupHomework;
import app.data.property.MessageThread;
import app.data.property.PublicExam;
import app.data.property.ThemeColorItem;
import app.mvvm.AbstractViewModel;
import app.view.BaseView;
import app.task.AsyncTaskBase;
import pdf.PdfExporter;
import util.StringUtils;
import contract.BuildPDFView;
import app.udb.ChooseQuestionView;
import app.view.ExamReviewView;
import app.view.FilterExamView;
import app.view.HomeworkHistoryView;
import app.view.MyExamReviewsView;
import app.view.MyGroupsView;
import app.view.MyJoinedGroupView;
import app.view.MyProfileView;
import views.UserNoticesView;

import com.quasavo.mtestm.AdCallback;
import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.EventDispatchTask;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.SplashAdActivity;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.activity.ChooseQuestionDialogListener;
import com.quasavo.mtestm.activity.BulidPDFActivity;
import com.quasavo.mtestm.activity.ChooseQuestionActivity;
import com.quasavo.mtestm.activity.CreatedHWReportActivity;
import com.quasavo.mtestm.activity.ExamReviewActivity;
import com.quasavo.mtestm.activity.ExamsPromotionActivity;
import com.quasavo.mtestm.activity.FilterExamActivity;
import com.quasavo.mtestm.activity.HomeworkDetailActivity;
import com.quasavo.mtestm.activity.HomeworkHistoryActivity;
import com.quasavo.mtestm.activity.ImportDataActivity;
import com.quasavo.mtestm.activity.ImportMainActivity;
import com.quasavo.mtestm.activity.LocalExamDetailActivity;
import com.quasavo.mtestm.activity.ModifyExamScoreActivity;
import com.quasavo.mtestm.activity.MyExamReviewsActivity;
import com.quasavo.mtestm.activity.MyJoinedGroupActivity;
import com.quasavo.mtestm.activity.MyProfileActivity;
import com.quasavo.mtestm.activity.UserNoticeDetailActivity;
import com.quasavo.mtestm.activity.UserNoticesActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOAIQuestionExplActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOAIQuestionExplVM;
import com.quasavo.mtestm.activity.bundle.PayBundleActivity;
import com.quasavo.mtestm.activity.customtest.PublishCustomTestActivity;
import com.quasavo.mtestm.activity.levelexam.LELocalExamDetailActivity;
import com.quasavo.mtestm.common.MTOAccount;
import com.quasavo.mtestm.common.MTODataConverter;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOExamGeneralQuestionContainer;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOExamReview;
import com.quasavo.mtestm.common.MTOExamsPromotion;
import com.quasavo.mtestm.common.MTOGroupHomework;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOLong;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOPublicExam;
import com.quasavo.mtestm.common.MTOSentExam;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.common.MTOUserExam;
import com.quasavo.mtestm.common.MTOUserGroup;
import com.quasavo.mtestm.common.MTOUserNotice;
import com.quasavo.mtestm.viewmodel.BuildPDFViewModel;
import com.quasavo.mtestm.viewmodel.ChooseQuestionViewModel;
import com.quasavo.mtestm.viewmodel.ExamReviewViewModel;
import com.quasavo.mtestm.viewmodel.FilterExamViewModel;
import com.quasavo.mtestm.viewmodel.HomeViewModel;
import com.quasavo.mtestm.viewmodel.HomeworkHistoryViewModel;
import com.quasavo.mtestm.viewmodel.MyExamReviewsVM;
import com.quasavo.mtestm.viewmodel.MyGroupsViewModel;
import com.quasavo.mtestm.viewmodel.MyJoinedGroupViewModel;
import com.quasavo.mtestm.viewmodel.MyProfileViewModel;
import com.quasavo.mtestm.viewmodel.UserNoticesViewModel;
import com.quasavo.mtestm.viewmodel.bundle.PayBundleViewModel;
import com.quasavo.mtestm.viewmodel.customtest.PublishCustomTestVM;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Each job is a case number shared by doInBackground and onPostExecute. A new job needs a matching
 * case in both switches and a constructor that sets its inputs in the fields the first switch
 * reads.
 */
public final class ViewModelTask extends AsyncTaskBase {
    /**
     * The view model, activity or other object that owns this job. Each case casts it to the exact
     * class it expects, so a wrong pairing of owner and taskType fails with a ClassCastException.
     */
    public final Object owner;
    /**
     * Selects the branch in both switches. Values 0 to 14 have their own cases, and any other
     * value goes to the default branch, which casts owner to PublishCustomTestVM.
     */
    public final int taskType;
    /**
     * Holds an output, an error or even an input, depending on the job. Cases 5, 6, 9, 10, 11, 12
     * and 13 leave an MTOError here on failure, case 1 leaves the File, case 0 keeps the view, and
     * case 3 keeps a string argument.
     */
    public Object result;
    /**
     * A per-job slot that is usually an input on entry (a Uri, a group id, a homework) and is
     * often replaced in doInBackground by fetched data that onPostExecute reads.
     */
    public Object payload;
    /**
     * A second per-job slot for an input (an exam, a bitmap, a notice, a callback) or a page of
     * converted rows that onPostExecute appends to a list adapter.
     */
    public Object extra;

    /**
     * Leaves payload and extra null and sets only the owner and the case number. This suits jobs
     * whose doInBackground reads its inputs from the owner's fields alone, such as the paging
     * cases 5, 9 and 11 or the payment case 14.
     */
    public ViewModelTask(AbstractViewModel v, int extra) {
        taskType = extra;
        owner = v;
        result = null;
    }

    /**
     * Case 4. The result MTOString receives the temporary exam id written by
     * localGenRandomExamWithNoes. The empty payload is the error text that onPostExecute tests
     * with isEmpty, and an empty string selects the success path.
     */
    public ViewModelTask(ChooseQuestionViewModel vm) {
        taskType = 4;
        owner = vm;
        result = new MTOString();
        payload = "";
        extra = null;
    }

    /**
     * Case 6. extra starts as an empty list that doInBackground fills with only the rows of the
     * page just fetched, so onPostExecute appends those rows and not the whole history kept in the
     * view model.
     */
    public ViewModelTask(FilterExamViewModel vm) {
        taskType = 6;
        owner = vm;
        result = null;
        extra = new ArrayList();
    }

    /**
     * Case 7. The id in payload is the argument of the first getExamsPromotion call, which also
     * yields the id used for the second call.
     */
    public ViewModelTask(HomeViewModel vm, String id) {
        taskType = 7;
        owner = vm;
        payload = id;
    }

    /**
     * Case 12. extra holds the source bitmap, and doInBackground later puts the cropped, scaled
     * copy in payload for onPostExecute to show.
     */
    public ViewModelTask(MyProfileViewModel vm, Bitmap bmp) {
        taskType = 12;
        owner = vm;
        extra = bmp;
        result = null;
    }

    /**
     * Case 13. The notice to mark as read goes in extra, and payload is the MTOInteger that
     * readUserNotice fills with the count stored as the unread notice count.
     */
    public ViewModelTask(UserNoticesViewModel vm, MTOUserNotice userNotice) {
        taskType = 13;
        owner = vm;
        extra = userNotice;
        result = null;
        payload = new MTOInteger();
    }

    /**
     * Taken by the default branch. payload receives the string that onPostExecute posts as examId,
     * and extra receives the second output only when a second volume is generated.
     */
    public ViewModelTask(PublishCustomTestVM vm) {
        taskType = 15;
        owner = vm;
        result = null;
        payload = new MTOString();
        extra = new MTOString();
    }

    /**
     * Lets the caller pick any case number and fill both slots directly. Case 1 passes a Uri and
     * an AdCallback, case 8 a GroupHomework and an MTOExam, and case 10 a group id and a group
     * name, and each must match the casts in its case.
     */
    public ViewModelTask(Object context, Object payload, Object params, int taskType) {
        this.taskType = taskType;
        owner = context;
        this.payload = payload;
        extra = params;
        result = null;
    }

    /**
     * Case 0. Here result keeps the view whose content lines become the question text, not an
     * output. The content and id strings are forwarded unchanged to the explanation generator.
     */
    public ViewModelTask(MTOAIQuestionExplVM vm, ExplanationItemView aiContentView, String content, String id) {
        taskType = 0;
        owner = vm;
        result = aiContentView;
        payload = content;
        extra = id;
    }

    /**
     * Case 2. The exam in extra supplies the server id for the homework lookup, and its local Id
     * and level flag pick the screen opened afterwards.
     */
    public ViewModelTask(BaseActivity context, MTOExam param) {
        taskType = 2;
        owner = context;
        result = null;
        extra = param;
        payload = null;
    }

    /**
     * Case 3. The mode, filename and attached strings are passed unchanged as the last three
     * string arguments of localGenExamHtml, so result is an input here and carries no error.
     */
    public ViewModelTask(BuildPDFViewModel v, String mode, String filename, String attached) {
        taskType = 3;
        owner = v;
        payload = mode;
        extra = filename;
        result = attached;
    }

    /**
     * Reads each job's inputs from the fields and the owner and writes outputs back into the same
     * fields or the owner. Manager calls report failure by a nonzero return or a null value, after
     * which getError supplies the MTOError.
     */
    @Override
    public final void doInBackground(Object[] voids) {
        switch (taskType) {
            // Generates an AI explanation as HTML for one question and exports it straight to a
            // PDF. onPostExecute only has to stop the progress indicator.
            case 0: {
                MTOString exlainationOut = new MTOString();
                // Joins the view's content lines with a newline separator to form the question
                // text sent to the generator.
                String qText = StringUtils.join(((ExplanationItemView) result).getContent(), "\n", BaseApplication.sContext.getString(2131820574));
                MTOAIQuestionExplVM vm = (MTOAIQuestionExplVM) owner;
                // Question-bank questions are addressed by udbQuestionId plus questionNo and
                // answerNo, and other questions by examId plus questionNo. Both forms write the
                // HTML into exlainationOut.
                if (vm.isUdb) {
                    ViewUtilsBase.getExamManager().udbLocalGenQuestionAIExplHtml
                            (vm.udbQuestionId, vm.questionNo, vm.answerNo, true, qText, (String) payload, (String) extra, exlainationOut);
                } else {
                    ViewUtilsBase.getExamManager().localGenQuestionAIExplHtml(vm.examId, vm.questionNo, true, qText, (String) payload, (String) extra, exlainationOut);
                }
                // The view model's view is cast first to the callback type and then to
                // MTOAIQuestionExplActivity, because the exporter needs the activity itself.
                AnswerTaskCallback mMTOAIQuestionExplActivity = (AnswerTaskCallback)((MTOAIQuestionExplVM)owner).view;
                final String html = exlainationOut.value;
                String fn = BaseApplication.sContext.getString(2131820608);
                // The output path is built by plain concatenation with no separator added. With a
                // files path of "/f/" and a file name "N", the PDF goes to "/f/pdf/N.pdf".
                String p = ViewUtilsBase.getFilesDirPath(false) + "pdf/";
                String fullPath = p + fn + ".pdf";
                BaseApplication.sContext.getString(2131820608);
                final MTOAIQuestionExplActivity activity = (MTOAIQuestionExplActivity)mMTOAIQuestionExplActivity;
                File f = new File(fullPath);
                MTOAIQuestionExplVM vm2 = (MTOAIQuestionExplVM)activity.getViewModel();
                String af;
                // The folder passed to the exporter depends on the source: the question-bank root
                // folder for isUdb, otherwise the exam's attached folder.
                if (vm2.isUdb)
                    af = ViewUtilsBase.getExamManager().udbLocalGetRootFolder();
                else
                    af = ViewUtilsBase.getExamManager().localGetExamAttachedFolder(vm2.examId);
                // The activity is passed both as the first and as the last argument of export, and
                // the export runs inside doInBackground.
                PdfExporter.getInstance().export(activity, html, af, f, activity);
                break;
            }

            // Turns the Uri in payload into a local File in result, which onPostExecute uses to
            // choose an import screen.
            case 1: {
                SplashAdActivity v = (SplashAdActivity)owner;
                ContentResolver cr = v.getContentResolver();
                final String fileName =
                        SplashAdActivity.getContentName(cr, (Uri) payload);
                String pth;
                // With no display name, the file comes from the path of the activity's intent data
                // rather than from the payload Uri.
                if (fileName == null) {
                    // No display name: fall back to the path of the intent's data
                    result = new File(v.getIntent().getData().getPath());
                    final String tag = v.TAG;
                    final String tag2 = v.TAG;
                    ((File) result).getAbsolutePath();
                } else {
                    // getAttachment gets the Uri and the resolved name. A null path leaves result
                    // null, and onPostExecute then only fires the callback.
                    pth = v.getAttachment((Uri) payload, fileName);
                    final String tag = v.TAG;
                    final String tag2 = v.TAG;
                    if (pth != null) {
                        result = new File(pth);
                    }
                }
                break;
            }

            // Fetches the group homeworks that use this exam's server id. onPostExecute decides
            // only from payload being null or empty and does not read the error stored here.
            case 2: {
                payload = ViewUtilsBase.getExamManager().getMyMTGroupHomeworksByExamId(((MTOExam) extra).serverId());
                result = ViewUtilsBase.getExamManager().getError();
                break;
            }

            // Builds the exam HTML from a question selection and exports it as a PDF named after
            // the exam title.
            case 3: {
                MTOExamManager m = ViewUtilsBase.getExamManager();
                BuildPDFViewModel vm3 = (BuildPDFViewModel)owner;
                MTOExamGeneralQuestionContainer container =
                        m.localGetExamGeneralQuestionContainer(vm3.examId, 0);
                // A missing container skips generation and export, and onPostExecute still stops
                // the indicator.
                if (container != null) {
                    // Loads the saved selection settings held in pdfFileName into the container
                    // and applies its filter before any question numbers are picked.
                    container.importSetting(vm3.pdfFileName);
                    container.doFilterr();
                    int[] questionNoes;
                    // A pageStart of 0 selects random picking. Any other value selects sequential
                    // picking, where includeHeader is reused as the shuffle flag and includeCover
                    // as the picker's argument.
                    if (vm3.pageStart == 0)
                        questionNoes = container.genRandomChosenQuestionNoes
                                (vm3.includeHeader, vm3.includeCover);
                    else {
                        container.setShuffleQsWhenSeqSelection(vm3.includeHeader);
                        questionNoes = container.genSeqChosenQuestionNoes(vm3.includeCover);
                    }
                    MTOString html = new MTOString();
                    // The second argument is true only when every question is selected. With 50 of
                    // 50 it is true, and with 30 of 50 it is false.
                    ViewUtilsBase.getExamManager().localGenExamHtml
                            (vm3.examId, vm3.totalCount == vm3.selectedCount, questionNoes,
                            vm3.includeCover, vm3.includeHeader, vm3.includeFooter,
                            vm3.includeAnswerSheet, vm3.includeWatermark, vm3.includeRemarks,
                            (String)payload, (String)extra, (String)result,
                            html);
                    BaseView receiverBase3 = vm3.view;
                    String htmlText = html.value;
                    // The title is passed through getLegalFileName before it becomes the PDF name,
                    // so the file is pdf/<legal title>.pdf under the files directory.
                    String legalFileName = MTODataConverter.getLegalFileName
                            (vm3.exam.title());
                    String p = ViewUtilsBase.getFilesDirPath(false) + "pdf/";
                    String fullPath = p + legalFileName + ".pdf";
                    vm3.exam.title();
                    // The view is cast to BulidPDFActivity, and the attached folder is looked up
                    // through that activity's own view model.
                    final BulidPDFActivity target = (BulidPDFActivity)(BuildPDFView)receiverBase3;
                    File f = new File(fullPath);
                    BuildPDFViewModel vm4 = (BuildPDFViewModel)target.getViewModel();
                    String af = ViewUtilsBase.getExamManager().localGetExamAttachedFolder(vm4.exam.Id());
                    PdfExporter.getInstance().export(target, htmlText, af, f, target);
                }
                break;
            }

            // Chooses question numbers for the exam and, when the next step edits scores, builds a
            // temporary exam from them.
            case 4: {
                MTOExamManager m7 = ViewUtilsBase.getExamManager();
                ChooseQuestionViewModel vm7 = (ChooseQuestionViewModel)owner;
                // In random mode the first flag is the opposite of nextToModifyScore and the
                // second flag is nextToModifyScore itself.
                final boolean notFinish7 = !vm7.nextToModifyScore;
                // A chooseMode of 0 picks at random and 1 picks in sequence. Any other value runs
                // a keyword search over the exam.
                if (vm7.chooseMode == 0)
                    extra = vm7.questionContainer.genRandomChosenQuestionNoes
                            (notFinish7, vm7.nextToModifyScore);
                else if (vm7.chooseMode == 1)
                    extra = vm7.questionContainer.genSeqChosenQuestionNoes(vm7.nextToModifyScore);
                else
                    extra = m7.localSearchQuestion(vm7.examId, vm7.searchKeyword);
                // Null or empty selections both become a fresh empty array, so the cast and the
                // length checks below and in onPostExecute never see null. A search with no match
                // gives int[0].
                if (extra == null || ((int[]) extra).length == 0)
                    extra = new int[0];
                final int chosenQuestionNoes[] = (int[]) extra;

                // The temporary exam is generated only when moving on to score editing with at
                // least one question. Its id lands in result.value, which onPostExecute reads as
                // tempPath.
                if (vm7.nextToModifyScore && chosenQuestionNoes.length > 0) {
                    MTOString result = (MTOString)this.result;
                    m7.localGenRandomExamWithNoes(vm7.examId, chosenQuestionNoes, result);
                    String examId = result.value;
                }
                break;
            }

            // Loads the next page of up to 20 reviews for the exam, adds them to the view model's
            // list and keeps this page alone in extra.
            case 5: {
                MTOExamManager m5 = ViewUtilsBase.getExamManager();
                ExamReviewViewModel vm5 = (ExamReviewViewModel)owner;
                // start holds the index of the last loaded review, so start + 1 is the next
                // offset. After a first page of 20, start is 19 and the next request begins at 20.
                payload = m5.getExamReviews(vm5.serverId, vm5.start + 1, 20);
                result = m5.getError();
                if (payload != null) {
                    final MTOExamReview[] tmpReviews5 = (MTOExamReview[]) payload;
                    // A short page marks the end. If 7 come back, noMoreData is set. A full page
                    // of 20 leaves it clear, so one more request may return nothing.
                    if (tmpReviews5.length < 20)
                        ((ExamReviewViewModel)owner).noMoreData = true;
                    if (((ExamReviewViewModel)owner).reviews == null)
                        ((ExamReviewViewModel)owner).reviews = new ArrayList<>();
                    // extra holds only the converted page for the adapter, while reviews keeps
                    // every page. start is then reset to the last index of that full list.
                    extra = new ExamReview[tmpReviews5.length];
                    for (int i = 0; i < tmpReviews5.length; i++) {
                        ((ExamReview[])extra)[i] = new ExamReview(tmpReviews5[i]);
                        ((ExamReviewViewModel)owner).reviews.add(((ExamReview[])extra)[i]);
                    }
                    ((ExamReviewViewModel)owner).start = ((ExamReviewViewModel)owner).reviews.size() - 1;
                } else {
                    ((ExamReviewViewModel)owner).noMoreData = true;
                }
                break;
            }

            // Pages through the user's exams, 20 at a time from started + 1. A filterMode of 1
            // reads wrong-answer exams, 2 reads favorites, and any other value reads exams with
            // notes.
            case 6: {
                MTOExamManager m6 = ViewUtilsBase.getExamManager();
                if (((FilterExamViewModel)owner).filterMode == 1)
                    payload = m6.getUserWrongExams(((FilterExamViewModel)owner).started + 1, 20);
                else if (((FilterExamViewModel)owner).filterMode == 2)
                    payload = m6.getUserFavoriteExams(((FilterExamViewModel)owner).started + 1, 20);
                else
                    payload = m6.getUserNoteExams(((FilterExamViewModel)owner).started + 1, 20);
                result = m6.getError();
                // Rows are built only when there is no error and a page came back. Otherwise extra
                // stays the empty list from the constructor.
                if (result == null && payload != null) {
                    final MTOUserExam[] uExams = (MTOUserExam[]) payload;
                    if (uExams.length < 20)
                        ((FilterExamViewModel)owner).noMoreData = true;
                    if (((FilterExamViewModel)owner).serverExams == null)
                        ((FilterExamViewModel)owner).serverExams = new ArrayList<>();
                    for (int i = 0; i < uExams.length; i++) {
                        // The record's fields carry data unrelated to their names: author gets the
                        // server id, version the title, description the author name, size the
                        // total and duration a per-mode count. Code reading these rows must use
                        // the same mapping.
                        ExamRecord item = new ExamRecord();
                        item.author = uExams[i].serverId();
                        item.created = uExams[i].created();
                        item.version = uExams[i].title();
                        uExams[i].version();
                        item.description = uExams[i].authorName();
                        item.size = uExams[i].total();
                        // duration takes the count that matches the current filter: wrongs for 1,
                        // favorites for 2, notes otherwise.
                        if (((FilterExamViewModel)owner).filterMode == 1)
                            item.duration = uExams[i].wrongs();
                        else if (((FilterExamViewModel)owner).filterMode == 2)
                            item.duration = uExams[i].favorites();
                        else
                            item.duration = uExams[i].notes();
                        ((FilterExamViewModel)owner).serverExams.add(item);
                        ((ArrayList)extra).add(item);
                    }
                    ((FilterExamViewModel)owner).started = ((FilterExamViewModel)owner).serverExams.size() - 1;
                }
                break;
            }

            // Loads promoted public exams for the id in payload and then the promotion's display
            // details.
            case 7: {
                MTOExamManager m7 = ViewUtilsBase.getExamManager();
                MTOLong nextPromotionId = new MTOLong();
                // The first call also fills nextPromotionId, which is the argument of the second
                // call below.
                MTOPublicExam [] pExams = m7.getExamsPromotion((String)payload, nextPromotionId);
                if (pExams != null) {
                    result = new ArrayList<PublicExam>();
                    for (int i = 0; i < pExams.length; i++) {
                        PublicExam localPublicExam = new PublicExam(pExams[i]);
                        ((ArrayList)result).add(localPublicExam);
                    }
                    // A null promotion leaves extra null. onPostExecute still opens the promotion
                    // screen, with a null ARG_PROMOTION.
                    MTOExamsPromotion promotion = m7.getExamsPromotion(nextPromotionId.value);
                    if (promotion != null) {
                        ThemeColorItem odata = new ThemeColorItem();
                        promotion.promotionId();
                        odata.title = promotion.title();
                        odata.description = promotion.description();
                        odata.bannerUrl = promotion.bannerUrl();
                        odata.backgroundColor = promotion.backgroundColor();
                        odata.darkTextColor = promotion.darkTextColor();
                        odata.lightTextColor = promotion.lightTextColor();
                        odata.dividerLineColor = promotion.dividerLineColor();
                        extra = odata;
                    }
                }
                break;
            }

            // Fetches homework statistics. On success it stores the homework, the correct rates
            // and the exam's Id (in mode) on the view model, where onPostExecute reads them for
            // the report intent.
            case 8: {
                MTOExamManager m8 = ViewUtilsBase.getExamManager();
                result = m8.getMTGroupHomeworkStatistics(((GroupHomework)payload).id);
                if (result != null) {
                    ((HomeworkHistoryViewModel)owner).homework = (MTOGroupHomework)result;
                    ((HomeworkHistoryViewModel)owner).scores = m8.getMTGroupHomeworkStatisticsCorrectRates();
                    ((HomeworkHistoryViewModel)owner).mode = ((MTOExam)extra).Id();
                }
                break;
            }

            // Same paging scheme as case 5, but over the user's own reviews, 20 per page from
            // start + 1.
            case 9: {
                MTOExamManager m9 = ViewUtilsBase.getExamManager();
                payload = m9.getUserExamReviews(((MyExamReviewsVM)owner).start + 1, 20);
                result = m9.getError();
                if (payload != null) {
                    final MTOExamReview[] newExamReviews = (MTOExamReview[]) payload;
                    if (newExamReviews.length < 20)
                        ((MyExamReviewsVM)owner).noMoreData = true;
                    if (((MyExamReviewsVM)owner).reviews == null)
                        ((MyExamReviewsVM)owner).reviews = new ArrayList<>();
                    ExamReview[] examReviews = null;
                    examReviews = new ExamReview[newExamReviews.length];
                    for (int i = 0; i < newExamReviews.length; i++) {
                        examReviews[i] = new ExamReview(newExamReviews[i]);
                        ((MyExamReviewsVM)owner).reviews.add(examReviews[i]);
                    }
                    ((MyExamReviewsVM)owner).start = ((MyExamReviewsVM)owner).reviews.size() - 1;
                    // extra is set only when a page came back. A null extra makes onPostExecute
                    // show a load failure.
                    extra = examReviews;
                } else {
                    ((MyExamReviewsVM)owner).noMoreData = true;
                }
                break;
            }

            // Renames a contact group. A nonzero return stores the contact manager's error, and
            // zero leaves result null, which onPostExecute treats as success.
            case 10: {
                MTOUserGroup userGroup = new MTOUserGroup();
                userGroup.setGroupId((String)payload);
                userGroup.setGroupName((String)extra);
                if (ViewUtilsBase.getContactManager().updateContactGroup(userGroup) != 0)
                    result = ViewUtilsBase.getContactManager().getError();
                break;
            }

            // A type of 0 pages homeworks with start and noMoreData. Any other type pages shares
            // with the separate start2 and noMoreData2, 10 per page, so the two lists keep
            // independent positions.
            case 11: {
                MTOExamManager m11 = ViewUtilsBase.getExamManager();
                if (((MyJoinedGroupViewModel)owner).type == 0) {
                    payload = m11.getMyMTGroupHomeworks
                            (((MyJoinedGroupViewModel)owner).groupId, ((MyJoinedGroupViewModel)owner).start + 1, 10);
                    result = m11.getError();
                    if (result == null && payload != null) {
                        final MTOGroupHomework[] newHomeworks = (MTOGroupHomework[]) payload;
                        if (newHomeworks.length < 10)
                            ((MyJoinedGroupViewModel)owner).noMoreData = true;
                        if (((MyJoinedGroupViewModel)owner).homeworks == null)
                            ((MyJoinedGroupViewModel)owner).homeworks = new ArrayList<>();
                        for (int i = 0; i < newHomeworks.length; i++) {
                            ((MyJoinedGroupViewModel)owner).homeworks.add(newHomeworks[i]);
                        }
                        ((MyJoinedGroupViewModel)owner).start = ((MyJoinedGroupViewModel)owner).homeworks.size() - 1;
                    }
                } else {
                    extra = m11.getMTGroupShares
                            (((MyJoinedGroupViewModel)owner).groupId, ((MyJoinedGroupViewModel)owner).start2 + 1, 10);
                    result = m11.getError();
                    if (result == null) {
                        // After fetching shares, the group's shares are marked read. If that
                        // fails, the error replaces result and the view model's list is left
                        // unchanged for this page.
                        if (m11.readMTGroupShares(((MyJoinedGroupViewModel)owner).groupId) != 0)
                            result = m11.getError();
                        else {
                            MTOSentExam[] newExams = (MTOSentExam[]) extra;
                            if (newExams != null) {
                                if (newExams.length < 10)
                                    ((MyJoinedGroupViewModel)owner).noMoreData2 = true;
                                if (((MyJoinedGroupViewModel)owner).lists == null)
                                    ((MyJoinedGroupViewModel)owner).lists = new ArrayList<>();
                                for (int i = 0; i < newExams.length; i++) {
                                    ((MyJoinedGroupViewModel)owner).lists.add(new MessageThread(newExams[i]));
                                }
                                ((MyJoinedGroupViewModel)owner).start2 = ((MyJoinedGroupViewModel)owner).lists.size() - 1;
                            }
                        }
                    }
                }
                break;
            }

            // Turns the chosen picture into a 512 by 512 avatar, writes it to a cache file and
            // uploads it.
            case 12: {
                Context context = BaseApplication.sContext;
                MTOAccount account = ViewUtilsBase.getAccount();
                // Any earlier temp file at this fixed cache path is deleted before the new image
                // is written there.
                String path = BaseApplication.sContext.getCacheDir().getAbsolutePath() + "/thumbnailtmp.png";
                File file = new File(path);
                if (file.exists())
                    file.delete();

                // Centre-crop to a square whose side is scaled to 512 px
                Bitmap bmp = (Bitmap)extra;
                // The scale uses the shorter side, so the square crop comes out at 512. A
                // 2000x1000 image gives scale 0.512 and offset 500 and keeps a 1000x1000 centre.
                // An 800x1200 image gives scale 0.64 and offset 200. A square one takes the else
                // branch with offset 0.
                boolean iscut = bmp.getWidth() > bmp.getHeight();
                int width = 512;
                float scale;
                if (iscut) {
                    scale = (float)width / (float)bmp.getHeight();
                } else {
                    scale = (float)width / (float)bmp.getWidth();
                }
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                if(iscut){
                    int offsetw = (bmp.getWidth() - bmp.getHeight()) / 2;
                    Bitmap bCutHeight = Bitmap.createBitmap(bmp, offsetw, 0, bmp.getHeight(), bmp.getHeight(), matrix, true);
                    payload = bCutHeight;
                }else{
                    int offset = (bmp.getHeight() - bmp.getWidth()) / 2;
                    Bitmap bCutWidth = Bitmap.createBitmap(bmp, 0, offset, bmp.getWidth(), bmp.getWidth(), matrix, true);
                    payload = bCutWidth;
                }
                // The cropped bitmap is compressed as JPEG at quality 90 in memory and then
                // written to the file in one call.
                ByteArrayOutputStream baos=new ByteArrayOutputStream();
                ((Bitmap)payload).compress(Bitmap.CompressFormat.JPEG, 90, baos);
                FileOutputStream stream;
                try {
                    stream = new FileOutputStream(file);
                    stream.write(baos.toByteArray());
                    stream.close();
                    // The upload runs only after the file is written and closed. A nonzero return
                    // stores the account error for onPostExecute. The I/O exceptions below are
                    // only printed.
                    if (account.uploadThumbnail(file.getAbsolutePath()) != 0)
                        this.result = account.getError();
                } catch (FileNotFoundException e2) {
                    e2.printStackTrace();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
                break;
            }

            // Marks one notice read on the server and receives the new unread count in payload.
            case 13: {
                MTOExamManager m13 = ViewUtilsBase.getExamManager();
                MTOUserNotice notice = (MTOUserNotice)extra;
                if (m13.readUserNotice(notice.noticeId(), (MTOInteger)payload) != 0) {
                    result = m13.getError();
                } else {
                    // On success the count is saved, event 9 is posted through
                    // AppRegistry.handler, and the notice's local flag is set so the adapter
                    // refresh in onPostExecute shows it as read.
                    MTOPrefs.setUnreadNoticeCount(((MTOInteger)payload).value);
                    AppRegistry eventBus = AppRegistry.getInstance();
                    AppRegistry.handler.post(new EventDispatchTask(eventBus, 9, (byte) 0));
                    notice.setIsRead(true);
                }
                break;
            }

            // Requests payment data for the bundle on the view model's page. The two outputs
            // become payload and extra, which onPostExecute reads as outTradeId and orderName.
            case 14: {
                MTOExamManager m14 = ViewUtilsBase.getExamManager();
                MTOString payData = new MTOString();
                MTOString order = new MTOString();
                PayBundleViewModel vm14 = (PayBundleViewModel)owner;
                if (m14.payRequestBundle(vm14.page, vm14.bundle.Id(), payData, order) != 0)
                    result = m14.getError();
                else {
                    payload = payData.value;
                    extra = order.value;
                }
                break;
            }

            // Handles case 15 and any case number without its own branch, generating a custom test
            // from the publish view model.
            default: {
                PublishCustomTestVM vm15 = (PublishCustomTestVM)owner;
                int res;
                // The source depends on the first container. For question-bank sources only
                // containers[0] is passed, otherwise the whole containers array is passed.
                if (vm15.containers[0].fromUDB()) {
                    if (vm15.generateVolumeB) {
                        // With generateVolumeB, two titles are formatted from two string resources
                        // around vm15.title. Both output strings are then filled, payload and
                        // extra.
                        String titleA = String.format(BaseApplication.sContext.getString(2131821866), vm15.title);
                        String titleB = String.format(BaseApplication.sContext.getString(2131821867), vm15.title);
                        // duration is multiplied by 60 before it is passed, so 45 becomes 2700.
                        res = ViewUtilsBase.getExamManager().localGenCustomTestABFromUDB
                                (vm15.containers[0], titleA, titleB, vm15.desc, vm15.duration * 60, vm15.passScore, vm15.randomQuestions, vm15.mode, (MTOString) payload, (MTOString) extra);
                    } else
                        res = ViewUtilsBase.getExamManager().localGenCustomTestFromUDB
                                (vm15.containers[0], vm15.title, vm15.desc, vm15.duration * 60, vm15.passScore, vm15.randomQuestions, vm15.mode, (MTOString) payload);
                } else {
                    if (vm15.generateVolumeB) {
                        String titleA = String.format(BaseApplication.sContext.getString(2131821866), vm15.title);
                        String titleB = String.format(BaseApplication.sContext.getString(2131821867), vm15.title);
                        res = ViewUtilsBase.getExamManager().localGenCustomTestAB
                                (vm15.containers, titleA, titleB, vm15.desc, vm15.duration * 60, vm15.passScore, vm15.randomQuestions, vm15.mode, (MTOString) payload, (MTOString) extra);
                    } else
                        res = ViewUtilsBase.getExamManager().localGenCustomTest
                                (vm15.containers, vm15.title, vm15.desc, vm15.duration * 60, vm15.passScore, vm15.randomQuestions, vm15.mode, (MTOString) payload);
                }
                // Any nonzero return code stores the manager's error, which onPostExecute shows
                // instead of the success message.
                if (res != 0)
                    result = ViewUtilsBase.getExamManager().getError();
                break;
            }
        }
    }


    /**
     * Reads what doInBackground left in the fields and the owner and updates the screen. Most
     * cases check view for null before touching it, since the view model may no longer hold a
     * view.
     */
    @Override
    public final void onPostExecute(Object v) {
        switch(taskType) {
            // The PDF export already ran in doInBackground, so only the indicator is stopped here.
            case 0: {
                ((AnswerTaskCallback)((MTOAIQuestionExplVM)owner).view).stopIndicator();
                break;
            }

            // A name ending in ".mtb", in any letter case, opens ImportDataActivity with the file
            // path. Other files open ImportMainActivity with a FileHolder. The callback is fired
            // whether or not a file was found.
            case 1: {
                File file = (File)result;
                AdCallback callback = (AdCallback)extra;
                if (file != null) {
                    String fileName = file.getName();
                    boolean isMtbFile = fileName != null &&
                            fileName.toLowerCase().endsWith(".mtb");
                    Intent i = new Intent();
                    Context context = ((SplashAdActivity)owner);
                    if (isMtbFile) {
                        i.setClass(context, ImportDataActivity.class);
                        i.putExtra("ARG_BACKUP_FILE_PATH", ((File)result).getAbsolutePath());
                    }
                    else {
                        i.setClass(context, ImportMainActivity.class);
                        i.putExtra("ARG_IMPORTED_FILE", new FileHolder((File)result));
                    }
                    context.startActivity(i);
                    if (callback != null) {
                        callback.onResult();
                    }
                }
                else {
                    if (callback != null) {
                        callback.onResult();
                    }
                }
                break;
            }

            // With no homework for the exam, the local detail screen opens, the level-exam version
            // when isLevelExam is true. Otherwise the first homework's instance handle goes to
            // HomeworkDetailActivity.
            case 2: {
                BaseActivity activity = (BaseActivity)owner;
                activity.stopIndicator();
                MTOExam param = (MTOExam)extra;
                if (payload == null || ((MTOGroupHomework[])payload).length == 0) {
                    if (param.isLevelExam()) {
                        Intent intent = new Intent();
                        intent.setClass(activity, LELocalExamDetailActivity.class);
                        intent.putExtra("ARG_EXAM_ID", param.Id());
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(activity, LocalExamDetailActivity.class);
                        intent.putExtra("ARG_EXAM_ID", param.Id());
                        activity.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(activity, HomeworkDetailActivity.class);
                    ((MTOGroupHomework[])payload)[0].setWeakReference(true);
                    intent.putExtra("ARG_HOMEWORK_HANDLE", ((MTOGroupHomework[])payload)[0].getInstanceHandle());
                    intent.putExtra("ARG_HOMEWORK_IS_WEAK_REFERENCE", false);
                    activity.startActivity(intent);
                }
                break;
            }

            // The PDF was written during doInBackground, so only the indicator is stopped here.
            case 3: {
                ((BuildPDFView)((BuildPDFViewModel)owner).view).stopIndicator();
                break;
            }

            // isLoading is cleared before the view check, so the view model can accept a new
            // request even when no view is attached.
            case 4: {
                ChooseQuestionViewModel vm4 = (ChooseQuestionViewModel)owner;
                vm4.isLoading = false;
                if (vm4.view != null) {
                    ChooseQuestionView view = (ChooseQuestionView) vm4.view;
                    view.stopIndicator();
                    String error = (String) payload;
                    // A non-empty error string is shown as an alert and nothing else happens. An
                    // empty string leads to the three outcomes below.
                    if (!error.isEmpty())
                        ((ChooseQuestionView)vm4.view).alertMessage(error);
                    else {
                        BaseView mChooseQuestionActivity = (ChooseQuestionActivity) vm4.view;
                        String examId = vm4.examId;
                        int[] chosenQuestionNoes = (int[]) extra;
                        String tempPath = ((MTOString) result).value;

                        ChooseQuestionActivity c2 = (ChooseQuestionActivity) mChooseQuestionActivity;
                        // The checks run in order. needCountArray returns the choice to the caller
                        // and finishes. Otherwise nextToModifyScore opens score editing with the
                        // temporary exam id. Otherwise the selection is stored and submitted, or a
                        // dialog is shown.
                        if (((ChooseQuestionViewModel)c2.getViewModel()).needCountArray) {
                            Intent data = c2.getIntent();
                            // The same Intent object is given to setResult and then gets its
                            // extras, so the extras added after this call are part of the returned
                            // result.
                            c2.setResult(Activity.RESULT_OK, data);
                            data.putExtra("ARG_EXAMID", examId);
                            data.putExtra("ARG_CHOOSE_MODE", ((ChooseQuestionViewModel)c2.getViewModel()).chooseMode);
                            data.putExtra("ARG_CHOSEN_COUNT", ((ChooseQuestionViewModel)c2.getViewModel()).getChosenCount());
                            MTOExamGeneralQuestionContainer container = ((ChooseQuestionViewModel)c2.getViewModel()).questionContainer;
                            // A null container reports a total of 0 and an empty setting string
                            // instead of failing.
                            data.putExtra("ARG_TOTAL_COUNT", container != null ? container.questionsCount() : 0);
                            container = ((ChooseQuestionViewModel)c2.getViewModel()).questionContainer;
                            data.putExtra("ARG_CONTAINER_SETTING", container != null ? container.exportSetting() : "");
                            c2.finish();
                        } else if (((ChooseQuestionViewModel)c2.getViewModel()).nextToModifyScore) {
                            Intent intent = new Intent();
                            intent.setClass(c2, ModifyExamScoreActivity.class);
                            intent.putExtra("ARG_EXAM_ID", tempPath);
                            intent.putExtras(c2.extras);
                            c2.rewardAdLauncher.launch(intent);
                        } else {
                            c2.selectedIds = chosenQuestionNoes;
                            // Without valid access, a three-button dialog is built instead. Its
                            // positive and negative buttons use ChooseQuestionDialogListener modes
                            // 1 and 0, and the neutral button uses ChoiceDialogListener 18.
                            if (c2.hasValidAccess())
                                c2.submitSelection();
                            else {
                                String title = c2.getString(2131821156);
                                ChoiceDialogListener listener = new ChoiceDialogListener(18);
                                ChooseQuestionDialogListener listener2 = new ChooseQuestionDialogListener(c2, 0);
                                ChooseQuestionDialogListener listener3 = new ChooseQuestionDialogListener(c2, 1);
                                DialogBuilderHolder builder = new DialogBuilderHolder(
                                        new ContextThemeWrapper(c2, c2.getAttrResourceId(R.attr.defalertdialog)));
                                AppDialog dialog = builder.createDialog();
                                dialog.setTitle(title);
                                dialog.setButton(DialogInterface.BUTTON_POSITIVE, c2.getString(2131821959), listener3);
                                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, c2.getString(2131821613), listener2);
                                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, c2.getString(2131820684), listener);
                                dialog.show();
                            }
                        }
                    }
                }
                break;
            }

            // Appends the new page to the review adapter and tells the load-more footer whether
            // more data exists. A non-null error is alerted afterwards, and loading is reset
            // whatever the outcome.
            case 5: {
                ExamReviewViewModel vm = (ExamReviewViewModel)owner;
                if (vm.view != null) {
                    ExamReviewView view = (ExamReviewView) vm.view;
                    ExamReview[] newReviews = (ExamReview[]) extra;
                    ExamReviewActivity mExamReviewActivity = (ExamReviewActivity) view;
                    if (newReviews == null)
                        mExamReviewActivity.loadMoreShowFail();
                    else {
                        mExamReviewActivity.reviewAdapter.appendItems(newReviews);
                        if (((ExamReviewViewModel)mExamReviewActivity.getViewModel()).noMoreData)
                            mExamReviewActivity.loadMoreShowSuccess(false);
                        else
                            mExamReviewActivity.loadMoreShowSuccess(true);
                    }
                }

                MTOError error = (MTOError) result;
                if (error != null) {
                    if (vm.view != null)
                        ((ExamReviewView)vm.view).alertMessage(error);
                }
                vm.loading = false;
                break;
            }

            // An error only shows an alert. Otherwise the page's records are appended to the
            // adapter's items, creating the list if needed, and loadMoreShowSuccess gets false
            // once noMoreData is set.
            case 6: {
                MTOError error = (MTOError) result;
                FilterExamViewModel vm6 = (FilterExamViewModel)owner;
                if (error != null) {
                    if (vm6.view != null) {
                        FilterExamView view = (FilterExamView) vm6.view;
                        view.alertMessage(error);
                    }
                } else {
                    if (vm6.view != null) {
                        FilterExamView view = (FilterExamView) vm6.view;
                        ArrayList<ExamRecord> exams = (ArrayList<ExamRecord>) extra;

                        FilterExamActivity mFilterExamActivity = (FilterExamActivity) view;
                        if (exams == null)
                            mFilterExamActivity.loadMoreShowFail();
                        else {
                            MultiTypeAdapter a = mFilterExamActivity.listAdapter;
                            if (a.items == null)
                                a.items = new ArrayList<>();
                            // Only the rows of this page are appended, because extra was filled
                            // per request while serverExams holds every page.
                            for (int i = 0; i < exams.size(); i++)
                                a.items.add(exams.get(i));
                            a.notifyDataSetChanged();

                            if (((FilterExamViewModel)mFilterExamActivity.getViewModel()).noMoreData)
                                mFilterExamActivity.loadMoreShowSuccess(false);
                            else
                                mFilterExamActivity.loadMoreShowSuccess(true);
                        }
                    }
                }
                vm6.loading = false;
                break;
            }

            // A null result means the promotion exams were not loaded. The alert then shows the
            // manager's current error rather than one saved by doInBackground.
            case 7: {
                HomeViewModel vm7 = (HomeViewModel)owner;
                if (vm7.view != null)
                    ((HomeFragment)vm7.view).stopIndicator();
                ArrayList<PublicExam> pExams = (ArrayList<PublicExam>)result;
                if (pExams == null) {
                    if (vm7.view != null) {
                        HomeFragment homeFragment7 = (HomeFragment) vm7.view;
                        MTOError error7 = ViewUtilsBase.getExamManager().getError();
                        homeFragment7.alertMessage(error7);
                    }

                } else {
                    if (vm7.view != null) {
                        HomeFragment homeFragment7 = (HomeFragment)vm7.view;
                        ThemeColorItem p = (ThemeColorItem) (extra);
                        Intent intent7 = new Intent();
                        intent7.setClass(homeFragment7.getActivity(), ExamsPromotionActivity.class);
                        intent7.putExtra("ARG_PROMOTION", p);
                        intent7.putExtra("ARG_PROMOTION_EXAMS", pExams);
                        homeFragment7.startActivity(intent7);
                    }
                }
                break;
            }

            // A non-null result opens the report screen with the rates, homework handle, exam id
            // and group name that doInBackground stored on the view model.
            case 8: {
                HomeworkHistoryViewModel vm8 = (HomeworkHistoryViewModel)owner;
                if (vm8.view != null)
                    ((HomeworkHistoryView)vm8.view).stopIndicator();
                if ((MTOGroupHomework)result != null) {
                    if (vm8.view != null) {
                        HomeworkHistoryView view = (HomeworkHistoryView) vm8.view;
                        HomeworkHistoryActivity mHomeworkHistoryActivity = (HomeworkHistoryActivity) view;
                        Intent intent = new Intent();
                        intent.setClass(mHomeworkHistoryActivity, CreatedHWReportActivity.class);
                        intent.putExtra("ARG_CORRECT_RATES", ((HomeworkHistoryViewModel)mHomeworkHistoryActivity.getViewModel()).scores);
                        intent.putExtra("ARG_HOMEWORK_HANDLE", ((HomeworkHistoryViewModel)mHomeworkHistoryActivity.getViewModel()).homework.getInstanceHandle());
                        intent.putExtra("ARG_EXAM_ID", ((HomeworkHistoryViewModel)mHomeworkHistoryActivity.getViewModel()).mode);
                        intent.putExtra("ARG_GROUP_NAME", ((HomeworkHistoryViewModel)mHomeworkHistoryActivity.getViewModel()).groupName);
                        mHomeworkHistoryActivity.startActivity(intent);
                    }
                }
                break;
            }

            // Same flow as case 5, but for the user's own reviews and the examAdapter.
            case 9: {
                MyExamReviewsVM vm9 = (MyExamReviewsVM)owner;
                if (vm9.view != null) {
                    MyExamReviewsView view = (MyExamReviewsView) vm9.view;
                    ExamReview[] combinatedReviews = (ExamReview[]) extra;
                    MyExamReviewsActivity mMyExamReviewsActivity = (MyExamReviewsActivity) view;
                    if (combinatedReviews == null)
                        mMyExamReviewsActivity.loadMoreShowFail();
                    else {
                        mMyExamReviewsActivity.examAdapter.appendItems(combinatedReviews);
                        if (((MyExamReviewsVM)mMyExamReviewsActivity.getViewModel()).noMoreData)
                            mMyExamReviewsActivity.loadMoreShowSuccess(false);
                        else
                            mMyExamReviewsActivity.loadMoreShowSuccess(true);
                    }
                }
                MTOError error = (MTOError) result;
                if (error != null) {
                    if (vm9.view != null)
                        ((MyExamReviewsView)vm9.view).alertMessage(error);
                }
                vm9.loading = false;
                break;
            }

            // On success it notifies listeners that groups changed and reloads the groups so the
            // new name appears. Either way the indicator stops and loading is cleared first.
            case 10: {
                MyGroupsViewModel vm10 = (MyGroupsViewModel)owner;
                if (vm10.view != null)
                    ((MyGroupsView)vm10.view).stopIndicator();
                vm10.loading = false;
                MTOError error = (MTOError) result;
                if (error != null) {
                    if (vm10.view != null)
                        ((MyGroupsView)vm10.view).alertMessage(error);
                } else {
                    AppRegistry.getInstance().notifyGroupsChanged();
                    vm10.loadGroups();
                }
                break;
            }

            // type picks the list to update: 0 appends homeworks to ownAdapter using noMoreData,
            // and any other value appends shares to otherAdapter using noMoreData2 and
            // loadMoreShowSuccess2.
            case 11: {
                MTOError error = (MTOError) result;
                MyJoinedGroupViewModel vm11 = (MyJoinedGroupViewModel)owner;
                if (error != null) {
                    if (vm11.view != null) {
                        ((MyJoinedGroupView)vm11.view).alertMessage(error);
                    }
                } else {
                    if (vm11.view != null) {
                        if (vm11.type == 0) {
                            // The homeworks are wrapped in GroupHomework here for the adapter,
                            // while the view model's list keeps the raw MTOGroupHomework objects.
                            GroupHomework[] items = null;
                            MTOGroupHomework[] newHomeworks = (MTOGroupHomework[]) payload;
                            if (newHomeworks != null) {
                                items = new GroupHomework[newHomeworks.length];
                                for (int i = 0; i < newHomeworks.length; i++)
                                    items[i] = new GroupHomework(newHomeworks[i]);
                            }
                            MyJoinedGroupActivity mMyJoinedGroupActivity = (MyJoinedGroupActivity) (MyJoinedGroupView)vm11.view;
                            if (items == null)
                                mMyJoinedGroupActivity.loadMoreShowFail();
                            else {
                                MultiTypeAdapter a = mMyJoinedGroupActivity.ownAdapter;
                                if (a.items == null)
                                    a.items = new ArrayList<>();
                                for (int i = 0; i < items.length; i++)
                                    a.items.add(items[i]);
                                a.notifyDataSetChanged();

                                if (((MyJoinedGroupViewModel)mMyJoinedGroupActivity.getViewModel()).noMoreData)
                                    mMyJoinedGroupActivity.loadMoreShowSuccess(false);
                                else
                                    mMyJoinedGroupActivity.loadMoreShowSuccess(true);
                            }

                        } else {
                            // Each share is wrapped in a new MessageThread for the adapter,
                            // separate from the instances already added to the view model's list
                            // in doInBackground.
                            MessageThread[] items = null;
                            MTOSentExam[] newExams = (MTOSentExam[]) extra;
                            if (newExams != null) {
                                items = new MessageThread[newExams.length];
                                for (int i = 0; i < newExams.length; i++)
                                    items[i] = new MessageThread(newExams[i]);
                            }
                            MyJoinedGroupActivity mMyJoinedGroupActivity = (MyJoinedGroupActivity) (MyJoinedGroupView)vm11.view;
                            if (items == null)
                                mMyJoinedGroupActivity.loadMoreShowFail();
                            else {
                                MultiTypeAdapter a = mMyJoinedGroupActivity.otherAdapter;
                                if (a.items == null)
                                    a.items = new ArrayList<>();
                                for (int i = 0; i < items.length; i++)
                                    a.items.add(items[i]);
                                a.notifyDataSetChanged();

                                if (((MyJoinedGroupViewModel)mMyJoinedGroupActivity.getViewModel()).noMoreData2)
                                    mMyJoinedGroupActivity.loadMoreShowSuccess2(false);
                                else
                                    mMyJoinedGroupActivity.loadMoreShowSuccess2(true);
                            }
                        }
                    }
                }
                vm11.loading = false;
                break;
            }

            // On success it broadcasts the profile change and shows the cropped bitmap kept in
            // payload as the new avatar.
            case 12: {
                MyProfileViewModel vm12 = (MyProfileViewModel)owner;
                if (vm12.view != null)
                    ((MyProfileView)vm12.view).stopIndicator();
                MTOError error = (MTOError) this.result;
                if ( error != null) {
                    if (vm12.view != null)
                        ((MyProfileView) vm12.view).alertMessage(error);
                } else {
                    AppRegistry.getInstance().notifyProfileChanged();
                    Bitmap bitmap = (Bitmap)payload;
                    if (vm12.view != null)
                        ((MyProfileActivity)(MyProfileView)vm12.view).avatarView.setImageBitmap(bitmap);
                }
                vm12.loading = false;
                break;
            }

            // On success the notice adapter is refreshed so the read flag set in doInBackground
            // shows, and the notice's detail screen opens by instance handle.
            case 13: {
                UserNoticesViewModel vm13 = (UserNoticesViewModel)owner;
                if (vm13.view != null)
                    ((UserNoticesView)vm13.view).stopIndicator();
                MTOError error = (MTOError) this.result;
                if ( error != null) {
                    if (vm13.view != null)
                        ((UserNoticesView)vm13.view).alertMessage(error);
                } else {
                    if (vm13.view != null) {
                        UserNoticesActivity ua = (UserNoticesActivity) (UserNoticesView) vm13.view;
                        ua.adapter.notifyDataSetChanged();
                        Intent intent = new Intent();
                        intent.setClass(ua, UserNoticeDetailActivity.class);
                        intent.putExtra("ARG_USER_NOTICE_HANDLE", ((MTOUserNotice) extra).getInstanceHandle());
                        ua.startActivity(intent);
                    }
                }
                break;
            }

            // On success the page, the trade id and the order name go to appConfig.requestPayment.
            // When appConfig is null no payment is requested.
            case 14: {
                PayBundleViewModel vm14 = (PayBundleViewModel)owner;
                if (vm14.view != null)
                    ((PayBundleView)vm14.view).stopIndicator();
                MTOError error = (MTOError) this.result;
                if ( error != null) {
                    if (vm14.view != null)
                        ((PayBundleView)vm14.view).alertMessage(error);
                } else {
                    int page = vm14.page;
                    String outTradeId = (String)payload;
                    String orderName = (String)extra;
                    PayBundleActivity mPayBundleActivity = (PayBundleActivity)((PayBundleView)vm14.view);

                    final AppConfig appConfig = ViewUtilsBase.appConfig;
                    if (appConfig != null)
                        appConfig.requestPayment(mPayBundleActivity, outTradeId, page, orderName,
                                new DialogBuilderHolder(page, mPayBundleActivity));
                }
                break;
            }

            // Handles the custom-test publish result. An error stops here after the alert, so the
            // event below is posted only on success.
            default: {
                PublishCustomTestVM vm15 = (PublishCustomTestVM)owner;
                if (vm15.view != null)
                    ((PublishActivityBase)vm15.view).stopIndicator();
                if (result != null) {
                    if (vm15.view != null)
                        ((PublishActivityBase)vm15.view).alertMessage((MTOError) result);
                    break;
                }
                // When result holds no error, this case shows the message and then posts event 11
                // with the id written into payload.
                if (vm15.view != null) {
                    // The success message is shown with a DialogActionListener of kind 21 bound to
                    // the activity.
                    String m = BaseApplication.sContext.getString(2131821710);
                    PublishActivityBase mPublishActivityBase = (PublishActivityBase)vm15.view;
                    BaseActivity activity = (PublishCustomTestActivity) mPublishActivityBase;
                    activity.alertMessage(m, new DialogActionListener(21, activity));
                }
                // This runs even when no view is attached, so listeners still learn about the new
                // exam.
                AppRegistry eventBus = AppRegistry.getInstance();
                String examId = ((MTOString)payload).value;
                AppRegistry.handler.post(new EventDispatchTask(eventBus, examId, 11));
                break;
            }
        }
    }
}
