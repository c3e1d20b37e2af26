/*
 * Builds an editor for the correct answers of a correction-type item: a title, then one numbered
 * row per stored answer, each with a multi-line text field. The constructor snapshots the item's
 * answers into mAnswers, which sets the row count. reloadData copies that snapshot into the
 * fields. The Next action or the Enter key moves focus from a field to the one below it.
 * willDisappear compares the fields with the snapshot. If any field differs, it rewrites all
 * answers with their existing scores and then refreshes the snapshot.
 */
package com.quasavo.mtestm.activity.editexam.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasavo.mtestm.Globals;
import com.quasavo.mtestmcn.MTestMApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOFloat;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.questionview.ColorDrawable;

import java.util.ArrayList;
import java.util.Locale;

public class EditCorrectionAnswerView<T extends IEditQuestionView> extends BaseEditQuestionView<T>
{
    static final String TAG = "EditCorrectionAnswerView";
    /**
     * Snapshot of stored answer texts, one per row, used to fill the fields and to detect edits.
     */
    ArrayList<String> mAnswers;
    /**
     * Fields in row order; the editor-action listener finds the current field by identity in this
     * list.
     */
    ArrayList<EditText> mETBlanks;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public EditCorrectionAnswerView(Context context, final int positionNo, T qInterface)
    {
        super(context, positionNo, qInterface);

        this.setOrientation(LinearLayout.VERTICAL);
        this.setPadding(Globals.dpToPx(5), Globals.dpToPx(10), Globals.dpToPx(5), Globals.dpToPx(10));
        this.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        this.setBackgroundColor(MTestMApplication.getInstance().getAttrColor(R.attr.profile_bg, R.color.profile_bg));

        //TextView correct answer
        TextView tvTitle = new TextView(context);
        tvTitle.setTextSize(17);
        tvTitle.setTextColor(MTestMApplication.getInstance().getAttrColor(R.attr.mt_text_light, R.color.mt_text_light));
        tvTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            lp.weight = 1.0f;
            lp.bottomMargin = Globals.dpToPx(10);
            this.addView(tvTitle, lp);
        }
        tvTitle.setText(context.getString(R.string.question_correct_answer));

        // The answer count fixes the number of rows; an item with none shows only the title.
        mAnswers = getAnswers();

        mETBlanks = new ArrayList<EditText>();
        for (int i=0; i<mAnswers.size(); i++)
        {
            LinearLayout container = new LinearLayout(context);
            container.setOrientation(LinearLayout.HORIZONTAL);
            {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                lp.bottomMargin = Globals.dpToPx(12);
                container.setLayoutParams(lp);
            }

            Button btn = new Button(context);
            btn.setBackgroundResource(android.R.color.transparent);
            btn.setPadding(0, 0, 0, 0);
            btn.setBackgroundResource(R.mipmap.btn_test_option_unselect);
            btn.setGravity(Gravity.CENTER);
            btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size));
            // Row labels are 1-based, and Locale.US keeps the digits ASCII.
            btn.setText(String.format(Locale.US, "%d", i+1));
            {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Globals.dpToPx(32),Globals.dpToPx(32));
                // The label is pinned to the top so it stays beside the first line as a multi-line
                // field grows.
                lp.gravity = Gravity.TOP;
                container.addView(btn, lp);
            }

            EditText et = new EditText(context);
            {
                // Full width and wrap-content height, with a 40dp minimum set below, so the field
                // grows with its text.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.TOP;
                lp.leftMargin = Globals.dpToPx(6);
                et.setLayoutParams(lp);
            }
            et.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size));
            // Multi-line input, combined with the Next IME action so the keyboard offers a way to
            // move on.
            et.setSingleLine(false);
            et.setMinimumHeight(Globals.dpToPx(40));
            et.setImeOptions(EditorInfo.IME_ACTION_NEXT);

            et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Handles either a hardware Enter or the Next action. Focus is cleared, then
                    // moved to the field right after the current one; on the last field focus is
                    // only cleared. Returning true marks the action as handled.
                    if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_NEXT)) {
                        v.clearFocus();
                        if (mETBlanks != null) {
                            for (int i=0; i<mETBlanks.size(); i++)
                            {
                                if (mETBlanks.get(i) == v && i+1 < mETBlanks.size()) {
                                    mETBlanks.get(i+1).requestFocus();
                                    return true;
                                }
                            }
                        }
                        return true;
                    }
                    // Any other action is left to the default handling.
                    return false;
                }
            });

            ColorDrawable cd = new ColorDrawable();
            cd.setRadius(0);
            cd.setColor(0x00000000);
            cd.setStrokeColor(Globals.getColor(R.color.fill_in_blank_bg_stroke));
            cd.setStrokeDashWidth(Globals.dpToPx(1));
            // setBackground exists only from API 16; older devices take the deprecated setter.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                et.setBackgroundDrawable(cd.getDrawable());
            else
                et.setBackground(cd.getDrawable());
            et.setPadding(Globals.dpToPx(5), 0, 0, 0);
            container.addView(et);
            mETBlanks.add(et);

            this.addView(container);
        }

    }

    /**
     * Returns exactly fillInBlankCount entries, with "" for any index whose lookup does not return
     * 1, so list positions stay aligned with the stored answers.
     */
    ArrayList<String> getAnswers()
    {
        int count = mItem.fillInBlankCount();
        ArrayList<String> answers = new ArrayList<String>();
        for (int i = 0; i<count; i++)
        {
            MTOString answer = new MTOString();
            MTOFloat score = new MTOFloat();
            if (mItem.getFillInBlankAnswer(i, answer, score)==1)
                answers.add(answer.value);
            else
                answers.add("");
        }
        return answers;
    }

    @Override
    public void reloadData()
    {
        for(int i=0;i<mETBlanks.size();i++)
        {
            // Assumes mAnswers has at least as many entries as there are fields, which holds while
            // both come from the same snapshot.
            mETBlanks.get(i).setText(mAnswers.get(i));
        }
    }

    //call when disappear
    @Override
    public void willDisappear()
    {
        boolean changed = false;
        // The scan stops at the first differing field, or when the fields outnumber the snapshot
        // entries.
        for(int i=0;i<mETBlanks.size();i++)
        {
            if (i<mAnswers.size()) {
                if (mETBlanks.get(i).getText().toString().compareTo(mAnswers.get(i)) != 0) {
                    changed = true;
                    break;
                }
            }
            else
            {
                break;
            }
        }
        if (changed)
        {
            // Each stored score is captured before clearAnswer wipes it; e.g. answers scored 1.0
            // and 4.0 are re-added with 1.0 and 4.0 next to the edited texts.
            int count = mItem.fillInBlankCount();
            ArrayList<String> scores = new ArrayList<String>();
            ArrayList<Float> blankPos = new ArrayList<Float>();
            for (int i = 0; i<count; i++)
            {
                MTOString answer = new MTOString();
                MTOFloat score = new MTOFloat();
                mItem.getFillInBlankAnswer(i, answer, score);
                blankPos.add(score.value);
            }

            mItem.clearAnswer();

            // If the item now holds more answers than there are fields, the extras are written
            // back as empty text with their old scores.
            for (int i = 0; i<count; i++)
            {
                String answer = "";
                if (i<mETBlanks.size())
                    answer = mETBlanks.get(i).getText().toString();
                mItem.addFillInBlankAnswer(answer, blankPos.get(i));
            }
            // Re-snapshot so that a repeated call without new edits finds no difference and leaves
            // the item alone.
            mAnswers = getAnswers();
        }
    }

}
