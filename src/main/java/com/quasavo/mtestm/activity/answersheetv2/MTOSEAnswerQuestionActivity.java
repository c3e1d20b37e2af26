/*
 * Runs an answer-sheet screen: it shows question pages in a pager, runs the answer timer, and
 * offers an options popup whose extra items depend on the answer's batch type and on whether the
 * exam is local. onCreate loads the sheet's structure and pages only when needed, then starts the
 * answer. On a non-zero status it shows the manager's error and stops; otherwise it moves to the
 * current page, starts the timer and refreshes. loadContent records in the index fields where each
 * optional menu item landed. refreshPager sets the timer style from the current item's type and
 * its stored AI explanation count, and showTakeQuestionGuide either shows a first-use guide or a
 * throttled data-limit reminder.
 */
package com.quasavo.mtestm.activity.answersheetv2;

import app.async.DialogActionListener;
import app.swipe.ClickDispatcher;
import app.util3.ViewUtilsBase;

import answersheet.AnswerQuestionActivity;
import answersheet.AnswerQuestionMenuListener;
import answersheet.AnswerResultCallback;
import answersheet.AnswerSheetRunnable;
import answersheet.QuestionPageFragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.PopupDismissListener;
import com.quasavo.mtestm.activity.PopupDimHelper;
import com.quasavo.mtestm.common.MTOBaseASItem;
import com.quasavo.mtestm.common.MTOBaseASItemIndexPath;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOQuestion;
import com.quasavo.mtestm.view.HollowGuideView;

import java.util.ArrayList;
import java.util.Date;

import popup.PopupMenuBuilder;
import popup.PopupMenuItem;

public class MTOSEAnswerQuestionActivity extends AnswerQuestionActivity {
    /**
     * Starting value of every menu index field; loadContent only overwrites the fields for the
     * items it actually adds.
     */
    public static final int defaultIndex = 0;

    /**
     * Non-null while a guide popup built by showTakeQuestionGuide is held; onConfigurationChanged
     * treats non-null as the sign to dismiss it, then clears it.
     */
    public PopupDimHelper guidePopup;

    /**
     * Positions in the options list, written by loadContent. A field is assigned only when its
     * item is added, so otherwise it keeps whatever it held before (defaultIndex at first);
     * saveIndex alone is reset on every build.
     */
    public int batchOneIndex = defaultIndex;
    public int testIndex = defaultIndex;
    public int batchFourIndex = defaultIndex;
    public int batchTwoIndex = defaultIndex;
    public int batchOneRemoteIndex = defaultIndex;
    public int batchTwoRemoteIndex = defaultIndex;
    public int batchThreeIndex = defaultIndex;
    public int saveIndex = defaultIndex;

    public PopupMenuBuilder optionsMenu;

    /**
     * Registered in onCreate, each paired with an AnswerResultCallback carrying its own code from
     * 0 to 3; explanationLauncher is the one onPreparePage launches.
     */
    public ActivityResultLauncher firstLauncher;
    public ActivityResultLauncher secondLauncher;
    public ActivityResultLauncher thirdLauncher;
    public ActivityResultLauncher explanationLauncher;

    /**
     * Taken from the launching intent's "ARG_Hidden_WrFaNoMa" extra, and false when that key is
     * absent.
     */
    public boolean hiddenMode;

