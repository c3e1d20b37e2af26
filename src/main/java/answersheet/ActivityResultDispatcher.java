/*
 * Routes the results of launched activities back into the screen that launched them. The
 * constructor fixes a case index and a host object, and onActivityResult switches on that index,
 * casts the host to the screen type that case expects and acts only when the result is OK.
 * Depending on the case, it copies returned extras into the host's view model and refreshes views,
 * starts a background task, finishes the host with its own result, or launches a follow-up screen.
 * Two cases copy a picked document into the cache directory before opening an import screen.
 */
package answersheet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.bumptech.glide.FileHelpers;
import com.google.android.material.datepicker.MiscHelpers;
import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.activity.BulidPDFActivity;
import com.quasavo.mtestm.activity.CreatedHWMarkAnswerActivity;
import com.quasavo.mtestm.activity.FilterExamActivity;
import com.quasavo.mtestm.activity.ImportDataActivity;
import com.quasavo.mtestm.activity.ImportExamHomeActivity;
import com.quasavo.mtestm.activity.ImportMainActivity;
import com.quasavo.mtestm.activity.LocalExamBSelectActivity;
import com.quasavo.mtestm.activity.MyJoinedGroupActivity;
import com.quasavo.mtestm.activity.MyJoinedGroupInformationActivity;
import com.quasavo.mtestm.activity.PayVIPUserActivity;
import com.quasavo.mtestm.activity.RegisterActivity;
import com.quasavo.mtestm.activity.SendExamActivity;
import com.quasavo.mtestm.activity.ServerExamDetailActivity;
import com.quasavo.mtestm.activity.SettingsActivity;
import com.quasavo.mtestm.activity.UpdateExamActivity;
import com.quasavo.mtestm.activity.UploadExamActivity;
import com.quasavo.mtestm.activity.UserIDVerifyDetailActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOAnswerQuestionVM;
import com.quasavo.mtestm.activity.answersheetv2.MTOHWAnswerQuestionActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOMEAnswerQuestionActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOSQSAnswerQuestionActivity;
import com.quasavo.mtestm.activity.customtest.ChooseQuestionScoreActivity;
import com.quasavo.mtestm.activity.customtest.CustomTestHomeActivity;
import com.quasavo.mtestm.activity.editexam.EditExamActivity;
import com.quasavo.mtestm.activity.levelexam.LEPassedLevelDetailActivity;
import com.quasavo.mtestm.activity.levelexam.LEUpdateLevelsActivity;
import com.quasavo.mtestm.activity.udb.UDBAddQuestionActivity;
import com.quasavo.mtestm.activity.udb.UDBBatchAddQuestionsActivity;
import com.quasavo.mtestm.activity.udb.UDBChooseCategoryActivity;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.viewmodel.BuildPDFViewModel;
import com.quasavo.mtestm.viewmodel.CreatedHWMarkAnswerVM;
import com.quasavo.mtestm.viewmodel.LocalExamBSelectViewModel;
import com.quasavo.mtestm.viewmodel.MyJoinedGroupInformationViewModel;
import com.quasavo.mtestm.viewmodel.SendExamViewModel;
import com.quasavo.mtestm.viewmodel.ServerExamDetailViewModel;
import com.quasavo.mtestm.viewmodel.ShareExamFragmentViewModel;
import com.quasavo.mtestm.viewmodel.UpdateExamViewModel;
import com.quasavo.mtestm.viewmodel.UploadExamViewModel;
import com.quasavo.mtestm.viewmodel.levelexam.LEUpdateLevelsViewModel;
import com.quasavo.mtestm.viewmodel.udb.UDBAddQuestionViewModel;
import com.quasavo.mtestm.viewmodel.udb.UDBBatchAddQuestionsVM;
import com.quasavo.mtestm.viewmodel.udb.UDBChooseCategoryViewModel;

import account.BaseViewModelFragment;
import account.ShareExamFragment;
import app.async.ViewModelTask2;
import app.data.property.FileHolder;
import app.data.property.KeyValue;
import app.view.BaseView;
import app.task2.ExamLoadTask;
import app.task2.GroupTask;
import app.task2.JoinedGroupInfoTask;
import app.util3.ViewUtilsBase;
import app.view.LocalExamBSelectView;
import app.view.ServerExamDetailView;

