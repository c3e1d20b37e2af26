/*
 * Carries out the confirm action of an Android dialog: the constructor stores an action code and a
 * target object, and onClick switches on the code, casts the target to the type that code expects
 * and acts on it. Depending on the code, it closes activities with or without a result, starts
 * background tasks over a view model, deletes feedback attachments or answer media, or asks an
 * answer screen to exit. Cases 19 and 20 work together: case 20 may open a second dialog whose
 * listener wraps this one, so case 19 unwraps two levels to reach the activity. Each code must be
 * paired with a target of the matching type, or the cast throws ClassCastException.
 */
package app.async;

import app.answersheet.view.MediaClickListener;
import app.answersheet.view.OrderingView;

import app.actions.AddBundleClickListener;
import app.actions.ItemClickListener;
import app.editexam.task.LoadExamTask;
import app.feedback.ConfirmClickListener;
import app.feedback.FeedbackToolbarClickListener;
import app.task2.ExamLoadTask;
import app.util3.ViewUtilsBase;

import editexam.ui.EditOneLevelSaveClickListener;
import editexam.ui.EditSectionClickListener;
import editexam.ui.QuestionSaveClickListener;

import android.app.Activity;
import android.content.DialogInterface;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.answersheetv2.MTOAIQuestionExplActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOAIQuestionExplVM;
import com.quasavo.mtestm.activity.answersheetv2.MTOAnswerReport2Activity;
import com.quasavo.mtestm.activity.answersheetv2.MTOGMHWAnswerQuestionActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOHWAnswerQuestionActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOLEAnswerQuestionActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOLEAnswerReportActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOMEAnswerQuestionActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOPQAnswerQuestionActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOSEAnswerQuestionActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOSQSAnswerQuestionActivity;
import com.quasavo.mtestm.activity.answersheetv2.MTOUDBAnswerQuestionActivity;
import com.quasavo.mtestm.activity.bundle.AddBundleActivity;
import com.quasavo.mtestm.activity.bundle.BundleDetailActivity;
import com.quasavo.mtestm.activity.bundle.PayBundleActivity;
import com.quasavo.mtestm.activity.customtest.ChooseQuestionScoreActivity;
import com.quasavo.mtestm.activity.customtest.CustomTestDetailActivity;
import com.quasavo.mtestm.activity.customtest.PublishCustomTestActivity;
import com.quasavo.mtestm.activity.editexam.EditExamActivity;
import com.quasavo.mtestm.activity.feedback.AddFeedbackSessionVM;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.viewmodel.bundle.AddBundleViewModel;
import com.quasavo.mtestm.viewmodel.customtest.CustomTestDetailVM;
import com.quasavo.mtestm.viewmodel.editexam.EditExamViewModel;
import com.quasavo.mtestm.viewmodel.editexam.EditOneLevelViewModel;
import com.quasavo.mtestm.viewmodel.editexam.EditOneQuestionViewModel;
import com.quasavo.mtestm.viewmodel.editexam.EditOneSectionViewModel;
import com.quasavo.mtestm.viewmodel.udb.UDBHomeViewModel;

import app.view.bundle.AddBundleView;

import app.ui.EditExamIndicatorView;
import app.editview.EditLevelIndicatorView;
import app.editview.EditQuestionIndicatorView;
import app.editview.EditSectionIndicatorView;

import app.view.UDBHomeView;

public final class DialogActionListener implements DialogInterface.OnClickListener {

    /**
     * Selects the branch in onClick; codes 0 through 28 each have their own case and any other
     * value falls to the default branch.
     */
    public final int action;
    /**
     * Object acted on; its runtime type must match what the chosen action casts it to, for example
     * an AddBundleActivity for 14 or a ConfirmClickListener for 26 to 28.
     */
    public final Object target;

