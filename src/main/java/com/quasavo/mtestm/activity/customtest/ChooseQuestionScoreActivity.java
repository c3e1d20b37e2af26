/*
 * Lets the user pick questions for a custom test and set their random counts and scores, showing
 * one QuestionItemView per entry of a section list. onCreate binds the views, seeds the four
 * filter checkboxes from the view model's flags, wires listeners by tag and then registers itself
 * with setModelView. Edits coming back from the item views (onChecked, onUnchecked,
 * onValueChanged, onMinChanged, onMaxChanged) map an index to a question in the view model's
 * container, change it and mostly ask the view model to rebuild its question list. These handlers
 * change no question while the container is null.
 */
package com.quasavo.mtestm.activity.customtest;

import answersheet.ActivityResultDispatcher;

import app.customtest.listeners.QuestionScoreCheckedListener;
import app.customtest.listeners.QuestionScoreClickListener;

import adapter.QuestionItemView;
import adapter.ValueChangeListener;

import app.data.property.QuestionItem;
import app.view.ItemListView;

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
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.activity.PayVIPUserActivity;
import com.quasavo.mtestm.common.MTOGeneralQuestion;
import com.quasavo.mtestm.common.MTOGeneralSubQuestion;
import com.quasavo.mtestm.viewmodel.ChooseQuestionScoreVM;

import java.util.ArrayList;

public class ChooseQuestionScoreActivity extends BaseActivity implements ItemListView, ValueChangeListener {

    public CheckBox firstOptionCheck, secondOptionCheck, thirdOptionCheck, fourthOptionCheck;

    public View firstPanel, secondPanel, thirdPanel, fourthPanel, fifthPanel;

    public TextView filterHintText;

    public LinearLayout sectionContainer;

    public TextView summaryText;
    public Button confirmButton;

    public View confirmView;

    /**
     * One view per entry of the first list passed to updateItems; it stays null until then, and
     * later refreshes reuse these views by position instead of creating new ones.
     */
    public QuestionItemView[] sectionViews;

    /**
     * Registered in onCreate with an ActivityResultDispatcher tagged 4, so results of launches
     * made through it are handled by that dispatcher.
     */
    public ActivityResultLauncher resultLauncher;

    public static final int REQUEST_NONE = 0;

