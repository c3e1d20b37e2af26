/*
 * Builds a note-editing screen for one question: a note input capped at 1500 characters, plus a
 * read-only, selectable rendering of the question held by the view model. onCreate sets up the
 * input, the navigation buttons and the model view. When the view model holds a question, it then
 * fills contentLayout from top to bottom: the saved note, a category row, the main and general
 * descriptions, per-option and per-matching rows, the correct answer chosen by question type, and
 * finally the explanation. Every row goes through addTextRow or addDescViews, and description rows
 * get selection-highlight support through HighlightActionCallback.
 */
package com.quasavo.mtestm.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.answersheet.view.TextChangeWatcher;
import app.udb.listeners.DescHighlightView;
import app.udb.listeners.HighlightActionCallback;
import app.udb.listeners.NoteHighlightView;
import app.util3.ViewUtilsBase;
import app.view.EditQuestionNoteActivityView;

import butterknife.ButterKnife;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOCorrectAnswerDesc;
import com.quasavo.mtestm.common.MTOExamUtil;
import com.quasavo.mtestm.common.MTOQuestion;
import com.quasavo.mtestm.common.MTOQuestionDesc;
import com.quasavo.mtestm.viewmodel.EditQuestionNoteViewModel;

import java.util.Locale;

public class EditQuestionNoteActivity extends BaseActivity implements EditQuestionNoteActivityView {

    /**
     * Editable note text; the LengthFilter and the hint set in onCreate both use the same
     * 1500-character limit.
     */
    public EditText noteInput;
    public TextView noteTitleView;
    public LinearLayout contentLayout;
    /**
     * The highlightable copy of the note in contentLayout. onCreate sets it only when
     * TextRules.hasHtml reports false for the note text, and leaves it null when there is no
     * question.
     */
    public NoteHighlightView noteView;

