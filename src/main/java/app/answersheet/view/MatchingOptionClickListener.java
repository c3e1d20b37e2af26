/*
 * Handles both stages of filling a slot in a matching question. With action 0 the listener sits on
 * a row's slot button in MatchingQuestionView: it records that row in the view's selectedIndex and
 * shows a horizontal popup of candidate matching numbers. Each popup button carries its number in
 * its tag and a listener with action 1. That listener writes the number into the recorded row's
 * button and into selectedOptionNos, then closes the popup. The second stage relies on the first
 * having set selectedIndex and created optionPopup.
 */
package app.answersheet.view;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOExamUtil;

import java.util.ArrayList;

public final class MatchingOptionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 for a slot button, any other value for a candidate button
     * inside the popup.
     */
    public final int action;
    public final MatchingQuestionView mBase;

    public MatchingOptionClickListener(MatchingQuestionView matchingQuestionView, int action) {
        this.action = action;
        this.mBase = matchingQuestionView;
    }

    @Override
    public final void onClick(View view) {
        Button button;
        Button btn;
        int optionNo2;
        ArrayList<Integer> qOptionsList;
        switch (this.action) {
            case 0:
            	final MatchingQuestionView matchingQuestionView4 = this.mBase;
                // In solution mode the slots are read-only, so no popup is offered.
                if (!this.mBase.shouldShowSolution()) {
                    button = (Button) view;
                    // The slot's tag is its zero-based row, which later tells the popup buttons
                    // which entry of selectedOptionNos and optionButtons to change.
                    matchingQuestionView4.selectedIndex = ((Integer) button.getTag()).intValue();
                    if (this.mBase.selectedIndex >= 0) {
                        // Current matching number held by this row; 0 means the slot is empty.
                        optionNo2 = matchingQuestionView4.selectedOptionNos.get(this.mBase.selectedIndex);

                        // the popup offers "clear" (0) plus every matching number except the current one
                        qOptionsList = new ArrayList<Integer>();
                        // Clear is listed only when the row holds a number; with matching numbers
                        // 1, 2, 3 a row holding 2 yields 0, 1, 3, while an empty row yields 1, 2,
                        // 3.
                        if (optionNo2 != 0) {
                            qOptionsList.add(Integer.valueOf(0));
                        }
                        for (int matchNo : this.mBase.question.getAllMatchingNoes()) {
                        	Integer tagMatchNo = Integer.valueOf(matchNo);
                        	boolean matchNoSelected = false;
                            for (Integer selectedMatchNo : this.mBase.selectedOptionNos) {
                                if (selectedMatchNo.intValue() == matchNo) {
                                	matchNoSelected = true;
                                }
                                else
                                	continue;
                            	break;
                            }
                            // Only the row's own current number is left out; numbers held by other
                            // rows are still listed.
                            if (optionNo2 != matchNo) {
                                qOptionsList.add(tagMatchNo);
                            }
                        }
                        LinearLayout ll2 = new LinearLayout(this.mBase.getContext());
                        LinearLayout.LayoutParams lllp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        ll2.setOrientation(LinearLayout.HORIZONTAL);
                        ll2.setBackgroundResource(R.drawable.popup_border);
                        ll2.setPadding(0, ViewUtilsBase.dpToPx(10.0), 0, ViewUtilsBase.dpToPx(10.0));
                        ll2.setLayoutParams(lllp2);
                        for (int i4 = 0; i4 < qOptionsList.size(); i4++) {
                            Button btn2 = new Button(this.mBase.getContext());
                            btn2.setBackgroundResource(R.drawable.round_button4);
                            btn2.setGravity(Gravity.CENTER);
                            LinearLayout.LayoutParams btnlp2 = new LinearLayout.LayoutParams(ViewUtilsBase.dpToPx(40.0), ViewUtilsBase.dpToPx(40.0));
                            btnlp2.leftMargin = ViewUtilsBase.dpToPx(15.0);
                            btnlp2.rightMargin = ViewUtilsBase.dpToPx(15.0);
                            btnlp2.topMargin = ViewUtilsBase.dpToPx(10.0);
                            btnlp2.bottomMargin = ViewUtilsBase.dpToPx(10.0);
                            ll2.addView(btn2, btnlp2);
                            // The clear button keeps the empty-slot look and shows no text, the
                            // same way an empty slot is drawn.
                            if (qOptionsList.get(i4).intValue() == 0) {
                                btn2.setBackgroundResource(R.drawable.round_button);
                            } else {
                                btn2.setText(new MTOExamUtil().stringOfOptionNo(qOptionsList.get(i4).intValue()));
                            }
                            // The tag carries the number that the action-1 branch reads back.
                            btn2.setTag(qOptionsList.get(i4));
                            btn2.setPadding(0, 0, 0, 0);
                            btn2.setOnClickListener(new MatchingOptionClickListener(this.mBase,1));
                        }
                        HorizontalScrollView hSV2 = new HorizontalScrollView(this.mBase.getContext());
                        hSV2.setHorizontalScrollBarEnabled(false);
                        hSV2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        hSV2.setMinimumHeight(ViewUtilsBase.dpToPx(60.0));
                        hSV2.addView(ll2);
                        // One PopupWindow is created lazily and kept on the view, and later clicks
                        // only swap its content. It is not focusable and is outside-touchable with
                        // a background drawable, so a touch outside can dismiss it without it
                        // taking focus.
                        if (this.mBase.optionPopup == null) {
                        	matchingQuestionView4.optionPopup = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        	matchingQuestionView4.optionPopup.setFocusable(false);
                        	matchingQuestionView4.optionPopup.setOutsideTouchable(true);
                        	matchingQuestionView4.optionPopup.setBackgroundDrawable(new BitmapDrawable());
                        }
                        matchingQuestionView4.optionPopup.setContentView(hSV2);
                        // Anchored below the tapped slot, shifted 12 dp down.
                        matchingQuestionView4.optionPopup.showAsDropDown(button, 0, ViewUtilsBase.dpToPx(12.0));
                    }
                }
                return;

            default:
                // Chosen candidate number; 0 clears the row.
                optionNo2 = ((Integer) view.getTag()).intValue();
                // Uses the row stored by the slot click that opened this popup.
                btn = this.mBase.optionButtons.get(this.mBase.selectedIndex);
                // Clearing restores the empty look; any other number shows its label on the filled
                // background.
                if (optionNo2 == 0) {
                	btn.setBackgroundResource(R.drawable.round_button);
                	btn.setText("");
                } else {
                    String stringOfOptionNo = new MTOExamUtil().stringOfOptionNo(optionNo2);
                    btn.setBackgroundResource(R.drawable.round_button3);
                    btn.setText(stringOfOptionNo);
                    btn.setTextColor(BaseAnswerSheetItemView.getWhiteColor());
                }
                // The model list is updated along with the button so getAnswers sees the new
                // choice.
                this.mBase.selectedOptionNos.set(this.mBase.selectedIndex, Integer.valueOf(optionNo2));
                // optionPopup is non-null here because these buttons only exist inside the popup
                // built by the action-0 branch; the isShowing check avoids dismissing a popup that
                // is already closed.
                if (this.mBase.optionPopup.isShowing()) {
                	this.mBase.optionPopup.dismiss();
                }
                return;
        }
    }
}
