/*
 * Runs a scoring variant of the answer-sheet screen, whose pages are QuestionScorePageFragment.
 * onCreate loads and starts the sheet the same way the other screens do, but without the timer or
 * ads, and reports a non-zero status through an error dialog. On exit it returns the launching
 * intent as RESULT_OK with a "data_is_modified" flag, and tryExit refreshes the current page
 * first. loadContent shows a fixed four-item menu whose clicks go to a CallbackDispatcher.
 */
package com.quasavo.mtestm.activity.answersheetv2;

import app.dispatch.CallbackDispatcher;

import app.async.DialogActionListener;

import answersheet.ActivityResultDispatcher;
import answersheet.AnswerQuestionActivity;
import answersheet.QuestionScorePageFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;

import popup.PopupMenuBuilder;
import popup.PopupMenuItem;

import app.util3.ViewUtilsBase;

public class MTOSQSAnswerQuestionActivity extends AnswerQuestionActivity {
    public static final int defaultIndex = 0;

    public PopupMenuBuilder optionsMenu;

    /**
     * Registered in onCreate before the early return, with an ActivityResultDispatcher carrying
     * code 3.
     */
    public ActivityResultLauncher resultLauncher2;

    /**
     * Reset to false in onCreate and reported back to the caller in onBeforeExit.
     */
    public boolean dataModified;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        this.modelClass = QuestionScorePageFragment.class;

        super.onCreate(savedInstanceState);

        this.resultLauncher2 = this.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultDispatcher(3, this)
        );

        if (this.isFinishing()) return;

        this.dataModified = false;

        int err = 0;

        // Status 0 means success; structure and pages load only if not already loaded, and
        // startAnswer runs only after those steps succeed.
        if (!this.getAnswerManager().pageIsLoaded()) {
            err = this.getAnswerManager().loadStruct();
            if (err == 0) {
                err = this.getAnswerManager().initPages();
            }
        }

        if (err == 0) {
            err = this.getAnswerManager().startAnswer();
        }

        // Notified before the status check, so the pager matches the manager's pages even when an
        // error dialog follows.
        this.pager.getAdapter().notifyDataSetChanged();

        if (err != 0) {
            String err_msg = this.getAnswerManager().getError().getLocalizedMessage();
            this.alertMessage(err_msg, new DialogActionListener(10, this));
            return;
        }

        this.pager.setCurrentItem(((MTOAnswerQuestionVM) this.getViewModel()).answerSheetManager.getCurPageNo(), true);

        this.updateBottomBar();
    }

    @Override
    public final void onBeforeExit() {
        Intent intent = this.getIntent();
        // setResult receives the same Intent object that then gets the extra, so the flag travels
        // with the result.
        this.setResult(Activity.RESULT_OK, intent);

        intent.putExtra("data_is_modified", this.dataModified);
    }

    @Override
    public final void tryExit(boolean finishNow) {
        // The current page is refreshed before the base exit logic runs.
        this.refreshPage(this.getAnswerManager().getCurPageNo());

        super.tryExit(finishNow);
    }

    @Override
    public final void loadContent() {
        this.optionsMenu = new PopupMenuBuilder(this);

        ArrayList<PopupMenuItem> list = new ArrayList<>();

        PopupMenuItem item;

        item = new PopupMenuItem(
                2131624130,
                this.getString(2131821034)
        );
        list.add(item);

        item = new PopupMenuItem(
                2131624022,
                this.getString(2131820774)
        );
        list.add(item);

        item = new PopupMenuItem(
                2131624042,
                this.getString(2131821172)
        );
        list.add(item);

        // All four items are fixed, so no position bookkeeping is needed: click positions always
        // map to the same items.
        item = new PopupMenuItem(
                2131624247,
                this.getString(2131821911)
        );
        list.add(item);

        // 180dp wide, or 220dp in the EN edition.
        int popWidth = ViewUtilsBase.dpToPx(180);
        if (ViewUtilsBase.isMtestmEn()) {
            popWidth = ViewUtilsBase.dpToPx(220);
        }

        int popHeight = ViewUtilsBase.dpToPx(com.google.android.material.datepicker.MiscHelpers.popupMenuSizeDp(list, 44, 20));

        this.optionsMenu.setHeight(popHeight);
        this.optionsMenu.setWidth(popWidth);
        this.optionsMenu.clippedMenu = true;
        this.optionsMenu.shadow = true;
        this.optionsMenu.animationEnabled = true;
        this.optionsMenu.animationStyleId = 2131886360;
        this.optionsMenu.addItems(list);

        CallbackDispatcher callback = new CallbackDispatcher(19, this);
        this.optionsMenu.menuAdapter.itemClickListener = callback;
        this.optionsMenu.showAsDropDown(-1 * popWidth + ViewUtilsBase.dpToPx(45), this.markView);
    }
}
