/*
 * Runs one of five operations selected by taskType and then updates the matching screen: loading
 * user question categories, saving edited categories, handing in answers, loading exam categories,
 * or syncing homework answer marks. Most results are written straight into the view model during
 * doInBackground, so onPostExecute reads flags such as isDirty or loaded instead of the result
 * argument. onPreExecute does setup only for the exam-category load. The model must be the type
 * the chosen branch casts to, and any taskType above 3 goes to the homework sync.
 */
package app.async;

import answersheet.AnswerQuestionActivity;

import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.activity.ChooseExamCategoryActivity;
import com.quasavo.mtestm.activity.udb.UDBChooseCategoryActivity;
import com.quasavo.mtestm.common.MTOExamCategory;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.common.MTOUDBQuestionCategory;
import com.quasavo.mtestm.viewmodel.ChooseExamCategoryViewModel;
import com.quasavo.mtestm.viewmodel.CreatedHWMarkAnswerVM;
import com.quasavo.mtestm.viewmodel.udb.UDBChooseCategoryViewModel;
import com.quasavo.mtestm.viewmodel.udb.UDBEditCategoryViewModel;

import java.util.Date;
import java.util.HashMap;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;
import app.udb.CategoryView;
import app.udbview.EditCategoryView;

import app.util3.ViewUtilsBase;
import app.view.ChooseExamCategoryBaseView;
import views.CreatedHWMarkAnswerView;

import app.task.AsyncTaskBase;

public final class ServerActionTask extends AsyncTaskBase {
    // Selects which of the operations below this task performs.
    public final int taskType;
    /**
     * Held as Object and cast per branch; a type that does not match taskType throws
     * ClassCastException.
     */
    public final Object model;
    public int resultCode;

    /**
     * Both constructors store the same two fields; only argument order and the model's static type
     * differ, and resultCode is 0 either way.
     */
    public ServerActionTask(int taskType, Object model) {
        this.taskType = taskType;
        this.model = model;
        resultCode = 0;
    }

    public ServerActionTask(AbstractViewModel viewModel, int taskType) {
        this.taskType = taskType;
        this.model = viewModel;
    }

