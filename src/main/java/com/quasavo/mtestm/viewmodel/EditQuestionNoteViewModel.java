/*
 * Loads a question and any note already saved for it, so the note can be edited. onCreate reads
 * the exam id, question number, item number and custom-test flag from the arguments. It then asks
 * the local exam manager for the note through output holders. Only when that call returns 0 are
 * the note text and highlight replaced. Otherwise they keep their empty defaults. The question
 * itself is loaded either way.
 */
package com.quasavo.mtestm.viewmodel;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import android.os.Bundle;

import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOQuestion;
import com.quasavo.mtestm.common.MTOQuestionHighLight;
import com.quasavo.mtestm.common.MTOString;

import app.util3.ViewUtilsBase;

import views.EditQuestionNoteView;

public class EditQuestionNoteViewModel extends AbstractViewModel {
    public String examId;
    public int questionNo;
    public int itemNo;
    public String noteText;
    public MTOQuestionHighLight highlight;
    public MTOQuestion question;
    public boolean customTest;

    public EditQuestionNoteViewModel() {
    }

    @Override
    public final void attachView(BaseView view) {
        super.attachView((EditQuestionNoteView) view);
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onCreate(Bundle args, Bundle savedState) {
        itemNo = 0;
        noteText = "";
        customTest = false;
        // An empty highlight is the default when no note exists.
        highlight = MTOQuestionHighLight.newQuestionHL();

        if (args != null) {
            examId = args.getString("ARG_EXAM_ID");
            // Without arguments, questionNo stays 0 and examId stays null for the lookups below.
            questionNo = args.getInt("ARG_QUESTION_NO");
            itemNo = args.getInt("ARG_ITEM_NO");
            if (args.containsKey("ARG_IS_CUSTOM_TEST")) {
                customTest = args.getBoolean("ARG_IS_CUSTOM_TEST");
            }
        }
        // Output holders filled by the lookup. casedOut is passed but its value is not read here.
        MTOInteger casedOut = new MTOInteger();
        MTOString tail = new MTOString();
        MTOString extraInfo = new MTOString();
        // A return of 0 is the only case where the saved text and the highlight JSON are taken.
        if (ViewUtilsBase.getExamManager().localGetQuestionNoted(examId, questionNo, casedOut, tail, extraInfo) == 0) {
            this.noteText = tail.value;
            this.highlight = MTOQuestionHighLight.newWithJsonHL(extraInfo.value);
        }

        question = ViewUtilsBase.getExamManager().localGetExamQuestion(examId  , questionNo);
    }

    @Override
    public final void onSaveInstanceState(Bundle savedState) {
    }
}
