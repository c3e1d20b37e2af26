/*
 * Edits one exam level held by LEUpdateOneLevelViewModel: its section selection counts,
 * question-selection rule, answer mode, rank mode and timer. Spinners, text watchers and click
 * listeners call back into this activity with numeric codes. Durations are stored in seconds: the
 * whole-exam timer is shown in minutes when the answer mode is 0, and the per-question timer is
 * shown in seconds otherwise. The view model's saveRequested flag marks unsaved changes; it makes
 * leaving ask for confirmation. The first refreshCounts call after onCreate replaces the back/ok
 * bar with a cancel/save bar.
 */
package com.quasavo.mtestm.activity.levelexam;

import app.exam.ui.UpdateLevelClickListener;
import app.exam.ui.UpdateLevelDialogListener;
import app.exam.ui.UpdateLevelItemSelectListener;
import app.exam.ui.UpdateLevelTextWatcher;

import adapter.ModelViewListener;
import adapter.MultiTypeAdapter2;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.ListViewForScrollView;
import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.common.MTOExamLevel;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.view.ClearEditText;
import com.quasavo.mtestm.viewmodel.levelexam.LEUpdateOneLevelViewModel;

import java.util.ArrayList;
import java.util.Locale;

import app.data.property.MediaMeta;

import app.levelexam.UpdateOneLevelView;

/**
 * Also serves as the section adapter's host and extra, so section edits reach this activity.
 */
public class LEUpdateOneLevelActivity extends BaseActivity implements UpdateOneLevelView, ModelViewListener {
    /**
     * Used as code 0 for the save button, the rule spinner and the section-count watcher.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Shown or hidden only by updateSaveBarVisibility, depending on how the level compares with
     * the stored defaults.
     */
    public LinearLayout saveBar;
    public TextView actionText;
    public Spinner selectRuleSpinner;
    public MultiTypeAdapter2 sectionAdapter;
    public ListViewForScrollView sectionList;

    public ClearEditText nameInput;
    public TextView countsText;
    public EditText sectionCountInput;

    public Spinner answerModeSpinner;
    public TextView durationLabel;
    public TextView durationUnitLabel;
    public EditText durationInput;

    public Spinner rankModeSpinner;

    /**
     * Built once in onCreate and reused when refreshCounts rebuilds the navigation bar.
     */
    public String title;
    /**
     * Reset in onCreate so the cancel/save bar is installed only once.
     */
    public boolean navBarCreated;

    @Override
    public Class getViewModelClass() {
        return LEUpdateOneLevelViewModel.class;
    }

    public void refreshCounts() {
        LEUpdateOneLevelViewModel vm = (LEUpdateOneLevelViewModel) getViewModel();
        MTOExamLevel level = vm.level;

        // Formats the total question count and the selected question count with Locale.US, so
        // digits never depend on the device locale.
        countsText.setText(String.format(Locale.US, getString(R.string.counts_desc), level.questionsCount(), level.selectedQuestionsCount()));

        if (!navBarCreated) {
            navBarCreated = true;
            // The cancel button sends code 3 and the save button sends code 0.
            createNavigationBar(R.layout.navigationbar_cancel_title_save, R.id.navbar_titlelabel, R.id.navbar_cancel, R.id.navbar_save, title);
            setNavigationLeftBarButton(new UpdateLevelClickListener(this, 3));
            setNavigationRightBarButton(new UpdateLevelClickListener(this, DEFAULT_VALUE));
        }
    }

