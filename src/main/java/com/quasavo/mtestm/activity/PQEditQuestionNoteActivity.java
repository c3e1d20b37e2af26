/*
 * Lets the user edit a note for one question while the question itself is shown read-only below
 * the editor. onCreate builds the editor, capped at 1500 characters, and the navigation bar, then
 * registers with the view model. It fills descContainer from the view model's question in this
 * order: the existing note as a highlightable view, the category, the main and sub descriptions,
 * the option and matching columns, the correct answer in a layout chosen by question type, and the
 * explanation. addTextView, addTextLine and addQuestionDescs build the rows, and the note and
 * description views get selection callbacks and highlights.
 */
package com.quasavo.mtestm.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.udb.listeners.DescHighlightView;
import app.udb.listeners.HighlightActionCallback;
import app.udb.listeners.NoteHighlightView;
import app.util3.ViewUtilsBase;
import app.view.PQEditQuestionNoteView;
import app.answersheet.view.TextChangeWatcher;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOCorrectAnswerDesc;
import com.quasavo.mtestm.common.MTOExamUtil;
import com.quasavo.mtestm.common.MTOQuestion;
import com.quasavo.mtestm.common.MTOQuestionDesc;
import com.quasavo.mtestm.viewmodel.PQEditQuestionNoteViewModel;

import java.util.Locale;

public class PQEditQuestionNoteActivity extends BaseActivity implements PQEditQuestionNoteView {

    public EditText contentEdit;
    public TextView countView;
    public LinearLayout descContainer;
    public NoteHighlightView lastDescView;

    @Override
    public final Class getViewModelClass() {
        return PQEditQuestionNoteViewModel.class;
    }

