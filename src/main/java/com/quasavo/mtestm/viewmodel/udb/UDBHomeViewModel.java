/*
 * Drives the home screen of the user question database: the category tree as flat rows, overall
 * statistics and a quota hint. The first attachView starts a ViewModelTask with code 3 behind a
 * progress message. rebuildCategoryRows copies the tree's unfolded subcategories into
 * categoryRows, and updateView turns those rows into maps for the activity's adapter. Each
 * instance adds itself to AppRegistry's udbHomeViewModels in onCreate and removes itself in
 * onDestroy.
 */
package com.quasavo.mtestm.viewmodel.udb;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import android.os.Bundle;
import android.view.View;

import app.async.ViewModelTask;
import app.data.property.CategoryRow;
import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.udb.UDBHomeActivity;
import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOLong;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOUDBFullQuestionCategory;
import com.quasavo.mtestm.common.MTOUDBQuestionCategory;

import java.util.ArrayList;
import java.util.HashMap;

import app.view.UDBHomeView;

public class UDBHomeViewModel extends AbstractViewModel {
    public MTOUDBFullQuestionCategory fullCategory;
    /**
     * Level passed to doFilter on the tree; kept so that a freshly fetched tree gets the same
     * filter.
     */
    public int levelFilter;
    public boolean needsRefresh;
    public ArrayList<CategoryRow> categoryRows;
    /**
     * Ensures the load task starts once per instance, not on every reattach of a view.
     */
    public boolean loadStarted;

    @Override
    public final void attachView(BaseView view) {
        super.attachView((UDBHomeView)view);
        if (!loadStarted) {
            if ( this.view != null) ((UDBHomeView)this.view).keepScreenOn(true);
            loadStarted = true;
            if ( this.view != null) ((UDBHomeView)this.view).startProgressWithMessage( BaseApplication.sContext.getString(R.string.please_wait) );
            // The screen is kept on and the progress message is shown before the task starts, so
            // both cover the whole load.
            new ViewModelTask(3, this, false).start(new Void[0]);
        }
    }

    @Override
    public final void onDestroy() {
        ArrayList adEventProcessors = AppRegistry.getInstance().udbHomeViewModels;
        if( adEventProcessors.contains(this)) {
            adEventProcessors.remove(this);
        }
    }

