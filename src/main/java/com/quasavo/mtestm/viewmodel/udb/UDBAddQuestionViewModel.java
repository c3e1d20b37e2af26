/*
 * Holds the form state for adding or editing one user-database question. addMode chooses what
 * onCreate reads from the arguments: 1 wraps an existing question from a handle, 0 takes an exam
 * id and question number, and any other value takes a pq index. Saved state then overrides the
 * form fields. In mode 1 the category and difficulty are read back from the wrapped question.
 * attachView copies the category title and difficulty into the activity's widgets.
 * onSaveInstanceState stores the fields and the process id that the next onCreate checks.
 */
package com.quasavo.mtestm.viewmodel.udb;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import android.os.Bundle;

import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.activity.udb.UDBAddQuestionActivity;
import com.quasavo.mtestm.common.MTOUDBEditQuestion;
import com.quasavo.mtestm.common.MTOUDBQuestionCategory;

import app.udb.view.UDBAddQuestionView;

public class UDBAddQuestionViewModel extends AbstractViewModel {
    /**
     * Read from the arguments only when addMode is neither 0 nor 1.
     */
    public int pqIndex;
    public int addMode;
    public MTOUDBEditQuestion editQuestion;
    public String examId;
    public int questionNo;
    public int categoryId;
    public String categoryTitle;
    public int difficultyLevel;
    public boolean isDirty;
    /**
     * Set in mode 1 when the saved state cannot be used, in which case onCreate returns before
     * loading the question.
     */
    public boolean isStale;
    @Override
    public final void attachView(BaseView view) {
        super.attachView((UDBAddQuestionView)view);
        // The values are read through the activity's getViewModel(), and the difficulty is used
        // directly as the spinner position.
        if (this.view != null) {
            ((UDBAddQuestionActivity)(UDBAddQuestionView)this.view).titleText.setText(((UDBAddQuestionViewModel)((UDBAddQuestionActivity)(UDBAddQuestionView)this.view).getViewModel()).categoryTitle);
            ((UDBAddQuestionActivity)(UDBAddQuestionView)this.view).spinner.setSelection(((UDBAddQuestionViewModel)((UDBAddQuestionActivity)(UDBAddQuestionView)this.view).getViewModel()).difficultyLevel);
        }
    }
    @Override
    public final void onCreate(Bundle arguments, Bundle savedInstanceState) {
        this.isDirty = false;
        // Default difficulty 2 selects the third spinner entry.
        this.difficultyLevel = 2;
        this.categoryTitle = "";
        this.categoryId = 0;
        this.examId = "";
        this.questionNo = 0;
        this.editQuestion = null;
        this.addMode = 0;
        this.pqIndex = 0;
        if (arguments != null) {
            this.addMode = arguments.getInt("ARG_UDB_ADD_MODE");
            if (this.addMode == 1) {
                this.isStale = false;
                if (savedInstanceState != null) {
                    // The edit question handle is only valid in the process that saved it
                    int pid = android.os.Process.myPid();
                    int savedPid = savedInstanceState.getInt("currentPid");
                    // A stale restore returns here, leaving editQuestion null and every field at
                    // the defaults set above.
                    if (!ViewUtilsBase.isInitialized() || pid != savedPid) {
                        isStale = true;
                        return;
                    }
                }
                long editHandle = arguments.getLong("ARG_EDIT_QUESTION_HANDLE");
                // The question is built from a long handle passed in the arguments.
                this.editQuestion = new MTOUDBEditQuestion(editHandle);
                this.editQuestion.setWeakReference(true);
            }
            else if (this.addMode == 0) {
                this.examId = arguments.getString("ARG_EXAM_ID");
                this.questionNo = arguments.getInt("ARG_QUESTION_NO");
            }
            else {
                this.pqIndex = arguments.getInt("ARG_PQINDEX");
            }
        }
        // These saved values replace the argument values in every mode, including exam id and
        // question number in mode 0.
        if (savedInstanceState != null) {
            this.examId = savedInstanceState.getString("mExamId");
            this.questionNo = savedInstanceState.getInt("mQuestionNo");
            this.categoryId = savedInstanceState.getInt("mCategoryId");
            this.categoryTitle = savedInstanceState.getString("mCategoryTitle");
            this.difficultyLevel = savedInstanceState.getInt("mDifficultyLevel");
            this.pqIndex = savedInstanceState.getInt("mPQIndex");
        }
        // Only mode 1 reads editQuestion here, where it has been set above.
        // For mode 1, the category and difficulty from the question override the saved values.
        if (this.addMode == 1) {
            this.categoryId = this.editQuestion.categoryId();
            // A category id of 0 or below, or a failed lookup, keeps the saved or empty title.
            if (this.categoryId > 0) {
                MTOUDBQuestionCategory category = ViewUtilsBase.getExamManager().udbLocalGetCategory(this.categoryId);
                if (category != null) {
                    this.categoryTitle = category.title();
                }
            }
            this.difficultyLevel = this.editQuestion.difficultyLevel();
        }
    }
    @Override
    public final void onDestroy() {
    }
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putString("mExamId", this.examId);
        outState.putInt("mQuestionNo", this.questionNo);
        outState.putInt("mCategoryId", this.categoryId);
        outState.putString("mCategoryTitle", this.categoryTitle);
        outState.putInt("mDifficultyLevel", this.difficultyLevel);
        outState.putInt("mPQIndex", this.pqIndex);
        // Read back as savedPid in onCreate to detect a restore in a new process.
        outState.putInt("currentPid", android.os.Process.myPid());
    }
}
