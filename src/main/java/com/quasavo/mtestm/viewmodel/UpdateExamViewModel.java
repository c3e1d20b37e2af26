/*
 * Edits one exam: it fills the update form from the locally stored exam and keeps the exam id
 * current when that exam's id changes. onCreate takes the id from the arguments, then from saved
 * state. If a changed id was stored in MTOPrefs under PREFS_KEY, that id wins. onCreate then loads
 * the exam, clears the pref and registers for exam events until onDestroy. onExamIdChanged writes
 * the new id to the pref, so a change after state was saved still reaches the recreated model
 * through the pref, while the bundle holds the old id.
 */
package com.quasavo.mtestm.viewmodel;

import app.dispatch.LayoutUtil;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import listener.ExamEventListener;
import app.util3.ViewUtilsBase;
import app.view.UpdateExamBaseView;

import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.DialogClickListener;
import com.quasavo.mtestm.activity.UpdateExamActivity;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOPrefs;


public class UpdateExamViewModel extends AbstractViewModel
        implements ExamEventListener {

    @Override
    public final void onCreate(Bundle arguments, Bundle savedInstanceState) {
        // arguments must not be null here; a missing key leaves examId null.
        examId = arguments.getString("ARG_EXAM_ID");
        updating = false;

        if (savedInstanceState != null) {
            examId = savedInstanceState.getString("exam_id");
            String updatedExamId = MTOPrefs.getUpdatedExamId(PREFS_KEY);
            if (!TextUtils.isEmpty(updatedExamId)) {
                // The pref holds an id set by onExamIdChanged, which is newer than the id in the
                // bundle.
                examId = updatedExamId;
            }
            // These saved form values are restored into fields, but updateView fills the form from
            // exam, not from them.
            updating = savedInstanceState.getBoolean("updating");
            title = savedInstanceState.getString("title");
            duration = savedInstanceState.getInt("duration");
            optionNoType = savedInstanceState.getInt("option_no_type");
            randomQuestions = savedInstanceState.getBoolean("random_questions");
            desc = savedInstanceState.getString("desc");
            updates = savedInstanceState.getString("updates");
        }

        // null when the exam manager has no local exam for the id; updateView then shows the
        // not-exists alert.
        exam = ViewUtilsBase.getExamManager().localGetExam(examId);

        // Cleared on every create, so an id stored by an earlier instance is not picked up by a
        // later one.
        MTOPrefs.setUpdatedExamId(PREFS_KEY, "");
        AppRegistry.getInstance().addExamEventListener(this);
    }

    @Override
    public final void attachView(BaseView v) {
        super.attachView((UpdateExamBaseView) v);
        // Each attach refills the form from exam, replacing whatever text the widgets held.
        updateView();
    }

    @Override
    public final void onDestroy() {
        AppRegistry.getInstance().removeExamEventListener(this);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {

        outState.putString("exam_id", examId);
        outState.putBoolean("updating", updating);
        outState.putString("title", title);
        outState.putInt("duration", duration);
        outState.putInt("option_no_type", optionNoType);
        outState.putBoolean("random_questions", randomQuestions);
        outState.putString("desc", desc);
        outState.putString("updates", updates);
    }

    /*****************************************************************************************************
     * Actions
     *****************************************************************************************************/
    public final void updateView() {
        BaseView currentView = this.view;
        if (currentView == null) {
            return;
        }

        MTOExam exam = this.exam;
        if (exam == null) {
            String message = BaseApplication.sContext.getString(R.string.exam_not_exists);
            ((UpdateExamBaseView) currentView).alertMessage(message, new DialogClickListener(21, this));
            // Returns before touching any form widget, so nothing is filled for a missing exam.
            return;
        }

        UpdateExamActivity activity = (UpdateExamActivity) (UpdateExamBaseView) currentView;
        activity.hideKeyboard();
        activity.titleEdit.setText(exam.title());
        // The stored duration is divided by 60 before it is shown.
        activity.nameEdit.setText(String.valueOf(exam.duration() / 60));
        activity.levelSpinner.setSelection(exam.optionNoType());
        // Position 0 means random questions are on; position 1 means off.
        activity.subjectSpinner.setSelection(!exam.randomQuestions() ? 1 : 0);
        activity.descEdit.setText(exam.desc());
        activity.noteEdit.setText(exam.lastUpdates());

        // Only the title depends on whether the exam is local or should upgrade; the other fields
        // below are always enabled.
        boolean enable = (exam.isLocal() || exam.shouldUpgrade());
        activity.titleEdit.setEnabled(enable);
        activity.nameEdit.setEnabled(true);
        activity.levelSpinner.setEnabled(true);
        activity.subjectSpinner.setEnabled(true);
        // Position 1 means private; position 0 means public.
        activity.typeSpinner.setSelection(exam.isPrivate() ? 1 : 0);
        // The hint is shown exactly when the title is locked; this method never hides it.
        if (!exam.isLocal() && !exam.shouldUpgrade()) {
            activity.hintView.setVisibility(View.VISIBLE);
        }

        boolean isLevelExam = exam.isLevelExam();
        // Level exams show the levels count and hide duration, option type and random-question
        // settings; other exams show the reverse.
        if (isLevelExam) {
            activity.durationLayout.setVisibility(View.GONE);
            activity.optionNoTypeLayout.setVisibility(View.GONE);
            activity.levelsLayout.setVisibility(View.VISIBLE);
            activity.randomQuestionsLayout.setVisibility(View.GONE);
            LayoutUtil.setIntText(activity.levelsCountText, exam.levelsCount());
        } else {
            activity.durationLayout.setVisibility(View.VISIBLE);
            activity.optionNoTypeLayout.setVisibility(View.VISIBLE);
            activity.levelsLayout.setVisibility(View.GONE);
            activity.randomQuestionsLayout.setVisibility(View.VISIBLE);
        }
    }

    /*****************************************************************************************************
     * Listeners
     ****************************************************************************************************/
    @Override
    public final void onExamIdChanged(String oldExamId, String newExamId) {
        // Ignored unless the old id is non-null and equals the id being edited.
        if (oldExamId != null && oldExamId.equals(examId)) {
            examId = newExamId;
            // Stored so that a recreation after this change restores the new id instead of the one
            // in the bundle.
            MTOPrefs.setUpdatedExamId(PREFS_KEY, examId);
            exam = ViewUtilsBase.getExamManager().localGetExam(examId);
            updateView();
        }
    }

    /*****************************************************************************************************
     * Properties
     *****************************************************************************************************/
    static final String PREFS_KEY = "__UpdateExamVM_ExamId__";

    public String examId;
    public MTOExam exam;
    /**
     * Set to false at the start of onCreate, then restored from saved state when present.
     */
    public boolean updating;

    //saved data
    public String title;
    /**
     * Saved and restored with the other form values below.
     */
    public int duration;
    public int optionNoType;
    public boolean randomQuestions;
    // The private choice of the form (true = private), applied to the exam when it is saved.
    public boolean dirty;
    public String desc;
    public String updates;
    /**
     * Neither saved nor set in this model.
     */
    public boolean saving;
}
