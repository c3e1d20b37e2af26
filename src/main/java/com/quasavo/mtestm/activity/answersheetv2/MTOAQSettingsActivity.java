/*
 * Settings screen for practice and answer sheet options that edits stored preferences directly.
 * onCreate closes the screen if its view model reports stale saved state. Otherwise it looks up
 * every control, sets each check box and spinner to the value stored in MTOPrefs, and only then
 * attaches its listener. Every spinner follows one pattern: fill an adapter, select position 0,
 * then scan the choices for the stored value and select the first exact match. A stored value not
 * among the choices therefore shows the first entry. Each listener gets the activity and a number,
 * and the numbers differ within each listener class.
 */
package com.quasavo.mtestm.activity.answersheetv2;

import answersheet.SettingsCheckListener;
import answersheet.SettingsItemSelectedListener;
import answersheet.CoolDownSpinnerListener;
import answersheet.ActionClickListener;
import answersheet.ThemeModeSelectListener;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;

import butterknife.ButterKnife;

import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.common.MTOPrefs;

import views.AQSettingsView;

public class MTOAQSettingsActivity extends BaseActivity implements AQSettingsView {

    /**
     * Filled from the ai_expl_style label and value arrays, but matched against and passed the
     * stored theme mode.
     */
    public Spinner themeSpinner;

    public Spinner batchSizeSpinner;
    public CheckBox soundEffectBox;
    public Spinner wrongIntervalSpinner;
    public CheckBox randomizeBox;
    public Spinner correctIntervalSpinner;
    public Spinner streakSpinner;
    /**
     * Shown together with pageDownGroup only when auto page-down is stored as on when the screen
     * is created.
     */
    public View pageDownHint;
    public View pageDownGroup;
    public CheckBox autoPageDownBox;
    public Spinner showAnswerSpinner;
    public Spinner showRestSpinner;
    public Spinner wrongAnswerSpinner;
    public Spinner previewSpinner;
    public Spinner correctTimesSpinner;
    public CheckBox includeWrongBox;
    public CheckBox pageAnimationBox;
    public CheckBox volumeTurnBox;
    public Spinner cooldownSpinner;

    @Override
    public final Class getViewModelClass() {
        return MTOAQSettingsVM.class;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.answersheet2_settings);
        ButterKnife.bind(this);

        // A stale view model has no answer sheet manager, so the screen finishes before touching
        // any view or preference; the return stops the rest of setup.
        if (((MTOAQSettingsVM) getViewModel()).isStale) {
            finish();
            return;
        }

        this.soundEffectBox = findViewById(R.id.answersheet2_settings_sound_checkbox);
        this.randomizeBox = findViewById(R.id.answersheet2_settings_randomize);
        this.autoPageDownBox = findViewById(R.id.answersheet2_settings_auto_pagedown);
        this.batchSizeSpinner = findViewById(R.id.answersheet2_setting_batch_size);
        this.correctTimesSpinner = findViewById(R.id.answersheet2_settings_review_correct_times);
        this.showAnswerSpinner = findViewById(R.id.answersheet2_setting_show_answer_button);
        this.showRestSpinner = findViewById(R.id.answersheet2_setting_show_rest);
        this.wrongAnswerSpinner = findViewById(R.id.answersheet2_setting_show_answer_if_wrong);
        this.previewSpinner = findViewById(R.id.answersheet2_setting_show_preview);
        this.includeWrongBox = findViewById(R.id.answersheet2_settings_include_wrong_logs);
        this.correctIntervalSpinner = findViewById(R.id.answersheet2_setting_correct_interval);
        this.wrongIntervalSpinner = findViewById(R.id.answersheet2_setting_wrong_interval);
        this.pageDownHint = findViewById(R.id.answersheet2_settings_pagedown_hint);
        this.pageDownGroup = findViewById(R.id.answersheet2_settings_pdg);
        this.pageAnimationBox = findViewById(R.id.answersheet2_settings_page_animation);
        this.volumeTurnBox = findViewById(R.id.answersheet2_settings_volumn_turn_pages);
        this.streakSpinner = findViewById(R.id.answersheet2_setting_streak_threshold);
        this.cooldownSpinner = findViewById(R.id.answersheet2_setting_retry_cooldown);
        // Visibility is decided once here from the stored preference, before the check box
        // listeners are attached below.
        if (MTOPrefs.getPracticeAutoPageDown()) {
            this.pageDownHint.setVisibility(View.VISIBLE);
            this.pageDownGroup.setVisibility(View.VISIBLE);
        } else {
            this.pageDownHint.setVisibility(View.GONE);
            this.pageDownGroup.setVisibility(View.GONE);
        }
        this.themeSpinner = findViewById(R.id.ai_expl_style_spinner);
        ViewUtilsBase.isMtestmCn();

