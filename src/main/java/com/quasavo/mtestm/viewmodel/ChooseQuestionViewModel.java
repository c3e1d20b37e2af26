/*
 * Backs the question-selection screen: onCreate reads the launch Bundle into filter and visibility
 * flags, loads the exam and its general-question container from the exam manager, and either
 * imports a saved container setting or filters and selects all questions. attachView then calls
 * refreshItems, which flattens the container into QuestionItem rows for the current mode and
 * pushes checkbox states, option-row visibility and per-row editors into the activity. applySearch
 * and loadData also write straight into the attached view. That view must be a
 * ChooseQuestionActivity, since refreshItems and applySearch cast it to that class, and the
 * container is the shared state every method here reads or changes.
 */
package com.quasavo.mtestm.viewmodel;

import binding.FactoryParams;

import answersheet.ViewModelTask;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import app.swipe.ClickDispatcher;

import adapter.QuestionRangeWatcher;
import adapter.QuestionRangeView;
import adapter.MultiTypeAdapter2;
import adapter.NumberSettingRow;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.data.property.QuestionItem;

import app.util3.ViewUtilsBase;

import app.udb.ChooseQuestionView;

import com.quasavo.mtestm.activity.ChooseQuestionActivity;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOExamGeneralQuestionContainer;
import com.quasavo.mtestm.common.MTOGeneralQuestion;

import java.util.ArrayList;

public class ChooseQuestionViewModel extends AbstractViewModel {

    /**
     * Bundle keys read by onCreate; each boolean key overrides its field's default only when the
     * key is present, and ARG_CONTAINER_SETTING carries a setting string that is imported into the
     * question container.
     */
    public static final String ARG_EXAMID = "ARG_EXAMID";
    public static final String ARG_INCLUDE_UNMASTERED_ONLY = "ARG_INCLUDE_UNMASTERED_ONLY";
    public static final String ARG_INCLUDE_WRONGS_ONLY = "ARG_INCLUDE_WRONGS_ONLY";
    public static final String ARG_INCLUDE_FAVORITES_ONLY = "ARG_INCLUDE_FAVORITES_ONLY";
    public static final String ARG_INCLUDE_NOTED_ONLY = "ARG_INCLUDE_NOTED_ONLY";
    public static final String ARG_INCLUDE_SPECIAL_ONLY = "ARG_INCLUDE_SPECIAL_ONLY";
    public static final String ARG_INCLUDE_UNANSWER_WRONG_FIRST = "ARG_INCLUDE_UNANSWER_WRONG_FIRST";
    public static final String ARG_UNMASTERED_ONLY = "ARG_UNMASTERED_ONLY";
    public static final String ARG_NEED_COUNT_ARRAY = "ARG_NEED_COUNT_ARRAY";
    public static final String ARG_IS_CUSTOM_PRACTICE_AND_TEST = "ARG_IS_CUSTOM_PRACTICE_AND_TEST";
    public static final String ARG_NEXT_TO_MODIFY_SCORE = "ARG_NEXT_TO_MODIFY_SCORE";
    public static final String ARG_SEARCH_QUESTION_ENABLED = "ARG_SEARCH_QUESTION_ENABLED";
    public static final String ARG_CONTAINER_SETTING = "ARG_CONTAINER_SETTING";

    /**
     * Key handed to the exam manager for the exam, its question container and searches; it stays
     * null when onCreate gets no arguments.
     */
    public String examId;
    public MTOExam exam;
    public String examTitle;
    /**
     * Selection mode: 0 is random (see isRandomMode), 1 is sequential, and getChosenCount reports
     * the search result count for any other value; onCreate starts it at 0.
     */
    public int chooseMode;
    /**
     * QuestionItem rows rebuilt by refreshItems; the list is cleared and refilled in place, and
     * the activity's row lists are compared against its size to decide whether rows can be reused.
     */
    public ArrayList sectionItems;
    public MTOExamGeneralQuestionContainer questionContainer;
    /**
     * Set by loadData and checked there, so repeated calls start only one task until the flag is
     * cleared elsewhere.
     */
    public boolean isLoading = false;

