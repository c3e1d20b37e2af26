/*
 * Search screen for server exams and public questions. The query text lives in
 * SearchServerExamViewModel.queryString, and the model's searchMode picks which result set is
 * paged. onCreate wires the action-bar search box, two tabs, a hot-words button, the history chips
 * and a list with pull-to-refresh and load-more. When the query is empty it shows search history
 * instead of the list. onRefresh copies the trimmed input into the model and rewinds the cursor
 * for the active mode. onLoadMore starts the matching background task, guarded by model.loading,
 * so only one load runs at a time.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapter.MultiTypeAdapter;
import adapter.PublicQuestionProvider;
import adapter.QuestionListAdapter;
import adapter.WordClickListener;
import app.actions.ListScrollListener;
import app.task2.ExamLoadTask;
import app.task2.SearchServerExamTask;
import app.view.SearchServerExamView;
import answersheet.LayoutChangeDispatcher;
import app.answersheet.view.EditorActionHandler;
import app.util3.ViewUtilsBase;
import text.StringUtil;

import butterknife.ButterKnife;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOPublicQuestion;
import com.quasavo.mtestm.view.ClearEditText;
import com.quasavo.mtestm.view.WordWrapView;
import com.quasavo.mtestm.viewmodel.SearchServerExamViewModel;

public class SearchServerExamActivity extends BaseActivity implements SearchServerExamView, androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener, PublicQuestionProvider {
    /**
     * Records whether the global layout listener was registered, so onDestroy removes it only when
     * it was actually added.
     */
    public boolean layoutListenerAttached = false;
    public int screenWidth;
    public int layoutCount;
    public boolean keyboardVisible;
    /**
     * The same instance is passed to both addOnGlobalLayoutListener and
     * removeGlobalOnLayoutListener. A ViewTreeObserver removes listeners by identity, so a fresh
     * instance would leave the original registered.
     */
    public final LayoutChangeDispatcher layoutListener = new LayoutChangeDispatcher(6, this);
    public ViewGroup rootLayout;

    public ClearEditText searchInput;
    public ListView listView;
    public SwipeRefreshLayout refreshLayout;

    public View historyContainer;
    public View hotWordsButton;

    public View historyLayout;
    public WordWrapView historyWords;

    public TextView tabOneText;
    public TextView tabTwoText;

    public MultiTypeAdapter resultAdapter;
    public QuestionListAdapter searchAdapter;

    @Override
    public final Class getViewModelClass() {
        return SearchServerExamViewModel.class;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_book);
        ButterKnife.bind(this);

        listView = findViewById(R.id.listview);
        refreshLayout = findViewById(R.id.refresh_layout);
        historyContainer = findViewById(R.id.history_content);
        historyContainer.setVisibility(View.GONE);
        historyLayout = findViewById(R.id.layout_history);

        tabOneText = findViewById(R.id.tab_action);
        tabTwoText = findViewById(R.id.tab_author);

        tabOneText.setOnClickListener(new SearchServerExamClickListener(this, 0));
        tabTwoText.setOnClickListener(new SearchServerExamClickListener(this, 1));

        historyWords = findViewById(R.id.history_words);
        hotWordsButton = findViewById(R.id.button_hot_words);
        hotWordsButton.setOnClickListener(new SearchServerExamClickListener(this, 2));

        // Registers the layout listener once per activity instance and resets the layout counter.
        // screenWidth holds the display width in pixels at creation time.
        if (!layoutListenerAttached) {
            rootLayout = findViewById(R.id.jump_target_content);
            rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            layoutListenerAttached = true;
            layoutCount = 0;
            screenWidth = getResources().getDisplayMetrics().widthPixels;
        }

        final androidx.appcompat.app.ActionBar actionBarHelper = actionBar();
        createCustomNavigationBar(R.layout.action_bar_search);
        searchInput = actionBarHelper.getCustomView().findViewById(R.id.search_input);
        // Keyboard actions in the search box (the IME action key) are handled by
        // EditorActionHandler kind 14.
        searchInput.setOnEditorActionListener(new EditorActionHandler(this, 14));

        SearchServerExamViewModel model = (SearchServerExamViewModel) getViewModel();
        String searchText = model.queryString;
        // With no stored query the box takes focus and the keyboard opens, ready for typing. With
        // a query, for example after recreation, the text is restored and the keyboard stays
        // closed.
        if (TextUtils.isEmpty(searchText)) {
            searchInput.setFocusable(true);
            searchInput.setFocusableInTouchMode(true);
            searchInput.requestFocus();

            showKeyboard(searchInput);
        } else {
            searchInput.setText(searchText);
            hideKeyboard();
        }

        final TextView navKeyboard = actionBarHelper.getCustomView().findViewById(R.id.nav_search);
        final TextView navSearch = actionBarHelper.getCustomView().findViewById(R.id.nav_search);
        // Taps on the nav_search view in the custom action bar go to SearchServerExamClickListener
        // id 3.
        navSearch.setOnClickListener(new SearchServerExamClickListener(this, 3));

        actionBarHelper.show();

        // Only resultAdapter is attached to listView here. searchAdapter is configured with this
        // activity as both its data and its question provider, but it is not set on the list in
        // this method.
        resultAdapter = new MultiTypeAdapter(9);
        resultAdapter.inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        searchAdapter = new QuestionListAdapter(0);
        searchAdapter.inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        searchAdapter.data = this;
        searchAdapter.questionProvider = this;
        searchAdapter.flag = false;
        searchAdapter.selectionMode = 0;

        listView.setAdapter(resultAdapter);
        // Row taps go to ItemClickListener kind 23. Scroll events go to ListScrollListener kind
        // 15, which is paired with loadMoreInit for paging.
        listView.setOnItemClickListener(new ItemClickListener(this, 23));

        refreshLayout.setOnRefreshListener(this);
        listView.setOnScrollListener(new ListScrollListener(15, this));
        loadMoreInit(listView, refreshLayout);
        setModelView(this);

        // Empty query: the history panel is shown and the refresh layout, with its list, is hidden
        // until a search runs.
        if (StringUtil.isEmpty(model.queryString)) {
            showSearchHistory();
            refreshLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Only removed when it was added in onCreate, so rootLayout is known to be assigned here.
        if (layoutListenerAttached) {
            rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }
    }

    @Override
    public final void onRefresh() {
        // The input is trimmed, so whitespace-only text counts as empty. In that case the spinner
        // the swipe gesture started is stopped at once and nothing is loaded.
        String queryString = searchInput.getText().toString().trim();
        if (TextUtils.isEmpty(queryString)) {
            refreshLayout.setRefreshing(false);
            return;
        }

        SearchServerExamViewModel model = (SearchServerExamViewModel) getViewModel();
        model.queryString = queryString;

        // mode 0 searches exams, any other mode searches questions
        if (model.searchMode == 0) {
            // A start of -1 rewinds exam paging to the beginning, and clearing examNoMoreData lets
            // load-more fetch again after an earlier end of results.
            model.examStart = -1;
            model.examNoMoreData = false;
            if (StringUtil.isEmpty(queryString)) {
                model.refreshViews();
            } else {
                model.loadFirstPage();
            }
        } else {
            // Same rewind for the question cursor, leaving the exam cursor untouched.
            model.questionStart = -1;
            model.questionNoMoreData = false;
            if (StringUtil.isEmpty(queryString)) {
                model.refreshViews();
            } else {
                model.loadNextPage();
            }
        }
    }

    @Override
    public final void onLoadMore() {
        SearchServerExamViewModel model = (SearchServerExamViewModel) getViewModel();
        // Without a query, no task runs and the model only refreshes its views.
        if (StringUtil.isEmpty(model.queryString)) {
            model.refreshViews();
        } else if (model.searchMode == 1) {
            // The loading flag is set before the task starts, so a second scroll-to-bottom while a
            // page is in flight is ignored.
            if (!model.loading) {
                model.loading = true;
                // start + 1 == 0 holds only when start is -1, the state after onRefresh. For
                // example, questionStart = -1 gives -1 + 1 = 0, so the indicator shows. Once
                // paging has advanced it does not show on later pages.
                if (model.view != null && model.questionStart + 1 == 0) {
                    ((SearchServerExamView) model.view).startIndicatorWithMessage();
                }
                // Question mode loads through SearchServerExamTask kind 2, and exam mode through
                // ExamLoadTask kind 0.
                new SearchServerExamTask(model, 2).execute(new Void[0]);
            }
        } else {
            if (!model.loading) {
                model.loading = true;
                if (model.view != null && model.examStart + 1 == 0) {
                    ((SearchServerExamView) model.view).startIndicatorWithMessage();
                }
                new ExamLoadTask(model, 0).execute(new Void[0]);
            }
        }
    }

    @Override
    public final MTOPublicQuestion getQuestion(int index) {
        // PublicQuestionProvider lookup delegates to the exam manager's public-question store by
        // index. The activity keeps no question list of its own.
        return ViewUtilsBase.getExamManager().pqManagerGetQuestion(index);
    }

    public final void showSearchHistory() {
        historyContainer.setVisibility(View.VISIBLE);
        // A null or empty history array hides the history block but leaves its container visible.
        String[] wordArray = ViewUtilsBase.getExamManager().localGetSearchHistoryWords(1);
        if (wordArray == null || wordArray.length == 0) {
            historyLayout.setVisibility(View.GONE);
        } else {
            historyLayout.setVisibility(View.VISIBLE);
            // Old chips are removed first, so calling this again rebuilds the row instead of
            // appending duplicates.
            historyWords.removeAllViews();
            for (int i = 0; i < wordArray.length; i++) {
                TextView wordView = new TextView(this);
                wordView.setPadding(ViewUtilsBase.dpToPx(10.0), ViewUtilsBase.dpToPx(4.0), ViewUtilsBase.dpToPx(10.0), ViewUtilsBase.dpToPx(4.0));
                wordView.setTextSize(15.0f);
                wordView.setTextColor(getAttrColor(R.attr.book_view_tint_text_color, BaseApplication.sContext.getColor(R.color.app_text_black_black_87)));
                // Words longer than 9 characters are shown as first 3 + "..." + last 3. For
                // example, a 12-character word "abcdefghijkl" becomes "abc...jkl". The length
                // check keeps both substring calls in range.
                if (wordArray[i].length() > 9) {
                    String word = wordArray[i].substring(0, 3) +
                            "..." +
                            wordArray[i].substring(wordArray[i].length() - 3);
                    wordView.setText(word);
                } else {
                    wordView.setText(wordArray[i]);
                }

                wordView.setBackgroundResource(getAttrResourceId(R.attr.selectableItemBackground));
                // The listener gets the full array and the index, so a tap works with the complete
                // word rather than the shortened label.
                wordView.setOnClickListener(new WordClickListener(this, wordArray, i, 8));

                historyWords.addView(wordView);
            }
        }
    }

    /**
     * Tab 0 puts the accent colour on the first tab and the normal text colour on the second. Any
     * other value swaps them. Each colour falls back to a fixed app colour when the theme
     * attribute is missing.
     */
    public final void updateTabColors(int tab) {
        if (tab == 0) {
            tabOneText.setTextColor(getAttrColor(R.attr.colorAccent, BaseApplication.sContext.getColor(R.color.app_accent_tint_blue)));
            tabTwoText.setTextColor(getAttrColor(R.attr.book_view_tint_text_color, BaseApplication.sContext.getColor(R.color.app_text_black_black_87)));
        } else {
            tabOneText.setTextColor(getAttrColor(R.attr.book_view_tint_text_color, BaseApplication.sContext.getColor(R.color.app_text_black_black_87)));
            tabTwoText.setTextColor(getAttrColor(R.attr.colorAccent, BaseApplication.sContext.getColor(R.color.app_accent_tint_blue)));
        }
    }
}
