/*
 * Lists the members of a joined group in a ListView backed by a FeedbackListAdapter and loads
 * further pages through loadMoreInit and onLoadMore. onCreate gives the adapter an empty list, a
 * context and an inflater before attaching it, then registers the view model with setModelView and
 * builds the action bar. setupNavigationBar checks the view model's memberFlag: when it is set, a
 * search bar restores any saved searchKey, and otherwise a white bar with back, title and right
 * button is shown. onLoadMore checks the view model's loading flag and starts no new
 * JoinedGroupMemberTask while that flag is true.
 */
package com.quasavo.mtestm.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import androidx.appcompat.app.ActionBar;
import app.feedback.FeedbackListAdapter;
import app.answersheet.view.EditorActionHandler;
import app.task2.JoinedGroupMemberTask;
import app.view.MyJoinedGroupMemberView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.view.ClearEditText;
import com.quasavo.mtestm.viewmodel.MyJoinedGroupMemberViewModel;

import java.util.ArrayList;

public class MyJoinedGroupMemberActivity extends BaseActivity implements MyJoinedGroupMemberView {
    public static final int INITIAL_MODE = 0;

    /**
     * Filled in field by field in onCreate, not through its constructor; items starts as an empty
     * ArrayList that the adapter owns from then on.
     */
    public FeedbackListAdapter memberAdapter;
    public ListView memberListView;
    public ClearEditText searchEditText;
    public TextView navigationRightView;

    @Override
    public final Class getViewModelClass() {
        return MyJoinedGroupMemberViewModel.class;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_joined_group_member);
        ButterKnife.bind(this);

        memberListView = findViewById(R.id.my_joined_group_member_list);
        memberAdapter = new FeedbackListAdapter(1);
        // Items, context and inflater are all set before setAdapter, so the adapter already has
        // them when the ListView first asks it for rows.
        memberAdapter.items = new ArrayList<>();
        memberAdapter.context = this;
        memberAdapter.inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        memberListView.setAdapter(memberAdapter);
        loadMoreInit(memberListView);
        memberListView.setOnItemClickListener(new ItemClickListener(this, 20));

        // setupNavigationBar comes after this call and reads memberFlag and searchKey from the
        // view model.
        setModelView(this);
        setupNavigationBar();
    }

    /**
     * Builds one of two bars depending on memberFlag. In search mode it keeps an existing custom
     * view only if that view already contains a cancel_search button, and inflates
     * navigation_search_bar otherwise.
     */
    public final void setupNavigationBar() {
        ActionBar actionBar = actionBar();
        actionBar.setElevation(0.0f);
        if (((MyJoinedGroupMemberViewModel) getViewModel()).memberFlag) {
            // The first check covers having no custom view at all. The check after findViewById
            // replaces a custom view that lacks cancel_search, such as the white bar from an
            // earlier call.
            if (actionBar.getCustomView() == null) {
                createCustomNavigationBar(R.layout.navigation_search_bar);
            }
            TextView cancel = actionBar.getCustomView().findViewById(R.id.cancel_search);
            if (cancel == null) createCustomNavigationBar(R.layout.navigation_search_bar);
            actionBar.getCustomView().findViewById(R.id.cancel_search).setOnClickListener(new JoinedGroupMemberClickListener(this, 0));
            // searchEditText is assigned only in search mode; in white-bar mode it keeps whatever
            // value it had, which is null on a first call.
            searchEditText = actionBar.getCustomView().findViewById(R.id.search_edit);
            searchEditText.setOnEditorActionListener(new EditorActionHandler(this, 13));
            String search = ((MyJoinedGroupMemberViewModel) getViewModel()).searchKey;
            // With a saved key the text is restored, the keyboard is hidden and focus is dropped.
            // With an empty or null key the field takes focus and opens the keyboard so the user
            // can type at once.
            if (!TextUtils.isEmpty(search)) {
                searchEditText.setText(search);
                hideKeyboard();
                searchEditText.clearFocus();
                Editable editable = searchEditText.getText();
                // keep the cursor at the end of the restored search text
                if (editable instanceof Spannable) {
                    Selection.setSelection(editable, editable.length());
                }
            } else {
                searchEditText.setFocusable(true);
                searchEditText.setFocusableInTouchMode(true);
                searchEditText.requestFocus();
                showKeyboard(searchEditText);
            }
        } else {
            // Unlike the search branch, the white bar is inflated on every call, with no check for
            // an existing custom view.
            createCustomNavigationBar(R.layout.navigation_white_bar);
            navigationRightView = actionBar.getCustomView().findViewById(R.id.done);
            actionBar.getCustomView().findViewById(R.id.back).setOnClickListener(new JoinedGroupMemberClickListener(this, 1));
            TextView title = actionBar.getCustomView().findViewById(R.id.title);
            title.setText(getString(R.string.group_member));
            navigationRightView.setOnClickListener(new JoinedGroupMemberClickListener(this, 2));
            actionBar.show();
        }
    }

    @Override
    public final void onLoadMore() {
        super.onLoadMore();
        MyJoinedGroupMemberViewModel viewModel = (MyJoinedGroupMemberViewModel) getViewModel();
        // The flag is set before the task starts, so a second scroll to the end while a page is
        // still marked as loading starts nothing.
        if (!viewModel.loading) {
            viewModel.loading = true;
            // Tag 1 is the only argument that sets this task apart; it is started with no
            // parameters and works through the view model.
            new JoinedGroupMemberTask(viewModel, 1).execute(new Void[0]);
        }
    }
}
