/*
 * Builds an editing panel for the text answer of a question: a header label followed by one
 * multi-line editor per entry from getAnswers, which always returns exactly one entry. The answers
 * list caches the stored text so that refresh can copy it into the editors and submit can tell
 * whether the user changed anything. submit writes the editor text back through the inherited
 * item, keeps the score already stored for blank 0, and then reloads the cache.
 */
package exam.view;

import android.annotation.SuppressLint;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOFloat;
import com.quasavo.mtestm.common.MTOString;

import app.dispatch.LayoutUtil;
import app.media.SelectorDrawableBuilder;
import app.util3.ViewUtilsBase;
import com.quasavo.mtestm.BaseApplication;
import editexam.ui.BaseImageActivity;

import java.util.ArrayList;

/**
 * User defined widget for visually displaying the response to a question.
 *
 */
@SuppressLint("ViewConstructor")
public final class FillInAnswerView extends AnswerItemView {

    // #region Members
    public final ArrayList<EditText> editors;
    public ArrayList<String> answers;
    // #endregion

    // #region Constructor
    public FillInAnswerView(BaseImageActivity context, int itemIndex,
            AnswerHost aHost) {
        super(context, itemIndex, aHost);

        // Children stack top to bottom: the header label first, then one row per cached answer.
        setOrientation(LinearLayout.VERTICAL);
        setPadding(ViewUtilsBase.dpToPx(5f), ViewUtilsBase.dpToPx(10f),
                ViewUtilsBase.dpToPx(5f), ViewUtilsBase.dpToPx(10f));
        setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setBackgroundColor(BaseApplication.getInstance().getAttrColor(
                R.attr.baseBackgroundColor,
                BaseApplication.sContext.getColor(R.color.white)));

        TextView titleView = new TextView(context);
        titleView.setTextSize(17f);

        LayoutUtil.applyTextColor(
                BaseApplication.sContext, R.color.search_hint_text_dark,
                BaseApplication.getInstance(), R.attr.baseDarkTextDrawableColor, titleView);

        titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        titleParams.weight = 1f;
        titleParams.bottomMargin = ViewUtilsBase.dpToPx(10f);
        addView(titleView, titleParams);

        titleView.setText(context.getString(R.string.ec_answer_text_label));

        // The answers must be loaded before the loop, because the loop runs once per entry;
        // getAnswers always returns one entry, so exactly one row and one editor are built.
        answers = getAnswers();
        editors = new ArrayList<>();

        for (int i = 0; i < answers.size(); i++) {
            // Each answer gets its own horizontal row wrapper, and the editor is its only child.
            LinearLayout answerLayout = new LinearLayout(context);
            answerLayout.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = ViewUtilsBase.dpToPx(12f);
            answerLayout.setLayoutParams(layoutParams);

            EditText editV = new EditText(context);
            LinearLayout.LayoutParams editVParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            editVParams.gravity = Gravity.TOP;
            editVParams.weight = 1;
            editVParams.leftMargin = ViewUtilsBase.dpToPx(6f);
            editVParams.rightMargin = ViewUtilsBase.dpToPx(6f);
            editV.setLayoutParams(editVParams);
            // The editor is multi-line with an 80dp minimum height, so longer answer text wraps
            // onto new lines instead of scrolling sideways.
            editV.setSingleLine(false);
            editV.setMinimumHeight(ViewUtilsBase.dpToPx(80f));
            editV.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.test_small_text));
            // Each editor gets its own builder, which sets a 1dp border in colorBorder and turns
            // it into the editor's background.
            SelectorDrawableBuilder edittingPanelBuilder = new SelectorDrawableBuilder();
            edittingPanelBuilder.resetCornerRadii();
            edittingPanelBuilder.resetColors();
            edittingPanelBuilder.strokeColor = BaseApplication.sContext.getColor(R.color.colorBorder);
            edittingPanelBuilder.strokeWidth = ViewUtilsBase.dpToPx(1f);
            editV.setBackground(edittingPanelBuilder.createStateList());
            editV.setPadding(ViewUtilsBase.dpToPx(5f), 0, 0, 0);
            answerLayout.addView(editV);

            // Position i in editors pairs with position i in answers; refresh and submit both
            // index the two lists together.
            editors.add(editV);
            addView(answerLayout);
        }
    }
    // #endregion

    // #region Other Super Class Methods Overriding
    @Override
    public final void refresh() {
        // Copies the cached answers, not freshly read ones. This relies on answers having at least
        // as many entries as editors, which holds because both come from the same single-entry
        // list and submit reloads the cache.
        for (int i = 0; i < editors.size(); i++) {
            editors.get(i).setText(answers.get(i));
        }
    }

    @Override
    public final void submit() {
        boolean changed = false;
        // The loop stops at the first difference. The size guard keeps answers.get in range if
        // there are ever more editors than cached answers.
        for (int i = 0; i < editors.size(); i++) {
            if (i >= answers.size()) {
                break;
            }

            String text = editors.get(i).getText().toString();
            String result = answers.get(i);
            // compareTo is an exact text comparison, so even an added trailing space counts as a
            // change.
            if (text.compareTo(result) != 0) {
                changed = true;
                break;
            }
        }
        // When nothing changed the item is not touched at all.
        if (!changed) {
            return;
        }

        ArrayList<String> strAnswers = new ArrayList<String>();
        ArrayList<Float> scoreAnswers = new ArrayList<Float>();

        MTOString answerTextMTO = new MTOString();
        MTOFloat scoreTextMTO = new MTOFloat();

        // The existing score of blank 0 is read before clearAnswer, because clearing would lose
        // it. The holder's value is used whether or not the lookup returns 1.
        item.getFillInBlankAnswer(0, answerTextMTO, scoreTextMTO);

        scoreAnswers.add(scoreTextMTO.value);

        // Clearing and then re-adding leaves one blank with the new text and the old score. For
        // example, stored "Paris" with score 2.0 and typed "Rome" ends as "Rome" with 2.0.
        item.clearAnswer();

        // Falls back to empty text if there are no editors, so the re-add still runs.
        String text = "";
        if (editors.size() > 0) {
            text = editors.get(0).getText().toString();
        }

        item.addFillInBlankAnswer(text, scoreAnswers.get(0));

        // Reloads the cache so the next submit compares against what was just written, not against
        // the old text.
        answers = getAnswers();
    }
    // #endregion

    // #region Helper Methods
    public ArrayList<String> getAnswers() {
        // The result always has one element: the stored text of blank 0 when the lookup returns 1,
        // otherwise an empty string. The panel therefore shows one editor even when no answer is
        // stored.
        ArrayList<String> result = new ArrayList<String>();

        ArrayList<String> strAnswers = new ArrayList<String>();

        MTOString answerTextMTO = new MTOString();
        MTOFloat scoreTextMTO = new MTOFloat();

        if (item.getFillInBlankAnswer(0, answerTextMTO, scoreTextMTO) == 1) {
            result.add(answerTextMTO.value);
        } else {
            result.add("");
        }

        return result;
    }
    // #endregion
}
