/*
 * Prepares a note editor for one public question. onCreate reads the question index from the
 * arguments and asks the exam manager for that question. It then copies the note, the highlight
 * parsed from the question's JSON, and the question itself into fields for the view. Attaching the
 * view loads nothing more.
 */
package com.quasavo.mtestm.viewmodel;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import android.os.Bundle;

import app.util3.ViewUtilsBase;
import app.view.PQEditQuestionNoteView;

import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOPublicQuestion;
import com.quasavo.mtestm.common.MTOQuestion;
import com.quasavo.mtestm.common.MTOQuestionHighLight;
import com.quasavo.mtestm.common.MTOString;

public class PQEditQuestionNoteViewModel extends AbstractViewModel {

    public int questionIndex;
    public MTOQuestion question;
    public String note;
    public MTOQuestionHighLight highlight;
    public boolean noteEdited;

    @Override
    public void onCreate(Bundle arguments, Bundle savedInstanceState) {
        note = "";
        noteEdited = false;
        if (arguments != null) {
            // Without arguments questionIndex keeps its default of 0, and the lookup below still
            // runs for index 0.
            questionIndex = arguments.getInt("ARG_PQ_INDEX");
        }
        new MTOInteger();
        new MTOString();
        // The returned question is used without a null check, so the index must name an existing
        // question.
        MTOPublicQuestion pq = ViewUtilsBase.getExamManager().pqManagerGetQuestion(questionIndex);
        note = pq.note();
        highlight = MTOQuestionHighLight.newWithJsonHL(pq.jsonHL());
        question = pq.question();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void attachView(BaseView view) {
        super.attachView((PQEditQuestionNoteView)view);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }
}
