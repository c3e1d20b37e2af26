/*
 * Lets the user edit per-question score and answer-permission settings, keeping the changes in the
 * view model's question container and returning them to the caller when the screen finishes. Each
 * row position indexes the view model's scoreItems list, whose QuestionItem holds section,
 * question and sub-question indices. Every settings callback resolves those indices to a question,
 * or to one of its sub-questions, in the same way, writes one setting, then raises the view
 * model's initialized flag. finishWithResult later exports the container's settings and that flag
 * as result extras, so edits reach the caller only through that method.
 */
package com.quasavo.mtestm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import app.view.OnScoreChangeListener;
import adapter.QuestionItemView;
import app.data.property.QuestionItem;
import adapter.ValueChangeListener;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOExamGeneralQuestionContainer;
import com.quasavo.mtestm.common.MTOGeneralQuestion;
import com.quasavo.mtestm.common.MTOGeneralSubQuestion;
import com.quasavo.mtestm.viewmodel.BatchSetScoreVM;

public class BatchSetScoreActivity extends BaseActivity implements ValueChangeListener, OnScoreChangeListener {
    public LinearLayout contentLayout;
    public Button saveButton;

    public QuestionItemView[] scoreRows;

    /**
     * Puts the exported container settings under "ARG_CONTAINER_SETTING", or an empty string when
     * no container is loaded, and the view model's initialized flag under "data_is_modified".
     * These extras go on the activity's own launching intent, which is the intent handed to
     * setResult with RESULT_OK, before the screen closes.
     */
    public final void finishWithResult() {
        Intent intent = this.getIntent();
        setResult(RESULT_OK, intent);
        MTOExamGeneralQuestionContainer questionContainer = this.<BatchSetScoreVM>getViewModel().questionContainer;
        intent.putExtra("ARG_CONTAINER_SETTING", questionContainer == null ? "" : questionContainer.exportSetting());
        intent.putExtra("data_is_modified", this.<BatchSetScoreVM>getViewModel().initialized);
        finish();
    }

    @Override
    public final Class getViewModelClass() {
        return BatchSetScoreVM.class;
    }

    /**
     * Loads the layout and finds the views, wires the back and save actions to
     * BatchSetScoreClickListener with action codes 0 and 1, and then attaches this activity to the
     * view model through setModelView.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        setContentView(R.layout.activity_batch_set_score);

        getIntent().getExtras();

        contentLayout = findViewById(R.id.layout_content);
        saveButton = findViewById(R.id.saveButton);

        createNavigationBar(R.layout.actionbar_back_title_save, R.id.leftNavigationBarButton, R.id.titleNavigationBarButton, R.id.rightNavigationBarButton, getString(R.string.app_batchSetScore_nav_title_0));
        setNavigationLeftBarButton(new BatchSetScoreClickListener(this, 0));

        setModelView(this);

        saveButton.setOnClickListener(new BatchSetScoreClickListener(this, 1));
    }

    /**
     * No-op, so a value change on a row alters none of the container's settings.
     */
    @SuppressWarnings("EmptyMethod")
    @Override
    public final void onValueChanged(int position, int value) {
    }

    /**
     * Toggles the "allow answer" setting of the question or sub-question behind a row. It does
     * nothing when no container is loaded or when the position is at or past the end of
     * scoreItems. For example, an item with section 2, question 3 and sub -1 resolves through
     * getSectionGeneralQuestion(2, 3) and sets the whole question, while section -1, question 4
     * and sub 1 resolves through getGeneralQuestion(4) and sets subs[1].
     */
    @Override
    public final void onSelectedChanged(int position, boolean checked) {
        BatchSetScoreVM viewModel = getViewModel();
        if (viewModel.questionContainer != null && position < viewModel.scoreItems.size()) {
            int item = ((QuestionItem) viewModel.scoreItems.get(position)).sectionIndex;
            int question = ((QuestionItem) viewModel.scoreItems.get(position)).questionIndex;
            int sub = ((QuestionItem) viewModel.scoreItems.get(position)).subIndex;
            MTOGeneralQuestion generalQuestion = null;
            if (item >= 0) {
                generalQuestion = viewModel.questionContainer.getSectionGeneralQuestion(item, question);
            } else {
                generalQuestion = viewModel.questionContainer.getGeneralQuestion(question);
            }

            if (generalQuestion != null) {
                // A negative sub index targets the question itself. An index that is not below the
                // length of the subs array, or a null array, changes nothing.
                if (sub >= 0) {
                    MTOGeneralSubQuestion[] subs = generalQuestion.getSubs();
                    if (subs != null && sub < subs.length) {
                        subs[sub].setSubjectiveAllowAnswer(checked);
                    }
                } else {
                    generalQuestion.setSubjectiveAllowAnswer(checked);
                }

                // Raised whenever the question resolves, including when the sub index was out of
                // range. This flag is what finishWithResult reports as "data_is_modified".
                viewModel.initialized = true;
            }
        }
    }

