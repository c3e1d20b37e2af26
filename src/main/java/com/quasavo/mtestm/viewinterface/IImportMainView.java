/*
 * Callbacks for an import run: progress as total and current question counts, hiding that
 * progress, the imported file with its exam, and messages.
 */
package com.quasavo.mtestm.viewinterface;

import app.view.BaseView;

import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.model.SDFile;

public interface IImportMainView extends BaseView {

    public void successMessage(String message);
    public void showErrorAndExit(String error);
    public void showImportProgress(int totalQuestions, int currentQuestions);
    public void hideImportProgress();
    public void showImportedExam(SDFile file, MTOExam exam);
}
