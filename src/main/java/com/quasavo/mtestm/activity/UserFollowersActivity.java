/*
 * Shows the view model's followers list in a ListView through a MultiModeAdapter. It switches the
 * action bar between two forms by the view model's searchMode flag: a titled bar with left and
 * right buttons, or a search input. onCreate builds the list, registers it for load-more and sets
 * this activity as the model's view, then calls setupNavigationBar as its last step. onLoadMore
 * and onPageSelected both start background tasks behind the same loading flag on the view model,
 * so while that flag is true neither of them starts another task.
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
import com.quasavo.mtestm.viewmodel.UserFollowersViewModel;

import androidx.appcompat.app.ActionBar;
import adapter.MultiModeAdapter;
import adapter.PositionCallback;
import app.async.ViewModelTask;
import app.answersheet.view.EditorActionHandler;
import app.task2.LoadUserFollowersTask;
import app.view.UserFollowersView;

public class UserFollowersActivity extends BaseActivity implements UserFollowersView, PositionCallback {

    public ListView listView;
    public ClearEditText searchEditText;
    public TextView leftButton;
    public MultiModeAdapter adapter;

    @Override
    public final void onLoadMore() {
        // The base implementation runs on every call, including calls where the guard below starts
        // no task.
        super.onLoadMore();
        UserFollowersViewModel m = (UserFollowersViewModel) getViewModel();
        if (!m.loading) {
            // The flag is raised before execute, so a repeat call while it is still true starts no
            // second LoadUserFollowersTask.
            m.loading = true;
            (new LoadUserFollowersTask(m, 1)).execute();
        }
    }

    @Override
    public final void onPageSelected(int position) {
        UserFollowersViewModel m = (UserFollowersViewModel) getViewModel();
        // A null list, or a position at or past its end, is ignored: with 3 followers, positions 0
        // to 2 go on and position 3 does nothing.
        if (m.followers != null && position < m.followers.size()) {
            if (!m.loading) {
                m.loading = true;
                // The indicator is shown only when a view is attached to the model; the task
                // starts either way.
                if (m.view != null) {
                    ((UserFollowersView) m.view).startIndicatorWithMessage();
                }
                (new ViewModelTask(m, position, 28)).execute();
            }
        }
    }

    public final void setupNavigationBar() {
        ActionBar actionBar = actionBar();
        actionBar.setElevation(0.0f);
        if (!((UserFollowersViewModel) getViewModel()).searchMode) {
            // Outside search mode the image-button layout is created on every call, before its
            // views are looked up.
            createCustomNavigationBar(R.layout.navigationbar_image_button);
            leftButton = actionBar.getCustomView().findViewById(R.id.left_button);
            ((ImageView) actionBar.getCustomView().findViewById(R.id.right_image)).setOnClickListener(new UserFollowersClickListener(this, 1));
            ((TextView) actionBar.getCustomView().findViewById(R.id.title_label)).setText(getString(R.string.followers_title));
            leftButton.setOnClickListener(new UserFollowersClickListener(this, 2));
            actionBar.show();
        } else {
            // With no custom view at all, the search layout is created here so that the
            // findViewById below is not called on null.
            if (actionBar.getCustomView() == null) {
                createCustomNavigationBar(R.layout.navigationbar_search_input);
            }

            // The current custom view may not be the search bar yet
            if ((TextView) actionBar.getCustomView().findViewById(R.id.cancel_button) == null) {
                createCustomNavigationBar(R.layout.navigationbar_search_input);
            }

            ((TextView) actionBar.getCustomView().findViewById(R.id.cancel_button)).setOnClickListener(new UserFollowersClickListener(this, 0));
            searchEditText = actionBar.getCustomView().findViewById(R.id.search_text);
            searchEditText.setOnEditorActionListener(new EditorActionHandler(this, 15));

            // errorMessage serves as the search keyword. A non-empty value is put back into the
            // field with the keyboard hidden and focus cleared, while null or "" focuses the field
            // and opens the keyboard.
            String keyword = ((UserFollowersViewModel) getViewModel()).errorMessage;
            if (!TextUtils.isEmpty(keyword)) {
                searchEditText.setText(keyword);
                hideKeyboard();
                searchEditText.clearFocus();
                Editable e = searchEditText.getText();
                // Moving the cursor needs a Spannable; for "abc" the selection is set to 3, just
                // after the last character.
                if (e instanceof Spannable) {
                    Selection.setSelection(e, e.length());
                }
            } else {
                // requestFocus has no effect on a view that is not focusable, so both focus flags
                // are set first and showKeyboard gets a focused field.
                searchEditText.setFocusable(true);
                searchEditText.setFocusableInTouchMode(true);
                searchEditText.requestFocus();
                showKeyboard(searchEditText);
            }
        }
    }

    @Override
    public final Class getViewModelClass() {
        return UserFollowersViewModel.class;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_page_list);
        ButterKnife.bind(this);

        listView = this.findViewById(R.id.listView);
        // The activity is passed twice. As the PositionCallback it receives onPageSelected.
        adapter = new MultiModeAdapter(this, this);
        listView.setAdapter(adapter);
        // Load-more setup receives the list only after its adapter is attached.
        loadMoreInit(listView);

        // Row taps go to an ItemClickListener with 28, the same number onPageSelected passes to
        // its ViewModelTask.
        listView.setOnItemClickListener(new ItemClickListener(this, 28));

        setModelView(this);
        setupNavigationBar();
    }

}