    /**
     * Switches for the filter option rows shown by refreshItems; they default to true and each is
     * overridden by its include argument when present.
     */
    public boolean includeUnmasteredOnly;
    public boolean includeWrongsOnly;
    public boolean includeFavoritesOnly;
    public boolean includeNotedOnly;
    public boolean includeSpecialOnly;
    public boolean unanswerWrongFirst;
    public boolean needCountArray;
    /**
     * Current filter choices; they start false, are read back from the container when a setting is
     * imported, and refreshItems copies five of them into the activity's checkboxes.
     */
    public boolean filterMastered;
    public boolean filterWronged;
    public boolean filterFavorited;
    public boolean filterNoted;
    public boolean filterSpecial;
    public boolean unanswerWrongFirstSetting;
    public boolean shuffleWhenSeq;
    public boolean nextToModifyScore;

    /**
     * Search state: applySearch fills searchResults from the exam manager and mirrors its length
     * into searchResultCount, with 0 for a null result.
     */
    public boolean isSearchEnabled;
    public String searchKeyword;
    public int searchResultCount;
    public boolean isCustomPracticeAndTest;
    public boolean hasCustomSetting;
    public boolean hasSavedSetting;
    public boolean hasSearchText;
    public int[] searchResults;

    /**
     * Flags and search state are reset to defaults before the arguments are read, so any absent
     * key falls back to a known value.
     */
    @Override
    public final void onCreate(Bundle args, Bundle bundle) {

        includeUnmasteredOnly = true;
        includeWrongsOnly = true;
        includeFavoritesOnly = true;
        includeNotedOnly = true;
        includeSpecialOnly = true;
        unanswerWrongFirst = true;
        needCountArray = false;
        filterMastered = false;
        filterWronged = false;
        filterFavorited = false;
        filterNoted = false;
        filterSpecial = false;
        unanswerWrongFirstSetting = false;
        shuffleWhenSeq = false;
        nextToModifyScore = false;
        isSearchEnabled = false;
        searchKeyword = "";
        searchResultCount = 0;
        isCustomPracticeAndTest = false;
        hasCustomSetting = false;
        hasSavedSetting = false;
        hasSearchText = false;
        searchResults = null;
        questionContainer = null;

        // Stays empty unless the arguments carry a container setting; only a non-empty value
        // selects the import branch below.
        String setting = "";
        if (args != null) {
            examId = args.getString(ARG_EXAMID);
            if (args.containsKey(ARG_INCLUDE_UNMASTERED_ONLY)) {
                includeUnmasteredOnly = args.getBoolean(ARG_INCLUDE_UNMASTERED_ONLY);
            }
            if (args.containsKey(ARG_INCLUDE_WRONGS_ONLY)) {
                includeWrongsOnly = args.getBoolean(ARG_INCLUDE_WRONGS_ONLY);
            }
            if (args.containsKey(ARG_INCLUDE_FAVORITES_ONLY)) {
                includeFavoritesOnly = args.getBoolean(ARG_INCLUDE_FAVORITES_ONLY);
            }
            if (args.containsKey(ARG_INCLUDE_NOTED_ONLY)) {
                includeNotedOnly = args.getBoolean(ARG_INCLUDE_NOTED_ONLY);
            }
            if (args.containsKey(ARG_INCLUDE_SPECIAL_ONLY)) {
                includeSpecialOnly = args.getBoolean(ARG_INCLUDE_SPECIAL_ONLY);
            }
            if (args.containsKey(ARG_INCLUDE_UNANSWER_WRONG_FIRST)) {
                unanswerWrongFirst = args.getBoolean(ARG_INCLUDE_UNANSWER_WRONG_FIRST);
            }
            if (args.containsKey(ARG_NEED_COUNT_ARRAY)) {
                needCountArray = args.getBoolean(ARG_NEED_COUNT_ARRAY);
            }
            if (args.containsKey(ARG_NEXT_TO_MODIFY_SCORE)) {
                nextToModifyScore = args.getBoolean(ARG_NEXT_TO_MODIFY_SCORE);
            }
            if (args.containsKey(ARG_SEARCH_QUESTION_ENABLED)) {
                isSearchEnabled = args.getBoolean(ARG_SEARCH_QUESTION_ENABLED);
            }
            // An explicit argument wins; otherwise filterMastered copies includeUnmasteredOnly, so
            // hiding the unmastered option also starts with that filter off.
            if (args.containsKey(ARG_UNMASTERED_ONLY)) {
                filterMastered = args.getBoolean(ARG_UNMASTERED_ONLY);
            } else {
                if (includeUnmasteredOnly) {
                    filterMastered = true;
                } else {
                    filterMastered = false;
                }
            }
            if (args.containsKey(ARG_IS_CUSTOM_PRACTICE_AND_TEST)) {
                isCustomPracticeAndTest = args.getBoolean(ARG_IS_CUSTOM_PRACTICE_AND_TEST);
            }
            if (args.containsKey(ARG_CONTAINER_SETTING)) {
                // A null from getString is tolerated, because the import branch checks for null
                // before checking the length.
                setting = args.getString(ARG_CONTAINER_SETTING);
            }
        }

        // Set after argument parsing, so the screen always opens in random mode with no rows until
        // refreshItems runs.
        examTitle = "";
        chooseMode = 0;
        sectionItems = new ArrayList();

        // A missing exam only leaves examTitle empty; the container lookup below still runs.
        exam = ViewUtilsBase.getExamManager().localGetExam(examId);
        if (exam != null) {
            examTitle = exam.title();
        }

        // If this lookup returns null, all container setup is skipped and refreshItems later
        // builds no rows.
        questionContainer = ViewUtilsBase.getExamManager().localGetExamGeneralQuestionContainer(examId, 0);
        if (questionContainer != null) {
            // With an imported setting, the filter flags are read back from the container,
            // replacing the argument-derived filterMastered, and selectAllQuestions is not called.
            if (setting != null && setting.length() > 0) {
                questionContainer.importSetting(setting);
                filterMastered = questionContainer.filterMastered();
                filterFavorited = questionContainer.filterFavorited();
                filterWronged = questionContainer.filterWronged();
                filterNoted = questionContainer.filterNoted();
                filterSpecial = questionContainer.filterIsSpecial();
                unanswerWrongFirstSetting = questionContainer.isUnanswerWrongFirst();
                shuffleWhenSeq = questionContainer.shuffleQsWhenSeqSelection();
                questionContainer.doFilterr();
            } else {
                // Without a setting, the mastered filter taken from the arguments is handed to the
                // container, which is then filtered and fully selected.
                questionContainer.setFilterMastered(this.filterMastered);
                questionContainer.doFilterr();
                questionContainer.selectAllQuestions();
            }
        }
    }

