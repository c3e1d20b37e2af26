/*
 * Keeps the choices for building a PDF from user-database questions: categories, difficulties, and
 * filters for mastered, wrong and favorited questions. onCreate selects every difficulty and loads
 * the full category tree with all nodes selected and the first sub-levels folded. attachView calls
 * refreshSummary, which picks the tree's whole or selected-only question filter, sets the category
 * summary and calls applyFilter. applyFilter clears and reapplies the filters, builds the
 * difficulty summary, recounts the matching questions and clamps questionLimit to that count.
 */
package com.quasavo.mtestm.viewmodel.udb;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import android.os.Bundle;

import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.udb.UDBBuildPDFActivity;
import com.quasavo.mtestm.common.MTOUDBFullQuestionCategory;
import com.quasavo.mtestm.common.MTOUDBQuestionIdsFilter;

import java.util.ArrayList;

import com.quasavo.mtestm.view.udb.UDBBuildPDFView;

public class UDBBuildPDFViewModel extends AbstractViewModel {
    public int questionCount;
    /**
     * 0 means no limit chosen yet; applyFilter then sets it to the full count.
     */
    public int questionLimit;
    public String[] difficultyNames;
    public String categorySummary;
    public String difficultySummary;
    public boolean showCategories;
    public boolean showAnswers;
    public boolean isPrinting;
    public boolean isBusy;
    public boolean includeMastered;
    public boolean onlyWrong;
    public boolean onlyFavorited;
    public MTOUDBFullQuestionCategory categoryTree;
    public MTOUDBQuestionIdsFilter questionFilter;
    public ArrayList allDifficultyIndexes;
    public ArrayList selectedDifficultyIndexes;
    @Override
    public final void attachView(final BaseView view) {
        super.attachView((UDBBuildPDFView)view);
        this.refreshSummary();
    }
    @Override
    public final void onCreate(final Bundle bundle, final Bundle bundle2) {
        this.isBusy = false;
        this.showCategories = true;
        this.isPrinting = false;
        this.showAnswers = true;
        this.includeMastered = true;
        this.onlyWrong = false;
        this.onlyFavorited = false;
        this.questionCount = 0;
        this.questionLimit = 0;
        this.categorySummary = "";
        this.difficultySummary = "";
        this.difficultyNames = BaseApplication.getInstance().getResources().getStringArray(R.array.udb_difficulty_title_array);
        this.allDifficultyIndexes = new ArrayList();
        this.selectedDifficultyIndexes = new ArrayList();
        // Indexes run 0 to n-1 in both lists, so three names give [0, 1, 2] and start with
        // everything selected.
        for (int i = 0; i < this.difficultyNames.length; ++i) {
            this.allDifficultyIndexes.add(i);
            this.selectedDifficultyIndexes.add(i);
        }
        this.categoryTree = ViewUtilsBase.getExamManager().udbLocalGetFullCategory();
        // With no tree, questionFilter stays null and refreshSummary returns before applyFilter
        // uses it.
        if (this.categoryTree != null) {
            this.categoryTree.changeSelected(true);
            this.categoryTree.setFirstSubsFolded(true);
        }
    }
    public final void refreshSummary() {
        if (this.categoryTree == null) {
            return;
        }
        final int totalSubCategories = this.categoryTree.totalSubCategories();
        final int totalSelectedSubCategories = this.categoryTree.totalSelectedSubCategories();
        // With every sub-category selected the whole tree filter is used and the summary reads as
        // all. With 2 of 5 selected the selected-only filter is used and the summary is "2/5".
        if (totalSubCategories == totalSelectedSubCategories) {
            this.questionFilter = this.categoryTree.getQuestionIdsFilter();
            this.categorySummary = BaseApplication.sContext.getString(R.string.alert_all);
        }
        else {
            this.questionFilter = this.categoryTree.getSelectedQuestionIdsFilter();
            this.categorySummary = String.format("%d/%d", totalSelectedSubCategories, totalSubCategories);
        }
        this.applyFilter();
        if (this.view != null) {
            ((UDBBuildPDFActivity)(UDBBuildPDFView)this.view).refreshViews();
        }
    }
    public final void applyFilter() {
        // Each pass starts from a cleared filter, so switching a toggle off drops its condition.
        this.questionFilter.clearFilter();
        if (!this.includeMastered) {
            this.questionFilter.filterWithMastered(false);
        }
        if (this.onlyWrong) {
            this.questionFilter.filterWithWronged(true);
        }
        if (this.onlyFavorited) {
            this.questionFilter.filterWithFavorited(true);
        }
        // When all difficulties are selected, no difficulty filter is added.
        if (this.selectedDifficultyIndexes.size() == this.allDifficultyIndexes.size()) {
            this.difficultySummary = BaseApplication.sContext.getString(R.string.alert_all);
        }
        else {
            this.difficultySummary = "";
            // Names follow the order of allDifficultyIndexes, not selection order, and each is
            // prefixed by a space.
            for (int i = 0; i < this.allDifficultyIndexes.size(); ++i) {
                for (int j = 0; j < this.selectedDifficultyIndexes.size(); ++j) {
                    if (this.allDifficultyIndexes.get(i) == this.selectedDifficultyIndexes.get(j)) {
                        this.difficultySummary = this.difficultySummary + " " + this.difficultyNames[i];
                        break;
                    }
                }
            }
            final int[] array = new int[this.selectedDifficultyIndexes.size()];
            for (int k = 0; k < this.selectedDifficultyIndexes.size(); ++k) {
                array[k] = (Integer)this.selectedDifficultyIndexes.get(k);
            }
            this.questionFilter.filterWithDifficultLevels(array);
        }
        this.questionCount = this.questionFilter.totalFilteredQuestionIds();
        // A limit of 50 with 30 matches becomes 30, while a limit of 10 stays 10.
        if (this.questionLimit == 0 || this.questionLimit > this.questionCount) {
            this.questionLimit = this.questionCount;
        }
    }
}
