/*
 * Handles every click on the question-choosing screen with one listener type, where the int given
 * at construction picks the branch. Three branches act as tabs: each sets the view model's
 * chooseMode to 1, 2 or 0, asks the screen to update its title, shows one set of panels and option
 * rows from the view model's include flags, and restyles the three tab buttons. Five branches call
 * loadData only when getChosenCount is above zero, and four of those first write a distinct
 * combination of the custom, saved and search-text flags. The rest close the screen, apply trimmed
 * search text, or open a seven-item list dialog.
 */
package com.quasavo.mtestm.activity;

import android.view.ContextThemeWrapper;
import android.view.View;

import app.customtest.listeners.ChooseQuestionDialogListener;
import app.dialog.wrapper.DialogBuilderHolder;
import dialog.AlertParams;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.viewmodel.ChooseQuestionViewModel;

public final class ChooseQuestionClickListener implements View.OnClickListener {
   /**
    * Branch selector for onClick: values 0 through 9 each have their own case, and any other
    * value, negative or above 9, runs the default branch, which switches to mode 0.
    */
   public final int action;
   /**
    * Screen whose views and view model every branch reads or changes.
    */
   public final ChooseQuestionActivity activity;

   public ChooseQuestionClickListener(ChooseQuestionActivity activity, int ordinal) {
      this.action = ordinal;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      ChooseQuestionActivity activity = this.activity;
      switch(this.action) {
         case 0:
            ChooseQuestionViewModel vm = (ChooseQuestionViewModel)activity.getViewModel();
            // The mode and item list change only when the mode differs, so tapping the already
            // active tab skips refreshItems(true); the view changes below still run.
            if(((ChooseQuestionViewModel)activity.getViewModel()).chooseMode != 1) {
               ((ChooseQuestionViewModel)activity.getViewModel()).chooseMode = 1;
               ((ChooseQuestionViewModel)activity.getViewModel()).refreshItems(true);
            }

            // updateTitle runs even when the tab did not change.
            if(vm.view != null) {
               ((ChooseQuestionActivity)vm.view).updateTitle();
            }

            // Panel layout for mode 1: the second panel shows while the header, first panel and
            // section list are hidden, and option row one is shown whatever the flags.
            activity.headerView.setVisibility(View.GONE);
            activity.secondPanel.setVisibility(View.VISIBLE);
            activity.firstPanel.setVisibility(View.GONE);
            activity.sectionList.setVisibility(View.GONE);
            activity.optionRowOne.setVisibility(View.VISIBLE);
            // Each remaining option row mirrors one include flag on the view model, VISIBLE when
            // the flag is set and GONE when it is clear.
            if(((ChooseQuestionViewModel)activity.getViewModel()).includeUnmasteredOnly) {
               activity.optionRowTwo.setVisibility(View.VISIBLE);
            } else {
               activity.optionRowTwo.setVisibility(View.GONE);
            }

            // Row six is set here too, but the includeSpecialOnly check below runs later and
            // decides its final state: with includeWrongsOnly true and includeSpecialOnly false,
            // row six ends GONE.
            if(((ChooseQuestionViewModel)activity.getViewModel()).includeWrongsOnly) {
               activity.optionRowThree.setVisibility(View.VISIBLE);
               activity.optionRowSix.setVisibility(View.VISIBLE);
               activity.optionRowSeven.setVisibility(View.VISIBLE);
            } else {
               activity.optionRowThree.setVisibility(View.GONE);
               activity.optionRowSix.setVisibility(View.GONE);
               activity.optionRowSeven.setVisibility(View.GONE);
            }

            if(((ChooseQuestionViewModel)activity.getViewModel()).includeFavoritesOnly) {
               activity.optionRowFour.setVisibility(View.VISIBLE);
            } else {
               activity.optionRowFour.setVisibility(View.GONE);
            }

            if(((ChooseQuestionViewModel)activity.getViewModel()).includeNotedOnly) {
               activity.optionRowFive.setVisibility(View.VISIBLE);
            } else {
               activity.optionRowFive.setVisibility(View.GONE);
            }

            if(((ChooseQuestionViewModel)activity.getViewModel()).includeSpecialOnly) {
               activity.optionRowSix.setVisibility(View.VISIBLE);
            } else {
               activity.optionRowSix.setVisibility(View.GONE);
            }

            // Row eight is hidden in this mode whatever the flags, and hiddenRow is shown; the
            // default branch hides hiddenRow instead.
            activity.optionRowEight.setVisibility(View.GONE);
            activity.hiddenRow.setVisibility(View.VISIBLE);
            // Tab styling: the active tab's button (tabRandomButton here) gets a fixed purple
            // bordered drawable and colorAccent, while the other two get drawables from theme
            // attributes and colorPrimary; the colour resource passed second to getAttrColor is
            // read through the application context.
            activity.tabAllButton.setBackgroundResource(activity.getAttrResourceId(R.attr.drawableTabRight));
            activity.tabAllButton.setTextColor(activity.getAttrColor(R.attr.colorPrimary, BaseApplication.sContext.getColor(R.color.text_orange)));
            activity.tabRandomButton.setBackgroundResource(R.drawable.bg_tab_middle_bordered_purple);
            activity.tabRandomButton.setTextColor(activity.getAttrColor(R.attr.colorAccent, BaseApplication.sContext.getColor(R.color.text_purple)));
            activity.tabCustomButton.setBackgroundResource(activity.getAttrResourceId(R.attr.drawableTabLeft));
            activity.tabCustomButton.setTextColor(activity.getAttrColor(R.attr.colorPrimary, BaseApplication.sContext.getColor(R.color.text_orange)));
            return;
         // Switches to mode 2 whether or not it is already active, and unlike the other two tab
         // branches calls no refreshItems.
         case 1:
            ChooseQuestionViewModel vm2 = (ChooseQuestionViewModel)activity.getViewModel();
            ((ChooseQuestionViewModel)activity.getViewModel()).chooseMode = 2;
            if(vm2.view != null) {
               ((ChooseQuestionActivity)vm2.view).updateTitle();
            }

            // Mode 2 shows the header and section list and hides both panels and option row one;
            // the other option rows keep whatever visibility they had, because this branch does
            // not touch them.
            activity.headerView.setVisibility(View.VISIBLE);
            activity.secondPanel.setVisibility(View.GONE);
            activity.firstPanel.setVisibility(View.GONE);
            activity.sectionList.setVisibility(View.VISIBLE);
            activity.optionRowOne.setVisibility(View.GONE);
            // In mode 2 tabCustomButton is the highlighted tab.
            activity.tabAllButton.setBackgroundResource(activity.getAttrResourceId(R.attr.drawableTabRight));
            activity.tabAllButton.setTextColor(activity.getAttrColor(R.attr.colorPrimary, BaseApplication.sContext.getColor(R.color.text_orange)));
            activity.tabRandomButton.setBackgroundResource(activity.getAttrResourceId(R.attr.drawableTabMiddle));
            activity.tabRandomButton.setTextColor(activity.getAttrColor(R.attr.colorPrimary, BaseApplication.sContext.getColor(R.color.text_orange)));
            activity.tabCustomButton.setBackgroundResource(R.drawable.bg_tab_left_bordered_purple);
            activity.tabCustomButton.setTextColor(activity.getAttrColor(R.attr.colorAccent, BaseApplication.sContext.getColor(R.color.text_purple)));
            return;
         case 2:
            // Closes the screen without setting a result or changing the view model.
            activity.finish();
            return;
         case 3:
            // Loads with the custom, saved and search-text flags left as they are; with nothing
            // chosen (count 0) only a toast appears.
            if(((ChooseQuestionViewModel)activity.getViewModel()).getChosenCount() > 0) {
               ((ChooseQuestionViewModel)activity.getViewModel()).loadData();
            } else {
               activity.toastMessage(activity.getString(R.string.prompt_choose_at_least_one));
            }
            break;
         case 4:
            // Search-text flag on, custom and saved off; the flags are written only after the
            // count check passes, so a refused tap leaves them unchanged.
            if(((ChooseQuestionViewModel)activity.getViewModel()).getChosenCount() > 0) {
               ((ChooseQuestionViewModel)activity.getViewModel()).hasCustomSetting = false;
               ((ChooseQuestionViewModel)activity.getViewModel()).hasSavedSetting = false;
               ((ChooseQuestionViewModel)activity.getViewModel()).hasSearchText = true;
               ((ChooseQuestionViewModel)activity.getViewModel()).loadData();
            } else {
               activity.toastMessage(activity.getString(R.string.prompt_choose_at_least_one));
            }
            break;
         case 5:
            // All three flags are cleared before loading.
            if(((ChooseQuestionViewModel)activity.getViewModel()).getChosenCount() > 0) {
               ((ChooseQuestionViewModel)activity.getViewModel()).hasCustomSetting = false;
               ((ChooseQuestionViewModel)activity.getViewModel()).hasSavedSetting = false;
               ((ChooseQuestionViewModel)activity.getViewModel()).hasSearchText = false;
               ((ChooseQuestionViewModel)activity.getViewModel()).loadData();
            } else {
               activity.toastMessage(activity.getString(R.string.prompt_choose_at_least_one));
            }
            break;
         case 6:
            // Only the saved-setting flag is set before loading.
            if(((ChooseQuestionViewModel)activity.getViewModel()).getChosenCount() > 0) {
               ((ChooseQuestionViewModel)activity.getViewModel()).hasCustomSetting = false;
               ((ChooseQuestionViewModel)activity.getViewModel()).hasSavedSetting = true;
               ((ChooseQuestionViewModel)activity.getViewModel()).hasSearchText = false;
               ((ChooseQuestionViewModel)activity.getViewModel()).loadData();
            } else {
               activity.toastMessage(activity.getString(R.string.prompt_choose_at_least_one));
            }
            break;
         case 7:
            // Only the custom-setting flag is set before loading.
            if(((ChooseQuestionViewModel)activity.getViewModel()).getChosenCount() > 0) {
               ((ChooseQuestionViewModel)activity.getViewModel()).hasCustomSetting = true;
               ((ChooseQuestionViewModel)activity.getViewModel()).hasSavedSetting = false;
               ((ChooseQuestionViewModel)activity.getViewModel()).hasSearchText = false;
               ((ChooseQuestionViewModel)activity.getViewModel()).loadData();
            } else {
               activity.toastMessage(activity.getString(R.string.prompt_choose_at_least_one));
            }
            break;
         // The search text is trimmed before applySearch, so "  a " is passed as "a"; the keyboard
         // is hidden afterwards.
         case 8:
            ((ChooseQuestionViewModel)activity.getViewModel()).applySearch(activity.searchEditText.getText().toString().trim());
            activity.hideKeyboard();
            return;
         case 9:
            // data and hints have seven entries each, matching by count the seven titles in items;
            // both arrays and the constant 1 go to ChooseQuestionDialogListener.
            int[] data = new int[]{0, 2, 3, 4, 5, 0, 0};
            String[] items = new String[]{activity.getString(R.string.quiz_title_general), activity.getString(R.string.quiz_title_reading), activity.getString(R.string.quiz_title_listening), activity.getString(R.string.quiz_title_writing), activity.getString(R.string.quiz_title_speaking), activity.getString(R.string.filter_sentence_making), activity.getString(R.string.filter_sentence_structure)};

            // The dialog is themed through a ContextThemeWrapper over the activity, using the
            // theme resource named by the dialogPreferred attribute.
            DialogBuilderHolder builder = new DialogBuilderHolder(new ContextThemeWrapper(activity, activity.getAttrResourceId(R.attr.dialogPreferred)));
            builder.setMessageRes(R.string.settings_default_sequential_selection);
            int[] hints = new int[]{0, 0, 0, 0, 0, 2, 3};
            ChooseQuestionDialogListener listener = new ChooseQuestionDialogListener(activity, data, hints, 1);
            // Items and click listener are written straight into the builder's content, cast to
            // AlertParams, rather than through builder setters.
            AlertParams params = (AlertParams)builder.content;
            params.items = items;
            params.onClickListener = listener;
            builder.setNegativeButton(null);
            builder.show2();
            return;
         default:
            // Any action not listed above lands here and selects mode 0, mirroring case 0 but with
            // firstPanel shown instead of secondPanel, row eight following unanswerWrongFirst, and
            // hiddenRow hidden.
            ChooseQuestionViewModel dummy = (ChooseQuestionViewModel)activity.getViewModel();
            if(((ChooseQuestionViewModel)activity.getViewModel()).chooseMode != 0) {
               ((ChooseQuestionViewModel)activity.getViewModel()).chooseMode = 0;
               ((ChooseQuestionViewModel)activity.getViewModel()).refreshItems(true);
            }

            if(dummy.view != null) {
               ((ChooseQuestionActivity)dummy.view).updateTitle();
            }

            activity.headerView.setVisibility(View.GONE);
            activity.secondPanel.setVisibility(View.GONE);
            activity.firstPanel.setVisibility(View.VISIBLE);
            activity.sectionList.setVisibility(View.GONE);
            activity.optionRowOne.setVisibility(View.VISIBLE);
            if(((ChooseQuestionViewModel)activity.getViewModel()).includeUnmasteredOnly) {
               activity.optionRowTwo.setVisibility(View.VISIBLE);
            } else {
               activity.optionRowTwo.setVisibility(View.GONE);
            }

            if(((ChooseQuestionViewModel)activity.getViewModel()).includeWrongsOnly) {
               activity.optionRowThree.setVisibility(View.VISIBLE);
               activity.optionRowSix.setVisibility(View.VISIBLE);
               activity.optionRowSeven.setVisibility(View.VISIBLE);
            } else {
               activity.optionRowThree.setVisibility(View.GONE);
               activity.optionRowSix.setVisibility(View.GONE);
               activity.optionRowSeven.setVisibility(View.GONE);
            }

            if(((ChooseQuestionViewModel)activity.getViewModel()).includeFavoritesOnly) {
               activity.optionRowFour.setVisibility(View.VISIBLE);
            } else {
               activity.optionRowFour.setVisibility(View.GONE);
            }

            if(((ChooseQuestionViewModel)activity.getViewModel()).includeNotedOnly) {
               activity.optionRowFive.setVisibility(View.VISIBLE);
            } else {
               activity.optionRowFive.setVisibility(View.GONE);
            }

            if(((ChooseQuestionViewModel)activity.getViewModel()).includeSpecialOnly) {
               activity.optionRowSix.setVisibility(View.VISIBLE);
            } else {
               activity.optionRowSix.setVisibility(View.GONE);
            }

            // Only tab 0 checks unanswerWrongFirst for row eight; tab 1 always hides it.
            if(((ChooseQuestionViewModel)activity.getViewModel()).unanswerWrongFirst) {
               activity.optionRowEight.setVisibility(View.VISIBLE);
            } else {
               activity.optionRowEight.setVisibility(View.GONE);
            }

            activity.hiddenRow.setVisibility(View.GONE);
            // In mode 0 tabAllButton is the highlighted tab.
            activity.tabAllButton.setBackgroundResource(R.drawable.bg_tab_right_bordered_purple);
            activity.tabAllButton.setTextColor(activity.getAttrColor(R.attr.colorAccent, BaseApplication.sContext.getColor(R.color.text_purple)));
            activity.tabRandomButton.setBackgroundResource(activity.getAttrResourceId(R.attr.drawableTabMiddle));
            activity.tabRandomButton.setTextColor(activity.getAttrColor(R.attr.colorPrimary, BaseApplication.sContext.getColor(R.color.text_orange)));
            activity.tabCustomButton.setBackgroundResource(activity.getAttrResourceId(R.attr.drawableTabLeft));
            activity.tabCustomButton.setTextColor(activity.getAttrColor(R.attr.colorPrimary, BaseApplication.sContext.getColor(R.color.text_orange)));
      }

   }
}
