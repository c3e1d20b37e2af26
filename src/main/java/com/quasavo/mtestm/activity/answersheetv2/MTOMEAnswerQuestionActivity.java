/*
 * Runs answering for a multi-exam answer sheet. onCreate selects MultiExamAnswerFragment as the
 * page class and registers two result launchers. It then loads the sheet structure and pages if
 * needed and starts the answer. On success it moves the pager to the manager's current page and
 * starts the timer, bottom bar, ad and pager refresh; on any error code it shows the manager's
 * error instead. loadContent builds the action popup, adding a remove entry when the current
 * question's exam may be edited, and refreshPager sets the timer style from the timing state and
 * the question's AI explanation count.
 */
package com.quasavo.mtestm.activity.answersheetv2;

import app.dispatch.CallbackDispatcher;

import app.async.DialogActionListener;

import answersheet.AnswerQuestionActivity;
import answersheet.MultiExamAnswerFragment;
import answersheet.ResultCallback;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOBaseASItem;
import com.quasavo.mtestm.common.MTOBaseASItemIndexPath;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOExamQuestionNo;
import com.quasavo.mtestm.common.MTOInteger;

import java.util.ArrayList;

import popup.PopupMenuBuilder;
import popup.PopupMenuItem;

import app.util3.ViewUtilsBase;

/**
 * Answer screen for multi-exam answer sheets, paged with MultiExamAnswerFragment.
 */
public class MTOMEAnswerQuestionActivity extends AnswerQuestionActivity {

    public PopupMenuBuilder actionMenu;

    public ActivityResultLauncher pageResultLauncher;
    public ActivityResultLauncher explanationLauncher;

    /**
     * Set to 3 when the remove entry is added, which matches its zero-based position after the
     * three fixed entries; it is not reset when that entry is left out.
     */
    public int extraMenuItemCount = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the base setup already runs with the fragment class
        // in place.
        modelClass = MultiExamAnswerFragment.class;

        super.onCreate(savedInstanceState);

