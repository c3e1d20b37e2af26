/*
 * Holds an array of exams for the drafts screen; the lifecycle hooks are empty, and attachView
 * only casts the view to EditExamDraftsView before handing it to the base class.
 */
package com.quasavo.mtestm.viewmodel.editexam;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;
import views.EditExamDraftsView;

import android.os.Bundle;

import com.quasavo.mtestm.common.MTOExam;

public class EditExamDraftsViewModel extends AbstractViewModel {

    /**
     * Public and set from outside, since nothing in this class assigns it.
     */
    public MTOExam[] exams;

    @Override
    public final void onCreate(Bundle args, Bundle savedState) {
    }

    @Override
    public final void attachView(BaseView view2) {
        super.attachView((EditExamDraftsView) view2);
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onSaveInstanceState(Bundle saveState) {
    }
}
