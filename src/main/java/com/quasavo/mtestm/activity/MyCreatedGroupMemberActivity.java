/*
 * Lists the members of a group the user created, with paged loading and a switchable search bar.
 * onCreate attaches an ExamListAdapter that has this activity as source and context, prepares the
 * list for loading more, registers the view and builds the navigation bar. setupNavigationBar
 * chooses, from the view model's searchMode, between a search bar and a titled bar with back and
 * done buttons. onLoadMore starts LoadMyCreatedGroupMembersTask unless a load is marked running.
 * onBackPressed reports RESULT_OK only when the view model's dataChanged is set.
 */
package com.quasavo.mtestm.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import androidx.appcompat.app.ActionBar;
import adapter.ExamListAdapter;
import adapter.GroupMemberAdapterCallback;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.view.ClearEditText;
import com.quasavo.mtestm.viewmodel.MyCreatedGroupMemberViewModel;
import app.answersheet.view.EditorActionHandler;
import modelview.MyCreatedGroupMemberView;
import app.task2.LoadMyCreatedGroupMembersTask;

import java.util.ArrayList;

public class MyCreatedGroupMemberActivity extends BaseActivity implements MyCreatedGroupMemberView, GroupMemberAdapterCallback {

    public ListView memberList;

    public ExamListAdapter memberAdapter;
    public TextView doneButton;
    public ClearEditText searchEditText;

    public final static int DEFAULT_VALUE = 0;

    @Override
    public final Class getViewModelClass() {
        return MyCreatedGroupMemberViewModel.class;
    }

    @Override
    public final void onBackPressed() {
        MyCreatedGroupMemberViewModel viewModel = (MyCreatedGroupMemberViewModel) getViewModel();
        // RESULT_OK is set only when the members changed (dataChanged), so the calling screen can
        // tell whether anything needs updating.
        if (viewModel.dataChanged) {
            this.setResult(Activity.RESULT_OK);
        }
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_created_group_member);
        
        String groupId = getIntent().getStringExtra("group_id");
        ButterKnife.bind(this);

        memberList = findViewById(R.id.MyClassMember_list);

        // The adapter is built with code 0 and an empty items list, with this activity set as both
        // source and context before it is attached.
        ExamListAdapter listAdapter = new ExamListAdapter(0);
        listAdapter.items = new ArrayList<>();
        listAdapter.source = this;
        listAdapter.context = this;
        LayoutInflater inflater = (LayoutInflater) getSystemService("layout_inflater");
        memberAdapter = listAdapter;
        memberList.setAdapter(listAdapter);

        loadMoreInit(memberList);

        setModelView(this);

        setupNavigationBar();
    }

    public final void setupNavigationBar() {
        ActionBar actionBar = actionBar();
        // An elevation of 0 removes the shadow under the action bar.
        actionBar.setElevation(0.0F);

        MyCreatedGroupMemberViewModel viewModel = (MyCreatedGroupMemberViewModel) getViewModel();
        if (viewModel.searchMode) {
            // In search mode the search layout is inflated when there is no custom view. It is
            // inflated again when the current custom view has no return button, as with the titled
            // bar from non-search mode.
            if (actionBar.getCustomView() == null) {
                createCustomNavigationBar(R.layout.navigation_bar_with_searchview);
            }

            TextView cancelBut = actionBar.getCustomView().findViewById(R.id.dialog_return_textview);
            if (cancelBut == null) {
                createCustomNavigationBar(R.layout.navigation_bar_with_searchview);
            }

            // The return button is looked up again because the custom view may have just been
            // replaced.
            cancelBut = actionBar.getCustomView().findViewById(R.id.dialog_return_textview);
            // Code 0 is the search return action, and the editor action on the search field goes
            // to EditorActionHandler with code 12.
            cancelBut.setOnClickListener(new MyCreatedGroupMemberClickListener(this, 0));

            searchEditText = actionBar.getCustomView().findViewById(R.id.search_edit_text);
            searchEditText.setOnEditorActionListener(new EditorActionHandler(this, 12));
            String searchText = ((MyCreatedGroupMemberViewModel) getViewModel()).searchText;

            // Earlier search text is restored with the keyboard hidden and focus cleared. With no
            // text, the field takes focus and opens the keyboard so the user can type at once.
            if (!TextUtils.isEmpty(searchText)) {
                searchEditText.setText(searchText);
                hideKeyboard();

                searchEditText.clearFocus();
                
                Editable editable = searchEditText.getText();
                if (editable instanceof Spannable) {
                    // The cursor moves past the last character; for "smith" the selection is set
                    // to 5.
                    Selection.setSelection(editable, editable.length());
                }
            } else {
                searchEditText.setFocusable(true);
                searchEditText.setFocusableInTouchMode(true);
                searchEditText.requestFocus();

                showKeyboard(searchEditText);

            }
        } else {
            // Outside search mode the titled bar is recreated on every call, with back code 1 and
            // done code 2.
            createCustomNavigationBar(R.layout.navigation_bar_right);

            doneButton = actionBar.getCustomView().findViewById(R.id.nav_right_button);
            ImageView backButton = actionBar.getCustomView().findViewById(R.id.dialog_back_imageview);
            backButton.setOnClickListener(new MyCreatedGroupMemberClickListener(this, 1));
            TextView titileText = actionBar.getCustomView().findViewById(R.id.nav_title);
            titileText.setText(getString(R.string.MyGroupMemberSorted));
            doneButton.setOnClickListener(new MyCreatedGroupMemberClickListener(this, 2));

            actionBar.show();
        }
    }

    @Override
    public final void onLoadMore() {
        MyCreatedGroupMemberViewModel viewModel = (MyCreatedGroupMemberViewModel) getViewModel();
        // The loading flag is set before the task starts, so further calls while it is set start
        // no second task; task code 1 is used.
        if (!viewModel.loading) {
            viewModel.loading = true;

            LoadMyCreatedGroupMembersTask task = new LoadMyCreatedGroupMembersTask(viewModel, 1);
            task.execute(new Void[0]);
        }
    }
}