    /**
     * Copies the current selection to the clipboard as plain text. Nothing happens when there is
     * no text or no selection (start equals end, or start is -1), or when the range runs past the
     * text. A backwards selection, with end before start, also copies nothing. For example, a
     * selection from 2 to 7 on "question text" copies "estio".
     */
    public final void copySelectedText(TextView view) {
        int start = view.getSelectionStart();
        int end = view.getSelectionEnd();
        CharSequence text = view.getText();
        if (text != null && start >= 0 && end > start && end <= text.length()) {
            text = text.subSequence(start, end);
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm == null) return;
            ClipData clip = ClipData.newPlainText("text", text);
            cm.setPrimaryClip(clip);
        }
    }

    /**
     * Appends a full-width label row to descContainer.
     */
    public final void addTextLine(String line) {
        addTextView(line, descContainer, -1);
    }

    /**
     * Adds an 18sp label to the container with a 5dp top and left margin. Its colour comes from
     * the theme attribute, falling back to colorTextSecondary. width is a layout width: -1 is
     * MATCH_PARENT, while the option and answer rows pass 16dp to get a narrow label column. A
     * null text is shown as an empty label rather than skipped.
     */
    public final void addTextView(String text, LinearLayout container, int width) {
        if (text == null) {
            text = "";
        }
        TextView textView = new TextView(this);
        textView.setTextSize(18f);
        int c = BaseApplication.getInstance().getAttrColor(R.attr.MTQuestionTitleView_color,
                BaseApplication.sContext.getColor(R.color.colorTextSecondary));
        textView.setTextColor(c);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        param.topMargin = ViewUtilsBase.dpToPx(5);
        param.leftMargin = ViewUtilsBase.dpToPx(5);
        textView.setText(text);
        container.addView(textView, param);
    }

    /**
     * Adds one selectable, highlightable view per description entry. no filters the entries: a
     * negative no adds every entry, while 0 or more adds only entries with that number, as the
     * option and matching rows do. Each view is given descId, no and subNo before
     * applyDescHighlights runs. Nothing is added when descs or descId is null.
     */
    public final void addQuestionDescs(MTOQuestionDesc[] descs, String descId, int no, LinearLayout container) {
        if (descs == null || descId == null) {
            return;
        }
        for (MTOQuestionDesc d : descs) {
            if (no >= 0 && d.no() != no) { //add desc only on selected no
                continue;
            }
            // Only type 0 entries are shown, and those rejected by TextRules.hasHtml are skipped.
            if (d.type() != 0 || android.support.v4.media.session.TextRules.hasHtml(d.textDesc())) {
                continue;
            }

            DescHighlightView descView = new DescHighlightView(this, this, 2);
            descView.descId = descId;
            descView.no = d.no();
            descView.subNo = d.subNo();
            descView.setTextSize(18f);
            int c = BaseApplication.getInstance().getAttrColor(R.attr.MTQuestionDescView_color,
                    BaseApplication.sContext.getColor(R.color.colorTextPrimary));
            descView.setTextColor(c);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            param.topMargin = ViewUtilsBase.dpToPx(5);
            param.leftMargin = ViewUtilsBase.dpToPx(5);
            String text = d.textDesc();
            descView.setText(text);
            descView.setTextIsSelectable(true);
            container.addView(descView, param);
            // Description views use selection callback code 4, and the note view uses code 5.
            descView.setCustomSelectionActionModeCallback(new HighlightActionCallback(descView, 4));
            descView.applyDescHighlights();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pq_edit_question_note);
        ButterKnife.bind(this);
        contentEdit = findViewById(R.id.note_content_edit);
        countView = findViewById(R.id.note_length_count);
        // The hint's number and the LengthFilter below both use 1500, so changing the limit means
        // changing both. Locale.US keeps the number in ASCII digits.
        contentEdit.setHint(String.format(Locale.US, getString(R.string.msg_input_question_note), 1500));
        descContainer = findViewById(R.id.note_desc_container);
        contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1500)});

        contentEdit.setOnClickListener(new PQEditQuestionNoteClickListener(this, 0));
        contentEdit.addTextChangedListener(new TextChangeWatcher(5, this));

        createNavigationBar(R.layout.top_nav_title_right_text, R.id.nav_action_left, R.id.nav_action_right, R.id.nav_title, getString(R.string.title_activity_question_note));
        setNavigationLeftBarButton(new PQEditQuestionNoteClickListener(this, 1));

        PQEditQuestionNoteClickListener listener = new PQEditQuestionNoteClickListener(this, 2);
        setNavigationRightBarButton(listener);
        setModelView(this);

        final PQEditQuestionNoteViewModel vm = (PQEditQuestionNoteViewModel) this.getViewModel();
        contentEdit.setText(vm.note);

        MTOQuestion q = vm.question;
        // With no question, only the editor and navigation bar are set up, and descContainer stays
        // empty.
        if (q != null) {
            //insert existing note
            String note = vm.note;
            // lastDescView stays null when the note contains HTML, because then no note view is
            // created.
            lastDescView = null;
            if (note == null) {
                note = "";
            }
            if (!android.support.v4.media.session.TextRules.hasHtml(note)) {
                // The note view is inserted at index 0, so it sits above every row added later. An
                // empty note still gets a view, hidden with GONE, and that view is still stored in
                // lastDescView.
                NoteHighlightView noteView = new NoteHighlightView(this, this, 2);
                noteView.setTextSize(18f);
                int c = BaseApplication.getInstance().getAttrColor(R.attr.MTQuestionDescView_color,
                        BaseApplication.sContext.getColor(R.color.colorTextPrimary));
                noteView.setTextColor(c);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                param.topMargin = ViewUtilsBase.dpToPx(5);
                param.leftMargin = ViewUtilsBase.dpToPx(5);
                noteView.setText(note);
                noteView.setTextIsSelectable(true);
                descContainer.addView(noteView, 0, param);
                noteView.setCustomSelectionActionModeCallback(new HighlightActionCallback(noteView, 5));
                noteView.applyNoteHighlights();
                lastDescView = noteView;
                if (note.length() == 0) {
                    noteView.setVisibility(View.GONE);
                }
            }

            // The rows after the note are appended in this order: category, main descriptions,
            // sub-descriptions, options, matching column, answer heading and answer, explanation
            // heading and explanation.
            addTextLine(ViewUtilsBase.getCategoryLabel(this, q.type()));
            if (q.mainDescs().length > 0) {
                addQuestionDescs(q.mainDescs(), q.mainDescId(), -1, descContainer);
            }
            if (q.descs().length > 0) {
                addQuestionDescs(q.descs(), q.descId(), -1, descContainer);
            }
            //optionDescs
            if (q.optionDescs().length > 0) {
                // Each option number gets a horizontal row holding a 16dp label, followed only by
                // the option descriptions with that number.
                int[] noes = q.getAllOptionNoes();
                for (int no : noes) {
                    String title = "";
                    // Type 14 labels come from MiscHelpers.numberText with a 1-based number. Other types use
                    // stringOfOptionNo(0, no) with the 0-based number.
                    if (q.type() == 14) {
                        // For example, option number 0 becomes numberText(1) for a type 14
                        // question and stringOfOptionNo(0, 0) for any other type.
                        title = com.google.android.material.datepicker.MiscHelpers.numberText(no + 1);
                    } else {
                        MTOExamUtil util = new MTOExamUtil();
                        title = util.stringOfOptionNo(0, no);
                    }
                    LinearLayout container = new LinearLayout(this);
                    container.setOrientation(LinearLayout.HORIZONTAL);
                    container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                    int width = ViewUtilsBase.dpToPx(16);
                    addTextView(title, container, width);

                    addQuestionDescs(q.optionDescs(), q.optionDescId(), no, container);
                    descContainer.addView(container);
                }
            }
            //matchingDescs
            if (q.matchingDescs().length > 0) {
                // Matching rows always use stringOfOptionNo(0, no), whatever the question type.
                addTextLine(getString(R.string.msg_left_column));
                int[] noes = q.getAllMatchingNoes();
                for (int no : noes) {
                    String title = "";
                    MTOExamUtil util = new MTOExamUtil();
                    title = util.stringOfOptionNo(0, no);
                    LinearLayout container = new LinearLayout(this);
                    container.setOrientation(LinearLayout.HORIZONTAL);
                    container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                    int width = ViewUtilsBase.dpToPx(16);
                    addTextView(title, container, width);

                    addQuestionDescs(q.matchingDescs(), q.matchDescId(), no, container);
                    descContainer.addView(container);
                }
            }

            addTextLine(getString(R.string.msg_answer));

            // Types 3, 10, 6, 11 and 14 list each correct answer on its own row. Types 1, 2, 8, 9,
            // 12, 13 and 15 show the choice indexes as one line, 4 shows true or false, 5 shows
            // the matching indexes, and 0 and 7 show the plain answer. Any other type shows
            // nothing under the answer heading.
            switch (q.type()) { //answer layout depends on the question type
                case 3:
                case 10:
                case 6:
                case 11:
                case 14:
                    MTOCorrectAnswerDesc[] descs = q.correctAnswers();
                    for (int i = 0; i < descs.length; ++i) {
                        MTOExamUtil util = new MTOExamUtil();
                        // Row labels come from stringOfOptionNo(2, i) with the 0-based position,
                        // so the third answer is labelled from i = 2.
                        String text = util.stringOfOptionNo(2, i);
                        LinearLayout container = new LinearLayout(this);
                        container.setOrientation(LinearLayout.HORIZONTAL);
                        container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                        int width = ViewUtilsBase.dpToPx(16);
                        addTextView(text, container, width);
                        addTextView(descs[i].answer(), container, -1);
                        descContainer.addView(container);
                    }
                    break;
                case 1:
                case 2:
                case 12:
                case 8:
                case 9:
                case 13:
                case 15: {
                    int[] indexes = q.getChoiceAnswers();
                    MTOExamUtil util = new MTOExamUtil();
                    addTextLine(util.stringOfOptionNoes(indexes));
                    break;
                }
                case 4: {
                    String text = "";
                    String[] tfans = q.getTrueFalseAnswers();
                    if (tfans != null && tfans.length > 0) {
                        // Only the first entry counts: "T" or "t" shows the true label, and any
                        // other value shows the false label. A null or empty array gives an empty
                        // line.
                        int c = tfans[0].compareToIgnoreCase("T");
                        text = c == 0 ? this.getString(R.string.title_action_true) : this.getString(R.string.title_action_false);
                    }
                    addTextLine(text);
                    break;
                }
                case 5: {
                    int[] indexes = q.getMatchingAnswers();
                    MTOExamUtil util = new MTOExamUtil();
                    addTextLine(util.stringOfOptionNoes(indexes));
                    break;
                }
                case 0:
                case 7:
                    addTextLine(q.getAnswer());
                    break;
                default:
                    break;
            }
            // The explanation heading is added even when there are no explanation entries.
            addTextLine(getString(R.string.msg_explanation));

            //explanationDescs
            if (q.explanationDescs().length > 0) {
                addQuestionDescs(q.explanationDescs(), q.explDescId(), -1, descContainer);
            }
        }

    }

}
