/*
 * Callbacks a BaseView implementer provides for an exam held on the server: showing it with a file
 * name, counts, bundle and latest-version results, rating, export, download and save completion,
 * expand toggles, and a five-flag more menu. allowDownloadExamComplete passes a permission flag
 * together with the current and maximum sizes as long values.
 */
package com.quasavo.mtestm.viewinterface;

import app.view.BaseView;

import com.quasavo.mtestm.common.MTOBundle;
import com.quasavo.mtestm.model.ServerExam;

public interface IServerExamDetailView  extends BaseView {
	public void showExam(ServerExam exam, String file_name);
	public void showCount(int exams_count, int questions_count);
	public void showBundle(MTOBundle bundle);
	public void getBundleSuccess(MTOBundle bundle);
	public void showLatestVersion(ServerExam last_exam);
	public void exportExamSuccess(String file_name);
	public void expandDesc(boolean isExpanded);
	public void showLastUpdates(boolean isExpanded);
	public void expandLastUpdates(boolean isExpanded);
	public void expandInfo(boolean isExpanded);
	public void showAverageRating(float avg_rating, int user_rating);
	public void allowDownloadExamComplete(boolean isAllow, long currentSize, long maxSize);
	public void downloadSuccess();
	public void saveSuccess();
	public void showMoreMenu(boolean isByOwner, boolean isValid, boolean isExport, boolean isForShare, boolean isWatched);
}
