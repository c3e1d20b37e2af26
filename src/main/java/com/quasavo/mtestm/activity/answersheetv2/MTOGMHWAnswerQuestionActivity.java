/*
 * Answer screen for group-member homework. onCreate sets GroupHomeworkAnswerFragment as the model
 * class and reads the mark-score and statistics flags from the intent extras. It then loads the
 * sheet structure and pages if they are not loaded yet, starts answering, and moves the pager to
 * the manager's current page; any nonzero step code shows an alert instead. loadContent builds a
 * three-item popup menu above markView. On exit, tryExit refreshes the current page before the
 * base logic runs, and onBeforeExit returns the launching intent with a "data_is_modified" extra.
 */
package com.quasavo.mtestm.activity.answersheetv2;

import app.dispatch.CallbackDispatcher;

import app.async.DialogActionListener;

import answersheet.AnswerQuestionActivity;
import answersheet.GroupHomeworkAnswerFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quasavo.mtestm.R;

import java.util.ArrayList;

import popup.PopupMenuBuilder;
import popup.PopupMenuItem;

import app.util3.ViewUtilsBase;

public class MTOGMHWAnswerQuestionActivity extends AnswerQuestionActivity {

    /**
     * Reset to false in onCreate and returned to the caller as "data_is_modified" when the screen
     * exits.
     */
    public boolean dataModified;
    /**
     * Read from "ARG_Is_MarkScore" and false when the extra is absent; when true, onPauseState
     * refreshes the current page.
     */
    public boolean isMarkScore;
    /**
     * Read from "ARG_Include_QuestionStatis" and false when the extra is absent.
     */
    public boolean includeQuestionStatis;

    @Override
    public final void onBeforeExit() {
        Intent intent = getIntent();
        // The result uses the same Intent object, so the extra added on the next line still
        // reaches it.
        setResult(Activity.RESULT_OK, intent);
        intent.putExtra("data_is_modified", dataModified);
    }

    @Override
    public final void tryExit(boolean finishTasks) {
        refreshPage(getAnswerManager().getCurPageNo());
        super.tryExit(finishTasks);
    }

    public PopupMenuBuilder popupMenu;

    @SuppressWarnings("unchecked")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so that the value is already in place while the base class
        // sets up.
        modelClass = GroupHomeworkAnswerFragment.class;
        super.onCreate(savedInstanceState);
        // The base setup may already have finished the activity; returning here skips reading
        // extras and loading pages.
        if (isFinishing()) return;

        dataModified = false;
        isMarkScore = false;
        includeQuestionStatis = false;
        // Assumes the launching intent carries extras, since the bundle is used without a null
        // check.
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("ARG_Is_MarkScore")) {
            isMarkScore = bundle.getBoolean("ARG_Is_MarkScore");
        }
        if (bundle.containsKey("ARG_Include_QuestionStatis")) {
            includeQuestionStatis = bundle.getBoolean("ARG_Include_QuestionStatis");
        }

        // Each step runs only while the previous one returned 0. For example, if loadStruct
        // returns 0 and initPages returns nonzero, startAnswer is skipped and the alert below is
        // shown.
        int code = 0;
        if (code == 0 && !getAnswerManager().pageIsLoaded()) {
            code = getAnswerManager().loadStruct();
            if (code == 0) {
                code = getAnswerManager().initPages();
            }
        }
        if (code == 0) {
            code = getAnswerManager().startAnswer();
        }
        // Runs before the error check, so the pager shows whatever pages were built even on
        // failure.
        pager.getAdapter().notifyDataSetChanged();
        if (code != 0) {
            alertMessage(getAnswerManager().getError().getLocalizedMessage(), new DialogActionListener(3, this));
            return;
        }
        // The pager jumps to the page held by the view model's manager; the error path above
        // returns first.
        pager.setCurrentItem(((MTOAnswerQuestionVM) getViewModel()).answerSheetManager.getCurPageNo(), true);

        updateBottomBar();
    }

    @Override
    public final void loadContent() {
        popupMenu = new PopupMenuBuilder(this);
        ArrayList<PopupMenuItem> menuItems = new ArrayList<>();
        menuItems.add(new PopupMenuItem(R.drawable.menu_zoom, getString(R.string.examination_menu_item_zoom)));
        menuItems.add(new PopupMenuItem(R.drawable.asr_quit_clean, getString(R.string.examination_menu_item_quit)));
        menuItems.add(new PopupMenuItem(R.drawable.menu_report, getString(R.string.examination_menu_item_answerSheet)));
        // The height is 180dp, or 220dp when isMtestmEn is true; the width is sized from the menu
        // items.
        int height = ViewUtilsBase.dpToPx(180.0);
        if (ViewUtilsBase.isMtestmEn()) {
            height = ViewUtilsBase.dpToPx(220.0);
        }
        int width = ViewUtilsBase.dpToPx(com.google.android.material.datepicker.MiscHelpers.popupMenuSizeDp(menuItems, 44, 20));
        popupMenu.setWidth(width);
        popupMenu.setHeight(height);
        popupMenu.showIcons = true;
        popupMenu.showDividers = true;
        popupMenu.dismissOnSelect = true;
        popupMenu.styleRes = 2131886360;
        popupMenu.setItems(menuItems);

        CallbackDispatcher selectOptionItemCallback = new CallbackDispatcher(15, this);
        popupMenu.menuView.itemClickListener = selectOptionItemCallback;

        // The vertical offset is the menu height plus 45dp, negated; with a 180dp menu the offset
        // is -225dp relative to markView.
        popupMenu.show(-height - ViewUtilsBase.dpToPx(45.0), markView);
    }

    @Override
    public final void onPauseState() {
        super.onPauseState();
        // The page is refreshed on pause only in mark-score mode.
        if (isMarkScore) {
            refreshPage(getAnswerManager().getCurPageNo());
        }
    }


}
