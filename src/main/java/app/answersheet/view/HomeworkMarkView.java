/*
 * Builds the marking form for one homework answer and writes the marker's edits back into
 * homeworkMark. bindContent adds one row per score index up to questionCount, each with a numbered
 * badge and a two-decimal score box. It puts a toggle reflecting homeworkMark.marked() on the
 * first row and ends with a multi-line comment box; every box carries a DirtyTextWatcher that sets
 * dirty. When dirty is set, onPostBind parses the boxes back into homeworkMark, saves it locally
 * under examId, homeworkId and the question number, and flags the host activity as modified.
 */
package app.answersheet.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.activity.answersheetv2.MTOGMHWAnswerQuestionActivity;
import com.quasavo.mtestm.common.MTOAnswerSheetManager;
import com.quasavo.mtestm.common.MTOBaseASItem;
import com.quasavo.mtestm.common.MTOBaseASItemIndexPath;
import com.quasavo.mtestm.common.MTOHomeworkAnswerMark;

import answersheet.ActionClickListener;
import answersheet.GroupHomeworkAnswerFragment;
import app.media.SelectorDrawableBuilder;
import app.util3.ViewUtilsBase;

import java.util.ArrayList;
import java.util.Locale;

public final class HomeworkMarkView extends QuestionView {
    public EditText commentInput;
    /**
     * DirtyTextWatcher sets this after any edit to a score or comment box; onPostBind does nothing
     * while it is false.
     */
    public boolean dirty;
    /**
     * Together with homeworkId and the question number, this is the key under which onPostBind
     * saves the mark locally.
     */
    public String examId;
    public String homeworkId;
    /**
     * Supplies the host activity that onPostBind flags as modified.
     */
    public GroupHomeworkAnswerFragment host2;
    public MTOHomeworkAnswerMark homeworkMark;
    /**
     * The number of score rows bindContent builds; zero or less yields an empty view with no
     * comment box.
     */
    public int questionCount;
    /**
     * Holds the score boxes in row order, so index i here matches score index i in homeworkMark.
     * bindContent recreates the list on every call.
     */
    public ArrayList scoreInputs;

    public HomeworkMarkView(Context context, MTOAnswerSheetManager answerSheet, MTOBaseASItemIndexPath indexPath, QuestionHost host) {
        super(context, answerSheet, indexPath, host);
    }

