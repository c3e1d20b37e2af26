/*
 * Runs one exam-editing operation in doInBackground and then reports its outcome in onPostExecute
 * on the view bound to the target view model. The constructor fixes taskType, which picks both the
 * manager call in doInBackground and the matching branch in onPostExecute, so target must be the
 * view model type that branch casts to. doInBackground writes resultCode and newId and
 * onPostExecute reads them, so these two fields carry state between the two phases. In each branch
 * the busy indicator is stopped first when a view is attached, and a nonzero resultCode is treated
 * as failure.
 */
package app.async;

import editexam.ui.QuestionDialogClickListener;
import editexam.ui.EditSectionDialogListener;
import editexam.ui.LevelDialogClickListener;

import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.editexam.EditOneLevelActivity;
import com.quasavo.mtestm.activity.editexam.EditOneQuestionActivity;
import com.quasavo.mtestm.activity.editexam.EditOneSectionActivity;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.viewmodel.editexam.EditOneLevelViewModel;
import com.quasavo.mtestm.viewmodel.editexam.EditOneQuestionViewModel;
import com.quasavo.mtestm.viewmodel.editexam.EditOneSectionViewModel;
import com.quasavo.mtestm.viewmodel.udb.UDBEditCategoryViewModel;

import app.util3.ViewUtilsBase;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;
import app.editview.EditLevelIndicatorView;
import app.editview.EditQuestionIndicatorView;
import app.editview.EditSectionIndicatorView;
import app.udbview.EditCategoryView;

import app.task.AsyncTaskBase;

public final class EditExamTask extends AsyncTaskBase {
    // 0: delete category, 1: save level, 2: save question, other: save section
    public final int taskType;
    /**
     * Cast in both phases to the view model type matching taskType, so a mismatched pairing throws
     * ClassCastException.
     */
    public final AbstractViewModel target;
    /**
     * Status from the manager call; 0 is read as success in every branch of onPostExecute.
     */
    public int resultCode;
    /**
     * Has two uses: for the delete task it is an index into subCategories given by the caller; for
     * the save tasks it receives the id written by the manager, and onPostExecute uses zero versus
     * nonzero to choose the message.
     */
    public int newId;

    /**
     * The second argument is used as an array index into viewModel.subCategories, not passed on as
     * an id, so it must lie within that array's bounds when doInBackground runs.
     */
    public EditExamTask(UDBEditCategoryViewModel viewModel, int categoryId) {
        this.taskType = 0;
        this.target = viewModel;
        this.newId = categoryId;
    }

    /**
     * code becomes taskType directly: 1 and 2 select the level and question saves, 0 selects the
     * category delete with index 0, and any other value falls to the section save.
     */
    public EditExamTask(AbstractViewModel target, int code) {
        this.taskType = code;
        this.target = target;
        this.resultCode = 0;
        this.newId = 0;
    }

