/*
 * Flattens an exam's levels and their sections into one ordered list of ExamSetting rows for the
 * levels view. attachView reloads the exam and its full level structure from the exam manager,
 * then walks every position reported by getLevelsAndSectionsCount. Each position is resolved
 * through getLevelOrSection, which fills MTOInteger and MTOLong holders with an entry type and the
 * level and section handles. The resulting list stays in a field and is handed to the activity's
 * adapter.
 */
package com.quasavo.mtestm.viewmodel.levelexam;

import app.mvvm.AbstractViewModel;

import adapter.MultiTypeAdapter;

import android.os.Bundle;

import app.data.property.ExamSetting;

import com.quasavo.mtestm.activity.levelexam.LEViewLevelsActivity;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOExamFullLevel;
import com.quasavo.mtestm.common.MTOExamLevel;
import com.quasavo.mtestm.common.MTOExamLevelSection;
import com.quasavo.mtestm.common.MTOInteger;
import com.quasavo.mtestm.common.MTOLong;

import java.util.ArrayList;

import app.util3.ViewUtilsBase;

import modelview.ViewLevelsView;

public class LEViewLevelsViewModel extends AbstractViewModel<ViewLevelsView> {
    public String examId;
    /**
     * Created in onCreate, which must run before attachView; the list is cleared and refilled on
     * every attach.
     */
    public ArrayList items;

    public MTOExam exam;
    public MTOExamFullLevel examFullLevel;

    @Override
    public final void onCreate(Bundle savedInstanceState, Bundle outState) {
        items = new ArrayList<>();
        if (savedInstanceState != null && savedInstanceState.get("ARG_EXAM_ID") != null) {
            examId = savedInstanceState.getString("ARG_EXAM_ID");
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public final void attachView(ViewLevelsView view) {
        super.attachView(view);
        exam = ViewUtilsBase.getExamManager().localGetExam(examId);
        examFullLevel = ViewUtilsBase.getExamManager().localGetExamFullLevel(examId);
        // This count covers levels and sections together, not just levels.
        int count = examFullLevel.getLevelsAndSectionsCount();
        items.clear();
        for (int i = 0; i < count; i++) {
            // Fresh holders are made on each pass, so no value carries over from the previous
            // position.
            MTOInteger type = new MTOInteger();
            MTOLong levelHandle = new MTOLong();
            MTOLong sectionHandle = new MTOLong();
            boolean valid = examFullLevel.getLevelOrSection(i, type, levelHandle, sectionHandle);
            // Positions for which the call returns false are skipped, so items can end up shorter
            // than count.
            if (valid) {
                ExamSetting item = new ExamSetting();
                // Type 1 marks a section entry
                item.enabled = type.value == 1;
                // Level values are filled first. For a section row, color and order are
                // overwritten with the section's title and question count, width keeps the level
                // number, and height gets the section number. Level rows leave height unset.
                MTOExamLevel level = new MTOExamLevel(levelHandle.value);
                item.color = level.levelTitle();
                item.order = level.questionsCount();
                item.width = level.no();
                if (item.enabled) {
                    MTOExamLevelSection section = new MTOExamLevelSection(sectionHandle.value);
                    item.color = section.sectionTitle();
                    item.order = section.questionsCount();
                    item.height = section.no();
                }
                items.add(item);
            }
        }
        // Items are rebuilt even without a view; only the adapter update needs one.
        if (this.view != null) {
            MultiTypeAdapter levelsAdapter = ((LEViewLevelsActivity) this.view).levelAdapter;
            levelsAdapter.items = items;
            levelsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onDestroy() {
    }
}
