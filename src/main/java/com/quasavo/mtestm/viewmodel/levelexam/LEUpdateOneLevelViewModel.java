/*
 * Holds the edit state of one exam level and pushes it into the editing activity's widgets and
 * sections list. onCreate copies the level from the handle passed under ARG_EXAM_LEVEL_HANDLE, or
 * sets restartRequired and stops early when a state bundle came from a different process.
 * attachView writes the level's title, counts, rule and mode values into the activity, then
 * refreshSections builds the section rows. requestSave records a save request and asks the
 * activity to update its save bar.
 */
package com.quasavo.mtestm.viewmodel.levelexam;

import app.mvvm.AbstractViewModel;

import adapter.MultiTypeAdapter2;

import android.os.Bundle;

import app.data.property.MediaMeta;
import app.data.property.ScoreBand;

import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.activity.levelexam.LEUpdateOneLevelActivity;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOExamLevel;
import com.quasavo.mtestm.common.MTOExamLevelSection;

import java.util.ArrayList;
import java.util.Locale;

import app.levelexam.UpdateOneLevelView;

public class LEUpdateOneLevelViewModel extends AbstractViewModel<UpdateOneLevelView> {
    public MTOExamLevel level;
    public boolean modified;
    public ScoreBand defaultProp;
    /**
     * A Boolean object set to false in onCreate; only requestSave sets it to true.
     */
    public Boolean saveRequested;
    /**
     * Reused across refreshes: refreshSections clears it and hands this same list to the adapter
     * as its data.
     */
    public ArrayList sections;
    /**
     * When set, onCreate returned early, so level stays unset and the other fields keep earlier
     * values.
     */
    public boolean restartRequired;

    @Override
    public final void onCreate(Bundle savedInstanceState, Bundle outState) {
        restartRequired = false;
        if (outState != null) {
            // State saved by another process cannot be reused
            int pid = android.os.Process.myPid();
            int pid1 = outState.getInt("currentPid");
            // Fails when the helpers are not initialized or the stored pid differs from the
            // running one, as happens after the process restarts; a missing currentPid reads as 0,
            // which does not match the running pid.
            if (!ViewUtilsBase.isInitialized() || pid != pid1) {
                restartRequired = true;
                return;
            }
        }
        level = null;
        modified = false;
        defaultProp = null;
        saveRequested = false;
        sections = new ArrayList<>();
        if (savedInstanceState != null && savedInstanceState.get("ARG_EXAM_LEVEL_HANDLE") != null) {
            long lvH = savedInstanceState.getLong("ARG_EXAM_LEVEL_HANDLE");
            // The level is built on a copy of the handle, so edits here apply to the copy and not
            // to the level behind the passed handle.
            long newH = MTOExamLevel.copyFromHandle(lvH);
            level = new MTOExamLevel(newH);
        }
        if (savedInstanceState != null && savedInstanceState.get("ARG_LEVEL_DEFAULT_PROP") != null) {
            defaultProp = (ScoreBand) savedInstanceState.getSerializable("ARG_LEVEL_DEFAULT_PROP");
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Stores the pid that onCreate compares against.
        outState.putInt("currentPid", android.os.Process.myPid());
    }

    @Override
    public final void attachView(UpdateOneLevelView view) {
        super.attachView(view);
        if (this.view != null) {
            LEUpdateOneLevelActivity activity = (LEUpdateOneLevelActivity) this.view;
            MTOExamLevel currentLevel = ((LEUpdateOneLevelViewModel) activity.getViewModel()).level;
            activity.sectionCountInput.setText(currentLevel.levelTitle());
            activity.countsText.setText(String.format(Locale.US, activity.getString(2131821881), currentLevel.questionsCount(), currentLevel.selectedQuestionsCount()));
            // The maximum wrongs is written as decimal text, e.g. 3 becomes "3".
            activity.nameInput.setText("" + currentLevel.getRuleMaxWrongs());
            // Spinner positions are set directly from the level's rule and mode integers.
            activity.selectRuleSpinner.setSelection(currentLevel.getSelectQuestionsRule());
            // A level without sections cannot have its rule chosen; refreshSections then shows one
            // all-questions row.
            if (currentLevel.getSectionsCount() == 0) {
                activity.selectRuleSpinner.setEnabled(false);
            } else {
                activity.selectRuleSpinner.setEnabled(true);
            }
            activity.answerModeSpinner.setSelection(currentLevel.answerMode());
            activity.rankModeSpinner.setSelection(currentLevel.rankMode());
            activity.refreshCounts();
            refreshSections();
        }
    }

    @Override
    public final void onDestroy() {

    }

    public final void requestSave() {
        saveRequested = true;
        if (this.view != null) {
            ((LEUpdateOneLevelActivity) this.view).updateSaveBarVisibility();
        }
    }

    public final void refreshSections() {
        if (this.view == null) {
            return;
        }
        sections.clear();
        int count = level.getSectionsCount();
        // With no sections, or with selection rule 0, there is one all-questions row: width is the
        // total question count and height is the rule's selected count. Otherwise there is one row
        // per section with that section's own counts, e.g. 3 sections under rule 1 give 3 rows.
        if (count == 0) {
            MediaMeta meta = new MediaMeta();
            meta.name = BaseApplication.sContext.getString(R.string.levelexam_update_one_level_all_questions);
            meta.width = level.questionsCount();
            meta.height = level.getRuleSelectedQuestions();
            sections.add(meta);
        } else if (level.getSelectQuestionsRule() == 0) {
            MediaMeta meta = new MediaMeta();
            meta.name = BaseApplication.sContext.getString(R.string.levelexam_update_one_level_all_questions);
            meta.width = level.questionsCount();
            meta.height = level.getRuleSelectedQuestions();
            sections.add(meta);
        } else {
            for (int i = 0; i < count; i++) {
                MTOExamLevelSection section = level.getSection(i);
                MediaMeta meta = new MediaMeta();
                meta.name = section.sectionTitle();
                meta.width = section.questionsCount();
                meta.height = section.selectedQuestionsCount();
                sections.add(meta);
            }
        }
        if (this.view != null) {
            MultiTypeAdapter2 sectionsAdapter = ((LEUpdateOneLevelActivity) this.view).sectionAdapter;
            // The adapter holds the same list object, so later clears in this method affect it
            // directly.
            sectionsAdapter.data = sections;
            sectionsAdapter.notifyDataSetChanged();
        }
    }
}
