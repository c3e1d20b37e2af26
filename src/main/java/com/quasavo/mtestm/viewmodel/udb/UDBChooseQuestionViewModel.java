/*
 * Holds the state for a screen where the user narrows the user question database by category,
 * review flags and difficulty levels, and then sees how many questions can be drawn. attachView
 * loads the full category tree, sets its selection and folding, and runs updateFilterSummary. That
 * method picks a question-id filter and calls applyFilters, which loads the general question
 * container for the filter. applyFilters then calls refreshQuestionList, which rebuilds
 * questionItems and writes every value to the activity. applyFilters reads the lists and strings
 * that onCreate creates, so onCreate must have run first.
 */
package com.quasavo.mtestm.viewmodel.udb;

import app.async.QuestionDialogClickListener;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import adapter.NumberSettingRow;

import android.os.Bundle;
import android.widget.TextView;

import app.data.property.QuestionItem;
import app.dispatch.LayoutUtil;
import app.util3.ViewUtilsBase;

import com.google.android.material.datepicker.MiscHelpers;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.udb.UDBChooseQuestionActivity;
import com.quasavo.mtestm.common.MTOExamGeneralQuestionContainer;
import com.quasavo.mtestm.common.MTOGeneralQuestion;
import com.quasavo.mtestm.common.MTOUDBFullQuestionCategory;
import com.quasavo.mtestm.common.MTOUDBQuestionIdsFilter;

import java.util.ArrayList;

import app.udb.ChooseQuestionView;

public class UDBChooseQuestionViewModel extends AbstractViewModel {
    /**
     * One entry per non-null general question in the container, rebuilt by refreshQuestionList;
     * the activity's section rows are bound to it by position.
     */
    public ArrayList<QuestionItem> questionItems;

    public String title;

    public MTOUDBFullQuestionCategory fullCategory;

    /**
     * Display names loaded from a string array resource; a position in this array is the level
     * index stored in the two lists below.
     */
    public String[] difficultyLevelNames;
    /**
     * Raw list of Integer indices 0..n-1 for n level names; it stays complete and is compared with
     * the selected list.
     */
    public ArrayList allLevelIndices;
    /**
     * Starts with every level index and holds the chosen ones; applyFilters treats it as all
     * levels when its size equals allLevelIndices.
     */
    public ArrayList selectedLevelIndices;

    /**
     * Space-prefixed names of the selected levels, or the all-questions string when every level is
     * selected; built by applyFilters.
     */
    public String selectedLevelNames;

    // filters
    public boolean filterMastered;
    public boolean filterWronged;
    public boolean filterFavorited;
    public boolean filterNoted;

    /**
     * Taken from the category tree by updateFilterSummary; applyFilters clears and refills it on
     * every call, so settings from an earlier call do not pile up.
     */
    public MTOUDBQuestionIdsFilter questionIdsFilter;
    /**
     * Set from launch arguments in onCreate; clickedReview is only ever reset to false here.
     */
    public boolean clickedTest;
    public boolean clickedFlashcard;
    public boolean clickedCustomPractice;
    public boolean clickedReview;

    /**
     * Both are set to the container's random chosen count after each applyFilters; the start
     * button is enabled only while 0 < selectedCount <= maxSelectable.
     */
    public int maxSelectable;
    public int selectedCount;
    /**
     * Either the all-questions string or the selected and total subcategory counts, such as "3/7".
     */
    public String filterSummary;
    /**
     * Null when the exam manager returns no container for the current filter; refreshQuestionList
     * then keeps the old items and shows a count of 0.
     */
    public MTOExamGeneralQuestionContainer generalQuestionContainer;

    @Override
    public final void attachView(BaseView view) {
        // Selection and folding are set on the tree before updateFilterSummary reads its selected
        // subcategory counts; updateFilterSummary is only reached with a non-null tree.
        super.attachView((ChooseQuestionView)view);
        fullCategory = ViewUtilsBase.getExamManager().udbLocalGetFullCategory();
        if (fullCategory != null) {
            this.fullCategory.changeSelected( true );
            this.fullCategory.setFirstSubsFolded( true );
            updateFilterSummary();
        } else {
            // With no tree, an exam manager error is shown with listener code 0, otherwise the
            // no-questions message with code 1; the listener gets this view model, and the code
            // tells the two cases apart.
            if ( ViewUtilsBase.getExamManager().getError() != null ) {
                if ( this.view != null) ((ChooseQuestionView)this.view).alertMessage( MiscHelpers.lastErrorMessage(), new QuestionDialogClickListener(this, 0));
            } else {
                if ( this.view != null) ((ChooseQuestionView)this.view).alertMessage( BaseApplication.sContext.getString(R.string.no_questions_in_db), new QuestionDialogClickListener(this, 1));
            }
        }
    }

