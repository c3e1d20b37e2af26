/*
 * Holds the options for building a PDF from a level exam: which parts to include and the range of
 * levels to print. onCreate sets the default flags, reads the exam id and level count from args,
 * loads the exam and its full-level data, and sets the range to cover every level. attachView
 * copies these values into the activity's widgets, but only once the exam was found.
 */
package com.quasavo.mtestm.viewmodel.levelexam;

import views.LEBuildPDFView;
import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quasavo.mtestm.activity.levelexam.LEBuildPDFActivity;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOExamFullLevel;

import java.util.Locale;

import app.util3.ViewUtilsBase;


public class LEBuildPDFViewModel extends AbstractViewModel {
    public String examId;
    public MTOExamFullLevel examFullLevel;
    public MTOExam exam;
    public boolean includeAnswers;
    public boolean includeExplanations;
    public boolean includeImages;
    public boolean includeNotes;
    public boolean pdfEnabled;

    public int availableLevelsCount;
    public int startLevel;
    public int endLevel;

    @Override
    public final void attachView(BaseView v) {
        super.attachView((LEBuildPDFView) v);
        // The base attachView can leave view null, and then no widgets are filled.
        if (view == null) {
            return;
        }
        LEBuildPDFActivity activity = (LEBuildPDFActivity) view;
        if (exam != null) {
            activity.titleView.setText(exam.title());
            Locale locale = Locale.US;
            activity.summaryView.setText(String.format(locale, activity.getString(2131821416), Integer.valueOf(availableLevelsCount)));
            // The hint shows how many levels the range spans. For example, start 2 and end 4 give
            // 4 - 2 + 1 = 3.
            activity.hintView.setText(String.format(locale, activity.getString(2131821416), Integer.valueOf(endLevel - startLevel + 1)));
            activity.firstEditText.setText("" + startLevel);
            activity.secondEditText.setText("" + endLevel);
            // The checkbox states are read from the activity's view model, which is not
            // necessarily this instance.
            activity.firstCheckBox.setChecked(((LEBuildPDFViewModel) activity.getViewModel()).includeAnswers);
            // The answer options are shown only while answers are included.
            activity.panelView.setVisibility(((LEBuildPDFViewModel) activity.getViewModel()).includeAnswers ? View.VISIBLE : View.GONE);
            activity.secondCheckBox.setChecked(((LEBuildPDFViewModel) activity.getViewModel()).includeExplanations);
            activity.thirdCheckBox.setChecked(((LEBuildPDFViewModel) activity.getViewModel()).includeImages);
            activity.fourthCheckBox.setChecked(((LEBuildPDFViewModel) activity.getViewModel()).includeNotes);
        }
    }

    @Override
    public final void onCreate(Bundle args, Bundle savedInstanceState) {
        // Defaults leave explanations and notes included and answers and images excluded.
        includeAnswers = false;
        includeExplanations = true;
        includeImages = false;
        includeNotes = true;
        pdfEnabled = true;

        examId = args.getString("ARG_EXAM_ID");

        availableLevelsCount = args.getInt("ARG_AVAILABLE_LEVELS_COUNT");
        startLevel = 1;
        // The range spans all levels: a count of 5 gives 1 to 5, and a count of 0 gives end 0,
        // which is below start.
        endLevel = startLevel + availableLevelsCount - 1;

        exam = ViewUtilsBase.getExamManager().localGetExam(examId);
        examFullLevel = ViewUtilsBase.getExamManager().localGetExamFullLevel(examId);

        if (savedInstanceState != null) {
            savedInstanceState.getString("title");
        }
    }

}
