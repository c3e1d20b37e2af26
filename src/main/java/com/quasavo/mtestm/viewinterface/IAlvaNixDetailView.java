/*
 * Callbacks a BaseView implementer provides: one takes an exam list with a position and mix count,
 * the other generated question numbers with an exam name.
 */
package com.quasavo.mtestm.viewinterface;

import app.view.BaseView;

import com.quasavo.mtestm.common.MTOExamQuestionNo;
import com.quasavo.mtestm.model.MEExam;

import java.util.ArrayList;

public interface IAlvaNixDetailView extends BaseView {
	public void showExams(ArrayList<MEExam> arrData, int current_position, int mix_questions);
	public void genRandomNoesSuccess(ArrayList<MTOExamQuestionNo> generateQuestionNos, String examName, int mixQuestions);
}