    /**
     * The cast means any view that is not a ChooseQuestionView throws ClassCastException; rows are
     * then built and bound with notifyChanges true.
     */
    @Override
    public final void attachView(BaseView view) {
        super.attachView((ChooseQuestionView) view);

        refreshItems(true);
    }

    public final boolean isRandomMode() {
        return chooseMode == 0;
    }

    /**
     * Returns 0 when there is no container; otherwise mode 0 gives the random chosen count, mode 1
     * the sequential chosen count, and e.g. mode 2 returns searchResultCount.
     */
    public final int getChosenCount() {
        if (questionContainer == null) {
            return 0;
        }
        if (chooseMode == 0) {
            return questionContainer.randomChosenQuestionsCount();
        }
        if (chooseMode == 1) {
            return questionContainer.seqChosenQuestionsCount();
        }
        return searchResultCount;
    }

    /**
     * isLoading keeps a second ViewModelTask from starting while one is marked running; the
     * indicator is shown only with a view attached, but the task starts either way.
     */
    public final void loadData() {

        if (this.isLoading) return;

        this.isLoading = true;
        if (this.view != null) {
            ((ChooseQuestionView) this.view).startIndicatorWithMessage();
        }

        ViewModelTask vmt = new ViewModelTask(this);
        vmt.execute(new Void[0]);
    }

