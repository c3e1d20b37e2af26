/*
 * Holds the state of a homework detail screen: a homework wrapper built from a native handle
 * passed in the arguments, the matching local exam if there is one, and UI flags for section
 * expansion and loading. onCreate first checks that any saved state comes from the same process.
 * If not, it sets processChanged and returns without building anything. Otherwise it resolves the
 * exam and registers with AppRegistry, and onDestroy removes those registrations. loadExamData and
 * fetchFirstAnswer show an indicator on the view, then start async tasks that take this model and
 * a task code.
 */
package com.quasavo.mtestm.viewmodel;

import answersheet.ActionTask;

import app.async.ViewModelTask;
import app.async.ViewModelTask2;
import app.data.property.GroupHomework;
import app.util3.ViewUtilsBase;
import app.view.HomeworkDetailView;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import android.os.Bundle;

import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.DialogClickListener;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOExamAnswer;
import com.quasavo.mtestm.common.MTOGroupHomework;
import com.quasavo.mtestm.common.MTOString;

import listener.DataListener;
import listener.DataUpdateListener;
import listener.LifecycleListener;

public class HomeworkDetailViewModel extends AbstractViewModel implements LifecycleListener, DataUpdateListener, DataListener {
    public String note;
    /**
     * Boxed flag; onSaveInstanceState uses Boolean.TRUE.equals, so a null value is saved as false.
     */
    public Boolean dataUpdated;
    public MTOExam exam;
    public MTOGroupHomework homework;
    public boolean infoExpanded;
    public boolean descExpanded;
    public boolean loading;
    public boolean answerLoading;
    public boolean handedIn;
    public double ratio;
    public boolean dataLoaded;
    /**
     * When true, onCreate returned early and left every other field untouched.
     */
    public boolean processChanged;

    @Override
    public final void onHomeworkAdded(GroupHomework homework) {
    }

    @Override
    public final void onHomeworkRemoved(GroupHomework homework) {
    }

    @Override
    public final void onAccountUpdated() {
    }

    @Override
    public final void onAccountChanged() {
        dataUpdated = Boolean.TRUE;
    }

    @Override
    public final void onHomeworkHandedIn() {
        dataUpdated = Boolean.TRUE;
        // Sets both the handed-in and the local handed-in flag on the wrapper, when one exists.
        if (homework != null) {
            homework.setIsHandedIn(true);
            homework.setLocalIsHandedIn(true);
        }
    }

    @Override
    public final void onDataChanged() {
        dataUpdated = Boolean.TRUE;
    }

    @Override
    public final void attachView(BaseView baseView) {
        super.attachView((HomeworkDetailView) baseView);
    }

    @Override
    public final void onCreate(Bundle params, Bundle state) {
        processChanged = false;
        if (state != null) {
            int pid = android.os.Process.myPid();
            // onSaveInstanceState stores myPid under currentPid. A state without that key reads 0,
            // which never matches a real PID, so it also counts as changed.
            int currentPid = state.getInt("currentPid");
            // saved state from another process holds stale native handles
            if (!ViewUtilsBase.isInitialized() || pid != currentPid) {
                processChanged = true;
                return;
            }
        }
        exam = null;
        homework = null;
        infoExpanded = true;
        descExpanded = true;
        dataUpdated = false;
        answerLoading = false;
        ratio = 0.0;
        note = "";
        handedIn = false;
        dataLoaded = false;
        if (params != null) {
            // getLong yields 0 if the handle is missing. The wrapper is marked weak by default
            // unless the arguments say otherwise.
            homework = new MTOGroupHomework(params.getLong("ARG_HOMEWORK_HANDLE"));
            homework.setWeakReference(true);
            if (params.containsKey("ARG_HOMEWORK_IS_WEAK_REFERENCE")) {
                homework.setWeakReference(params.getBoolean("ARG_HOMEWORK_IS_WEAK_REFERENCE"));
            }
        }
        if (state != null) {
            infoExpanded = state.getBoolean("info_expanded");
            descExpanded = state.getBoolean("desc_expanded");
            dataUpdated = state.getBoolean("data_updated");
            if (homework != null) {
                // Clears the saved-state marker that onSaveInstanceState set, now that the state
                // has been consumed.
                homework.setIsSavedInstanceState(false);
            }
        }
        MTOString is = new MTOString();
        // Skipped when params gave no homework. exam is set only when the server id
        // resolves (result 1), otherwise it stays null and loadExamData takes the download branch.
        if (homework != null && ViewUtilsBase.getExamManager().localFindServerId(homework.examServerId(), is) == 1) {
            exam = ViewUtilsBase.getExamManager().localGetExam(is.value);
        }
        AppRegistry.getInstance().addLifecycleListener(this);
        AppRegistry.getInstance().addDataUpdateListener(this);
        AppRegistry.getInstance().addDataListener(this);
    }

    @Override
    public final void onDestroy() {
        AppRegistry.getInstance().removeLifecycleListener(this);
        AppRegistry.getInstance().removeDataUpdateListener(this);
        AppRegistry.getInstance().removeDataListener(this);
        if (homework != null) {
            homework.setIsSavedInstanceState(false);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle state) {
        state.putBoolean("info_expanded", infoExpanded);
        state.putBoolean("desc_expanded", descExpanded);
        state.putBoolean("data_updated", Boolean.TRUE.equals(dataUpdated));
        if (homework != null) {
            homework.setIsSavedInstanceState(true);
        }
        // Read back by the PID check in onCreate.
        state.putInt("currentPid", android.os.Process.myPid());
    }

    /**
     * Needs a homework with a non-null id. With a local exam it shows an indicator and runs
     * ViewModelTask2 with code 15. Without one it resets loading, shows a progress dialog whose
     * click listener carries code 15, and runs ViewModelTask with code 12.
     */
    public final void loadExamData() {
        if (homework != null && homework.Id() != null) {
            if (exam != null) {
                if (view != null) {
                    ((HomeworkDetailView) view).startIndicatorWithMessage();
                }
                new ViewModelTask2(15, this).execute(new Void[0]);
            } else {
                loading = false;
                if (view != null) {
                    ((HomeworkDetailView) view).startProgressWithMessage(
                            BaseApplication.sContext.getString(R.string.exam_loading), new DialogClickListener(15, this));
                }
                new ViewModelTask(12, this, false).execute(new Void[0]);
            }
        }
    }

    /**
     * exam must be non-null, because exam.Id() is called first. Only the first stored answer is
     * used, and with no answers nothing happens. answerLoading blocks a second start; this class
     * never clears it.
     */
    public final void fetchFirstAnswer() {
        MTOExamAnswer[] answers = ViewUtilsBase.getExamManager().localGetExamAnswers(exam.Id());
        if (answers != null && answers.length != 0) {
            String answerId = answers[0].Id();
            if (answerLoading) {
                return;
            }
            answerLoading = true;
            if (view != null) {
                ((HomeworkDetailView) view).startIndicatorWithMessage();
            }
            new ActionTask(this, 8, answerId).execute(new Void[0]);
        }
    }
}
