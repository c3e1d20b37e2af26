/*
 * Callbacks a BaseView implementer provides for a locally held exam: showing it with a file name
 * and page, bundle and latest-version results, counts, statistics as one string, ratings, and
 * export or upload completion. Boolean callbacks expand or collapse the info, description,
 * keyword, answer, action and last-update parts, while showKeywords and showLastUpdates carry
 * whether data exists.
 */
package com.quasavo.mtestm.viewinterface;

import app.view.BaseView;

import com.quasavo.mtestm.common.MTOBundle;
import com.quasavo.mtestm.common.MTOExam;

import java.util.ArrayList;
import java.util.HashMap;

public interface ILocalExamDetailView extends BaseView {
	public void showExam(MTOExam exam, String file_name, int page);
	public void showExamBundle();
	public void getBundleSuccess(MTOBundle bundle);
	public void showCount(int exam_count, int question_count);
	public void showStatistic(String statisticResultString);
	public void expandDesc(boolean isExpanded);
	public void expandLastUpdates(boolean isExpanded);
	public void showLatestVersion(MTOExam last_exam);
	public void exportExamSuccess(String file_path);
	public void uploadQuestionLogsFinished();
	public void showAverageRating(float avg_rating, int user_rating);
	public void showMoreMenu(boolean isByOwner, boolean isValid, boolean isExport, boolean isForShare, boolean isWatched);
	public void asyncPrepareTestingFinished();
	
	/**
	 * Each answer is a String-keyed map of Object values, so the implementer must cast each value
	 * it reads by key.
	 */
	public void showExamAnswers(ArrayList<HashMap<String, Object>> lstAnswers);
	public void showKeywords(boolean isHasData);
	public void expandInfo(boolean isExpanded);
	public void expandKeywords(boolean isExpanded);
	public void expandAnswers(boolean isExpanded);
	public void expandActions(boolean isExpanded);
	public void showLastUpdates(boolean isHasData);
	public void reloadDataFinished();
}
