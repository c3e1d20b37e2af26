/*
 * Callbacks a BaseView implementer provides: a section list to show, a selected-count update, and
 * a success result carrying chapter, section and count int arrays.
 */
package com.quasavo.mtestm.viewinterface;

import app.view.BaseView;

import com.quasavo.mtestm.model.ChooseQuestionSection;

import java.util.ArrayList;

public interface IChooseQuestionView extends BaseView{
	public void showSection(ArrayList<ChooseQuestionSection> lstChapter);
	public void chooseQuestionsSuccess(String examName, int[] chapterIdArray, int[] sectionIdArray, int[] totalQuestionArray, int[] selectedQuestionArray, String randomMixSectionId);
	public void updateSelectedCount(int selectedCount);
}