        // The launchers are registered in onCreate, ahead of the isFinishing return, because
        // AndroidX requires registration before the activity is started. ResultCallback indexes 0
        // and 1 tell the two results apart.
        pageResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ResultCallback(this, 0));

        explanationLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ResultCallback(this, 1));

        if (isFinishing())
            return;

        int errcode = 0;

        // The structure and pages load only when the pages are not already loaded. Each step runs
        // only while the previous one returned 0, so the first nonzero code is the one kept.
        if (!getAnswerManager().pageIsLoaded()) {
            errcode = getAnswerManager().loadStruct();

            if (errcode == 0)
                errcode = getAnswerManager().initPages();
        }

        if (errcode == 0) {
            errcode = getAnswerManager().startAnswer();
        }

        // The adapter is refreshed whether or not an error occurred.
        pager.getAdapter().notifyDataSetChanged();

        if (errcode == 0) {
            // Moves the pager, with animation, to the page the manager reports as current.
            int currentPageNo = ((MTOAnswerQuestionVM)getViewModel()).answerSheetManager.getCurPageNo();
            pager.setCurrentItem(currentPageNo, true);


            // The time limit is checked before the timer starts.
            checkTimeLimit();
            startTimer();

            triggerTimerNow();

            updateBottomBar();

            showAd();

            refreshPager();
        }
        else {
            alertMessage(getAnswerManager().getError().getLocalizedMessage(), new DialogActionListener(7, this));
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

        // The width is 180 dp, or 220 dp on the English build. The dropdown's x offset is 45 dp
        // minus that width, so with 180 dp the menu shifts 135 dp to the left of its anchor.
        int width = ViewUtilsBase.dpToPx(180);
        if (ViewUtilsBase.isMtestmEn())
            width = ViewUtilsBase.dpToPx(220);

        MTOBaseASItemIndexPath indexPath = getAnswerManager().getCurItemIndexPath();
        MTOBaseASItem item = getAnswerManager().getItemAtIndexPath(indexPath);
        // Any of these early returns leaves the popup unshown: no current item, no multi-exam
        // interface, or no question number for the item's key.
        if (item == null)
            return;

        if (getAnswerManager().multiExamASInterface() == null)
            return;

        MTOExamQuestionNo eqn = getAnswerManager().multiExamASInterface().getQuestionNoFromKey(item.key());
        if (eqn == null)
            return;

        MTOExam exam = getAnswerManager().multiExamASInterface().getExam(eqn.examId());

        // Editing is allowed for a local exam, for a missing exam, or for a non-homework exam
        // written by the signed-in user. A test that is not yet handed in overrides all of these.
        boolean canEdit = false;
        if (exam == null || exam.isLocal())
            canEdit = true;
        else if (exam != null && exam.authorIdIs(ViewUtilsBase.getAccount().userId())
                && !exam.isHomework())
            canEdit = true;

        if (getAnswerManager().answer() != null && getAnswerManager().answer().isTest() && !getAnswerManager().answer().handedIn())
            canEdit = false;

        if (canEdit) {
            PopupMenuItem removeQuestionItem = new PopupMenuItem(R.drawable.ic_trashcan, getString(R.string.remove));
            menuItems.add(removeQuestionItem);
            extraMenuItemCount = 3;
        }

        int height = ViewUtilsBase.dpToPx(com.google.android.material.datepicker.MiscHelpers.popupMenuSizeDp(menuItems, 44, 20));
        int offsetX = -width;

        actionMenu.setHeight(height);
        actionMenu.setWidth(width);

        actionMenu.focusable = true;
        actionMenu.outsideTouchable = true;
        actionMenu.dismissOnItemClick = true;

        actionMenu.animationStyle = R.style.MenuStyle;

        actionMenu.setItems(menuItems);
        // Dispatcher index 17 routes item clicks back to this activity.
        actionMenu.menuView.onItemClickListener = new CallbackDispatcher(17,this);
        int leftOffset = ViewUtilsBase.dpToPx(45);
        actionMenu.showAsDropDown(leftOffset+offsetX, markView);
    }

    @Override
    public final void onPreparePage() {

        // Opens the AI explanation screen with the answer sheet manager as an extra; its result
        // comes back through the second ResultCallback.
        Intent intent = new Intent();
        intent.setClass(this, MTOAIQuestionExplActivity.class);
        intent.putExtra("ARG_ASMANAGER",((MTOAnswerQuestionVM)getViewModel()).answerSheetManager);
        explanationLauncher.launch(intent);
    }


    @Override
    public final void refreshPager() {
        super.refreshPager();

        MTOBaseASItemIndexPath indexPath = getAnswerManager().getCurItemIndexPath();
        MTOBaseASItem item = getAnswerManager().getItemAtIndexPath(indexPath);
        if (item == null) return;

        MTOExamQuestionNo eqn = getAnswerManager().multiExamASInterface().getQuestionNoFromKey(item.key());
        if (eqn == null) return;

        Object obj = getAnswerManager().getQuestion(indexPath);
        if (obj == null) return;

        // Timing applies only to items of type 0, either during a test that is not handed in or
        // during a practice that is not handed in and whose practiceMode() is 1.
        boolean isTiming = false;

        if (item != null && item.type() == 0) {

            if ( getAnswerManager().answer() != null && getAnswerManager().answer().isTest() && !getAnswerManager().answer().handedIn() )
                isTiming = true;

            if (getAnswerManager().answer() != null && getAnswerManager().answer().isPractice() && !getAnswerManager().answer().handedIn()) {
                if (getAnswerManager().option().practiceMode() == 1)
                    isTiming = true;

            }
        }

        MTOInteger intVal = new MTOInteger();
        // The count comes back through the MTOInteger out-parameter and, together with isTiming,
        // decides the timer style.
        ViewUtilsBase.getExamManager().localGetExamQuestionNoAIExplCount(eqn.examId(), eqn.questionNo(), intVal);

        setTimerStyle(intVal.value, isTiming);

    }
}