    @Override
    public final void onCreate(Bundle curState, Bundle savedState) {
        // Defaults are set before the launch arguments are read, so any missing key keeps the
        // value given here.
        filterMastered = false;
        filterWronged = false;
        filterFavorited = false;
        filterNoted = false;
        maxSelectable = 0;
        selectedCount = 0;
        filterSummary = "";
        title = "";
        selectedLevelNames = "";

        this.questionItems = new ArrayList<QuestionItem>();

        difficultyLevelNames = BaseApplication.getInstance().getResources().getStringArray(R.array.difficulty_level);
        allLevelIndices = new ArrayList();
        selectedLevelIndices =  new ArrayList();
        // Example: a 3-entry level array gives both lists [0, 1, 2], meaning every level starts
        // selected.
        for (int i = 0; i < difficultyLevelNames.length; ++i) {
            allLevelIndices.add(i);
            selectedLevelIndices.add(i);
        }

        title = "";

        clickedTest = false;
        clickedFlashcard = false;
        clickedCustomPractice = false;
        clickedReview = false;

        // ARG_TITLE is read without a key check, so an absent key sets title to null; the click
        // flags stay false unless their key is present.
        if (curState != null) {
            title = curState.getString("ARG_TITLE");

            if (curState.containsKey("ARG_IS_CLICKED_TEST")) {
                clickedTest = curState.getBoolean("ARG_IS_CLICKED_TEST");
            }
            if (curState.containsKey("ARG_IS_CLICKED_FLASHCARD")){
                clickedFlashcard = curState.getBoolean("ARG_IS_CLICKED_FLASHCARD");
            }
            if (curState.containsKey("ARG_IS_CLICKED_CUSTOM_PRACTICE")){
                clickedCustomPractice = curState.getBoolean("ARG_IS_CLICKED_CUSTOM_PRACTICE");
            }
        }
    }

    /**
     * Compares the total and selected subcategory counts. If every subcategory is selected, the
     * whole-tree filter is used; otherwise a filter covering only the selected ones is used, and 2
     * of 5 selected gives the summary "2/5". Requires fullCategory to be non-null. It ends in
     * applyFilters, so each call reloads the container and the rows.
     */
    public final void updateFilterSummary(){
        int totalSubs = fullCategory.totalSubCategories();
        int selectedSubs = fullCategory.totalSelectedSubCategories();

        if (totalSubs == selectedSubs) {
            this.questionIdsFilter = this.fullCategory.getQuestionIdsFilter();
            this.filterSummary = BaseApplication.sContext.getString(R.string.all_quetions);
        } else {
            this.questionIdsFilter = this.fullCategory.getSelectedQuestionIdsFilter();
            this.filterSummary = String.format("%d/%d", selectedSubs, totalSubs);
        }

        this.applyFilters();
    }

    /**
     * Copies the container's questions into questionItems, then writes counts, summaries and check
     * states to the activity. forceUpdate drops and recreates all section rows. Otherwise existing
     * rows are rebound in place up to the shorter of the two lists, so extra items get no row and
     * extra rows keep their old data.
     */
    public final void refreshQuestionList(boolean forceUpdate){
        if (this.generalQuestionContainer != null) {
            this.questionItems.clear();

            int count = generalQuestionContainer.generalQuestionsCount();
            for(int i = 0; i < count; i++){
                MTOGeneralQuestion genelalQuestion = generalQuestionContainer.getGeneralQuestion(i);
                if( genelalQuestion != null ) {
                    QuestionItem item = new QuestionItem();

                    item.questionId = -1;
                    item.letter = "";
                    // index is the container index and -1 marks no section. Null sections are
                    // skipped, so it can differ from the item's position in questionItems.
                    item.sectionIndex = -1;
                    item.index = i;
                    item.title = genelalQuestion.title();
                    // Counts and the sequence range are copied as they are now; later changes in
                    // the container are not seen until the next refresh.
                    item.filteredQuestionsCount = genelalQuestion.filteredQuestionsCount();
                    item.randomCount = genelalQuestion.randomCount();
                    item.seqFrom = genelalQuestion.seqFrom();
                    item.seqTo = genelalQuestion.seqTo();

                    questionItems.add(item);
                }
            }
        }

        if (view != null) {
            // The view is cast to the concrete activity, and each value below is read back through
            // activity.getViewModel() rather than through this.
            UDBChooseQuestionActivity activity = (UDBChooseQuestionActivity) view;
            MTOExamGeneralQuestionContainer container = ((UDBChooseQuestionViewModel) activity.getViewModel()).generalQuestionContainer;
            // A null container shows a count of 0.
            LayoutUtil.setFormattedText(container == null ? 0 : container.randomChosenQuestionsCount(), activity.getString(2131821639), activity.countText);

            ArrayList<QuestionItem> items = this.questionItems;
            activity.titleText.setText(((UDBChooseQuestionViewModel) activity.getViewModel()).filterSummary);
            activity.summaryText.setText(((UDBChooseQuestionViewModel) activity.getViewModel()).selectedLevelNames);
            // The four check boxes mirror the four filter flags in order: mastered, wronged,
            // favorited, noted.
            activity.testCheckBox.setChecked(((UDBChooseQuestionViewModel) activity.getViewModel()).filterMastered);
            activity.flashcardCheckBox.setChecked(((UDBChooseQuestionViewModel) activity.getViewModel()).filterWronged);
            activity.intensiveCheckBox.setChecked(((UDBChooseQuestionViewModel) activity.getViewModel()).filterFavorited);
            activity.randomCheckBox.setChecked(((UDBChooseQuestionViewModel) activity.getViewModel()).filterNoted);

            // Removing all views and nulling the list forces the creation branch below.
            if (forceUpdate) {
                activity.sectionContainer.removeAllViews();
                activity.sectionViews = null;
            }

            if (activity.sectionViews == null) {
                activity.sectionViews = new ArrayList<>();
                for (int i = 0; i < items.size(); i++) {
                    // Each row gets its position, its item, and the activity both as context and
                    // as the last argument.
                    NumberSettingRow row = new NumberSettingRow(activity, i, items.get(i), activity);
                    activity.sectionViews.add(row);
                    activity.sectionContainer.addView(row.createView());
                }
            } else {
                for (int i = 0; i < items.size() && i < activity.sectionViews.size(); i++) {
                    NumberSettingRow row = activity.sectionViews.get(i);
                    if (row != null) {
                        row.bind(items.get(i), forceUpdate);
                    }
                }
            }

            UDBChooseQuestionViewModel viewModel = (UDBChooseQuestionViewModel) activity.getViewModel();
            int chosen = viewModel.selectedCount;
            // Example: with maxSelectable 40, the button is enabled for selectedCount 1 through 40
            // and disabled for 0 or 41.
            if (chosen > 0 && chosen <= viewModel.maxSelectable) {
                activity.startButton.setEnabled(true);
            } else {
                activity.startButton.setEnabled(false);
            }
        }
    }