    /**
     * A null or empty keyword is stored as the empty string, so the search box later receives
     * non-null text.
     */
    public final void applySearch(String keyword) {
        searchKeyword = keyword;
        if (keyword == null || keyword.length() == 0)
            searchKeyword = "";

        searchResults = ViewUtilsBase.getExamManager().localSearchQuestion(examId, keyword);
        // A null result from the search is counted as zero matches.
        if (searchResults == null) {
            searchResultCount = 0;
        } else {
            searchResultCount = searchResults.length;
        }

        // With a view attached, the activity's section adapter is pointed at the result array and
        // notified, then the search box and title are refreshed from the activity's view model.
        if (this.view != null) {
            ChooseQuestionActivity activity = (ChooseQuestionActivity) this.view;
            MultiTypeAdapter2 adapter = activity.sectionAdapter;
            adapter.data = ((ChooseQuestionViewModel) activity.getViewModel()).searchResults;
            adapter.notifyDataSetChanged();
            activity.searchEditText.setText(((ChooseQuestionViewModel) activity.getViewModel()).searchKeyword);
            ((ChooseQuestionActivity) (this.view)).updateTitle();
        }
    }

    /**
     * Rebuilds sectionItems from the container, then syncs the activity; notifyChanges is passed
     * to each reused row's bind, while each newly created QuestionRangeView is bound with true.
     */
    public final void refreshItems(final boolean notifyChanges) {
        if (questionContainer != null) {
            sectionItems.clear();
            // Without sections, random mode yields one item per general question, while sequential
            // mode keeps this at 1 for a single item from getSeqGeneralQuestion.
            int questionsCount = 1;
            if (isRandomMode()) {
                questionsCount = questionContainer.generalQuestionsCount();
            }
            final int sectionCount = questionContainer.sectionsCount();
            if (sectionCount > 0) {
                String[] titles = questionContainer.sectionTitles();
                // Example with two sections holding 3 and 2 general questions: random mode adds
                // five items with index 0, 1, 2 and 0, 1, while sequential mode adds two items,
                // one per section, each with index 0.
                for (int i = 0; i < sectionCount; i++) {
                    int count = 1;
                    if (isRandomMode()) {
                        count = questionContainer.sectionGeneralQuestionsCount(i);
                    }
                    for (int j = 0; j < count; j++) {
                        MTOGeneralQuestion gq = null;
                        if (isRandomMode()) {
                            gq = questionContainer.getSectionGeneralQuestion(i, j);
                        } else {
                            gq = questionContainer.getSectionSeqGeneralQuestion(i);
                        }
                        // A null question is skipped, so index values can have gaps and the list
                        // can be shorter than the loop count.
                        if (gq != null) {
                            QuestionItem si = new QuestionItem();
                            si.sectionIndex = i;
                            // titles is indexed by section number, so it needs at least
                            // sectionCount entries.
                            si.sectionTitle = titles[i];
                            si.sectionFilteredCount = questionContainer.filteredQuestionsCountInSection(i);
                            si.sectionRandomChosenCount = questionContainer.randomChosenQuestionsCountInSection(i);
                            si.sectionSeqChosenCount = questionContainer.seqChosenQuestionsCountInSection(i);
                            si.index = j;
                            // Only random-mode items get a title; sequential items keep
                            // QuestionItem's default.
                            if (isRandomMode()) {
                                si.title = gq.title();
                            }
                            si.filteredQuestionsCount = gq.filteredQuestionsCount();
                            si.randomCount = gq.randomCount();
                            si.seqFrom = gq.seqFrom();
                            si.seqTo = gq.seqTo();

                            sectionItems.add(si);
                        }
                    }
                }
            } else {
                for (int i = 0; i < questionsCount; i++) {
                    MTOGeneralQuestion gq = null;
                    if (isRandomMode()) {
                        gq = questionContainer.getGeneralQuestion(i);
                    } else {
                        gq = questionContainer.getSeqGeneralQuestion();
                    }
                    if (gq != null) {
                        QuestionItem si = new QuestionItem();
                        // A section index of -1 with an empty title marks an item that belongs to
                        // no section.
                        si.sectionIndex = -1;
                        si.sectionTitle = "";
                        si.index = i;
                        if (isRandomMode()) {
                            si.title = gq.title();
                        }
                        si.filteredQuestionsCount = gq.filteredQuestionsCount();
                        si.randomCount = gq.randomCount();
                        si.seqFrom = gq.seqFrom();
                        si.seqTo = gq.seqTo();

                        sectionItems.add(si);
                    }
                }
            }
        }
        // This sync also runs when the container is null, in which case it binds whatever
        // sectionItems already holds.
        if (this.view != null) {
            ((ChooseQuestionActivity) (this.view)).updateTitle();
            ChooseQuestionActivity activity = (ChooseQuestionActivity) this.view;
            ArrayList items = this.sectionItems;

            // Checkbox states come from the activity's view model filter flags, and
            // updateFilterLabel runs after all five are set.
            activity.checkBoxOne.setChecked(((ChooseQuestionViewModel) activity.getViewModel()).filterMastered);
            activity.checkBoxTwo.setChecked(((ChooseQuestionViewModel) activity.getViewModel()).filterWronged);
            activity.checkBoxThree.setChecked(((ChooseQuestionViewModel) activity.getViewModel()).filterFavorited);
            activity.checkBoxFour.setChecked(((ChooseQuestionViewModel) activity.getViewModel()).filterNoted);
            activity.checkBoxFive.setChecked(((ChooseQuestionViewModel) activity.getViewModel()).filterSpecial);
            activity.updateFilterLabel();
            // Row two follows includeUnmasteredOnly; in either chooseMode branch, rows three, six
            // and seven follow includeWrongsOnly and row four follows includeFavoritesOnly.
            if (((ChooseQuestionViewModel) activity.getViewModel()).includeUnmasteredOnly) {
                activity.optionRowTwo.setVisibility(View.VISIBLE);
            } else {
                activity.optionRowTwo.setVisibility(View.GONE);
            }
            if (((ChooseQuestionViewModel) activity.getViewModel()).chooseMode == 0) {
                if (((ChooseQuestionViewModel) activity.getViewModel()).includeWrongsOnly) {
                    activity.optionRowThree.setVisibility(View.VISIBLE);
                    activity.optionRowSix.setVisibility(View.VISIBLE);
                    activity.optionRowSeven.setVisibility(View.VISIBLE);
                } else {
                    activity.optionRowThree.setVisibility(View.GONE);
                    activity.optionRowSix.setVisibility(View.GONE);
                    activity.optionRowSeven.setVisibility(View.GONE);
                }
                if (((ChooseQuestionViewModel) activity.getViewModel()).includeFavoritesOnly) {
                    activity.optionRowFour.setVisibility(View.VISIBLE);
                } else {
                    activity.optionRowFour.setVisibility(View.GONE);
                }
            } else {
                if (((ChooseQuestionViewModel) activity.getViewModel()).includeWrongsOnly) {
                    activity.optionRowThree.setVisibility(View.VISIBLE);
                    activity.optionRowSix.setVisibility(View.VISIBLE);
                    activity.optionRowSeven.setVisibility(View.VISIBLE);
                } else {
                    activity.optionRowThree.setVisibility(View.GONE);
                    activity.optionRowSix.setVisibility(View.GONE);
                    activity.optionRowSeven.setVisibility(View.GONE);
                }
                if (((ChooseQuestionViewModel) activity.getViewModel()).includeFavoritesOnly) {
                    activity.optionRowFour.setVisibility(View.VISIBLE);
                } else {
                    activity.optionRowFour.setVisibility(View.GONE);
                }
            }

            // Rows for random selection: reuse existing rows, rebuild when the count changed
            ArrayList randomRows = activity.sectionListeners;
            // A size mismatch drops every old row and empties the panel, so the loops below either
            // rebind all rows or create all of them; e.g. 3 old rows and 5 items gives 5 new rows,
            // while 5 and 5 rebinds in place.
            if (randomRows == null || randomRows.size() != items.size()) {
                activity.sectionListeners = new ArrayList<>();
                activity.secondPanel.removeAllViews();
            }
            int i1;
            for (i1 = 0; i1 < items.size() && i1 < activity.sectionListeners.size(); i1++) {
                NumberSettingRow row = (NumberSettingRow) activity.sectionListeners.get(i1);
                if (row != null) {
                    row.setVisibility(View.VISIBLE);
                    row.bind((QuestionItem) items.get(i1), notifyChanges);
                }
            }
            // After the rebinding loop, i1 equals the number of rows kept, so rows are appended
            // only for items past that point, each added to the second panel.
            if (i1 >= activity.sectionListeners.size()) {
                for (; i1 < items.size(); i1++) {
                    QuestionItem item = (QuestionItem) items.get(i1);
                    NumberSettingRow row = new NumberSettingRow(activity, i1, item, activity);
                    activity.sectionListeners.add(row);
                    activity.secondPanel.addView(row.createView());
                }
            }

            // Rows for sequential selection: reuse existing rows, rebuild when the count changed
            ArrayList seqRows = activity.questionListeners;
            // Same reuse rule as the random rows, applied to the range rows in the first panel.
            if (seqRows == null || seqRows.size() != items.size()) {
                activity.questionListeners = new ArrayList<>();
                activity.firstPanel.removeAllViews();
            }
            int i2;
            for (i2 = 0; i2 < items.size() && i2 < activity.questionListeners.size(); i2++) {
                QuestionRangeView rangeView = (QuestionRangeView) activity.questionListeners.get(i2);
                if (rangeView != null) {
                    rangeView.setVisibility(View.VISIBLE);
                    rangeView.bind((QuestionItem) items.get(i2), notifyChanges);
                }
            }
            if (i2 >= activity.questionListeners.size()) {
                for (; i2 < items.size(); i2++) {
                    QuestionItem item = (QuestionItem) items.get(i2);
                    // Each new range row gets the activity as host and context, its position and
                    // item, and then a view holder filled with the inflated view's children.
                    QuestionRangeView rangeView = new QuestionRangeView(activity);
                    rangeView.host = activity;
                    rangeView.context = activity;
                    rangeView.position = i2;
                    rangeView.section = item;
                    activity.questionListeners.add(rangeView);
                    ViewGroup container = activity.firstPanel;
                    View itemView = LayoutInflater.from(activity).inflate(2131493208, null);
                    FactoryParams holder = new FactoryParams();
                    holder.questionCategoryLayout = itemView.findViewById(2131297118);
                    holder.questionCategoryLabel = (TextView) itemView.findViewById(2131297971);
                    holder.selectAllCheckBox = (CheckBox) itemView.findViewById(2131296491);
                    holder.availableQuestionsLabel = (TextView) itemView.findViewById(2131298138);
                    holder.numberOfQuestionsLabel = (TextView) itemView.findViewById(2131298140);
                    holder.questionRangeFromEdit = (EditText) itemView.findViewById(2131296668);
                    holder.questionRangeToEdit = (EditText) itemView.findViewById(2131296669);
                    ((EditText) holder.questionRangeFromEdit).setInputType(InputType.TYPE_CLASS_NUMBER);
                    ((EditText) holder.questionRangeToEdit).setInputType(InputType.TYPE_CLASS_NUMBER);
                    // The holder is stored both as the view tag and on the range row, and the row
                    // is bound before the text watchers (0 for the from edit, 1 for the to edit)
                    // and the select-all click dispatcher are attached, so any text set during
                    // bind happens before the watchers exist.
                    itemView.setTag(holder);
                    rangeView.holderRefs = holder;
                    rangeView.bind(rangeView.section, true);
                    ((EditText) holder.questionRangeFromEdit).addTextChangedListener(new QuestionRangeWatcher(rangeView, holder, 0));
                    ((EditText) holder.questionRangeToEdit).addTextChangedListener(new QuestionRangeWatcher(rangeView, holder, 1));
                    ((CheckBox) holder.selectAllCheckBox).setOnClickListener(new ClickDispatcher(2, rangeView));
                    container.addView(itemView);
                }
            }
        }
    }
}
