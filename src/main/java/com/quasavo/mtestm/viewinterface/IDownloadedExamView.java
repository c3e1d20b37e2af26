/*
 * Callbacks for a downloaded-exam list: the first list, a further batch with a hasMore flag, and a
 * deletion reported by list position.
 */
package com.quasavo.mtestm.viewinterface;

import app.view.BaseView;

import com.quasavo.mtestm.common.MTODownloadedExam;

import java.util.ArrayList;

public interface IDownloadedExamView extends BaseView {
    public void showExams(ArrayList<MTODownloadedExam> lstExam);
    public void deleteDownloadedExamCompleted(int position);
    public void loadMoreCompleted(ArrayList<MTODownloadedExam> lstExam, boolean hasMore);
}
