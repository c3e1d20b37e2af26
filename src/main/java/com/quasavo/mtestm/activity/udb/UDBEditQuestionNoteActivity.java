/*
 * Builds the screen for editing a question's note. The top is an editable note box capped at 1500
 * characters, with a read-only, highlightable copy of the note inserted above the question's
 * content. Below that, the code appends the question's category, its descriptions, its option and
 * matching rows, its correct answer and its explanation to contentLayout, in that order. The note
 * text and question come from the view model and are read once setModelView has been called.
 * Plain-text descriptions become selectable DescHighlightView rows with a highlight selection
 * callback. copySelectedText puts a view's selected range on the clipboard.
 */
package com.quasavo.mtestm.activity.udb;

import app.answersheet.view.TextChangeWatcher;

import app.udb.listeners.DescHighlightView;
import app.udb.listeners.EditQuestionNoteClickListener;
import app.udb.listeners.HighlightActionCallback;
import app.udb.listeners.NoteHighlightView;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.session.TextRules;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.material.datepicker.MiscHelpers;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import app.util3.ViewUtilsBase;
import com.quasavo.mtestm.common.MTOCorrectAnswerDesc;
import com.quasavo.mtestm.common.MTOExamUtil;
import com.quasavo.mtestm.common.MTOQuestion;
import com.quasavo.mtestm.common.MTOQuestionDesc;
import com.quasavo.mtestm.viewmodel.udb.UDBEditQuestionNoteViewModel;

import java.util.Locale;

import app.udb.UDBEditQuestionNoteView;

public class UDBEditQuestionNoteActivity extends BaseActivity implements UDBEditQuestionNoteView {
    @Override
    public final Class getViewModelClass() {
        return UDBEditQuestionNoteViewModel.class;
    }

