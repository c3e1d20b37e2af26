/*
 * Prepares the rows of a screen that sets scores per question type drawn from the user database.
 * The first attachView loads the category tree, selects and folds it, and calls
 * refreshCategorySummary; later attaches only rebuild rows. refreshCategorySummary picks the whole
 * or selected-only question filter and calls applyFilter. applyFilter reapplies the mastered,
 * wrong, favorited and difficulty filters, then fetches a general question container for that
 * filter, sets its scores and selects every question. loadRows turns the container into one row
 * per general question plus one row per sub for type 10 and passes them to the view.
 */
package com.quasavo.mtestm.viewmodel.udb;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import android.os.Bundle;

import app.view.ItemListView;

import com.google.android.material.datepicker.MiscHelpers;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOExamGeneralQuestionContainer;
import com.quasavo.mtestm.common.MTOGeneralQuestion;
import com.quasavo.mtestm.common.MTOGeneralSubQuestion;
import com.quasavo.mtestm.common.MTOUDBFullQuestionCategory;
import com.quasavo.mtestm.common.MTOUDBQuestionIdsFilter;

import java.util.ArrayList;

import app.util3.ViewUtilsBase;

import app.data.property.QuestionItem;

import app.async.ScoreDialogClickListener;

public class UDBChooseQuestionScoreVM extends AbstractViewModel {
    public String summaryTitle;
    /**
     * Mastered questions start excluded here, so applyFilter adds the mastered filter unless this
     * is turned on.
     */
    public boolean includeMastered;
    public boolean onlyWrong;
    public boolean onlyFavorited;
    public String categorySummary;
    public String difficultySummary;
    public MTOUDBFullQuestionCategory categoryTree;
    public MTOUDBQuestionIdsFilter questionFilter;
    public String[] difficultyNames;
    public ArrayList allDifficultyIndexes;
    public ArrayList selectedDifficultyIndexes;
    /**
     * Null until applyFilter gets a container from the exam manager.
     */
    public MTOExamGeneralQuestionContainer questionContainer;
    /**
     * Allocated once in onCreate; loadRows clears and refills this same list.
     */
    public ArrayList rows;
    public boolean isDirty;
    @Override
    public final void attachView(final BaseView view) {
        super.attachView((ItemListView)view);
        if (this.categoryTree != null) {
            // A tree loaded by an earlier attach is kept, so only the rows are rebuilt.
            this.loadRows(true);
            return;
        }
        // The tree is fetched on the first attach. A null result shows an alert, with listener
        // argument 0 when the manager reports an error and 1 otherwise.
        this.categoryTree = ViewUtilsBase.getExamManager().udbLocalGetFullCategory();
        if (this.categoryTree == null) {
            if (ViewUtilsBase.getExamManager().getError() != null) {
                if (this.view != null) {
                    ((ItemListView)this.view).alertMessage(MiscHelpers.lastErrorMessage(), new ScoreDialogClickListener(this, 0));
                }
            }
            else if (this.view != null) {
                ((ItemListView)this.view).alertMessage(BaseApplication.sContext.getString(R.string.alert_loading_categories_unknown_error), new ScoreDialogClickListener(this, 1));
            }
        }
        else {
            // Everything is selected and folded when the tree is first loaded.
            this.categoryTree.changeSelected(true);
            this.categoryTree.setFirstSubsFolded(true);
            // Only reached with a loaded tree, so refreshCategorySummary can dereference it.
            this.refreshCategorySummary();
        }
    }
    @Override
    public final void onCreate(final Bundle bundle, final Bundle bundle2) {
        this.questionContainer = null;
        this.includeMastered = false;
        this.onlyWrong = false;
        this.onlyFavorited = false;
        this.isDirty = false;
        this.categorySummary = "";
        this.summaryTitle = "";
        this.difficultySummary = "";
        this.rows = new ArrayList();
        this.difficultyNames = BaseApplication.getInstance().getResources().getStringArray(R.array.udb_difficulty_title_array);
        this.allDifficultyIndexes = new ArrayList();
        this.selectedDifficultyIndexes = new ArrayList();
        for (int i = 0; i < this.difficultyNames.length; ++i) {
            this.allDifficultyIndexes.add(i);
            this.selectedDifficultyIndexes.add(i);
        }
        this.summaryTitle = BaseApplication.sContext.getString(R.string.activity_udb_choose_question_score_title);
    }
    public final void refreshCategorySummary() {
        // Needs a non-null categoryTree; questionFilter is then always set before applyFilter
        // runs.
        final int totalSubCategories = this.categoryTree.totalSubCategories();
        final int totalSelectedSubCategories = this.categoryTree.totalSelectedSubCategories();
        if (totalSubCategories == totalSelectedSubCategories) {
            this.questionFilter = this.categoryTree.getQuestionIdsFilter();
            this.categorySummary = BaseApplication.sContext.getString(R.string.alert_all);
        }
        else {
            this.questionFilter = this.categoryTree.getSelectedQuestionIdsFilter();
            this.categorySummary = String.format("%d/%d", totalSelectedSubCategories, totalSubCategories);
        }
        this.applyFilter();
    }
    public final void loadRows(final boolean b) {
        // With no container the old rows are kept and still sent to the view.
        if (this.questionContainer != null) {
            this.rows.clear();
            // The count is read once before the loop.
            for (int generalQuestionsCount = this.questionContainer.generalQuestionsCount(), i = 0; i < generalQuestionsCount; ++i) {
                final MTOGeneralQuestion generalQuestion = this.questionContainer.getGeneralQuestion(i);
                if (generalQuestion != null) {
                    final QuestionItem item = new QuestionItem();
                    // Rows belong to no section. questionIndex points to the general question, and
                    // subIndex -1 marks a top-level row.
                    item.sectionIndex = -1;
                    item.sectionTitle = "";
                    item.questionIndex = i;
                    item.type = generalQuestion.type();
                    item.typeTitle = MTOGeneralQuestion.generalQuestionTypeTitle(generalQuestion.type());
                    item.filteredQuestionsCount = generalQuestion.filteredQuestionsCount();
                    item.randomQuestionsTotalScore = generalQuestion.randomQuestionsTotalScore();
                    item.randomCount = generalQuestion.randomCount();
                    item.eachScore = generalQuestion.eachScore();
                    item.eachPartScore = generalQuestion.eachPartScore();
                    item.subIndex = -1;
                    this.rows.add(item);
                    // For type 10 the sub rows follow their parent. A question at index 2 with
                    // three subs gives a parent row with subIndex -1, then rows with subIndex 0, 1
                    // and 2, all with questionIndex 2. Sub rows keep type 10 and store the sub's
                    // type in subType.
                    if (generalQuestion.type() == 10) {
                        final MTOGeneralSubQuestion[] subs = generalQuestion.getSubs();
                        for (int j = 0; j < subs.length; ++j) {
                            final QuestionItem item2 = new QuestionItem();
                            item2.sectionIndex = -1;
                            item2.sectionTitle = "";
                            item2.questionIndex = i;
                            item2.typeTitle = MTOGeneralQuestion.generalQuestionTypeTitle(subs[j].type());
                            item2.subIndex = j;
                            item2.type = generalQuestion.type();
                            item2.subType = subs[j].type();
                            item2.subCount = subs[j].count();
                            item2.eachScore = subs[j].eachScore();
                            item2.eachPartScore = subs[j].eachPartScore();
                            this.rows.add(item2);
                        }
                    }
                }
            }
        }
        // The view refreshes first and then receives the row list with the flag passed to
        // loadRows.
        if (this.view != null) {
            ((ItemListView)this.view).refreshItems();
            ((ItemListView)this.view).updateItems(this.rows, b);
        }
    }
    public final void applyFilter() {
        // Starts each pass from a cleared filter so earlier toggles do not carry over.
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
        if (this.selectedDifficultyIndexes.size() == this.allDifficultyIndexes.size()) {
            this.difficultySummary = BaseApplication.sContext.getString(R.string.alert_all);
        }
        else {
            this.difficultySummary = "";
            // Builds the summary in difficulty order, each name prefixed by a space.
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
        // A new container replaces the old one on every pass; a null result leaves the previous
        // rows in place.
        this.questionContainer = ViewUtilsBase.getExamManager().localGetUDBGeneralQuestionContainer(this.questionFilter);
        if (this.questionContainer != null) {
            // Scores are set before filtering and selection, so the rows built next carry these
            // values.
            this.questionContainer.setAllEachScore(1.0f, 0.5f);
            this.questionContainer.doFilterr();
            this.questionContainer.selectAllQuestions();
        }
        this.loadRows(true);
    }
}