    @Override
    public final void bindContent() {
        int markBackground;
        removeAllViews();
        // Nothing is built unless the sheet has a group-member homework interface, the item exists
        // with type 0 and a mark has been assigned. Because the children were already removed,
        // each early return leaves the view empty.
        if (answerSheet.groupMemberHomeworkASInterface() == null) {
            return;
        }
        MTOBaseASItem item = getItem();
        if (item == null || item.type() != 0 || this.homeworkMark == null) {
            return;
        }
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setPadding(ViewUtilsBase.dpToPx(10.0), 0, ViewUtilsBase.dpToPx(10.0), 0);
        // The list is reset before the count check, so a rebuild never keeps boxes from a previous
        // layout.
        this.scoreInputs = new ArrayList();
        int count = this.questionCount;
        if (count <= 0) {
            return;
        }
        int row = 0;
        // Each pass adds one score row. When row reaches count, the comment section is added and
        // the method returns, which is the loop's only exit.
        while (true) {
            Context context = this.context;
            if (row >= count) {
                TextView textView = new TextView(context);
                textView.setText(BaseApplication.sContext.getString(2131820945));
                textView.setTextSize((float) (fontScale * 17.0d));
                textView.setBackgroundResource(android.R.color.transparent);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ViewUtilsBase.dpToPx(24.0));
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                layoutParams.rightMargin = ViewUtilsBase.dpToPx(5.0);
                addView(textView, layoutParams);
                EditText editText = new EditText(context);
                addView(editText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtilsBase.dpToPx(100.0)));
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) editText.getLayoutParams();
                layoutParams2.topMargin = ViewUtilsBase.dpToPx(2.0);
                layoutParams2.bottomMargin = ViewUtilsBase.dpToPx(5.0);
                SelectorDrawableBuilder selectorDrawableBuilder = new SelectorDrawableBuilder();
                selectorDrawableBuilder.resetCornerRadii();
                selectorDrawableBuilder.resetColors();
                selectorDrawableBuilder.strokeColor = BaseApplication.sContext.getColor(2131099786);
                selectorDrawableBuilder.strokeWidth = ViewUtilsBase.dpToPx(1.0);
                editText.setBackground(selectorDrawableBuilder.createStateList());
                editText.setPadding(ViewUtilsBase.dpToPx(5.0), 0, 0, 0);
                editText.setTextSize((float) (fontScale * 17.0d));
                // Prefilled from the saved comment, so reopening the view shows the previous text.
                editText.setText(this.homeworkMark.markerComment());
                editText.setGravity(Gravity.TOP);
                editText.setHint(context.getString(2131820976));
                // The watcher is attached after setText above, so filling in the saved comment
                // does not set dirty.
                editText.addTextChangedListener(new DirtyTextWatcher(this, 0));
                this.commentInput = editText;
                return;
            }
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtilsBase.dpToPx(44.0)));
            linearLayout.setFocusable(true);
            linearLayout.setFocusableInTouchMode(true);
            if (row < count) {
                Button button = new Button(context);
                button.setBackgroundResource(android.R.color.transparent);
                button.setPadding(0, 0, 0, 0);
                button.setBackgroundResource(2131623971);
                button.setTextColor(getTitleColor());
                button.setGravity(Gravity.CENTER);
                // Rows are numbered from 1 for display, while the score index stays zero-based.
                button.setText((row + 1) + "");
                LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(ViewUtilsBase.dpToPx(30.0), ViewUtilsBase.dpToPx(30.0));
                layoutParams3.gravity = Gravity.CENTER_VERTICAL;
                linearLayout.addView(button, layoutParams3);
                EditText editText2 = new EditText(context);
                LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(ViewUtilsBase.dpToPx(60.0), ViewUtilsBase.dpToPx(35.0));
                layoutParams4.leftMargin = ViewUtilsBase.dpToPx(6.0);
                layoutParams4.gravity = Gravity.CENTER_VERTICAL;
                linearLayout.addView(editText2, layoutParams4);
                SelectorDrawableBuilder selectorDrawableBuilder2 = new SelectorDrawableBuilder();
                selectorDrawableBuilder2.resetCornerRadii();
                selectorDrawableBuilder2.resetColors();
                selectorDrawableBuilder2.strokeColor = BaseApplication.sContext.getColor(2131099786);
                selectorDrawableBuilder2.strokeWidth = ViewUtilsBase.dpToPx(1.0);
                editText2.setBackground(selectorDrawableBuilder2.createStateList());
                editText2.setPadding(ViewUtilsBase.dpToPx(5.0), 0, 0, 0);
                editText2.setTextSize((float) (fontScale * 19.0d));
                editText2.setSingleLine();
                // Locale.US forces a dot as the decimal separator, which Double.valueOf in
                // onPostBind needs to read the value back; a score of 7.5 shows as 7.50.
                editText2.setText(String.format(Locale.US, "%.2f", Float.valueOf(this.homeworkMark.getScore(row))));
                Editable text = editText2.getText();
                // This moves the cursor past the last digit, so typing appends to the prefilled
                // score.
                if (text instanceof Spannable) {
                    Selection.setSelection((Spannable) text, text.length());
                }
                // The decimal flag allows a fractional score.
                editText2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // Attached after the initial text is set, so the prefilled score does not count as
                // an edit.
                editText2.addTextChangedListener(new DirtyTextWatcher(this, 1));
                this.scoreInputs.add(editText2);
                TextView textView2 = new TextView(getContext());
                textView2.setTextSize((float) (fontScale * 19.0d));
                textView2.setTextColor(getHintColor());
                textView2.setGravity(Gravity.CENTER_VERTICAL);
                LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ViewUtilsBase.dpToPx(35.0));
                layoutParams5.leftMargin = ViewUtilsBase.dpToPx(6.0);
                layoutParams5.gravity = Gravity.CENTER_VERTICAL;
                linearLayout.addView(textView2, layoutParams5);
            }
            // Only the first row gets a weight-1 spacer, which pushes a label and the marked
            // toggle to the right edge.
            if (row == 0) {
                TextView textView3 = new TextView(context);
                textView3.setBackgroundResource(android.R.color.transparent);
                LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(ViewUtilsBase.dpToPx(0.0), LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParams6.weight = 1.0f;
                linearLayout.addView(textView3, layoutParams6);
                Button button2 = new Button(context);
                button2.setBackgroundResource(android.R.color.transparent);
                button2.setPadding(0, 0, 0, 0);
                // The toggle's selected state, and with it the background resource chosen below,
                // follow homeworkMark.marked() at bind time.
                button2.setSelected(this.homeworkMark.marked());
                if (button2.isSelected()) {
                    markBackground = 2131623970;
                } else {
                    markBackground = 2131623971;
                }
                button2.setBackgroundResource(markBackground);
                button2.setOnClickListener(new ActionClickListener(3, this));
                TextView textView4 = new TextView(context);
                textView4.setText(BaseApplication.sContext.getString(2131821120));
                textView4.setTextSize((float) (fontScale * 17.0d));
                textView4.setBackgroundResource(android.R.color.transparent);
                LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ViewUtilsBase.dpToPx(24.0));
                layoutParams7.gravity = Gravity.CENTER_VERTICAL;
                layoutParams7.rightMargin = ViewUtilsBase.dpToPx(5.0);
                linearLayout.addView(textView4, layoutParams7);
                LinearLayout.LayoutParams layoutParams8 = new LinearLayout.LayoutParams(ViewUtilsBase.dpToPx(24.0), ViewUtilsBase.dpToPx(24.0));
                layoutParams8.gravity = Gravity.CENTER_VERTICAL;
                layoutParams8.rightMargin = ViewUtilsBase.dpToPx(5.0);
                linearLayout.addView(button2, layoutParams8);
            }
            addView(linearLayout);
            row++;
        }
    }

    @Override
    public final void onPostBind() {
        // Nothing is parsed or saved unless a watched box has been edited.
        if (!this.dirty) {
            return;
        }
        this.question.getScores();
        // Each entry is compared with the entered score at the same index to decide that index's
        // corrected flag.
        float[] scores = this.question.getScores();
        for (int i = 0; i < this.scoreInputs.size(); i++) {
            EditText editText = (EditText) this.scoreInputs.get(i);
            try {
                // The text is parsed as a double and then narrowed to float, so 3.25 is stored as
                // 3.25f.
                float floatValue = Double.valueOf(editText.getText().toString()).floatValue();
                this.homeworkMark.setScore(i, floatValue);
                boolean corrected = false;
                // A difference under 0.01 counts as a match. With scores[i] at 5.0, entering 5 or
                // 5.00 sets corrected and entering 4.5 does not; an index past the end of scores
                // is never corrected.
                if (i < scores.length && Math.abs(scores[i] - floatValue) < 0.01d) {
                    corrected = true;
                }
                this.homeworkMark.setCorrected(i, corrected);
            } catch (NumberFormatException ex) {
                this.homeworkMark.setScore(i, 0.0f);
                this.homeworkMark.setCorrected(i, false);
            }
        }
        // The comment and the current account's user id are written after the scores, so the saved
        // mark records who marked it.
        this.homeworkMark.setMarkerComment(this.commentInput.getText().toString());
        this.homeworkMark.setMarkerId(ViewUtilsBase.getAccount().userId());
        ViewUtilsBase.getExamManager().localSaveHomeworkAnswerMark(this.examId, this.homeworkId, getQuestion().no(), this.homeworkMark);
        if (this.dirty) {
            // The host is cast to MTOGMHWAnswerQuestionActivity, so the fragment must sit in that
            // activity; its dataModified flag is set to true.
            if (this.host2.getHost() != null) {
                ((MTOGMHWAnswerQuestionActivity) this.host2.getHost()).dataModified = this.dirty;
            }
        } else {
            this.host2.getClass();
        }
    }
}
