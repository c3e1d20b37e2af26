/*
 * Builds an editor for the correct answers of a fill-in-blank item: a title, then one numbered row
 * per blank, each with a single-line text field. The constructor snapshots the item's stored
 * answers into mAnswers, and that snapshot decides how many rows exist. reloadData copies the
 * snapshot into the fields, so they stay empty until it is called. willDisappear compares the
 * fields with the snapshot. If any field differs, it rewrites every blank on the item, keeping
 * each blank's existing score, and then refreshes the snapshot.
 */
package com.quasavo.mtestm.activity.editexam.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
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

public class EditBlankAnswerView<T extends IEditQuestionView> extends BaseEditQuestionView<T>
{
    static final String TAG = "EditBlankAnswerView";
    /**
     * Snapshot of the stored answer texts, one per blank, used both to fill the fields and to
     * detect edits.
     */
    ArrayList<String> mAnswers;
    /**
     * Fields in blank order, parallel by index to mAnswers at construction time.
     */
    ArrayList<EditText> mETBlanks;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public EditBlankAnswerView(Context context, final int positionNo, T qInterface)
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

        // The snapshot size fixes the row count; an item with zero blanks shows only the title.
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
            // Labels are 1-based, so blank index 0 shows "1"; Locale.US keeps the digits ASCII.
            btn.setText(String.format(Locale.US, "%d", i+1));
            {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Globals.dpToPx(32),Globals.dpToPx(32));
                lp.gravity = Gravity.CENTER_VERTICAL;
                container.addView(btn, lp);
            }

            EditText et = new EditText(context);
            {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Globals.dpToPx(40));
                lp.weight = 1.0f;
                lp.leftMargin = Globals.dpToPx(6);
                et.setLayoutParams(lp);
            }
            et.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size));
            et.setSingleLine();
            ColorDrawable cd = new ColorDrawable();
            cd.setRadius(0);
            cd.setColor(0x00000000);
            cd.setStrokeColor(Globals.getColor(R.color.fill_in_blank_bg_stroke));
            cd.setStrokeDashWidth(Globals.dpToPx(1));
            // setBackground exists only from API 16; older devices take the deprecated setter, and
            // the TargetApi annotation covers the newer branch.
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
     * Returns exactly fillInBlankCount entries; a blank whose lookup does not return 1 contributes
     * "", so list index i always matches blank i.
     */
    ArrayList<String> getAnswers()
    {
        int count = mItem.fillInBlankCount();
        ArrayList<String> answers = new ArrayList<String>();
        ArrayList<Integer> blankPos = new ArrayList<Integer>();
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
        // The scan stops at the first differing field, and also stops if there are more fields
        // than snapshot entries.
        boolean changed = false;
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
            // Scores are read before clearAnswer because clearing drops them; e.g. blanks scored
            // 2.0 and 3.0 are re-added with 2.0 and 3.0 next to the new texts.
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

            // If the item now has more blanks than there are fields, the extra blanks are re-added
            // with empty text.
            for (int i = 0; i<count; i++)
            {
                String answer = "";
                if (i<mETBlanks.size())
                    answer = mETBlanks.get(i).getText().toString();
                mItem.addFillInBlankAnswer(answer, blankPos.get(i));
            }
            // Re-snapshot so that a later call with no new edits finds no difference and writes
            // nothing.
            mAnswers = getAnswers();
        }
    }

}
