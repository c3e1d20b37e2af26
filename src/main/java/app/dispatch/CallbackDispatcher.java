/*
 * Routes callbacks from many unrelated screens and libraries through one object: the constructor
 * fixes a kind number and a wrapped target, and each callback casts wrapped to the type that kind
 * implies. onActionClick switches on kind to serve the action menus of the answer-sheet,
 * AI-explanation and bundle screens. The OkHttp, recorder, Glide encoder, boolean and error
 * callbacks each assume a single target type and never look at kind. The ContentInfo accessors and
 * toString read a wrapped ContentInfo, and requestInputPermission reads a wrapped
 * InputContentInfo. Casts are unchecked, so whoever creates an instance must pair each kind with
 * its matching wrapped object, or the first cast throws ClassCastException.
 */
package app.dispatch;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ContentInfo;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputContentInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.activity.BooleanCallback;
import com.quasavo.mtestm.activity.LoginActivity;
import com.quasavo.mtestm.activity.MTOErrorCallback;
import com.quasavo.mtestm.activity.answersheetv2.MTOAIQuestionExplActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOAIQuestionExplVM;
import com.quasavo.mtestm.activity.answersheetv2.MTOAQSettingsActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOAnswerQuestionVM;
import com.quasavo.mtestm.activity.answersheetv2.MTOGMHWAnswerQuestionActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOLEAnswerQuestionActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOMEAnswerQuestionActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOPQAnswerQuestionActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOSQSAnswerQuestionActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOUDBAnswerQuestionActivity;
import com.quasavo.mtestm.activity.bundle.AddBundleActivity;
import com.quasavo.mtestm.activity.bundle.BundleDetailActivity;
import com.quasavo.mtestm.activity.bundle.DownloadedBundleActivity;
import com.quasavo.mtestm.activity.bundle.FavoritedBundleActivity;
import com.quasavo.mtestm.activity.editexam.EditOneLevelActivity;
import com.quasavo.mtestm.activity.editexam.EditOneQuestionActivity;
import com.quasavo.mtestm.activity.editexam.EditUDBQuestionActivity;
import com.quasavo.mtestm.activity.udb.UDBBatchAddQuestionsActivity;
import com.quasavo.mtestm.activity.udb.UDBHomeActivity;
import com.quasavo.mtestm.common.MTOBaseASItem;
import com.quasavo.mtestm.common.MTOBaseASItemIndexPath;
import com.quasavo.mtestm.common.MTOBundle;
import com.quasavo.mtestm.common.MTOEditExamOneLevel;
import com.quasavo.mtestm.common.MTOEditExamOneQuestion;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOExamLevel;
import com.quasavo.mtestm.common.MTOExamQuestionNo;
import com.quasavo.mtestm.common.MTOQuestion;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.common.MTOUDBEditQuestion;
import com.quasavo.mtestm.common.MTOUDBQuestionNo;
import com.quasavo.mtestm.viewmodel.bundle.BundleDetailViewModel;
import com.quasavo.mtestm.viewmodel.bundle.DownloadedBundleViewModel;
import com.quasavo.mtestm.viewmodel.bundle.FavoritedBundleViewModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.TreeMap;

import action.ActionHandler;
import app.dialog.wrapper.DialogBuilderHolder;
import answersheet.AnswerTaskCallback;
import answersheet.ClearDataDialogListener;
import answersheet.DeleteRecordsClickListener;
import answersheet.DispatchRunnable;
import answersheet.ExplLikeOrDeleteTask;
import answersheet.ExplanationItemView;
import answersheet.ViewModelTask;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import app.actions.AddBundleClickListener;
import app.actions.BundleDetailClickListener;
import app.task2.VerifyMobileBundleTask;
import app.actions.BundleMoreMenuListener;
import app.actions.PopupMenuItemListener;
import dex.AppConfig;
import dialog.AppDialog;
import okhttp3.Call;
import okhttp3.Response;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import app.media.MessageDialog;
import app.view.BaseView;
import editexam.ui.AudioRecorder;
import editexam.ui.RecorderListener;
import tasks.RunnableTask;
import answersheet.BackgroundTask;
import util.StringUtils;
import app.util3.ViewUtilsBase;
import app.answersheet.view.ActionMenuClickListener;
import app.answersheet.view.OrderingView;

/**
 * Implements six callback interfaces at once, so one instance can be handed to any API that
 * expects one of them. Which methods work for an instance depends only on what wrapped holds, not
 * on the interface it was passed as.
 */
