/*
 * Shows a homework's group members for marking, with paging through GroupHomeworkMemberMarkTask.
 * onCreate finishes at once for a model flagged restored; otherwise it wires the list and adapter,
 * registers this as the model's view and builds one of two navigation bars depending on
 * markEnabled: a search field, or a titled bar with refresh and back buttons. Choosing a member
 * leads to openMemberMarkAnswer, which opens the marking screen for that member.
 */
package com.quasavo.mtestm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.view.ClearEditText;
import com.quasavo.mtestm.viewmodel.GroupHomeworkMemberMarkModel;

import adapter.MultiTypeAdapter2;
import app.answersheet.view.EditorActionHandler;
import app.task2.GroupHomeworkMemberMarkTask;
import androidx.appcompat.app.ActionBar;
import app.view.GroupHomeworkMemberMarkActivityView;

public class GroupHomeworkMemberMarkActivity extends BaseActivity implements GroupHomeworkMemberMarkActivityView {
    public final static int DEFAULT_CODE = 0;
    public MultiTypeAdapter2 adapter;
    public ListView listView;
    public ClearEditText searchEdit;

    @Override
    public Class getViewModelClass() {
        return GroupHomeworkMemberMarkModel.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131493036);
        ButterKnife.bind(this);

        // A restored model closes the screen before any view is set up, and the return keeps the
        // rest of onCreate from running.
        if( ((GroupHomeworkMemberMarkModel)getViewModel()).restored ) {
            finish();
            return;
        }

        listView = this.<ListView>findViewById(2131297190);
        adapter = new MultiTypeAdapter2(this, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener(this, 2));
        loadMoreInit(listView);
        setModelView(this);
        setupNavigationBar();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();

        GroupHomeworkMemberMarkModel viewModel = (GroupHomeworkMemberMarkModel)getViewModel();

        // While loading is set, further load-more calls do nothing, so at most one task from here
        // runs at a time.
        if( !viewModel.loading ) {
            viewModel.loading = true;

            new GroupHomeworkMemberMarkTask(viewModel, 1).execute(new Void[0]);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Redraws the rows each time the screen comes back to the front.
        adapter.notifyDataSetChanged();
    }


    public void setupNavigationBar() {
        ActionBar actionBar = this.actionBar();

        actionBar.setElevation(0);
        // With marking enabled the bar holds a search field instead of a title.
        if( ((GroupHomeworkMemberMarkModel)getViewModel()).markEnabled ) {
            View titleBar = actionBar.getCustomView();
            // If no custom bar exists yet it is created here, since the lookups below read from
            // it.
            if( titleBar == null ) {
                createCustomNavigationBar(2131492943);
            }

            TextView backButton = actionBar.getCustomView().<TextView>findViewById(2131297329);
            // A custom bar without the back button is replaced by creating it again, and the
            // button is then looked up afresh.
            if( backButton == null ) {
                createCustomNavigationBar(2131492943);
            }
            backButton = actionBar.getCustomView().<TextView>findViewById(2131297329);

            backButton.setOnClickListener(new GroupHomeworkMemberMarkClickListener(this, 0));

            searchEdit = actionBar.getCustomView().<ClearEditText>findViewById(2131296574);
            searchEdit.setOnEditorActionListener(new EditorActionHandler(this, 5));

            String filterText = ((GroupHomeworkMemberMarkModel)getViewModel()).filterText;
            // A saved filter is put back with the keyboard hidden and the cursor after the last
            // character; with no filter the field takes focus and the keyboard opens for typing.
            if( !TextUtils.isEmpty(filterText) ) {
                searchEdit.setText(filterText);
                hideKeyboard();
                searchEdit.clearFocus();
                Editable etext = searchEdit.getText();
                if (etext instanceof Spannable) {
                    Spannable spanText = (Spannable) etext;
                    Selection.setSelection(spanText, spanText.length());
                }
            }
            else {
                searchEdit.setFocusable(true);
                searchEdit.setFocusableInTouchMode(true);
                searchEdit.requestFocus();
                showKeyboard(searchEdit);
            }
        }
        else {
            this.createNavigationBar(2131492918, R.id.navigationBarTitle, R.id.navigationLeftBarButton, R.id.navigationRightBarButton, this.getString(2131820650));

            ImageView refreshBtn = actionBar.getCustomView().<ImageView>findViewById(2131297345);
            refreshBtn.setOnClickListener(new GroupHomeworkMemberMarkClickListener(this, 1));
            setNavigationLeftBarButton(new GroupHomeworkMemberMarkClickListener(this, 2));
            actionBar.show();
        }
    }

    public void openMemberMarkAnswer(String userId, String userName, String examId, boolean hasThumbnail) {
        Intent intent = new Intent();

        intent.setClass(this, CreatedHWMarkAnswerActivity.class);
        intent.putExtra("ARG_EXAM_ID", examId);
        intent.putExtra("ARG_GROUP_MEMBER_ID", userId);
        intent.putExtra("ARG_GROUP_MEMBER_NAME", userName);
        intent.putExtra("ARG_GROUP_MEMBER_HAS_THUMBNAIL", hasThumbnail);
        // The homework is passed as its instance handle, not as the object.
        intent.putExtra("ARG_HOMEWORK_HANDLE", ((GroupHomeworkMemberMarkModel)getViewModel()).homework.getInstanceHandle());
        startActivity(intent);
    }
}