        // The navigation bar is created before setModelView and the left button listener, which is
        // attached to it.
        createNavigationBar(R.layout.layout_toolbar, R.id.main_toolbar, R.id.main_toolbar_title, 0, getString(R.string.answersheet2_settings_navbar_title));
        setModelView(this);
        setNavigationLeftBarButton(new ActionClickListener(0, this));

        ViewUtilsBase.getAccount().isValid();

        this.soundEffectBox.setChecked(MTOPrefs.getSoundEffect());
        this.randomizeBox.setChecked(MTOPrefs.getPracticeChoiceRandomization());
        this.autoPageDownBox.setChecked(MTOPrefs.getPracticeAutoPageDown());
        this.pageAnimationBox.setChecked(MTOPrefs.getPracticePageTurnAnimation());
        this.volumeTurnBox.setChecked(MTOPrefs.getVolumnTurnPages());

        // Labels come from the descriptions array, and the values array read below must list the
        // matching value at each same index.
        ArrayAdapter<CharSequence> createFromResource = ArrayAdapter.createFromResource(this, R.array.ai_expl_style_descriptions, android.R.layout.simple_spinner_item);
        createFromResource.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.themeSpinner.setAdapter(createFromResource);
        String[] stringArray = getResources().getStringArray(R.array.ai_expl_style_values);
        String mode = MTOPrefs.getThemeMode();
        int i = 0;
        while (true) {
            if (i >= stringArray.length) {
                break;
            } else if (mode.compareTo(stringArray[i]) == 0) {
                this.themeSpinner.setSelection(i);
                break;
            } else {
                i++;
            }
        }
        // The listener receives the values array, so it can read a value by the selected position.
        this.themeSpinner.setOnItemSelectedListener(new ThemeModeSelectListener(stringArray, 0));