public final class CallbackDispatcher implements ActionHandler,
        okhttp3.Callback, RecorderListener, Encoder, BooleanCallback, MTOErrorCallback {
    /**
     * Selects the branch in onActionClick and the format in toString. Because it is final, it
     * cannot drift away from the wrapped object after construction. For example, kind 28 expects
     * wrapped to be an ActionMenuClickListener whose host is a DownloadedBundleActivity.
     */
    public final int kind;
    /**
     * Public and mutable, so any holder may swap the target. Every callback reads it fresh and
     * casts it, so a replacement must keep the type that the kind expects. It stays null for
     * instances made by the kind-only, TextView and ClipData constructors.
     */
    public Object wrapped;

    /**
     * General constructor for kinds that have no dedicated overload. It does not check that
     * wrapped fits kind, so a mismatch only shows up as a ClassCastException when a callback
     * fires.
     */
    public CallbackDispatcher(int kind, Object wrapped) {
        this.kind = kind;
        this.wrapped = wrapped;
    }

    /**
     * Kind 11 wraps a new AppConfig built from the given Context.
     */
    public CallbackDispatcher(Context context) {
        kind = 11;
        this.wrapped = new AppConfig(context);
    }

    /**
     * Only the kind is stored and wrapped stays null, so any callback that dereferences wrapped
     * throws NullPointerException on such an instance.
     */
    public CallbackDispatcher(int kind) {
        this.kind = kind;
        // Left out (see README): kind 24 wrapped a library debounce timer; no app code builds kind 24.
    }

    /**
     * Kind 23: Preconditions.checkNotNull throws NullPointerException with the given message when
     * textView is null. The view itself is not kept.
     */
    public CallbackDispatcher(TextView textView) {
        kind = 23;
        androidx.core.util.Preconditions.checkNotNull(textView, "textView cannot be null");
        // Left out (see README): kind 23 wrapped emoji2's private TextView helper; no app code builds kind 23.
    }

    /**
     * Kind 22: the null check runs before AppConfig is built, so a null editText fails here with a
     * clear message instead of failing inside AppConfig.
     */
    public CallbackDispatcher(EditText editText) {
        kind = 22;
        androidx.core.util.Preconditions.checkNotNull(editText, "editText cannot be null");
        this.wrapped = new AppConfig(editText);
    }

    /**
     * The parameter is declared as Object but cast at once, so a wrong argument fails in the
     * constructor rather than later in requestInputPermission. Java overload resolution picks the
     * ContentInfo, Context, TextView or EditText constructor whenever the argument's static type
     * matches one of them. Only callers passing some other static type reach this one.
     */
    public CallbackDispatcher(Object inputContentInfo) {
        kind = 7;
        this.wrapped = (InputContentInfo) inputContentInfo;
    }

    /**
     * Kind 3 wraps a platform ContentInfo, which getSource, getFlags, getClip, getWrapped and
     * toString read.
     */
    public CallbackDispatcher(ContentInfo info) {
        kind = 3;
        this.wrapped = info;
    }

    /**
     * Kind 2 records only its kind: clip and source are discarded, and setFlags, setExtras,
     * setLinkUri and build do nothing with it.
     */
    public CallbackDispatcher(ClipData clip, int source) {
        kind = 2;
        // Left out (see README): kind 2 wrapped ContentInfoCompat's private builder implementation; no app code builds kind 2 this way.
    }

    /**
     * Kind 9, after the home user-info card refreshed the account: an error is shown, otherwise
     * the question bank opens.
     */
    @Override
    public void onError(MTOError error) {
        // The fragment comes from the HomeShortcutClickListener held in wrapped, so wrapped must
        // be that listener for this callback to work.
        account.HomeFragment fragment = ((account.HomeShortcutClickListener) this.wrapped).homeFragment;
        // A non-null error means the refresh failed: the message is shown and no screen opens.
        if (error != null) {
            fragment.alertMessage(error);
        } else {
            // A null error is the success signal, and an explicit intent opens UDBHomeActivity
            // from the fragment's host activity.
            Intent intent = new Intent();
            intent.setClass(fragment.getActivity(), UDBHomeActivity.class);
            fragment.startActivity(intent);
        }
    }

    /**
     * Acts only when the flag is true; false leaves the screen unchanged. On true it builds a
     * content URI for a fixed output file and starts the camera. The capture result arrives
     * through the host activity's galleryLauncher.
     */
    @Override
    public void onResult(boolean ok) {
        if (ok) {
            BaseApplication.getInstance().refreshLastSplashAdTime();
            // The file name is fixed, so every capture targets the same path in the cache
            // directory.
            File file = new File(new File(ViewUtilsBase.getCacheDirPath()), "_camera_output.jpg");
            // wrapped is a PopupMenuItemListener whose host is an AddBundleClickListener, whose
            // own host is the AddBundleActivity. This line and the next walk that same chain.
            AddBundleActivity activity = ((AddBundleClickListener) ((PopupMenuItemListener) this.wrapped).host).host;
            AddBundleClickListener bundleClickListener = (AddBundleClickListener) ((PopupMenuItemListener) this.wrapped).host;
            // FileProvider resolves the authority, the package name plus ".provider", against the
            // providers declared in the manifest. It throws IllegalArgumentException if no
            // provider matches or if the file lies outside that provider's configured paths.
            Uri uriForFile = FileProvider.getUriForFile(activity, bundleClickListener.host.getApplicationContext().getPackageName() + ".provider", file);

            Intent intent = new Intent();
            // The receiving app may open the content URI passed in the extra.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // "output" is the key that MediaStore.EXTRA_OUTPUT names. It tells the camera app to
            // write the full-size image to the given URI instead of returning a thumbnail.
            intent.setAction("android.media.action.IMAGE_CAPTURE");
            intent.putExtra("output", uriForFile);
            bundleClickListener.host.galleryLauncher.launch(intent);
        }
    }

    /**
     * Handles the AI explanation request for the MTOAIQuestionExplVM held in wrapped. Any status
     * from 200 to 299 counts as success, so 204 goes to the stream reader while 401 or 500 takes
     * the error path.
     */
    @Override
    public void onResponse(Call call, Response httpResponse) {
        int errorCode = httpResponse.code();
        boolean success = (errorCode >= 200) && (errorCode < 300);

        if (!success) {
            try {
                // The whole error body is read as UTF-8 and, together with the status code, turned
                // into an MTOError by the account object. The error is then posted to the view
                // model's handler, so DispatchRunnable case 1 deals with it there rather than on
                // OkHttp's callback thread.
                String json = httpResponse.body().source().readUtf8();
                MTOError error = ViewUtilsBase.getAccount().getErrorFromHttpResponse(httpResponse.code(), json);

                ((MTOAIQuestionExplVM) this.wrapped).handler.post(new DispatchRunnable(this, 1, error));
            } catch (Exception e) {
                e.toString();
                ((MTOAIQuestionExplVM) this.wrapped).saving = false;
                // If reading or parsing the error body throws, saving is cleared and the chat is
                // reset directly on this thread, without going through the handler. resetChat runs
                // only while a view is attached.
                BaseView stateCallback = ((MTOAIQuestionExplVM) this.wrapped).view;
                if (stateCallback != null) {
                    ((MTOAIQuestionExplActivity) stateCallback).resetChat();
                }
            }

            // Returning here keeps an error response from being passed to readStream.
            return;
        }

        try {
            // readStream consumes the successful body. A RuntimeException thrown from it gets the
            // same cleanup as a failed error read; a normal finish leaves the view model's state
            // to readStream.
            MTOAIQuestionExplVM.readStream((MTOAIQuestionExplVM) this.wrapped, httpResponse);
        } catch (RuntimeException e) {
            e.printStackTrace();
            ((MTOAIQuestionExplVM) this.wrapped).saving = false;
            BaseView activity = ((MTOAIQuestionExplVM) this.wrapped).view;
            if (activity != null) {
                ((MTOAIQuestionExplActivity) activity).resetChat();
            }
        }
    }

    @Override
    public void onFailure(Call call, IOException ex) {
        // OkHttp calls this when no response arrived at all, for example on a connection failure,
        // a timeout or a cancellation. The cleanup is posted as RunnableTask case 2 carrying this
        // dispatcher, so it runs on the handler's thread.
        ex.getMessage();

        ((MTOAIQuestionExplVM) this.wrapped).handler.post(new RunnableTask(2, this));
    }

    /**
     * actionId is the tapped menu position, and its meaning depends on kind. Kinds 13, 15, 18, 19
     * and 28 and the default branch use only fixed positions. Kinds 16 and 17 add positions stored
     * on the host activity, and kinds 20 and 27 use stored positions only. The default branch
     * serves every other kind and casts wrapped to an ActionMenuClickListener hosted by a
     * FavoritedBundleActivity.
     */
    @Override
    public void onActionClick(int actionId) {
        switch (this.kind) {
            case 13:
                // Action 0 copies the raw content and action 1 copies the plain text extracted
                // from HTML; both append the same string before copying. Action 2 exports a PDF,
                // and action 3 deletes the chat line (mode 1).
                ExplanationItemView itemView = (ExplanationItemView) this.wrapped;

                if (actionId == 0) {
                    BaseActivity activity = itemView.activity;
                    // The clipboard is looked up by the literal "clipboard", the value of
                    // Context.CLIPBOARD_SERVICE. The clip is labelled with a string resource, and
                    // a toast confirms the copy.
                    String text = StringUtils.concat(itemView.content, "\n", activity.getString(2131820574));
                    ((ClipboardManager) activity.getSystemService("clipboard"))
                            .setPrimaryClip(ClipData.newPlainText(activity.getString(2131820608), text));
                    activity.toastMessage(activity.getString(2131820609));
                } else if (actionId == 1) {
                    // Action 1 differs from action 0 only here: the exam manager reduces the HTML
                    // to plain text before the copy.
                    String plainText = ViewUtilsBase.getExamManager().localExtractPlainTextFromHtml(itemView.content);
                    BaseActivity activity = itemView.activity;
                    String text = StringUtils.concat(plainText, "\n", activity.getString(2131820574));
                    ((ClipboardManager) activity.getSystemService("clipboard"))
                            .setPrimaryClip(ClipData.newPlainText(activity.getString(2131820608), text));
                    activity.toastMessage(activity.getString(2131820609));
                } else if (actionId == 2) {
                    // The PDF export needs the AI explanation screen's view model, so
                    // itemView.activity is cast to MTOAIQuestionExplActivity here.
                    BaseActivity explActivity = (MTOAIQuestionExplActivity) itemView.activity;
                    String path = ViewUtilsBase.getFilesDirPath(false) + "pdf/";
                    File file = new File(path);
                    // An existing pdf folder is deleted and recreated, so each export starts with
                    // no earlier files. File.mkdir creates only the last path segment, so the
                    // files directory must already exist.
                    if (!file.exists()) {
                        file.mkdir();
                    } else {
                        ViewUtilsBase.getExamManager().deleteFolder(file.getAbsolutePath());
                        file.mkdir();
                    }
                    MTOAIQuestionExplVM viewModel = (MTOAIQuestionExplVM) explActivity.getViewModel();
                    String title = BaseApplication.sContext.getString(2131820751);
                    String message = BaseApplication.sContext.getString(2131820610);
                    BaseView view = viewModel.view;
                    // The progress indicator is shown only while a view is attached; the task
                    // starts either way.
                    if (view != null) {
                        ((AnswerTaskCallback) view).startIndicatorWithMessage();
                    }
                    // The export runs in ViewModelTask, started with execute, which receives the
                    // view model, the item and two resource strings for title and message.
                    new ViewModelTask(viewModel, itemView, title, message).execute(new Void[0]);
                } else if (actionId == 3) {
                    // The delete follows the export's pattern: the indicator is shown first when a
                    // view is attached, then ExplLikeOrDeleteTask starts with mode 1.
                    MTOAIQuestionExplVM viewModel = (MTOAIQuestionExplVM) ((MTOAIQuestionExplActivity) itemView.activity)
                            .getViewModel();
                    BaseView view = viewModel.view;
                    if (view != null) {
                        ((AnswerTaskCallback) view).startIndicatorWithMessage();
                    }
                    new ExplLikeOrDeleteTask(viewModel, itemView, 1).execute(new Void[0]);
                }
                break;
            case 15:
                MTOGMHWAnswerQuestionActivity gmhwActivity = (MTOGMHWAnswerQuestionActivity) this.wrapped;

                if (actionId == 0) {// Increase font size
                    // The can-check comes first so the size stays within the view model's limits.
                    // refreshCurrentFragment runs only after a real change.
                    if (((MTOAnswerQuestionVM) gmhwActivity.getViewModel()).canIncreaseFontSize()) {
                        ((MTOAnswerQuestionVM) gmhwActivity.getViewModel()).increaseFontSize();
                        gmhwActivity.refreshCurrentFragment();
                    }
                } else if (actionId == 1) { //Decrease font size
                    if (((MTOAnswerQuestionVM) gmhwActivity.getViewModel()).canDecreaseFontSize()) {
                        ((MTOAnswerQuestionVM) gmhwActivity.getViewModel()).decreaseFontSize();
                        gmhwActivity.refreshCurrentFragment();
                    }
                } else if (actionId == 2) { // Settings
                    // Settings receives the view model's answerSheetManager as the ARG_ASMANAGER
                    // extra. It is started without a result launcher, so nothing comes back to
                    // this screen.
                    Intent intent = new Intent();
                    intent.setClass(gmhwActivity, MTOAQSettingsActivity.class);
                    intent.putExtra("ARG_ASMANAGER", ((MTOAnswerQuestionVM) gmhwActivity.getViewModel()).answerSheetManager);

                    gmhwActivity.startActivity(intent);
                }
                break;
            case 16:
                // The first three positions behave as in kind 15. The remaining positions are
                // compared with index fields on the activity, in order. If one of those fields
                // equals 0, 1 or 2, the fixed branch above wins and that field's action never
                // runs.
                MTOLEAnswerQuestionActivity leActivity = (MTOLEAnswerQuestionActivity) this.wrapped;

                if (actionId == 0) {
                    if (((MTOAnswerQuestionVM) leActivity.getViewModel()).canIncreaseFontSize()) {
                        ((MTOAnswerQuestionVM) leActivity.getViewModel()).increaseFontSize();
                        leActivity.refreshCurrentFragment();
                    }
                } else if (actionId == 1) {
                    if (((MTOAnswerQuestionVM) leActivity.getViewModel()).canDecreaseFontSize()) {
                        ((MTOAnswerQuestionVM) leActivity.getViewModel()).decreaseFontSize();
                        leActivity.refreshCurrentFragment();
                    }
                } else if (actionId == 2) {
                    Intent intent = new Intent();
                    intent.setClass(leActivity, MTOAQSettingsActivity.class);
                    intent.putExtra("ARG_ASMANAGER", ((MTOAnswerQuestionVM) leActivity.getViewModel()).answerSheetManager);

                    leActivity.startActivity(intent);
                } else if (actionId == leActivity.batchType1Index) {
                    // The three batch-delete entries only open a confirmation dialog. The
                    // DeleteRecordsClickListener, with mode 0, 1 or 2, does the work once the user
                    // confirms.
                    leActivity.alertMessage(leActivity.getString(2131821248), leActivity.getString(2131821978), leActivity.getString(2131821450), new DeleteRecordsClickListener(this, 0));
                } else if (actionId == leActivity.batchType4Index) {
                    leActivity.alertMessage(leActivity.getString(2131821245), leActivity.getString(2131821978), leActivity.getString(2131821450), new DeleteRecordsClickListener(this, 1));
                } else if (actionId == leActivity.batchType2Index) {
                    leActivity.alertMessage(leActivity.getString(2131821247), leActivity.getString(2131821978), leActivity.getString(2131821450), new DeleteRecordsClickListener(this, 2));
                }
                // edit local exam
                else if (actionId == leActivity.handInIndex) {
                    // Editing acts on the item under the cursor. A null item, exam, level or
                    // question ends the action silently.
                    MTOBaseASItemIndexPath indexPath = leActivity.getAnswerManager().getCurItemIndexPath();
                    MTOBaseASItem item = leActivity.getAnswerManager().getItemAtIndexPath(indexPath);
                    if (item == null)
                        return;

                    // Type 2 items open the level editor and type 0 items open the question
                    // editor; every other type is ignored.
                    if (item.type() == 0 || item.type() == 2) {

                        MTOExam exam = null;
                        if (leActivity.getAnswerManager().levelExamASInterface() != null)
                            exam = leActivity.getAnswerManager().levelExamASInterface().exam();
                        if (exam == null)
                            return;

                        if (item.type() == 2) {
                            MTOExamLevel level = leActivity.getAnswerManager().levelExamASInterface().examLevel();
                            if (level == null)
                                return;

                            // The editable level is looked up by exam id and level number, and
                            // only its instance handle travels in the intent.
                            // setWeakReference(true) is called before the handle is taken, and
                            // every edit branch keeps that order.
                            MTOEditExamOneLevel editExamOneLevel =
                                    ViewUtilsBase.getExamManager().localGetEditExamOneLevel(exam.Id(), level.no());
                            editExamOneLevel.setWeakReference(true);

                            Intent intent = new Intent();
                            intent.setClass(leActivity, EditOneLevelActivity.class);
                            intent.putExtra("ARG_EDIT_LEVEL_HANDLE", editExamOneLevel.getInstanceHandle());
                            intent.putExtra("ARG_LEVEL_NO", level.no());
                            // Level edits return through secondLauncher and question edits through
                            // firstLauncher, so the activity can tell which editor finished.
                            leActivity.secondLauncher.launch(intent);
                        } else {
                            MTOQuestion question = leActivity.getAnswerManager().getQuestion(indexPath);
                            if (question == null)
                                return;

                            MTOEditExamOneQuestion editExamOneQuestion =
                                    ViewUtilsBase.getExamManager().localGetEditExamOneQuestion(exam.Id(), question.no());
                            editExamOneQuestion.setWeakReference(true);

                            Intent intent = new Intent();
                            intent.setClass(leActivity, EditOneQuestionActivity.class);
                            intent.putExtra("ARG_EDIT_QUESTION_HANDLE", editExamOneQuestion.getInstanceHandle());
                            intent.putExtra("ARG_QUESTION_NO", question.no());
                            leActivity.firstLauncher.launch(intent);
                        }
                    }
                } // batch upload to UDB
                else if (actionId == leActivity.batchType1RemoteIndex) {

                    // The three upload entries differ only in ARG_UDB_BATCH_ADD_MODE, which is 1,
                    // 2 or 3. Each needs an exam with a non-empty serverId, so on an exam without
                    // one the tap does nothing. The question count comes from the answer manager,
                    // and results return through thirdLauncher.
                    MTOExam exam = null;
                    if (leActivity.getAnswerManager().levelExamASInterface() != null)
                        exam = leActivity.getAnswerManager().levelExamASInterface().exam();
                    if (exam == null || exam.serverId().length() == 0)
                        return;

                    Intent intent = new Intent();
                    intent.setClass(leActivity, UDBBatchAddQuestionsActivity.class);
                    intent.putExtra("ARG_SERVER_ID", exam.serverId());
                    intent.putExtra("ARG_UDB_BATCH_ADD_MODE", 1);
                    intent.putExtra("ARG_QUESTIONS_COUNT", leActivity.getAnswerManager().totalQuestions());
                    leActivity.thirdLauncher.launch(intent);

                } else if (actionId == leActivity.batchType2RemoteIndex) {
                    MTOExam exam = null;
                    if (leActivity.getAnswerManager().levelExamASInterface() != null)
                        exam = leActivity.getAnswerManager().levelExamASInterface().exam();
                    if (exam == null || exam.serverId().length() == 0)
                        return;

                    Intent intent = new Intent();
                    intent.setClass(leActivity, UDBBatchAddQuestionsActivity.class);
                    intent.putExtra("ARG_SERVER_ID", exam.serverId());
                    intent.putExtra("ARG_UDB_BATCH_ADD_MODE", 2);
                    intent.putExtra("ARG_QUESTIONS_COUNT", leActivity.getAnswerManager().totalQuestions());
                    leActivity.thirdLauncher.launch(intent);
                } else if (actionId == leActivity.batchType3RemoteIndex) {
                    MTOExam exam = null;
                    if (leActivity.getAnswerManager().levelExamASInterface() != null)
                        exam = leActivity.getAnswerManager().levelExamASInterface().exam();
                    if (exam == null || exam.serverId().length() == 0)
                        return;

                    Intent intent = new Intent();
                    intent.setClass(leActivity, UDBBatchAddQuestionsActivity.class);
                    intent.putExtra("ARG_SERVER_ID", exam.serverId());
                    intent.putExtra("ARG_UDB_BATCH_ADD_MODE", 3);
                    intent.putExtra("ARG_QUESTIONS_COUNT", leActivity.getAnswerManager().totalQuestions());
                    leActivity.thirdLauncher.launch(intent);
                }
                break;
            case 17:
                // Fixed positions 0 to 2 behave as in kind 15, and the edit entry sits at the
                // position stored in extraMenuItemCount.
                MTOMEAnswerQuestionActivity meActivity = (MTOMEAnswerQuestionActivity) this.wrapped;

                if (actionId == 0) {// Increase font size
                    if (((MTOAnswerQuestionVM) meActivity.getViewModel()).canIncreaseFontSize()) {
                        ((MTOAnswerQuestionVM) meActivity.getViewModel()).increaseFontSize();
                        meActivity.refreshCurrentFragment();
                    }
                } else if (actionId == 1) { //Decrease font size
                    if (((MTOAnswerQuestionVM) meActivity.getViewModel()).canDecreaseFontSize()) {
                        ((MTOAnswerQuestionVM) meActivity.getViewModel()).decreaseFontSize();
                        meActivity.refreshCurrentFragment();
                    }
                } else if (actionId == 2) { // Settings
                    Intent intent = new Intent();
                    intent.setClass(meActivity, MTOAQSettingsActivity.class);
                    intent.putExtra("ARG_ASMANAGER", ((MTOAnswerQuestionVM) meActivity.getViewModel()).answerSheetManager);

                    meActivity.startActivity(intent);
                } else if (actionId == meActivity.extraMenuItemCount) { // Edit Question
                    MTOBaseASItemIndexPath indexPath = meActivity.getAnswerManager().getCurItemIndexPath();
                    MTOBaseASItem item = meActivity.getAnswerManager().getItemAtIndexPath(indexPath);
                    if (item == null)
                        return;

                    // This sheet mixes questions from several exams. The item key is therefore
                    // mapped through multiExamASInterface to an exam-question pair, and the exam
                    // is fetched by that pair's examId before the question is opened for editing.
                    if (item.type() == 0 && meActivity.getAnswerManager().multiExamASInterface() != null) {
                        MTOExamQuestionNo examQuestionNo =
                                meActivity.getAnswerManager().multiExamASInterface().
                                        getQuestionNoFromKey(item.key());
                        if (examQuestionNo == null)
                            return;

                        MTOExam exam =
                                meActivity.getAnswerManager().multiExamASInterface().
                                        getExam(examQuestionNo.examId());
                        if (exam == null)
                            return;

                        MTOQuestion question = meActivity.getAnswerManager().getQuestion(indexPath);
                        if (question == null)
                            return;

                        MTOEditExamOneQuestion editExamOneQuestion =
                                ViewUtilsBase.getExamManager().localGetEditExamOneQuestion(exam.Id(), question.no());
                        editExamOneQuestion.setWeakReference(true);

                        Intent intent = new Intent();
                        intent.setClass(meActivity, EditOneQuestionActivity.class);
                        intent.putExtra("ARG_EDIT_QUESTION_HANDLE", editExamOneQuestion.getInstanceHandle());
                        intent.putExtra("ARG_QUESTION_NO", question.no());
                        // The edit result comes back through pageResultLauncher.
                        meActivity.pageResultLauncher.launch(intent);
                    }
                }
                break;
            case 18:
                // Only the three shared font and settings entries exist here; any other position
                // does nothing.
                MTOPQAnswerQuestionActivity pqActivity = (MTOPQAnswerQuestionActivity) this.wrapped;

                if (actionId == 0) {// Increase font size
                    if (((MTOAnswerQuestionVM) pqActivity.getViewModel()).canIncreaseFontSize()) {
                        ((MTOAnswerQuestionVM) pqActivity.getViewModel()).increaseFontSize();
                        pqActivity.refreshCurrentFragment();
                    }
                } else if (actionId == 1) { //Decrease font size
                    if (((MTOAnswerQuestionVM) pqActivity.getViewModel()).canDecreaseFontSize()) {
                        ((MTOAnswerQuestionVM) pqActivity.getViewModel()).decreaseFontSize();
                        pqActivity.refreshCurrentFragment();
                    }
                } else if (actionId == 2) { // Settings
                    Intent intent = new Intent();
                    intent.setClass(pqActivity, MTOAQSettingsActivity.class);
                    intent.putExtra("ARG_ASMANAGER", ((MTOAnswerQuestionVM) pqActivity.getViewModel()).answerSheetManager);

                    pqActivity.startActivity(intent);
                }
                break;
            case 19:
                MTOSQSAnswerQuestionActivity sqsActivity = (MTOSQSAnswerQuestionActivity) this.wrapped;

                if (actionId == 0) {// Increase font size
                    if (((MTOAnswerQuestionVM) sqsActivity.getViewModel()).canIncreaseFontSize()) {
                        ((MTOAnswerQuestionVM) sqsActivity.getViewModel()).increaseFontSize();
                        sqsActivity.refreshCurrentFragment();
                    }
                } else if (actionId == 1) { //Decrease font size
                    if (((MTOAnswerQuestionVM) sqsActivity.getViewModel()).canDecreaseFontSize()) {
                        ((MTOAnswerQuestionVM) sqsActivity.getViewModel()).decreaseFontSize();
                        sqsActivity.refreshCurrentFragment();
                    }
                } else if (actionId == 2) { // Settings
                    Intent intent = new Intent();
                    intent.setClass(sqsActivity, MTOAQSettingsActivity.class);
                    intent.putExtra("ARG_ASMANAGER", ((MTOAnswerQuestionVM) sqsActivity.getViewModel()).answerSheetManager);

                    sqsActivity.startActivity(intent);
                } else if (actionId == 3) { // Edit Question
                    // Edit is fixed at position 3. The exam comes from singleExamASInterface, and
                    // only type 0 items can be edited.
                    MTOBaseASItemIndexPath indexPath = sqsActivity.getAnswerManager().getCurItemIndexPath();
                    MTOBaseASItem item = sqsActivity.getAnswerManager().getItemAtIndexPath(indexPath);
                    if (item == null)
                        return;

                    if (item.type() == 0) {
                        MTOExam exam = null;
                        if (sqsActivity.getAnswerManager().singleExamASInterface() != null)
                            exam = sqsActivity.getAnswerManager().singleExamASInterface().exam();
                        if (exam == null)
                            return;

                        MTOQuestion question = sqsActivity.getAnswerManager().getQuestion(indexPath);
                        if (question == null)
                            return;

                        MTOEditExamOneQuestion editExamOneQuestion =
                                ViewUtilsBase.getExamManager().localGetEditExamOneQuestion(exam.Id(), question.no());
                        editExamOneQuestion.setWeakReference(true);

                        Intent intent = new Intent();
                        intent.setClass(sqsActivity, EditOneQuestionActivity.class);
                        intent.putExtra("ARG_EDIT_QUESTION_HANDLE", editExamOneQuestion.getInstanceHandle());
                        intent.putExtra("ARG_QUESTION_NO", question.no());
                        // The edit result comes back through resultLauncher2.
                        sqsActivity.resultLauncher2.launch(intent);
                    }
                }
                break;
            case 20:
                // Every entry is compared with an index field on the activity, in the order
                // written, and the first field equal to actionId wins.
                MTOUDBAnswerQuestionActivity udbActivity = (MTOUDBAnswerQuestionActivity) this.wrapped;

                if (actionId == udbActivity.firstItemIndex) {// Edit Question
                    MTOBaseASItemIndexPath indexPath = udbActivity.getAnswerManager().getCurItemIndexPath();
                    MTOBaseASItem item = udbActivity.getAnswerManager().getItemAtIndexPath(indexPath);
                    if (item == null)
                        return;

                    // Question items map their key to a UDB question number through
                    // udbASInterface; any other item type, or a missing interface, does nothing.
                    if (item.type() == 0 && udbActivity.getAnswerManager().udbASInterface() != null) {
                        MTOUDBQuestionNo questionNo =
                                udbActivity.getAnswerManager().udbASInterface().
                                        getQuestionNoFromKey(item.key());
                        if (questionNo == null)
                            return;

                        // This branch loads the question itself, while the branch below loads
                        // udbLocalGetEditQuestionCopy. Both open EditUDBQuestionActivity with the
                        // same extras and return through firstLauncher, so only the object behind
                        // the handle differs.
                        final MTOUDBEditQuestion result = ViewUtilsBase.getExamManager().udbLocalGetEditQuestion(questionNo.questionId());
                        result.setWeakReference(true);
                        Intent intent = new Intent();
                        intent.setClass(udbActivity, EditUDBQuestionActivity.class);
                        intent.putExtra("ARG_EDIT_QUESTION_HANDLE", result.getInstanceHandle());
                        intent.putExtra("ARG_QUESTION_POSITION", questionNo.questionNo());

                        udbActivity.firstLauncher.launch(intent);
                    }
                } else if (actionId == udbActivity.secondItemIndex) { // copy question and edit
                    MTOBaseASItemIndexPath indexPath = udbActivity.getAnswerManager().getCurItemIndexPath();
                    MTOBaseASItem item = udbActivity.getAnswerManager().getItemAtIndexPath(indexPath);
                    if (item == null)
                        return;

                    if (item.type() == 0 && udbActivity.getAnswerManager().udbASInterface() != null) {
                        MTOUDBQuestionNo questionNo = udbActivity.getAnswerManager().udbASInterface().getQuestionNoFromKey(item.key());
                        if (questionNo == null)
                            return;

                        final MTOUDBEditQuestion result = ViewUtilsBase.getExamManager().udbLocalGetEditQuestionCopy(questionNo.questionId());
                        result.setWeakReference(true);
                        Intent intent = new Intent();
                        intent.setClass(udbActivity, EditUDBQuestionActivity.class);
                        intent.putExtra("ARG_EDIT_QUESTION_HANDLE", result.getInstanceHandle());
                        intent.putExtra("ARG_QUESTION_POSITION", questionNo.questionNo());

                        udbActivity.firstLauncher.launch(intent);
                    }
                } else if (actionId == udbActivity.thirdItemIndex) {

                    // The four clearing entries only ask for confirmation.
                    // ClearDataDialogListener, with mode 0 to 3, acts once the user confirms.
                    udbActivity.alertMessage(udbActivity.getString(2131821258), udbActivity.getString(2131821978), udbActivity.getString(2131821450), new ClearDataDialogListener(this, 0));
                } else if (actionId == udbActivity.batchFourIndex) {

                    udbActivity.alertMessage(udbActivity.getString(2131821251), udbActivity.getString(2131821978), udbActivity.getString(2131821450), new ClearDataDialogListener(this, 1));
                } else if (actionId == udbActivity.batchOneIndex) {

                    udbActivity.alertMessage(udbActivity.getString(2131821246), udbActivity.getString(2131821978), udbActivity.getString(2131821450), new ClearDataDialogListener(this, 2));
                } else if (actionId == udbActivity.batchTwoIndex) {

                    udbActivity.alertMessage(udbActivity.getString(2131821247), udbActivity.getString(2131821978), udbActivity.getString(2131821450), new ClearDataDialogListener(this, 3));
                } else if (actionId == udbActivity.fourthItemIndex) {// Increase font size
                    // Font size and settings work as in kind 15, but at positions read from the
                    // activity.
                    if (((MTOAnswerQuestionVM) udbActivity.getViewModel()).canIncreaseFontSize()) {
                        ((MTOAnswerQuestionVM) udbActivity.getViewModel()).increaseFontSize();
                        udbActivity.refreshCurrentFragment();
                    }
                } else if (actionId == udbActivity.fifthItemIndex) { //Decrease font size
                    if (((MTOAnswerQuestionVM) udbActivity.getViewModel()).canDecreaseFontSize()) {
                        ((MTOAnswerQuestionVM) udbActivity.getViewModel()).decreaseFontSize();
                        udbActivity.refreshCurrentFragment();
                    }
                } else if (actionId == udbActivity.sixthItemIndex) { // Settings
                    Intent intent = new Intent();
                    intent.setClass(udbActivity, MTOAQSettingsActivity.class);
                    intent.putExtra("ARG_ASMANAGER", ((MTOAnswerQuestionVM) udbActivity.getViewModel()).answerSheetManager);

                    udbActivity.startActivity(intent);
                }
                break;
            case 27:
                // The login check runs before actionId is looked at. A signed-out user tapping any
                // entry is sent to LoginActivity, and that entry's own action never runs.
                boolean valid = ViewUtilsBase.getAccount().isValid();
                BundleMoreMenuListener menuListener = (BundleMoreMenuListener) this.wrapped;
                if (!valid) {
                    Intent intent = new Intent();
                    intent.setClass(menuListener.activity, LoginActivity.class);
                    menuListener.activity.startActivity(intent);
                } else {
                    BundleDetailActivity detailActivity = menuListener.activity;
                    // This entry opens AddBundleActivity with the loaded bundle's handle; before
                    // the bundle has loaded it does nothing.
                    if (actionId == detailActivity.itemCount) {
                        MTOBundle bundle = ((BundleDetailViewModel) detailActivity.getViewModel()).bundle;
                        if (bundle != null) {
                            Intent intent = new Intent();
                            Context context = menuListener.activity;
                            intent.setClass(context, AddBundleActivity.class);
                            intent.putExtra("ARG_BUNDLE_HANDLE", bundle.getInstanceHandle());
                            context.startActivity(intent);
                        }
                    } else if (actionId == detailActivity.pageIndex) {
                        // The two ViewUtilsBase checks choose between two dialog layouts. The
                        // first wires two image views to BundleDetailClickListener modes 4 and 5;
                        // the second wires three image views to modes 6, 7 and 0.
                        if (!ViewUtilsBase.isMtestmCn() && !ViewUtilsBase.isMtestmEeCn()) {
                            View view = detailActivity.getLayoutInflater().inflate(2131493386, (ViewGroup) detailActivity.findViewById(2131296595));
                            ImageView imageView = view.findViewById(2131296815);
                            ImageView imageView2 = view.findViewById(2131296814);

                            TextView textView = view.findViewById(2131297647);
                            TextView textView2 = view.findViewById(2131297644);
                            // The dialog takes its theme from the defalertdialog attribute
                            // resolved on the activity. The ContextThemeWrapper applies that theme
                            // to the dialog only, leaving the activity's theme unchanged.
                            AppDialog dialog = new DialogBuilderHolder(new ContextThemeWrapper(detailActivity, detailActivity.getAttrResourceId(R.attr.defalertdialog))).createDialog();
                            Window window = dialog.getWindow();
                            // The dialog is centred in its window.
                            window.setGravity(Gravity.CENTER);
                            window.setWindowAnimations(2131886906);
                            imageView.setOnClickListener(new BundleDetailClickListener(detailActivity, 4));
                            imageView2.setOnClickListener(new BundleDetailClickListener(detailActivity, 5));
                            dialog.setView(view);
                            dialog.show();

                        } else {
                            View view = detailActivity.getLayoutInflater().inflate(2131493385, (ViewGroup) detailActivity.findViewById(2131296595));
                            ImageView imageView = view.findViewById(2131296820);
                            ImageView imageView2 = view.findViewById(2131296818);
                            ImageView imageView3 = view.findViewById(2131296816);

                            TextView textView = view.findViewById(2131297654);
                            TextView textView2 = view.findViewById(2131297649);
                            TextView textView3 = view.findViewById(2131297648);

                            AppDialog dialog = new DialogBuilderHolder(new ContextThemeWrapper(detailActivity, detailActivity.getAttrResourceId(R.attr.defalertdialog))).createDialog();
                            Window window = dialog.getWindow();
                            window.setGravity(Gravity.CENTER);
                            window.setWindowAnimations(2131886906);
                            // Mode 0 here and modes 4 to 7 above are passed to
                            // BundleDetailClickListener, which decides what each image does when
                            // tapped.
                            imageView.setOnClickListener(new BundleDetailClickListener(detailActivity, 6));
                            imageView2.setOnClickListener(new BundleDetailClickListener(detailActivity, 7));
                            imageView3.setOnClickListener(new BundleDetailClickListener(detailActivity, 0));
                            dialog.setView(view);
                            dialog.show();
                        }
                    } else if (actionId == detailActivity.viewCount || actionId == detailActivity.likeCount) {
                        // The favourite and unfavourite entries toggle the bundle's favourite.
                        new VerifyMobileBundleTask((BundleDetailViewModel) detailActivity.getViewModel()).execute(new Void[0]);
                    }
                }
                break;
            case 28:
                if (actionId == 0) {
                    // Positions 0 to 3 set pageSize to the same number. Choosing the current value
                    // does nothing. A new value resets start to -1 and clears noMoreData, so the
                    // list loads again from its beginning. Example: with pageSize 2, tapping 0
                    // sets pageSize 0 and start -1, and starts ExamLoadTask mode 11 unless a load
                    // is already running.
                    DownloadedBundleViewModel viewModel = (DownloadedBundleViewModel) ((DownloadedBundleActivity) ((ActionMenuClickListener) this.wrapped).host).getViewModel();
                    if (viewModel.pageSize != 0) {
                        viewModel.pageSize = 0;
                        viewModel.start = -1;
                        viewModel.noMoreData = false;
                        // The loading flag keeps two tasks from running at once. While a load is
                        // running, the new pageSize and the reset cursor are stored, but no task
                        // starts here.
                        if (!viewModel.loading) {
                            viewModel.loading = true;
                            new app.task2.ExamLoadTask(viewModel, 11).execute(new Void[0]);
                        }
                    }
                } else if (actionId == 1) {
                    DownloadedBundleViewModel viewModel = (DownloadedBundleViewModel) ((DownloadedBundleActivity) ((ActionMenuClickListener) this.wrapped).host).getViewModel();
                    if (1 != viewModel.pageSize) {
                        viewModel.pageSize = 1;
                        viewModel.start = -1;
                        viewModel.noMoreData = false;
                        if (!viewModel.loading) {
                            viewModel.loading = true;
                            new app.task2.ExamLoadTask(viewModel, 11).execute(new Void[0]);
                        }
                    }
                } else if (actionId == 2) {
                    DownloadedBundleViewModel viewModel = (DownloadedBundleViewModel) ((DownloadedBundleActivity) ((ActionMenuClickListener) this.wrapped).host).getViewModel();
                    if (2 != viewModel.pageSize) {
                        viewModel.pageSize = 2;
                        viewModel.start = -1;
                        viewModel.noMoreData = false;
                        if (!viewModel.loading) {
                            viewModel.loading = true;
                            new app.task2.ExamLoadTask(viewModel, 11).execute(new Void[0]);
                        }
                    }
                } else if (actionId == 3) {
                    DownloadedBundleViewModel viewModel = (DownloadedBundleViewModel) ((DownloadedBundleActivity) ((ActionMenuClickListener) this.wrapped).host).getViewModel();
                    if (3 != viewModel.pageSize) {
                        viewModel.pageSize = 3;
                        viewModel.start = -1;
                        viewModel.noMoreData = false;
                        if (!viewModel.loading) {
                            viewModel.loading = true;
                            new app.task2.ExamLoadTask(viewModel, 11).execute(new Void[0]);
                        }
                    }
                }
                break;
            default:
                if (actionId == 0) {
                    // Same flow as kind 28, but for the favourites list, and ExamLoadTask runs
                    // with mode 12 instead of 11.
                    FavoritedBundleViewModel viewModel = (FavoritedBundleViewModel) ((FavoritedBundleActivity) ((ActionMenuClickListener) this.wrapped).host).getViewModel();
                    if (viewModel.pageSize != 0) {
                        viewModel.pageSize = 0;
                        viewModel.start = -1;
                        viewModel.noMoreData = false;
                        if (!viewModel.loading) {
                            viewModel.loading = true;
                            new app.task2.ExamLoadTask(viewModel, 12).execute(new Void[0]);
                        }
                    }
                } else if (actionId == 1) {
                    FavoritedBundleViewModel viewModel = (FavoritedBundleViewModel) ((FavoritedBundleActivity) ((ActionMenuClickListener) this.wrapped).host).getViewModel();
                    if (1 != viewModel.pageSize) {
                        viewModel.pageSize = 1;
                        viewModel.start = -1;
                        viewModel.noMoreData = false;
                        if (!viewModel.loading) {
                            viewModel.loading = true;
                            new app.task2.ExamLoadTask(viewModel, 12).execute(new Void[0]);
                        }
                    }
                } else if (actionId == 2) {
                    FavoritedBundleViewModel viewModel = (FavoritedBundleViewModel) ((FavoritedBundleActivity) ((ActionMenuClickListener) this.wrapped).host).getViewModel();
                    if (2 != viewModel.pageSize) {
                        viewModel.pageSize = 2;
                        viewModel.start = -1;
                        viewModel.noMoreData = false;
                        if (!viewModel.loading) {
                            viewModel.loading = true;
                            new app.task2.ExamLoadTask(viewModel, 12).execute(new Void[0]);
                        }
                    }
                } else if (actionId == 3) {
                    FavoritedBundleViewModel viewModel = (FavoritedBundleViewModel) ((FavoritedBundleActivity) ((ActionMenuClickListener) this.wrapped).host).getViewModel();
                    if (3 != viewModel.pageSize) {
                        viewModel.pageSize = 3;
                        viewModel.start = -1;
                        viewModel.noMoreData = false;
                        if (!viewModel.loading) {
                            viewModel.loading = true;
                            new app.task2.ExamLoadTask(viewModel, 12).execute(new Void[0]);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Returns null for every kind, so callers never get an object from it.
     */
    public Object create() {
        switch (this.kind) {
            case 9: {
                // Left out (see README): built Glide's package-private DecodeJob; no app code builds this kind around a decode-job factory.
                return null;
            }
            default: {
                // Left out (see README): built Glide's package-private EngineJob; no app code builds this kind around an engine-job factory.
                return null;
            }
        }
    }

    /**
     * Has no effect for any kind.
     */
    public void setFlags(int flags) {
        // Left out (see README): went through ContentInfoCompat's private API-31 builder; no app code builds kind 2.
    }

    /**
     * Glide encoder: copies the InputStream passed as data into file. Returns true only when every
     * read, every write and the first close succeed. The input stream is not closed here, so it
     * stays the caller's to close.
     */
    @Override
    public boolean encode(Object data, File file, Options options) {
        InputStream is = (InputStream) data;
        ArrayPool arrayPool = (ArrayPool) this.wrapped;
        // The buffer is borrowed from the Glide ArrayPool held in wrapped and returned in finally,
        // after both success and failure.
        byte[] buffer = arrayPool.get(65536, byte[].class);
        boolean success = false;
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            int read;
            // read returns -1 at end of stream. Each pass writes only the bytes actually read, so
            // a read that returns 4464 bytes writes just those 4464.
            while ((read = is.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
            // Closing inside the try means a failure while closing is caught as IOException and
            // reported as false rather than true.
            os.close();
            success = true;
        } catch (IOException e) {
            // Failures are logged under the StreamEncoder tag only when that tag is loggable at
            // DEBUG.
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            // The second close covers the path where an exception skipped the first one. Closing a
            // FileOutputStream that is already closed has no effect, and any exception here is
            // ignored.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                }
            }
            // The buffer goes back to the pool in every case, so the pool does not lose arrays to
            // failed encodes.
            arrayPool.put(buffer);
        }
        return success;
    }

    /**
     * Returns -1 for every argument and every kind.
     */
    public int findConstIndex(Object cst) {
        // Left out (see README): read dx's private constant-pool tables; no app code builds this kind around a constant pool.
        return -1;
    }

    /**
     * Has no effect for any kind.
     */
    public void setExtras(Bundle extras) {
        // Left out (see README): went through ContentInfoCompat's private API-31 builder; no app code builds kind 2.
    }

    /**
     * Valid for kind 7 only. InputContentInfo.requestPermission asks for temporary read access to
     * the wrapped content URI before the content is read.
     */
    public void requestInputPermission() {
        ((InputContentInfo) this.wrapped).requestPermission();
    }

    @Override
    public String toString() {
        // Kind 3 prints the platform ContentInfo's own text inside ContentInfoCompat{...}. Every
        // other kind falls back to Object.toString, which gives the class name and hash code.
        switch (this.kind) {

            case 3:
                return "ContentInfoCompat{" + ((ContentInfo) this.wrapped) + "}";
        }
        return super.toString();
    }

    @Override
    public void onRecordingFinished(String filePath) {
        // Recordings shorter than one second are dropped. With startTime 5000 and stopTime 5800,
        // the difference of 800 is below 1000, so nothing is saved and the view is not refreshed.
        OrderingView view = (OrderingView) this.wrapped;
        AudioRecorder recorder = view.recorder;
        if (recorder.stopTime - recorder.startTime < 1000L) {
            return;
        }

        MTOString mtoString = new MTOString();
        // saveAnswerMMFile stores the file for the view's item with type 2 and writes the stored
        // name into mtoString. A result of 0 counts as success, and an empty name is not added to
        // mediaFiles.
        if (view.manager.saveAnswerMMFile(
                view.itemKey, filePath, 2, mtoString) == 0) {

            if (mtoString.value.length() > 0)
                view.mediaFiles.add(mtoString.value);
        }

        // The media list is refreshed after any recording of at least one second, whether or not
        // the save succeeded.
        view.refreshMediaFiles();
    }

    /**
     * getSource, getFlags and getClip read straight from the wrapped platform ContentInfo. They
     * therefore need kind 3 and API 31, the level that added ContentInfo.
     */
    public int getSource() {
        return ((ContentInfo) this.wrapped).getSource();
    }

    public int getFlags() {
        return ((ContentInfo) this.wrapped).getFlags();
    }

    public ClipData getClip() {
        return ((ContentInfo) this.wrapped).getClip();
    }

    /**
     * Has no effect for any kind.
     */
    public void setLinkUri(Uri uri) {
        // Left out (see README): went through ContentInfoCompat's private API-31 builder; no app code builds kind 2.
    }

    /**
     * Returns null for every kind.
     */
    public Object build() {
        // Left out (see README): wrapped a built ContentInfo in ContentInfoCompat through its private constructor; no app code builds kind 2.
        return null;
    }

    /**
     * For kind 3, returns the platform ContentInfo itself, not a copy.
     */
    public ContentInfo getWrapped() {
        return (ContentInfo) this.wrapped;
    }

    @Override
    public void onProgress(long elapsedMs) {
        // elapsedMs covers the current segment and recordedMillis the time recorded before it.
        // Their sum is checked against the 60000 ms cap.
        OrderingView view = (OrderingView) this.wrapped;
        // recording is capped at 60 seconds
        if (view.recordedMillis + elapsedMs >= 60000L) {
            // At the cap, the dialog is dismissed before the recorder is stopped.
            if (view.recordingDialog != null) {
                view.recordingDialog.dismiss();
            }
            view.recorder.stopRecording();
        }

        // The remaining time is shown in seconds as a double. For example, recordedMillis 20000
        // and elapsedMs 15500 leave (60000 - 35500) / 1000 = 24.5. The text is set even after the
        // cap is reached, on the dialog dismissed above.
        MessageDialog dialog = view.recordingDialog;
        if (dialog != null) {
            dialog.mMessageView.setText(String.format(view.context.getString(
                    2131821656), (double) (60000L - view.recordedMillis - elapsedMs) / 1000));
        }
    }
}
