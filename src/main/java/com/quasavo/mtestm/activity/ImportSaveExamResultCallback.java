/*
 * Receives results from activities started by the import save screen and stores the imported exam
 * in the chosen folder. Mode 0 adds the exam as a new one; any other mode also gets an existing
 * exam id and either saves through the view model or updates that exam with the imported one,
 * depending on authorship and question counts. Successful saves show a message with a dialog
 * action and refresh the app registry, and mode 0 also posts an event; failures show the last
 * error message.
 */
package com.quasavo.mtestm.activity;

import app.view.BaseView;
import android.app.Activity;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import app.util3.ViewUtilsBase;
import app.feedback.DialogActionListener;
import app.data.property.KeyValue;
import app.util3.ViewUtilsBase;
import viewcontract.ImportSaveExamView;
import com.google.android.material.datepicker.MiscHelpers;
import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.EventDispatchTask;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.viewmodel.ImportSaveExamVM;

public final class ImportSaveExamResultCallback implements ActivityResultCallback {
    public final int mode;
    public final ImportSaveExamActivity activity;

    public ImportSaveExamResultCallback(ImportSaveExamActivity activity, int n) {
        this.mode = n;
        this.activity = activity;
    }

    public final void onActivityResult(Object object) {
        switch (this.mode) {
            case 0: {
                int n = ImportSaveExamActivity.defaultValue;
                ImportSaveExamActivity importSaveExamActivity = this.activity;
                ActivityResult activityResult = (ActivityResult)object;
                // Any other result, including cancel, returns without saving or showing anything.
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    // The folder comes back as a KeyValue under ARG_FOLDER, and its key is used as
                    // the folder id.
                    KeyValue keyValue = (KeyValue)activityResult.getData().getExtras().getSerializable("ARG_FOLDER");
                    ImportSaveExamVM viewModel = (ImportSaveExamVM) importSaveExamActivity.getViewModel();
                    String folderId = keyValue.key;
                    // Form values are pushed into the exam before it is checked and added.
                    viewModel.pushFormToExam();
                    // With no exam, nothing is saved and no message is shown.
                    if (viewModel.exam != null) {
                        if (ViewUtilsBase.getExamManager().localAddImportedExam(viewModel.exam, folderId) == 0) {
                            // The message is kept on the view model as well as shown, and is
                            // formatted with the exam's title.
                            String message = viewModel.resultMessage = String.format(BaseApplication.sContext.getString(2131821226), viewModel.exam.title());
                            BaseView baseView = viewModel.view;
                            if (baseView != null) {
                                ImportSaveExamActivity saveActivity = (ImportSaveExamActivity) baseView;
                                saveActivity.alertMessage(message, new DialogActionListener(20, saveActivity));
                            }
                            // After the refresh, an event task is posted on the registry's
                            // handler, so its listeners run later on that handler instead of
                            // inside this callback.
                            AppRegistry.getInstance().refresh();
                            AppRegistry eventBus = AppRegistry.getInstance();
                            AppRegistry.handler.post(new EventDispatchTask(eventBus, 12, (byte) 0));
                        } else {
                            // On failure the text comes from MiscHelpers.lastErrorMessage and is
                            // stored and shown the same way.
                            String message = viewModel.resultMessage = MiscHelpers.lastErrorMessage();
                            BaseView baseView = viewModel.view;
                            if (baseView != null) {
                                ((ImportSaveExamView) baseView).alertMessage(message);
                            }
                        }
                    }
                    return;
                }
                return;
            }
            default: {
                int n = ImportSaveExamActivity.defaultValue;
                ImportSaveExamActivity importSaveExamActivity = this.activity;
                ActivityResult activityResult = (ActivityResult)object;
                // As in mode 0, only RESULT_OK is handled.
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    Bundle bundle = activityResult.getData().getExtras();
                    KeyValue keyValue = (KeyValue)bundle.getSerializable("ARG_FOLDER");
                    // ARG_EXAMID names the existing exam, read from the same bundle as the folder.
                    String exam = (String)bundle.getSerializable("ARG_EXAMID");
                    String examTitle = (String)bundle.getSerializable("ARG_EXAMTITLE");
                    // Exams authored by the current user are saved directly, without the count
                    // query.
                    if (ImportSaveExamVM.isAuthoredByCurrentUser(exam)) {
                        ((ImportSaveExamVM) importSaveExamActivity.getViewModel()).saveImportedExam(keyValue.key, exam);
                    } else {
                        // The engine fills these five counts. The check sums all five, so an
                        // exam with any nonzero count is saved directly. A nonzero engine
                        // result leads to the update.
                        MTOInteger firstCount = new MTOInteger();
                        MTOInteger secondCount = new MTOInteger();
                        MTOInteger thirdCount = new MTOInteger();
                        MTOInteger fourthCount = new MTOInteger();
                        MTOInteger fifthCount = new MTOInteger();
                        // An existing exam with questions is saved directly; otherwise it is updated with the imported exam
                        if (ViewUtilsBase.getExamManager().localGetUserExamQuestionCount(exam, firstCount, secondCount, thirdCount, fourthCount, fifthCount) == 0
                                && firstCount.value + secondCount.value + thirdCount.value + fourthCount.value + fifthCount.value > 0) {
                            ((ImportSaveExamVM) importSaveExamActivity.getViewModel()).saveImportedExam(keyValue.key, exam);
                        } else {
                            // For counts 3, 0, 2, 0, 0 the sum is 5 and this branch is skipped;
                            // only an all-zero sum or a nonzero query result lands here, and the
                            // imported exam goes to localUpdateWithImportedExam with the existing
                            // id.
                            ImportSaveExamVM viewModel = (ImportSaveExamVM) importSaveExamActivity.getViewModel();
                            String folderId = keyValue.key;
                            viewModel.pushFormToExam();
                            if (ViewUtilsBase.getExamManager().localUpdateWithImportedExam(viewModel.exam, exam, folderId) == 0) {
                                // Success uses a different format string from mode 0 but the same
                                // dialog action and registry refresh; no event is posted on this
                                // path.
                                String message = viewModel.resultMessage = String.format(BaseApplication.sContext.getString(2131821227), viewModel.exam.title());
                                BaseView baseView = viewModel.view;
                                if (baseView != null) {
                                    ImportSaveExamActivity saveActivity = (ImportSaveExamActivity) baseView;
                                    saveActivity.alertMessage(message, new DialogActionListener(20, saveActivity));
                                }
                                AppRegistry.getInstance().refresh();
                            } else {
                                // A failed update stores and shows the last error message, as in
                                // mode 0.
                                String message = viewModel.resultMessage = MiscHelpers.lastErrorMessage();
                                BaseView baseView = viewModel.view;
                                if (baseView != null) {
                                    ((ImportSaveExamView) baseView).alertMessage(message);
                                }
                            }
                        }
                    }
                    return;
                }
                return;
            }
        }
    }
}
