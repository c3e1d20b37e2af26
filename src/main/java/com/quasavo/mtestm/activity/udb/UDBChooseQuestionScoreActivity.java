/*
 * Shows a screen where the user sets, per question or sub-question, how many questions are drawn
 * at random and what each one scores, with UDBChooseQuestionScoreVM and its questionContainer
 * holding that state. onCreate binds the views, seeds the four check boxes from view-model flags
 * and wires listeners, then calls setModelView(this), after which updateItems can run. updateItems
 * builds one QuestionItemView per row and passes this activity to each as its ValueChangeListener,
 * so row edits come back through onValueChanged, onMaxChanged and onMinChanged. Those callbacks
 * map the row position through vm.rows to a question in questionContainer and change it there; all
 * but onMinChanged then reload the rows.
 */
package com.quasavo.mtestm.activity.udb;

import app.udb.listeners.ChooseQuestionScoreCheckListener;
import app.udb.listeners.ChooseQuestionScoreClickListener;
import app.udb.listeners.ChooseQuestionScoreResultListener;

import adapter.QuestionItemView;
import adapter.ValueChangeListener;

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

import app.data.property.QuestionItem;
import app.view.ItemListView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.PayVIPUserActivity;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.common.MTOExamGeneralQuestionContainer;
import com.quasavo.mtestm.common.MTOGeneralQuestion;
import com.quasavo.mtestm.common.MTOGeneralSubQuestion;
import com.quasavo.mtestm.viewmodel.udb.UDBChooseQuestionScoreVM;

import java.util.ArrayList;

/**
 * One object acts as the view handed to setModelView and as the ValueChangeListener of every row
 * view, so model updates and row edits both arrive here.
 */
public class UDBChooseQuestionScoreActivity extends BaseActivity implements ItemListView, ValueChangeListener {

    public static final int INITIAL_INDEX = 0;

    /**
     * Each launcher is paired with its own ChooseQuestionScoreResultListener carrying code 0, 1 or
     * 2, which is how the shared listener class tells the three launches apart.
     */
    public ActivityResultLauncher purchaseLauncher;
    public ActivityResultLauncher importLauncher;
    public ActivityResultLauncher exportLauncher;

    public LinearLayout questionContainer;
    public TextView titleView;
    public Button confirmButton;

    public View selectAllView;
    public View unselectAllView;
    public View sectionHeaderView;
    public View randomHeaderView;
    public View scoreHeaderView;

    public CheckBox shuffleCheckBox;
    public CheckBox reverseCheckBox;
    public CheckBox hintCheckBox;
    public CheckBox timerCheckBox;
    public View randomButton;
    public TextView countText;
    public View scoreButton;
    public TextView scoreText;

    /**
     * Holds one view per entry of the last sections list, at the index matching its position; null
     * means the next updateItems rebuilds every row view.
     */
    public QuestionItemView[] sectionViews;

    /**
     * Fills the title format with the container's randomly chosen question count and their total
     * score, falling back to 0 and 0.0 when there is no container; for example, 7 chosen questions
     * worth 35.0 in total are passed as 7 and 35.0F.
     */
    @Override
    public final void refreshItems() {
        String format = getString(2131821751);
        MTOExamGeneralQuestionContainer container = ((UDBChooseQuestionScoreVM) getViewModel()).questionContainer;
        Integer count = container == null ? 0 : container.randomChosenQuestionsCount();
        MTOExamGeneralQuestionContainer scoreContainer = ((UDBChooseQuestionScoreVM) getViewModel()).questionContainer;
        setTitle(String.format(format, count,
                Float.valueOf(scoreContainer == null ? 0.0F : scoreContainer.randomChosenQuestionsTotalScore())));
    }

    /**
     * Opens PayVIPUserActivity with the reason under ARG_REASON through plain startActivity, so no
     * result comes back here, unlike with the three registered launchers.
     */
    @Override
    public final void purchaseVIP(String reason) {
        Intent vipIntent = new Intent();
        vipIntent.setClass(this, PayVIPUserActivity.class);
        vipIntent.putExtra("ARG_REASON", reason);
        startActivity(vipIntent);
    }

