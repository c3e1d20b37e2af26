/*
 * Builds the menu of the exam import home screen as two sections. The tour section holds seven
 * guide rows and the import section three rows. Each SectionRow carries a localized title, a hint
 * and a target. The target is either a page under a web base chosen by flavour checks, with the
 * current language appended, or a custom-scheme URI. Nothing is saved or restored; the list is
 * rebuilt on each onCreate.
 */
package com.quasavo.mtestm.viewmodel;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import android.content.Context;
import android.os.Bundle;

import app.data.property.ItemList;
import app.data.property.SectionRow;
import app.util3.ViewUtilsBase;
import viewcontract.ImportExamHomeView;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOError;

import util.StringUtils;

import java.util.ArrayList;

public class ImportExamHomeViewModel extends AbstractViewModel {
    public ArrayList sections;

    @Override
    public final void attachView(BaseView baseView) {
        super.attachView((ImportExamHomeView) baseView);
    }

    @Override
    public final void onCreate(Bundle params, Bundle state) {
        Context c = BaseApplication.sContext;
        String n1, n2, n3,
                urlBase = ViewUtilsBase.isMtestmCn() || ViewUtilsBase.isMtestmEeCn() ? "https://app.quizcloud.example" : "https://exams.example";
        sections = new ArrayList();
        ItemList tourSection = new ItemList(c.getString(R.string.import_exam_home_mtestm_header));
        n1 = c.getString(R.string.import_exam_home_mtestm_section_basic);
        n2 = c.getString(R.string.import_exam_home_mtestm_basic_hint);
        // Each tour target joins the base, a path and the current language code with
        // StringUtils.concat; the language is read again for every row.
        n3 = StringUtils.concat(urlBase, "/tour?single_page=true&lang=", MTOError.getCurrentLanguage());
        tourSection.add(new SectionRow(n1, n2, n3));
        n1 = c.getString(R.string.import_exam_home_mtestm_section_level);
        n2 = c.getString(R.string.import_exam_home_mtestm_level_hint);
        n3 = StringUtils.concat(urlBase, "/tour/maketest_level_exam?single_page=true&lang=", MTOError.getCurrentLanguage());
        tourSection.add(new SectionRow(n1, n2, n3));
        n1 = c.getString(R.string.import_exam_home_mtestm_section_match);
        n2 = c.getString(R.string.import_exam_home_mtestm_match_hint);
        n3 = StringUtils.concat(urlBase, "/tour/maketest_matching?single_page=true&lang=", MTOError.getCurrentLanguage());
        tourSection.add(new SectionRow(n1, n2, n3));
        n1 = c.getString(R.string.import_exam_home_mtestm_section_blanks);
        n2 = c.getString(R.string.import_exam_home_mtestm_blanks_hint);
        n3 = StringUtils.concat(urlBase, "/tour/maketest_multiple_blanks?single_page=true&lang=", MTOError.getCurrentLanguage());
        tourSection.add(new SectionRow(n1, n2, n3));
        n1 = c.getString(R.string.import_exam_home_mtestm_section_same);
        n2 = c.getString(R.string.import_exam_home_mtestm_same_hint);
        n3 = StringUtils.concat(urlBase, "/tour/maketest_samematerial?single_page=true&lang=", MTOError.getCurrentLanguage());
        tourSection.add(new SectionRow(n1, n2, n3));
        n1 = c.getString(R.string.import_exam_home_mtestm_section_multimedia);
        n2 = c.getString(R.string.import_exam_home_mtestm_multimedia_hint);
        n3 = StringUtils.concat(urlBase, "/tour/maketest_multimedia?single_page=true&lang=", MTOError.getCurrentLanguage());
        tourSection.add(new SectionRow(n1, n2, n3));
        n1 = c.getString(R.string.import_exam_home_mtestm_section_subjective);
        n2 = c.getString(R.string.import_exam_home_mtestm_subjective_hint);
        n3 = StringUtils.concat(urlBase, "/tour/maketest_subjective?single_page=true&lang=", MTOError.getCurrentLanguage());
        tourSection.add(new SectionRow(n1, n2, n3));
        // Sections are added in a fixed order, so the tour section sits at index 0 and the import
        // section at index 1.
        sections.add(tourSection);
        ItemList importSection = new ItemList(c.getString(R.string.chapter_import_exams));
        n1 = c.getString(R.string.import_exam_home_edi_section_others);
        n2 = c.getString(R.string.import_exam_home_edi_others_hint);
        // Local import rows point at a custom-scheme URI instead of the web base.
        n3 = "motibang://import_from_sd";
        importSection.add(new SectionRow(n1, n2, n3));
        // Only the title and hint differ between the branches; both use the same import guide
        // path, so the import section always has three rows.
        if (ViewUtilsBase.isMtestmCn() || ViewUtilsBase.isMtestmEeCn()) {
            n1 = c.getString(R.string.import_exam_home_edi_section_from_zsxx);
            n2 = c.getString(R.string.import_exam_home_edi_from_zsxx_hint);
            n3 = StringUtils.concat(urlBase, "/tour/import_exam?single_page=true&lang=", MTOError.getCurrentLanguage());
            importSection.add(new SectionRow(n1, n2, n3));
        } else {
            n1 = c.getString(R.string.import_exam_home_edi_section_from_dq);
            n2 = c.getString(R.string.import_exam_home_edi_from_dq_hint);
            n3 = StringUtils.concat(urlBase, "/tour/import_exam?single_page=true&lang=", MTOError.getCurrentLanguage());
            importSection.add(new SectionRow(n1, n2, n3));
        }
        n1 = c.getString(R.string.import_exam_home_edi_section_from_wifi);
        n2 = c.getString(R.string.import_exam_home_edi_from_wifi_hint);
        n3 = "motibang://import_via_wifi";
        importSection.add(new SectionRow(n1, n2, n3));
        sections.add(importSection);
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onSaveInstanceState(Bundle state) {
    }
}
