/*
 * Loads and holds the user-database categories for a chooser screen. attachView starts a
 * ViewModelTask with code 1 once, guarded by isLoading. loadCategories starts a ServerActionTask
 * with code 0 each time it is called. Both show the view's progress indicator first. onCreate
 * resets the selection and takes categoryId from the arguments when present.
 */
package com.quasavo.mtestm.viewmodel.udb;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import android.os.Bundle;

import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOUDBQuestionCategory;

import app.async.ServerActionTask;
import app.async.ViewModelTask;

import app.udb.CategoryView;

public class UDBChooseCategoryViewModel extends AbstractViewModel {
    public int selectedCount;
    public int categoryId;
    public int selectedIndex;
    public String subtitle;
    public String categoryTitle;
    public MTOUDBQuestionCategory[] categories;
    public boolean isDirty;
    public boolean isLoading;
    public MTOError mError;
    @Override
    public final void attachView(final BaseView view) {
        super.attachView((CategoryView)view);
        // Re-attaching while isLoading is set starts no second task.
        if (!this.isLoading) {
            this.isLoading = true;
            if (this.view != null) {
                ((CategoryView) this.view).startIndicatorWithMessage();
            }
            new ViewModelTask(1, this, false).start(new Void[0]);
        }
    }
    @Override
    public final void onCreate(final Bundle bundle, final Bundle bundle2) {
        // -1 means no row is selected.
        this.selectedIndex = -1;
        this.selectedCount = 0;
        this.subtitle = "";
        this.categoryId = 0;
        this.isLoading = false;
        // The key is checked so a missing id keeps 0.
        if (bundle != null && bundle.get("ARG_CATEGORY_ID") != null) {
            this.categoryId = bundle.getInt("ARG_CATEGORY_ID");
        }
    }
    @Override
    public final void onDestroy() {
    }
    @Override
    public final void onSaveInstanceState(final Bundle bundle) {
    }
    public final void loadCategories() {
        if (this.view != null) {
            ((CategoryView) this.view).startIndicatorWithMessage();
        }
        new ServerActionTask(this, 0).start(new Void[0]);
    }
}
