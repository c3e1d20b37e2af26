/*
 * Callbacks for uploaded exams: the first list, a further batch with a hasMore flag, and deletion
 * reported by position.
 */
package com.quasavo.mtestm.viewinterface;

import app.view.BaseView;

import com.quasavo.mtestm.common.MTOUploadedExam;

import java.util.ArrayList;

public interface IPublishedExamView extends BaseView {
    public void showExams(ArrayList<MTOUploadedExam> lstData);
    public void loadMoreCompleted(ArrayList<MTOUploadedExam> lstExam, boolean hasMore);
    public void deleteExamCompleted(int position);
}