    @Override
    public final Class getViewModelClass() {
        return ChooseQuestionScoreVM.class;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration sits in onCreate because the AndroidX Activity Result API requires
        // launchers to be registered before the activity reaches STARTED; registering later
        // throws.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultDispatcher(4, this));
        ButterKnife.bind(this);

        setContentView(R.layout.choose_question_score_activity);
        getIntent().getExtras();

        sectionContainer = this.findViewById(R.id.linearLayoutExams);
        summaryText = this.findViewById(R.id.textViewPaperInfo);
        confirmButton = this.findViewById(R.id.buttonOk);

        firstPanel = this.findViewById(R.id.firstSubFilter);
        secondPanel = this.findViewById(R.id.secondSubFilter);
        thirdPanel = this.findViewById(R.id.thirdSubFilter);
        fourthPanel = this.findViewById(R.id.fourthSubFilter);
        fifthPanel = this.findViewById(R.id.fifthSubFilter);
        confirmView = this.findViewById(R.id.closeZone);

        filterHintText = this.findViewById(R.id.textViewFilterHint);

        firstOptionCheck = this.findViewById(R.id.checkBoxWrongFirst);
        secondOptionCheck = this.findViewById(R.id.checkBoxWrongSecond);
        thirdOptionCheck = this.findViewById(R.id.checkBoxMistakeThird);
        fourthOptionCheck = this.findViewById(R.id.checkBoxMistakeFourth);

        // The boxes get their saved state before any listener is attached, so these setChecked
        // calls notify no QuestionScoreCheckedListener.
        firstOptionCheck.setChecked(((ChooseQuestionScoreVM) getViewModel()).filterMastered);
        secondOptionCheck.setChecked(((ChooseQuestionScoreVM) getViewModel()).filterWronged);
        thirdOptionCheck.setChecked(((ChooseQuestionScoreVM) getViewModel()).filterFavorited);
        fourthOptionCheck.setChecked(((ChooseQuestionScoreVM) getViewModel()).filterNoted);

        updateFilterHint();

        // Each checkbox gets its own listener tag, 0 to 3, in the same order as the view-model
        // flags it was seeded from: filterMastered, filterWronged, filterFavorited, filterNoted.
        firstOptionCheck.setOnCheckedChangeListener(
                new QuestionScoreCheckedListener(this, 0)
        );

        secondOptionCheck.setOnCheckedChangeListener(
                new QuestionScoreCheckedListener(this, 1)
        );

        thirdOptionCheck.setOnCheckedChangeListener(
                new QuestionScoreCheckedListener(this, 2)
        );

        fourthOptionCheck.setOnCheckedChangeListener(
                new QuestionScoreCheckedListener(this, 3)
        );

        // The close zone, the navigation back button and the confirm button all use
        // QuestionScoreClickListener, told apart by tags 0, 1 and 2.
        confirmView.setOnClickListener(new QuestionScoreClickListener(this, 0));

        this.createNavigationBar(
                R.layout.navigation_bar_question_score,
                R.id.buttonNavigationLeft,
                R.id.textViewNavigationTitle,
                R.id.buttonNavigationRight,
                this.getString(R.string.custom_nav_add_question)
        );

        this.setNavigationLeftBarButton(new QuestionScoreClickListener(this, 1));

        // This stays after every view lookup, because updateItems and refreshItems dereference
        // the checkbox and title fields without null checks.
        this.setModelView(this);

        // examTitle is read once here; later changes to it in the view model do not reach
        // summaryText from this class.
        summaryText.setText(((ChooseQuestionScoreVM) getViewModel()).examTitle);
        confirmButton.setOnClickListener(new QuestionScoreClickListener(this, 2));
    }

    /**
     * Clears edit focus in every item view before the section selection changes. sectionViews is
     * null until the first updateItems, and then the loop does nothing.
     */
    @Override
    public final void onChecked(int index) {
        for (int i = 0; this.sectionViews != null && i < this.sectionViews.length; ++i) {
            QuestionItemView sectionView = this.sectionViews[i];
            if (sectionView != null) {
                sectionView.clearEditFocus();
            }
        }

        ChooseQuestionScoreVM viewModel = (ChooseQuestionScoreVM) getViewModel();
        // Selects every question in section index and rebuilds the list with true; the
        // per-question edits further down pass false instead.
        if (viewModel.container != null) {
            viewModel.container.selectAllQuestionsInSection(index);
            viewModel.rebuildQuestionList(true);
        }
    }

    /**
     * Mirror of onChecked: clears edit focus in every existing item view, then unselects all
     * questions in section index and rebuilds with true; with a null container only the focus is
     * cleared.
     */
    @Override
    public final void onUnchecked(int index) {
        for (int i = 0; this.sectionViews != null && i < this.sectionViews.length; ++i) {
            QuestionItemView sectionView = this.sectionViews[i];
            if (sectionView != null) {
                sectionView.clearEditFocus();
            }
        }

        ChooseQuestionScoreVM viewModel = (ChooseQuestionScoreVM) getViewModel();
        if (viewModel.container != null) {
            viewModel.container.unselectAllQuestionsInSection(index);
            viewModel.rebuildQuestionList(true);
        }
    }