import java.io.File;

/**
 * One instance serves one registration, so caseIndex and host stay fixed for every result it
 * receives.
 */
public final class ActivityResultDispatcher implements ActivityResultCallback {
    /**
     * Values 0 to 26 select a named branch. Any other value falls to the default branch, which
     * requires a ShareExamFragment host.
     */
    public final int caseIndex;
    /**
     * Must be an instance of the class the chosen case casts to; otherwise the first cast throws
     * ClassCastException.
     */
    public final Object host;

    public ActivityResultDispatcher(int index, Object host) {
        this.caseIndex = index;
        this.host = host;
    }

    /**
     * Keeps only the final name component of a display name so the copied file lands directly in
     * the cache directory. It returns null for null, empty, "." or "..", so callers fall back to a
     * fixed name. For example, "docs/quiz.xlsx" gives "quiz.xlsx", while "a/.." gives "..", which
     * returns null.
     */
    private static String lastPathSegment(String name) {
        if (name == null) {
            return null;
        }
        String base = new File(name).getName();
        if (base.isEmpty() || base.equals(".") || base.equals("..")) {
            return null;
        }
        return base;
    }

    /**
     * The callback is raw-typed, so the result arrives as Object and is cast to ActivityResult
     * before any case reads it.
     */
    @Override
    public final void onActivityResult(Object data) {
        Object obj = this.host;
        int i = this.caseIndex;
        ActivityResult result = (ActivityResult) data;
        MTOAnswerSheetManager asMgr;
        Bundle bundle;
        Intent intent;
        Uri uri;
        // Starts as null so that when getType throws in case 15 or 23, the later checks still see
        // a missing type.
        String mimeType = null;
        // Most cases first read a static field of the host's class.
        switch (i) {
            case 0:
                AnswerQuestionActivity host = (AnswerQuestionActivity) obj;
                // getClass is called only so that a null host throws NullPointerException here;
                // the same pattern recurs in most cases.
                host.getClass();
                if (result.getResultCode() == Activity.RESULT_OK) {
                    // The activity hands back the intent it was started with, so the caller gets
                    // the original extras plus any redo extras added below.
                    Intent mainIntent = host.getIntent();
                    host.setResult(Activity.RESULT_OK, mainIntent);
                    // Checking for the key first also guards against a result with no data intent.
                    if (result.getData() != null && result.getData().hasExtra("ARG_TAKE_AGAIN_CLICKED")) {
                        boolean triggerRedo = result.getData().getBooleanExtra("ARG_TAKE_AGAIN_CLICKED", false);
                        asMgr = ((MTOAnswerQuestionVM) host.getViewModel()).answerSheetManager;
                        if (triggerRedo && asMgr != null) {
                            // The manager is flagged and passed back under the same extra keys
                            // that case 14 reads when it relaunches for a redo.
                            asMgr.setWeakReference(true);
                            mainIntent.putExtra("ARG_TAKE_AGAIN_CLICKED", triggerRedo);
                            mainIntent.putExtra("ARG_ASMANAGER", asMgr);
                        }
                    }
                    // Finishes on every OK result, whether or not a redo was requested.
                    host.finish();
                    break;
                }
                break;
            case 1:
                MTOHWAnswerQuestionActivity activity = (MTOHWAnswerQuestionActivity) obj;
                activity.getClass();
                if (result.getResultCode() == Activity.RESULT_OK) {
                    activity.refreshPager();
                    break;
                }
                break;
            case 2:
                HomeworkAnswerFragment fragment = (HomeworkAnswerFragment) obj;
                fragment.getClass();
                if (result.getResultCode() == Activity.RESULT_OK) {
                    // The fragment's host is assumed to be the homework answer activity. Its
                    // indicator is started before the background task so the wait is visible while
                    // the task handles the returned intent in mode 0.
                    MTOHWAnswerQuestionActivity hwActivity = (MTOHWAnswerQuestionActivity) fragment.getHost();
                    hwActivity.startIndicatorWithMessage();
                    new ActionTask(fragment, 0, result.getData()).execute();
                    break;
                }
                break;
            case 3:
                // Assigning to AnswerQuestionActivity works because the SQS activity is a subclass
                // of it.
                AnswerQuestionActivity sqsActivity = (MTOSQSAnswerQuestionActivity) obj;
                sqsActivity.getClass();
                if (result.getResultCode() == Activity.RESULT_OK) {
                    // The current item is reloaded before the pager refreshes, so the pager shows
                    // the edited data.
                    sqsActivity.getAnswerManager().reloadCurrentItem();
                    sqsActivity.refreshPager();
                    break;
                }
                break;
            case 4:
                Activity chooseScoreActivity = (ChooseQuestionScoreActivity) obj;
                chooseScoreActivity.getClass();
                if (result.getResultCode() == Activity.RESULT_OK) {
                    // Passes the OK result one level further up and closes this screen.
                    chooseScoreActivity.setResult(Activity.RESULT_OK);
                    chooseScoreActivity.finish();
                    break;
                }
                break;
            case 5:
                Context customTestActivity = (CustomTestHomeActivity) obj;
                customTestActivity.getClass();
                if (result.getResultCode() == Activity.RESULT_OK) {
                    // An OK result is expected to carry a data intent with extras; without one,
                    // getExtras throws NullPointerException.
                    Bundle nestedBundle = result.getData().getExtras();
                    Intent nextIntent = new Intent(customTestActivity, ChooseQuestionScoreActivity.class);
                    // The flag is set before putExtras, so a returned extra with the same key
                    // would overwrite it.
                    nextIntent.putExtra("ARG_NEXT_TO_PUBLISH", true);
                    nextIntent.putExtras(nestedBundle);
                    customTestActivity.startActivity(nextIntent);
                    break;
                }
                break;
            case 6:
                EditExamActivity editExamActivity = (EditExamActivity) obj;
                editExamActivity.getClass();
                if (result.getResultCode() == Activity.RESULT_OK) {
                    editExamActivity.updateScoreDisplay();
                    break;
                }
                break;
            case 7:
                LEPassedLevelDetailActivity levelActivity = (LEPassedLevelDetailActivity) obj;
                levelActivity.getClass();
                // Requires both an OK code and the presence of "Action_Take_Again". Only the key
                // is checked, not its value.
                if (result.getResultCode() == Activity.RESULT_OK && result.getData().getExtras().containsKey("Action_Take_Again")) {
                    levelActivity.startAnswerSheet();
                    break;
                }
                break;
            case 8:
                BaseActivity updateLevelsActivity = (LEUpdateLevelsActivity) obj;
                updateLevelsActivity.getClass();
                if (result.getResultCode() == Activity.RESULT_OK) {
                    ((LEUpdateLevelsViewModel) updateLevelsActivity.getViewModel()).refreshLevels();
                    break;
                }
                break;
            case 9:
                UDBAddQuestionActivity addQuestionActivity = (UDBAddQuestionActivity) obj;
                addQuestionActivity.getClass();
                if (result.getResultCode() == Activity.RESULT_OK) {
                    bundle = result.getData().getExtras();
                    // A missing category id reads as 0 and a missing title as null; both are
                    // stored unchecked.
                    int categoryId = bundle.getInt("ARG_CATEGORY_ID");
                    String categoryTitle = bundle.getString("ARG_CATEGORY_TITLE");
                    ((UDBAddQuestionViewModel) addQuestionActivity.getViewModel()).categoryId = categoryId;
                    ((UDBAddQuestionViewModel) addQuestionActivity.getViewModel()).categoryTitle = categoryTitle;
                    // The title is read back from the view model just set, so the label matches
                    // the stored state.
                    addQuestionActivity.titleText.setText(((UDBAddQuestionViewModel) addQuestionActivity.getViewModel()).categoryTitle);
                    break;
                }
                break;
            case 10:
                UDBBatchAddQuestionsActivity batchAddActivity = (UDBBatchAddQuestionsActivity) obj;
                batchAddActivity.getClass();
                if (result.getResultCode() == Activity.RESULT_OK) {
                    bundle = result.getData().getExtras();
                    // Same flow as case 9, but for the batch-add view model.
                    int categoryId = bundle.getInt("ARG_CATEGORY_ID");
                    String categoryTitle = bundle.getString("ARG_CATEGORY_TITLE");
                    ((UDBBatchAddQuestionsVM) batchAddActivity.getViewModel()).categoryId = categoryId;
                    ((UDBBatchAddQuestionsVM) batchAddActivity.getViewModel()).categoryTitle = categoryTitle;
                    batchAddActivity.titleText.setText(((UDBBatchAddQuestionsVM) batchAddActivity.getViewModel()).categoryTitle);
                    break;
                }
                break;
            case 11:
                BaseActivity chooseCategoryActivity = (UDBChooseCategoryActivity) obj;
                chooseCategoryActivity.getClass();
                if (result.getResultCode() == Activity.RESULT_OK) {
                    ((UDBChooseCategoryViewModel) chooseCategoryActivity.getViewModel()).loadCategories();
                    break;
                }
                break;
            case 12:
                BaseActivity buildPdfActivity = (BulidPDFActivity) obj;
                buildPdfActivity.getClass();
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Bundle buildPdfBundle = result.getData().getExtras();
                    // Each value is unboxed from a Serializable Integer, so a missing key throws
                    // NullPointerException. The chosen mode is stored as pageStart.
                    int chooseMode = ((Integer) buildPdfBundle.getSerializable("ARG_CHOOSE_MODE")).intValue();
                    ((BuildPDFViewModel) buildPdfActivity.getViewModel()).pageStart = chooseMode;
                    int count = ((Integer) buildPdfBundle.getSerializable("ARG_CHOSEN_COUNT")).intValue();
                    ((BuildPDFViewModel) buildPdfActivity.getViewModel()).selectedCount = count;
                    count = ((Integer) buildPdfBundle.getSerializable("ARG_TOTAL_COUNT")).intValue();
                    ((BuildPDFViewModel) buildPdfActivity.getViewModel()).totalCount = count;
                    String stringValue = (String) buildPdfBundle.getSerializable("ARG_CONTAINER_SETTING");
                    ((BuildPDFViewModel) buildPdfActivity.getViewModel()).pdfFileName = stringValue;
                    ((BuildPDFViewModel) buildPdfActivity.getViewModel()).refreshViews();
                    break;
                }
                break;
            case 13:
                BaseActivity createdHwmActivity = (CreatedHWMarkAnswerActivity) obj;
                createdHwmActivity.getClass();
                // getBoolean defaults to false, so the task starts only when the result explicitly
                // reports a change.
                if (result.getResultCode() == Activity.RESULT_OK && result.getData().getExtras().getBoolean("data_is_modified")) {
                    CreatedHWMarkAnswerVM markAnswerViewModel = (CreatedHWMarkAnswerVM) createdHwmActivity.getViewModel();
                    // The task takes the view model and code 10, which selects its work.
                    new ViewModelTask2(10, markAnswerViewModel).execute();
                    break;
                }
                break;
            case 14:
                FilterExamActivity filterActivity = (FilterExamActivity) obj;
                filterActivity.getClass();
                // Each check guards the next: the code, a non-null data intent, then the presence
                // of the take-again key.
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null && result.getData().hasExtra("ARG_TAKE_AGAIN_CLICKED")) {
                    boolean hasFlag = result.getData().getBooleanExtra("ARG_TAKE_AGAIN_CLICKED", false);
                    if (hasFlag) {
                        MTOAnswerSheetManager manager = (MTOAnswerSheetManager) result.getData().getSerializableExtra("ARG_ASMANAGER");
                        if (manager != null) {
                            // The returned manager is reset for a redo and flagged before it is
                            // sent to the answer screen.
                            manager.initForRedo();
                            manager.setWeakReference(true);
                            Intent redoIntent = new Intent();
                            redoIntent.setClass(filterActivity, MTOMEAnswerQuestionActivity.class);
                            redoIntent.putExtra("ARG_ASMANAGER", manager);
                            // The extra tells the answer screen false while the manager object
                            // itself carries true from the previous line.
                            redoIntent.putExtra("ARG_ASMANAGER_IS_WEAK_REFERENCE", false);
                            // Launching through the activity's resultLauncher rather than
                            // startActivity means this screen receives the redo's result too.
                            filterActivity.resultLauncher.launch(redoIntent);
                        }
                    }
                }
                break;
            case 15:
                ImportExamHomeActivity importExamHomeActivity = (ImportExamHomeActivity) obj;
                importExamHomeActivity.getClass();
                if (result.getResultCode() == Activity.RESULT_OK) {
                    intent = result.getData();
                    // A missing data intent or URI falls through to the break with no alert.
                    if (intent != null) {
                        uri = intent.getData();
                        if (uri != null) {
                            try {
                                // getType can throw for some providers; the exception is logged
                                // and mimeType stays null, which triggers the invalid-file alert.
                                mimeType = importExamHomeActivity.getContentResolver().getType(uri);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (mimeType == null) {
                                importExamHomeActivity.alertMessage(importExamHomeActivity.getString(R.string.file_picker_error_invalid_file));
                                break;
                            }
                            String importExtension = null;
                            // The type is compared with the platform's mapping for each extension.
                            // A null mapping never matches, because equalsIgnoreCase(null) returns
                            // false. For example, "application/zip" matches "zip" and sets
                            // importExtension to "zip".
                            if (mimeType.equalsIgnoreCase(MimeTypeMap.getSingleton().getMimeTypeFromExtension("xls"))) {
                                importExtension = "xls";
                            } else if (mimeType.equalsIgnoreCase(MimeTypeMap.getSingleton().getMimeTypeFromExtension("xlsx"))) {
                                importExtension = "xlsx";
                            } else if (mimeType.equalsIgnoreCase(MimeTypeMap.getSingleton().getMimeTypeFromExtension("zip"))) {
                                importExtension = "zip";
                            } else {
                                importExamHomeActivity.alertMessage(importExamHomeActivity.getString(R.string.file_picker_error_invalid_file));
                                break;
                            }
                            // Imports are staged in the app's cache directory.
                            File importExamFile = new File(ViewUtilsBase.getCacheDirPath());
                            String fileName = lastPathSegment(FileHelpers.displayName(importExamHomeActivity, uri));
                            // With no usable display name, an xlsx pick is saved as
                            // "Untitled.xlsx".
                            if (fileName == null) {
                                fileName = "Untitled." + importExtension;
                            }
                            File destinationFile = new File(importExamFile, fileName);
                            // An older file with the same name is deleted first so its content
                            // cannot stand in for a failed copy.
                            if (destinationFile.exists()) {
                                destinationFile.delete();
                            }
                            // A failed copy ends with a generic error alert, and no import screen
                            // is opened.
                            if (!FileHelpers.copyUriToFile(importExamHomeActivity, uri, destinationFile.getAbsolutePath())) {
                                importExamHomeActivity.alertMessage(importExamHomeActivity.getString(R.string.unknown_error_message));
                                break;
                            }
                            // The copied file is wrapped in a FileHolder so it can travel as an
                            // intent extra to the import screen.
                            FileHolder fileHolder = new FileHolder(destinationFile);
                            Intent importIntent = new Intent();
                            importIntent.setClass(importExamHomeActivity, ImportMainActivity.class);
                            importIntent.putExtra("ARG_IMPORTED_FILE", fileHolder);
                            importExamHomeActivity.startActivity(importIntent);
                            break;
                        }
                    }
                }
                break;
            case 16:
                BaseActivity bSelectActivity = (LocalExamBSelectActivity) obj;
                bSelectActivity.getClass();
                if (result.getResultCode() == Activity.RESULT_OK) {
                    // The chosen folder comes back as a KeyValue, and only its key is used.
                    KeyValue folderInfo = (KeyValue) result.getData().getExtras().getSerializable("ARG_FOLDER");
                    LocalExamBSelectViewModel bSelectViewModel = (LocalExamBSelectViewModel) bSelectActivity.getViewModel();
                    String folderKey = folderInfo.key;
                    // The move task runs only when at least one item is selected. The indicator
                    // text is a string resource followed by an ellipsis.
                    if (bSelectViewModel.countSelected() != 0) {
                        BaseView bSelectView = bSelectViewModel.view;
                        if (bSelectView != null) {
                            ((LocalExamBSelectView) bSelectView)
                                    .startIndicatorWithMessage(BaseApplication.sContext.getString(2131821178) + "...");
                        }
                        // The task takes the view model, code 18 and the destination folder key.
                        new BackgroundTask(bSelectViewModel, 18, folderKey).execute();
                    }
                    // Runs on every OK result, even when nothing was selected.
                    AppRegistry.getInstance().notifyDataChanged();
                    break;
                }
                break;
            case 17:
                Activity joinedGroupActivity = (MyJoinedGroupActivity) obj;
                joinedGroupActivity.getClass();
                if (result.getResultCode() == Activity.RESULT_OK) {
                    joinedGroupActivity.setResult(Activity.RESULT_OK);
                    joinedGroupActivity.finish();
                    break;
                }
                break;
            case 18:
                BaseActivity groupInfoActivity = (MyJoinedGroupInformationActivity) obj;
                groupInfoActivity.getClass();
                if (result.getResultCode() == Activity.RESULT_OK) {
                    MyJoinedGroupInformationViewModel groupInfoViewModel = (MyJoinedGroupInformationViewModel) groupInfoActivity.getViewModel();
                    // The loaded flag makes this refresh start once: while it is true, later OK
                    // results start nothing.
                    if (!groupInfoViewModel.loaded) {
                        groupInfoViewModel.loaded = true;
                        new JoinedGroupInfoTask(groupInfoViewModel, 0).execute();
                        break;
                    }
                }
                break;
            case 19:
                Activity payVipActivity = (PayVIPUserActivity) obj;
                payVipActivity.getClass();
                // -1 is the value of Activity.RESULT_OK, so this matches the checks in the other
                // cases.
                if (result.getResultCode() == -1) {
                    payVipActivity.setResult(-1);
                    payVipActivity.finish();
                    break;
                }
                break;
            case 20:
                Activity registerActivity = (RegisterActivity) obj;
                registerActivity.getClass();
                if (result.getResultCode() == Activity.RESULT_OK) {
                    // Returns the activity's own launching intent, so the caller gets back the
                    // extras it sent.
                    registerActivity.setResult(Activity.RESULT_OK, registerActivity.getIntent());
                    registerActivity.finish();
                    break;
                }
                break;
            case 21:
                SendExamActivity sendExamActivity = (SendExamActivity) obj;
                sendExamActivity.getClass();
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Bundle sendExamBundle = result.getData().getExtras();
                    // The selected contact ids are stored as tags and the joined names as
                    // ownerName. The names are then shown after the recipients label and ": " in
                    // statusView.
                    String[] contactIds = sendExamBundle.getStringArray("ARG_SELECTED_CONTACTIDS");
                    String contactNames = sendExamBundle.getString("ARG_SELECTED_CONTACTNAMES");
                    ((SendExamViewModel) sendExamActivity.getViewModel()).tags = contactIds;
                    ((SendExamViewModel) sendExamActivity.getViewModel()).ownerName = contactNames;
                    MiscHelpers.setJoinedText(sendExamActivity.getString(R.string.send_receipants), ": ",
                            ((SendExamViewModel) sendExamActivity.getViewModel()).ownerName, sendExamActivity.statusView);
                    break;
                }
                break;
            case 22:
                BaseActivity serverExamActivity = (ServerExamDetailActivity) obj;
                // This case skips the getClass call, so a null host fails only once getViewModel
                // runs on an OK result.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    KeyValue targetFolderInfo = (KeyValue) result.getData().getExtras().getSerializable("ARG_FOLDER");
                    ServerExamDetailViewModel serverExamViewModel = (ServerExamDetailViewModel) serverExamActivity.getViewModel();
                    String targetFolderKey = targetFolderInfo.key;
                    BaseView serverExamView = serverExamViewModel.view;
                    if (serverExamView != null) {
                        ((ServerExamDetailView) serverExamView).startIndicatorWithMessage(BaseApplication.sContext.getString(2131820813));
                    }
                    new ExamLoadTask(serverExamViewModel, targetFolderKey).execute();
                    break;
                }
                break;
            case 23:
                SettingsActivity settingsActivity = (SettingsActivity) obj;
                settingsActivity.getClass();
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                    Uri fileUri = result.getData().getData();
                    if (fileUri != null) {
                        try {
                            mimeType = settingsActivity.getContentResolver().getType(fileUri);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The display name is read before the type check, and it is used whether
                        // or not that check passes.
                        String backupFileName = lastPathSegment(FileHelpers.displayName(settingsActivity, fileUri));
                        // The outcome of this type check is not used; any picked file goes on to the import.
                        if (mimeType != null && !mimeType.equalsIgnoreCase(MimeTypeMap.getSingleton().getMimeTypeFromExtension("mtb"))
                                && !mimeType.equalsIgnoreCase(MimeTypeMap.getSingleton().getMimeTypeFromExtension("zip"))
                                && mimeType.equalsIgnoreCase("application/octet-stream") && backupFileName != null) {
                            backupFileName.toLowerCase().endsWith(".mtb");
                        }
                        File backupFile = new File(ViewUtilsBase.getCacheDirPath());
                        // With no usable display name, the backup is staged as "backup.mtb" in the
                        // cache directory.
                        if (backupFileName == null) {
                            backupFileName = "backup.mtb";
                        }
                        File zipFile = new File(backupFile, backupFileName);
                        // A stale file with the same name is removed so a failed copy cannot leave
                        // old data in its place.
                        if (zipFile.exists()) {
                            zipFile.delete();
                        }
                        // On success the import screen receives the absolute path string of the
                        // staged copy; on failure a generic error alert is shown.
                        if (FileHelpers.copyUriToFile(settingsActivity, fileUri, zipFile.getAbsolutePath())) {
                            intent = new Intent();
                            intent.setClass(settingsActivity, ImportDataActivity.class);
                            intent.putExtra("ARG_BACKUP_FILE_PATH", zipFile.getAbsolutePath());
                            settingsActivity.startActivity(intent);
                            break;
                        }
                        settingsActivity.alertMessage(settingsActivity.getString(R.string.unknown_error_message));
                        break;
                    }
                }
                break;
            case 24:
                BaseActivity updateExamActivity = (UpdateExamActivity) obj;
                updateExamActivity.getClass();
                if (result.getResultCode() == Activity.RESULT_OK) {
                    UpdateExamViewModel viewModel = (UpdateExamViewModel) updateExamActivity.getViewModel();
                    viewModel.getClass();
                    // Reloads the exam by the stored examId from the local exam manager, so the
                    // view shows the saved changes.
                    viewModel.exam = ViewUtilsBase.getExamManager().localGetExam(viewModel.examId);
                    viewModel.updateView();
                    break;
                }
                break;
            case 25:
                UploadExamActivity uploadExamActivity = (UploadExamActivity) obj;
                uploadExamActivity.getClass();
                if (result.getResultCode() == Activity.RESULT_OK) {
                    bundle = result.getData().getExtras();
                    int categoryId = bundle.getInt("ARG_CATEGORY_ID");
                    String categoryTitle = bundle.getString("ARG_CATEGORY_TITLE");
                    // Unlike cases 9 and 10, this case also stores a country code, which may be
                    // null if the extra is absent.
                    String uploadCountryCode = bundle.getString("ARG_COUNTRY_CODE");
                    ((UploadExamViewModel) uploadExamActivity.getViewModel()).categoryId = categoryId;
                    ((UploadExamViewModel) uploadExamActivity.getViewModel()).categoryTitle = categoryTitle;
                    ((UploadExamViewModel) uploadExamActivity.getViewModel()).countryCode = uploadCountryCode;
                    uploadExamActivity.hintText.setText(((UploadExamViewModel) uploadExamActivity.getViewModel()).categoryTitle);
                    break;
                }
                break;
            case 26:
                ((UserIDVerifyDetailActivity) obj).getClass();
                // The result code is read, but no action follows for this host.
                int resultCode = result.getResultCode();
                break;
            // Catches every index outside 0 to 26, and its host must be a ShareExamFragment.
            default:
                BaseViewModelFragment shareFragment = (ShareExamFragment) obj;
                shareFragment.getClass();
                if (result.getResultCode() == Activity.RESULT_OK) {
                    ShareExamFragmentViewModel model = (ShareExamFragmentViewModel) shareFragment.delegate.getViewModel();
                    // The ready flag makes the group load start only once. start is reset to -1
                    // before GroupTask runs with code 1 and true.
                    if (!model.ready) {
                        model.start = -1;
                        model.ready = true;
                        new GroupTask(1, model, true).execute();
                    }
                }
                break;
        }
    }
}
