package com.quasavo.mtestm.viewmodel.editexam;

import base.BaseViewModel2;
import base.BaseView;
import views.EditExamDraftsView;

import android.os.Bundle;

import com.quasavo.mtestm.common.MTOExam;

/**
 * Holds the draft exam list in exams. Every lifecycle hook is empty, so nothing is saved or
 * restored across recreation.
 */
public class EditExamDraftsViewModel extends BaseViewModel2 {

    public MTOExam[] exams;

    @Override
    public final void initialize(Bundle args, Bundle savedState) {
    }

    @Override
    public final void attach(BaseView view2) {
        super.attach((EditExamDraftsView) view2);
    }

    @Override
    public final void release() {
    }

    @Override
    public final void saveState(Bundle saveState) {
    }
}
