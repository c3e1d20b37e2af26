/*
 * List of member exam answers with two action-bar states, chosen by the view model's dataChanged
 * flag. When it is set, the bar becomes a search field filled from the view model's search text.
 * Otherwise it is the group navigation bar with an options menu and a document button. onCreate
 * reads the group name, builds the list with MultiTypeAdapter mode 7, and then calls
 * setupActionBar. onLoadMore starts LoadMemberExamAnswerTask while the view model's loading flag
 * is clear.
 */
package com.quasavo.mtestm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import androidx.appcompat.app.ActionBar;
import app.answersheet.view.EditorActionHandler;
import app.task2.LoadMemberExamAnswerTask;
import popup.PopupMenuBuilder;
import app.view.MemberExamAnswerView;
import adapter.MultiTypeAdapter;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.view.ClearEditText;
import com.quasavo.mtestm.viewmodel.MemberExamAnswerViewModel;

public class MemberExamAnswerActivity extends BaseActivity implements MemberExamAnswerView {

    public PopupMenuBuilder popupMenu;
    public MultiTypeAdapter answerAdapter;
    public ClearEditText searchInput;

    public String groupName;
    public ListView answerList;

    /**
     * When dataChanged is set, the search bar is shown. The custom view is recreated if it is
     * missing or has no cancel button, and the button is looked up again afterwards.
     */
    public final void setupActionBar() {
        ActionBar actionBar = this.actionBar();
        actionBar.setElevation(0.0F);
        MemberExamAnswerViewModel vm = (MemberExamAnswerViewModel) this.getViewModel();
        if (vm.dataChanged) {
            int layout = R.layout.navigation_bar_search;

            if (actionBar.getCustomView() == null) {
                createCustomNavigationBar(layout);
            }

            TextView leftButton = actionBar.getCustomView().findViewById(R.id.cancel);
            if (leftButton == null) {
                createCustomNavigationBar(layout);
            }
            leftButton = actionBar.getCustomView().findViewById(R.id.cancel);
            leftButton.setOnClickListener(new MemberExamAnswerClickListener(this, 0));
            this.searchInput = actionBar.getCustomView().findViewById(R.id.ceditInput);
            this.searchInput.setOnEditorActionListener(new EditorActionHandler(this, 11));

            String str = ((MemberExamAnswerViewModel) this.getViewModel()).searchText;
            // An empty search text focuses the field and shows the keyboard. A non-empty one is
            // shown with the cursor at its end. Unlike the local search screen, the view model's
            // text is not cleared.
            if (TextUtils.isEmpty(str)) {
                searchInput.setFocusable(true);
                searchInput.setFocusableInTouchMode(true);
                searchInput.requestFocus();
                showKeyboard(searchInput);
            } else {
                searchInput.setText(str);
                this.hideKeyboard();
                searchInput.clearFocus();
                Editable editable = searchInput.getText();
                if (editable instanceof Spannable) {
                    Selection.setSelection((Spannable) editable, editable.length());
                }
            }
        } else {
            // The normal bar is titled with groupName. The options listener receives the right bar
            // view, presumably to anchor its menu, and the document button is found inside the
            // same custom view.
            this.createNavigationBar(R.layout.member_exam_answer_navigation_bar, R.id.close_button_group, R.id.right_button_1_group, R.id.right_button_group, groupName);
            this.setNavigationLeftBarButton(new MemberExamAnswerClickListener(this, 1));

            View view = this.getNavigationRightBar();
            this.setNavigationRightBarButton(new OptionClickListener(this, view, 6));
            ImageView imageView = actionBar.getCustomView().findViewById(R.id.document_button);
            imageView.setOnClickListener(new MemberExamAnswerClickListener(this, 2));

            actionBar.show();
        }

    }

    @Override
    public final Class getViewModelClass() {
        return MemberExamAnswerViewModel.class;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_member_exam_answer);

        ButterKnife.bind(this);
        final Intent intent = this.getIntent();
        // Read before setupActionBar runs, because the normal navigation bar uses it as its title.
        this.groupName = intent.getStringExtra("group_name");

        this.answerList = this.findViewById(R.id.lvContent);

        MultiTypeAdapter adapter = new MultiTypeAdapter(7);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        adapter.inflater = inflater;
        this.answerAdapter = adapter;
        this.answerList.setAdapter(adapter);
        this.answerList.setOnItemClickListener(new ItemClickListener(this, 15));

        this.loadMoreInit(this.answerList);

        this.setModelView(this);
        this.setupActionBar();
    }

    @Override
    public final void onLoadMore() {
        super.onLoadMore();
        MemberExamAnswerViewModel vm = (MemberExamAnswerViewModel) this.getViewModel();
        // The flag is set before the task starts, so repeated end-of-list events start at most one
        // load until something clears it.
        if (vm.loading == false) {
            vm.loading = true;
            new LoadMemberExamAnswerTask(vm, 1).execute(new Void[0]);
        }
    }
}
