/*
 * Loads, at creation, the note and highlight of one user database question plus the question
 * itself, both found by the id and number from the launch arguments; nothing is written back here.
 */
package com.quasavo.mtestm.viewmodel.udb;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import android.os.Bundle;

import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOQuestion;
import com.quasavo.mtestm.common.MTOQuestionHighLight;
import com.quasavo.mtestm.common.MTOString;

import app.udb.UDBEditQuestionNoteView;

public class UDBEditQuestionNoteViewModel extends AbstractViewModel {
    public String noteText;
    public int questionId;
    public int questionNo;
    public boolean hasNote;
    public MTOQuestionHighLight highlight;
    public MTOQuestion question;

    @Override
    public final void attachView(BaseView view) {
        super.attachView((UDBEditQuestionNoteView)view);
    }

    @Override
    public final void onDestroy() {

    }

    @Override
    public final void onCreate(Bundle curState, Bundle savedState) {
        noteText = "";
        hasNote = false;

        if (curState != null) {
            // Without arguments, questionId and questionNo keep their field values (0 for a new
            // instance) and are still used in the lookups below.
            questionId = curState.getInt("ARG_QUESTION_ID");
            questionNo = curState.getInt("ARG_QUESTION_NO");
        }

        MTOInteger outIsMastered = new MTOInteger();
        MTOString outNoteText = new MTOString();
        MTOString outAnswerMark = new MTOString();
        // Result 0 means the out values were filled; otherwise noteText stays empty and highlight
        // is not set.
        int result = ViewUtilsBase.getExamManager().udbLocalGetQuestionNoted( questionId,  questionNo, outIsMastered, outNoteText, outAnswerMark );
        if( result == 0 ) {
            noteText = outNoteText.value;
            highlight = MTOQuestionHighLight.newWithJsonHL(outAnswerMark.value);
        }

        // Fetched whether or not the note lookup succeeded.
        question = ViewUtilsBase.getExamManager().udbLocalGetQuestion(questionId, questionNo, 0);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {

    }
}