    @Override
    public final Class getViewModelClass() {
        return UDBChooseQuestionScoreVM.class;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        // Registration stays in onCreate because AndroidX requires activity-result launchers to be
        // registered before the activity reaches the started state.
        purchaseLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ChooseQuestionScoreResultListener(this, 0));
        importLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ChooseQuestionScoreResultListener(this, 1));
        exportLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ChooseQuestionScoreResultListener(this, 2));

        setContentView(2131493418);
        getIntent().getExtras();

        questionContainer = findViewById(R.id.answer_sheet_choose_question_score_layout);
        titleView = findViewById(R.id.answer_sheet_choose_question_score_title);
        confirmButton = findViewById(R.id.answer_sheet_choose_question_score_confirm);
        selectAllView = findViewById(R.id.answer_sheet_choose_question_score_select_all);
        unselectAllView = findViewById(R.id.answer_sheet_choose_question_score_unselect_all);
        sectionHeaderView = findViewById(R.id.answer_sheet_choose_question_score_header);
        randomHeaderView = findViewById(R.id.answer_sheet_choose_question_score_random_header);
        scoreHeaderView = findViewById(R.id.answer_sheet_choose_question_score_score_header);
        shuffleCheckBox = findViewById(R.id.answer_sheet_choose_question_score_shuffle);
        reverseCheckBox = findViewById(R.id.answer_sheet_choose_question_score_reverse);
        hintCheckBox = findViewById(R.id.answer_sheet_choose_question_score_hint);
        timerCheckBox = findViewById(R.id.answer_sheet_choose_question_score_timer);

        // Initial states are set before the listeners are attached below, so seeding them from the
        // view model triggers no listener callbacks.
        shuffleCheckBox.setChecked(((UDBChooseQuestionScoreVM) getViewModel()).includeMastered);
        reverseCheckBox.setChecked(((UDBChooseQuestionScoreVM) getViewModel()).onlyWrong);
        hintCheckBox.setChecked(((UDBChooseQuestionScoreVM) getViewModel()).onlyFavorited);
        timerCheckBox.setChecked(((UDBChooseQuestionScoreVM) getViewModel()).isDirty);

        randomButton = findViewById(R.id.answer_sheet_choose_question_score_random_button);
        countText = findViewById(R.id.answer_sheet_choose_question_score_count);
        scoreButton = findViewById(R.id.answer_sheet_choose_question_score_score_button);
        scoreText = findViewById(R.id.answer_sheet_choose_question_score_score_count);

        // Codes 0 to 3 let one listener class tell the four boxes apart; the click listeners use
        // the same scheme: 0 for the random button, 1 for the score button, 2 for the navigation
        // left button and 3 for confirm.
        shuffleCheckBox.setOnCheckedChangeListener(new ChooseQuestionScoreCheckListener(this, 0));
        reverseCheckBox.setOnCheckedChangeListener(new ChooseQuestionScoreCheckListener(this, 1));
        hintCheckBox.setOnCheckedChangeListener(new ChooseQuestionScoreCheckListener(this, 2));
        timerCheckBox.setOnCheckedChangeListener(new ChooseQuestionScoreCheckListener(this, 3));

        randomButton.setOnClickListener(new ChooseQuestionScoreClickListener(this, 0));
        scoreButton.setOnClickListener(new ChooseQuestionScoreClickListener(this, 1));

        createNavigationBar(2131492906,
                R.id.center_navigation_bar_title_text, R.id.center_navigation_bar_left_button,
                R.id.center_navigation_bar_right_button, getString(2131821738));
        setNavigationLeftBarButton(
                new ChooseQuestionScoreClickListener(this, 2));

        // Must follow the findViewById calls above, because updateItems writes to countText,
        // scoreText and the check boxes.
        setModelView(this);

        // The summary title is read once here, after setModelView; updateItems does not touch it.
        titleView.setText(((UDBChooseQuestionScoreVM)getViewModel()).summaryTitle);
        confirmButton.setOnClickListener(new ChooseQuestionScoreClickListener(this, 3));
    }

    /**
     * Refreshes both summary texts and all four check boxes on every call, then rebuilds or
     * rebinds the row views. Since the check-box listeners are attached by now, setChecked here
     * notifies them only when a box actually changes state, as CompoundButton does.
     */
    @Override
    public final void updateItems(ArrayList sections, boolean sectionsChanged) {
        countText.setText(((UDBChooseQuestionScoreVM)getViewModel()).categorySummary);
        scoreText.setText(((UDBChooseQuestionScoreVM)getViewModel()).difficultySummary);

        shuffleCheckBox.setChecked(((UDBChooseQuestionScoreVM)getViewModel()).includeMastered);
        reverseCheckBox.setChecked(((UDBChooseQuestionScoreVM)getViewModel()).onlyWrong);
        hintCheckBox.setChecked(((UDBChooseQuestionScoreVM)getViewModel()).onlyFavorited);
        timerCheckBox.setChecked(((UDBChooseQuestionScoreVM)getViewModel()).isDirty);

        // A changed section list discards all row views, which forces the rebuild branch below.
        if (sectionsChanged) {
            questionContainer.removeAllViews();
            sectionViews = null;
        }
        if (sectionViews == null) {
            // Each QuestionItemView is given its index i and this activity as listener, so its
            // callbacks report position i.
            sectionViews = new QuestionItemView[sections.size()];
            for (int i = 0; i < sections.size(); i++) {
                QuestionItemView qiv = new QuestionItemView(this, i, (QuestionItem) sections.get(i), this);
                sectionViews[i] = qiv;
                View v = sectionViews[i].inflateView();
                questionContainer.addView(v);
            }
        }
        else {
            // Rebind path reusing views by index; it is reached only when sectionsChanged is
            // false, so bind always receives false, and sections must not be longer than
            // sectionViews.
            for (int i = 0; i < sections.size(); i++) {
                if (sectionViews[i] != null) {
                    sectionViews[i].bind((QuestionItem)sections.get(i), sectionsChanged);
                }
            }
        }

    }

    /**
     * Clears edit focus on every row, then selects every question in section id and reloads with
     * loadRows(true); without a container, only the focus clearing happens.
     */
    @Override
    public final void onChecked(int id) {
        for (int i = 0; sectionViews != null && i < sectionViews.length; i++) {
            QuestionItemView qiv = sectionViews[i];
            if (qiv != null) {
                qiv.clearEditFocus();
            }
        }

        UDBChooseQuestionScoreVM vm = (UDBChooseQuestionScoreVM) getViewModel();
        if (vm.questionContainer != null) {
            vm.questionContainer.selectAllQuestionsInSection(id);
            vm.loadRows(true);
        }
    }

    /**
     * Mirror of onChecked: clears focus on every row, then unselects every question in section id
     * and reloads with loadRows(true).
     */
    @Override
    public final void onUnchecked(int id) {
        for (int i = 0; sectionViews != null && i < sectionViews.length; i++) {
            QuestionItemView qiv = sectionViews[i];
            if (qiv != null) {
                qiv.clearEditFocus();
            }
        }

        UDBChooseQuestionScoreVM vm = (UDBChooseQuestionScoreVM) getViewModel();
        if (vm.questionContainer != null) {
            vm.questionContainer.unselectAllQuestionsInSection(id);
            vm.loadRows(true);
        }
    }

    /**
     * Enabled, selected and highlight notifications from rows are accepted but change no state.
     */
    @Override
    public final void onEnabledChanged(int position, boolean enabled) {

    }

    @Override
    public final void onSelectedChanged(int position, boolean selected) {

    }

    @Override
    public final void onHighlightChanged(int position, boolean highlight) {

    }

    /**
     * Positions at or beyond vm.rows.size() are ignored; a negative sectionIndex means a question
     * outside any section, fetched by questionIndex alone. The count is written and the rows
     * reloaded only when it differs: with randomCount 3, a value of 3 does nothing, while 5 sets 5
     * and calls loadRows(false).
     */
    @Override
    public final void onValueChanged(int position, int value) {
        UDBChooseQuestionScoreVM vm = (UDBChooseQuestionScoreVM) getViewModel();
        if (vm.questionContainer != null && position < vm.rows.size()) {
            int sectionId = ((QuestionItem) vm.rows.get(position)).sectionIndex;
            int questionId = ((QuestionItem) vm.rows.get(position)).questionIndex;
            MTOGeneralQuestion gq = null;
            if (sectionId >= 0) {
                gq = vm.questionContainer.getSectionGeneralQuestion(sectionId, questionId);
            }
            else {
                gq = vm.questionContainer.getGeneralQuestion(questionId);
            }
            // A lookup that finds no question leaves everything unchanged.
            if (gq != null) {
                if (value != gq.randomCount()) {
                    gq.setRandomCount(value);
                    vm.loadRows(false);
                }
            }
        }
    }

    /**
     * Sets the score of one sub-question when subIndex is non-negative and within
     * getSubs(); otherwise it sets the score of the whole question. The rows reload even when an
     * out-of-range sub-question index left nothing changed.
     */
    @Override
    public final void onMaxChanged(int position, float value) {
        UDBChooseQuestionScoreVM vm = (UDBChooseQuestionScoreVM) getViewModel();
        if (vm.questionContainer != null && position < vm.rows.size()) {
            int sectionId = ((QuestionItem) vm.rows.get(position)).sectionIndex;
            int questionId = ((QuestionItem) vm.rows.get(position)).questionIndex;
            int subQuestionId = ((QuestionItem) vm.rows.get(position)).subIndex;
            MTOGeneralQuestion gq = null;
            if (sectionId >= 0) {
                gq = vm.questionContainer.getSectionGeneralQuestion(sectionId, questionId);
            }
            else {
                gq = vm.questionContainer.getGeneralQuestion(questionId);
            }
            if (gq != null) {
                if (subQuestionId >= 0) {
                    MTOGeneralSubQuestion[] subs = gq.getSubs();
                    if (subs != null && subQuestionId < subs.length) {
                        subs[subQuestionId].setEachScore(value);
                    }
                }
                else {
                    gq.setEachScore(value);
                }
                // Unlike onValueChanged, this reload runs whenever a question is found, even if
                // the value equals the current score.
                vm.loadRows(false);
            }
        }
    }

    /**
     * Uses the same lookup as onMaxChanged and writes the per-part score to the sub-question when
     * subIndex is non-negative and in range, otherwise to the whole question. It never calls
     * loadRows, so rows keep their displayed values until another change reloads them.
     */
    @Override
    public final void onMinChanged(int position, float value) {
        UDBChooseQuestionScoreVM vm = (UDBChooseQuestionScoreVM) getViewModel();
        if (vm.questionContainer != null && position < vm.rows.size()) {
            int sectionId = ((QuestionItem) vm.rows.get(position)).sectionIndex;
            int questionId = ((QuestionItem) vm.rows.get(position)).questionIndex;
            int subQuestionId = ((QuestionItem) vm.rows.get(position)).subIndex;
            MTOGeneralQuestion gq = null;
            if (sectionId >= 0) {
                gq = vm.questionContainer.getSectionGeneralQuestion(sectionId, questionId);
            }
            else {
                gq = vm.questionContainer.getGeneralQuestion(questionId);
            }
            if (gq != null) {
                if (subQuestionId >= 0) {
                    MTOGeneralSubQuestion[] subs = gq.getSubs();
                    if (subs != null && subQuestionId < subs.length) {
                        subs[subQuestionId].setEachPartScore(value);
                    }
                }
                else {
                    gq.setEachPartScore(value);
                }
            }
        }
    }
}
