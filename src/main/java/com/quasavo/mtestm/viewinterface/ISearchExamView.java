package com.quasavo.mtestm.viewinterface;

import java.util.ArrayList;

import app.view.BaseView;
import app.data.property.PublicExam;

/**
 * The public exam search as its view model sees it.
 */
public interface ISearchExamView extends BaseView {
    void showExams(ArrayList<PublicExam> exams);
    void showTrendingWords(ArrayList<String> words);
}
