/*
 * Callbacks that receive UserExam lists from local and server sources, plus a further batch when
 * loading more.
 */
package com.quasavo.mtestm.viewinterface;

import app.view.BaseView;

import com.quasavo.mtestm.model.UserExam;

import java.util.ArrayList;

public interface IFilterExamView extends BaseView{
	public void showLocalExams(ArrayList<UserExam> lstExam);
	public void showServerExams(ArrayList<UserExam> lstExam);
	public void loadMoreCompleted(ArrayList<UserExam> lstExam);
}
