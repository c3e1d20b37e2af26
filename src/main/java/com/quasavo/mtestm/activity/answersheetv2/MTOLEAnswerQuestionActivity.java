/*
 * Answer screen for level exams. onCreate registers five result launchers that differ only by the
 * index given to LevelResultCallback. It loads pages if needed and starts answering only when
 * there is no answer, the answer is a view, or answering has already started. The timer runs only
 * for a started answer. loadContent builds a popup menu of three fixed items followed by optional
 * items chosen by the answer's batch type, whether the exam is local, and whether hand-in is
 * allowed. Each optional item's list position is stored in a public index field. openAnswerReport
 * runs a BackgroundTask whenever an exam level is present.
 */
package com.quasavo.mtestm.activity.answersheetv2;

import app.dispatch.CallbackDispatcher;

import app.async.DialogActionListener;

import answersheet.AnswerQuestionActivity;
import answersheet.LevelExamAnswerFragment;
import answersheet.BackgroundTask;
import answersheet.LevelResultCallback;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOBaseASItem;
import com.quasavo.mtestm.common.MTOBaseASItemIndexPath;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOQuestion;

import java.util.ArrayList;

import popup.PopupMenuBuilder;
import popup.PopupMenuItem;

import app.util3.ViewUtilsBase;

public class MTOLEAnswerQuestionActivity extends AnswerQuestionActivity {

    @Override
    public final void openAnswerReport() {
        // With no exam level, the base report flow is used. Otherwise a background task runs
        // behind a progress indicator.
        if (getAnswerManager().levelExamASInterface().examLevel() == null) {
            super.openAnswerReport();
        } else {
            startIndicatorWithMessage();
            new BackgroundTask(this).execute(new Void[0]);
        }
    }

    public PopupMenuBuilder popupMenu;

    /**
     * The five launchers' callbacks get indexes 0 to 3 in field order, and the explanation
     * launcher gets 4.
     */
    public ActivityResultLauncher firstLauncher;
    public ActivityResultLauncher secondLauncher;
    public ActivityResultLauncher thirdLauncher;
    public ActivityResultLauncher fourthLauncher;
    public ActivityResultLauncher explanationLauncher;
    public static final int defaultCode = 0;

    @SuppressWarnings("unchecked")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so that the value is already in place while the base class
        // sets up.
        modelClass = LevelExamAnswerFragment.class;
        super.onCreate(savedInstanceState);

