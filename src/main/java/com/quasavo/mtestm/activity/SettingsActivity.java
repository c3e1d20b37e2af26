/*
 * Builds the settings screen and keeps each control in step with a stored preference. onCreate
 * looks up every checkbox, spinner and row, hides rows according to the account, the
 * ViewUtilsBase.isMtestmCn() flag and stored values, fills each control from MTOPrefs, and
 * attaches change listeners only after that. Each listener is built with this activity and an
 * integer code, so one listener class serves many controls. Spinners either pair a resource label
 * array with a resource value array by index, or hold an inline number array compared directly
 * with the stored number. getViewModelClass binds the screen to SettingsViewModel.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.ButterKnife;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.viewmodel.SettingsViewModel;

import answersheet.ActivityResultDispatcher;
import answersheet.ThemeModeSelectListener;
import app.view.SettingsView;
import app.util3.ViewUtilsBase;

/**
 * Acts as its own SettingsView and passes itself to setModelView once the navigation bar exists.
 */
public class SettingsActivity extends BaseActivity implements SettingsView {
   public static final int INITIAL_POSITION = 0;

   /**
    * Registered in onCreate because the Activity Result API requires registration before the
    * activity is started; its result goes to an ActivityResultDispatcher built with this activity.
    */
   public ActivityResultLauncher resultLauncher;
   public CheckBox pageTurnAnimationCheckBox;
   public CheckBox volumeTurnPagesCheckBox;
   public CheckBox soundEffectCheckBox;
   public CheckBox choiceRandomizationCheckBox;
   public Spinner batchSizeSpinner;
   public Spinner streakThresholdSpinner;
   public Spinner retryCoolDownSpinner;
   public Spinner themeModeSpinner;
   public View themeRow;
   public CheckBox autoPageDownCheckBox;
   public CheckBox testProtectedCheckBox;
   public CheckBox includeWrongLogsCheckBox;
   public Spinner showAnswerButtonSpinner;
   public Spinner showRestSpinner;
   public Spinner showAnswerIfWrongSpinner;
   public Spinner previewShowAnswerSpinner;
   public Spinner arwContCorrectTimesSpinner;
   public Spinner correctIntervalSpinner;
   public Spinner wrongIntervalSpinner;
   public Spinner autoSaveDraftIntervalSpinner;
   public View languageRow;
   public View feedbackRow;
   public View aboutRow;
   public View rateRow;
   public View privacyRow;
   public View subscriptionRow;
   public View extraRow;
   public View redeemRow;
   public TextView expiryTextView;
   public CheckBox showGuessYouLikeCheckBox;
   /**
    * This row and autoPageDownSecondRow are shown or hidden together, from the stored auto
    * page-down preference, in onCreate.
    */
   public View autoPageDownFirstRow;
   public View autoPageDownSecondRow;
   public View testProtectedRow;
   public CheckBox personalizedAdCheckBox;

   /**
    * Its visibility depends on account validity, the isMtestmCn flag and the paid flag, as traced
    * in onCreate.
    */
   public View upgradeBanner;

   /**
    * This row and the next two are hidden together with themeRow when isMtestmCn() is false.
    */
   public View firstProOnlyRow;
   public View secondProOnlyRow;
   public View thirdProOnlyRow;

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The layout has to be set before any findViewById below, since lookups search the content
      // view and return null without it.
      setContentView(R.layout.activity_settings);

      ButterKnife.bind(this);