    @Override
    public final void doInBackground(Object[] params) {
        // Fetched once; every branch calls through this same manager.
        MTOExamManager manager = ViewUtilsBase.getExamManager();
        switch (taskType) {
            case 0:
                // The index in newId picks the sub-category whose Id() is passed to the delete
                // call together with true; the call's status becomes resultCode.
                resultCode = manager.udbDeleteCategory(((UDBEditCategoryViewModel) target).subCategories[newId].Id(), true);
                return;
            case 1:
                // The manager returns the status, so the saved id comes back through this holder
                // instead.
                MTOInteger newIdRef = new MTOInteger();
                resultCode = manager.updateEditExamOneLevel(((EditOneLevelViewModel) target).level, newIdRef);
                // Copied out even on failure, but onPostExecute looks at newId only when
                // resultCode is 0.
                newId = newIdRef.value;
                return;
            case 2:
                MTOInteger out = new MTOInteger();
                resultCode = manager.updateEditExamOneQuestion(((EditOneQuestionViewModel) target).question, out);
                newId = out.value;
                return;
            // Reached for any taskType other than 0, 1 and 2, and casts target to the section view
            // model.
            default:
                MTOInteger out2 = new MTOInteger();
                resultCode = manager.updateEditExamOneSection(((EditOneSectionViewModel) target).section, out2);
                newId = out2.value;
                return;
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        // Branches on the same taskType as doInBackground, so each case reads exactly the fields
        // its counterpart wrote.
        switch (taskType) {
            case 0:
                UDBEditCategoryViewModel model = (UDBEditCategoryViewModel) target;
                BaseView view = model.view;
                // The view may be detached by now, so every use of it is behind a null check.
                if (view != null) {
                    final EditCategoryView categoryView = (EditCategoryView) view;
                    categoryView.stopIndicator();
                }
                // On success an app event is posted and the category info reloaded; on failure the
                // last error message is toasted only when both a view and a message exist,
                // otherwise the failure passes silently.
                if (resultCode == 0) {
                    AppRegistry.getInstance().postEvent8();
                    model.loadCategoryInfo();
                } else {
                    String message = com.google.android.material.datepicker.MiscHelpers.lastErrorMessage();
                    view = model.view;
                    if (view != null && message != null) {
                        EditCategoryView v = (EditCategoryView) view;
                        v.toastMessage(message);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                EditOneLevelViewModel levelViewModel = (EditOneLevelViewModel) target;
                BaseView view2 = levelViewModel.view;
                if (view2 != null) {
                    final EditLevelIndicatorView l = (EditLevelIndicatorView) view2;
                    l.stopIndicator();
                }
                // loaded is cleared on both the success and failure paths, before resultCode is
                // examined.
                levelViewModel.loaded = Boolean.valueOf(false);
                if (resultCode != 0) {
                    MTOExamManager manager = ViewUtilsBase.getExamManager();
                    // No alert appears when the manager holds no error or the view has gone; the
                    // view is read again here because it may have changed since the indicator was
                    // stopped.
                    if (manager.getError() == null || (view2 = levelViewModel.view) == null) {
                        return;
                    }

                    final EditLevelIndicatorView levelIndicatorView = (EditLevelIndicatorView) view2;
                    manager = ViewUtilsBase.getExamManager();
                    levelIndicatorView.alertMessage(manager.getError());
                    return;
                }

                // On success the view is cast on to the concrete activity, so the view attached
                // here must be an EditOneLevelActivity.
                view2 = levelViewModel.view;
                if (view2 != null) {

                    EditLevelIndicatorView levelIndicatorView = (EditLevelIndicatorView) view2;
                    EditOneLevelActivity activity = (EditOneLevelActivity) levelIndicatorView;

                    // A returned id such as 57 takes the first alert, built from the numeric
                    // string resource with a listener of kind 1; an id of 0 takes the
                    // addnewlevelsuccess alert with kind 2.
                    if (newId != 0) {

                        activity.alertMessage(activity.getString(2131821818), new LevelDialogClickListener(activity, 1));
                        return;
                    }

                    activity.alertMessage(activity.getString(R.string.addnewlevelsuccess), new LevelDialogClickListener(activity, 2));
                    return;
                }
                return;
            case 2:
                EditOneQuestionViewModel questionViewModel = (EditOneQuestionViewModel) target;
                view2 = questionViewModel.view;
                if (view2 != null) {
                    final EditQuestionIndicatorView l = (EditQuestionIndicatorView) view2;
                    l.stopIndicator();
                }
                // Same flow as the level branch, using question types and
                // QuestionDialogClickListener.
                questionViewModel.loaded = Boolean.valueOf(false);
                if (resultCode != 0) {
                    MTOExamManager manager = ViewUtilsBase.getExamManager();
                    if (manager.getError() == null || (view2 = questionViewModel.view) == null) {
                        return;
                    }

                    final EditQuestionIndicatorView levelIndicatorView = (EditQuestionIndicatorView) view2;
                    manager = ViewUtilsBase.getExamManager();
                    levelIndicatorView.alertMessage(manager.getError());
                    return;
                }

                view2 = questionViewModel.view;
                if (view2 != null) {

                    EditQuestionIndicatorView levelIndicatorView = (EditQuestionIndicatorView) view2;
                    // The success path needs the view to be an EditOneQuestionActivity; it picks
                    // between the same two string resources as the level branch.
                    EditOneQuestionActivity activity = (EditOneQuestionActivity) levelIndicatorView;

                    if (newId != 0) {

                        activity.alertMessage(activity.getString(2131821818), new QuestionDialogClickListener(activity, 1));
                        return;
                    }

                    activity.alertMessage(activity.getString(R.string.addnewlevelsuccess), new QuestionDialogClickListener(activity, 2));
                    return;
                }
                return;
            default:
                // Mirrors the level and question flow for sections, with EditSectionDialogListener
                // and a view that must be an EditOneSectionActivity on success.
                EditOneSectionViewModel oneSectionViewModel = (EditOneSectionViewModel) target;
                view2 = oneSectionViewModel.view;
                if (view2 != null) {
                    final EditSectionIndicatorView l = (EditSectionIndicatorView) view2;
                    l.stopIndicator();
                }
                oneSectionViewModel.loaded = Boolean.valueOf(false);
                if (resultCode != 0) {
                    MTOExamManager manager = ViewUtilsBase.getExamManager();
                    if (manager.getError() == null || (view2 = oneSectionViewModel.view) == null) {
                        return;
                    }

                    final EditSectionIndicatorView levelIndicatorView = (EditSectionIndicatorView) view2;
                    manager = ViewUtilsBase.getExamManager();
                    levelIndicatorView.alertMessage(manager.getError());
                    return;
                }

                view2 = oneSectionViewModel.view;
                if (view2 != null) {

                    EditSectionIndicatorView levelIndicatorView = (EditSectionIndicatorView) view2;
                    EditOneSectionActivity activity = (EditOneSectionActivity) levelIndicatorView;

                    if (newId != 0) {

                        activity.alertMessage(activity.getString(2131821818), new EditSectionDialogListener(activity, 1));
                        return;
                    }

                    activity.alertMessage(activity.getString(R.string.addnewlevelsuccess), new EditSectionDialogListener(activity, 2));
                    return;
                }
                return;
        }
    }
}