    /**
     * Brings the filter checkboxes and hint in line with the view model, then shows the sections:
     * the first call builds one view per entry, later calls rebind the existing views and pass
     * animated through to bind.
     */
    @Override
    public final void updateItems(ArrayList sections, boolean animated) {
        // Listeners are attached by now, so a box whose checked state actually changes here also
        // notifies its QuestionScoreCheckedListener; a box already in that state does not.
        this.firstOptionCheck.setChecked(((ChooseQuestionScoreVM) getViewModel()).filterMastered);
        this.secondOptionCheck.setChecked(((ChooseQuestionScoreVM) getViewModel()).filterWronged);
        this.thirdOptionCheck.setChecked(((ChooseQuestionScoreVM) getViewModel()).filterFavorited);
        this.fourthOptionCheck.setChecked(((ChooseQuestionScoreVM) getViewModel()).filterNoted);

        updateFilterHint();

        // The item views are created once and rebound on later refreshes
        if (this.sectionViews == null) {
            this.sectionViews = new QuestionItemView[sections.size()];
            for (int i = 0; i < sections.size(); i++) {
                QuestionItem section = (QuestionItem) sections.get(i);
                QuestionItemView sectionView = new QuestionItemView(this, i, section, this);
                this.sectionViews[i] = sectionView;
                // inflateView supplies the row that is appended to sectionContainer, so rows
                // appear in list order.
                this.sectionContainer.addView(sectionView.inflateView());
            }
        } else {
            // Later lists are indexed against the array sized from the first one, so they must
            // have no more entries than that; a null slot is skipped.
            for (int i = 0; i < sections.size(); i++) {
                QuestionItemView sectionView = this.sectionViews[i];
                if (sectionView != null) {
                    sectionView.bind((QuestionItem) sections.get(i), animated);
                }
            }
        }
    }

    /**
     * Picks the hint from the container's minimum consecutive-wrong and maximum
     * consecutive-correct filter values, both read as 0 when there is no container. Only the pairs
     * (2..5, 0) and (0, 2..3) have their own strings: (3, 0) selects custom_choose_filter_hint_3,
     * (0, 2) selects custom_choose_filter_hint_c2, while (0, 0) or (2, 2) keep the default hint.
     * Does nothing while filterHintText is null.
     */
    public final void updateFilterHint() {
        if (filterHintText != null) {
            int number1 = ((ChooseQuestionScoreVM) getViewModel()).container == null ? 0 : ((ChooseQuestionScoreVM) getViewModel()).container.filterMinContWrongTimes();
            int number2 = ((ChooseQuestionScoreVM) getViewModel()).container == null ? 0 : ((ChooseQuestionScoreVM) getViewModel()).container.filterMaxContCorrectTimes();

            // Hint text depends on the wrong/correct streak filter that is set
            int hintRes = R.string.custom_choose_filter_hint;

            if (number1 == 2 && number2 == 0) {
                hintRes = R.string.custom_choose_filter_hint_2;

            } else if (number1 == 3 && number2 == 0) {
                hintRes = R.string.custom_choose_filter_hint_3;

            } else if (number1 == 4 && number2 == 0) {
                hintRes = R.string.custom_choose_filter_hint_4;

            } else if (number1 == 5 && number2 == 0) {
                hintRes = R.string.custom_choose_filter_hint_5;

            } else if (number1 == 0 && number2 == 2) {
                hintRes = R.string.custom_choose_filter_hint_c2;

            } else if (number1 == 0 && number2 == 3) {
                hintRes = R.string.custom_choose_filter_hint_c3;
            }

            filterHintText.setText(hintRes);
        }
    }

    /**
     * index is a row in viewModel.questionItems, and indexes past its end are ignored. A negative
     * sectionIndex means the question is looked up by questionIndex alone rather than inside a
     * section. The list is rebuilt only when value differs from the question's randomCount, so
     * setting 5 on a question already at 5 changes nothing.
     */
    @Override
    public final void onValueChanged(int index, int value) {
        ChooseQuestionScoreVM viewModel = (ChooseQuestionScoreVM) getViewModel();
        if (viewModel.container != null && index < viewModel.questionItems.size()) {
            QuestionItem section = (QuestionItem) viewModel.questionItems.get(index);
            int sectionIndex = section.sectionIndex;
            int questionIndex = section.questionIndex;

            MTOGeneralQuestion question = null;
            if (sectionIndex >= 0) {
                question = viewModel.container.getSectionGeneralQuestion(sectionIndex, questionIndex);
            } else {
                question = viewModel.container.getGeneralQuestion(questionIndex);
            }
            if (question != null && value != question.randomCount()) {
                question.setRandomCount(value);
                viewModel.rebuildQuestionList(false);
            }
        }
    }