    /**
     * Bound in onCreate; the stored note is loaded into this box.
     */
    public EditText noteEditText;
    public TextView titleView;
    public LinearLayout contentLayout;
    /**
     * Read-only copy of the note. It stays null when the question is null or the note contains
     * HTML, so any code using it must check for null.
     */
    public NoteHighlightView noteTextView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_udb_edit_question_note);
        ButterKnife.bind(this);
        noteEditText = findViewById(R.id.noteEdit);
        titleView = findViewById(R.id.textViewTitle);

        // The hint's number and the LengthFilter below both use 1500; change them together so the
        // hint matches the real limit.
        noteEditText.setHint(String.format(Locale.US, getString(R.string.default_quest_memo_hint), 1500));

        contentLayout = findViewById(R.id.contentLayout);

        // The filter is installed before the stored note is put into the box, and TextView.setText
        // runs filters, so a longer stored note is shown cut to 1500 characters.
        noteEditText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(1500)
        });

        // One listener class serves the box and both bar buttons, told apart by the second
        // argument: 0 here, 1 for the left button and 2 for the right.
        noteEditText.setOnClickListener(new EditQuestionNoteClickListener(this, 0));

        TextChangeWatcher textChangeWatcher = new TextChangeWatcher(2, this);
        noteEditText.addTextChangedListener(textChangeWatcher);

        createNavigationBar(R.layout.ab_wide_close_segment_layout,
                R.id.segment_title, R.id.segment_back, R.id.segment_next, getString(R.string.general_edit));

        setNavigationLeftBarButton(new EditQuestionNoteClickListener(this, 1));
        setNavigationRightBarButton(new EditQuestionNoteClickListener(this, 2));

        setModelView(this);

        // A null noteText shows as an empty box, as EditText.setText treats null as empty.
        noteEditText.setText(((UDBEditQuestionNoteViewModel) getViewModel()).noteText);

        MTOQuestion question = ((UDBEditQuestionNoteViewModel) getViewModel()).question;
        // With no question, the screen holds only the note box and the bar.
        if (question != null) {
            String noteText = ((UDBEditQuestionNoteViewModel) getViewModel()).noteText;
            // Normalized to an empty string so the hasHtml and length checks below never see null.
            if (noteText == null) {
                noteText = "";
            }
            noteTextView = null;
            // The read-only copy is only built for text without HTML; HTML notes get no copy at
            // all.
            if (!TextRules.hasHtml(noteText)) {
                noteTextView = new NoteHighlightView(this, this, 0);
                noteTextView.setTextSize(18.0F);
                noteTextView.setTextColor(BaseApplication.getInstance().getAttrColor(R.attr.textDefaultColor, BaseApplication.sContext.getColor(R.color.textDefaultLightColor)));

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.topMargin = ViewUtilsBase.dpToPx(5.0);
                lp.leftMargin = ViewUtilsBase.dpToPx(5.0);

                noteTextView.setText(noteText);
                noteTextView.setTextIsSelectable(true);
                NoteHighlightView finalNoteTextView3 = noteTextView;
                // Inserted at index 0 so it sits above every row appended later.
                contentLayout.addView(finalNoteTextView3, 0, lp);
                // Callback mode 1 is used for the note copy, while description views use mode 0.
                finalNoteTextView3.setCustomSelectionActionModeCallback(new HighlightActionCallback(noteTextView, 1));
                // Runs after the text is set and the view is attached, so highlights apply to the
                // final text.
                finalNoteTextView3.applyNoteHighlights();

                // An empty note keeps its view at index 0 but takes no space.
                if (noteText.length() == 0) {
                    noteTextView.setVisibility(View.GONE);
                }
            }

            String categoryLabel = ViewUtilsBase.getCategoryLabel(this, question.type());
            addSectionLabel(categoryLabel);

            // Passing -1 as the number adds every text entry, with no filtering by option.
            if (question.mainDescs().length > 0) {
                addQuestionDescViews(question.mainDescs(), question.mainDescId(), -1, contentLayout);
            }

            if (question.descs().length > 0) {
                addQuestionDescViews(question.descs(), question.descId(), -1, contentLayout);
            }

            // Each option becomes a horizontal row: a 16dp label column, then only the
            // descriptions whose no() equals that option number.
            if (question.optionDescs().length > 0) {
                int[] optNoes = question.getAllOptionNoes();
                for (int optNo : optNoes) {
                    String optNoStr;
                    // Type 14 labels options with MiscHelpers.numberText on a one-based number. Other types use
                    // stringOfOptionNo in mode 0.
                    if (question.type() != 14) {
                        MTOExamUtil examUtil = new MTOExamUtil();
                        optNoStr = examUtil.stringOfOptionNo(0, optNo);
                    }
                    else {
                        // Example: option number 0 on type 14 is labelled with numberText(1).
                        optNoStr = MiscHelpers.numberText(optNo + 1);
                    }
                    LinearLayout optView = new LinearLayout(this);
                    optView.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    optView.setLayoutParams(lp);

                    int labelWidth = ViewUtilsBase.dpToPx(16.0);
                    addTextRow(optNoStr, optView, labelWidth);

                    addQuestionDescViews(question.optionDescs(), question.optionDescId(), optNo, optView);
                    contentLayout.addView(optView);
                }
            }

            // Matching items get their own heading. Their rows use the same layout as options, but
            // the label always comes from stringOfOptionNo in mode 0.
            if (question.matchingDescs().length > 0) {
                String customLabel = getString(R.string.general_Matching);
                addSectionLabel(customLabel);
                int[] matchingNoes = question.getAllMatchingNoes();
                for (int matchingNo : matchingNoes) {
                    MTOExamUtil examUtil = new MTOExamUtil();
                    String optNoStr = examUtil.stringOfOptionNo(0, matchingNo);

                    LinearLayout optView = new LinearLayout(this);
                    optView.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    optView.setLayoutParams(lp);

                    int labelWidth = ViewUtilsBase.dpToPx(16.0);
                    addTextRow(optNoStr, optView, labelWidth);

                    addQuestionDescViews(question.matchingDescs(), question.matchDescId(), matchingNo, optView);
                    contentLayout.addView(optView);
                }
            }

            // How the answer is shown depends on the question type. Some types get one row per
            // correct answer, some get a joined string of option numbers, type 4 gets True or
            // False, and types 0 and 7 get the raw answer. Any other type gets only the heading.
            String answerTitle = getString(R.string.general_answer);
            addSectionLabel(answerTitle);

            if (question.type() == 3 || question.type() == 10 || question.type() == 6 || question.type() == 11 || question.type() == 14) {
                MTOCorrectAnswerDesc[] correctAnswers = question.correctAnswers();
                // The row label comes from the answer's index i in mode 2, not from an option
                // number.
                for (int i = 0; i < correctAnswers.length; ++i) {
                    MTOExamUtil examUtil = new MTOExamUtil();
                    String optNoStr = examUtil.stringOfOptionNo(2, i);

                    LinearLayout optView = new LinearLayout(this);
                    optView.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    optView.setLayoutParams(lp);

                    int labelWidth = ViewUtilsBase.dpToPx(16.0);
                    addTextRow(optNoStr, optView, labelWidth);

                    MTOCorrectAnswerDesc cad = correctAnswers[i];
                    // A width of -1 is LayoutParams.MATCH_PARENT, so the answer text fills the
                    // rest of the row after the label.
                    addTextRow(cad.answer(), optView, -1);
                    contentLayout.addView(optView);
                }
            }
            else if (question.type() == 1 || question.type() == 2 || question.type() == 12 || question.type() == 8 || question.type() == 9 || question.type() == 13 || question.type() == 15) {
                int[] answers = question.getChoiceAnswers();
                MTOExamUtil examUtil = new MTOExamUtil();
                String answerStr = examUtil.stringOfOptionNoes(answers);
                addSectionLabel(answerStr);
            }
            else if (question.type() == 4) {
                String[] answers = question.getTrueFalseAnswers();
                String answerStr = "";
                // Only the first entry counts. "T" in any letter case shows True and any other
                // value shows False. A null or empty array leaves an empty label.
                if (answers != null && answers.length > 0) {
                    answerStr = answers[0].compareToIgnoreCase("T") == 0 ? getString(R.string.general_True) : getString(R.string.general_False);
                }
                addSectionLabel(answerStr);
            }
            else if (question.type() == 5) {
                int[] answers = question.getMatchingAnswers();
                MTOExamUtil examUtil = new MTOExamUtil();
                String answerStr = examUtil.stringOfOptionNoes(answers);
                addSectionLabel(answerStr);
            }
            else if (question.type() == 0 || question.type() == 7) {
                String userAnswer = question.getAnswer();
                addSectionLabel(userAnswer);
            }

            String explTitle = getString(R.string.general_explanation);
            // The explanation heading is added even when the question has no explanation
            // descriptions.
            addSectionLabel(explTitle);

            if (question.explanationDescs().length > 0) {
                addQuestionDescViews(question.explanationDescs(), question.explDescId(), -1, contentLayout);
            }
        }
    }

    /**
     * Section headings and answer strings are full-width rows appended to contentLayout.
     */
    public final void addSectionLabel(String label) {
        addTextRow(label, contentLayout, -1);
    }

    /**
     * width goes straight into the layout params: -1 fills the container, and a positive pixel
     * value gives a fixed column such as the 16dp option label. A null text shows as an empty row.
     * Rows use textNormalColor, while note and description views use textDefaultColor.
     */
    public final void addTextRow(String text, LinearLayout container, int width) {
        if (text == null) {
            text = "";
        }
        TextView tv = new TextView(this);
        tv.setTextSize(18.0F);
        tv.setTextColor(BaseApplication.getInstance().getAttrColor(R.attr.textNormalColor, BaseApplication.sContext.getColor(R.color.textNormalLightColor)));

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = ViewUtilsBase.dpToPx(5.0);
        lp.leftMargin = ViewUtilsBase.dpToPx(5.0);
        tv.setText(text);

        container.addView(tv, lp);
    }

    // A negative no adds the text descriptions of every option; otherwise only those of option no.
    public final void addQuestionDescViews(MTOQuestionDesc[] descs, String descId, int no, LinearLayout container) {
        // A null descs or descId adds nothing. Only type-0 entries without HTML are shown; all
        // others are skipped silently.
        if (descs != null && descId != null) {
            for (MTOQuestionDesc desc : descs) {
                if ((no < 0 || desc.no() == no) && desc.type() == 0 && !TextRules.hasHtml(desc.textDesc())) {
                    DescHighlightView tv = new DescHighlightView(this, this, 0);
                    // descId, no and subNo are stored on the view before applyDescHighlights runs.
                    tv.descId = descId;
                    tv.no = desc.no();
                    tv.subNo = desc.subNo();
                    tv.setTextSize(18.0F);
                    tv.setTextColor(BaseApplication.getInstance().getAttrColor(R.attr.textDefaultColor, BaseApplication.sContext.getColor(R.color.textDefaultLightColor)));

                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.topMargin = ViewUtilsBase.dpToPx(5.0);
                    lp.leftMargin = ViewUtilsBase.dpToPx(5.0);

                    tv.setText(desc.textDesc());
                    tv.setTextIsSelectable(true);
                    container.addView(tv, lp);
                    tv.setCustomSelectionActionModeCallback(new HighlightActionCallback(tv, 0));
                    tv.applyDescHighlights();
                }
            }

        }
    }

    /**
     * Copies only a non-empty forward selection inside the text. Example: a selection from 3 to 3,
     * a reversed one from 7 to 2, or no selection (-1) copies nothing. The clip is plain text
     * labelled "text". Nothing happens if the clipboard service is unavailable.
     */
    public final void copySelectedText(TextView tv) {
        int selIndex1 = tv.getSelectionStart();
        int selIndex2 = tv.getSelectionEnd();
        CharSequence text = tv.getText();
        if (text != null && selIndex1 >= 0 && selIndex2 > selIndex1 && selIndex2 <= text.length()) {
            CharSequence seg = text.subSequence(selIndex1, selIndex2);
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                ClipData clip = ClipData.newPlainText("text", seg);
                clipboard.setPrimaryClip(clip);
            }
        }
    }
}
