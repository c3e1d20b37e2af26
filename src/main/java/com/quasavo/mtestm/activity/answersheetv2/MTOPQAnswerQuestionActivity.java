/*
 * Runs answering for practice questions, with PracticeQuestionFragment as the page class. onCreate
 * reads the ARG_Hidden_FaNo flag, then loads and starts the answer step by step like the other
 * answer screen. On success it positions the pager and starts the timer, bottom bar and ad.
 * refreshPager first checks that the current page's FavNote and file data are fetched: when they
 * are not, it starts a background task, and otherwise it passes the refresh to the base class.
 */
package com.quasavo.mtestm.activity.answersheetv2;

import app.dispatch.CallbackDispatcher;

import app.async.DialogActionListener;
import app.async.ExamDataTask;

import answersheet.AnswerQuestionActivity;
import answersheet.PracticeQuestionFragment;

import android.content.Intent;
import android.os.Bundle;

import com.quasavo.mtestm.R;

import java.util.ArrayList;

import popup.PopupMenuBuilder;
import popup.PopupMenuItem;

import app.util3.ViewUtilsBase;

public class MTOPQAnswerQuestionActivity extends AnswerQuestionActivity {

    public PopupMenuBuilder actionMenu;

    /**
     * While true, refreshPager starts no new fetch task and refreshes through the base class
     * instead.
     */
    public boolean fetchingDetails;
    /**
     * Stays false when the extra is absent.
     */
    public boolean isFaNoHidden;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        modelClass = PracticeQuestionFragment.class;

        super.onCreate(savedInstanceState);

        if (isFinishing())
            return;

        fetchingDetails = false;
        isFaNoHidden = false;

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras.containsKey("ARG_Hidden_FaNo"))
            isFaNoHidden = extras.getBoolean("ARG_Hidden_FaNo");

        // Each load step runs only after the previous one returned 0; unlike the multi-exam
        // screen, no time limit check or pager refresh follows a success.
        int errcode = 0;
        if (!getAnswerManager().pageIsLoaded()) {
            errcode = getAnswerManager().loadStruct();
            if (errcode == 0)
                errcode = getAnswerManager().initPages();
        }

        if (errcode == 0)
            errcode = getAnswerManager().startAnswer();

        pager.getAdapter().notifyDataSetChanged();

        if (errcode == 0) {

            int currentPageNo = ((MTOAnswerQuestionVM)getViewModel()).answerSheetManager.getCurPageNo();
            pager.setCurrentItem(currentPageNo, true);

            startTimer();
            triggerTimerNow();

            updateBottomBar();

            showAd();
        }
        else {
            // Dialog listener index 8 identifies this screen's error handling.
            alertMessage(getAnswerManager().getError().getLocalizedMessage(), new DialogActionListener(8, this));
        }
    }


    @Override
    public final void loadContent() {

        actionMenu = new PopupMenuBuilder(this);

        ArrayList<PopupMenuItem> menuItems = new ArrayList<PopupMenuItem>();

        PopupMenuItem shareItem = new PopupMenuItem(R.drawable.ic_share, getString(R.string.share));
        menuItems.add(shareItem);

        PopupMenuItem clearMarkItem = new PopupMenuItem(R.drawable.ic_remove, getString(R.string.clear_all_flags));
        menuItems.add(clearMarkItem);

        PopupMenuItem changeThemeItem = new PopupMenuItem(R.drawable.ic_theme, getString(R.string.change_theme));
        menuItems.add(changeThemeItem);

        int width = ViewUtilsBase.dpToPx(180);
        if (ViewUtilsBase.isMtestmEn())
            width = ViewUtilsBase.dpToPx(220);

        // Only the three fixed entries are listed here, so the height is computed for three rows.
        int height = ViewUtilsBase.dpToPx(com.google.android.material.datepicker.MiscHelpers.popupMenuSizeDp(menuItems, 44, 20));
        int offsetX = -width;


        actionMenu.setHeight(height);
        actionMenu.setWidth(width);

        actionMenu.focusable = true;
        actionMenu.outsideTouchable = true;
        actionMenu.dismissOnItemClick = true;

        actionMenu.animationStyle = R.style.MenuStyle;

        actionMenu.setItems(menuItems);
        actionMenu.menuView.onItemClickListener = new CallbackDispatcher(18,this);

        int leftOffset = ViewUtilsBase.dpToPx(45);
        actionMenu.showAsDropDown(leftOffset+offsetX, markView);
    }

    @Override
    public final void refreshPager() {

        // The current page number serves as the cache index for both fetch checks and for the
        // task.
        int cacheIndex = getAnswerManager().getCurPageNo();

        // A fetch starts only for a valid account, only when either data set is missing, and only
        // when no fetch is flagged. For example, FavNote fetched but the file not fetched starts a
        // fetch, while both fetched goes straight to the base refresh.
        if (ViewUtilsBase.getAccount().isValid() &&
                !( ViewUtilsBase.getExamManager().pqManagerIsQuestionFavNoteFetched(cacheIndex)
                    && ViewUtilsBase.getExamManager().pqManagerIsQuestionFileFetched(cacheIndex) ) && !fetchingDetails) {

            fetchingDetails = true;

            // The indicator is shown with an empty message before the task starts.
            startIndicatorWithMessage("");

            ExamDataTask task = new ExamDataTask(this,cacheIndex);
            // When a fetch starts, the base refreshPager is skipped on this call.
            task.execute(new Void[0]);
        }
        else {
            super.refreshPager();
        }
    }
}
