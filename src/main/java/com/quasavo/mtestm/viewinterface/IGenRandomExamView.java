package com.quasavo.mtestm.viewinterface;

import java.util.ArrayList;

import app.view.BaseView;
import com.quasavo.mtestm.model.Section;

/**
 * The random exam generator as its view model sees it.
 */
public interface IGenRandomExamView extends BaseView {
    void showExam(int score);
    void showSection(ArrayList<Section> sections);
    void genExamSuccess(String examId);
}
