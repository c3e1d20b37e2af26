/*
 * Routes taps in a choice question's option area to its owning ChoiceQuestionView, with the
 * behaviour fixed by mode at construction. In mode 0 it toggles every option button together. If
 * any button is unselected, all become selected with the pressed look; otherwise all are cleared.
 * Then the owner refreshes its toggle-all control. The other modes hand one button to the owner's
 * onOptionClicked.
 */
package app.answersheet.view;

import android.view.View;
import android.widget.Button;

import com.quasavo.mtestm.R;

import java.util.Iterator;

public final class ChoiceQuestionOptionClickListener implements View.OnClickListener {
   public final int mode; // 0: select or clear all options; 1: row holding an option button; else: the option button

   public final ChoiceQuestionView owner;

   public ChoiceQuestionOptionClickListener(ChoiceQuestionView owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      switch (this.mode) {
         case 0:
            // Does nothing until the owner can show a result and has built its option buttons.
            if (!owner.canShowResult() || owner.optionButtons == null) {
               return;
            }
            int buttonCount = owner.optionButtons.size();
            int selectedCount = 0;
            for (Button button : (java.util.ArrayList<Button>) owner.optionButtons) {
               if (button.isSelected()) {
                  selectedCount++;
               }
            }
            // Selects all when at least one is unselected. For example, 2 of 4 selected gives
            // true, while 4 of 4 gives false, so a second tap clears everything. With zero
            // buttons, 0 < 0 is false and the loop below does nothing.
            boolean select = selectedCount < buttonCount;
            for (Iterator<Button> iterator = owner.optionButtons.iterator(); iterator.hasNext(); ) {
               Button button = iterator.next();
               button.setSelected(select);
               if (select) {
                  button.setBackgroundResource(R.drawable.key_press_box);
                  button.setTextColor(QuestionView.getWhiteColor());
               } else {
                  button.setBackgroundResource(R.drawable.bg_my_borderless);
                  button.setTextColor(QuestionView.getTitleColor());
               }
            }
            // Runs after every button has changed, so the toggle-all control reflects the final
            // state.
            owner.updateToggleAllButton();
            break;
         case 1:
            // The row's button is found by view id 2; a row without such a child is ignored.
            Button optionButton = view.findViewById(2);
            if (optionButton != null) {
               owner.onOptionClicked(optionButton);
            }
            break;
         default:
            owner.onOptionClicked(view);
            break;
      }
   }
}