        // Batch sizes offered; a stored size such as 75 matches none of them, so the spinner stays
        // on 20.
        Integer[] array = {20, 30, 40, 50, 60, 70, 80, 90, 100, 110, 120, 150, 180, 200};
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, array);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.batchSizeSpinner.setAdapter(arrayAdapter);
        this.batchSizeSpinner.setSelection(0);
        int i2 = 0;
        while (true) {
            if (i2 >= this.batchSizeSpinner.getCount()) {
                break;
            } else if (MTOPrefs.getPracticeBatchSize() == ((Integer) this.batchSizeSpinner.getItemAtPosition(i2)).intValue()) {
                this.batchSizeSpinner.setSelection(i2);
                break;
            } else {
                i2++;
            }
        }
        // Attached only after the stored size has been selected, like every listener on this
        // screen.
        this.batchSizeSpinner.setOnItemSelectedListener(new SettingsItemSelectedListener(this, 3));

        ArrayAdapter<CharSequence> createFromResource2 = ArrayAdapter.createFromResource(this, R.array.answersheet_practice_option_labels, android.R.layout.simple_spinner_item);
        createFromResource2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.showAnswerSpinner.setAdapter(createFromResource2);
        this.showAnswerSpinner.setSelection(0);
        // The loop is bounded by the spinner's item count but indexes this values array, so the
        // array must be at least as long as the labels array.
        String[] stringArray2 = getResources().getStringArray(R.array.answersheet_practice_option_values);
        int i3 = 0;
        while (true) {
            if (i3 >= this.showAnswerSpinner.getCount()) {
                break;
            } else if (MTOPrefs.getPracticeShowAnswerButton().equals(stringArray2[i3])) {
                this.showAnswerSpinner.setSelection(i3);
                break;
            } else {
                i3++;
            }
        }
        this.showAnswerSpinner.setOnItemSelectedListener(new SettingsItemSelectedListener(this, 4));

        ArrayAdapter<CharSequence> createFromResource3 = ArrayAdapter.createFromResource(this, R.array.answersheet_practice_confirm_rest_options, android.R.layout.simple_spinner_item);
        createFromResource3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.showRestSpinner.setAdapter(createFromResource3);
        this.showRestSpinner.setSelection(0);
        // Same label and value pairing as the show-answer spinner, with its own two arrays that
        // must line up by index.
        String[] stringArray3 = getResources().getStringArray(R.array.answersheet_practice_confirm_rest_option_values);
        int i4 = 0;
        while (true) {
            if (i4 >= this.showRestSpinner.getCount()) {
                break;
            } else if (MTOPrefs.getPracticeShowRest().equals(stringArray3[i4])) {
                this.showRestSpinner.setSelection(i4);
                break;
            } else {
                i4++;
            }
        }
        this.showRestSpinner.setOnItemSelectedListener(new SettingsItemSelectedListener(this, 5));

        ArrayAdapter<CharSequence> createFromResource4 = ArrayAdapter.createFromResource(this, R.array.answersheet_practice_show_answer_if_wrong_options, android.R.layout.simple_spinner_item);
        createFromResource4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.wrongAnswerSpinner.setAdapter(createFromResource4);
        this.wrongAnswerSpinner.setSelection(0);
        // The stored string is compared with equals, so it must match a value entry exactly, case
        // included.
        String[] stringArray4 = getResources().getStringArray(R.array.answersheet_practice_show_answer_if_wrong_option_values);
        int i5 = 0;
        while (true) {
            if (i5 >= this.wrongAnswerSpinner.getCount()) {
                break;
            } else if (MTOPrefs.getPracticeShowAnswerIfWrong().equals(stringArray4[i5])) {
                this.wrongAnswerSpinner.setSelection(i5);
                break;
            } else {
                i5++;
            }
        }
        this.wrongAnswerSpinner.setOnItemSelectedListener(new SettingsItemSelectedListener(this, 6));

        ArrayAdapter<CharSequence> createFromResource5 = ArrayAdapter.createFromResource(this, R.array.answersheet_view_preview_show_answer_labels, android.R.layout.simple_spinner_item);
        createFromResource5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.previewSpinner.setAdapter(createFromResource5);
        this.previewSpinner.setSelection(0);
        // Preview choices follow the same pattern; a stored value with no match leaves the first
        // label shown.
        String[] stringArray5 = getResources().getStringArray(R.array.answersheet_view_preview_show_answer_values);
        int i6 = 0;
        while (true) {
            if (i6 >= this.previewSpinner.getCount()) {
                break;
            } else if (MTOPrefs.getPreviewShowAnswer().equals(stringArray5[i6])) {
                this.previewSpinner.setSelection(i6);
                break;
            } else {
                i6++;
            }
        }
        this.previewSpinner.setOnItemSelectedListener(new SettingsItemSelectedListener(this, 7));

        // The allowed counts of correct answers in a row; 100 is the only entry above 8.
        Integer[] array2 = {2, 3, 4, 5, 6, 7, 8, 100};
        ArrayAdapter arrayAdapter2 = new ArrayAdapter(this, android.R.layout.simple_spinner_item, array2);
        arrayAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.correctTimesSpinner.setAdapter(arrayAdapter2);
        this.correctTimesSpinner.setSelection(0);
        int i7 = 0;
        while (true) {
            if (i7 >= this.correctTimesSpinner.getCount()) {
                break;
            } else if (MTOPrefs.getARWContCorrectTimes() == ((Number) this.correctTimesSpinner.getItemAtPosition(i7)).intValue()) {
                this.correctTimesSpinner.setSelection(i7);
                break;
            } else {
                i7++;
            }
        }
        this.correctTimesSpinner.setOnItemSelectedListener(new SettingsItemSelectedListener(this, 8));

        // The stored value is applied before the listener is attached, so the restore is not
        // passed to the listener.
        this.includeWrongBox.setChecked(MTOPrefs.getIncludeWrongLogs());
        this.includeWrongBox.setOnCheckedChangeListener(new SettingsCheckListener(this, 5));

        // Listener numbers 0 to 5 are split among the six check boxes; number 5 goes to the
        // include-wrong box above.
        this.soundEffectBox.setOnCheckedChangeListener(new SettingsCheckListener(this, 0));
        this.randomizeBox.setOnCheckedChangeListener(new SettingsCheckListener(this, 1));
        this.autoPageDownBox.setOnCheckedChangeListener(new SettingsCheckListener(this, 2));
        this.pageAnimationBox.setOnCheckedChangeListener(new SettingsCheckListener(this, 3));
        this.volumeTurnBox.setOnCheckedChangeListener(new SettingsCheckListener(this, 4));

        // Interval choices as floats starting at 0; the stored interval is compared with == on
        // float values, so a stored 2.5 matches nothing and shows 0.0.
        Float[] array3 = {0.0f, 0.5f, 1.0f, 2.0f, 3.0f, 4.0f, 5.0f, 6.0f, 7.0f, 8.0f, 9.0f, 10.0f, 15.0f, 60.0f, 600.0f};
        ArrayAdapter arrayAdapter3 = new ArrayAdapter(this, android.R.layout.simple_spinner_item, array3);
        arrayAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.correctIntervalSpinner.setAdapter(arrayAdapter3);
        this.correctIntervalSpinner.setSelection(0);
        int i8 = 0;
        while (true) {
            if (i8 >= this.correctIntervalSpinner.getCount()) {
                break;
            } else if (MTOPrefs.getPracticeCorrectInterval() == ((Number) this.correctIntervalSpinner.getItemAtPosition(i8)).floatValue()) {
                this.correctIntervalSpinner.setSelection(i8);
                break;
            } else {
                i8++;
            }
        }
        this.correctIntervalSpinner.setOnItemSelectedListener(new SettingsItemSelectedListener(this, 0));

        // Unlike the correct-answer interval, this list starts at 1.0 and has no zero entry.
        Float[] array4 = {1.0f, 2.0f, 3.0f, 4.0f, 5.0f, 6.0f, 7.0f, 8.0f, 9.0f, 10.0f, 15.0f, 60.0f, 600.0f};
        ArrayAdapter arrayAdapter4 = new ArrayAdapter(this, android.R.layout.simple_spinner_item, array4);
        arrayAdapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.wrongIntervalSpinner.setAdapter(arrayAdapter4);
        this.wrongIntervalSpinner.setSelection(0);
        int i9 = 0;
        while (true) {
            if (i9 >= this.wrongIntervalSpinner.getCount()) {
                break;
            } else if (MTOPrefs.getPracticeWrongInterval() == ((Number) this.wrongIntervalSpinner.getItemAtPosition(i9)).floatValue()) {
                this.wrongIntervalSpinner.setSelection(i9);
                break;
            } else {
                i9++;
            }
        }
        this.wrongIntervalSpinner.setOnItemSelectedListener(new SettingsItemSelectedListener(this, 1));

        // Streak threshold choices of 1 to 3; any other stored value shows 1.
        Integer[] array5 = {1, 2, 3};
        ArrayAdapter arrayAdapter5 = new ArrayAdapter(this, android.R.layout.simple_spinner_item, array5);
        arrayAdapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.streakSpinner.setAdapter(arrayAdapter5);
        this.streakSpinner.setSelection(0);
        int i10 = 0;
        while (true) {
            if (i10 >= this.streakSpinner.getCount()) {
                break;
            } else if (MTOPrefs.getPracticeStreakThreshold() == ((Number) this.streakSpinner.getItemAtPosition(i10)).intValue()) {
                this.streakSpinner.setSelection(i10);
                break;
            } else {
                i10++;
            }
        }
        this.streakSpinner.setOnItemSelectedListener(new SettingsItemSelectedListener(this, 2));

        // Cooldown minutes; the spinner shows formatted labels, so the stored minutes are matched
        // against this array instead of the spinner items.
        Integer[] array6 = {0, 1, 2, 3, 4, 5, 10, 15, 20, 30, 45, 60};
        // The literal 12 appears in three places and must equal the length of the minutes array.
        // Example: a stored 15 matches index 7 and selects the label built from 15.
        String[] strArr = new String[12];
        for (int i11 = 0; i11 < 12; i11++) {
            // Each label is the resource format string filled with one minute value, so labels and
            // minutes share the same index.
            strArr[i11] = String.format(getString(R.string.answersheet2_settings_retry_cooldown_options), array6[i11]);
        }
        ArrayAdapter arrayAdapter6 = new ArrayAdapter(this, android.R.layout.simple_spinner_item, strArr);
        arrayAdapter6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.cooldownSpinner.setAdapter(arrayAdapter6);
        this.cooldownSpinner.setSelection(0);
        int i12 = 0;
        while (true) {
            if (i12 >= 12) {
                break;
            } else if (MTOPrefs.getPracticeRetryCoolDownMinutes() == array6[i12].intValue()) {
                this.cooldownSpinner.setSelection(i12);
                break;
            } else {
                i12++;
            }
        }
        // The listener receives the minutes array so it can turn the selected position back into
        // minutes.
        this.cooldownSpinner.setOnItemSelectedListener(new CoolDownSpinnerListener(this, array6));
    }
}
