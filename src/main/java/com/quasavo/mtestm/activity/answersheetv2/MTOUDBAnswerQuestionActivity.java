/*
 * Runs the answer-sheet screen for questions reached through the manager's udb interface, with
 * ScrollableOwner pages. onCreate loads and starts the sheet, runs the timer and shows an ad.
 * loadContent builds an options menu whose leading items depend on whether the answer is viewed or
 * practised and on its batch type, recording each item's position in the index fields.
 * refreshPager looks up the current item's udb question number and sets the timer style from that
 * question's AI explanation count. onPreparePage opens the explanation screen through the second
 * launcher.
 */
package com.quasavo.mtestm.activity.answersheetv2;

import app.dispatch.CallbackDispatcher;

import app.async.DialogActionListener;

import answersheet.AnswerQuestionActivity;
import answersheet.AnswerResultHandler;
import answersheet.ScrollableOwner;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.quasavo.mtestm.common.MTOBaseASItem;
import com.quasavo.mtestm.common.MTOBaseASItemIndexPath;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOUDBQuestionNo;

import java.util.ArrayList;

import popup.PopupMenuBuilder;
import popup.PopupMenuItem;

import app.util3.ViewUtilsBase;

public class MTOUDBAnswerQuestionActivity extends AnswerQuestionActivity {
    public static final int defaultIndex = 0;

    // 菜单各项所在位置，-1 表示未显示
    public int batchOneIndex;
    public int batchFourIndex;
    public int batchTwoIndex;
    /**
     * The fourth to sixth positions belong to the three trailing items, which are always added, so
     * they never hold -1.
     */
    public int firstItemIndex;
    public int secondItemIndex;
    public int thirdItemIndex;
    public int fourthItemIndex;
    public int fifthItemIndex;
    public int sixthItemIndex;

    public PopupMenuBuilder optionsMenu;

    public ActivityResultLauncher firstLauncher;
    public ActivityResultLauncher explanationLauncher;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        this.modelClass = ScrollableOwner.class;

        super.onCreate(savedInstanceState);