    /**
     * Uses the same index resolution as onSelectedChanged, but sets the "allow audio upload"
     * setting instead.
     */
    @Override
    public final void onEnabledChanged(int position, boolean checked) {
        BatchSetScoreVM viewModel = getViewModel();
        if (viewModel.questionContainer != null && position < viewModel.scoreItems.size()) {
            int item = ((QuestionItem) viewModel.scoreItems.get(position)).sectionIndex;
            int question = ((QuestionItem) viewModel.scoreItems.get(position)).questionIndex;
            int sub = ((QuestionItem) viewModel.scoreItems.get(position)).subIndex;
            MTOGeneralQuestion generalQuestion = null;
            if (item >= 0) {
                generalQuestion = viewModel.questionContainer.getSectionGeneralQuestion(item, question);
            } else {
                generalQuestion = viewModel.questionContainer.getGeneralQuestion(question);
            }

            if (generalQuestion != null) {
                if (sub >= 0) {
                    MTOGeneralSubQuestion[] subs = generalQuestion.getSubs();
                    if (subs != null && sub < subs.length) {
                        subs[sub].setSubjectiveAllowUploadAudio(checked);
                    }
                } else {
                    generalQuestion.setSubjectiveAllowUploadAudio(checked);
                }

                viewModel.initialized = true;
            }
        }
    }

    /**
     * Uses the same index resolution as onSelectedChanged, but sets the "allow image upload"
     * setting instead.
     */
    @Override
    public final void onHighlightChanged(int position, boolean checked) {
        BatchSetScoreVM viewModel = getViewModel();
        if (viewModel.questionContainer != null && position < viewModel.scoreItems.size()) {
            int item = ((QuestionItem) viewModel.scoreItems.get(position)).sectionIndex;
            int question = ((QuestionItem) viewModel.scoreItems.get(position)).questionIndex;
            int sub = ((QuestionItem) viewModel.scoreItems.get(position)).subIndex;
            MTOGeneralQuestion generalQuestion = null;
            if (item >= 0) {
                generalQuestion = viewModel.questionContainer.getSectionGeneralQuestion(item, question);
            } else {
                generalQuestion = viewModel.questionContainer.getGeneralQuestion(question);
            }

            if (generalQuestion != null) {
                if (sub >= 0) {
                    MTOGeneralSubQuestion[] subs = generalQuestion.getSubs();
                    if (subs != null && sub < subs.length) {
                        subs[sub].setSubjectiveAllowUploadImage(checked);
                    }
                } else {
                    generalQuestion.setSubjectiveAllowUploadImage(checked);
                }

                viewModel.initialized = true;
            }
        }
    }

    /**
     * No-op. Check and uncheck events on a row change no settings here.
     */
    @SuppressWarnings("EmptyMethod")
    @Override
    public final void onChecked(int position) {
    }

    @SuppressWarnings("EmptyMethod")
    @Override
    public final void onUnchecked(int position) {
    }

    /**
     * Writes the row's minimum value to the question's or sub-question's each-part score,
     * resolving the target by the same index rules as the other callbacks. Unlike onMaxChanged, it
     * does not refresh the score items afterward.
     */
    @Override
    public final void onMinChanged(int position, float minVal) {
        BatchSetScoreVM viewModel = getViewModel();
        if (viewModel.questionContainer != null && position < viewModel.scoreItems.size()) {
            int item = ((QuestionItem) viewModel.scoreItems.get(position)).sectionIndex;
            int question = ((QuestionItem) viewModel.scoreItems.get(position)).questionIndex;
            int sub = ((QuestionItem) viewModel.scoreItems.get(position)).subIndex;
            MTOGeneralQuestion generalQuestion = null;
            if (item >= 0) {
                generalQuestion = viewModel.questionContainer.getSectionGeneralQuestion(item, question);
            } else {
                generalQuestion = viewModel.questionContainer.getGeneralQuestion(question);
            }

            if (generalQuestion != null) {
                if (sub >= 0) {
                    MTOGeneralSubQuestion[] subs = generalQuestion.getSubs();
                    if (subs != null && sub < subs.length) {
                        subs[sub].setEachPartScore(minVal);
                    }
                } else {
                    generalQuestion.setEachPartScore(minVal);
                }

                viewModel.initialized = true;
            }
        }
    }

    /**
     * Writes the row's maximum value to the question's or sub-question's each-score setting.
     */
    @Override
    public final void onMaxChanged(int position, float maxVal) {
        BatchSetScoreVM viewModel = getViewModel();
        if (viewModel.questionContainer != null && position < viewModel.scoreItems.size()) {
            int item = ((QuestionItem) viewModel.scoreItems.get(position)).sectionIndex;
            int question = ((QuestionItem) viewModel.scoreItems.get(position)).questionIndex;
            int sub = ((QuestionItem) viewModel.scoreItems.get(position)).subIndex;
            MTOGeneralQuestion generalQuestion = null;
            if (item >= 0) {
                generalQuestion = viewModel.questionContainer.getSectionGeneralQuestion(item, question);
            } else {
                generalQuestion = viewModel.questionContainer.getGeneralQuestion(question);
            }

            if (generalQuestion != null) {
                if (sub >= 0) {
                    MTOGeneralSubQuestion[] subs = generalQuestion.getSubs();
                    if (subs != null && sub < subs.length) {
                        subs[sub].setEachScore(maxVal);
                    }
                } else {
                    generalQuestion.setEachScore(maxVal);
                }

                viewModel.initialized = true;
                // This is the only callback that asks the view model to rebuild its score items
                // after a change.
                viewModel.refreshScoreItems(false);
            }
        }
    }
}
