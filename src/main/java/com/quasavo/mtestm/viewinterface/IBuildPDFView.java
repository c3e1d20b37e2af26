package com.quasavo.mtestm.viewinterface;

import app.view.BaseView;

import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.model.Section;

import java.util.ArrayList;

/**
 * Implementers must also satisfy BaseView; the PDF build screen's callbacks follow.
 */
public interface IBuildPDFView extends BaseView{
    public void showSection(ArrayList<Section> lstSection);
    /**
     * chapter_id is a boxed Integer, so callers may pass null here.
     */
    public void showExam(MTOExam exam, Integer chapter_id, int position);
    public void createPDF(String buildID, String fileName, String password);
}
