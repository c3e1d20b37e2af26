/*
 * Lets the user edit the description text of each choice option of the exam item, with one
 * numbered multi-line box per option. The constructor reads the stored descriptions into descs and
 * builds a row per entry, keeping the EditTexts in inputs at matching positions. showAnswers fills
 * the boxes from descs, and saveAnswers writes back only the boxes whose text differs.
 */
package exam.view;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOString;

import app.answersheet.view.EditorActionHandler;
import app.media.SelectorDrawableBuilder;
import app.util3.ViewUtilsBase;
import editexam.ui.BaseImageActivity;

import java.util.ArrayList;
import java.util.Locale;

public final class OptionDescView extends AnswerItemView {
    public final ArrayList inputs;
    /**
     * Descriptions read once in the constructor. Nothing here refreshes them, so showAnswers
     * restores those texts and saveAnswers compares against them.
     */
    public final ArrayList descs;

    public OptionDescView(BaseImageActivity activity, int index, AnswerHost answerHost) {
        super(activity, index, answerHost);

        setOrientation(LinearLayout.VERTICAL);

        setPadding(ViewUtilsBase.dpToPx(5), ViewUtilsBase.dpToPx(10), ViewUtilsBase.dpToPx(5), ViewUtilsBase.dpToPx(10));
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        setBackgroundColor(BaseApplication.getInstance().getAttrColor(R.attr.attr_window_background_color,
                BaseApplication.sContext.getColor(R.color.light_theme_color_window_background)));

        // The row count is taken from the option count at construction.
        descs = getDescs();
        inputs = new ArrayList();

        for (int i = 0; i < descs.size(); i++) {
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
            // Shows the 1-based option number, formatted with Locale.US.
            textNo.setText(String.format(Locale.US, "%d", i + 1));
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewUtilsBase.dpToPx(32), ViewUtilsBase.dpToPx(32));
            params1.gravity = Gravity.TOP;
            subLayout.addView(textNo, params1);

            EditText edit = new EditText(activity);

            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params2.gravity = Gravity.TOP;
            params2.leftMargin = ViewUtilsBase.dpToPx(6);
            params2.rightMargin = ViewUtilsBase.dpToPx(6);
            edit.setLayoutParams(params2);
            edit.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.design_title_text_size));
            edit.setSingleLine(false);
            edit.setMinimumHeight(ViewUtilsBase.dpToPx(40));
            edit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            edit.setOnEditorActionListener(new EditorActionHandler(this, 2));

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
            ((EditText) inputs.get(i)).setText((String) descs.get(i));
    }

    @Override
    public final void saveAnswers() {
        // Writes only changed options, each addressed by its 1-based option number, and leaves
        // unchanged ones untouched. The loop covers only positions present in both lists.
        for (int i = 0; i < inputs.size() && i < descs.size(); i++) {
            String desc = ((EditText) inputs.get(i)).getText().toString();

            if (desc.compareTo((String) descs.get(i)) != 0)
                item.updateOptionDesc(i + 1, 0, 0, desc);
        }
    }

    /**
     * One entry per option in order; an option whose lookup does not return 1 gives an empty
     * string, so the list length equals choiceOptionsCount.
     */
    public ArrayList<String> getDescs() {
        int choiceOptionsCount = item.choiceOptionsCount();

        ArrayList<String> ret = new ArrayList<>();

        for (int i = 0; i < choiceOptionsCount; i++) {
            MTOInteger attachType = new MTOInteger();
            MTOString desc = new MTOString();

            if (item.getOptionDesc(i + 1, 0,
                    attachType, desc) == 1)
                ret.add(desc.value);
            else
                ret.add("");
        }

        return ret;
    }
}
