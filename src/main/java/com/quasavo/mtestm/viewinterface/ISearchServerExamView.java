/*
 * Callbacks for server search: exams or a question amount, each with a load-more variant, and an
 * int search mode switch.
 */
package com.quasavo.mtestm.viewinterface;

import app.view.BaseView;

import app.data.property.PublicExam;

import java.util.ArrayList;

public interface ISearchServerExamView extends BaseView{
	public void showExams(ArrayList<PublicExam> lstExam);
	public void showQuestions(int mount);
	public void loadMoreCompleted(PublicExam[] lstExam);
	public void loadQuestionsMoreCompleted(int mount);
	public void setSearchMode(int mode);
}