    @Override
    public final void onSelectedChanged(int index, boolean selected) {

    }

    @Override
    public final void onEnabledChanged(int index, boolean enabled) {

    }

    @Override
    public final void onHighlightChanged(int index, boolean highlight) {

    }

    /**
     * Finds the question the same way as onValueChanged; a non-negative subIndex targets that
     * sub-question, and a null subs array or a subIndex past its end leaves everything unchanged.
     * Stores value as the each-part score and, unlike onMaxChanged, does not rebuild the list.
     */
    @Override
    public final void onMinChanged(int index, float value) {
        ChooseQuestionScoreVM viewModel = (ChooseQuestionScoreVM) getViewModel();
        if (viewModel.container != null && index < viewModel.questionItems.size()) {
            QuestionItem section = (QuestionItem) viewModel.questionItems.get(index);
            int sectionIndex = section.sectionIndex;
            int questionIndex = section.questionIndex;
            int subIndex = section.subIndex;

            MTOGeneralQuestion question = null;
            if (sectionIndex >= 0) {
                question = viewModel.container.getSectionGeneralQuestion(sectionIndex, questionIndex);
            } else {
                question = viewModel.container.getGeneralQuestion(questionIndex);
            }

            if (question != null) {
                if (subIndex >= 0) {
                    MTOGeneralSubQuestion[] subQuestions = question.getSubs();
                    if (subQuestions != null && subIndex < subQuestions.length) {
                        subQuestions[subIndex].setEachPartScore(value);
                    }
                } else {
                    question.setEachPartScore(value);
                }
            }
        }
    }

    /**
     * Same lookup as onMinChanged but stores value as the each score, then rebuilds the list with
     * false whenever the question is found, including when subIndex is past the end of the subs
     * array.
     */
    @Override
    public final void onMaxChanged(int index, float value) {
        ChooseQuestionScoreVM viewModel = (ChooseQuestionScoreVM) getViewModel();
        if (viewModel.container != null && index < viewModel.questionItems.size()) {
            QuestionItem section = (QuestionItem) viewModel.questionItems.get(index);
            int sectionIndex = section.sectionIndex;
            int questionIndex = section.questionIndex;
            int subIndex = section.subIndex;

            MTOGeneralQuestion question = null;
            if (sectionIndex >= 0) {
                question = viewModel.container.getSectionGeneralQuestion(sectionIndex, questionIndex);
            } else {
                question = viewModel.container.getGeneralQuestion(questionIndex);
            }

            if (question != null) {
                if (subIndex >= 0) {
                    MTOGeneralSubQuestion[] subQuestions = question.getSubs();
                    if (subQuestions != null && subIndex < subQuestions.length) {
                        subQuestions[subIndex].setEachScore(value);
                    }
                } else {
                    question.setEachScore(value);
                }
                viewModel.rebuildQuestionList(false);
            }
        }
    }

    /**
     * Opens the VIP purchase screen with reason under ARG_REASON through startActivity, so no
     * result comes back to this activity.
     */
    @Override
    public final void purchaseVIP(String reason) {
        Intent intent = new Intent();
        intent.setClass(this, PayVIPUserActivity.class);
        intent.putExtra("ARG_REASON", reason);
        startActivity(intent);
    }

    /**
     * Formats the title from custom_navigation_add with the count of randomly chosen questions and
     * then their total score, both 0 when the container is null; 12 questions worth 36.5 in total
     * give String.format(format, 12, 36.5f).
     */
    @Override
    public final void refreshItems() {
        String format = this.getString(R.string.custom_navigation_add);
        Integer numValid = ((ChooseQuestionScoreVM) getViewModel()).container == null ?
                Integer.valueOf(0) :
                ((ChooseQuestionScoreVM) getViewModel()).container.randomChosenQuestionsCount();

        float scoreSum = ((ChooseQuestionScoreVM) getViewModel()).container == null ?
                0 :
                ((ChooseQuestionScoreVM) getViewModel()).container.randomChosenQuestionsTotalScore();
        this.setTitle(String.format(format, numValid, scoreSum));
    }
}
