/*
 * Lists group members' homework scores, with paging through GroupHomeworkMemberScoreTask. onCreate
 * finishes at once when the model came from another process; otherwise it wires the list,
 * registers this as the model's view and builds the navigation bar, whose form is chosen by the
 * model's restored flag. openAnswerReport builds an answer sheet manager for one member's answer
 * and either opens the report screen with it or shows the manager's error.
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
import com.quasavo.mtestm.activity.answersheetv2.MTOAnswerReport2Activity;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTOExamAnswer;
import com.quasavo.mtestm.common.MTOGroupHomework;
import com.quasavo.mtestm.common.MTOGroupMemberHomeworkASInterface;
import com.quasavo.mtestm.view.ClearEditText;
import com.quasavo.mtestm.viewmodel.GroupHomeworkMemberScoreModel;

import adapter.MultiTypeAdapter2;
import app.answersheet.view.EditorActionHandler;
import app.task2.GroupHomeworkMemberScoreTask;
import popup.PopupMenuBuilder;
import androidx.appcompat.app.ActionBar;
import app.util3.ViewUtilsBase;
import app.view.GroupHomeworkMemberScoreActivityView;

public class GroupHomeworkMemberScoreActivity extends BaseActivity implements GroupHomeworkMemberScoreActivityView {
    public final static int DEFAULT_CODE = 0;
    public MultiTypeAdapter2 adapter;
    public ListView listView;
    public PopupMenuBuilder sheetHelper;
    public ClearEditText searchEdit;

    @Override
    public Class getViewModelClass() {
        return GroupHomeworkMemberScoreModel.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131493036);
        ButterKnife.bind(this);

        // Checked before any view lookup, and the return skips all setup; this flag is separate
        // from restored, which setupNavigationBar reads.
        if( ((GroupHomeworkMemberScoreModel)getViewModel()).restoredFromOtherProcess ) {
            finish();
            return;
        }

        listView = this.<ListView>findViewById(2131297190);
        adapter = new MultiTypeAdapter2(this, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener(this, 3));
        loadMoreInit(listView);
        setModelView(this);
        setupNavigationBar();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();

        GroupHomeworkMemberScoreModel viewModel = (GroupHomeworkMemberScoreModel)getViewModel();

        // While loading is set, further load-more calls start no task.
        if( !viewModel.loading ) {
            viewModel.loading = true;

            new GroupHomeworkMemberScoreTask(viewModel, 1).execute(new Void[0]);
        }
    }


    public void setupNavigationBar() {
        ActionBar actionBar = this.actionBar();

        actionBar.setElevation(0);
        // When restored is set the bar becomes a search field; otherwise it is a titled bar with
        // refresh, back and options buttons.
        if( ((GroupHomeworkMemberScoreModel)getViewModel()).restored ) {
            View titleBar = actionBar.getCustomView();
            if( titleBar == null ) {
                createCustomNavigationBar(2131492943);
            }

            // Recreates the custom bar if it lacks the back button, then looks the button up
            // again.
            TextView backButton = actionBar.getCustomView().<TextView>findViewById(2131297329);
            if( backButton == null ) {
                createCustomNavigationBar(2131492943);
            }
            backButton = actionBar.getCustomView().<TextView>findViewById(2131297329);

            backButton.setOnClickListener(new GroupHomeworkMemberScoreClickListener(this, 0));

            searchEdit = actionBar.getCustomView().<ClearEditText>findViewById(2131296574);
            searchEdit.setOnEditorActionListener(new EditorActionHandler(this, 6));

            String filterText = ((GroupHomeworkMemberScoreModel)getViewModel()).filterText;
            // A saved filter is restored with the keyboard hidden and the cursor at the end; an
            // empty one gives the field focus and opens the keyboard.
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
            this.createNavigationBar(2131492919, R.id.navigationBarTitle, R.id.navigationLeftBarButton, R.id.navigationRightBarButton, this.getString(2131820648));
            // Fetched after createNavigationBar and handed to the options listener, kind 3.
            View rightBar = getNavigationRightBar();

            ImageView refreshBtn = actionBar.getCustomView().<ImageView>findViewById(2131297345);
            refreshBtn.setOnClickListener(new GroupHomeworkMemberScoreClickListener(this, 1));
            setNavigationLeftBarButton(new GroupHomeworkMemberScoreClickListener(this, 2));
            setNavigationRightBarButton(new OptionClickListener(this, rightBar, 3));
            actionBar.show();
        }
    }

    public void openAnswerReport(String memberId, String memberName, MTOExamAnswer answer) {
        MTOGroupHomework homework = ((GroupHomeworkMemberScoreModel)getViewModel()).homework;

        // Nothing happens when either the answer or the model's homework is null.
        if( answer != null && homework != null ) {
            MTOGroupMemberHomeworkASInterface manager = new MTOGroupMemberHomeworkASInterface(ViewUtilsBase.getExamManager(), answer, homework, memberId);
            MTOAnswerSheetManager sheetManager = new MTOAnswerSheetManager(manager);
            sheetManager.option().setAllowAnswerMM(true);

            // initPages runs only when loadStruct returned 0, and any non-zero code from either
            // step shows the manager's error and opens nothing. For example, loadStruct returning
            // 2 skips initPages and alerts.
            int ret = sheetManager.loadStruct();
            if( ret == 0 ) {
                ret = sheetManager.initPages();
            }

            if( ret != 0 ) {
                alertMessage(sheetManager.getError());
            }
            else {
                sheetManager.setWeakReference(true);

                Intent intent = new Intent();
                intent.setClass(this, MTOAnswerReport2Activity.class);
                // The manager itself travels in the intent, so it must be a type putExtra accepts.
                intent.putExtra("ARG_ASMANAGER", sheetManager);
                intent.putExtra("ARG_ASMANAGER_IS_WEAK_REFERENCE", false);
                // The report hides the take-again button and shows the member's name as
                // respondent.
                intent.putExtra("ARG_SHOW_TAKE_AGAIN_BTN", Boolean.valueOf(false));
                intent.putExtra("ARG_RESPONDENT_NAME", memberName);
                startActivity(intent);
            }
        }
    }
}
