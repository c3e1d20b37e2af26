/*
 * Callbacks that an edit-question view uses to reach its host. The onChange methods pass a new
 * type, material type or count chosen in the view, and the insert and delete methods request
 * structural edits. The getters give views access to edit items, numbering and the option-number
 * style.
 */
package com.quasavo.mtestm.activity.editexam.view;

import android.view.View;

import com.quasavo.mtestm.common.MTOEditExamItem;

import java.io.File;

public interface IEditQuestionView {
	
	public void onChangeQuestionType(int questionType);
	
	public void onChangeMaterialType(int materialType);
	
	public void onChangeBlanksCount(int count);
	
	public void onChangeOptionsCount(int count);
	
	public void onChangeCorrectionsCount(int count);
	
	public void onChangeResponsesCount(int count);
	
	public void onInsertQuestionAbove();
	
	public void onInsertQuestionBelow();
	
	public void onInsertSectionAbove();
	
	public void onDeleteQuestion();
	
	public void onDeleteSection();
	
	public void willChangeDesc(int section, int question, int desc);
	
	public void insertDescBelow(int section, int question, int desc);
	
	public void deleteDesc(int section, int question, int desc);
	
	public MTOEditExamItem getEditItem(int itemOrder);
	
	public int getSectionOrQuestionNo(int itemOrder);
	
	public boolean hasSection();
	
	public void didChangeDescAudio(File audioFile);
	
	public int getOptionNoType();
	
	public void enlargeImage(View view, String path);

}
