/*
 * Answer screen for homework. onCreate sets HomeworkAnswerFragment as the model class and
 * registers a launcher for the explanation screen. It then loads and starts answering; when every
 * step succeeds it starts the timer and shows the ad, and on a nonzero step code it shows an alert
 * instead. openAnswerReport is guarded by isSubmitting and goes through checkAndOpenReport. That
 * method opens the report at once, or first runs a HomeworkAsyncTask with a progress indicator
 * when the homework is not handed in or is being redone. onPreparePage opens
 * MTOAIQuestionExplActivity with the manager, and updateExplanationButton sets the timer style
 * from the question's explanation count.
 */
package com.quasavo.mtestm.activity.answersheetv2;

import app.async.DialogActionListener;

import answersheet.AnswerQuestionActivity;
import answersheet.HomeworkAnswerFragment;
import answersheet.AnswerSheetCallback;
import answersheet.ActivityResultDispatcher;
import answersheet.HomeworkAsyncTask;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOBaseASItem;
import com.quasavo.mtestm.common.MTOBaseASItemIndexPath;
import com.quasavo.mtestm.common.MTOGroupHomework;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOQuestion;

import java.util.ArrayList;

import popup.PopupMenuBuilder;
import popup.PopupMenuItem;

import app.util3.ViewUtilsBase;

public class MTOHWAnswerQuestionActivity extends AnswerQuestionActivity {

    /**
     * Cleared in onCreate. While it is true, openAnswerReport returns immediately, so repeated
     * requests cannot start a second check.
     */
    public boolean isSubmitting;

    /**
     * The callback receives the final openReport call, either directly or through the async task.
     */
    public final void checkAndOpenReport(final AnswerSheetCallback callback) {

        MTOGroupHomework homework = getAnswerManager().doHomeworkASInterface().homework();
        // With no homework there is nothing to check, so the report opens directly.
        if (homework == null) {
            callback.openReport();
            return;
        }
        // The redo state is looked up locally by the homework id.
        final boolean practiceHomeworkRedoing = ViewUtilsBase.getExamManager().localIsMTGroupHomeworkRedoing(homework.Id());
        // For example, a homework that is handed in and not being redone opens the report at once;
        // one that is not yet handed in, or is being redone, goes through the async task.
        if (!homework.isHandedIn() || practiceHomeworkRedoing) {
            String groupHomeworkId = homework.Id();
            // The indicator starts before the task is executed.
            startIndicatorWithMessage();
            new HomeworkAsyncTask(this, groupHomeworkId, callback, homework).execute(new Void[0]);
        } else {
            callback.openReport();
        }
    }

    @Override
    public final void openAnswerReport() {
        if (isSubmitting) {
            return;
        }
        // Set before the check begins, so a second call made during the check is ignored.
        isSubmitting = true;
        checkAndOpenReport(new AnswerSheetCallback(this));
    }

    public PopupMenuBuilder popupMenu;

    public ActivityResultLauncher explanationLauncher;
    public static final int requestCode = 0;

    @SuppressWarnings("unchecked")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so that the value is already in place while the base class
        // sets up.
        modelClass = HomeworkAnswerFragment.class;
        super.onCreate(savedInstanceState);
        if (isFinishing()) return;

        // Activity result launchers must be registered before the activity is started, so this is
        // done in onCreate. Here it happens after the isFinishing return.
        explanationLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultDispatcher(1, this));
        isSubmitting = false;

        int code = 0;
        // Structure and pages load only when not loaded yet; each later step runs only if the
        // previous one returned 0.
        if (!getAnswerManager().pageIsLoaded()) {
            code = getAnswerManager().loadStruct();
            if (code == 0) {
                code = getAnswerManager().initPages();
            }
        }
        if (code == 0) {
            code = getAnswerManager().startAnswer();
        }
        // Runs before the error check, so the pager reflects any pages built even on failure.
        pager.getAdapter().notifyDataSetChanged();
        if (code != 0) {
            alertMessage(getAnswerManager().getError().getLocalizedMessage(), new DialogActionListener(4, this));
            return;
        }
        pager.setCurrentItem(((MTOAnswerQuestionVM) getViewModel()).answerSheetManager.getCurPageNo(), true);

        // The timer calls come after the error return, so they run only when answering started.
        // checkTimeLimit runs before the timer starts, and triggerTimerNow runs right after.
        checkTimeLimit();
        startTimer();
        triggerTimerNow();
        updateBottomBar();
        showAd();
        updateExplanationButton();
    }

    @Override
    public final void loadContent() {
        popupMenu = new PopupMenuBuilder(this);
        ArrayList<PopupMenuItem> menuItems = new ArrayList<>();
        menuItems.add(new PopupMenuItem(R.drawable.menu_zoom, getString(R.string.examination_menu_item_zoom)));
        menuItems.add(new PopupMenuItem(R.drawable.asr_quit_clean, getString(R.string.examination_menu_item_quit)));
        menuItems.add(new PopupMenuItem(R.drawable.menu_report, getString(R.string.examination_menu_item_answerSheet)));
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

        // Menu item clicks go to an AnswerSheetCallback bound to this activity.
        AnswerSheetCallback selectOptionItemCallback = new AnswerSheetCallback(this);
        popupMenu.menuView.itemClickListener = selectOptionItemCallback;

        popupMenu.show(-height - ViewUtilsBase.dpToPx(45.0), markView);
    }

    @Override
    public final void onPreparePage() {
        Intent intent = new Intent();
        intent.setClass(this, MTOAIQuestionExplActivity.class);
        // The explanation screen receives the view model's manager under "ARG_ASMANAGER".
        intent.putExtra("ARG_ASMANAGER", ((MTOAnswerQuestionVM) getViewModel()).answerSheetManager);
        explanationLauncher.launch(intent);
    }

    @Override
    public final void updateExplanationButton() {
        super.updateExplanationButton();

        // When there is no item at the current index path, only the base behaviour applies.
        MTOBaseASItemIndexPath indexPath = getAnswerManager().getCurItemIndexPath();
        MTOBaseASItem baseItem = getAnswerManager().getItemAtIndexPath(indexPath);
        if (baseItem == null) return;

        // Type 1 items call setTimerStyle with a count of 0 and the flag true, then stop.
        if (baseItem.type() == 1) {
            boolean invisible = true;
            setTimerStyle(0, invisible);
            return;
        }

        MTOQuestion question = getAnswerManager().getQuestion(indexPath);
        if (question == null) return;

        // For a type 0 item, the flag is true for a test not yet handed in, or for a practice not
        // yet handed in whose practiceMode is 1. Any other item type leaves it false.
        boolean showTimer = false;
        if (baseItem.type() == 0) {
            if (getAnswerManager().answer() != null && getAnswerManager().answer().isTest() && !getAnswerManager().answer().handedIn()) {
                showTimer = true;
            }
            if (getAnswerManager().answer() != null && getAnswerManager().answer().isPractice() && !getAnswerManager().answer().handedIn() && getAnswerManager().option().practiceMode() == 1) {
                showTimer = true;
            }
        }

        // The count is returned through the MTOInteger out-parameter.
        MTOInteger count = new MTOInteger();
        ViewUtilsBase.getExamManager().localGetExamQuestionNoAIExplCount(getAnswerManager().answer().examId(), question.no(), count);

        // The count and flag go to the timer style together.
        setTimerStyle(count.value, showTimer);
    }
}
