/*
 * Routes callbacks from many screens through one class: the int kind chosen at construction
 * decides which behaviour each interface method runs, and target is cast to the object that kind
 * expects. A typical call switches on kind, casts target (or a host held by target) to an
 * activity, view model or view, then updates state, reloads lists or launches another activity
 * through an Intent or a result launcher. Both fields are final and set once, so the pairing of
 * kind and target type must be right when the object is built. A wrong pairing fails with a
 * ClassCastException only when the callback fires. Methods whose switch has a default branch treat
 * every kind not listed as that default host type.
 */
package app.actions;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import answersheet.BackgroundTask;
import answersheet.DismissClickListener;

import presenter.AnswerPresenter;
import answerlist.ExamAnswerActions;

import callbacks.RewardAdCallback;

import app.exam.ui.LocalExamClickListener;
import app.exam.ui.PopupMenuClickListener;

import exam.view.ExamDescView;
import exam.view.DialogTouchListener;

import app.feedback.ActionClickListener;
import app.feedback.FeedbackSessionAdapter;

import app.data.property.FileHolder;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.ImageLoadingListener;

import app.widget.LELocalExamDetailView;

import app.async.DialogActionListener;

import editexam.ui.RecorderListener;
import editexam.ui.BaseImageActivity;

import app.answersheet.view.ActionMenuClickListener;

import alvanix.AlvaNixDetailHelper;

import action.ActionHandler;
import popup.PopupMenuBuilder;
import popup.PopupMenuItem;

import app.exam.ExportExamTask;

import app.udb.listeners.UDBHomeDialogClickListener;
import app.udb.listeners.UDBHomeEditorActionListener;

import app.util3.ViewUtilsBase;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.quasavo.mtestm.AdCallback;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.SplashAdActivity;

import com.quasavo.mtestm.activity.AddComplainActivity;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.activity.BooleanCallback;
import com.quasavo.mtestm.activity.BulidPDFActivity;
import com.quasavo.mtestm.activity.ChooseFolderActivity;
import com.quasavo.mtestm.activity.ImportMainActivity;
import com.quasavo.mtestm.activity.UpdateExamActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOAnswerReport2Activity;
import com.quasavo.mtestm.activity.answersheetv2.MTOLEAnswerQuestionActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOLEAnswerReportActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOSEAnswerQuestionActivity;
import com.quasavo.mtestm.activity.bundle.AddBundleActivity;
import com.quasavo.mtestm.activity.bundle.PublishedBundlesActivity;
import com.quasavo.mtestm.activity.customtest.ChooseMultiExamQScoreActivity;
import com.quasavo.mtestm.activity.customtest.CustomTestDetailActivity;
import com.quasavo.mtestm.activity.customtest.CustomTestHomeActivity;
import com.quasavo.mtestm.activity.editexam.EditUDBQuestionActivity;
import com.quasavo.mtestm.activity.feedback.AddFeedbackSessionActivity;
import com.quasavo.mtestm.activity.feedback.UserFeedbackSessionsActivity;
import com.quasavo.mtestm.activity.feedback.UserFeedbackSessionsVM;
import com.quasavo.mtestm.activity.levelexam.LEBuildPDFActivity;
import com.quasavo.mtestm.activity.levelexam.LELocalExamDetailActivity;
import com.quasavo.mtestm.activity.alvanix.AlvaNixDetailActivity;
import com.quasavo.mtestm.activity.udb.UDBBuildPDFActivity;
import com.quasavo.mtestm.activity.udb.UDBChooseQuestionScoreActivity;
import com.quasavo.mtestm.activity.udb.UDBEditCategoryActivity;
import com.quasavo.mtestm.activity.udb.UDBHomeActivity;
import com.quasavo.mtestm.activity.udb.UDBSettingsActivity;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTOBundle;
import com.quasavo.mtestm.common.MTOCustomTest;
import com.quasavo.mtestm.common.MTOExamAnswer;
import com.quasavo.mtestm.common.MTOExamLevel;
import com.quasavo.mtestm.common.MTOExamLevelAnswer;
import com.quasavo.mtestm.common.MTOFeedbackSessionAttachment;
import com.quasavo.mtestm.common.MTOLevelExamASInterface;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOSingleExamASInterface;
import com.quasavo.mtestm.common.MTOUserCompany;
import com.quasavo.mtestm.view.ClearEditText;
import com.quasavo.mtestm.viewmodel.bundle.PublishedBundlesViewModel;
import com.quasavo.mtestm.viewmodel.customtest.CustomTestDetailVM;
import com.quasavo.mtestm.viewmodel.customtest.CustomTestHomeVM;
import com.quasavo.mtestm.viewmodel.levelexam.LELocalExamDetailViewModel;
import com.quasavo.mtestm.viewmodel.alvanix.AlvaNixDetailViewModel;
import com.quasavo.mtestm.viewmodel.udb.UDBHomeViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Implements every listed callback interface at once, but a given instance only makes sense for
 * the methods that match its kind. For example, kind 3 expects a CustomTestDetailActivity target
 * in the answer-list methods, while kind 7 expects a DialogTouchListener in onResult(boolean).
 * Calling a method meant for another kind casts target to the wrong class and throws.
 */