    public void confirmExit() {
        LEUpdateOneLevelViewModel vm = (LEUpdateOneLevelViewModel) getViewModel();
        // With unsaved changes, an alert asks first and its listener gets code 2; otherwise the
        // activity finishes with RESULT_CANCELED.
        if (vm.saveRequested) {
            alertMessage(getString(R.string.no_save_title), getString(R.string.no_save_desc), getString(R.string.yes), new UpdateLevelDialogListener(this, 2));
        } else {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    // Shown when the level's modes or durations differ from the stored defaults.
    public void updateSaveBarVisibility() {
        LEUpdateOneLevelViewModel vm = (LEUpdateOneLevelViewModel) getViewModel();

        // Without stored defaults there is nothing to compare against, so the bar stays hidden.
        if (vm.defaultProp == null) {
            saveBar.setVisibility(View.GONE);
            return;
        }

        // The answer mode is compared with low and the rank mode with max. The duration is
        // compared with min when the answer mode is 0, and the question duration with high
        // otherwise. For example, with defaults low 0, max 1, min 1800 and a level in mode 0, rank
        // 1 and 1200 s, the bar shows.
        if (vm.defaultProp == null || vm.level.answerMode() != vm.defaultProp.low || vm.level.rankMode() != vm.defaultProp.max ||
                (vm.level.answerMode() == 0 ? vm.level.levelDuration() != vm.defaultProp.min : vm.level.questionDuration() != vm.defaultProp.high)) {
            saveBar.setVisibility(View.VISIBLE);
        } else {
            saveBar.setVisibility(View.GONE);
        }
    }

    public void updateDurationFields() {
        LEUpdateOneLevelViewModel vm = (LEUpdateOneLevelViewModel) getViewModel();
        MTOExamLevel level = vm.level;

        if (level.answerMode() == 0) {
            durationLabel.setText(getString(R.string.exam_timer));
            durationUnitLabel.setText(getString(R.string.minutes));
            // The stored seconds are shown as whole minutes; integer division drops the rest, so
            // 150 s shows as "2".
            durationInput.setText(String.format(Locale.US, "%d", level.levelDuration() / 60));
        } else {
            durationLabel.setText(getString(R.string.question_timer));
            durationUnitLabel.setText(getString(R.string.seconds));
            durationInput.setText(String.format(Locale.US, "%d", level.questionDuration()));
        }

        // Changing the mode or the duration can change how the level compares with the defaults,
        // so the bar is checked again.
        updateSaveBarVisibility();
    }

    // Copies the edited selection counts into the level and refreshes the counts when anything changed.
    public void applySectionRules(ArrayList pSections) {
        LEUpdateOneLevelViewModel vm = (LEUpdateOneLevelViewModel) getViewModel();

        // With no sections, or rule 0, only the first entry's height counts, as the whole-level
        // selection. An empty list or an unchanged value returns without marking a change.
        if (vm.level.getSectionsCount() == 0 || vm.level.getSelectQuestionsRule() == 0) {
            if (pSections.size() == 0 || ((MediaMeta)pSections.get(0)).height == vm.level.getRuleSelectedQuestions()) {
                return;
            }
            vm.level.setRuleSelectedQuestions(((MediaMeta)pSections.get(0)).height);
        } else {
            boolean updated = false;
            for (int i = 0; i < pSections.size(); i ++) {
                MediaMeta sec = (MediaMeta)pSections.get(i);
                // A fresh MTOInteger receives each section's current count as an out parameter
                // before it is compared.
                MTOInteger selectQuestions = new MTOInteger();
                vm.level.getRuleSectionSelectedQuestions(i, selectQuestions);
                if (sec.height != selectQuestions.value) {
                    vm.level.setRuleSectionSelectedQuestions(i, sec.height);
                    updated = true;
                }
            }
            // If no section count differed, nothing is marked as unsaved.
            if (!updated) return;
        }
        vm.saveRequested = true;

        // The counts are redrawn through the view model's view reference, and only when a view is
        // attached.
        if (vm.view != null) {((LEUpdateOneLevelActivity) vm.view).refreshCounts();}
    }

    public void saveDuration() {
        String durationValue = durationInput.getText().toString().trim();
        if (durationValue == null || durationValue.length() == 0) {
            // Blank input counts as 0. Text that is not an integer, or is too large for an int,
            // makes Integer.valueOf throw NumberFormatException.
            durationValue = "0";
        }

        int value = Integer.valueOf(durationValue);
        LEUpdateOneLevelViewModel vm = (LEUpdateOneLevelViewModel) getViewModel();
        MTOExamLevel level = vm.level;

        if (level.answerMode() == 0) {
            // In mode 0 the entered minutes become seconds, so "5" is stored as 300; otherwise the
            // value is stored as seconds per question.
            level.setLevelDuration(value * 60);
        } else {
            level.setQuestionDuration(value);
        }
    }

    @Override
    public void onBackPressed() {
        // Back always goes through the unsaved-changes check.
        confirmExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fgagt_exam_level);
        ButterKnife.bind(this);

        LEUpdateOneLevelViewModel vm = (LEUpdateOneLevelViewModel) getViewModel();
        // When the view model needs a restart, the activity finishes before any view is bound, and
        // the return skips all setup.
        if (vm.restartRequired) {
            finish();
            return;
        }
        // Set to false so the first refreshCounts call installs the cancel/save bar.
        navBarCreated = false;

        sectionCountInput = findViewById(R.id.fgagt_examlevel_countinput);
        countsText = findViewById(R.id.fgagt_examlevel_countlabel);
        nameInput = findViewById(R.id.fgagt_examlevel_nameinput);
        selectRuleSpinner = findViewById(R.id.fgagt_examlevel_selectrule);
        sectionList = findViewById(R.id.fgagt_examlevel_sections);
        sectionAdapter = new MultiTypeAdapter2(9);
        // The adapter starts with an empty list and gets this activity as both extra and host.
        sectionAdapter.data = new ArrayList();
        sectionAdapter.extra = this;
        sectionAdapter.host = this;
        sectionList.setAdapter(sectionAdapter);
        answerModeSpinner = findViewById(R.id.fgagt_examlevel_answermode);
        durationLabel = findViewById(R.id.fgagt_examlevel_durationlabel);
        durationUnitLabel = findViewById(R.id.fgagt_examlevel_durationunit);
        durationInput = findViewById(R.id.fgagt_examlevel_durationvalue);
        LinearLayout durationBox = findViewById(R.id.fgagt_examlevel_durationbox);
        rankModeSpinner = findViewById(R.id.fgagt_examlevel_rankmode);
        saveBar = findViewById(R.id.fgagt_examlevel_savebar);
        actionText = findViewById(R.id.fgagt_examlevel_actiontext);

        MTOExamLevel level = vm.level;

        // level.no() is zero-based, so level 0 is titled with 1.
        title = String.format(Locale.US, getString(R.string.level_title), level.no() + 1);
        // The initial bar only wires the back button, with code 1; no right-button listener is set
        // until refreshCounts runs.
        createNavigationBar(R.layout.navigationbar_back_title_ok, R.id.navbar_titlelabel, R.id.navbar_back, R.id.navbar_ok, title);
        setNavigationLeftBarButton(new UpdateLevelClickListener(this, 1));
        setModelView(this);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.select_questions_rules, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        selectRuleSpinner.setAdapter(adapter);
        // Each spinner's position is set straight from the level's value, so rule, answer mode and
        // rank mode values must be valid positions in their string arrays.
        selectRuleSpinner.setSelection(level.getSelectQuestionsRule());

        adapter = ArrayAdapter.createFromResource(this, R.array.answermodes, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        answerModeSpinner.setAdapter(adapter);
        answerModeSpinner.setSelection(level.answerMode());

        adapter = ArrayAdapter.createFromResource(this, R.array.rankmodes, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        rankModeSpinner.setAdapter(adapter);
        rankModeSpinner.setSelection(level.rankMode());

        // Listeners are attached after the initial selections are set. The spinners send codes 0
        // to 2, and actionText sends code 2.
        selectRuleSpinner.setOnItemSelectedListener(new UpdateLevelItemSelectListener(this, DEFAULT_VALUE));
        answerModeSpinner.setOnItemSelectedListener(new UpdateLevelItemSelectListener(this, 1));
        rankModeSpinner.setOnItemSelectedListener(new UpdateLevelItemSelectListener(this, 2));
        actionText.setOnClickListener(new UpdateLevelClickListener(this, 2));
        // Each watcher's code tells which field changed: 0 is section count, 1 is name and 2 is
        // duration.
        sectionCountInput.addTextChangedListener(new UpdateLevelTextWatcher(this, DEFAULT_VALUE));
        nameInput.addTextChangedListener(new UpdateLevelTextWatcher(this, 1));
        durationInput.addTextChangedListener(new UpdateLevelTextWatcher(this, 2));
    }
}
