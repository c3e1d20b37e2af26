/*
 * Backs a screen that edits one category of the user question database and lists its direct
 * subcategories. attachView calls loadCategoryInfo, which resolves the parent id and name through
 * the exam manager, fetches subCategories and passes them to the activity's list adapter.
 * saveCategory shows a progress indicator and hands the id and name to a background ExamDataTask.
 */
package com.quasavo.mtestm.viewmodel.udb;

import app.async.ExamDataTask;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import adapter.QuestionListAdapter;

import android.os.Bundle;

import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.activity.udb.UDBEditCategoryActivity;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.common.MTOUDBQuestionCategory;

import java.util.ArrayList;

import app.udbview.EditCategoryView;

public class UDBEditCategoryViewModel extends AbstractViewModel {

    /**
     * Starts at -1, meaning not yet set; loadCategoryInfo turns a negative id into 0 with an empty
     * name.
     */
    public int categoryId;
    public String categoryName;
    public int parentId;
    public String parentName;
    public MTOUDBQuestionCategory[] subCategories;
    public int selectedIndex;
    public boolean hideDelete;

    @Override
    public final void attachView(BaseView view) {
        super.attachView((EditCategoryView)view);
        this.loadCategoryInfo();
    }

    @Override
    public final void onDestroy() {

    }

    @Override
    public final void onCreate(Bundle curState, Bundle savedState) {
        categoryId = -1;
        parentId = 0;
        parentName = "";
        hideDelete = false;
        if (curState!= null) {
            if( curState.containsKey( "ARG_HIDE_DELETE_CATEGORY")) hideDelete = curState.getBoolean("ARG_HIDE_DELETE_CATEGORY");
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {

    }

    /**
     * The indicator starts before the task so it is visible while the task runs; with no view
     * attached, the task still starts.
     */
    public final void saveCategory(int id, String name){
        if (view != null) {
            ((EditCategoryView)view).startIndicatorWithMessage();
        }
        new ExamDataTask(this,id,name).start(new Void[0]);
    }

    /**
     * Returns null when there is no array or the index is at or past its end.
     */
    public final MTOUDBQuestionCategory getSubCategory(int index){
        if ( subCategories == null) return null;
        if ( index >= subCategories.length) return null;

        return subCategories[index];
    }

    /**
     * Category 0 has no parent and skips the lookup. For any other id, the parent lookup must
     * return 0 before the parent fields and subCategories are updated; on any other result they
     * keep their earlier values, but the list is still refreshed.
     */
    public final void loadCategoryInfo(){
        int result;

        if( categoryId < 0) {
            categoryId = 0;
            categoryName = "";
        }

        if( categoryId == 0 ){
            parentId = 0;
            parentName = "";
            result = 0;
        } else {
            MTOString outParentName = new MTOString();
            MTOInteger outParentId = new MTOInteger();
            result = ViewUtilsBase.getExamManager().udbLocalGetParentCategory( categoryId, outParentId, outParentName);
            if( result == 0 ) {
                parentId = outParentId.value;
                parentName = outParentName.value;
            }
        }

        if(result == 0 ) {
            subCategories = ViewUtilsBase.getExamManager().udbLocalGetSubCategories(categoryId);
        }

        refreshSubCategoryList();
    }

    /**
     * Does nothing without a view. Copies the array into a new list handed to the adapter; a null
     * array gives an empty list.
     */
    public final void refreshSubCategoryList(){
        if ( view == null ) return;

        ArrayList newlist = new ArrayList<MTOUDBQuestionCategory>();

        for(int i = 0; subCategories != null && i < subCategories.length; i++){
            MTOUDBQuestionCategory subCategory = subCategories[i];
            newlist.add(subCategory);
        }

        UDBEditCategoryActivity activity = (UDBEditCategoryActivity) view;
        activity.setupNavigationBar();
        QuestionListAdapter adapter = activity.categoryAdapter;
        adapter.data = newlist;
        adapter.notifyDataSetChanged();
        activity.categoryAdapter.notifyDataSetChanged();
    }
}