        // Registered before the early return, since AndroidX requires registration before the
        // activity starts; the handler codes are 0 and 1.
        this.firstLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new AnswerResultHandler(this, 0));
        this.explanationLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new AnswerResultHandler(this, 1));

        if (this.isFinishing()) return;

        // Status 0 means success. A failure at any step skips the rest and leads to the error
        // dialog below.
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

        // Notified even on failure, so the pager matches the manager's pages.
        this.pager.getAdapter().notifyDataSetChanged();

        if (ret != 0) {
            String msg = this.getAnswerManager().getError().getLocalizedMessage();
            this.alertMessage(msg, new DialogActionListener(11, this));
            return;
        }

        this.pager.setCurrentItem(((MTOAnswerQuestionVM) this.getViewModel()).answerSheetManager.getCurPageNo(), true);

        // The limit is checked before the timer starts, and one tick fires at once.
        this.checkTimeLimit();
        this.startTimer();
        this.triggerTimerNow();

        this.updateBottomBar();
        this.showAd();

        this.refreshPager();
    }

    @Override
    public final void loadContent() {
        this.optionsMenu = new PopupMenuBuilder(this);

        ArrayList<PopupMenuItem> list = new ArrayList<>();

        PopupMenuItem item;

        // All positions are reset on each build. If the answer is neither viewed nor practised,
        // the list holds only the three trailing items, at 0, 1 and 2.
        this.firstItemIndex = -1;
        this.secondItemIndex = -1;
        this.thirdItemIndex = -1;
        this.fourthItemIndex = defaultIndex;
        this.fifthItemIndex = 1;
        this.sixthItemIndex = 2;

        this.batchOneIndex = -1;
        this.batchFourIndex = -1;
        this.batchTwoIndex = -1;

        int popWidth = ViewUtilsBase.dpToPx(180);
        if (ViewUtilsBase.isMtestmEn()) {
            popWidth = ViewUtilsBase.dpToPx(220);
        }
        // The wider width is used whenever a batch item is added: 240dp, or 290dp in the EN
        // edition.
        int popWidth2 = ViewUtilsBase.dpToPx(240);
        if (ViewUtilsBase.isMtestmEn()) {
            popWidth2 = ViewUtilsBase.dpToPx(290);
        }

        // View mode puts three items at 0 to 2 and the trailing items at 3 to 5. A batch item
        // takes position 3 and pushes the trailing items to 4 to 6.
        if (this.getAnswerManager().answer().isView()) {
            item = new PopupMenuItem(
                    2131624041,
                    this.getString(2131820820)
            );
            list.add(item);
            item = new PopupMenuItem(
                    2131624039,
                    this.getString(2131820748)
            );
            list.add(item);
            item = new PopupMenuItem(
                    2131624023,
                    this.getString(2131820780)
            );
            list.add(item);

            this.firstItemIndex = 0;
            this.secondItemIndex = 1;
            this.thirdItemIndex = 2;
            this.fourthItemIndex = 3;
            this.fifthItemIndex = 4;
            this.sixthItemIndex = 5;

            if (this.getAnswerManager().answer().batchType() == 4) {
                item = new PopupMenuItem(
                        2131624023,
                        this.getString(2131820783)
                );
                list.add(item);

                this.firstItemIndex = 0;
                this.secondItemIndex = 1;
                this.thirdItemIndex = 2;
                this.batchFourIndex = 3;
                this.fourthItemIndex = 4;
                this.fifthItemIndex = 5;
                this.sixthItemIndex = 6;
                popWidth = popWidth2;
            } else if (this.getAnswerManager().answer().batchType() == 1) {
                item = new PopupMenuItem(
                        2131624023,
                        this.getString(2131820716)
                );
                list.add(item);

                this.firstItemIndex = 0;
                this.secondItemIndex = 1;
                this.thirdItemIndex = 2;
                this.batchOneIndex = 3;
                this.fourthItemIndex = 4;
                this.fifthItemIndex = 5;
                this.sixthItemIndex = 6;
                popWidth = popWidth2;
            } else if (this.getAnswerManager().answer().batchType() == 2) {
                item = new PopupMenuItem(
                        2131624023,
                        this.getString(2131820717)
                );
                list.add(item);

                this.firstItemIndex = 0;
                this.secondItemIndex = 1;
                this.thirdItemIndex = 2;
                this.batchTwoIndex = 3;
                this.fourthItemIndex = 4;
                this.fifthItemIndex = 5;
                this.sixthItemIndex = 6;
                popWidth = popWidth2;
            }
        } else if (this.getAnswerManager().answer().isPractice()) {
            item = new PopupMenuItem(
                    2131624041,
                    this.getString(2131820820)
            );
            list.add(item);
            item = new PopupMenuItem(
                    2131624039,
                    this.getString(2131820748)
            );
            list.add(item);

            this.firstItemIndex = 0;
            this.secondItemIndex = 1;
            this.fourthItemIndex = 2;
            this.fifthItemIndex = 3;
            this.sixthItemIndex = 4;

            if (this.getAnswerManager().answer().batchType() == 4) {
                item = new PopupMenuItem(
                        2131624023,
                        this.getString(2131820783)
                );
                list.add(item);

                this.firstItemIndex = 0;
                this.secondItemIndex = 1;
                this.batchFourIndex = 2;
                this.fourthItemIndex = 3;
                this.fifthItemIndex = 4;
                this.sixthItemIndex = 5;
                popWidth = popWidth2;
            } else if (this.getAnswerManager().answer().batchType() == 1) {
                item = new PopupMenuItem(
                        2131624023,
                        this.getString(2131820716)
                );
                list.add(item);

                this.firstItemIndex = 0;
                this.secondItemIndex = 1;
                this.batchOneIndex = 2;
                this.fourthItemIndex = 3;
                this.fifthItemIndex = 4;
                this.sixthItemIndex = 5;
                popWidth = popWidth2;
            } else if (this.getAnswerManager().answer().batchType() == 2) {
                item = new PopupMenuItem(
                        2131624023,
                        this.getString(2131820717)
                );
                list.add(item);

                this.firstItemIndex = 0;
                this.secondItemIndex = 1;
                this.batchTwoIndex = 2;
                this.fourthItemIndex = 3;
                this.fifthItemIndex = 4;
                this.sixthItemIndex = 5;
                popWidth = popWidth2;
            }
        }

        // These three items always close the list, at the positions set above.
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

        // Height is 44dp per item plus 20dp. For example, 3 items give 152dp and 7 items give
        // 328dp.
        int popHeight = ViewUtilsBase.dpToPx((list.size() * 44 + 20));

        this.optionsMenu.setHeight(popHeight);
        this.optionsMenu.setWidth(popWidth);
        this.optionsMenu.clippedMenu = true;
        this.optionsMenu.shadow = true;
        this.optionsMenu.animationEnabled = true;
        this.optionsMenu.animationStyleId = 2131886360;
        this.optionsMenu.addItems(list);

        CallbackDispatcher callback = new CallbackDispatcher(20, this);
        this.optionsMenu.menuAdapter.itemClickListener = callback;
        // The offset is minus the width plus 45dp. For example, the 240dp width gives -195dp
        // relative to markView.
        this.optionsMenu.showAsDropDown(-1 * popWidth + ViewUtilsBase.dpToPx(45), this.markView);
    }

    @Override
    public final void onPreparePage() {
        // The result comes back through the AnswerResultHandler with code 1.
        Intent intent = new Intent();
        intent.setClass(this, MTOAIQuestionExplActivity.class);
        intent.putExtra("ARG_ASMANAGER", ((MTOAnswerQuestionVM) this.getViewModel()).answerSheetManager);

        this.explanationLauncher.launch(intent);
    }

    @Override
    public final void refreshPager() {
        // After the base refresh, the timer style is set only if the current item, its udb
        // question number and its question all exist.
        super.refreshPager();

        {
            MTOBaseASItemIndexPath indexPath = this.getAnswerManager().getCurItemIndexPath();
            MTOBaseASItem baseItem = this.getAnswerManager().getItemAtIndexPath(indexPath);
            if (baseItem == null) {
                return;
            }
            MTOUDBQuestionNo udbQuestionNo = this.getAnswerManager().udbASInterface().getQuestionNoFromKey(baseItem.key());
            if (udbQuestionNo == null) {
                return;
            }
            if (this.getAnswerManager().getQuestion(indexPath) == null) {
                return;
            }

            boolean canExplain = false;

            // Any item type other than 0 leaves canExplain false. Type 0 allows it in a test not
            // yet handed in, or in practice not yet handed in with practice mode 1.
            if (baseItem.type() == 0) {
                if (this.getAnswerManager().answer() != null && this.getAnswerManager().answer().isTest() && !this.getAnswerManager().answer().handedIn()) {
                    canExplain = true;
                }

                if (this.getAnswerManager().answer() != null && this.getAnswerManager().answer().isPractice() && !this.getAnswerManager().answer().handedIn() &&
                        this.getAnswerManager().option().practiceMode() == 1) {
                    canExplain = true;
                }
            }

            MTOInteger outCount = new MTOInteger();
            // The count is looked up by the udb question id and number rather than by exam, and it
            // comes back through the MTOInteger.
            ViewUtilsBase.getExamManager().udbLocalGetQuestionNoAIExplCount(udbQuestionNo.questionId(), udbQuestionNo.questionNo(), outCount);
            this.setTimerStyle(outCount.value, canExplain);
        }
    }
}
