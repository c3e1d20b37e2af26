/*
 * Backs the main exam editor screen. onCreate reads from args whether an existing exam id is being
 * edited and reuses a saved exam handle only when the saved state came from this process.
 * attachView then either starts LoadExamTask behind a progress indicator or, if the exam wrapper
 * already exists, fills the screen through updateView. saveExam starts SaveDraftTask once while
 * the saving flag is set. updateView copies the exam's fields into the activity's widgets, builds
 * the question list adapter and wires both spinners.
 */
package com.quasavo.mtestm.viewmodel.editexam;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;
import app.editexam.task.LoadExamTask;
import app.editexam.task.SaveDraftTask;
import app.ui.EditExamIndicatorView;
import editexam.ui.EditExamItemSelectedListener;
import adapter.MultiTypeAdapter2;
import app.util3.ViewUtilsBase;

import android.os.Bundle;
import android.os.Process;
import android.view.View;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.activity.editexam.EditExamActivity;
import com.quasavo.mtestm.common.MTOEditExam;
import com.quasavo.mtestm.common.MTOEditExamItem;
import com.quasavo.mtestm.common.MTOInteger;

import java.util.Locale;

public class EditExamViewModel extends AbstractViewModel {

    public MTOEditExam editExam;
    public String examId;
    /**
     * Starts true and becomes false when args carry ARG_EXAM_ID; saved state then overrides it.
     */
    public Boolean isNewExam;
    /**
     * Set by saveExam; while it is true, further saveExam calls return without starting another
     * task.
     */
    public Boolean saving;
    public long examHandle;
    public boolean loadFailed = false;

    @Override
    public final void onCreate(Bundle args, Bundle savedState) {
        isNewExam = Boolean.TRUE;
        saving = Boolean.FALSE;
        examHandle = 0;
        editExam = null;
        if (args != null && args.containsKey("ARG_EXAM_ID")) {
            examId = args.getString("ARG_EXAM_ID");
            isNewExam = false;
        }
        // Saved values replace the args values even when the process differs; only the rebuilding
        // of the exam wrapper depends on the process check below.
        if (savedState != null) {
            examId = savedState.getString("exam_id");
            isNewExam = savedState.getBoolean("is_new_exam");
            examHandle = savedState.getLong("mExamHandle");

            // The saved exam handle is only reused within the same process
            int currentPid = Process.myPid();
            int savedPid = savedState.getInt("currentPid");
            // If the process differs, ViewUtilsBase is not initialized or the handle is 0,
            // editExam stays null and attachView will load the exam again.
            if (ViewUtilsBase.isInitialized() && currentPid == savedPid && examHandle != 0) {
                editExam = new MTOEditExam(examHandle);
            }
        }

        loadFailed = false;
        // An existing exam with no id cannot be loaded, so the screen is marked failed.
        if (!isNewExam && examId == null) {
            loadFailed = true;
        }
    }

    @Override
    public final void onDestroy() {
        if (editExam != null) {
            // Clears the flag that onSaveInstanceState sets on the exam, so the two calls bracket
            // a save and destroy pair.
            editExam.setIsSavedInstanceState(false);
        }
    }

    @Override
    public final void attachView(BaseView view2) {
        super.attachView((EditExamIndicatorView) view2);

        // A null exam means nothing has been loaded or restored yet, so the indicator is shown and
        // LoadExamTask is started.
        if (editExam == null) {
            if (view != null) {
                ((EditExamIndicatorView) view).startIndicatorWithMessage();
            }
            new LoadExamTask(this, 0).execute(new Void[0]);
        } else {
            updateView();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle saveState) {
        saveState.putString("exam_id", examId);
        saveState.putBoolean("is_new_exam", isNewExam);
        saveState.putLong("mExamHandle", examHandle);

        if (editExam != null) {
            editExam.setIsSavedInstanceState(true);
        }
        saveState.putInt("currentPid", Process.myPid());
    }

    /**
     * Only when the exam uses sections, makes item 0 a section: an empty exam gets one appended, a
     * non-section first item gets one inserted before it, and an existing first section is left
     * alone.
     */
    public final void ensureSectionHead() {
        if (editExam.hasSection()) {
            MTOEditExamItem firstItem = editExam.getItem(0);
            if (firstItem == null) {
                firstItem = editExam.newSection();
                MTOInteger newPos = new MTOInteger();
                editExam.addItem(firstItem, newPos);
            } else if (!firstItem.isSection()) {
                MTOEditExamItem newItem = editExam.newSection();
                MTOInteger newPos = new MTOInteger();
                editExam.insertItemBefore(0, newItem, newPos);
            }
        }
    }

    /**
     * Returns at once if a save is already running; otherwise marks saving, shows the indicator
     * and starts SaveDraftTask with the publish choice.
     */
    public final void saveExam(boolean shouldPublish) {
        if (saving) return;
        saving = Boolean.TRUE;
        if (view != null) {
            ((EditExamIndicatorView) view).startIndicatorWithMessage();
        }
        new SaveDraftTask(this, shouldPublish).execute(new Void[0]);
    }

    public final void updateView() {
        if (view == null) return;
        EditExamActivity activity = (EditExamActivity) view;
        if (editExam != null) {
            // Publishes the current exam on the application singleton so other code can reach it
            // through sExam.
            BaseApplication.getInstance().sExam = editExam;
            activity.hideKeyboard();
            activity.titleEditText.setText(((EditExamViewModel) activity.getViewModel()).editExam.title());
            // Integer division by 60, so a duration of 5400 shows as 90 and 5430 also shows as 90.
            activity.durationEditText.setText(String.valueOf(((EditExamViewModel) activity.getViewModel()).editExam.duration() / 60));
            activity.optionNoSpinner.setSelection(((EditExamViewModel) activity.getViewModel()).editExam.optionNoType());
            activity.descEditText.setText(((EditExamViewModel) activity.getViewModel()).editExam.desc());
            // With scores, the total is rounded to a whole number, for example 87.6 shows as 88;
            // without scores the text is the literal 100%.
            String totalScore = editExam.hasScore() ? String.format(Locale.US, "%.0f", Float.valueOf(editExam.totalScore())) : "100%";
            activity.scoreTextView.setText(totalScore);
            if (((EditExamViewModel) activity.getViewModel()).editExam.hasSection()) {
                activity.firstTextView.setVisibility(View.VISIBLE);
            } else {
                activity.firstTextView.setVisibility(View.GONE);
            }
            // A fresh adapter is built on every call, with the activity as both data and host and
            // the exam as extra, then installed on the question list.
            MultiTypeAdapter2 adapter = new MultiTypeAdapter2(13);
            adapter.data = activity;
            adapter.extra = editExam;
            adapter.host = activity;
            activity.questionAdapter = adapter;
            activity.questionList.setAdapter(adapter);
            activity.questionAdapter.notifyDataSetChanged();
            // Spinner position 0 means the exam has scores and 1 means it does not; the second
            // spinner uses the same mapping for sections, and both are set without animation.
            activity.firstSpinner.setSelection(!((EditExamViewModel) activity.getViewModel()).editExam.hasScore() ? 1 : 0, false);
            activity.firstSpinner.setOnItemSelectedListener(new EditExamItemSelectedListener(activity, 0));
            activity.secondSpinner.setSelection(!((EditExamViewModel) activity.getViewModel()).editExam.hasSection() ? 1 : 0, false);
            activity.secondSpinner.setOnItemSelectedListener(new EditExamItemSelectedListener(activity, 1));
        }
    }
}