    public DialogActionListener(int act, Object targ) {
        action = act;
        target = targ;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Neither the dialog nor the pressed button index is read, so the same action runs for
        // whichever button this listener is attached to.
        switch (action) {
            //////AddBundle
            case 14: {
                AddBundleActivity activity = (AddBundleActivity)target;
                activity.finish();
            }
            break;
            case 15: {
                AddBundleViewModel model = (AddBundleViewModel)((AddBundleClickListener)target).host.getViewModel();
                // The uploading flag is set before the task starts, so a second confirm while it
                // is set does nothing.
                if (!model.uploading) {
                    model.uploading = true;
                    // With no view attached the task still starts, but no progress message is
                    // shown.
                    if (model.view != null) {
                        ((AddBundleView)model.view).startProgressWithMessage("");
                    }
                    ExamLoadTask task = new ExamLoadTask(model, 10);
                    task.execute(new Void[0]);
                }
            }
            break;
            case 16: {
                BundleDetailActivity aba = (BundleDetailActivity)((ItemClickListener)target).activity;
                BundleDetailActivity.openPayBundle(aba);
            }
            break;
            case 17: {
                PayBundleActivity activity = (PayBundleActivity)target;
                // RESULT_OK lets the activity that launched the payment screen see that it
                // completed.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
            break;
            //////CustomTestDetail
            case 18: {
                ChooseQuestionScoreActivity activity = (ChooseQuestionScoreActivity)target;
                activity.purchaseVIP("自制试卷");
            }
            break;
            case 19: {
                // Reached from the second confirmation built in case 20: the target is that outer
                // listener, whose own target is the CustomTestDetailActivity.
                CustomTestDetailActivity activity = (CustomTestDetailActivity)((DialogActionListener)target).target;
                CustomTestDetailVM model = (CustomTestDetailVM)activity.getViewModel();
                // Task type 25 is the same one that case 20 starts directly when no notes exist.
                new ViewModelTask2(25, model).execute(new Void[0]);
            }
            break;
            case 20: {
                CustomTestDetailActivity aba = (CustomTestDetailActivity)target;
                CustomTestDetailVM model = (CustomTestDetailVM)aba.getViewModel();
                // Ask again before going on when the exam still has notes on this device
                MTOInteger noteCountValue = new MTOInteger();
                // The count comes back through the MTOInteger out-parameter, not through the
                // return value.
                ViewUtilsBase.getExamManager().localGetExamNotedCount(model.examId, noteCountValue);
                if (noteCountValue.value > 0) {
                    // Instead of acting, opens a second dialog whose listener carries action 19
                    // and this listener as its target, so confirming it runs the same task; for
                    // example, 3 local notes means two confirmations, and 0 notes means one.
                    aba.alertMessage(aba.getString(R.string.deleteNormalMsg), aba.getString(R.string.deleteNoteCountOfExamFromDevice), aba.getString(R.string.confirmStr), new DialogActionListener(19, this));
                } else {
                    CustomTestDetailVM model1 = (CustomTestDetailVM)aba.getViewModel();
                    new ViewModelTask2(25, model1).execute(new Void[0]);
                }
            }
            break;
            //////PublishCustomTest
            case 21: {
                PublishCustomTestActivity activity = (PublishCustomTestActivity)target;
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
            break;
            //////EditExam
            case 22: {
                EditExamActivity activity = (EditExamActivity)target;
                EditExamViewModel model = (EditExamViewModel)activity.getViewModel();
                // The indicator starts only when a view is attached; LoadExamTask with type 1 runs
                // regardless.
                if (model.view != null) {
                    ((EditExamIndicatorView)model.view).startIndicatorWithMessage();
                }
                LoadExamTask task = new LoadExamTask(model, 1);
                task.execute(new Void[0]);
            }
            break;
            case 23: {
                EditOneLevelViewModel model = (EditOneLevelViewModel)((EditOneLevelSaveClickListener)target).activity.viewModelHolder.getViewModel();
                // The edited title is copied onto the level before the guard, so it is applied
                // even when a save is already under way.
                model.level.setLevelTitle(model.item.sectionTitle());
                // The loaded flag is set before the task starts, so repeated confirms cannot
                // launch a second EditExamTask; cases 24 and 25 use the same guard with task types
                // 2 and 3.
                if (!model.loaded) {
                    model.loaded = true;
                    if (model.view != null) {
                        ((EditLevelIndicatorView)model.view).startIndicatorWithMessage();
                    }
                    EditExamTask task = new EditExamTask(model, 1);
                    task.execute(new Void[0]);
                }
            }
            break;
            case 24: {
                EditOneQuestionViewModel model = (EditOneQuestionViewModel)((QuestionSaveClickListener)target).activity.viewModelHolder.getViewModel();
                if (!model.loaded) {
                    model.loaded = true;
                    if (model.view != null) {
                        ((EditQuestionIndicatorView)model.view).startIndicatorWithMessage();
                    }
                    EditExamTask task = new EditExamTask(model, 2);
                    task.execute(new Void[0]);
                }
            }
            break;
            case 25: {
                EditOneSectionViewModel model = (EditOneSectionViewModel)((EditSectionClickListener)target).activity.viewModelHolder.getViewModel();
                // Same pattern as the level case: the section title is copied first, then a
                // guarded save runs with task type 3.
                model.section.setSectionTitle(model.item.sectionTitle());
                if (!model.loaded) {
                    model.loaded = true;
                    if (model.view != null) {
                        ((EditSectionIndicatorView)model.view).startIndicatorWithMessage();
                    }
                    EditExamTask task = new EditExamTask(model, 3);
                    task.execute(new Void[0]);
                }
            }
            break;
            //////Feedback
            case 26: {
                ConfirmClickListener listener = (ConfirmClickListener)target;
                AddFeedbackSessionVM model = (AddFeedbackSessionVM)listener.activity.getViewModel();
                // An image is removed only when the stored index is below the current count; for
                // example, index 2 with two images removes nothing and leaves modified unchanged.
                // The image list is refreshed in both cases.
                if (listener.index < model.session.getImagesCount()) {
                    model.session.removeImage(listener.index);
                    model.modified = true;
                }
                listener.activity.refreshImages();
            }
            break;
            case 27: {
                ConfirmClickListener listener = (ConfirmClickListener)target;
                AddFeedbackSessionVM model = (AddFeedbackSessionVM)listener.activity.getViewModel();
                // Same bounds rule as for images, applied to videos.
                if (listener.index < model.session.getVideosCount()) {
                    model.session.removeVideo(listener.index);
                    model.modified = true;
                }
                listener.activity.refreshVideos();
            }
            break;
            case 28: {
                ConfirmClickListener listener = (ConfirmClickListener)target;
                AddFeedbackSessionVM model = (AddFeedbackSessionVM)listener.activity.getViewModel();
                // Same bounds rule again, applied to attachments.
                if (listener.index < model.session.getAttachmentsCount()) {
                    model.session.removeAttachment(listener.index);
                    model.modified = true;
                }
                listener.activity.refreshAttachments();
            }
            break;
            case 0: {
                // Here the target is a ViewModelTask whose view model is a UDBHomeViewModel; that
                // model's view is closed.
                UDBHomeView view = (UDBHomeView)((UDBHomeViewModel)((ViewModelTask)target).viewModel).view;
                view.finish();
            }
            break;
            case 1: {
                MTOAIQuestionExplActivity activity = (MTOAIQuestionExplActivity)target;
                MTOAIQuestionExplVM model = (MTOAIQuestionExplVM)activity.getViewModel();
                // A stream not yet cancelled is cancelled first; one already cancelled, or none at all, is
                // left alone.
                if (model.streamCall != null) {
                    if (!model.streamCall.isCanceled()) {
                        model.streamCall.cancel();
                    }
                }
                // Original-view mode is switched off on the activity's answer sheet manager before
                // the screen closes.
                activity.getAnswerSheetManager().setIsViewOriginalMode(false);
                // RESULT_OK is set only when the view model is ready; otherwise the activity
                // finishes with whatever result it already had.
                if (((MTOAIQuestionExplVM)activity.getViewModel()).ready) {
                    activity.setResult(Activity.RESULT_OK);
                }
                activity.finish();
            }
            break;
            case 2: {
                MTOAnswerReport2Activity aarp = (MTOAnswerReport2Activity)target;
                // Cases 2 through 11 each pass true to the exit or finish method of one
                // answer-question or report activity.
                aarp.exitReport(true);
            }
            break;
            case 10: {
                MTOSQSAnswerQuestionActivity aarp = (MTOSQSAnswerQuestionActivity)target;
                aarp.tryExit(true);
            }
            break;
            case 3: {
                MTOGMHWAnswerQuestionActivity aarp = (MTOGMHWAnswerQuestionActivity)target;
                aarp.tryExit(true);
            }
            break;
            case 4: {
                MTOHWAnswerQuestionActivity aarp = (MTOHWAnswerQuestionActivity)target;
                aarp.tryExit(true);
            }
            break;
            case 5: {
                MTOLEAnswerQuestionActivity aarp = (MTOLEAnswerQuestionActivity)target;
                aarp.tryExit(true);
            }
            break;
            case 6: {
                MTOLEAnswerReportActivity aarp = (MTOLEAnswerReportActivity)target;
                aarp.tryFinish(true);
            }
            break;
            case 7: {
                MTOMEAnswerQuestionActivity aarp = (MTOMEAnswerQuestionActivity)target;
                aarp.tryExit(true);
            }
            break;
            case 8: {
                MTOPQAnswerQuestionActivity aarp = (MTOPQAnswerQuestionActivity)target;
                aarp.tryExit(true);
            }
            break;
            case 9: {
                MTOSEAnswerQuestionActivity aarp = (MTOSEAnswerQuestionActivity)target;
                aarp.tryExit(true);
            }
            break;
            case 11: {
                MTOUDBAnswerQuestionActivity aarp = (MTOUDBAnswerQuestionActivity)target;
                aarp.tryExit(true);
            }
            break;
            case 12: {
                MediaClickListener listener = (MediaClickListener)target;
                OrderingView qv = listener.orderingView;
                // The media file is deleted from the answer sheet first, then the first list entry
                // equal to its path is removed and the list is redrawn. The loop stops at that
                // match, so later duplicates stay. With no match, the file is still deleted but no
                // refresh happens.
                qv.answerSheet.deleteAnswerMMFile(qv.indexPath, listener.filePath);
                for (int index = 0; index < qv.imagePaths.size(); index++) {
                    String _ipath = qv.imagePaths.get(index);
                    if (_ipath.equals(listener.filePath)) {
                        qv.imagePaths.remove(index);
                        qv.refreshImageList();
                        break;
                    }
                }
            }
            break;
            case 13: {
                MediaClickListener listener = (MediaClickListener)target;
                OrderingView qv = listener.orderingView;
                // Same as the image case, applied to the video paths and video list.
                qv.answerSheet.deleteAnswerMMFile(qv.indexPath, listener.filePath);
                for (int index = 0; index < qv.videoPaths.size(); index++) {
                    String _vpath = qv.videoPaths.get(index);
                    if (_vpath.equals(listener.filePath)) {
                        qv.videoPaths.remove(index);
                        qv.refreshVideoList();
                        break;
                    }
                }
            }
            break;
            default: {
                // Every code outside 0 to 28 lands here and expects a FeedbackToolbarClickListener
                // whose activity is closed.
                FeedbackToolbarClickListener listener = (FeedbackToolbarClickListener)target;
                listener.activity.finish();
            }
            break;
        }
    }
}
