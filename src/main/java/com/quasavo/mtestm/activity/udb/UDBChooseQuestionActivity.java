/*
 * Screen for choosing which user-database questions go into a practice session, and for starting
 * it. Mode checkboxes, a header, an info view and select or start buttons report to
 * ChooseQuestionClickListener and ChooseQuestionCheckListener, keyed by integer codes.
 * NumberSettingRow section rows report back through the RowEventListener methods, which change
 * selections or per-question random counts in the view model's generalQuestionContainer and then
 * refresh the list. startPracticeSession turns the chosen question numbers into ranges, builds an
 * MTOExamAnswer and an MTOAnswerSheetManager, and launches the answer screen through
 * answerLauncher.
 */
package com.quasavo.mtestm.activity.udb;

import app.udb.listeners.ChooseQuestionResultListener;
import app.udb.listeners.ChooseQuestionClickListener;
import app.udb.listeners.ChooseQuestionCheckListener;

import adapter.RowEventListener;
import adapter.NumberSettingRow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.ButterKnife;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.answersheetv2.MTOUDBAnswerQuestionActivity;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTOExamAnswer;
import com.quasavo.mtestm.common.MTOGeneralQuestion;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOUDBASInterface;
import com.quasavo.mtestm.common.MTOUDBQuestionNo;
import com.quasavo.mtestm.viewmodel.udb.UDBChooseQuestionViewModel;

import java.util.ArrayList;

import app.data.property.IntRange;
import app.data.property.QuestionItem;

import app.udb.ChooseQuestionView;

import app.util3.ViewUtilsBase;

public class UDBChooseQuestionActivity extends BaseActivity implements ChooseQuestionView, RowEventListener {
    public TextView titleText, summaryText;
    public View infoView;
    public TextView countText;
    public LinearLayout sectionContainer;
    public Button startButton;

    public View backView;
    public CheckBox testCheckBox, flashcardCheckBox, intensiveCheckBox, randomCheckBox;
    public ArrayList<NumberSettingRow> sectionViews;

    public View alternateButtonsLayout;
    public Button selectAllButton, unselectAllButton;

