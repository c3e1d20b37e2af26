/*
 * Callbacks a BaseView implementer provides for one homework and its exam: showing both, expanding
 * info or description, re-uploading answers, and notices for preparation, cancellation, deletion
 * and updates.
 */
package com.quasavo.mtestm.viewinterface;

import app.view.BaseView;

import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.model.GroupHomework;

public interface IHomeworkDetailView extends BaseView {
    public void showExam(MTOExam exam, GroupHomework homework);
    public void reUploadHomework(String resultAnswers);
    public void asyncPrepareTestingFinished();
    public void cancelDownload();
    public void deleteSuccess();
    public void expandInfo(boolean isExpanded);
    public void expandDesc(boolean isExpanded);
    public void updateExamAnswerSuccess();
}
