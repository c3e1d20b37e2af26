/*
 * Builds an editor for a question's option descriptions, with one numbered row per option, each
 * holding a badge button and a multi-line EditText. The constructor takes the item's descriptions
 * into the snapshot mDescs and creates the rows, keeping each EditText in mETBlanks in the same
 * order, so index i in both lists means option number i + 1. The constructor leaves the fields
 * empty; reloadData fills them from the snapshot. willDisappear writes back only changed text and
 * updates the snapshot. An editor-action listener moves focus from one blank to the next.
 */
package com.quasavo.mtestm.activity.editexam.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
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
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.questionview.ColorDrawable;

import java.util.ArrayList;
import java.util.Locale;

public class EditCorrectionDescView<T extends IEditQuestionView> extends BaseEditQuestionView<T> {
    final static String TAG = "EditCorrectionDescView";

    /**
     * One EditText per option, in row order, so a blank's index is its option number minus one.
     */
    ArrayList<EditText> mETBlanks;
    /**
     * One entry per option; it is never shorter than mETBlanks, because the rows are built by
     * looping over this list.
     */
    ArrayList<String> mDescs;

    /**
     * The annotation covers the setBackground call below, which the SDK check limits to JELLY_BEAN
     * and later.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public EditCorrectionDescView(Context context, int questionNumber, T qInterface) {
        super(context, questionNumber, qInterface);

        setOrientation(LinearLayout.VERTICAL);
        setPadding(Globals.dpToPx(5), Globals.dpToPx(10), Globals.dpToPx(5), Globals.dpToPx(10));
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setBackgroundColor(MTestMApplication.getInstance().getAttrColor(R.attr.profile_bg, R.color.profile_bg));

        // Snapshot taken here and refreshed by willDisappear when an edit is saved. reloadData
        // restores from it and willDisappear compares against it.
        mDescs = getDescs();

        mETBlanks = new ArrayList<>();
        // The number of rows is fixed here by the option count at construction, and nothing in
        // this class adds or removes rows later.
        for (int i = 0; i < mDescs.size(); i++) {
            LinearLayout itemlayout = new LinearLayout(context);
            itemlayout.setOrientation(LinearLayout.HORIZONTAL);
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 0, Globals.dpToPx(12));
            itemlayout.setLayoutParams(lp);

            Button btn = new Button(context);
            btn.setBackgroundResource(android.R.color.transparent);
            btn.setPadding(0, 0, 0, 0);
            btn.setBackgroundResource(R.mipmap.btn_test_option_unselect);
            btn.setGravity(Gravity.CENTER);
            btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size));
            // Labels are 1-based, so row i = 0 shows "1". Locale.US keeps the digits ASCII
            // whatever the device locale.
            btn.setText(String.format(Locale.US, "%d", i + 1));
            LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(Globals.dpToPx(32), Globals.dpToPx(32));
            btnLp.gravity = Gravity.TOP;

            itemlayout.addView(btn, btnLp);

            EditText etBlank = new EditText(context);
            LinearLayout.LayoutParams etBlankLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            etBlankLp.gravity = Gravity.TOP;
            etBlankLp.leftMargin = Globals.dpToPx(6);
            etBlankLp.rightMargin = Globals.dpToPx(6);
            etBlank.setLayoutParams(etBlankLp);
            etBlank.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size));
            etBlank.setSingleLine(false);
            etBlank.setMinimumHeight(Globals.dpToPx(40));
            // The field accepts several lines but offers a Next action, which the listener below
            // turns into moving to the next blank.
            etBlank.setImeOptions(EditorInfo.IME_ACTION_NEXT);

            // Enter / Next moves the focus on to the following blank
            etBlank.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // && binds tighter than ||, so this matches either an Enter key event or the
                    // Next action. Returning true consumes it.
                    if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                            || actionId == EditorInfo.IME_ACTION_NEXT) {
                        v.clearFocus();
                        if (mETBlanks != null) {
                            // The blank is found by identity. For three blanks, Next in index 1
                            // focuses index 2, while Next in index 2 only clears focus, because no
                            // later blank exists.
                            for (int i = 0; i < mETBlanks.size(); i++) {
                                EditText et = mETBlanks.get(i);
                                if (et == v) {
                                    if (i + 1 < mETBlanks.size()) {
                                        {
                                            et = mETBlanks.get(i + 1);
                                            et.requestFocus();
                                            break;
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                        return true;
                    }
                    return false;
                }
            });
            ColorDrawable cd = new ColorDrawable();
            cd.setRadius(0);
            cd.setColor(Color.TRANSPARENT);
            cd.setStrokeColor(Globals.getColor(R.color.fill_in_blank_bg_stroke));
            cd.setStrokeDashWidth(Globals.dpToPx(1));
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                etBlank.setBackgroundDrawable(cd.getDrawable());
            else
                etBlank.setBackground(cd.getDrawable());
            // Only left padding is set, so the text sits against the dashed border's top and
            // bottom.
            etBlank.setPadding(Globals.dpToPx(5), 0, 0, 0);

            itemlayout.addView(etBlank);

            mETBlanks.add(etBlank);
            addView(itemlayout);
        }
    }

    /**
     * Returns exactly choiceOptionsCount entries, asking for option i + 1 with second argument 0.
     * A call that does not return 1 yields "". For three options with option 2 unreadable, the
     * result is ["a", "", "c"], which keeps indexes aligned with option numbers.
     */
    ArrayList<String> getDescs() {
        int max = mItem.choiceOptionsCount();
        ArrayList<String> items = new ArrayList<>();
        for (int i = 0; i < max; i++) {
            MTOInteger type = new MTOInteger();
            MTOString desc = new MTOString();
            if (mItem.getOptionDesc(i + 1, 0, type, desc) == 1) {
                items.add(desc.value);
            } else {
                items.add("");
            }
        }
        return items;
    }


    @Override
    public void reloadData() {
        // Overwrites the blanks with the snapshot, so unsaved typing is lost.
        for (int i = 0; i < mETBlanks.size(); i++) {
            // get(i) stays in range because mDescs has at least as many entries as mETBlanks.
            EditText et = mETBlanks.get(i);
            et.setText(mDescs.get(i));
        }
    }

    @Override
    public void willDisappear() {
        // Only blanks whose text differs from the snapshot are written back. Text equal to the
        // last saved description is never sent to the item.
        for (int i = 0; i < mETBlanks.size() && i < mDescs.size(); i++) {
            EditText et = mETBlanks.get(i);
            String desc = et.getText().toString();
            // compareTo is an exact, case-sensitive comparison: a snapshot of "abc" and a typed
            // "Abc" count as a change and are written.
            if (desc.compareTo(mDescs.get(i)) != 0) {
                // Writes to option number i + 1, the same 1-based numbering getDescs reads.
                mItem.updateOptionDesc(i + 1, 0, 0, desc);
                // Updating the snapshot means a second willDisappear with no new typing writes
                // nothing, and a later reloadData shows the saved text.
                mDescs.set(i, desc);
            }
        }
    }
}
