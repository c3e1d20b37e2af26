/*
 * Shows the scores of group members for one homework question, and lets the user open one member's
 * answer sheet at that question. onCreate binds the views, connects the list to MultiTypeAdapter2
 * and to paging, registers itself as the view model's view, and then builds the action bar. The
 * bar takes one of two forms, chosen by the view model's editing flag: a search field that
 * restores any saved filter text, or a titled bar that shows the question number. Paging runs
 * LoadMemberScoresTask behind the view model's loading flag. openAnswerSheet builds an
 * MTOAnswerSheetManager from locally stored exam and answer data before it starts the answer
 * activity.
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

import androidx.appcompat.app.ActionBar;
import app.view.HWQuestionMemberScoreView;
import app.answersheet.view.EditorActionHandler;
import popup.PopupMenuBuilder;
import app.task2.LoadMemberScoresTask;
import app.util3.ViewUtilsBase;

import butterknife.ButterKnife;

import adapter.MultiTypeAdapter2;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.answersheetv2.MTOGMHWAnswerQuestionActivity;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOExamAnswer;
import com.quasavo.mtestm.common.MTOGroupHomework;
import com.quasavo.mtestm.common.MTOGroupMemberHomeworkASInterface;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.view.ClearEditText;
import com.quasavo.mtestm.viewmodel.HWQuestionMemberScoreVM;

import java.util.Locale;

public class HWQuestionMemberScoreActivity extends BaseActivity implements HWQuestionMemberScoreView {
    public static final int DEFAULT_INDEX = 0;

    public ListView listView;
    public MultiTypeAdapter2 adapter;

    /**
     * Assigned only in the editing form of the action bar, so it stays null while the titled bar
     * is shown.
     */
    public ClearEditText searchEditText;
    public PopupMenuBuilder popupMenu;

    @Override
    public final Class getViewModelClass() {
        return HWQuestionMemberScoreVM.class;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493036);

        ButterKnife.bind(this);
        // When the view model reports it was restored from another process, the activity closes at
        // once and skips all of the setup below, including setModelView and the action bar.
        if (((HWQuestionMemberScoreVM) getViewModel()).restoredFromOtherProcess) {
            finish();
            return;
        }

        this.listView = findViewById(R.id.listView);

        this.adapter = new MultiTypeAdapter2(this, this);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new ItemClickListener(this, 6));

        this.loadMoreInit(this.listView);

        this.setModelView(this);

        this.setupActionBar();

    }

    public final void setupActionBar() {
        ActionBar actionBar = this.actionBar();

        actionBar.setElevation(0.f);

        // In editing mode the bar becomes a search field. This branch ends with a return, so the
        // titled bar below is built only when editing is false.
        if (((HWQuestionMemberScoreVM) getViewModel()).editing) {
            // The custom bar is created when there is none. It is also created when the existing
            // custom view has no cancel button, so the lookups below find the search controls.
            if (actionBar.getCustomView() == null) {
                this.createCustomNavigationBar(2131492943);
            }

            TextView cancelButton = actionBar.getCustomView().findViewById(R.id.cancelButton);
            if (cancelButton == null) {

                this.createCustomNavigationBar(2131492943);
            }

            // Looked up again because createCustomNavigationBar may have replaced the custom view,
            // which would leave the earlier reference null or pointing at the old view.
            cancelButton = actionBar.getCustomView().findViewById(R.id.cancelButton);
            cancelButton.setOnClickListener(new NavigationClickListener(this, 0));

            this.searchEditText = actionBar.getCustomView().findViewById(
                    R.id.searchEditText);
            this.searchEditText.setOnEditorActionListener(new EditorActionHandler(this, 7));

            String filter = ((HWQuestionMemberScoreVM) this.getViewModel()).filterText;

            // A saved filter is put back without raising the keyboard, and the caret moves to the
            // end of the text. With no filter, the field takes focus and the keyboard opens so the
            // user can type at once.
            if (!TextUtils.isEmpty(filter)) {

                this.searchEditText.setText(filter);
                this.hideKeyboard();
                this.searchEditText.clearFocus();

                Editable etext = this.searchEditText.getText();
                // Selection.setSelection needs a Spannable, and the instanceof check guards the
                // cast.
                if (etext instanceof Spannable) {
                    Selection.setSelection((Spannable) etext, etext.length());
                }
            } else {

                this.searchEditText.setFocusable(true);
                this.searchEditText.setFocusableInTouchMode(true);
                this.searchEditText.requestFocus();
                this.showKeyboard(searchEditText);
            }

            return;
        }

        // The title shows questionNo plus one, so a stored index of 0 appears as 1. Locale.US
        // keeps the digits in ASCII whatever the device language is.
        final String defTitle = String.format(Locale.US, getString(2131821623), ((
                HWQuestionMemberScoreVM) this.getViewModel()).questionNo + 1);
        this.createNavigationBar(2131492919,
                R.id.finishButton,
                R.id.backButton,
                R.id.moreMenuButton,
                defTitle);
        // Read after createNavigationBar, so it refers to the newly built right bar, which is then
        // handed to the options click listener.
        View navBar = this.getNavigationRightBar();

        ImageView iconButton = actionBar
                .getCustomView()
                .findViewById(2131297345);
        iconButton.setOnClickListener(new NavigationClickListener(this, 1));

        this.setNavigationLeftBarButton(new NavigationClickListener(this, 2));
        this.setNavigationRightBarButton(new OptionClickListener(this, navBar, 4));

        actionBar.show();

    }

    @Override
    public final void onLoadMore() {
        super.onLoadMore();

        HWQuestionMemberScoreVM viewModel = (HWQuestionMemberScoreVM) this.getViewModel();
        // The loading flag stops a second paging call from starting another task while one is
        // running. It is set before the task starts, and no later load starts until the flag is
        // cleared again.
        if (!viewModel.loading) {
            viewModel.loading = true;
            new LoadMemberScoresTask(viewModel, 1).execute(new Void[0]);
        }
    }

    public final void openAnswerSheet(String memberId, String examId) {
        MTOGroupHomework homework = ((HWQuestionMemberScoreVM) this.getViewModel()).homework;
        // Each lookup below ends the method silently when its data is missing: no homework in the
        // view model, no local exam for examId, or no stored answer for this member in this
        // homework.
        if (homework == null) {
            return;
        }

        MTOExam examHeader = ViewUtilsBase.getExamManager().localGetExam(examId);
        if (examHeader == null) {
            return;
        }

        MTOExamAnswer answer = ViewUtilsBase.getExamManager().localGetMTGroupMemberAnswer(homework.Id(), memberId);
        if (answer == null) {
            return;
        }
        // The answer takes the exam's title and maximum score before the answer-sheet interface is
        // built around it.
        answer.setTitle(examHeader.title());
        answer.setFullScore(examHeader.maximumScore());
        MTOGroupMemberHomeworkASInterface asInterface = new MTOGroupMemberHomeworkASInterface(
                ViewUtilsBase.getExamManager(),
                answer, homework, memberId);

        MTOAnswerSheetManager asManager = new MTOAnswerSheetManager(asInterface);
        asManager.option().setAllowAnswerMM(true);

        // Zero means success. initPages runs only after loadStruct succeeds, so asResult holds the
        // first non-zero code, and that code decides the error path below.
        int asResult = asManager.loadStruct();
        if (asResult == 0) {
            asResult = asManager.initPages();
        }
        if (0 == asResult) {
            MTOInteger questionIndex = new MTOInteger();
            // The item key is questionNo as a decimal string, without the +1 used in the title:
            // questionNo 2 looks up key "2" while the title reads 3. When no item matches, no page
            // jump is made.
            if (asManager.getItemIndexByKey(0, String.format("%d", ((HWQuestionMemberScoreVM) this.getViewModel()).questionNo), questionIndex)) {
                asManager.gotoPageAtItemIndex(questionIndex.value);
            }
        }
        // A failure from loadStruct or initPages shows the manager's error, and no activity
        // starts. A failed key lookup alone does not stop the launch.
        if (asResult != 0) {
            this.alertMessage(asManager.getError());
            return;
        }

        asManager.setWeakReference(true);

        final Intent intent = new Intent();
        intent.setClass(this, MTOGMHWAnswerQuestionActivity.class);
        intent.putExtra("ARG_ASMANAGER", asManager);
        intent.putExtra("ARG_ASMANAGER_IS_WEAK_REFERENCE", false);
        this.startActivity(intent);

    }
}
