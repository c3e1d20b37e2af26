/*
 * Holds the choices for exporting an exam to PDF and copies them onto the attached activity's
 * widgets. onCreate loads the exam named by ARG_EXAM_ID, starts with every question selected and
 * sets the default flags, and attachView then calls refreshViews to show them. refreshViews reads
 * the values back through the activity's view model and does nothing while no view is attached.
 */
package com.quasavo.mtestm.viewmodel;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import android.os.Bundle;
import android.view.View;

import app.util3.ViewUtilsBase;
import contract.BuildPDFView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.activity.BulidPDFActivity;
import com.quasavo.mtestm.common.MTOExam;

public class BuildPDFViewModel extends AbstractViewModel {
    public MTOExam exam;
    public int selectedCount;
    public int totalCount;
    public boolean includeAnswerSheet;
    public boolean includeRemarks;
    public boolean includeWatermark;
    public boolean includeCover;
    public boolean includeHeader;
    public boolean includeFooter;
    public String pdfFileName;
    public String examId;
    /**
     * Set to 0 in onCreate, while pdfFileName starts empty; refreshViews shows neither.
     */
    public int pageStart;

    @Override
    public final void attachView(BaseView view) {
        super.attachView((BuildPDFView) view);
        refreshViews();
    }

    @Override
    public final void onCreate(Bundle args, Bundle savedInstanceState) {

        // args must hold ARG_EXAM_ID for an exam the manager can find, because questionsCount is
        // called on the result directly.
        examId = args.getString("ARG_EXAM_ID");
        this.exam = ViewUtilsBase.getExamManager().localGetExam(this.examId);
        // Equal counts are what refreshViews reads as everything selected.
        this.selectedCount = this.totalCount = this.exam.questionsCount();
        this.includeAnswerSheet = false;
        this.includeRemarks = true;
        this.includeWatermark = false;
        this.includeCover = true;
        this.includeHeader = false;
        this.includeFooter = true;

        this.pageStart = 0;

        this.pdfFileName = "";
    }

    public final void refreshViews() {
        if (this.view == null) {
            return;
        }
        BulidPDFActivity u = ((BulidPDFActivity)(BuildPDFView) this.view);

        // Shows the all label when every question is selected, otherwise a fraction such as 12/40.
        if (((BuildPDFViewModel)u.getViewModel()).totalCount == ((BuildPDFViewModel)u.getViewModel()).selectedCount) {
            u.pathText.setText(u.getString(R.string.label_all));
        } else {
            u.pathText.setText(((BuildPDFViewModel)u.getViewModel()).selectedCount + "/" + ((BuildPDFViewModel)u.getViewModel()).totalCount);
        }
        u.includeAnswerCheck.setChecked(((BuildPDFViewModel)u.getViewModel()).includeAnswerSheet);
        // The options panel is visible only while the answer sheet flag is on.
        u.optionsView.setVisibility(((BuildPDFViewModel)u.getViewModel()).includeAnswerSheet ? View.VISIBLE : View.GONE);
        u.includeScoreCheck.setChecked(((BuildPDFViewModel)u.getViewModel()).includeRemarks);
        u.includeCommentCheck.setChecked(((BuildPDFViewModel)u.getViewModel()).includeWatermark);
        u.includeImageCheck.setChecked(((BuildPDFViewModel)u.getViewModel()).includeCover);
        u.includeTitleCheck.setChecked(((BuildPDFViewModel)u.getViewModel()).includeHeader);
        u.includeDateCheck.setChecked(((BuildPDFViewModel)u.getViewModel()).includeFooter);

    }
}