      // The launcher is kept in a field so it can be launched after creation.
      this.resultLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultDispatcher(23, this));

      this.soundEffectCheckBox = this.findViewById(R.id.sound_effects_checkbox);
      this.choiceRandomizationCheckBox = this.findViewById(R.id.choice_randomization_checkbox);
      this.autoPageDownCheckBox = this.findViewById(R.id.auto_page_down_checkbox);
      this.batchSizeSpinner = this.findViewById(R.id.batch_size_spinner);
      this.arwContCorrectTimesSpinner = this.findViewById(R.id.arw_cont_correct_spinner);
      this.testProtectedCheckBox = this.findViewById(R.id.test_protected_checkbox);
      this.showAnswerButtonSpinner = this.findViewById(R.id.show_answer_button_spinner);
      this.showRestSpinner = this.findViewById(R.id.show_rest_spinner);
      this.showAnswerIfWrongSpinner = this.findViewById(R.id.show_answer_if_wrong_spinner);
      this.previewShowAnswerSpinner = this.findViewById(R.id.preview_show_answer_spinner);
      this.includeWrongLogsCheckBox = this.findViewById(R.id.include_wrong_logs_checkbox);
      this.testProtectedRow = this.findViewById(R.id.row_test_protected);
      this.correctIntervalSpinner = this.findViewById(R.id.auto_page_correct_interval_spinner);
      this.wrongIntervalSpinner = this.findViewById(R.id.auto_page_wrong_interval_spinner);
      this.autoPageDownFirstRow = this.findViewById(R.id.auto_page_down_first_row);
      this.autoPageDownSecondRow = this.findViewById(R.id.auto_page_down_second_row);
      // The two auto page-down interval rows are shown only while auto page-down is on.
      boolean auto = MTOPrefs.getPracticeAutoPageDown();
      if (auto) {
         this.autoPageDownFirstRow.setVisibility(View.VISIBLE);
         this.autoPageDownSecondRow.setVisibility(View.VISIBLE);
      } else {
         this.autoPageDownFirstRow.setVisibility(View.GONE);
         this.autoPageDownSecondRow.setVisibility(View.GONE);
      }

      this.autoSaveDraftIntervalSpinner = this.findViewById(R.id.auto_save_draft_interval_spinner);
      this.extraRow = this.findViewById(R.id.extra_row);
      this.subscriptionRow = this.findViewById(R.id.row_subscription);
      this.expiryTextView = this.findViewById(R.id.subscription_expiry);
      this.redeemRow = this.findViewById(R.id.row_redeem);
      TextView subscriptionLabel = this.findViewById(R.id.label_subscription);
      this.showGuessYouLikeCheckBox = this.findViewById(R.id.guess_you_like_checkbox);
      this.feedbackRow = this.findViewById(R.id.feedback_row);
      this.aboutRow = this.findViewById(R.id.about_row);
      this.rateRow = this.findViewById(R.id.rate_row);
      this.privacyRow = this.findViewById(R.id.row_privacy);
      this.upgradeBanner = this.findViewById(R.id.upgrade_banner);
      this.personalizedAdCheckBox = this.findViewById(R.id.personalized_ad_checkbox);
      this.themeModeSpinner = this.findViewById(R.id.theme_mode_spinner);
      this.themeRow = this.findViewById(R.id.theme_row);
      this.languageRow = this.findViewById(R.id.language_row);
      this.firstProOnlyRow = this.findViewById(R.id.nl_pro_only_row);
      this.secondProOnlyRow = this.findViewById(R.id.resources_pro_only_row);
      this.thirdProOnlyRow = this.findViewById(R.id.self_assess_pro_only_row);
      this.pageTurnAnimationCheckBox = this.findViewById(R.id.page_turn_animation_checkbox);
      this.volumeTurnPagesCheckBox = this.findViewById(R.id.volume_turn_pages_checkbox);
      this.streakThresholdSpinner = this.findViewById(R.id.streak_threshold_spinner);
      this.retryCoolDownSpinner = this.findViewById(R.id.retry_cool_down_spinner);
      // The theme row and all three pro-only rows are hidden as one group when the flag is false.
      if (!ViewUtilsBase.isMtestmCn()) {
         this.themeRow.setVisibility(View.GONE);
         this.firstProOnlyRow.setVisibility(View.GONE);
         this.secondProOnlyRow.setVisibility(View.GONE);
         this.thirdProOnlyRow.setVisibility(View.GONE);
      }

      // Click listeners are attached even to rows hidden just above; a GONE view gets no taps, so
      // they only matter when the row is shown. Across this method the click codes 0 to 12 are
      // each used once.
      this.themeRow.setOnClickListener(new SettingsClickListener(this, 0));
      this.languageRow.setOnClickListener(new SettingsClickListener(this, 5));
      this.firstProOnlyRow.setOnClickListener(new SettingsClickListener(this, 8));
      this.secondProOnlyRow.setOnClickListener(new SettingsClickListener(this, 9));
      this.createNavigationBar(R.layout.view_navbar_3b, R.id.nav_title, R.id.btn_left, 0, this.getString(R.string.settings_menu));
      // Registers this activity as the view model's view; the controls below still read their
      // start values straight from MTOPrefs.
      this.setModelView(this);

      this.setNavigationLeftBarButton(new SettingsClickListener(this, 10));
      // Banner and subscription rows by case (8 is the value of View.GONE): valid account with the
      // flag on hides the banner only for a paid user; valid account with the flag off always
      // hides it; invalid account hides the subscription and redeem rows, and the banner too when
      // the flag is off. So the banner stays visible only with the flag on and no paid, valid
      // account.
      if (ViewUtilsBase.getAccount().isValid()) {
         if (ViewUtilsBase.isMtestmCn()) {
            if (MTOPrefs.getUserIsPaid()) {
               this.upgradeBanner.setVisibility(8);
            }
         } else {
            this.upgradeBanner.setVisibility(8);
         }

         // The expiry label shows storage usage from SettingsViewModel, inserted into the
         // expiry_storage format string.
         this.expiryTextView.setText(String.format(this.getString(R.string.expiry_storage), SettingsViewModel.getStorageUsage()));
         // Subscription and redeem rows only get click handlers for a valid account; otherwise
         // they are hidden.
         this.subscriptionRow.setOnClickListener(new SettingsClickListener(this, 11));
         this.redeemRow.setOnClickListener(new SettingsClickListener(this, 12));
      } else {
         this.subscriptionRow.setVisibility(8);
         this.redeemRow.setVisibility(8);
         if (!ViewUtilsBase.isMtestmCn()) {
            this.upgradeBanner.setVisibility(8);
         }
      }

      // Checked states are set before any OnCheckedChangeListener is attached (later in onCreate),
      // so these setChecked calls do not run the listeners' handling.
      this.pageTurnAnimationCheckBox.setChecked(MTOPrefs.getPracticePageTurnAnimation());
      this.volumeTurnPagesCheckBox.setChecked(MTOPrefs.getVolumnTurnPages());
      this.soundEffectCheckBox.setChecked(MTOPrefs.getSoundEffect());
      this.choiceRandomizationCheckBox.setChecked(MTOPrefs.getPracticeChoiceRandomization());
      this.autoPageDownCheckBox.setChecked(MTOPrefs.getPracticeAutoPageDown());
      this.testProtectedCheckBox.setChecked(MTOPrefs.getTestProtected());
      // The test-protected row stays visible only while the stored flag is true.
      if (!MTOPrefs.getTestProtected()) {
         this.testProtectedRow.setVisibility(View.GONE);
      }

      // Labels come from theme_modes and stored strings from theme_modes_values; the two arrays
      // are paired by index.
      ArrayAdapter spinnerAdapter = ArrayAdapter.createFromResource(this, R.array.theme_modes, android.R.layout.simple_spinner_item);
      spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      this.themeModeSpinner.setAdapter(spinnerAdapter);
      String[] themeModeOptions = this.getResources().getStringArray(R.array.theme_modes_values);
      String savedMode = MTOPrefs.getThemeMode();

      // compareTo returning 0 means an exact string match; with no match the spinner keeps the
      // adapter's first item.
      for(int i = 0; i < themeModeOptions.length; ++i) {
         if (savedMode.compareTo(themeModeOptions[i]) == 0) {
            this.themeModeSpinner.setSelection(i);
            break;
         }
      }

      int ix = 0;
      // The theme listener receives the same values array used for the lookup above, so positions
      // line up with stored strings.
      this.themeModeSpinner.setOnItemSelectedListener(new ThemeModeSelectListener(themeModeOptions, 1));
      // Stored batch size is looked up by value, for example a stored 50 matches index 3; a value
      // not in this list leaves the spinner on 20.
      Integer[] batchSizeValues = new Integer[]{20, 30, 40, 50, 60, 70, 80, 90, 100, 110, 120, 150, 180, 200};
      ArrayAdapter<Integer> intAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, batchSizeValues);
      intAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      this.batchSizeSpinner.setAdapter(intAdapter);
      this.batchSizeSpinner.setSelection(ix);

      for(int i = 0; i < this.batchSizeSpinner.getCount(); ++i) {
         if (MTOPrefs.getPracticeBatchSize() == (Integer)this.batchSizeSpinner.getItemAtPosition(i)) {
            this.batchSizeSpinner.setSelection(i);
            break;
         }
      }

      // Spinner listener codes 0 to 9 are each used once in this method; 9 marks the batch size
      // spinner.
      this.batchSizeSpinner.setOnItemSelectedListener(new SettingsSpinnerListener(this, 9));
      ArrayAdapter<CharSequence> showAnswerButtonValues = ArrayAdapter.createFromResource(this, R.array.show_answer_buttons, android.R.layout.simple_spinner_item);
      showAnswerButtonValues.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      this.showAnswerButtonSpinner.setAdapter(showAnswerButtonValues);
      this.showAnswerButtonSpinner.setSelection(ix);
      // The loop runs to the label count but indexes this values array, so the values array needs
      // at least as many entries as the label array, in the same order.
      String[] showAnswerValueArray = this.getResources().getStringArray(R.array.show_answer_buttons_values);

      for(int i = 0; i < this.showAnswerButtonSpinner.getCount(); ++i) {
         // A stored string matching no value leaves the selection at position 0.
         if (MTOPrefs.getPracticeShowAnswerButton().equals(showAnswerValueArray[i])) {
            this.showAnswerButtonSpinner.setSelection(i);
            break;
         }
      }

      this.showAnswerButtonSpinner.setOnItemSelectedListener(new SettingsSpinnerListener(this, 0));
      ArrayAdapter<CharSequence> showRestValues = ArrayAdapter.createFromResource(this, R.array.show_rest_values, android.R.layout.simple_spinner_item);
      showRestValues.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      this.showRestSpinner.setAdapter(showRestValues);
      this.showRestSpinner.setSelection(ix);
      // Same label and value pairing as the show-answer spinner; the two arrays must stay aligned.
      String[] showRestValueArray = this.getResources().getStringArray(R.array.show_rest_values_values);

      for(int i = 0; i < this.showRestSpinner.getCount(); ++i) {
         if (MTOPrefs.getPracticeShowRest().equals(showRestValueArray[i])) {
            this.showRestSpinner.setSelection(i);
            break;
         }
      }

      this.showRestSpinner.setOnItemSelectedListener(new SettingsSpinnerListener(this, 1));
      ArrayAdapter<CharSequence> showAnswerIfWrongValues = ArrayAdapter.createFromResource(this, R.array.show_answer_if_wrong_values, android.R.layout.simple_spinner_item);
      showAnswerIfWrongValues.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      this.showAnswerIfWrongSpinner.setAdapter(showAnswerIfWrongValues);
      this.showAnswerIfWrongSpinner.setSelection(ix);
      // Labels and stored values again pair by index.
      String[] showAnswerIfWrongValueArray = this.getResources().getStringArray(R.array.show_answer_if_wrong_values_values);

      for(int i = 0; i < this.showAnswerIfWrongSpinner.getCount(); ++i) {
         if (MTOPrefs.getPracticeShowAnswerIfWrong().equals(showAnswerIfWrongValueArray[i])) {
            this.showAnswerIfWrongSpinner.setSelection(i);
            break;
         }
      }

      this.showAnswerIfWrongSpinner.setOnItemSelectedListener(new SettingsSpinnerListener(this, 2));
      ArrayAdapter<CharSequence> previewShowAnswerValues = ArrayAdapter.createFromResource(this, R.array.preview_show_answer_values, android.R.layout.simple_spinner_item);
      previewShowAnswerValues.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      this.previewShowAnswerSpinner.setAdapter(previewShowAnswerValues);
      this.previewShowAnswerSpinner.setSelection(ix);
      // The preview setting is read through getPreviewShowAnswer and matched by index in this
      // values array.
      String[] previewShowAnswerValueArray = this.getResources().getStringArray(R.array.preview_show_answer_values_values);

      for(int i = 0; i < this.previewShowAnswerSpinner.getCount(); ++i) {
         if (MTOPrefs.getPreviewShowAnswer().equals(previewShowAnswerValueArray[i])) {
            this.previewShowAnswerSpinner.setSelection(i);
            break;
         }
      }

      this.previewShowAnswerSpinner.setOnItemSelectedListener(new SettingsSpinnerListener(this, 3));
      // Stored count is compared with each item, for example a stored 5 selects index 3.
      Integer[] arwTimesValues = new Integer[]{2, 3, 4, 5, 6, 7, 8, 100};
      ArrayAdapter<Integer> arwIntAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, arwTimesValues);
      arwIntAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      this.arwContCorrectTimesSpinner.setAdapter(arwIntAdapter);
      this.arwContCorrectTimesSpinner.setSelection(ix);

      for(int i = 0; i < this.arwContCorrectTimesSpinner.getCount(); ++i) {
         if (MTOPrefs.getARWContCorrectTimes() == (Integer)this.arwContCorrectTimesSpinner.getItemAtPosition(i)) {
            this.arwContCorrectTimesSpinner.setSelection(i);
            break;
         }
      }

      this.arwContCorrectTimesSpinner.setOnItemSelectedListener(new SettingsSpinnerListener(this, 4));
      this.includeWrongLogsCheckBox.setChecked(MTOPrefs.getIncludeWrongLogs());
      // Checkbox listener codes 0 to 8 are each used once in this method.
      this.includeWrongLogsCheckBox.setOnCheckedChangeListener(new SettingsCheckChangeListener(this, 0));
      this.soundEffectCheckBox.setOnCheckedChangeListener(new SettingsCheckChangeListener(this, 1));
      this.choiceRandomizationCheckBox.setOnCheckedChangeListener(new SettingsCheckChangeListener(this, 2));
      this.pageTurnAnimationCheckBox.setOnCheckedChangeListener(new SettingsCheckChangeListener(this, 3));
      this.volumeTurnPagesCheckBox.setOnCheckedChangeListener(new SettingsCheckChangeListener(this, 4));
      this.autoPageDownCheckBox.setOnCheckedChangeListener(new SettingsCheckChangeListener(this, 5));
      this.testProtectedCheckBox.setOnCheckedChangeListener(new SettingsCheckChangeListener(this, 6));
      this.testProtectedRow.setOnClickListener(new SettingsClickListener(this, 1));
      // Intervals are compared with exact float equality, for example a stored 2.0 selects index 3
      // here; 0.0 is offered for the correct interval only.
      Float[] correctIntervalValues = new Float[]{0.0F, 0.5F, 1.0F, 2.0F, 3.0F, 4.0F, 5.0F, 6.0F, 7.0F, 8.0F, 9.0F, 10.0F, 15.0F, 60.0F, 600.0F};
      ArrayAdapter<Float> correctIntervalAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, correctIntervalValues);
      correctIntervalAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      this.correctIntervalSpinner.setAdapter(correctIntervalAdapter);
      this.correctIntervalSpinner.setSelection(ix);

      for(int i = 0; i < this.correctIntervalSpinner.getCount(); ++i) {
         if (MTOPrefs.getPracticeCorrectInterval() == (Float)this.correctIntervalSpinner.getItemAtPosition(i)) {
            this.correctIntervalSpinner.setSelection(i);
            break;
         }
      }

      this.correctIntervalSpinner.setOnItemSelectedListener(new SettingsSpinnerListener(this, 5));
      // This list starts at 1.0, so a stored 2.0 selects index 1 here, and a stored 0.0 matches
      // nothing and leaves the first item, 1.0, shown.
      Float[] wrongIntervalValues = new Float[]{1.0F, 2.0F, 3.0F, 4.0F, 5.0F, 6.0F, 7.0F, 8.0F, 9.0F, 10.0F, 15.0F, 60.0F, 600.0F};
      ArrayAdapter<Float> wrongIntervalAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, wrongIntervalValues);
      wrongIntervalAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      this.wrongIntervalSpinner.setAdapter(wrongIntervalAdapter);
      this.wrongIntervalSpinner.setSelection(ix);

      for(int i = 0; i < this.wrongIntervalSpinner.getCount(); ++i) {
         if (MTOPrefs.getPracticeWrongInterval() == (Float)this.wrongIntervalSpinner.getItemAtPosition(i)) {
            this.wrongIntervalSpinner.setSelection(i);
            break;
         }
      }

      this.wrongIntervalSpinner.setOnItemSelectedListener(new SettingsSpinnerListener(this, 6));
      // A stored 15 selects index 2; values outside 5 to 30 in steps of 5 leave 5 shown.
      Integer[] autoSaveDraftIntervalValues = new Integer[]{5, 10, 15, 20, 25, 30};
      ArrayAdapter<Integer> autoSaveDraftIntervalAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, autoSaveDraftIntervalValues);
      autoSaveDraftIntervalAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      this.autoSaveDraftIntervalSpinner.setAdapter(autoSaveDraftIntervalAdapter);
      this.autoSaveDraftIntervalSpinner.setSelection(ix);

      for(int i = 0; i < this.autoSaveDraftIntervalSpinner.getCount(); ++i) {
         if (MTOPrefs.getAutoSaveDraftInterval() == (Integer)this.autoSaveDraftIntervalSpinner.getItemAtPosition(i)) {
            this.autoSaveDraftIntervalSpinner.setSelection(i);
            break;
         }
      }

      this.autoSaveDraftIntervalSpinner.setOnItemSelectedListener(new SettingsSpinnerListener(this, 7));
      this.showGuessYouLikeCheckBox.setChecked(MTOPrefs.getShowGuessYouLike());
      this.showGuessYouLikeCheckBox.setOnCheckedChangeListener(new SettingsCheckChangeListener(this, 7));
      this.feedbackRow.setOnClickListener(new SettingsClickListener(this, 2));
      this.aboutRow.setOnClickListener(new SettingsClickListener(this, 3));
      this.rateRow.setOnClickListener(new SettingsClickListener(this, 4));
      this.privacyRow.setOnClickListener(new SettingsClickListener(this, 6));
      this.thirdProOnlyRow.setOnClickListener(new SettingsClickListener(this, 7));
      this.personalizedAdCheckBox.setChecked(MTOPrefs.getAllowPersonalizedAd());
      this.personalizedAdCheckBox.setOnCheckedChangeListener(new SettingsCheckChangeListener(this, 8));
      // Only 1, 2 and 3 are offered; a stored 2 selects index 1.
      Integer[] streakThresholdValues = new Integer[]{1, 2, 3};
      ArrayAdapter<Integer> streakThresholdAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, streakThresholdValues);
      streakThresholdAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      this.streakThresholdSpinner.setAdapter(streakThresholdAdapter);
      this.streakThresholdSpinner.setSelection(ix);

      for(int i = 0; i < this.streakThresholdSpinner.getCount(); ++i) {
         if (MTOPrefs.getPracticeStreakThreshold() == (Integer)this.streakThresholdSpinner.getItemAtPosition(i)) {
            this.streakThresholdSpinner.setSelection(i);
            break;
         }
      }

      this.streakThresholdSpinner.setOnItemSelectedListener(new SettingsSpinnerListener(this, 8));
      // This spinner shows formatted texts rather than numbers, so its items cannot be compared
      // with the stored minutes; the lookup uses this Integer array, whose positions match the
      // texts.
      Integer[] retryCoolDownValues = new Integer[]{0, 1, 2, 3, 4, 5, 10, 15, 20, 30, 45, 60};
      String[] retryCoolDownTexts = new String[retryCoolDownValues.length];

      for(int i = 0; i < retryCoolDownValues.length; ++i) {
         // Each value is put into the retry_cool_down_format string, giving one label per
         // position.
         retryCoolDownTexts[i] = String.format(this.getString(R.string.retry_cool_down_format), retryCoolDownValues[i]);
      }

      ArrayAdapter<String> retryCoolDownAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, retryCoolDownTexts);
      retryCoolDownAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      this.retryCoolDownSpinner.setAdapter(retryCoolDownAdapter);
      this.retryCoolDownSpinner.setSelection(ix);

      for(int i = 0; i < retryCoolDownValues.length; ++i) {
         // A stored 10 selects index 6; an unmatched value leaves the first entry, 0, shown.
         if (MTOPrefs.getPracticeRetryCoolDownMinutes() == retryCoolDownValues[i]) {
            this.retryCoolDownSpinner.setSelection(i);
            break;
         }
      }

      // The listener receives the same values array, keeping positions and minutes paired.
      this.retryCoolDownSpinner.setOnItemSelectedListener(new PracticeRetryItemSelectedListener(this, retryCoolDownValues));
   }

   @Override
   public final Class getViewModelClass() {
      return SettingsViewModel.class;
   }
}