    private static final int RESULT_NONE = Activity.RESULT_CANCELED;
    /**
     * All three launchers share ChooseQuestionResultListener: 0 for setup, 1 for retry and 2 for
     * answer results.
     */
    public ActivityResultLauncher<Intent> setupLauncher, retryLauncher, answerLauncher;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ChooseQuestionResultListener(this, 0));
        retryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ChooseQuestionResultListener(this, 1));
        answerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ChooseQuestionResultListener(this, 2));

        setContentView(R.layout.activity_udb_choose_question);
        ButterKnife.bind(this);

        // Set up shared app state if it is not ready yet
        if (!ViewUtilsBase.isInitialized()) {
            ViewUtilsBase.getExamManager();
        }

        backView = findViewById(R.id.headerView);
        titleText = findViewById(R.id.categoryText);
        infoView = findViewById(R.id.infoView);
        countText = findViewById(R.id.descriptionText);
        // Field names differ from the layout ids they bind, for example testCheckBox to
        // randomizeCheckBox, sectionContainer to fileList and startButton to actionButton.
        testCheckBox = findViewById(R.id.randomizeCheckBox);
        flashcardCheckBox = findViewById(R.id.includeMasteredCheckBox);
        intensiveCheckBox = findViewById(R.id.includeAnswersCheckBox);
        randomCheckBox = findViewById(R.id.randomCheckBox);
        sectionContainer = findViewById(R.id.fileList);
        startButton = findViewById(R.id.actionButton);
        alternateButtonsLayout = findViewById(R.id.buttonsLinearLayout);
        selectAllButton = findViewById(R.id.selectAllButton);
        unselectAllButton = findViewById(R.id.unselectAllButton);

        // In custom practice the single start button is replaced by the select all and unselect
        // all pair; exactly one of the two is visible.
        if (((UDBChooseQuestionViewModel)getViewModel()).clickedCustomPractice) {
            startButton.setVisibility(View.GONE);
            alternateButtonsLayout.setVisibility(View.VISIBLE);
        } else {
            startButton.setVisibility(View.VISIBLE);
            alternateButtonsLayout.setVisibility(View.GONE);
        }

        summaryText = findViewById(R.id.summaryText);

        createNavigationBar(R.layout.complex_nav_bar, R.id.titleTextView, R.id.menuTextView, 0, ((UDBChooseQuestionViewModel)getViewModel()).title);

        // Click codes: 0 start, 1 navigation bar's left button, 2 header, 3 info view, 4 select
        // all and 5 unselect all.
        setNavigationLeftBarButton(new ChooseQuestionClickListener(this, 1));

        // Checked-change codes: 0 test, 1 flashcard, 2 intensive and 3 random.
        testCheckBox.setOnCheckedChangeListener(new ChooseQuestionCheckListener(this, 0));
        flashcardCheckBox.setOnCheckedChangeListener(new ChooseQuestionCheckListener(this, 1));
        intensiveCheckBox.setOnCheckedChangeListener(new ChooseQuestionCheckListener(this, 2));
        randomCheckBox.setOnCheckedChangeListener(new ChooseQuestionCheckListener(this, 3));

        backView.setOnClickListener(new ChooseQuestionClickListener(this, 2));

        infoView.setOnClickListener(new ChooseQuestionClickListener(this, 3));

        selectAllButton.setOnClickListener(new ChooseQuestionClickListener(this, 4));
        unselectAllButton.setOnClickListener(new ChooseQuestionClickListener(this, 5));
        startButton.setOnClickListener(new ChooseQuestionClickListener(this, 0));

        setModelView(this);
    }
    @Override
    public final void onRowSelected(int position) {
        // Focus is cleared on every row first, skipping null entries, so no row keeps an open edit
        // while the selection changes; with no container, only this focus step happens.
        if (sectionViews != null) {
            for (int i=0; i<sectionViews.size(); i++) {
                NumberSettingRow sectionView = sectionViews.get(i);

                if (sectionView != null) {
                    sectionView.clearFocusIfNeeded();
                }
            }
        }

        UDBChooseQuestionViewModel vm = (UDBChooseQuestionViewModel)getViewModel();

        if (vm.generalQuestionContainer != null) {
            vm.generalQuestionContainer.selectAllQuestionsInSection(position);
            // Passing true to refreshQuestionList here marks a whole-section change, unlike the
            // false used for a single count change.
            vm.refreshQuestionList(true);
        }
    }
    @Override
    public final void onRowRemoved(int position) {
        // Mirror of onRowSelected: clear row focus, then unselect every question in that section
        // and refresh with true.
        if (sectionViews != null) {
            for (int i=0; i<sectionViews.size(); i++) {
                NumberSettingRow sectionView = sectionViews.get(i);

                if (sectionView != null) {
                    sectionView.clearFocusIfNeeded();
                }
            }
        }

        UDBChooseQuestionViewModel vm = (UDBChooseQuestionViewModel)getViewModel();

        if (vm.generalQuestionContainer != null) {
            vm.generalQuestionContainer.unselectAllQuestionsInSection(position);
            vm.refreshQuestionList(true);
        }
    }

    @Override
    public final void onRowChanged(int position, int selectedIndex) {
        UDBChooseQuestionViewModel vm = (UDBChooseQuestionViewModel)getViewModel();

        // Returns without change when there is no container or item list, or when position is past
        // the end of questionItems.
        if (vm.generalQuestionContainer == null || vm.questionItems == null || position >= vm.questionItems.size()) {
            return;
        }

        // A negative section index means the question is not inside a section
        int section = vm.questionItems.get(position).sectionIndex;
        int index = vm.questionItems.get(position).index;
        // Section questions are looked up by section and index, and loose questions by index
        // alone.
        MTOGeneralQuestion gq = section >= 0 ? vm.generalQuestionContainer.getSectionGeneralQuestion(section, index) : vm.generalQuestionContainer.getGeneralQuestion(index);

        // Only a real change is written: if randomCount is 3 and the row reports 3, nothing
        // happens; if it reports 5, the count becomes 5 and the list refreshes with false.
        if (gq != null && selectedIndex != gq.randomCount()) {
            gq.setRandomCount(selectedIndex);
            vm.refreshQuestionList(false);
        }
    }

    @Override
    public final void onBackPressed() {
        setResult(RESULT_NONE);
        finish();
    }

    @Override
    public final Class getViewModelClass() {
        return UDBChooseQuestionViewModel.class;
    }

    /**
     * Static and given the activity, so it reads the view model and uses the activity's
     * answerLauncher and strings.
     */
    public static void startPracticeSession(UDBChooseQuestionActivity parent) {
        UDBChooseQuestionViewModel vm = (UDBChooseQuestionViewModel)parent.getViewModel();

        // Proceeds only when 1 <= selectedCount <= maxSelectable; with a maximum of 50, counts of
        // 0 or 51 return at once and 20 goes on.
        if ((vm.selectedCount <= 0 || vm.selectedCount > vm.maxSelectable)) {
            return;
        }

        UDBChooseQuestionViewModel vm2 = (UDBChooseQuestionViewModel)parent.getViewModel();

        ArrayList<IntRange> ranges = new ArrayList<IntRange>();
        if (vm2.generalQuestionContainer != null) {
            // Each randomly chosen question number becomes an IntRange of its question id and
            // question number.
            MTOUDBQuestionNo[] arr = vm2.generalQuestionContainer.genRandomChosenUDBQuestionNoes();
            for (int i=0; i<arr.length; i++) {
                ranges.add(new IntRange(arr[i].questionId(), arr[i].questionNo()));
            }
        }

        // With nothing chosen it returns before any stored answers are cleared.
        if (ranges.size() == 0) {
            return;
        }

        ViewUtilsBase.getExamManager().localClearUpExamAnswers();

        boolean clickedTest = ((UDBChooseQuestionViewModel)parent.getViewModel()).clickedTest;
        boolean clickedFlashcard = ((UDBChooseQuestionViewModel)parent.getViewModel()).clickedFlashcard;
        boolean clickedIntensive = ((UDBChooseQuestionViewModel)parent.getViewModel()).clickedReview;

        ViewUtilsBase.getExamManager().localClearUpExamAnswers();
        // The answer is marked as a non-saving, non-view, part-questions run with a zero full
        // score.
        MTOExamAnswer examAnswer = new MTOExamAnswer();
        examAnswer.setExamId("-2");
        examAnswer.setIsTest(false);

        // Modes are exclusive by priority test, then intensive, then flashcard; with test and
        // flashcard both checked only test is set, and with none checked the run stays plain
        // practice with the custom title.
        if (clickedTest) {
            examAnswer.setIsTest(true);
        } else if (clickedIntensive) {
            examAnswer.setIsIntensivePrac(true);
        } else if (clickedFlashcard) {
            examAnswer.setIsFlashcard(true);
        }

        examAnswer.setIsView(false);
        examAnswer.setNeedSave(false);
        examAnswer.setIsPartQuestions(true);
        examAnswer.setBatchType(0);
        examAnswer.setFullScore(0d);

        if (clickedTest) {
            examAnswer.setTitle(parent.getString(R.string.udb_option_title_test));
        } else if (clickedIntensive) {
            examAnswer.setTitle(parent.getString(R.string.udb_option_title_intensive));
        } else if (clickedFlashcard) {
            examAnswer.setTitle(parent.getString(R.string.udb_option_title_flashcard));
        } else {
            examAnswer.setTitle(parent.getString(R.string.udb_option_title_custom));
        }

        // Choice-order randomization is taken from the practice preference.
        MTOUDBASInterface asInterface = new MTOUDBASInterface(ViewUtilsBase.getExamManager(), examAnswer, ranges);
        asInterface.option().setParamRandomedChoiceOptions(MTOPrefs.getPracticeChoiceRandomization());
        MTOAnswerSheetManager asManager = new MTOAnswerSheetManager(asInterface);
        asManager.option().setCanGiveHint(false);

        // The correct answer is hidden only for practice runs whose show-answer preference equals
        // "m", ignoring case.
        if (examAnswer.isPractice() && MTOPrefs.getPracticeShowAnswerIfWrong().equalsIgnoreCase("m")) {
            asManager.option().setIsCorrectAnswerHidden(true);
        }

        // Intensive practice uses practice mode 2 with no hints, and the retry cooldown is the
        // minute preference times 60, so 5 becomes 300.
        if (examAnswer.isIntensivePrac()) {
            asManager.option().setPracticeMode(2);
            asManager.option().setCanGiveHint(false);
            asManager.option().setPracticeStreakThreshold(MTOPrefs.getPracticeStreakThreshold());
            asManager.option().setPracticeRetryCoolDown(MTOPrefs.getPracticeRetryCoolDownMinutes() * 60);
        }

        asManager.setWeakReference(true);

        Intent intent = new Intent();
        intent.setClass(parent, MTOUDBAnswerQuestionActivity.class);
        // The manager travels to the answer screen as the ARG_ASMANAGER extra, with
        // ARG_ASMANAGER_IS_WEAK_REFERENCE set to false.
        intent.putExtra("ARG_ASMANAGER", asManager);
        intent.putExtra("ARG_ASMANAGER_IS_WEAK_REFERENCE", false);

        // The session's result returns through ChooseQuestionResultListener with code 2.
        parent.answerLauncher.launch(intent);
    }
}
