/*
 * Backs a multi-select category screen that works on a category tree passed in as a long handle in
 * the launch arguments. onCreate wraps the handle in a weakly referenced
 * MTOUDBFullQuestionCategory and counts its unfolded rows. attachView calls updateRows, which
 * copies those rows, with their selected state, into categoryRows and then into maps for the
 * activity's adapter. onSaveInstanceState stores the process id so that a restored screen can
 * check whether the handle still belongs to this process.
 */
package com.quasavo.mtestm.viewmodel.udb;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import android.os.Bundle;

import app.data.property.CategoryRow;
import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.activity.udb.UDBMSelectCategoryActivity;
import com.quasavo.mtestm.common.MTOUDBFullQuestionCategory;
import com.quasavo.mtestm.common.MTOUDBQuestionCategory;

import java.util.HashMap;

import views.MSelectCategoryView;

public class UDBMSelectCategoryViewModel extends AbstractViewModel {
    public CategoryRow[] categoryRows;
    public MTOUDBFullQuestionCategory fullCategory;
    public int rowCount;
    /**
     * Set when a saved state comes from another process or the manager is not initialized;
     * onCreate then returns before setting any other field.
     */
    public boolean needsRestart;

    @Override
    public final void attachView(BaseView view) {
        super.attachView((MSelectCategoryView)view);
        updateRows();
    }

    @Override
    public final void onDestroy() {

    }

    @Override
    public final void onCreate(Bundle curState, Bundle savedState) {
    	this.needsRestart = false;
    	
        // the category handle cannot be reused in another process or before initialization
        if (savedState != null) {
            int myPID = android.os.Process.myPid();
            int currentPID = savedState.getInt("currentPid");
            
            // Example: a saved pid of 1234 and a current pid of 5678 differ, so the handle is not
            // used.
            if( !ViewUtilsBase.isInitialized() || myPID != currentPID ) {
                this.needsRestart = true;
                return;
            }
        }
        this.fullCategory = null;
        this.categoryRows = null;
        this.rowCount = 0;
        if (curState != null) {
            // Checked with get, so a missing handle leaves fullCategory null and updateRows does
            // nothing.
            if( curState.get("ARG_FULL_CATEGORY_HANDLE") != null ) {
                long handle = curState.getLong("ARG_FULL_CATEGORY_HANDLE");
                this.fullCategory = new MTOUDBFullQuestionCategory(handle);
                this.fullCategory.setWeakReference(true);
                // updateRows uses this count, so the rows follow the folding as it was at
                // creation.
                this.rowCount = this.fullCategory.totalUnfoldedSubCategories();
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        int myPID = android.os.Process.myPid();
        outState.putInt("currentPid", myPID);
    }

    /**
     * Returns with no change when no tree is held. Builds a fresh array on each call, then, with a
     * view attached, replaces the activity's list contents and notifies the adapter.
     */
    public final void updateRows(){
        if ( this.fullCategory == null ) return;

        categoryRows = new CategoryRow[this.rowCount];
        for(int i = 0; i < rowCount; i++){
            MTOUDBQuestionCategory category = fullCategory.getUnfoldedSubCategory( i);

            CategoryRow categoryRow = new CategoryRow();
            categoryRow.id = category.Id();
            categoryRow.title = category.title();
            categoryRow.total_count = category.questionCount();
            categoryRow.level = category.level();
            categoryRow.selected = category.selected();
            categoryRow.folded = category.folded();
            categoryRow.hassub = category.hasSub();
            categoryRows[i] = categoryRow;
        }

        if (view != null) {
            UDBMSelectCategoryActivity activity = (UDBMSelectCategoryActivity) view;
            CategoryRow[] rows = this.categoryRows;
            activity.categoryList.clear();
            for (int i = 0; rows != null && i < rows.length; i++) {
                HashMap map = new HashMap();
                CategoryRow categoryRow = rows[i];
                int id = categoryRow.id;
                String title = categoryRow.title;
                // The detail line is the total question count formatted into a string resource;
                // row id 0 gets a fixed title resource instead of its own.
                String detail = String.format(activity.getString(2131821423), categoryRow.total_count);
                if (id == 0) {
                    title = activity.getString(2131821904);
                }
                map.put("id", id);
                map.put("level", rows[i].level);
                map.put("title", title);
                map.put("detail", detail);
                map.put("selected", rows[i].selected);
                map.put("folded", new Boolean(rows[i].folded));
                map.put("hassub", new Boolean(rows[i].hassub));
                activity.categoryList.add(map);
            }
            activity.categoryAdapter.notifyDataSetChanged();
        }
    }
}