        // All five launchers are registered before the isFinishing return, so they exist whenever
        // super.onCreate has completed.
        firstLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new LevelResultCallback(this, 0));
        secondLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new LevelResultCallback(this, 1));
        thirdLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new LevelResultCallback(this, 2));
        fourthLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new LevelResultCallback(this, 3));
        explanationLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new LevelResultCallback(this, 4));
        if (isFinishing()) return;

        // Structure and pages load only when not loaded yet; each later step runs only if the
        // previous one returned 0.
        int code = 0;
        if (!getAnswerManager().pageIsLoaded()) {
            code = getAnswerManager().loadStruct();
            if (code == 0) {
                code = getAnswerManager().initPages();
            }
        }
        // For example, an answer that exists, is not a view and has not started leaves the code at
        // 0 without calling startAnswer. The pager still updates, but the timer below is not
        // started.
        if (code == 0 && (getAnswerManager().answer() == null || getAnswerManager().answer().isView() || getAnswerManager().isAnswerStarted())) {
            code = getAnswerManager().startAnswer();
        }
        // Runs before the error check, so the pager reflects any pages built even on failure.
        pager.getAdapter().notifyDataSetChanged();
        if (code != 0) {
            alertMessage(getAnswerManager().getError().getLocalizedMessage(), new DialogActionListener(5, this));
            return;
        }
        pager.setCurrentItem(((MTOAnswerQuestionVM) getViewModel()).answerSheetManager.getCurPageNo(), true);

        // The timer starts only for a started answer; checkTimeLimit runs before startTimer, and
        // triggerTimerNow follows.
        if (getAnswerManager().answer() != null && getAnswerManager().isAnswerStarted()) {
            checkTimeLimit();
            startTimer();
            triggerTimerNow();
        }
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
        // The height starts at 180dp, or 220dp when isMtestmEn is true; the batch-type branches
        // below may raise it.
        int height = ViewUtilsBase.dpToPx(180.0);
        if (ViewUtilsBase.isMtestmEn()) {
            height = ViewUtilsBase.dpToPx(220.0);
        }

        // The exam counts as local when there is no level-exam interface or no exam.
        boolean isLocalExam = true;
        final MTOExam exam = getAnswerManager().levelExamASInterface() != null ? getAnswerManager().levelExamASInterface().exam() : null;
        if (exam != null) {
            isLocalExam = exam.isLocal();
        }

        // Positions 0 to 2 hold the fixed items, so optional items start at 3 and each added item
        // takes the next position. For example, batch type 2 on a remote exam with hand-in allowed
        // gives redo 3, upload 4 and hand-in 5.
        int index = 3;
        // Batch type 1 sets the height to 260dp unless isMtestmCn is true. Adding the upload item
        // on a remote exam sets 260dp in every case.
        if (getAnswerManager().answer() != null && getAnswerManager().answer().batchType() == 1) {
            menuItems.add(new PopupMenuItem(R.drawable.menu_reset, getString(R.string.levelExam_unGrouped_menu_item_redoAll)));
            if (!ViewUtilsBase.isMtestmCn()) {
                height = ViewUtilsBase.dpToPx(260.0);
            }
            batchType1Index = index++;
            if (!isLocalExam) {
                menuItems.add(new PopupMenuItem(R.drawable.reload, getString(R.string.examComm_upload)));
                height = ViewUtilsBase.dpToPx(260.0);
                batchType1RemoteIndex = index++;
            }
        }
        // Batch type 4 has no upload item; its height is 220dp when isMtestmCn is true and 260dp
        // otherwise.
        if (getAnswerManager().answer() != null && getAnswerManager().answer().batchType() == 4) {
            menuItems.add(new PopupMenuItem(R.drawable.menu_reset, getString(R.string.levelExam_grouped_menu_item_redoAll)));
            if (ViewUtilsBase.isMtestmCn()) {
                height = ViewUtilsBase.dpToPx(220.0);
            } else {
                height = ViewUtilsBase.dpToPx(260.0);
            }
            batchType4Index = index++;
        }
        // Batch type 2 uses the same heights as type 4 but adds an upload item on remote exams,
        // which forces 260dp.
        if (getAnswerManager().answer() != null && getAnswerManager().answer().batchType() == 2) {
            menuItems.add(new PopupMenuItem(R.drawable.menu_reset, getString(R.string.levelExam_group_menu_item_redoAll)));
            if (ViewUtilsBase.isMtestmCn()) {
                height = ViewUtilsBase.dpToPx(220.0);
            } else {
                height = ViewUtilsBase.dpToPx(260.0);
            }
            batchType2Index = index++;
            if (!isLocalExam) {
                menuItems.add(new PopupMenuItem(R.drawable.reload, getString(R.string.examComm_upload)));
                height = ViewUtilsBase.dpToPx(260.0);
                batchType2RemoteIndex = index++;
            }
        }
        // Batch type 3 adds only the upload item, and only on a remote exam.
        if (getAnswerManager().answer() != null && getAnswerManager().answer().batchType() == 3 && !isLocalExam) {
            menuItems.add(new PopupMenuItem(R.drawable.reload, getString(R.string.examComm_upload)));
            height = ViewUtilsBase.dpToPx(260.0);
            batchType3RemoteIndex = index++;
        }

        // hand-in is offered unless a test is still running
        boolean canHandIn;
        // A local exam always allows hand-in. A remote exam allows it only when the exam exists,
        // its author is the current account, and it is not homework.
        if (isLocalExam) {
            canHandIn = true;
        } else {
            canHandIn = exam == null
                    ? false
                    : exam.authorIdIs(ViewUtilsBase.getAccount().userId()) && !exam.isHomework();
        }
        // This check comes after the rule above, so it overrides a permission granted there.
        if (getAnswerManager().answer() != null && getAnswerManager().answer().isTest() && !getAnswerManager().answer().handedIn()) {
            canHandIn = false;
        }
        if (canHandIn) {
            menuItems.add(new PopupMenuItem(R.drawable.mtt_submit_quiz_menu, getString(R.string.examComm_handIn)));
            handInIndex = index++;
        }

        // The width is computed after all optional items are added, so it accounts for them.
        int width = ViewUtilsBase.dpToPx(com.google.android.material.datepicker.MiscHelpers.popupMenuSizeDp(menuItems, 44, 20));
        popupMenu.setWidth(width);
        popupMenu.setHeight(height);
        popupMenu.showIcons = true;
        popupMenu.showDividers = true;
        popupMenu.dismissOnSelect = true;
        popupMenu.styleRes = 2131886360;
        popupMenu.setItems(menuItems);

        // Item clicks are routed through a CallbackDispatcher bound to this activity.
        CallbackDispatcher selectOptionItemCallback = new CallbackDispatcher(16, this);
        popupMenu.menuView.itemClickListener = selectOptionItemCallback;

        popupMenu.show(-height - ViewUtilsBase.dpToPx(45.0), markView);
    }

    @Override
    public final void onPreparePage() {
        Intent intent = new Intent();
        intent.setClass(this, MTOAIQuestionExplActivity.class);
        // The explanation screen receives the view model's manager under "ARG_ASMANAGER" and
        // reports back through the launcher with index 4.
        intent.putExtra("ARG_ASMANAGER", ((MTOAnswerQuestionVM) getViewModel()).answerSheetManager);
        explanationLauncher.launch(intent);
    }

    /**
     * Each field keeps 0 unless loadContent adds the matching menu item and assigns its position.
     */
    public int batchType1Index = 0;
    public int handInIndex = 0;
    public int batchType4Index = 0;
    public int batchType2Index = 0;
    public int batchType1RemoteIndex = 0;
    public int batchType2RemoteIndex = 0;
    public int batchType3RemoteIndex = 0;

    /**
     * Works like the homework screen's version, except that both type 1 and type 2 items set the
     * style to a count of 0 with the flag true and stop.
     */
    @Override
    public final void updateExplanationButton() {
        super.updateExplanationButton();

        MTOBaseASItemIndexPath indexPath = getAnswerManager().getCurItemIndexPath();
        MTOBaseASItem baseItem = getAnswerManager().getItemAtIndexPath(indexPath);
        if (baseItem == null) return;

        if (baseItem.type() == 1) {
            boolean invisible = true;
            setTimerStyle(0, invisible);
            return;
        }

        if (baseItem.type() == 2) {
            boolean invisible = true;
            setTimerStyle(0, invisible);
            return;
        }

        MTOQuestion question = getAnswerManager().getQuestion(indexPath);
        if (question == null) return;

        // For a type 0 item, the flag is true for a test not yet handed in, or for a practice not
        // yet handed in whose practiceMode is 1.
        boolean showTimer = false;
        if (baseItem.type() == 0) {
            if (getAnswerManager().answer() != null && getAnswerManager().answer().isTest() && !getAnswerManager().answer().handedIn()) {
                showTimer = true;
            }
            if (getAnswerManager().answer() != null && getAnswerManager().answer().isPractice() && !getAnswerManager().answer().handedIn() && getAnswerManager().option().practiceMode() == 1) {
                showTimer = true;
            }
        }

        // The per-question count is looked up by exam id and question number and returned through
        // the MTOInteger out-parameter.
        MTOInteger count = new MTOInteger();
        ViewUtilsBase.getExamManager().localGetExamQuestionNoAIExplCount(getAnswerManager().answer().examId(), question.no(), count);

        setTimerStyle(count.value, showTimer);
    }

}
