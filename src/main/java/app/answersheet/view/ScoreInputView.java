/*
 * Builds the score-entry panel for one answer-sheet question and writes its edits back to the exam
 * store. bindContent rebuilds the rows from scratch. Rows below scoreCount hold a 1-based number
 * label, a decimal EditText prefilled from the stored MTOQuestionScore and a hint TextView, while
 * rows 0 to 3 can also carry a checkbox whose MarkingToggleListener updates the score's selected
 * flag or the marking option. Text edits, through TextChangeWatcher kind 0, and toggles only set
 * changed; onPostBind then parses each field, saves the score and, for some question types, the
 * marking option, and marks the host activity's data as modified. bindContent must run before
 * onPostBind, since it creates scoreFields.
 */
package app.answersheet.view;

import answersheet.QuestionScorePageFragment;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.media.SelectorDrawableBuilder;
import app.util3.ViewUtilsBase;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.answersheetv2.MTOSQSAnswerQuestionActivity;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTOBaseASItem;
import com.quasavo.mtestm.common.MTOBaseASItemIndexPath;
import com.quasavo.mtestm.common.MTOQuesionMarkingOption;
import com.quasavo.mtestm.common.MTOQuestionScore;

import java.util.ArrayList;
import java.util.Locale;

public final class ScoreInputView extends QuestionView {
    /**
     * How many score fields to build; at zero or below bindContent builds no rows and scoreFields
     * stays empty.
     */
    public int scoreCount;
    /**
     * Set by the score fields' watchers and the checkbox listeners; onPostBind saves nothing while
     * it is false.
     */
    public boolean changed;
    public MTOQuestionScore questionScore;
    /**
     * Snapshot of the score's selected flag taken at bind, used only to start the row-0 checkbox
     * in the matching state; later toggles write to questionScore instead.
     */
    public boolean selected;
    /**
     * Read when building the toggles of rows 1 to 3 and when saving, so it must be non-null
     * whenever one of those toggles is built or saved.
     */
    public MTOQuesionMarkingOption markingOption;
    /**
     * Score EditTexts in row order; onPostBind writes the text of entry i to score index i.
     */
    public ArrayList scoreFields;
    /**
     * Used by onPostBind to reach the hosting activity and flag it as modified.
     */
    public QuestionScorePageFragment host;

    public ScoreInputView(Context context, MTOAnswerSheetManager answerSheet, MTOBaseASItemIndexPath indexPath, QuestionHost questionHost) {
        super(context, answerSheet, indexPath, questionHost);
    }

