/*
 * Lists the view model's following entries in a ListView through a MultiModeAdapter, with an
 * action bar that is either a titled bar with two buttons or a search input, chosen by searchMode.
 * onCreate attaches the adapter, sets up load-more, makes this activity the model's view and
 * finally builds the navigation bar. Paging in onLoadMore and row selection in onPageSelected both
 * check and set the view model's loading flag, so neither starts a task while the other's flag is
 * still up.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.view.ClearEditText;
import com.quasavo.mtestm.viewmodel.UserFollowsViewModel;

import androidx.appcompat.app.ActionBar;
import adapter.MultiModeAdapter;
import adapter.PositionCallback;
import app.async.ViewModelTask;
import app.answersheet.view.EditorActionHandler;
import app.task2.LoadUserFollowsTask;
import app.view.UserFollowsView;

public class UserFollowsActivity extends BaseActivity implements UserFollowsView, PositionCallback {

    public ListView listView;
    public ClearEditText searchEditText;
    public TextView leftButton;
    public MultiModeAdapter adapter;

    @Override
    public final void onLoadMore() {
        // The base onLoadMore runs even when the guard below skips the task.
        super.onLoadMore();
        UserFollowsViewModel m = (UserFollowsViewModel) getViewModel();
        if (!m.loading) {
            // Setting the flag before execute means a second call while it stays true starts no
            // second LoadUserFollowsTask.
            m.loading = true;
            (new LoadUserFollowsTask(m, 1)).execute();
        }
    }

    @Override
    public final void onPageSelected(int position) {
        UserFollowsViewModel m = (UserFollowsViewModel) getViewModel();
        // Only positions inside a non-null following list proceed: with 2 entries, position 1
        // starts the task and position 2 is dropped.
        if (m.following != null && position < m.following.size()) {
            if (!m.loading) {
                m.loading = true;
                // With no view attached the task still runs, only without the indicator.
                if (m.view != null) {
                    ((UserFollowsView) m.view).startIndicatorWithMessage();
                }
                (new ViewModelTask(m, position, 29)).execute();
            }
        }
    }

    public final void setupNavigationBar() {
        ActionBar actionBar = actionBar();
        actionBar.setElevation(0.0f);
        if (!((UserFollowsViewModel) getViewModel()).searchMode) {
            // In normal mode the image-button layout is created again on each call, and the title
            // comes from follows_title.
            createCustomNavigationBar(R.layout.navigationbar_image_button);
            leftButton = actionBar.getCustomView().findViewById(R.id.left_button);
            ((ImageView) actionBar.getCustomView().findViewById(R.id.right_image)).setOnClickListener(new UserFollowsClickListener(this, 1));
            ((TextView) actionBar.getCustomView().findViewById(R.id.title_label)).setText(getString(R.string.follows_title));
            leftButton.setOnClickListener(new UserFollowsClickListener(this, 2));
            actionBar.show();
        } else {
            // Creating the search layout when no custom view exists keeps the findViewById below
            // from running on null.
            if (actionBar.getCustomView() == null) {
                createCustomNavigationBar(R.layout.navigationbar_search_input);
            }

            // The current custom view may not be the search bar yet
            if ((TextView) actionBar.getCustomView().findViewById(R.id.cancel_button) == null) {
                createCustomNavigationBar(R.layout.navigationbar_search_input);
            }

            ((TextView) actionBar.getCustomView().findViewById(R.id.cancel_button)).setOnClickListener(new UserFollowsClickListener(this, 0));
            searchEditText = actionBar.getCustomView().findViewById(R.id.search_text);
            searchEditText.setOnEditorActionListener(new EditorActionHandler(this, 16));

            // errorMessage is read as the keyword: a non-empty value refills the field, hides the
            // keyboard and clears focus, while null or "" focuses the field and opens the keyboard
            // instead.
            String keyword = ((UserFollowsViewModel) getViewModel()).errorMessage;
            if (!TextUtils.isEmpty(keyword)) {
                searchEditText.setText(keyword);
                hideKeyboard();
                searchEditText.clearFocus();
                Editable e = searchEditText.getText();
                // The selection call needs a Spannable; for "ab" the cursor goes to 2, after the
                // last character.
                if (e instanceof Spannable) {
                    Selection.setSelection(e, e.length());
                }
            } else {
                // Both focusable flags are set before requestFocus, because the request has no
                // effect on a view that cannot take focus.
                searchEditText.setFocusable(true);
                searchEditText.setFocusableInTouchMode(true);
                searchEditText.requestFocus();
                showKeyboard(searchEditText);
            }
        }
    }

    @Override
    public final Class getViewModelClass() {
        return UserFollowsViewModel.class;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_page_list);
        ButterKnife.bind(this);

        listView = this.findViewById(R.id.listView);
        // The activity is both context and PositionCallback here, so button taps on rows reach
        // onPageSelected.
        adapter = new MultiModeAdapter(this, this);
        listView.setAdapter(adapter);
        // The list is handed to load-more setup after its adapter is in place.
        loadMoreInit(listView);

        // Item clicks use ItemClickListener with 29, matching the number onPageSelected gives its
        // ViewModelTask.
        listView.setOnItemClickListener(new ItemClickListener(this, 29));

        setModelView(this);
        setupNavigationBar();
    }

}
