package com.quasavo.mtestm.viewinterface;

import java.util.ArrayList;

import app.view.BaseView;
import com.quasavo.mtestm.model.ExamsPromotion;
import app.data.property.PublicExam;

/**
 * The home tab as its view model sees it.
 */
public interface IHomeView extends BaseView {
    void getPromotionSuccess(ExamsPromotion promotion, ArrayList<PublicExam> exams);
    void showView(ArrayList<PublicExam> exams);
}