    @Override
    public void onPreExecute() {
        // Only the exam-category load does work before doInBackground; every other type returns at
        // once.
        switch (taskType) {
            case 3:
                BaseView view = ((ChooseExamCategoryViewModel) model).view;
                if (view != null) {

                    ChooseExamCategoryBaseView v = (ChooseExamCategoryBaseView) view;

                    v.startIndicatorWithMessage();
                }
                // Make sure the exam manager exists before the background work starts.
                if (!ViewUtilsBase.isInitialized()) {
                    ViewUtilsBase.getExamManager();
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void doInBackground(Object[] params) {
        MTOExamManager manager;
        switch (taskType) {
            case 0:
                manager = ViewUtilsBase.getExamManager();
                UDBChooseCategoryViewModel chooseCategoryViewModel = (UDBChooseCategoryViewModel) model;
                // isDirty starts false and is set true only at the end of a fully successful load,
                // so onPostExecute uses it as the success flag.
                chooseCategoryViewModel.isDirty = false;
                // A negative selectedIndex means no position is resolved yet: with categoryId 0 it
                // becomes 0 with an empty title, otherwise the parent of categoryId is looked up
                // and its id and title stored.
                if (chooseCategoryViewModel.selectedIndex < 0) {
                    if (chooseCategoryViewModel.categoryId == 0) {
                        chooseCategoryViewModel.selectedIndex = 0;
                        chooseCategoryViewModel.categoryTitle = "";
                    } else {
                        MTOString title = new MTOString();
                        MTOInteger parentCategoryId = new MTOInteger();
                        int ret = manager.udbLocalGetParentCategory(chooseCategoryViewModel.categoryId, parentCategoryId, title);
                        if (ret != 0) {
                            // Keeping the failure code skips the later lookup and fetch, since
                            // both test resultCode.
                            resultCode = ret;
                        } else {
                            chooseCategoryViewModel.selectedIndex = parentCategoryId.value;
                            chooseCategoryViewModel.categoryTitle = title.value;
                        }
                    }
                }
                // Index 0 needs no lookup and resets count and subtitle; for example categoryId 0
                // gives selectedIndex 0 above, so only the sub-category fetch for 0 follows.
                if (chooseCategoryViewModel.selectedIndex == 0) {
                    chooseCategoryViewModel.selectedCount = 0;
                    chooseCategoryViewModel.subtitle = "";
                } else if (resultCode == 0) {
                    MTOString title = new MTOString();
                    MTOInteger parentCategoryId = new MTOInteger();
                    // A second parent lookup, this time on selectedIndex, fills selectedCount and
                    // subtitle from the returned id and title.
                    resultCode = manager.udbLocalGetParentCategory(chooseCategoryViewModel.selectedIndex, parentCategoryId, title);
                    if (resultCode == 0) {
                        chooseCategoryViewModel.selectedCount = parentCategoryId.value;
                        chooseCategoryViewModel.subtitle = title.value;
                    }
                }
                if (resultCode == 0) {
                    // A null list counts as failure and stores the manager's error for
                    // onPostExecute.
                    chooseCategoryViewModel.categories = manager.udbLocalGetSubCategories(chooseCategoryViewModel.selectedIndex);
                    if (chooseCategoryViewModel.categories == null) {
                        chooseCategoryViewModel.mError = manager.getError();
                        return;
                    }
                } else {
                    chooseCategoryViewModel.mError = manager.getError();
                    return;
                }
                // A failed lookup or a null sub-category list keeps isDirty false.
                chooseCategoryViewModel.isDirty = true;
                return;
            case 1:
                manager = ViewUtilsBase.getExamManager();
                // The whole subCategories array is saved in one manager call.
                resultCode = manager.udbUpdateCategories(((UDBEditCategoryViewModel) model).subCategories);
                return;
            case 2:
                // Hand-in goes through the activity's answer manager, not the exam manager.
                resultCode = ((AnswerQuestionActivity) model).getAnswerManager().handIn();
                return;
            case 3:
                manager = ViewUtilsBase.getExamManager();
                ChooseExamCategoryViewModel chooseExamCategoryViewModel = (ChooseExamCategoryViewModel) model;
                // loaded plays the same success-flag role here that isDirty plays in branch 0.
                chooseExamCategoryViewModel.loaded = false;
                // Same resolution as branch 0, but the parent lookup also takes countryCode and
                // its title is stored in lastQuery.
                if (chooseExamCategoryViewModel.selectedIndex < 0) {
                    if (chooseExamCategoryViewModel.categoryId == 0) {
                        chooseExamCategoryViewModel.selectedIndex = 0;
                        chooseExamCategoryViewModel.lastQuery = "";
                    } else {
                        MTOString query = new MTOString();
                        MTOInteger parentCategoryId = new MTOInteger();
                        int ret = manager.getExamParentCategory(chooseExamCategoryViewModel.countryCode, chooseExamCategoryViewModel.categoryId, parentCategoryId, query);
                        if (ret != 0) {
                            resultCode = ret;
                        } else {
                            chooseExamCategoryViewModel.selectedIndex = parentCategoryId.value;
                            chooseExamCategoryViewModel.lastQuery = query.value;
                        }
                    }
                }
                if (resultCode == 0) {
                    MTOInteger pages = new MTOInteger();
                    MTOString nextCursor = new MTOString();
                    // On success the page count and next cursor from the holders are stored beside
                    // the category array.
                    chooseExamCategoryViewModel.categories = manager.getExamCategories(chooseExamCategoryViewModel.countryCode, chooseExamCategoryViewModel.selectedIndex, pages, nextCursor);
                    if (chooseExamCategoryViewModel.categories == null) {
                        chooseExamCategoryViewModel.error = manager.getError();
                        return;
                    } else {
                        chooseExamCategoryViewModel.page = pages.value;
                        chooseExamCategoryViewModel.nextCursor = nextCursor.value;
                    }
                } else {
                    chooseExamCategoryViewModel.error = manager.getError();
                    return;
                }
                chooseExamCategoryViewModel.loaded = true;
                return;
            default:
                manager = ViewUtilsBase.getExamManager();
                CreatedHWMarkAnswerVM createdHWMarkAnswerVM = (CreatedHWMarkAnswerVM) model;
                String serverExamId = createdHWMarkAnswerVM.homework.Id();
                // Marks are uploaded only when the manager reports local ones not yet uploaded;
                // the download then runs only if resultCode is still 0, whether or not an upload
                // happened.
                if (manager.localHasUnuploadHomeworkAnswerMarks(serverExamId)) {
                    resultCode = manager.uploadHomeworkAnswerMarks(serverExamId);
                }
                if (resultCode == 0) {
                    resultCode = manager.downloadHomeworkAnswerMarks(serverExamId);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (taskType) {
            case 0:
                // The view may be detached by now, so every use of it below is null-checked.
                UDBChooseCategoryViewModel chooseCategoryViewModel = (UDBChooseCategoryViewModel) model;
                BaseView view = chooseCategoryViewModel.view;
                if (view != null) {
                    CategoryView v = (CategoryView) view;

                    v.stopIndicator();
                }
                // isDirty is false only on a failure path, each of which has just set error.
                if (!chooseCategoryViewModel.isDirty) {
                    view = chooseCategoryViewModel.view;
                    if (view != null) {
                        CategoryView v = (CategoryView) view;

                        v.toastMessage(chooseCategoryViewModel.mError.getLocalizedMessage());
                        return;
                    }
                    return;
                }

                view = chooseCategoryViewModel.view;
                if (view != null) {
                    CategoryView v = (CategoryView) view;
                    MTOUDBQuestionCategory[] categoryArr = chooseCategoryViewModel.categories;

                    int selectedId;
                    boolean selected;

                    final UDBChooseCategoryActivity activity = (UDBChooseCategoryActivity) v;

                    // The list behind the adapter is cleared and rebuilt with one map per category
                    // under the keys hassub, title and selected; selected is true for the entry
                    // whose Id() equals the view model's categoryId.
                    activity.setupActionBar();

                    activity.categories.clear();

                    // A null category array leaves the list empty.
                    for (int i = 0; categoryArr != null && i < categoryArr.length; i++) {

                        HashMap<String, Object> item = new HashMap<String, Object>();

                        MTOUDBQuestionCategory cat = categoryArr[i];

                        item.put("hassub", new Boolean(cat.hasSub()));

                        item.put("title", cat.title());

                        selectedId = cat.Id();
                        if (selectedId == ((UDBChooseCategoryViewModel) activity.getViewModel()).categoryId) {
                            selected = true;
                        } else {
                            selected = false;
                        }
                        item.put("selected", new Boolean(selected));

                        activity.categories.add(item);
                    }

                    // The adapter is told of the change once, after the whole list is rebuilt.
                    activity.categoryAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 1:
                UDBEditCategoryViewModel editCategoryViewModel = (UDBEditCategoryViewModel) model;
                BaseView view2 = editCategoryViewModel.view;
                if (view2 != null) {
                    EditCategoryView v = (EditCategoryView) view2;

                    v.stopIndicator();
                }
                // Post the event and reload on success; on failure toast the last error message
                // only when a view and a message both exist.
                if (resultCode == 0) {
                    AppRegistry.getInstance().postEvent8();
                    editCategoryViewModel.loadCategoryInfo();
                } else {
                    String message = com.google.android.material.datepicker.MiscHelpers.lastErrorMessage();

                    view2 = editCategoryViewModel.view;
                    if (view2 != null && message != null) {
                        EditCategoryView v = (EditCategoryView) view2;

                        v.toastMessage(message);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                AnswerQuestionActivity answerQuestionActivity = (AnswerQuestionActivity) model;
                // The indicator is stopped on the activity directly, with no null check.
                answerQuestionActivity.stopIndicator();
                if (resultCode != 0) {
                    answerQuestionActivity.alertMessage(answerQuestionActivity.getAnswerManager().getError());
                    return;
                } else {

                    // The current time in milliseconds is stored as the last hand-in time before
                    // the answer report opens.
                    MTOPrefs.setLastTurnedInTime(new Date().getTime());
                    answerQuestionActivity.openAnswerReport();
                    return;
                }
            case 3:
                ChooseExamCategoryViewModel chooseExamCategoryViewModel = (ChooseExamCategoryViewModel) model;
                view2 = chooseExamCategoryViewModel.view;
                if (view2 != null) {

                    ChooseExamCategoryBaseView v = (ChooseExamCategoryBaseView) view2;

                    v.stopIndicator();
                }
                // A false loaded value comes only from a failure path, where error was
                // set.
                if (!chooseExamCategoryViewModel.loaded) {
                    view2 = chooseExamCategoryViewModel.view;
                    if (view2 != null) {

                        ChooseExamCategoryBaseView v = (ChooseExamCategoryBaseView) view2;

                        v.toastMessage(chooseExamCategoryViewModel.error.getLocalizedMessage());
                        return;
                    }
                    return;
                }

                view2 = chooseExamCategoryViewModel.view;
                if (view2 != null) {

                    ChooseExamCategoryBaseView v = (ChooseExamCategoryBaseView) view2;
                    MTOExamCategory[] categoryArr = chooseExamCategoryViewModel.categories;

                    int selectedId;
                    boolean selected;

                    // Rebuilds items the same way as branch 0, but from exam categories and with
                    // the activity's own adapter.
                    final ChooseExamCategoryActivity activity = (ChooseExamCategoryActivity) v;

                    activity.setupActionBar();

                    activity.items.clear();

                    for (int i = 0; categoryArr != null && i < categoryArr.length; i++) {

                        HashMap<String, Object> item = new HashMap<String, Object>();

                        MTOExamCategory cat = categoryArr[i];

                        item.put("hassub", new Boolean(cat.hasSub()));

                        item.put("title", cat.title());

                        selectedId = cat.Id();
                        if (selectedId == ((ChooseExamCategoryViewModel) activity.getViewModel()).categoryId) {
                            selected = true;
                        } else {
                            selected = false;
                        }
                        item.put("selected", new Boolean(selected));

                        activity.items.add(item);
                    }

                    activity.adapter.notifyDataSetChanged();
                    return;
                }
                return;
            default:
                CreatedHWMarkAnswerVM createdHWMarkAnswerVM = (CreatedHWMarkAnswerVM) model;
                // loaded is cleared whatever the result.
                createdHWMarkAnswerVM.loaded = false;
                BaseView view3 = createdHWMarkAnswerVM.view;
                // With no view attached, neither the error alert nor the follow-up task runs.
                if (view3 != null) {
                    CreatedHWMarkAnswerView v3 = (CreatedHWMarkAnswerView) view3;

                    v3.stopIndicator();
                    // The alert shows the exam manager's current error.
                    if (resultCode != 0) {


                        CreatedHWMarkAnswerView v5 = (CreatedHWMarkAnswerView) createdHWMarkAnswerVM.view;

                        MTOExamManager manager = ViewUtilsBase.getExamManager();
                        v5.alertMessage(manager.getError());
                        return;
                    }


                    (new ViewModelTask2(10, createdHWMarkAnswerVM)).execute(new Void[0]);
                    return;
                }
                return;
        }
    }
}
