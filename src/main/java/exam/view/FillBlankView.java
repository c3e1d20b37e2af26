/*
 * Shows one numbered, multi-line text box per fill-in-blank slot of the exam item and writes
 * edited texts back. The constructor reads the stored blank texts into answers and builds one row
 * per entry, keeping each EditText in inputs at the same position. showAnswers copies the cached
 * texts into the boxes. saveAnswers compares the boxes with that cache and, on any difference,
 * rewrites every blank while keeping each blank's score, then re-reads the cache.
 */
package exam.view;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOFloat;
import com.quasavo.mtestm.common.MTOString;

import app.answersheet.view.EditorActionHandler;
import app.dispatch.LayoutUtil;
import app.media.SelectorDrawableBuilder;
import app.util3.ViewUtilsBase;
import editexam.ui.BaseImageActivity;

import java.util.ArrayList;
import java.util.Locale;

public final class FillBlankView extends AnswerItemView {
    /**
     * EditTexts in blank order; index i holds the text box for blank i.
     */
    public final ArrayList inputs;
    /**
     * Blank texts last read from the item, used as the baseline for change checks; an unset blank
     * is the empty string.
     */
    public ArrayList answers;

    public FillBlankView(BaseImageActivity activity, int index, AnswerHost answerHost) {
        super(activity, index, answerHost);

        setOrientation(LinearLayout.VERTICAL);

        setPadding(ViewUtilsBase.dpToPx(5), ViewUtilsBase.dpToPx(10), ViewUtilsBase.dpToPx(5), ViewUtilsBase.dpToPx(10));
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        setBackgroundColor(BaseApplication.getInstance().getAttrColor(R.attr.attr_window_background_color,
                BaseApplication.sContext.getColor(R.color.light_theme_color_window_background)));

        TextView textView = new TextView(activity);
        textView.setTextSize(17);
        BaseApplication instance = BaseApplication.getInstance();
        LayoutUtil.applyTextStyle(BaseApplication.sContext, 2131099908,
                instance, R.attr.attr_text_color_primary, textView);
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        params.bottomMargin = ViewUtilsBase.dpToPx(10);

        addView(textView, params);

        textView.setText(activity.getString(R.string.IDS_FILL_BLANK_QUESTION_PREFIX));

        // The row count is fixed here from the blank count at construction; later changes to the
        // item's blank count do not add or remove rows.
        answers = getAnswers();
        inputs = new ArrayList();

        for (int i = 0; i < answers.size(); i++) {
            LinearLayout subLayout = new LinearLayout(activity);
            subLayout.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout.LayoutParams subParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            subParams.bottomMargin = ViewUtilsBase.dpToPx(12);

            subLayout.setLayoutParams(subParams);

            Button textNo = new Button(activity);
            textNo.setBackgroundResource(android.R.color.transparent);
            textNo.setPadding(0, 0, 0, 0);
            textNo.setBackgroundResource(2131623971);
            textNo.setGravity(Gravity.CENTER);
            textNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.design_title_text_size));
            // Shows the 1-based blank number, formatted with Locale.US so the digits are the same
            // under any device locale.
            textNo.setText(String.format(Locale.US, "%d", i + 1));
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewUtilsBase.dpToPx(32), ViewUtilsBase.dpToPx(32));
            params1.gravity = Gravity.TOP;
            subLayout.addView(textNo, params1);

            EditText edit = new EditText(activity);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params2.gravity = Gravity.TOP;
            params2.leftMargin = ViewUtilsBase.dpToPx(6);
            edit.setLayoutParams(params2);
            edit.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.design_title_text_size));
            edit.setSingleLine(false);
            edit.setMinimumHeight(ViewUtilsBase.dpToPx(40));
            edit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            edit.setOnEditorActionListener(new EditorActionHandler(this, 1));

            SelectorDrawableBuilder builder = new SelectorDrawableBuilder();
            builder.resetCornerRadii();
            builder.resetColors();
            builder.strokeColor = BaseApplication.sContext.getColor(R.color.light_theme_color_separator);
            builder.strokeWidth = ViewUtilsBase.dpToPx(1);

            edit.setBackground(builder.createStateList());
            edit.setPadding(ViewUtilsBase.dpToPx(5), 0, 0, 0);
            subLayout.addView(edit);

            inputs.add(edit);
            addView(subLayout);
        }
    }

    @Override
    public final void showAnswers() {
        for (int i = 0; i < inputs.size(); i++)
            ((EditText) inputs.get(i)).setText((String) answers.get(i));
    }


    @Override
    public final void saveAnswers() {
        int i;

        // Stops at the first box whose text differs from the cache. If none differs, the index
        // reaches the shorter length and the method returns without touching the item. For
        // example, with cache ["a", "b"] and boxes "a", "c", the loop stops at 1 and the save goes
        // on.
        for (i = 0; i < inputs.size() && i < answers.size(); i++) {
            if (((EditText) inputs.get(i)).getText().toString().compareTo((String) answers.get(i)) != 0)
                break;
        }

        if (i >= inputs.size() || i >= answers.size())
            return;

        int fillInBlankCount = item.fillInBlankCount();

        ArrayList fillInAnswers = new ArrayList();
        ArrayList fillInScores = new ArrayList();

        // Scores are gathered for every blank before clearAnswer, because clearing drops them; the
        // text read here is not used.
        for (i = 0; i < fillInBlankCount; i++) {
            MTOString answer = new MTOString();
            MTOFloat score = new MTOFloat();
            item.getFillInBlankAnswer(i, answer, score);

            fillInScores.add(score.value);
        }

        item.clearAnswer();

        // Blanks beyond the number of boxes are re-added as empty strings, so each blank keeps its
        // slot and its score.
        for (i = 0; i < fillInBlankCount; i++) {
            String answerStr = "";

            if (i < inputs.size())
                answerStr = ((EditText) inputs.get(i)).getText().toString();

            item.addFillInBlankAnswer(answerStr, (Float) fillInScores.get(i));
        }

        // Refreshing the cache makes an immediate second save see no change.
        answers = getAnswers();
    }

    /**
     * Returns one entry per blank in order; a blank whose lookup does not return 1 yields an empty
     * string, so the list length equals fillInBlankCount.
     */
    public ArrayList<String> getAnswers() {
        int fillInBlankCount = item.fillInBlankCount();

        ArrayList<String> fillInAnswers = new ArrayList<>();

        for (int i = 0; i < fillInBlankCount; i++) {
            MTOString answer = new MTOString();
            MTOFloat score = new MTOFloat();

            if (item.getFillInBlankAnswer(i, answer, score) == 1) {
                fillInAnswers.add(answer.value);
            } else {
                fillInAnswers.add("");
            }
        }

        return fillInAnswers;
    }
}
