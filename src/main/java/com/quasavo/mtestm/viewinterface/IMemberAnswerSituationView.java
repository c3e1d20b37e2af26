/*
 * Callbacks for homework answer reports: a first list, more as an array, a report with data,
 * preserved and wrong strings, and a titled report.
 */
package com.quasavo.mtestm.viewinterface;

import app.view.BaseView;

import com.quasavo.mtestm.common.MTOGroupHomework;

import java.util.ArrayList;

public interface IMemberAnswerSituationView  extends BaseView{

	public void showHomework(ArrayList<MTOGroupHomework> lstHomework);
	public void loadMoreCompleted(MTOGroupHomework[] homeworkArray);
	public void seeAnswerReport(MTOGroupHomework homework, String data, String preservedData, String wrongData);
	public void showReport(String data, String title);
}