    /**
     * Copies the current selection of textView, the range from start inclusive to end exclusive,
     * to the clipboard as a plain-text clip.
     */
    public final void copySelectedText(TextView textView) {
        int startSelection = textView.getSelectionStart();
        int endSelection = textView.getSelectionEnd();
        CharSequence textSequence = textView.getText();

        // Rejects a missing selection (negative start), an empty or reversed range, and an end
        // past the text; for example, start 3 and end 3 return without touching the clipboard.
        if(textSequence == null || startSelection < 0 || endSelection <= startSelection || endSelection > textSequence.length())
        {
            return;
        }

        CharSequence selectedText = textSequence.subSequence(startSelection, endSelection);
        ClipboardManager clipboard = (ClipboardManager)
                getSystemService(CLIPBOARD_SERVICE);
        // Without a clipboard service the copy is silently skipped.
        if (clipboard == null) return;
        // Creates a new text clip to put on the clipboard
        ClipData clip = ClipData.newPlainText("text", selectedText);
        // Set the clipboard's primary clip.
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Appends one DescHighlightView to layout for each accepted description. A negative optionNo
     * keeps every description; otherwise only descriptions whose no() equals optionNo are kept, so
     * optionNo 2 keeps only those with no() == 2. A null array or null descId adds nothing.
     */
    public final void addDescViews(MTOQuestionDesc[] allDescs, String descId, int optionNo, LinearLayout layout) {
        if (allDescs == null || descId == null) return;
        for (MTOQuestionDesc desc : allDescs) {
            if (optionNo >= 0 && desc.no() != optionNo) continue;
            // only non-empty text descriptions are shown
            if (desc.type() == 0 && !android.support.v4.media.session.TextRules.hasHtml(desc.textDesc())) {
                DescHighlightView contentView = new DescHighlightView(this,this,1);
                // descId, no and subNo are set on the view before applyDescHighlights runs at the
                // end of this block.
                contentView.descId = descId;
                contentView.no = desc.no();
                contentView.subNo = desc.subNo();
                float textSize = 18f;
                contentView.setTextSize(textSize);
                int defaultColor = BaseApplication.sContext.getColor(R.color.black);
                // The colour comes from the theme attribute textColor2, with black as the
                // fallback.
                int textColor = BaseApplication.getInstance().getAttrColor(R.attr.textColor2, defaultColor);
                contentView.setTextColor(textColor);
                LinearLayout.LayoutParams textViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The 5 dp margins are converted to pixels, so spacing stays the same across
                // screen densities.
                textViewLayoutParams.topMargin = ViewUtilsBase.dpToPx(5.0);
                textViewLayoutParams.leftMargin = ViewUtilsBase.dpToPx(5.0);
                contentView.setText(desc.textDesc());
                contentView.setTextIsSelectable(true);
                layout.addView(contentView, textViewLayoutParams);

                // Mode 2 is used for description views; the note view in onCreate uses mode 3 with
                // the same callback class.
                HighlightActionCallback baseBack = new HighlightActionCallback(contentView, 2);
                contentView.setCustomSelectionActionModeCallback(baseBack);
                // Highlights are applied only after the text is set and the view is in the layout.
                contentView.applyDescHighlights();
            }
        }
    }

    @Override
    public final Class getViewModelClass() {
        return EditQuestionNoteViewModel.class;
    }

    /**
     * Full-width plain row in contentLayout; used for section headers and for single-line answers.
     */
    public final void addContentRow(String contentText) {
        addTextRow(contentText, contentLayout, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    /**
     * Adds a gray, theme-coloured TextView to layout. A null text becomes an empty row rather than
     * being skipped, and width is either MATCH_PARENT or a pixel width, such as the 16 dp label
     * column.
     */
    public final void addTextRow(String contentText, LinearLayout layout, int width) {
        if (contentText == null) {
            contentText = "";
        }
        TextView labelView = new TextView(this);
        float textSize = 18f;
        labelView.setTextSize(textSize);
        int defaultColor = BaseApplication.sContext.getColor(R.color.gray);
        int textColor = BaseApplication.getInstance().getAttrColor(R.attr.textColor3, defaultColor);
        labelView.setTextColor(textColor);
        LinearLayout.LayoutParams textViewLayoutParams = new LinearLayout.LayoutParams(width,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textViewLayoutParams.topMargin = ViewUtilsBase.dpToPx(5.0);
        textViewLayoutParams.leftMargin = ViewUtilsBase.dpToPx(5.0);
        labelView.setText(contentText);
        layout.addView(labelView, textViewLayoutParams);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_question_note);
        ButterKnife.bind(this);

        noteInput = findViewById(R.id.note_input);
        noteTitleView = findViewById(R.id.title_bar);
        // Locale.US keeps the digits of the 1500 limit in the hint in ASCII form, whatever the
        // device locale.
        String fmtHint = String.format(Locale.US, getString(R.string.hint_note_input), 1500);
        noteInput.setHint(fmtHint);
        contentLayout = findViewById(R.id.content_table);
        noteInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1500)});

        noteInput.setOnClickListener(new EditQuestionNoteClickListener(this, 0));
        noteInput.addTextChangedListener(new TextChangeWatcher(3, this));

        createNavigationBar(R.layout.view_custom_nav_bar_v4, R.id.title_label, R.id.left_button, R.id.right_button, getString(R.string.nav_save_note_button_label));
        setNavigationLeftBarButton(new EditQuestionNoteClickListener(this, 1));
        setNavigationRightBarButton(new EditQuestionNoteClickListener(this, 2));
        // The view model's fields are read only after setModelView has bound this activity.
        setModelView(this);
        noteInput.setText(((EditQuestionNoteViewModel)getViewModel()).noteText);

        MTOQuestion question = ((EditQuestionNoteViewModel)getViewModel()).question;
        // Without a question, only the input and the navigation bar are set up, and the content
        // area stays empty.
        if (question == null) {
            return;
        }

        String noteContent = ((EditQuestionNoteViewModel)getViewModel()).noteText;
        if (noteContent == null) {
            noteContent = "";
        }
        noteView = null;
        if (!android.support.v4.media.session.TextRules.hasHtml(noteContent)) {
            NoteHighlightView contentView = new NoteHighlightView(this, this, 1);
            float textSize = 18f;
            contentView.setTextSize(textSize);
            int defaultColor = BaseApplication.sContext.getColor(R.color.black);
            int textColor = BaseApplication.getInstance().getAttrColor(R.attr.textColor2, defaultColor);
            contentView.setTextColor(textColor);
            LinearLayout.LayoutParams textViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textViewLayoutParams.topMargin = ViewUtilsBase.dpToPx(5.0);
            textViewLayoutParams.leftMargin = ViewUtilsBase.dpToPx(5.0);
            contentView.setText(noteContent);
            contentView.setTextIsSelectable(true);
            // Inserted at index 0 so the note sits above every question row added below.
            contentLayout.addView(contentView,0, textViewLayoutParams);
            HighlightActionCallback baseBack = new HighlightActionCallback(contentView, 3);
            contentView.setCustomSelectionActionModeCallback(baseBack);
            contentView.applyNoteHighlights();
            noteView = contentView;
            // An empty note keeps its view in the layout and in noteView, but hidden with GONE.
            if (noteContent.length() == 0) {
                contentView.setVisibility(View.GONE);
            }
        }

        addContentRow(ViewUtilsBase.getCategoryLabel(this, question.type()));
        // These checks assume the description accessors return non-null arrays; an empty array
        // skips its section.
        if (question.mainDescs().length > 0) {
            addDescViews(question.mainDescs(), question.mainDescId(), -1, contentLayout);
        }
        if (question.descs().length > 0) {
            addDescViews(question.descs(), question.descId(), -1, contentLayout);
        }
        if (question.optionDescs().length > 0) {
            // One horizontal row per option number, holding a 16 dp label column and that option's
            // descriptions. For example, option 0 of a type 14 question is labelled with
            // numberText(1).
            int[] allOptionNoes = question.getAllOptionNoes();
            for (int optionNo : allOptionNoes) {
                String optionLabel;
                if (question.type() == 14) {
                    optionLabel = com.google.android.material.datepicker.MiscHelpers.numberText(optionNo + 1);
                } else {
                    MTOExamUtil mtoExamUtil = new MTOExamUtil();
                    optionLabel = mtoExamUtil.stringOfOptionNo(0, optionNo);
                }
                LinearLayout innerLayout = new LinearLayout(this);
                innerLayout.setOrientation(LinearLayout.HORIZONTAL);
                innerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                addTextRow(optionLabel, innerLayout, ViewUtilsBase.dpToPx(16.0));
                addDescViews(question.optionDescs(), question.optionDescId(), optionNo, innerLayout);
                contentLayout.addView(innerLayout);
            }
        }

        // The matching section gets a header row, then rows shaped like the option rows, always
        // labelled with stringOfOptionNo(0, no).
        if (question.matchingDescs().length > 0) {
            addContentRow(getString(R.string.right_panel_label));
            int[] allMatchingNoes = question.getAllMatchingNoes();
            for (int matchingNo : allMatchingNoes) {
                String matchingLabel;
                MTOExamUtil mtoExamUtil = new MTOExamUtil();
                matchingLabel = mtoExamUtil.stringOfOptionNo(0, matchingNo);
                LinearLayout innerLayout = new LinearLayout(this);
                innerLayout.setOrientation(LinearLayout.HORIZONTAL);
                innerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                addTextRow(matchingLabel, innerLayout, ViewUtilsBase.dpToPx(16.0));
                addDescViews(question.matchingDescs(), question.matchDescId(), matchingNo, innerLayout);
                contentLayout.addView(innerLayout);
            }
        }

        addContentRow(getString(R.string.answer_label));

        // For types 3, 10, 6, 11 and 14, each correct answer gets its own row, labelled by its
        // index i through stringOfOptionNo(2, i).
        if (question.type() == 3 || question.type() == 10 || question.type() == 6 ||
                question.type() == 11 || question.type() == 14) {
            MTOCorrectAnswerDesc[] correctAnswerArray = question.correctAnswers();
            for (int i = 0; i < correctAnswerArray.length; ++i) {
                MTOExamUtil mtoExamUtil = new MTOExamUtil();
                String optionLabel = mtoExamUtil.stringOfOptionNo(2, i);
                LinearLayout innerLayout = new LinearLayout(this);
                innerLayout.setOrientation(LinearLayout.HORIZONTAL);
                innerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                addTextRow(optionLabel, innerLayout, ViewUtilsBase.dpToPx(16.0));
                addTextRow(correctAnswerArray[i].answer(), innerLayout, LinearLayout.LayoutParams.MATCH_PARENT);
                contentLayout.addView(innerLayout);
            }
        } else if (question.type() == 1
                || question.type() == 2
                || question.type() == 12
                || question.type() == 8
                || question.type() == 9
                || question.type() == 13
                || question.type() == 15) {
            // These choice types show all chosen option numbers joined into one row by
            // stringOfOptionNoes.
            int[] choiceAnswers = question.getChoiceAnswers();
            MTOExamUtil mtoExamUtil = new MTOExamUtil();
            String answer = mtoExamUtil.stringOfOptionNoes(choiceAnswers);
            addContentRow(answer);
        } else if (question.type() == 4) {
            String[] trueFalseAnswers = question.getTrueFalseAnswers();
            String answer = "";
            // Only the first entry counts: "T" in any letter case shows the true label, and
            // anything else shows the false label. A null or empty array leaves an empty answer
            // row.
            if (trueFalseAnswers != null && trueFalseAnswers.length > 0) {
                answer = (trueFalseAnswers[0].compareToIgnoreCase("T") == 0) ? getString(R.string.true_label) : getString(R.string.false_label);
            }
            addContentRow(answer);
        } else if (question.type() == 5) {
            int[] matchingAnswers = question.getMatchingAnswers();
            MTOExamUtil mtoExamUtil = new MTOExamUtil();
            String answer = mtoExamUtil.stringOfOptionNoes(matchingAnswers);
            addContentRow(answer);
        } else {
            // Types 0 and 7 show the stored answer text; any other type gets the answer header
            // with no answer row under it.
            if (question.type() == 0 || question.type() == 7) {
                String answer = question.getAnswer();
                addContentRow(answer);
            }
        }

        // The explanation header is always added, even when there are no explanation descriptions.
        addContentRow(getString(R.string.explanation_label));
        if (question.explanationDescs().length > 0) {
            addDescViews(question.explanationDescs(), question.explDescId(), -1, contentLayout);
        }
    }
}