public final class ActionCallback implements ActionHandler, ExamAnswerActions,
        RecorderListener,
        BooleanCallback,

        RewardAdCallback, ResourceTranscoder,
        AdCallback, ImageLoadingListener {

    // selects which of the callback behaviours below this instance provides
    public final int kind;
    /**
     * The object each callback acts on, typed as Object so one field can hold an activity, a
     * listener, a view, a helper or a Resources instance; every method casts it according to kind
     * before use.
     */
    public final Object target;

    /**
     * Stores the pair as given with no check, so the caller must pass a target whose class matches
     * what the chosen kind's branches cast to, e.g. new ActionCallback(5, activity) from the kind
     * 4 menu needs a CustomTestHomeActivity.
     */
    public ActionCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Fixes kind at 22 and keeps the application context rather than the passed context, so the
     * stored object is the process-wide context and not whichever activity or service was handed
     * in.
     */
    public ActionCallback(Context context) {
        kind = 22;
        target = context.getApplicationContext();
    }

    // Left out (see README): kind 9, built from lifecycle 2.5 view-model initializers, and kind
    // 25, built from a library builder's map; neither exists in the libraries used, and no code
    // builds either.

    @Override
    public void recordRewardAdTime() {
        // Saves the current wall-clock time in epoch milliseconds, which is what Date.getTime
        // returns, as the last reward-ad time in the app preferences.
        MTOPrefs.setLastRewardAdTime(new Date().getTime());
    }

    @Override
    public void onResult() {
        // Kind 27 holds the splash activity directly, while any other kind holds a BackgroundTask
        // whose owner field is the splash activity; both paths clear FLAG_FULLSCREEN on its window
        // before finishing it.
        switch (kind) {
            case 27: {
                SplashAdActivity splashAdActivity = (SplashAdActivity) target;
                splashAdActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                splashAdActivity.finish();
            } return;

            default: {
                BackgroundTask task = (BackgroundTask) target;
                ((SplashAdActivity) task.owner).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                ((SplashAdActivity) task.owner).finish();
            } return;
        }
    }

    // Left out (see README): kind 22's emoji metadata loader, which started the emoji2 library's
    // loading task; emoji2 is not among the libraries used.

    @Override
    public Resource transcode(Resource v, Options options) {

        // Wraps the decoded bitmap resource in Glide's lazy drawable resource, using target as the
        // Resources, so this transcoder only works for instances built with a Resources target.
        return LazyBitmapDrawableResource.obtain((Resources) target, v);
    }

    /**
     * Puts the fixed default drawable back on the complaint screen's avatar view; onBitmapLoaded
     * uses the same drawable when a load yields no bitmap.
     */
    @Override
    public void resetAvatar() {
        ((AddComplainActivity) target).userAvatar.setImageResource(2131624215);
    }

    @Override
    public void onAnswerSelected(int posi) {
        // Kind 3 opens an answer of a custom test; every other kind opens an answer of a level
        // exam. In both branches a position outside the shown array, or a null array, ends the
        // call silently.
        switch (kind) {
            case 3: {
                CustomTestDetailActivity activity = (CustomTestDetailActivity) target;
                CustomTestDetailVM detailVM = (CustomTestDetailVM) activity.getViewModel();
                // The same position index is read from the recycle list or the normal list
                // depending on showRecycle, so posi must come from whichever list is on screen;
                // setAnswerMode changes this flag.
                MTOExamAnswer[] shownAnswers = detailVM.showRecycle ? detailVM.recycleAnswers : detailVM.answers;
                MTOExamAnswer answer = (shownAnswers == null || posi >= shownAnswers.length) ? null : shownAnswers[posi];
                if (answer != null) {
                    // Under test protection the check blocks any answer that is view-only, a
                    // practice answer, or a test already handed in. Going case by case, the only
                    // answer still allowed is a test that is not view-only and not handed in; e.g.
                    // isView false, isTest true, handedIn false gives false || false || false and
                    // goes on.
                    if ((answer.isView() || !answer.isTest() || (answer.isTest() && answer.handedIn()))
                            && MTOPrefs.getTestProtected()) {
                        activity.alertMessage(activity.getString(2131821307));
                        return;
                    }

                    // The answer-sheet interface takes its options from preferences (choice
                    // shuffling, retry count as a short) and always adds wrong questions
                    // automatically; the manager built on it then gets the custom test's exam
                    // duration as its time limit and hints turned off.
                    MTOSingleExamASInterface asInterface = new MTOSingleExamASInterface(ViewUtilsBase.getExamManager(), answer, null);
                    asInterface.option().setParamRandomedChoiceOptions(MTOPrefs.getPracticeChoiceRandomization());
                    asInterface.option().setAutoAddWrongs(true);
                    asInterface.option().setARWContTimes((short) MTOPrefs.getARWContCorrectTimes());
                    MTOAnswerSheetManager asManager = new MTOAnswerSheetManager(asInterface);
                    asManager.option().setLimitedDuration(((CustomTestDetailVM) activity.getViewModel()).customTest.exam().duration());
                    asManager.option().setCanGiveHint(false);
                    // View-only or unsubmitted answers open the answering screen with no loading
                    // here; a handed-in answer must load before the report screen can show it.
                    if (answer.isView() || !answer.handedIn()) {
                        // not handed in
                        asManager.setWeakReference(true);

                        // The result comes back through answerLauncher, so the detail activity can
                        // react when answering ends.
                        Intent intent = new Intent();
                        intent.setClass(activity, MTOSEAnswerQuestionActivity.class);
                        intent.putExtra("ARG_ASMANAGER", asManager);
                        intent.putExtra("ARG_ASMANAGER_IS_WEAK_REFERENCE", false);
                        intent.putExtra("ARG_Hidden_WrFaNoMa", true);
                        activity.answerLauncher.launch(intent);
                    }
                    else {
                        // handed in
                        int err = asManager.loadStruct();
                        if (err == 0)
                            err = asManager.initPages();
                        if (err == 0)
                            err = asManager.startAnswer();
                        if (err != 0) {
                            activity.alertMessage(asManager.getError());
                            return;
                        }

                        asManager.setWeakReference(true);

                        Intent intent = new Intent();
                        intent.setClass(activity, MTOAnswerReport2Activity.class);
                        intent.putExtra("ARG_ASMANAGER", asManager);
                        intent.putExtra("ARG_ASMANAGER_IS_WEAK_REFERENCE", false);
                        // The report goes through redoLauncher, a different launcher from the
                        // answering path, so the activity can tell the two results apart.
                        activity.redoLauncher.launch(intent);
                    }
                }
            }
            break;

            default: {
                // The editable check comes first, so a locked level exam never reaches the answer
                // lookup below.
                LELocalExamDetailActivity activity = (LELocalExamDetailActivity) target;
                if (!((LELocalExamDetailViewModel)activity.getViewModel()).isEditable()) {
                    activity.alertMessage(activity.getString(2131820685));
                    return;
                }

                LELocalExamDetailViewModel detailViewModel = (LELocalExamDetailViewModel) activity.getViewModel();
                // Picks the recycle or the normal level-answer array in the same way as kind 3,
                // based on isRecycleShowed, which setAnswerMode sets.
                MTOExamLevelAnswer[] shownAnswers = detailViewModel.isRecycleShowed ? detailViewModel.localRecycleAnswers : detailViewModel.localAnswers;
                MTOExamLevelAnswer levelAnswer = null;
                if (shownAnswers != null && posi < shownAnswers.length)
                    levelAnswer = shownAnswers[posi];
                if (levelAnswer == null)
                    return;

                // The level answer only carries an id; the full answer and its level (by exam id
                // and level number) are loaded from the exam manager, and if either lookup returns
                // null nothing happens.
                MTOExamAnswer answer = ViewUtilsBase.getExamManager().localGetExamAnswer(levelAnswer.answerId());
                if (answer == null)
                    return;

                int levelNo = levelAnswer.levelNo();
                MTOExamLevel level = ViewUtilsBase.getExamManager().localGetExamLevel(
                        ((LELocalExamDetailViewModel)activity.getViewModel()).examId, levelNo);
                if (level == null)
                    return;

                // A null handedIn() value marks the level answer as not yet submitted; any
                // non-null value takes the report branch.
                if (levelAnswer.handedIn() == null) {
                    // not handed in

                    answer.setIsTest(true);
                    if (level.answerMode() == 1)
                        answer.setIsTest(false);

                    MTOLevelExamASInterface asInterface = new MTOLevelExamASInterface(ViewUtilsBase.getExamManager(), answer, level);
                    asInterface.option().setParamRandomedChoiceOptions(true);
                    asInterface.option().setAutoAddWrongs(true);
                    asInterface.option().setARWContTimes((short) MTOPrefs.getARWContCorrectTimes());
                    MTOAnswerSheetManager asManager = new MTOAnswerSheetManager(asInterface);
                    // A level duration of 0 means no limit was set and is replaced by 18000; e.g.
                    // levelDuration 1200 stays 1200 and 0 becomes 18000.
                    asManager.option().setLimitedDuration(level.levelDuration());
                    if (asManager.option().limitedDuration() == 0)
                        asManager.option().setLimitedDuration(18000);

                    // Only answer mode 1 gets a per-question limit (0 falls back to 3600),
                    // practice mode 1, and a wrong-answer cap one above the level rule; e.g.
                    // getRuleMaxWrongs() of 2 sets the cap to 3.
                    if (level.answerMode() == 1) {
                        asManager.option().setQuestionLimitedDuration(level.questionDuration());
                        if (asManager.option().questionLimitedDuration() == 0)
                            asManager.option().setQuestionLimitedDuration(3600);
                        asManager.option().setPracticeMode(1);
                        asManager.option().setPracticeLimitedWrongs(level.getRuleMaxWrongs() + 1);
                    }
                    asManager.option().setCanGiveHint(false);
                    asManager.setWeakReference(true);

                    Intent intent = new Intent();
                    intent.setClass(activity, MTOLEAnswerQuestionActivity.class);
                    intent.putExtra("ARG_ASMANAGER", asManager);
                    intent.putExtra("ARG_ASMANAGER_IS_WEAK_REFERENCE", false);
                    // The answering screen's result returns through title_take_again_ac.
                    activity.title_take_again_ac.launch(intent);
                }
                else {
                    // handed in

                    MTOLevelExamASInterface asInterface = new MTOLevelExamASInterface(ViewUtilsBase.getExamManager(), answer, level);
                    asInterface.option().setParamRandomedChoiceOptions(true);
                    asInterface.option().setAutoAddWrongs(true);
                    asInterface.option().setARWContTimes((short) MTOPrefs.getARWContCorrectTimes());
                    MTOAnswerSheetManager asManager = new MTOAnswerSheetManager(asInterface);
                    asManager.option().setLimitedDuration(level.levelDuration());
                    if (asManager.option().limitedDuration() == 0)
                        asManager.option().setLimitedDuration(18000);

                    if (level.answerMode() == 1) {
                        asManager.option().setQuestionLimitedDuration(level.questionDuration());
                        if (asManager.option().questionLimitedDuration() == 0)
                            asManager.option().setQuestionLimitedDuration(3600);
                        asManager.option().setPracticeMode(1);
                        asManager.option().setPracticeLimitedWrongs(level.getRuleMaxWrongs() + 1);
                    }
                    asManager.option().setCanGiveHint(false);
                    // Unlike the kind 3 report path, only loadStruct and initPages run here, with
                    // no startAnswer; a non-zero code from either step shows the manager's error
                    // and stops.
                    int err = asManager.loadStruct();
                    if (err == 0)
                        err = asManager.initPages();
                    if (err != 0) {
                        activity.alertMessage(asManager.getError());
                        return;
                    }

                    asManager.setWeakReference(true);

                    Intent intent = new Intent();
                    intent.setClass(activity, MTOLEAnswerReportActivity.class);
                    intent.putExtra("ARG_ASMANAGER", asManager);
                    // Passes the level answer's instance handle alongside the manager so the
                    // report screen gets the level answer as well as the sheet.
                    intent.putExtra("ARG_EXAM_LEVEL_ANSWER_HANDLE", levelAnswer.getInstanceHandle());
                    intent.putExtra("ARG_ASMANAGER_IS_WEAK_REFERENCE", false);
                    activity.title_total_rank_ac.launch(intent);
                }
            }
            break;
        }
    }

    @Override
    public void onRewardAdFailed() {
        // Target is the detail helper, not an activity; the alert is shown on the activity the
        // helper holds.
        AlvaNixDetailActivity activity = ((AlvaNixDetailHelper) target).activity;
        activity.alertMessage(activity.getString(2131821154));
    }

    @Override
    public String getString(int id) {
        // Reads the string from the host activity of the kind, so resources resolve against that
        // activity's context.
        switch (kind) {
            case 3: return ((CustomTestDetailActivity) target).getString(id);
            default: return ((LELocalExamDetailActivity) target).getString(id);
        }
    }

    @Override
    public void clearAnswers() {
        // The level-exam path deletes all answers of the exam with one call, while kind 3 fetches
        // the answers and deletes them one by one; a null answer array deletes nothing. Both
        // reload only after deleting, so the refreshed list no longer shows them.
        switch (kind) {
            default: {
                // Besides reloading, the default path rebuilds the answer items and refreshes the
                // view, whereas kind 3 refreshes the whole detail screen.
                LELocalExamDetailViewModel viewModel = (LELocalExamDetailViewModel) ((LELocalExamDetailActivity) target).getViewModel();

                ViewUtilsBase.getExamManager().localDeleteExamAnswers(viewModel.examId);
                viewModel.loadAnswers();
                viewModel.buildAnswerItems();
                viewModel.refreshView();
            } return;

            case 3: {
                CustomTestDetailVM viewModel = (CustomTestDetailVM) ((CustomTestDetailActivity) target).getViewModel();

                MTOExamAnswer[] answers = ViewUtilsBase.getExamManager().localGetExamAnswers(viewModel.examId);
                if (answers != null) {
                    for (int i = 0; i < answers.length; ++i) {
                        ViewUtilsBase.getExamManager().localDeleteExamAnswer(answers[i].Id());
                    }
                }

                viewModel.loadAnswers();
                viewModel.refreshDetail();
            } return;
        }
    }

    /**
     * Only a null bitmap is handled here, by falling back to the default avatar; a loaded bitmap
     * leaves the view as it is in this callback.
     */
    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        if (bitmap == null) {
            ((AddComplainActivity) target).userAvatar.setImageResource(2131624215);
        }
    }

    @Override
    public void onRecordingFinished(String filePath) {
        // Resets the button label, shows the audio list and clears the hint before deciding
        // whether to keep the file; e.g. startTime 1000 and stopTime 1850 give 850 ms, so that
        // file is not added.
        ExamDescView descView = (ExamDescView) target;

        descView.recordTouchButton.setText(BaseApplication.sContext.getString(2131821790));

        descView.audioContainer.setVisibility(View.VISIBLE);
        descView.hintView.setVisibility(View.GONE);
        descView.hintView.setText("");

        // only keep recordings of at least 900 ms
        if (descView.recorder.stopTime - descView.recorder.startTime >= 900L)
            descView.answerHost.addAudioFile(new File(filePath));
    }

    @Override
    public void showTrashLimitRemind() {
        // Shows the recycle-bin limit notice on whichever detail activity the kind points to.
        switch (kind) {
            default:
                ((LELocalExamDetailActivity) target).showAnswerTrashLimitRemind();
                return;

            case 3:
                ((CustomTestDetailActivity) target).showAnswerTrashLimitRemind();
                    return;
        }
    }

    @Override
    public void onRewardAdClosed() {
        // The list of exams is reloaded only when the view model reports that all exams may be
        // viewed after the ad; otherwise closing the ad changes nothing.
        AlvaNixDetailHelper bottomWidget = (AlvaNixDetailHelper) target;
        if (((AlvaNixDetailViewModel) bottomWidget.activity.getViewModel()).canViewAllExams()) {
            ((AlvaNixDetailViewModel) bottomWidget.activity.getViewModel()).loadExams();
        }
    }

    /**
     * Has no body, so this event causes no action for any kind.
     */
    public void onEmpty() {
    }

    // Left out (see README): kind 9's view-model factory, which ran lifecycle 2.5 initializers.

    @Override
    public void recoverAnswer(String answerId) {
        // Restores the answer from the recycle bin through the exam manager, then reloads. The
        // level-exam path rebuilds its items, while kind 3 shows the answer list instead.
        switch (kind) {
            default: {
                LELocalExamDetailViewModel viewModel = (LELocalExamDetailViewModel) ((LELocalExamDetailActivity) target).getViewModel();

                ViewUtilsBase.getExamManager().localRecoverExamRecycleAnswer(answerId);
                viewModel.loadAnswers();
                viewModel.buildAnswerItems();
            } return;

            case 3: {
                CustomTestDetailVM viewModel = (CustomTestDetailVM) ((CustomTestDetailActivity) target).getViewModel();

                ViewUtilsBase.getExamManager().localRecoverExamRecycleAnswer(answerId);
                viewModel.loadAnswers();
                viewModel.showAnswerList();
            } return;
        }
    }

    @Override
    public void setShowAnswersFlag(boolean showAns) {
        // Stores the flag without refreshing anything. For level exams it is isEditingAnswers and
        // for kind 3 it is recycleEnabled, and onDismissed later passes that same field to the
        // presenter.
        switch (kind) {
            default: {
                LELocalExamDetailViewModel viewModel = (LELocalExamDetailViewModel) ((LELocalExamDetailActivity) target).getViewModel();
                viewModel.isEditingAnswers = showAns;

            } return;

            case 3: {
                CustomTestDetailVM viewModel = (CustomTestDetailVM) ((CustomTestDetailActivity) target).getViewModel();
                viewModel.recycleEnabled = showAns;
            } return;
        }
    }

    @Override
    public void deleteAnswer(String answerId) {
        // Deletes by id before reloading, so loadAnswers no longer sees the removed answer; the
        // follow-up refresh differs per host in the same way as in clearAnswers.
        switch (kind) {
            default: {
                LELocalExamDetailViewModel viewModel = (LELocalExamDetailViewModel) ((LELocalExamDetailActivity) target).getViewModel();

                ViewUtilsBase.getExamManager().localDeleteExamAnswer(answerId);
                viewModel.loadAnswers();
                viewModel.buildAnswerItems();
                viewModel.refreshView();
            } return;

            case 3: {
                CustomTestDetailVM viewModel = (CustomTestDetailVM) ((CustomTestDetailActivity) target).getViewModel();

                ViewUtilsBase.getExamManager().localDeleteExamAnswer(answerId);
                viewModel.loadAnswers();
                viewModel.refreshDetail();
            } return;
        }
    }

    @Override
    public void onMenuItemClick(int idx) {
        // Each case handles menu picks for one screen. Some compare idx with fixed positions 0, 1
        // and so on, while others compare it with int fields of the host activity, so idx must
        // equal that field's value to take a branch.
        switch (kind) {
            // Target is an ActionMenuClickListener whose host is the published bundles activity.
            // The add item checks the account before opening the editor, and the other four ids
            // choose pageSize 0 to 3.
            case 0: {
                ActionMenuClickListener listener = (ActionMenuClickListener) target;
                if (idx == ((PublishedBundlesActivity) listener.host).menuId) {

                    // A user in a company must be an admin of it, and otherwise sees an alert and
                    // stops. A user with no company id, or an empty one, is only checked when
                    // isMtestmCn() is true: the mobile number must be verified and not expired.
                    String companyId = ViewUtilsBase.getAccount().getCurrentCompanyId();
                    if (companyId != null && companyId.length() > 0) {
                        MTOUserCompany userCompany = ViewUtilsBase.getAccount().getCurrentCompany();
                        if (userCompany != null && userCompany.isAdmin()) {
                            // valid company user
                        } else {
                            ((PublishedBundlesActivity)listener.host).alertMessage(((PublishedBundlesActivity)listener.host).getString(2131821312));
                            return;
                        }
                    }
                    else {
                        if (ViewUtilsBase.isMtestmCn()) {
                            if (!ViewUtilsBase.getAccount().mobileVerified()) {
                                ((PublishedBundlesActivity)listener.host).alertMobileVerifyMessage();
                                return;
                            }
                            if (ViewUtilsBase.getAccount().mobileIsExpired()) {
                                ((PublishedBundlesActivity)listener.host).alertMobileExpiredMessage();
                                return;
                            }
                        }
                    }

                    Intent intent = new Intent();
                    intent.setClass(
                            ((PublishedBundlesActivity)listener.host),
                            AddBundleActivity.class
                    );
                    // The editor gets a freshly created bundle by its instance handle, not the
                    // bundle object itself.
                    intent.putExtra("ARG_BUNDLE_HANDLE", MTOBundle.newBundle().getInstanceHandle());
                    ((PublishedBundlesActivity)listener.host).startActivity(intent);
                } else if (idx == ((PublishedBundlesActivity) listener.host).leftButtonId) {
                    PublishedBundlesViewModel viewModel = (PublishedBundlesViewModel) ((PublishedBundlesActivity)listener.host).getViewModel();
                    // Each of the four ids sets pageSize and reloads only when the value changes,
                    // so picking the choice already in use does not reload; e.g. with pageSize 1,
                    // tapping the rightButtonId item does nothing.
                    if (0 != viewModel.pageSize) {
                        viewModel.pageSize = 0;
                        viewModel.loadPage();
                    }
                } else if (idx == ((PublishedBundlesActivity) listener.host).rightButtonId) {
                    PublishedBundlesViewModel viewModel = (PublishedBundlesViewModel) ((PublishedBundlesActivity)listener.host).getViewModel();
                    if (1 != viewModel.pageSize) {
                        viewModel.pageSize = 1;
                        viewModel.loadPage();
                    }
                } else if (idx == ((PublishedBundlesActivity) listener.host).titleTextID) {
                    PublishedBundlesViewModel viewModel = (PublishedBundlesViewModel) ((PublishedBundlesActivity)listener.host).getViewModel();
                    if (2 != viewModel.pageSize) {
                        viewModel.pageSize = 2;
                        viewModel.loadPage();
                    }
                } else if (idx == ((PublishedBundlesActivity) listener.host).scrollPosition) {
                    PublishedBundlesViewModel viewModel = (PublishedBundlesViewModel) ((PublishedBundlesActivity)listener.host).getViewModel();
                    if (3 != viewModel.pageSize) {
                        viewModel.pageSize = 3;
                        viewModel.loadPage();
                    }
                }
            }
            return;

            // Index 0 asks for confirmation with the custom test's title put into the message (an
            // empty string when the test is null), and DialogActionListener kind 20 handles the
            // answer. Index 1 opens the PDF builder with the exam id.
            case 2: {
                ActionMenuClickListener listener = (ActionMenuClickListener) target;
                if (idx == 0) {
                    String defaultTitle = ((CustomTestDetailActivity)listener.host).getString(2131821206);
                    MTOCustomTest customTest = ((CustomTestDetailVM) ((CustomTestDetailActivity)listener.host).getViewModel()).customTest;

                    ((CustomTestDetailActivity)listener.host).alertMessage(
                            String.format(defaultTitle, (customTest != null ? customTest.exam().title() : "")),
                            ((CustomTestDetailActivity)listener.host).getString(2131821978),
                            ((CustomTestDetailActivity)listener.host).getString(2131821450),
                            new DialogActionListener(20, ((CustomTestDetailActivity)listener.host)));
                } else if (idx == 1) {
                    Intent intent = new Intent();
                    intent.setClass(((CustomTestDetailActivity)listener.host), BulidPDFActivity.class);
                    intent.putExtra("ARG_EXAM_ID", ((CustomTestDetailVM) ((CustomTestDetailActivity)listener.host).getViewModel()).customTest.exam().Id());
                    ((CustomTestDetailActivity)listener.host).startActivity(intent);
                }
            }

            return;

            case 4: {
                ActionMenuClickListener listener = (ActionMenuClickListener) target;
                CustomTestHomeActivity activity = (CustomTestHomeActivity) listener.host;
                // When idx equals the activity's loadedCount, it builds a create menu whose two
                // first items are always present; the third is added only when the account is
                // valid.
                if (idx == activity.loadedCount) {

                    PopupMenuBuilder builder = new PopupMenuBuilder(activity);

                    ArrayList<PopupMenuItem> items = new ArrayList<>();

                    PopupMenuItem item = new PopupMenuItem(activity.getString(2131820710));
                    items.add(item);

                    item = new PopupMenuItem(activity.getString(2131820709));
                    items.add(item);

                    if (ViewUtilsBase.getAccount().isValid()) {
                        item = new PopupMenuItem(activity.getString(2131821739));
                        items.add(item);
                    }

                    // The width comes from the item texts through the helper; the height is 240
                    // dp, or 320 dp when isMtestmCn() is false. Both are turned into pixels.
                    int width = ViewUtilsBase.dpToPx(com.google.android.material.datepicker.MiscHelpers.popupMenuSizeDp(items, 44, 20));

                    int height = ViewUtilsBase.dpToPx(240.0);
                    if (!ViewUtilsBase.isMtestmCn())
                        height = ViewUtilsBase.dpToPx(320.0);

                    View anchorView = activity.getNavigationRightBar();

                    builder.setWidth(width);
                    builder.setHeight(height);
                    builder.showIcons = false;
                    builder.focusable = true;
                    builder.outsideTouchable = true;
                    builder.animationStyle = 2131886360;
                    builder.setItems(items);
                    // Picks in this popup come back to a new callback of kind 5 on the same
                    // activity, whose idx values 0, 1 and 2 follow the order the items were added
                    // above.
                    builder.menuView.actionHandler = new ActionCallback(5, activity);
                    // The vertical offset of minus height plus 45 dp places the popup above the
                    // anchor bar; e.g. with the 240 dp height it is 45 dp minus 240 dp in pixels,
                    // about minus 195 dp.
                    builder.show(0 - height + ViewUtilsBase.dpToPx(45.0), anchorView);
                } else if (idx == activity.pageIndex) {
                    CustomTestHomeVM viewModel = (CustomTestHomeVM)activity.getViewModel();
                    if (0 != viewModel.pageSize) {
                        viewModel.pageSize = 0;
                        viewModel.reload();
                    }
                } else if (idx == activity.scrollState) {
                    CustomTestHomeVM viewModel = (CustomTestHomeVM)activity.getViewModel();
                    if (1 != viewModel.pageSize) {
                        viewModel.pageSize = 1;
                        viewModel.reload();
                    }
                } else if (idx == activity.lastVisibleItem) {
                    CustomTestHomeVM viewModel = (CustomTestHomeVM)activity.getViewModel();
                    if (2 != viewModel.pageSize) {
                        viewModel.pageSize = 2;
                        viewModel.reload();
                    }
                } else if (idx == activity.totalItems) {
                    CustomTestHomeVM viewModel = (CustomTestHomeVM)activity.getViewModel();
                    if (3 != viewModel.pageSize) {
                        viewModel.pageSize = 3;
                        viewModel.reload();
                    }
                }
            }
            return;

            case 5: {
                // Receives picks from the popup that kind 4 builds. Index 0 opens folder choice
                // with all three restriction flags false and returns through loadLauncher; index 1
                // opens multi-exam scoring to publish next; index 2 opens question-bank scoring.
                // Index 2 only exists when the account was valid when the menu was built.
                CustomTestHomeActivity activity = (CustomTestHomeActivity) target;
                if (idx == 0) {
                    Intent intent;

                    intent = new Intent();
                    intent.setClass(
                            activity,
                            ChooseFolderActivity.class
                    );
                    intent.putExtra("ARG_CHOOSE_FOLDER_ONLY", false);
                    intent.putExtra("ARG_MYEXAMS_ONLY", false);
                    intent.putExtra("ARG_MYEXAMS_AND_PUBLIC", false);
                    activity.loadLauncher.launch(intent);
                } else if (idx == 1) {
                    Intent intent;

                    intent = new Intent();
                    intent.setClass(
                            activity,
                            ChooseMultiExamQScoreActivity.class
                    );
                    intent.putExtra("ARG_NEXT_TO_PUBLISH", true);
                    activity.startActivity(intent);
                } else if (idx == 2) {
                    Intent intent;

                    intent = new Intent();
                    intent.setClass(
                            activity,
                            UDBChooseQuestionScoreActivity.class
                    );
                    activity.startActivity(intent);
                }
            }
            return;

            case 11: {
                // Target is a listener whose inputView holds the attachment and whose owner is the
                // adapter, which supplies the context. Index 0 opens the file in another app and
                // index 1 imports it.
                ActionClickListener listener = (ActionClickListener) target;
                if (idx == 0) {
                    String fileName = ((MTOFeedbackSessionAttachment)listener.inputView).fileName();
                    String localFilePath = ((MTOFeedbackSessionAttachment)listener.inputView).localFilePath();

                    // The MIME type is found from the lowercased name's extension, so a name such
                    // as REPORT.DOCX matches docx. The .xls test does not catch .xlsx names,
                    // because those do not end in .xls. Any other extension returns without
                    // opening anything.
                    String mine = null;
                    if (fileName.toLowerCase().endsWith(".xls"))
                        mine = MimeTypeMap.getSingleton().getMimeTypeFromExtension("xls");
                    else if (fileName.toLowerCase().endsWith(".xlsx"))
                        mine = MimeTypeMap.getSingleton().getMimeTypeFromExtension("xlsx");
                    else if (fileName.toLowerCase().endsWith(".doc"))
                        mine = MimeTypeMap.getSingleton().getMimeTypeFromExtension("doc");
                    else if (fileName.toLowerCase().endsWith(".docx"))
                        mine = MimeTypeMap.getSingleton().getMimeTypeFromExtension("docx");
                    else if (fileName.toLowerCase().endsWith(".zip"))
                        mine = MimeTypeMap.getSingleton().getMimeTypeFromExtension("zip");
                    else
                        return;

                    File file = new File(localFilePath);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The content URI uses the authority made of the package name plus .provider,
                    // which has to match a FileProvider declared for the app, or getUriForFile
                    // throws.
                    Uri uri = FileProvider.getUriForFile(((FeedbackSessionAdapter)listener.owner).context.getApplicationContext(),
                            ((FeedbackSessionAdapter)listener.owner).context.getApplicationContext().getPackageName() + ".provider",
                            file);
                    intent.setDataAndType(uri, mine);
                    // Gives the receiving app read access to the content URI, since it cannot read
                    // the file path directly.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    // Starts the viewer only if some installed app can handle the intent;
                    // otherwise it shows an alert on the owning activity, which must be a
                    // BaseActivity for the cast to work.
                    if (intent.resolveActivity(((FeedbackSessionAdapter)listener.owner).context.getApplicationContext().getPackageManager()) != null) {
                        ((FeedbackSessionAdapter)listener.owner).context.startActivity(intent);
                    } else {
                        String alertMsg = ((FeedbackSessionAdapter)listener.owner).context.getString(2131821466);
                        ((BaseActivity)((FeedbackSessionAdapter)listener.owner).context).alertMessage(alertMsg);
                    }
                } else if (idx == 1) {
                    // The import screen gets the attachment's local path wrapped in a FileHolder
                    // extra.
                    FileHolder fileHolder = new FileHolder(((MTOFeedbackSessionAttachment)listener.inputView).localFilePath());
                    Intent intent = new Intent();
                    intent.setClass(((FeedbackSessionAdapter)listener.owner).context, ImportMainActivity.class);
                    intent.putExtra("ARG_IMPORTED_FILE", fileHolder);
                    ((FeedbackSessionAdapter)listener.owner).context.startActivity(intent);
                }
                }
            return;

            case 12: {
                // The pendingSessionIndex item opens a new feedback session for the current
                // feedback handle. The selectedIndex item asks for confirmation, and the dialog
                // listener is given this same callback.
                UserFeedbackSessionsActivity activity = (UserFeedbackSessionsActivity) target;
                if (idx == activity.pendingSessionIndex) {
                    Intent intent = new Intent();
                    intent.setClass(activity, AddFeedbackSessionActivity.class);
                    intent.putExtra("ARG_SHOW_MY_FEEDBACKS", false);
                    intent.putExtra("ARG_FEEDBACK_INSTANCE", ((UserFeedbackSessionsVM) activity.getViewModel()).feedback.getInstanceHandle());
                    activity.startActivity(intent);
                } else if (idx == activity.selectedIndex) {
                    activity.alertMessage(activity.getString(2131821249), activity.getString(2131821978), activity.getString(2131821450), new app.feedback.DialogActionListener(2, this));
                }
            }
            return;

            case 14: {
                PopupMenuClickListener popupMenuClickListener = (PopupMenuClickListener)target;
                LELocalExamDetailActivity activity = (LELocalExamDetailActivity) popupMenuClickListener.host;
                // The edit item is blocked under test protection; otherwise it opens the exam
                // update screen for the view model's exam id.
                if (idx == activity.scrollStateX) {
                    if (MTOPrefs.getTestProtected()) {
                        activity.alertMessage(activity.getString(2131821307));
                        return;
                    }

                    Intent intent = new Intent();
                    intent.setClass(
                            activity,
                            UpdateExamActivity.class
                    );
                    intent.putExtra(
                            "ARG_EXAM_ID",
                            ((LELocalExamDetailViewModel) activity.getViewModel()).examId
                    );
                    activity.startActivity(intent);
                } else if (idx == activity.pageIndex) {
                    // The share item needs an editable exam. When neither isMtestmCn() nor
                    // isMtestmEeCn() is true it shows a three-button layout whose buttons use
                    // LocalExamClickListener codes 8 to 10; otherwise it shows a four-button
                    // layout using codes 11 to 14.
                    if (!((LELocalExamDetailViewModel)activity.getViewModel()).isEditable()) {
                        activity.alertMessage(activity.getString(2131820685));
                        return;
                    }

                    if (!ViewUtilsBase.isMtestmCn() && !ViewUtilsBase.isMtestmEeCn()) {
                        View layout = activity.getLayoutInflater().inflate(2131493388, (ViewGroup) activity.findViewById(2131296595));

                        ImageView cmdCS = layout.findViewById(2131296817);
                        ImageView cmdEmail = layout.findViewById(2131296815);
                        ImageView cmdMessage = layout.findViewById(2131296814);
                        TextView viewTitle = layout.findViewById(2131297722);
                        viewTitle.setText(ViewUtilsBase.getAppName());
                        TextView viewToService = layout.findViewById(2131297647);
                        viewToService = layout.findViewById(2131297644);

                        // Both dialogs are themed from the activity's defalertdialog attribute,
                        // centred, and given the same window animation before the view is attached
                        // and shown.
                        dialog.AppDialog dialog = new app.dialog.wrapper.DialogBuilderHolder(new ContextThemeWrapper(activity, activity.getAttrResourceId(R.attr.defalertdialog))).createDialog();
                        Window dialogWindow = dialog.getWindow();
                        dialogWindow.setGravity(Gravity.CENTER);
                        dialogWindow.setWindowAnimations(2131886906);

                        cmdCS.setOnClickListener(new LocalExamClickListener(activity, 8));
                        cmdEmail.setOnClickListener(new LocalExamClickListener(activity, 9));
                        cmdMessage.setOnClickListener(new LocalExamClickListener(activity, 10));

                        dialog.setView(layout);
                        dialog.show();
                    }
                    else {
                        View layout = activity.getLayoutInflater().inflate(2131493387, (ViewGroup) activity.findViewById(2131296595));

                        ImageView cmdWord = layout.findViewById(2131296817);
                        ImageView cmdPPT = layout.findViewById(2131296820);
                        ImageView cmdExcel = layout.findViewById(2131296818);
                        ImageView cmdWPS = layout.findViewById(2131296816);

                        TextView viewTitle = layout.findViewById(2131297722);
                        viewTitle.setText(ViewUtilsBase.getAppName());
                        TextView viewToWord = layout.findViewById(2131297654);
                        viewToWord = layout.findViewById(2131297649);
                        viewToWord = layout.findViewById(2131297648);

                        dialog.AppDialog dialog = new app.dialog.wrapper.DialogBuilderHolder(new ContextThemeWrapper(activity, activity.getAttrResourceId(R.attr.defalertdialog))).createDialog();
                        Window dialogWindow = dialog.getWindow();
                        dialogWindow.setGravity(Gravity.CENTER);
                        dialogWindow.setWindowAnimations(2131886906);

                        cmdWord.setOnClickListener(new LocalExamClickListener(activity, 11));
                        cmdPPT.setOnClickListener(new LocalExamClickListener(activity, 12));
                        cmdExcel.setOnClickListener(new LocalExamClickListener(activity, 13));
                        cmdWPS.setOnClickListener(new LocalExamClickListener(activity, 14));

                        dialog.setView(layout);
                        dialog.show();
                    }

                } else if (idx == activity.columnCount) {
                    ((LELocalExamDetailViewModel) activity.getViewModel()).updateCounts();
                } else if (idx == activity.rowCount) {
                    ((LELocalExamDetailViewModel) activity.getViewModel()).updateCounts();
                } else if (idx == activity.spacingIndex) {
                    // isSaved acts as a busy flag, so a second tap while an export is running does
                    // nothing. The screen is kept on and progress is shown only when the view
                    // exists. The cached version and answer-loaded flag are reset before
                    // ExportExamTask starts in mode 1.
                    LELocalExamDetailViewModel viewModel = (LELocalExamDetailViewModel) activity.getViewModel();
                    if (!viewModel.isSaved) {
                        if (viewModel.view != null)
                            viewModel.view.keepScreenOn(true);
                        viewModel.isSaved = Boolean.TRUE;
                        if (viewModel.view != null)
                            viewModel.view.startProgressWithMessage(BaseApplication.sContext.getString(2131820879));

                        viewModel.cachedVersion = "";
                        viewModel.isAnswerLoaded = Boolean.FALSE;
                        ExportExamTask exportExamTask = new ExportExamTask(viewModel, 1);
                        exportExamTask.execute(new Void[0]);
                    }
                } else if (idx == activity.gridSpacing) {
                    Intent intent = new Intent();
                    intent.setClass(
                            activity,
                            LEBuildPDFActivity.class
                    );
                    intent.putExtra("ARG_EXAM_ID", ((LELocalExamDetailViewModel) activity.getViewModel()).examId);
                    LELocalExamDetailViewModel viewModel = (LELocalExamDetailViewModel)activity.getViewModel();
                    int availableCount;
                    // Local exams and the user's own exams expose every level to the PDF builder.
                    // For other exams it is the current index plus one, capped at the level count;
                    // e.g. currentIndex 2 with levelCount 5 gives 3, and currentIndex 6 gives 5.
                    if (viewModel.exam.isLocal() || viewModel.exam.authorIdIs(ViewUtilsBase.getAccount().userId())) {
                        availableCount = viewModel.levelCount;
                    } else {
                        availableCount = viewModel.currentIndex + 1;
                        if (availableCount > viewModel.levelCount)
                            availableCount = viewModel.levelCount;
                    }

                    intent.putExtra("ARG_AVAILABLE_LEVELS_COUNT", availableCount);
                    activity.startActivity(intent);
                }
            }
            return;

            case 16: {
                // Index 0 opens the category input dialog. Indices 1 and 2 store edit mode 1 or 2
                // first, then rebuild the navigation bar, hand that mode to the adapter and redraw
                // its rows.
                ActionMenuClickListener listener = (ActionMenuClickListener) target;
                if (idx == 0) {
                    ((UDBEditCategoryActivity)listener.host).showInputDialog(1, 0);
                } else if (idx == 1) {
                    ((UDBEditCategoryActivity)listener.host).editMode = 1;
                    ((UDBEditCategoryActivity)listener.host).setupNavigationBar();
                    ((UDBEditCategoryActivity)listener.host).categoryAdapter.setSelectionMode(((UDBEditCategoryActivity)listener.host).editMode);
                    ((UDBEditCategoryActivity)listener.host).categoryAdapter.notifyDataSetChanged();
                } else if (idx == 2) {
                    ((UDBEditCategoryActivity)listener.host).editMode = 2;
                    ((UDBEditCategoryActivity)listener.host).setupNavigationBar();
                    ((UDBEditCategoryActivity)listener.host).categoryAdapter.setSelectionMode(((UDBEditCategoryActivity)listener.host).editMode);
                    ((UDBEditCategoryActivity)listener.host).categoryAdapter.notifyDataSetChanged();
                }
                }
            return;

            case 17: {
                // Indices 1 and 2 both open the new-question editor through firstResultLauncher
                // and differ only in the has-material flag; indices 5 and 6 open the PDF and
                // settings screens.
                ActionMenuClickListener listener = (ActionMenuClickListener) target;
                if (idx == 0) {
                    Intent intent = new Intent();
                    intent.setClass(((UDBHomeActivity)listener.host), UDBEditCategoryActivity.class);
                    ((UDBHomeActivity)listener.host).startActivity(intent);
                } else if (idx == 1) {
                    Intent intent = new Intent();
                    intent.setClass(((UDBHomeActivity)listener.host), EditUDBQuestionActivity.class);
                    intent.putExtra("ARG_IS_NEW_QUESTION", true);
                    intent.putExtra("ARG_QUESTION_HAS_MATERIAL", false);
                    ((UDBHomeActivity)listener.host).firstResultLauncher.launch(intent);
                } else if (idx == 2) {
                    Intent intent = new Intent();
                    intent.setClass(((UDBHomeActivity)listener.host), EditUDBQuestionActivity.class);
                    intent.putExtra("ARG_IS_NEW_QUESTION", true);
                    intent.putExtra("ARG_QUESTION_HAS_MATERIAL", true);
                    ((UDBHomeActivity)listener.host).firstResultLauncher.launch(intent);
                } else if (idx == 3) {
                    // Indices 3 and 4 show the same numeric-input layout. Index 4 also sets its
                    // message and subtitle and a different hint, and the two pass mode 0 or 1 to
                    // the editor-action and click listeners and codes 2 or 3 to the dismiss
                    // listener.
                    final UDBHomeActivity activity = (UDBHomeActivity) listener.host;

                    final View viewGroup = activity.getLayoutInflater().inflate(2131493124, null);

                    final ClearEditText inputText = viewGroup.findViewById(2131296633);
                    inputText.setHint(activity.getString(2131820833));
                    inputText.setInputType(InputType.TYPE_CLASS_NUMBER);

                    final dialog.AppDialog dialog = new app.dialog.wrapper.DialogBuilderHolder(new ContextThemeWrapper(activity,
                            activity.getAttrResourceId(R.attr.defalertdialog))).createDialog();
                    final TextView cmdPositive = viewGroup.findViewById(2131297738);
                    final TextView cmdNegative = viewGroup.findViewById(2131297917);

                    // The editor-action listener lets the keyboard's action key act on the entered
                    // number with the same activity, field and dialog the buttons use.
                    inputText.setOnEditorActionListener(new UDBHomeEditorActionListener(activity, inputText, dialog, 0));

                    Window dialogWindow = dialog.getWindow();
                    dialogWindow.setGravity(Gravity.CENTER);
                    dialogWindow.setWindowAnimations(2131886906);
                    dialog.setView(viewGroup);

                    cmdPositive.setOnClickListener(new DismissClickListener(dialog, 2));
                    cmdNegative.setOnClickListener(new UDBHomeDialogClickListener(activity, inputText, dialog, 0));

                    dialog.show();
                } else if (idx == 4) {
                    final UDBHomeActivity activity = (UDBHomeActivity) listener.host;

                    final View viewGroup = activity.getLayoutInflater().inflate(2131493124, null);

                    TextView confirmMsg = viewGroup.findViewById(2131297998);
                    confirmMsg.setText(activity.getString(2131820714));
                    TextView subTitle = viewGroup.findViewById(2131297797);
                    subTitle.setText(activity.getString(2131820715));

                    final ClearEditText inputText = viewGroup.findViewById(2131296633);
                    inputText.setHint(activity.getString(2131820829));
                    inputText.setInputType(InputType.TYPE_CLASS_NUMBER);

                    final dialog.AppDialog dialog = new app.dialog.wrapper.DialogBuilderHolder(new ContextThemeWrapper(activity,
                            activity.getAttrResourceId(R.attr.defalertdialog))).createDialog();
                    final TextView cmdPositive = viewGroup.findViewById(2131297738);
                    final TextView cmdNegative = viewGroup.findViewById(2131297917);

                    inputText.setOnEditorActionListener(new UDBHomeEditorActionListener(activity, inputText, dialog, 1));

                    Window dialogWindow = dialog.getWindow();
                    dialogWindow.setGravity(Gravity.CENTER);
                    dialogWindow.setWindowAnimations(2131886906);
                    dialog.setView(viewGroup);

                    cmdPositive.setOnClickListener(new DismissClickListener(dialog, 3));
                    cmdNegative.setOnClickListener(new UDBHomeDialogClickListener(activity, inputText, dialog, 1));
                    dialog.show();
                } else if (idx == 5) {
                    Intent intent = new Intent();
                    intent.setClass(((UDBHomeActivity)listener.host), UDBBuildPDFActivity.class);
                    ((UDBHomeActivity)listener.host).startActivity(intent);
                }  else if (idx == 6) {
                    Intent intent = new Intent();
                    intent.setClass(((UDBHomeActivity)listener.host), UDBSettingsActivity.class);
                    ((UDBHomeActivity)listener.host).startActivity(intent);
                }
                }
            return;

            default: {
                // The level filter menu maps item positions 0 to 5 to filters 0, 1, 3, 4, 5 and 6,
                // skipping 2; e.g. idx 2 sets filter 3. Each pick also updates the title view to
                // match.
                UDBHomeActivity activity = (UDBHomeActivity) target;
                if (idx == 0) {
                    activity.practiceTitleView.setText(activity.getString(2131820621));
                    ((UDBHomeViewModel) activity.getViewModel()).applyLevelFilter(0);
                } else if (idx == 1) {
                    activity.practiceTitleView.setText(activity.getString(2131820636));
                    ((UDBHomeViewModel) activity.getViewModel()).applyLevelFilter(1);
                } else if (idx == 2) {
                    activity.practiceTitleView.setText(activity.getString(2131820841));
                    ((UDBHomeViewModel) activity.getViewModel()).applyLevelFilter(3);
                } else if (idx == 3) {
                    activity.practiceTitleView.setText(activity.getString(2131820890));
                    ((UDBHomeViewModel) activity.getViewModel()).applyLevelFilter(4);
                } else if (idx == 4) {
                    activity.practiceTitleView.setText(activity.getString(2131821476));
                    ((UDBHomeViewModel) activity.getViewModel()).applyLevelFilter(5);
                } else if (idx == 5) {
                    activity.practiceTitleView.setText(activity.getString(2131821122));
                    ((UDBHomeViewModel) activity.getViewModel()).applyLevelFilter(6);
                }
            }
            return;
        }
    }

    @Override
    public void onDismissed() {
        // Flips the panel's expanded state, then pushes the new state and the current editing or
        // recycle flag to the presenter. If either the view or the presenter is null, only the
        // flag changes.
        switch (kind) {
            default : {
                LELocalExamDetailViewModel viewModel = (LELocalExamDetailViewModel) ((LELocalExamDetailActivity) target).getViewModel();

                viewModel.answersExpanded = !viewModel.answersExpanded;

                if (viewModel.view != null) {
                    LELocalExamDetailActivity activity = (LELocalExamDetailActivity) viewModel.view;
                    AnswerPresenter answerPresenter = activity.navigationHelper;
                    if (answerPresenter != null) {
                        answerPresenter.update(viewModel.answersExpanded, ((LELocalExamDetailViewModel) activity.getViewModel()).isEditingAnswers);
                    }
                }
            } return;

            case 3: {
                CustomTestDetailVM viewModel = (CustomTestDetailVM) ((CustomTestDetailActivity) target).getViewModel();

                viewModel.answerPanelVisible = !viewModel.answerPanelVisible;

                if (viewModel.view != null) {
                    CustomTestDetailActivity activity = (CustomTestDetailActivity) viewModel.view;
                    AnswerPresenter answerPresenter = activity.keyboardWatcher;
                    if (answerPresenter != null) {
                        answerPresenter.update(viewModel.answerPanelVisible, ((CustomTestDetailVM) activity.getViewModel()).recycleEnabled);
                    }
                }
            } return;
        }
    }

    @Override
    public String toString() {
        // Kinds 20 and 21 add the target to the default text; every other kind uses Object's
        // toString unchanged.
        switch (kind) {
            default: return super.toString();
            case 21: return super.toString() + "{fragment=" + target + "}";
            case 20: return super.toString() + "{fragment=" + target + "}";
        }
    }

    /**
     * Has no body, so cancelling does nothing here.
     */
    public void onCancelled() {
    }

    @Override
    public void setAnswerMode(boolean answersShowed) {
        // Switching between the recycle list and the normal list rebuilds what is shown. The same
        // flag decides which array onAnswerSelected reads, so a position tapped afterwards refers
        // to the new list.
        switch (kind) {
            default: {
                LELocalExamDetailViewModel viewModel = (LELocalExamDetailViewModel) ((LELocalExamDetailActivity) target).getViewModel();

                viewModel.isRecycleShowed = answersShowed;
                viewModel.buildAnswerItems();
            } return;

            case 3: {
                CustomTestDetailVM viewModel = (CustomTestDetailVM) ((CustomTestDetailActivity) target).getViewModel();

                viewModel.showRecycle = answersShowed;
                viewModel.showAnswerList();
            } return;
        }
    }

    @Override
    public void onProgress(long dur) {
        // Formats whole seconds elapsed against the fixed 60 second limit with Locale.US, so
        // digits do not change with the device locale; e.g. dur 12345 shows 12.
        ExamDescView descView = (ExamDescView) target;

        descView.recordTouchButton.setText(BaseApplication.sContext.getString(2131821803));
        String localizedText = String.format(Locale.US, descView.context.getString(2131821657), (int)(dur / 1000), 60);
        descView.hintView.setText(localizedText);

        // recordings are limited to 60 seconds
        if (dur >= 60000) {
            descView.recorder.stopRecording();
        }
    }

    @Override
    public void onResult(boolean isStopRecording) {
        // Kind 7 toggles recording, kind 8 takes a photo for the image editor, and every other
        // kind takes a photo for a feedback session. Every path does nothing when the flag is
        // false.
        switch (kind) {
            case 7:
                if (isStopRecording) {
                    DialogTouchListener request = (DialogTouchListener) target;
                    ExamDescView descView = (ExamDescView) request.target;
                    // A null inner recorder means no recording is running, so this tap starts one
                    // after hiding the audio list and showing the hint; otherwise the running
                    // recording is stopped.
                    if (descView.recorder.recorder == null) {
                        descView.audioContainer.setVisibility(View.GONE);
                        ExamDescView recordingView = (ExamDescView) request.target;
                        recordingView.hintView.setVisibility(View.VISIBLE);
                        // setResultTarget is called before startRecording so the host knows which
                        // desc type, option and item the audio belongs to (the listener keeps them
                        // in left, top and slop).
                        recordingView.host.setResultTarget(request.left, request.top, request.slop);
                        recordingView.recorder.startRecording();
                    } else {
                        descView.recorder.stopRecording();
                    }
                }
                return;

            case 8:
                if (isStopRecording) {
                    BaseApplication app = BaseApplication.getInstance();
                    // Refreshes the app's last splash-ad time before handing control to the camera
                    // app.
                    app.refreshLastSplashAdTime();
                    File sdDir = new File(ViewUtilsBase.getCacheDirPath());
                    // The photo always goes to the same cache file name, so each capture replaces
                    // the previous one.
                    File file = new File(sdDir, "_camera_output.jpg");
                    PopupMenuItemListener request = (PopupMenuItemListener) target;
                    BaseImageActivity imageActivity = ((exam.view.ActionClickListener) request.host).activity.activity;
                    exam.view.ActionClickListener handler = (exam.view.ActionClickListener) request.host;
                    Uri uri = FileProvider.getUriForFile(imageActivity,
                            handler.activity.activity.getApplicationContext().getPackageName() + ".provider", file);

                    // prepareForResult runs on the image host before the camera launches, and the
                    // photo then returns through the activity's primaryLauncher.
                    handler.activity.host.prepareForResult();
                    Intent i = new Intent();
                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    i.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    i.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    handler.activity.activity.primaryLauncher.launch(i);
                }
                return;

            default:
                if (isStopRecording) {
                    BaseApplication app = BaseApplication.getInstance();
                    app.refreshLastSplashAdTime();
                    File sdDir = new File(ViewUtilsBase.getCacheDirPath());
                    File file = new File(sdDir, "_camera_output.jpg");
                    PopupMenuItemListener request = (PopupMenuItemListener) target;
                    // Same capture setup as kind 8 but hosted by the feedback screen, with no
                    // prepareForResult step; the result comes back through its filePicker
                    // launcher.
                    Context applicationContext = ((AddFeedbackSessionActivity) request.host).getApplicationContext();
                    AddFeedbackSessionActivity activity = (AddFeedbackSessionActivity) request.host;
                    Uri uri = FileProvider.getUriForFile(applicationContext,
                            activity.getApplicationContext().getPackageName() + ".provider", file);

                    Intent i = new Intent();
                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    i.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    i.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    activity.filePicker.launch(i);
                }
                return;
        }
    }
}