    /**
     * Resets the id filter, then adds one constraint per flag and, unless every level is picked,
     * the chosen level indices. It then loads a new container for that filter and selects all of
     * it. The filter must be complete before localGetUDBGeneralQuestionContainer reads it, which
     * is why the container is loaded last.
     */
    public final void applyFilters(){
        this.questionIdsFilter.clearFilter();
        // When filterMastered is false, filterWithMastered(false) is added; when it is true, no
        // mastered constraint is added. The other three flags add a constraint only when true.
        if( !this.filterMastered )
            this.questionIdsFilter.filterWithMastered( false);
        if( this.filterWronged )
            this.questionIdsFilter.filterWithWronged( true);
        if( this.filterFavorited )
            this.questionIdsFilter.filterWithFavorited( true);
        if( this.filterNoted )
            this.questionIdsFilter.filterWithNoted( true);

        // The size comparison alone decides "all levels", so the selected list must hold no
        // duplicates.
        if( this.selectedLevelIndices.size() == this.allLevelIndices.size() ) {
            selectedLevelNames = BaseApplication.sContext.getString(R.string.all_quetions);
        } else {
            selectedLevelNames = "";

            // Walks allLevelIndices in order, so names come out in level order whatever order the
            // selection has; for example, selected [2, 0] with names A, B, C gives " A C".
            for(int i = 0; i < this.allLevelIndices.size(); ++i){
                for(int j = 0; j < this.selectedLevelIndices.size(); ++j){
                    if( this.allLevelIndices.get(i) == this.selectedLevelIndices.get(j) ){
                        selectedLevelNames += (" " + this.difficultyLevelNames[i]);
                        break;
                    }
                }
            }

            // Unboxes the selected indices into an int array in list order; with no level
            // selected, the array is empty.
            int[] selectedLevels = new int[this.selectedLevelIndices.size()];
            for(int j = 0; j < this.selectedLevelIndices.size(); ++j){
                selectedLevels[j] = (int)this.selectedLevelIndices.get(j);
            }

            this.questionIdsFilter.filterWithDifficultLevels( selectedLevels);
        }

        // Replaces the previous container; a null result makes both counts below 0.
        generalQuestionContainer = ViewUtilsBase.getExamManager().localGetUDBGeneralQuestionContainer( this.questionIdsFilter);
        if( generalQuestionContainer != null ) {
            // Scores, filtering and full selection are applied in this order to every new
            // container.
            generalQuestionContainer.setAllEachScore(1.0f, 0.5f);
            generalQuestionContainer.doFilterr();
            generalQuestionContainer.selectAllQuestions();
        }

        // Both counts start at the number the container reports as randomly chosen, so the start
        // button is enabled whenever that number is positive.
        maxSelectable = generalQuestionContainer == null ? 0 : generalQuestionContainer.randomChosenQuestionsCount();
        selectedCount = maxSelectable;
        refreshQuestionList(true);
    }
}