    @Override
    public final void onCreate(Bundle curState, Bundle savedState) {
        fullCategory = null;
        categoryRows = new ArrayList();
        levelFilter = 0;

        needsRefresh = false;
        loadStarted = false;

        // Adding only when absent keeps a single entry for this instance even if onCreate runs
        // again.
        ArrayList adEventProcessors = AppRegistry.getInstance().udbHomeViewModels;
        if( !adEventProcessors.contains(this)) {
            adEventProcessors.add( this);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Does nothing until a tree is loaded. Clears the old filter before doFilter so filters do not
     * stack, then rebuilds rows from the same tree and redraws.
     */
    public final void applyLevelFilter(int level){
        if (fullCategory == null) return;
        fullCategory.clearFilter();
        levelFilter = level;
        fullCategory.doFilter( levelFilter );
        rebuildCategoryRows(false);
        updateView();
    }

    /**
     * Fetches a new tree when none is held or when forceNew is set, and reapplies levelFilter to
     * it. If the fetch returns null, the method returns early and categoryRows keeps its old rows.
     * Only unfolded subcategories become rows, in tree order, so folding changes the row count.
     */
    public final void rebuildCategoryRows(boolean forceNew){
        if ( this.fullCategory == null || forceNew){
            this.fullCategory = ViewUtilsBase.getExamManager().udbLocalGetFullCategory();
            if ( this.fullCategory != null ) {
                this.fullCategory.clearFilter();
                this.fullCategory.doFilter( this.levelFilter );
            }
        }

        if ( this.fullCategory == null ) return;

        // The loop dereferences each getUnfoldedSubCategory result, so every index below this
        // count must yield a category.
        int count = this.fullCategory.totalUnfoldedSubCategories();
        categoryRows.clear();
        for(int i = 0; i < count; i++){
            MTOUDBQuestionCategory category = fullCategory.getUnfoldedSubCategory( i);

            CategoryRow categoryRow = new CategoryRow();
            categoryRow.id = category.Id();
            categoryRow.title = category.title();
            categoryRow.total_count = category.questionCount();
            categoryRow.filtered_count = category.filteredCount();
            categoryRow.level = category.level();
            categoryRow.folded = category.folded();
            categoryRow.hassub = category.hasSub();
        	categoryRows.add(categoryRow);
        }
    }

    /**
     * Always fetches the tree again, unlike applyLevelFilter, which reuses the one held.
     */
    public final void reload(){
        rebuildCategoryRows(true);
        updateView();
    }

    /**
     * Statistics are written only when the statistics call returns 0. The list is rebuilt from
     * categoryRows on every call, and the quota hint is set last.
     */
    public final void updateView(){
        if (view == null) return;
        UDBHomeActivity activity = (UDBHomeActivity) view;

        MTOInteger outTotalCount = new MTOInteger();
        MTOLong outLongStat = new MTOLong();
        MTOInteger outOtherStat = new MTOInteger();
        MTOInteger outThirdStat = new MTOInteger();
        MTOInteger outFourthStat = new MTOInteger();
        MTOInteger outFirstStat = new MTOInteger();
        MTOInteger outSecondStat = new MTOInteger();
        if (ViewUtilsBase.getExamManager().udbLocalGetStatistics(outTotalCount, outLongStat, outOtherStat, outThirdStat, outFourthStat, outFirstStat, outSecondStat) == 0) {
            activity.totalCountView.setText(String.format(activity.getString(2131821874), outTotalCount.value));
            activity.firstStatText.setText(String.valueOf(outFirstStat.value));
            activity.secondStatText.setText(String.valueOf(outSecondStat.value));
            activity.wrongCountView.setText(String.valueOf(outThirdStat.value));
            activity.fourthStatText.setText(String.valueOf(outFourthStat.value));

            // zero counts are shown in the dimmed color
            if (outFirstStat.value == 0) {
                activity.firstStatText.setTextColor(activity.getAttrColor(2130969381, BaseApplication.sContext.getColor(2131099908)));
            } else {
                activity.firstStatText.setTextColor(activity.getAttrColor(2130969220, BaseApplication.sContext.getColor(2131099805)));
            }
            if (outSecondStat.value == 0) {
                activity.secondStatText.setTextColor(activity.getAttrColor(2130969381, BaseApplication.sContext.getColor(2131099908)));
            } else {
                activity.secondStatText.setTextColor(activity.getAttrColor(2130969219, BaseApplication.sContext.getColor(2131099801)));
            }
            if (outThirdStat.value == 0) {
                activity.wrongCountView.setTextColor(activity.getAttrColor(2130969381, BaseApplication.sContext.getColor(2131099908)));
            } else {
                activity.wrongCountView.setTextColor(activity.getAttrColor(2130969219, BaseApplication.sContext.getColor(2131099801)));
            }
            if (outFourthStat.value == 0) {
                activity.fourthStatText.setTextColor(activity.getAttrColor(2130969381, BaseApplication.sContext.getColor(2131099908)));
            } else {
                activity.fourthStatText.setTextColor(activity.getAttrColor(2130969219, BaseApplication.sContext.getColor(2131099801)));
            }
        }

        activity.dataList.clear();
        ArrayList<CategoryRow> rows = ((UDBHomeViewModel) activity.getViewModel()).categoryRows;
        for (int i = 0; rows != null && i < rows.size(); i++) {
            HashMap map = new HashMap();
            int id = rows.get(i).id;
            String title = rows.get(i).title;
            int totalCount = rows.get(i).total_count;
            int filteredCount = rows.get(i).filtered_count;
            // Row id 0 shows a fixed string resource instead of its stored title.
            if (id == 0) {
                title = activity.getString(2131821904);
            }
            int level = rows.get(i).level;
            // Each row becomes a map with the same seven keys; folded and hassub are stored boxed.
            map.put("id", id);
            map.put("level", level);
            map.put("title", title);
            map.put("total_count", totalCount);
            map.put("filtered_count", filteredCount);
            map.put("folded", new Boolean(rows.get(i).folded));
            map.put("hassub", new Boolean(rows.get(i).hassub));
            activity.dataList.add(map);
        }
        activity.listAdapter.notifyDataSetChanged();

        // warn unpaid users when the question count exceeds 80% of the quota
        if (ViewUtilsBase.isQuotaChecked()) {
            if (MTOPrefs.getUserIsPaid()) {
                activity.hintView.setVisibility(View.GONE);
            } else {
                int quota = ViewUtilsBase.getAccount().udbQuestionsQuota();
                if (quota > 0 && outTotalCount.value > quota * 0.8) {
                    String message = String.format(activity.getString(2131821334), quota);
                    activity.hintView.setText(message);
                    activity.hintView.setVisibility(View.VISIBLE);
                }
            }
        } else if (ViewUtilsBase.isQuotaExempt()) {
            activity.hintView.setVisibility(View.GONE);
        } else if (MTOPrefs.getUserIsPaid()) {
            activity.hintView.setVisibility(View.GONE);
        } else {
            int quota = ViewUtilsBase.getAccount().udbQuestionsQuota();
            if (quota > 0 && outTotalCount.value > quota * 0.8) {
                String message = String.format(activity.getString(2131821334), quota);
                activity.hintView.setText(message);
                activity.hintView.setVisibility(View.VISIBLE);
            }
        }
    }
}
