/*
 * Reacts to edits in the text fields of the single-level edit screen, with the mode choosing the
 * field: the level title for mode 0, the maximum wrong answers for mode 1 and the duration
 * otherwise. Only afterTextChanged does work, and it trims the text first. The title and
 * max-wrongs branches write into the level at once and refresh counts. The duration branch only
 * compares the typed value and calls the activity when it differs.
 */
package app.exam.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.quasavo.mtestm.activity.levelexam.LEUpdateOneLevelActivity;
import com.quasavo.mtestm.common.MTOExamLevel;
import com.quasavo.mtestm.viewmodel.levelexam.LEUpdateOneLevelViewModel;

import app.view.BaseView;

public final class UpdateLevelTextWatcher implements TextWatcher {
    public final LEUpdateOneLevelActivity owner;
    public final int mode;

    public UpdateLevelTextWatcher(LEUpdateOneLevelActivity activity, int i) {
        this.mode = i;
        this.owner = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (this.mode) {
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (this.mode) {
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (this.mode) {
            case 0:
                String title = s.toString().trim();
                LEUpdateOneLevelViewModel viewModel = (LEUpdateOneLevelViewModel) this.owner.getViewModel();
                // Every title edit sets saveRequested, even one that only changes spaces that
                // trimming removes.
                viewModel.saveRequested = Boolean.TRUE;
                viewModel.level.setLevelTitle(title);
                BaseView baseView = viewModel.view;
                if (baseView != null) {
                    ((LEUpdateOneLevelActivity) baseView).refreshCounts();
                    return;
                }
                return;
            case 1:
                int maxWrongs;
                // Empty or non-numeric text, such as "" or "3a", leaves the stored value alone and
                // requests no save.
                try {
                    maxWrongs = Integer.parseInt(s.toString().trim());
                } catch (NumberFormatException e) {
                    return;
                }
                LEUpdateOneLevelViewModel viewModel2 = (LEUpdateOneLevelViewModel) this.owner.getViewModel();
                viewModel2.saveRequested = Boolean.TRUE;
                // Any parsed int is stored, including zero and negative values.
                viewModel2.level.setRuleMaxWrongs(maxWrongs);
                BaseView baseView2 = viewModel2.view;
                if (baseView2 != null) {
                    ((LEUpdateOneLevelActivity) baseView2).refreshCounts();
                    return;
                }
                return;
            default:
                String duration = s.toString().trim();
                // An empty field counts as 0, so clearing it can still register a change.
                if (duration.length() == 0) {
                    duration = "0";
                }
                Integer durationVal;
                try {
                    durationVal = Integer.valueOf(duration);
                } catch (NumberFormatException e) {
                    return;
                }
                LEUpdateOneLevelActivity activity = this.owner;
                MTOExamLevel level = ((LEUpdateOneLevelViewModel) activity.getViewModel()).level;
                // In answer mode 0 the field holds minutes and the level holds seconds, so typing
                // 5 is compared with 5 * 60 = 300; other modes compare the typed number with
                // questionDuration() as it is.
                if (level.answerMode() == 0) {
                    if (level.levelDuration() != durationVal.intValue() * 60) {
                        // The watcher writes nothing to the level itself; it calls saveDuration(),
                        // updateSaveBarVisibility() and requestSave() only when the typed value
                        // differs.
                        activity.saveDuration();
                        activity.updateSaveBarVisibility();
                        ((LEUpdateOneLevelViewModel) activity.getViewModel()).requestSave();
                        return;
                    }
                    return;
                } else if (level.questionDuration() != durationVal.intValue()) {
                    activity.saveDuration();
                    activity.updateSaveBarVisibility();
                    ((LEUpdateOneLevelViewModel) activity.getViewModel()).requestSave();
                    return;
                } else {
                    return;
                }
        }
    }
}