    @Override
    public final void bindContent() {
        // Clears previous rows first, so binding again never stacks a second copy of the panel.
        this.removeAllViews();
        MTOBaseASItem item = this.getItem();
        if (item == null) {
            return;
        }
        // Only items of type 0 get a score panel; any other item leaves the view empty.
        if (item.type() != 0) {
            return;
        }
        this.setOrientation(LinearLayout.VERTICAL);
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.setPadding(ViewUtilsBase.dpToPx(10), 0, ViewUtilsBase.dpToPx(10), 0);
        // A fresh list on each bind, so onPostBind reads only the fields currently on screen.
        this.scoreFields = new ArrayList();
        int n = this.scoreCount;
        if (n > 0) {
            // Starts at 2; only fill-blank and type 14 questions with a single score keep this
            // value.
            int rowCount = 2;
            MTOQuestionScore socre;
            // The stored score is looked up by exam id and question number; with no stored score
            // the method returns before adding any row.
            socre = ViewUtilsBase.getExamManager().localGetQuestionScore(this.answerSheet.answer().examId(), this.getQuestion().no());
            if (socre == null) {
                return;
            }
            this.questionScore = socre;
            this.selected = this.questionScore.selected();
            // Rows: one per score, plus room for the marking toggles of the question type
            if (this.getQuestion().type() != 0 && this.getQuestion().type() != 7) {
                // Other types get exactly scoreCount rows, except fill-blank and type 14 questions
                // with one score, which keep two rows so row 1 can hold the allow-answer toggle;
                // e.g. a fill-blank question with 1 score gets 2 rows, and a question of another
                // type with 3 scores gets 3.
                if (!this.getQuestion().isFillBlankQuestion() && this.getQuestion().type() != 14 || n >= 2) {
                    rowCount = n;
                }
            }
            else {
                // Types 0 and 7 always get four rows, one per toggle, whatever the score count:
                // with 2 scores, rows 2 and 3 hold only toggles, and with 6 scores only the first
                // 4 get fields.
                rowCount = 4;
            }
            for (int i2 = 0; i2 < rowCount; ++i2) {
                final LinearLayout linearLayout = new LinearLayout(this.context);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, ViewUtilsBase.dpToPx(44.0)));
                linearLayout.setFocusable(true);
                linearLayout.setFocusableInTouchMode(true);
                // Rows at or past scoreCount get no label or field, only a toggle where one
                // applies.
                if (i2 < n) {
                    final Button button = new Button(this.context);
                    button.setBackgroundResource(android.R.color.transparent);
                    button.setPadding(0, 0, 0, 0);
                    button.setBackgroundResource(R.mipmap.q_btn_label);
                    button.setTextColor(QuestionView.getTitleColor());
                    button.setGravity(Gravity.CENTER);
                    button.setText("" + (i2 + 1));
                    // The number label is a fixed 30dp square, vertically centred in the 44dp row.
                    final LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(ViewUtilsBase.dpToPx(30.0), ViewUtilsBase.dpToPx(30.0));
                    labelParams.gravity = Gravity.CENTER_VERTICAL;
                    linearLayout.addView(button, labelParams);
                    final EditText editText = new EditText(this.context);
                    final LinearLayout.LayoutParams fieldParams = new LinearLayout.LayoutParams(ViewUtilsBase.dpToPx(60.0), ViewUtilsBase.dpToPx(35.0));
                    fieldParams.leftMargin = ViewUtilsBase.dpToPx(6.0);
                    fieldParams.gravity = Gravity.CENTER_VERTICAL;
                    linearLayout.addView(editText, fieldParams);
                    SelectorDrawableBuilder sb;
                    (sb = new SelectorDrawableBuilder()).resetCornerRadii();
                    sb.resetColors();
                    sb.strokeColor = BaseApplication.sContext.getColor(R.color.questionDarkGrey);
                    sb.strokeWidth = ViewUtilsBase.dpToPx(1.0);
                    editText.setBackground(sb.createStateList());
                    editText.setPadding(ViewUtilsBase.dpToPx(5.0), 0, 0, 0);
                    // Text size follows fontScale: 19 at scale 1, about 22.8 at scale 1.2.
                    editText.setTextSize((float)(19.0 * this.fontScale));
                    editText.setSingleLine();
                    if (this.questionScore != null) {
                        // Stored scores of zero or less are shown as 1, the same default
                        // onPostBind stores for unreadable text: 0 shows 1.00 and 2.5 shows 2.50.
                        // Locale.US keeps the decimal point that Double.parseDouble later expects.
                        float socre2 = this.questionScore.getScore(i2);
                        if (socre2 <= 0.0f) {
                            socre2 = 1.0f;
                        }
                        editText.setText(String.format(Locale.US, "%.2f", new Object[] { socre2 }));
                    }
                    final Editable text;
                    if ((text = editText.getText()) instanceof Spannable) {
                        // Moves the cursor to the end of the prefilled text.
                        Selection.setSelection(text, text.length());
                    }
                    // The decimal number keyboard still allows empty text or a lone point, which
                    // onPostBind stores as 1.0.
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    // The watcher is attached only after setText, so prefilling does not set
                    // changed; kind 0 flags this view on every later edit.
                    editText.addTextChangedListener(new TextChangeWatcher(0, this));
                    this.scoreFields.add(editText);
                    // The hint TextView gets a style but no text here.
                    final TextView textView = new TextView(this.getContext());
                    textView.setTextSize((float)(19.0 * this.fontScale));
                    textView.setTextColor(QuestionView.getHintColor());
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    final LinearLayout.LayoutParams hintParams;
                    (hintParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ViewUtilsBase.dpToPx(35.0))).leftMargin = ViewUtilsBase.dpToPx(6.0);
                    hintParams.gravity = Gravity.CENTER_VERTICAL;
                    linearLayout.addView(textView, hintParams);
                }
                // Row 0 always carries the correct-answer checkbox; the weighted spacer pushes the
                // label and box to the row's right edge.
                if (i2 == 0) {
                    final View spacer = new TextView(this.context);
                    spacer.setBackgroundResource(android.R.color.transparent);
                    final LinearLayout.LayoutParams spacerParams;
                    (spacerParams = new LinearLayout.LayoutParams(ViewUtilsBase.dpToPx(0.0), LinearLayout.LayoutParams.MATCH_PARENT)).weight = 1.0f;
                    linearLayout.addView(spacer, spacerParams);
                    final View checkBox = new Button(this.context);
                    checkBox.setBackgroundResource(android.R.color.transparent);
                    checkBox.setPadding(0, 0, 0, 0);
                    // The checkbox starts from the selected snapshot, and action 0 makes its
                    // clicks write the score's selected flag.
                    checkBox.setSelected(this.selected);
                    if (checkBox.isSelected()) {
                        checkBox.setBackgroundResource(R.mipmap.mm_checkbox_selected);
                    }
                    else {
                        checkBox.setBackgroundResource(R.mipmap.mm_checkbox);
                    }
                    checkBox.setOnClickListener(new MarkingToggleListener(this, 0));
                    final TextView label = new TextView(this.context);
                    label.setText(BaseApplication.sContext.getString(R.string.string_mm_correct_button));
                    label.setTextSize((float)(17.0 * this.fontScale));
                    label.setTextColor(QuestionView.getSubtitleColor());
                    label.setBackgroundResource(android.R.color.transparent);
                    final LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ViewUtilsBase.dpToPx(24.0));
                    textParams.gravity = Gravity.CENTER_VERTICAL;
                    textParams.rightMargin = ViewUtilsBase.dpToPx(5.0);
                    linearLayout.addView(label, textParams);
                    final LinearLayout.LayoutParams checkParams = new LinearLayout.LayoutParams(ViewUtilsBase.dpToPx(24.0), ViewUtilsBase.dpToPx(24.0));
                    checkParams.gravity = Gravity.CENTER_VERTICAL;
                    checkParams.rightMargin = ViewUtilsBase.dpToPx(5.0);
                    linearLayout.addView(checkBox, checkParams);
                }
                else {
                    // Fetched for every row after the first, but only dereferenced where a toggle
                    // is built.
                    final MTOQuesionMarkingOption markingOption = this.markingOption;
                    if (i2 == 1) {
                        // Row 1's allow-answer toggle appears for the same types whose marking
                        // option onPostBind saves: 0, 7, fill-blank and 14.
                        if (this.getQuestion().type() == 0 || this.getQuestion().type() == 7 || this.getQuestion().isFillBlankQuestion() || this.getQuestion().type() == 14) {
                            final View spacer = new TextView(this.context);
                            spacer.setBackgroundResource(android.R.color.transparent);
                            final LinearLayout.LayoutParams spacerParams;
                            (spacerParams = new LinearLayout.LayoutParams(ViewUtilsBase.dpToPx(0.0), LinearLayout.LayoutParams.MATCH_PARENT)).weight = 1.0f;
                            linearLayout.addView(spacer, spacerParams);
                            final View checkBox = new Button(this.context);
                            checkBox.setBackgroundResource(android.R.color.transparent);
                            checkBox.setPadding(0, 0, 0, 0);
                            checkBox.setSelected(markingOption.allowAnswer());
                            if (checkBox.isSelected()) {
                                checkBox.setBackgroundResource(R.mipmap.mm_checkbox_selected);
                            }
                            else {
                                checkBox.setBackgroundResource(R.mipmap.mm_checkbox);
                            }
                            checkBox.setOnClickListener(new MarkingToggleListener(this, 1));
                            final TextView label = new TextView(this.context);
                            label.setText(BaseApplication.sContext.getString(R.string.string_mm_correct_answer_button));
                            label.setTextSize((float)(17.0 * this.fontScale));
                            label.setTextColor(QuestionView.getSubtitleColor());
                            label.setBackgroundResource(android.R.color.transparent);
                            final LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ViewUtilsBase.dpToPx(24.0));
                            textParams.gravity = Gravity.CENTER_VERTICAL;
                            textParams.rightMargin = ViewUtilsBase.dpToPx(5.0);
                            linearLayout.addView(label, textParams);
                            final LinearLayout.LayoutParams checkParams = new LinearLayout.LayoutParams(ViewUtilsBase.dpToPx(24.0), ViewUtilsBase.dpToPx(24.0));
                            checkParams.gravity = Gravity.CENTER_VERTICAL;
                            checkParams.rightMargin = ViewUtilsBase.dpToPx(5.0);
                            linearLayout.addView(checkBox, checkParams);
                        }
                    }
                    else if (i2 == 2) {
                        // Rows 2 and 3 add image and audio upload toggles only for types 0 and 7,
                        // the types that always get four rows.
                        if (this.getQuestion().type() == 0 || this.getQuestion().type() == 7) {
                            final View spacer = new TextView(this.context);
                            spacer.setBackgroundResource(android.R.color.transparent);
                            final LinearLayout.LayoutParams spacerParams;
                            (spacerParams = new LinearLayout.LayoutParams(ViewUtilsBase.dpToPx(0.0), LinearLayout.LayoutParams.MATCH_PARENT)).weight = 1.0f;
                            linearLayout.addView(spacer, spacerParams);
                            final View checkBox = new Button(this.context);
                            checkBox.setBackgroundResource(android.R.color.transparent);
                            checkBox.setPadding(0, 0, 0, 0);
                            checkBox.setSelected(markingOption.allowUploadImage());
                            if (checkBox.isSelected()) {
                                checkBox.setBackgroundResource(R.mipmap.mm_checkbox_selected);
                            }
                            else {
                                checkBox.setBackgroundResource(R.mipmap.mm_checkbox);
                            }
                            checkBox.setOnClickListener(new MarkingToggleListener(this, 2));
                            final TextView label = new TextView(this.context);
                            label.setText(BaseApplication.sContext.getString(R.string.string_mm_upload_image_button));
                            label.setTextColor(QuestionView.getSubtitleColor());
                            label.setTextSize((float)(17.0 * this.fontScale));
                            label.setBackgroundResource(android.R.color.transparent);
                            final LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ViewUtilsBase.dpToPx(24.0));
                            textParams.gravity = Gravity.CENTER_VERTICAL;
                            textParams.rightMargin = ViewUtilsBase.dpToPx(5.0);
                            linearLayout.addView(label, textParams);
                            final LinearLayout.LayoutParams checkParams = new LinearLayout.LayoutParams(ViewUtilsBase.dpToPx(24.0), ViewUtilsBase.dpToPx(24.0));
                            checkParams.gravity = Gravity.CENTER_VERTICAL;
                            checkParams.rightMargin = ViewUtilsBase.dpToPx(5.0);
                            linearLayout.addView(checkBox, checkParams);
                        }
                    }
                    else if (i2 == 3 && (this.getQuestion().type() == 0 || this.getQuestion().type() == 7)) {
                        final View spacer = new TextView(this.context);
                        spacer.setBackgroundResource(android.R.color.transparent);
                        final LinearLayout.LayoutParams spacerParams;
                        (spacerParams = new LinearLayout.LayoutParams(ViewUtilsBase.dpToPx(0.0), LinearLayout.LayoutParams.MATCH_PARENT)).weight = 1.0f;
                        linearLayout.addView(spacer, spacerParams);
                        final View checkBox = new Button(this.context);
                        checkBox.setBackgroundResource(android.R.color.transparent);
                        checkBox.setPadding(0, 0, 0, 0);
                        checkBox.setSelected(markingOption.allowUploadAudio());
                        if (checkBox.isSelected()) {
                            checkBox.setBackgroundResource(R.mipmap.mm_checkbox_selected);
                        }
                        else {
                            checkBox.setBackgroundResource(R.mipmap.mm_checkbox);
                        }
                        // Action 3 falls into MarkingToggleListener's default branch, which sets
                        // allow-upload-audio.
                        checkBox.setOnClickListener(new MarkingToggleListener(this, 3));
                        final TextView label = new TextView(this.context);
                        label.setText(BaseApplication.sContext.getString(R.string.string_mm_upload_audio_button));
                        label.setTextColor(QuestionView.getSubtitleColor());
                        label.setTextSize((float)(17.0 * this.fontScale));
                        label.setBackgroundResource(android.R.color.transparent);
                        final LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ViewUtilsBase.dpToPx(24.0));
                        textParams.gravity = Gravity.CENTER_VERTICAL;
                        textParams.rightMargin = ViewUtilsBase.dpToPx(5.0);
                        linearLayout.addView(label, textParams);
                        final LinearLayout.LayoutParams checkParams = new LinearLayout.LayoutParams(ViewUtilsBase.dpToPx(24.0), ViewUtilsBase.dpToPx(24.0));
                        checkParams.gravity = Gravity.CENTER_VERTICAL;
                        checkParams.rightMargin = ViewUtilsBase.dpToPx(5.0);
                        linearLayout.addView(checkBox, checkParams);
                    }
                }
                // Rows are appended in index order, so child i of this view is row i.
                this.addView(linearLayout);
            }
        }
    }

    @Override
    public final void onPostBind() {
        // Runs the save only after a text edit or toggle; an untouched panel writes nothing.
        if (this.changed) {
            for (int i = 0; i < this.scoreFields.size(); ++i) {
                final EditText editText;
                final String string = (editText = (EditText) this.scoreFields.get(i)).getText().toString();
                try {
                    // Text is parsed as a double and narrowed to float: 2.5 stores 2.5, while
                    // empty or unparsable text such as a lone point stores 1.0.
                    final float n = Double.valueOf(Double.parseDouble(string)).floatValue();
                    this.questionScore.setSocre(i, n);
                }
                catch (NumberFormatException ex) {
                    this.questionScore.setSocre(i, 1.0f);
                }
            }
            // Saves the whole score object, including the selected flag changed by the row-0
            // checkbox.
            ViewUtilsBase.getExamManager().localUpdateQuestionScore(this.answerSheet.answer().examId(), this.questionScore);
            // The marking option is saved only for the question types that show the allow-answer
            // toggle.
            if (this.getQuestion().type() == 0 || this.getQuestion().type() == 7 || this.getQuestion().isFillBlankQuestion() || this.getQuestion().type() == 14) {
                final MTOQuesionMarkingOption markingOption = this.markingOption;
                markingOption.allowAnswer();
                ViewUtilsBase.getExamManager().localCreateQuestionManualMarking(this.answerSheet.answer().examId(), this.getQuestion().no(), markingOption);
            }
            // Flags the hosting activity, which must be an MTOSQSAnswerQuestionActivity, as
            // modified; if the fragment has no host, only the store is updated.
            final QuestionScorePageFragment host = this.host;
            if (host.getHost() != null) {
                ((MTOSQSAnswerQuestionActivity)host.getHost()).dataModified = true;
            }
        }
    }
}