    /**
     * The guide branch runs only for an existing answer that is neither in view mode nor handed
     * in, and only while the pref says the guide has not been shown. Every other case falls to the
     * reminder branch.
     */
    public final void showTakeQuestionGuide() {
        if (getAnswerManager().answer() != null &&
                !getAnswerManager().answer().isView() &&
                !getAnswerManager().answer().handedIn() &&
                !MTOPrefs.getIsTakeQuestionGuideShowed()) {
            int width = 0;
            int height = 0;

            // A measure spec of 0 is the unspecified mode with size 0, so previewView reports its
            // natural width, which then sizes the highlight.
            this.previewView.measure(width, height);
            int rectWidth = this.previewView.getMeasuredWidth();
            int rectHeight = getSupportActionBar().getHeight();

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int screenWidth = metrics.widthPixels;

            // Centres the highlight on the screen and pads it 10dp on each side. For example, with
            // a 1080px screen, a 300px preview and 10dp = 30px, left = 540 - 150 - 30 = 360 and
            // right = 360 + 300 + 60 = 720. It spans from the top of the window to the action
            // bar's height.
            int left = screenWidth / 2 - rectWidth / 2 - ViewUtilsBase.dpToPx(10);
            Rect rect = new Rect(
                    left,
                    0,
                    left + rectWidth + ViewUtilsBase.dpToPx(20),
                    rectHeight
            );

            PopupDimHelper popupMenu = new PopupDimHelper();
            popupMenu.activity = this;
            popupMenu.anchorView = LayoutInflater.from(this).inflate(2131493360, null);
            HollowGuideView mHollowGuideView = popupMenu.anchorView.findViewById(R.id.guideView);
            ArrayList<RectF> list = new ArrayList<>();
            list.add(new RectF(rect));
            mHollowGuideView.setRectList(list);

            popupMenu.button = popupMenu.anchorView.findViewById(R.id.confirm_btn);
            popupMenu.arrowTextView = popupMenu.anchorView.findViewById(R.id.tips_text_view);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(popupMenu.arrowTextView.getLayoutParams());
            // Puts the tip text 15dp below the highlight's bottom edge and centres it
            // horizontally, so it never overlaps the cut-out area.
            params.setMargins(0, (ViewUtilsBase.dpToPx(15) + rect.bottom), 0, 0);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            popupMenu.arrowTextView.setLayoutParams(params);

            // The confirm button's clicks go through a dispatcher that holds this popup helper.
            ClickDispatcher dispatcher = new ClickDispatcher(28, popupMenu);
            popupMenu.button.setOnClickListener(dispatcher);

            this.guidePopup = popupMenu;

            // The guide reuses the same menu listener type as the options menu.
            this.guidePopup.callback = new AnswerQuestionMenuListener(this);

            RelativeLayout layout = this.rootLayout;
            // 首次显示时创建全屏引导弹窗
            if (popupMenu.popupWindow == null) {
                popupMenu.popupWindow = new PopupWindow(this);
                popupMenu.popupWindow.setContentView(popupMenu.anchorView);
                // The guide covers the whole window and dims everything except the highlight.
                popupMenu.popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                popupMenu.popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                popupMenu.popupWindow.setAnimationStyle(2131886360);
                popupMenu.popupWindow.setFocusable(true);
                popupMenu.popupWindow.setOutsideTouchable(true);
                popupMenu.popupWindow.setBackgroundDrawable(new ColorDrawable());
                popupMenu.popupWindow.setOnDismissListener(new PopupDismissListener(0, popupMenu));
            }
            // Shows the popup only if it is not already on screen, then fades the window alpha
            // from 1.0 to 0.8.
            if (!popupMenu.popupWindow.isShowing()) {
                popupMenu.popupWindow.showAtLocation(layout, 51, 0, 0);
                popupMenu.animateWindowAlpha(1.0F, 0.8F, 240);
            }
        } else {
            // Reached whenever the guide is not shown. Every condition in this chain must hold
            // before the reminder is considered: the answer must have batch type 1 and must belong
            // to a cloud exam that is not homework.
            if (!MTOPrefs.getUserIsPaid() && (!ViewUtilsBase.isMtestmCn() || ViewUtilsBase.getAccount().getCurrentCompanyId().length() <= 0)) {// 未购买，且非中文版或未加入机构
                if (this.getAnswerManager() != null) {
                    if (this.getAnswerManager().answer() != null && this.getAnswerManager().answer().batchType() == 1) {
                        if (this.getAnswerManager().singleExamASInterface() != null) {
                            MTOExam exam = this.getAnswerManager().singleExamASInterface().exam();
                            if (exam != null && !exam.isLocal() && !exam.isHomework()) {// 作答云端题库，作业除外
                                MTOInteger outcount = new MTOInteger();
                                // The count comes back through the MTOInteger out-parameter rather
                                // than as a return value.
                                ViewUtilsBase.getExamManager().localGetExamWrongAnswersCount(exam.Id(), outcount);
                                if (outcount.value >= 10) {// 如果作答错题数大于等于10道
                                    long lastRemindTime = MTOPrefs.getAnswerDataLimitRemindTime();
                                    Date now = new Date();
                                    // Despite its name, today holds the current time in seconds
                                    // since the epoch, the same unit stored at the end of this
                                    // branch.
                                    long today = now.getTime() / 1000;
                                    // A stored time of 0 means no reminder has been recorded, so
                                    // both time checks are skipped. For example, a reminder 3600 s
                                    // ago gives -3600 > -86400, and the method returns.
                                    if (lastRemindTime > 0 && (lastRemindTime - today) > -86400) {// 上次提醒时间距离今天不足一天
                                        return;
                                    }
                                    // Clearing the don't-remind flag here means the check just
                                    // below lets the reminder through again after a 30-day gap.
                                    if (lastRemindTime > 0 && (lastRemindTime - today) < -2592000) {// 距上次提醒超过30天，重置不再提醒
                                        MTOPrefs.setDontRemindAnswerDataLimit(false);
                                    }
                                    if (!MTOPrefs.getDontRemindAnswerDataLimit()) {// 未设置不再提醒时提醒，并更新提醒时间
                                        this.showAnswerDataRetentionLimitRemind();
                                        MTOPrefs.setAnswerDataLimitRemindTime(today);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs only when a guide is held. It dismisses and drops the guide, then posts an
     * AnswerSheetRunnable with code 1 on this thread's looper, 500 ms later.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.guidePopup != null) {
            this.guidePopup.popupWindow.dismiss();
            this.guidePopup = null;

            Handler handler = new Handler();
            Runnable runnable = new AnswerSheetRunnable(this, 1);
            handler.postDelayed(runnable, 500);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so it is already in place during the base class's setup.
        this.modelClass = QuestionPageFragment.class;

        super.onCreate(savedInstanceState);

        // AndroidX requires registerForActivityResult before the activity is started, so all four
        // launchers are registered here, ahead of the early return.
        this.firstLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new AnswerResultCallback(this, 0));
        this.secondLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new AnswerResultCallback(this, 1));
        this.thirdLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new AnswerResultCallback(this, 2));
        this.explanationLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new AnswerResultCallback(this, 3));

        if (this.isFinishing()) return;

        this.hiddenMode = false;
        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle.containsKey("ARG_Hidden_WrFaNoMa")) {
            this.hiddenMode = bundle.getBoolean("ARG_Hidden_WrFaNoMa");
        }

        // Status 0 means success, and each step runs only if the previous one returned 0. When the
        // pages are already loaded, only startAnswer runs.
        int ret = 0;
        if (!this.getAnswerManager().pageIsLoaded()) {
            ret = this.getAnswerManager().loadStruct();
            if (ret == 0) {
                ret = this.getAnswerManager().initPages();
            }
        }
        if (ret == 0) {
            ret = this.getAnswerManager().startAnswer();
        }

        // The adapter is notified even on failure, so the pager matches the manager's pages before
        // any error dialog appears.
        this.pager.getAdapter().notifyDataSetChanged();

        if (ret != 0) {
            String msg1 = this.getAnswerManager().getError().getLocalizedMessage();
            this.alertMessage(msg1, new DialogActionListener(9, this));
            return;
        }
        // Jumps to the page number kept by the view model's answer-sheet manager, with smooth
        // scrolling.
        this.pager.setCurrentItem(((MTOAnswerQuestionVM) this.getViewModel()).answerSheetManager.getCurPageNo(), true);

        // The time limit is checked before the timer starts, and the timer is fired once
        // immediately so the display is current without waiting a tick.
        this.checkTimeLimit();
        this.startTimer();
        this.triggerTimerNow();

        this.updateBottomBar();
        this.showAd();

        this.refreshPager();
    }

    @Override
    public final void onStart() {
        // On every start, posts an AnswerSheetRunnable with code 0 to run 500 ms later.
        super.onStart();

        Handler handler = new Handler();
        Runnable runnable = new AnswerSheetRunnable(this, 0);
        handler.postDelayed(runnable, 500);
    }

    /**
     * Rebuilds the options popup on each call. Three fixed items take positions 0 to 2, so
     * optional items start at 3. For example, a remote exam with batch type 1 that the user
     * authored gives batchOneIndex 3, batchOneRemoteIndex 4 and testIndex 5.
     */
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

        // Base width: 180dp, or 220dp in the EN edition. Later branches may widen it, and the last
        // branch that runs sets the final width.
        int popWidth = ViewUtilsBase.dpToPx(180);
        if (ViewUtilsBase.isMtestmEn()) {
            popWidth = ViewUtilsBase.dpToPx(220);
        }

        int currentIndex = 3;

        // With no single-exam interface the exam stays null and isLocal stays true, which hides
        // the remote-only items and lets the test item through.
        boolean isLocal = true;
        MTOExam exam = null;
        {
            // Reset on each build so the save check near the end sees the default value.
            this.saveIndex = defaultIndex;

            if (this.getAnswerManager().singleExamASInterface() != null) {
                exam = this.getAnswerManager().singleExamASInterface().exam();
            }
            if (exam != null) {
                isLocal = exam.isLocal();
            }
        }

        if (this.getAnswerManager().answer() != null && this.getAnswerManager().answer().batchType() == 1) {
            item = new PopupMenuItem(
                    2131624017,
                    this.getString(2131820718)
            );
            list.add(item);
            if (!ViewUtilsBase.isMtestmCn()) {
                popWidth = ViewUtilsBase.dpToPx(260);
            }

            this.batchOneIndex = currentIndex;
            currentIndex += 1;
            // The remote item appears only for cloud exams and sits right after the batch item.
            if (!isLocal) {
                item = new PopupMenuItem(
                        2131624012,
                        this.getString(2131820583)
                );
                list.add(item);
                popWidth = ViewUtilsBase.dpToPx(260);

                this.batchOneRemoteIndex = currentIndex;
                currentIndex += 1;
            }
        }
        if (this.getAnswerManager().answer() != null && this.getAnswerManager().answer().batchType() == 4) {
            item = new PopupMenuItem(
                    2131624017,
                    this.getString(2131820619)
            );
            list.add(item);
            if (ViewUtilsBase.isMtestmCn()) {
                popWidth = ViewUtilsBase.dpToPx(220);
            } else {
                popWidth = ViewUtilsBase.dpToPx(260);
            }

            this.batchFourIndex = currentIndex;
            currentIndex += 1;
        }
        if (this.getAnswerManager().answer() != null && this.getAnswerManager().answer().batchType() == 2) {
            item = new PopupMenuItem(
                    2131624017,
                    this.getString(2131820717)
            );
            list.add(item);
            if (ViewUtilsBase.isMtestmCn()) {
                popWidth = ViewUtilsBase.dpToPx(220);
            } else {
                popWidth = ViewUtilsBase.dpToPx(260);
            }

            this.batchTwoIndex = currentIndex;
            currentIndex += 1;
            if (!isLocal) {
                item = new PopupMenuItem(
                        2131624012,
                        this.getString(2131820583)
                );
                list.add(item);
                popWidth = ViewUtilsBase.dpToPx(260);

                this.batchTwoRemoteIndex = currentIndex;
                currentIndex += 1;
            }
        }
        // For batch type 3 there is no batch item; only the remote item is added, and only for
        // cloud exams.
        if (this.getAnswerManager().answer() != null && this.getAnswerManager().answer().batchType() == 3) {
            if (!isLocal) {
                item = new PopupMenuItem(
                        2131624012,
                        this.getString(2131820583)
                );
                list.add(item);
                popWidth = ViewUtilsBase.dpToPx(260);

                this.batchThreeIndex = currentIndex;
                currentIndex += 1;
            }
        }

        boolean includeTest = false;
        // The test item is offered for local exams, or for cloud exams the current user authored
        // that are not homework.
        if (isLocal || (exam != null && exam.authorIdIs(ViewUtilsBase.getAccount().userId()) && !exam.isHomework())) {
            includeTest = true;
        }
        // Even then, it is withheld while a test answer is in progress and not yet handed in.
        if (this.getAnswerManager().answer() != null && this.getAnswerManager().answer().isTest() && !this.getAnswerManager().answer().handedIn()) {
            includeTest = false;
        }
        if (includeTest) {
            item = new PopupMenuItem(
                    2131624247,
                    this.getString(2131821911)
            );
            list.add(item);

            this.testIndex = currentIndex;
            currentIndex += 1;
        }
        // The save item goes last, and only when viewing a batch-type-0 answer that still needs
        // saving. Because it is last, currentIndex is not advanced after it.
        if (this.saveIndex == defaultIndex &&
                this.getAnswerManager().answer() != null &&
                this.getAnswerManager().answer().isView() &&
                this.getAnswerManager().answer().needSave() &&
                this.getAnswerManager().answer().batchType() == 0) {
            item = new PopupMenuItem(
                    2131624017,
                    this.getString(2131820714)
            );
            list.add(item);
            if (ViewUtilsBase.isMtestmCn()) {
                popWidth = ViewUtilsBase.dpToPx(260);
            } else {
                popWidth = ViewUtilsBase.dpToPx(260);
            }

            this.saveIndex = currentIndex;
        }

        // The helper turns the item list plus the 44 and 20 dp figures into a height in dp, which
        // is then converted to pixels.
        int popHeight = ViewUtilsBase.dpToPx(com.google.android.material.datepicker.MiscHelpers.popupMenuSizeDp(list, 44, 20));
        this.optionsMenu.setHeight(popHeight);
        this.optionsMenu.setWidth(popWidth);
        this.optionsMenu.clippedMenu = true;
        this.optionsMenu.shadow = true;
        this.optionsMenu.animationEnabled = true;
        this.optionsMenu.animationStyleId = 2131886360;
        this.optionsMenu.addItems(list);

        AnswerQuestionMenuListener callback = new AnswerQuestionMenuListener(this);
        this.optionsMenu.menuAdapter.itemClickListener = callback;
        // The horizontal offset is minus the width plus 45dp. For example, a 180dp menu gets an
        // offset of -135dp relative to markView.
        this.optionsMenu.showAsDropDown(-1 * popWidth + ViewUtilsBase.dpToPx(45), this.markView);
    }

    @Override
    public final void onPreparePage() {
        // Opens the AI explanation screen and passes the answer-sheet manager as an extra. The
        // result comes back through the AnswerResultCallback with code 3.
        Intent intent = new Intent();
        intent.setClass(this, MTOAIQuestionExplActivity.class);
        intent.putExtra("ARG_ASMANAGER", ((MTOAnswerQuestionVM) this.getViewModel()).answerSheetManager);

        this.explanationLauncher.launch(intent);
    }

    @Override
    public final void refreshPager() {
        // After the base refresh, updates the timer style for the current item. It stops early if
        // there is no item or no question.
        super.refreshPager();

        {
            MTOBaseASItemIndexPath indexPath = this.getAnswerManager().getCurItemIndexPath();
            MTOBaseASItem objItem = this.getAnswerManager().getItemAtIndexPath(indexPath);
            if (objItem == null) {
                return;
            }
            // Type 1 items get style 0 with explanation allowed, and skip the question lookup
            // entirely.
            if (objItem.type() == 1) {
                this.setTimerStyle(0, true);
                return;
            }
            MTOQuestion qq = this.getAnswerManager().getQuestion(indexPath);
            if (qq == null) {
                return;
            }

            boolean canExplain = false;

            // Only type 0 items can allow an explanation: either in a test not yet handed in, or
            // in practice not yet handed in with practice mode 1.
            if (objItem.type() == 0) {
                if (this.getAnswerManager().answer() != null && this.getAnswerManager().answer().isTest() && !this.getAnswerManager().answer().handedIn()) {
                    canExplain = true;
                }

                if (this.getAnswerManager().answer() != null && this.getAnswerManager().answer().isPractice() && !this.getAnswerManager().answer().handedIn() &&
                        this.getAnswerManager().option().practiceMode() == 1) {
                    canExplain = true;
                }
            }

            MTOInteger outCount = new MTOInteger();
            // The stored explanation count for this exam and question number sets the timer style,
            // together with canExplain.
            ViewUtilsBase.getExamManager().localGetExamQuestionNoAIExplCount(this.getAnswerManager().answer().examId(), qq.no(), outCount);
            this.setTimerStyle(outCount.value, canExplain);
        }
    }
}
