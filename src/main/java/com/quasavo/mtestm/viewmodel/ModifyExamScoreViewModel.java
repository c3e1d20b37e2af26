/*
 * Prepares the score editor for one exam, whose id comes from the arguments. onCreate loads the
 * exam and maps its questions and section headers onto one combined row list: questionIndexes
 * holds each question's row and sectionCounts the length of each run of questions. attachView then
 * asks for the scores through background task 22, once per instance.
 */
package com.quasavo.mtestm.viewmodel;

import answersheet.BackgroundTask;

import app.mvvm.AbstractViewModel;
import app.view.BaseView;

import android.os.Bundle;

import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOQuestionScore;
import com.quasavo.mtestm.common.MTOQuestionSection;

import app.util3.ViewUtilsBase;

import app.view.ModifyExamScoreView;

import java.util.ArrayList;

public class ModifyExamScoreViewModel extends AbstractViewModel
{
	public MTOExam exam;
	public ArrayList sectionList;
	public ArrayList questionIndexes;
	public ArrayList sectionCounts;
	public float totalScore;
	public float[] scores;
	public MTOQuestionScore[] questionScores;
	public MTOQuestionSection[] sections;
	/**
	 * Set by the first loadScores call; nothing in this class clears it, so later attaches do not
	 * reload.
	 */
	public boolean scoreLoadRequested = false;
	public boolean scoreChanged = false;
	public String examId;
	public String sectionHint;

	public final void loadScores()
	{
		if (scoreLoadRequested) return;
		scoreLoadRequested = true;
		new BackgroundTask(22, this).execute(new Void[0]);
	}

	@Override
	public final void attachView(BaseView baseView) {
		super.attachView((ModifyExamScoreView) baseView);
		loadScores();
	}

	@Override
	public final void onCreate(Bundle argumentsBundle, Bundle presentStateBundle)
	{
		if (argumentsBundle != null)
		{
			examId = argumentsBundle.getString("ARG_EXAM_ID");
		}
		sectionHint = "";
		exam = ViewUtilsBase.getExamManager().localGetExam(examId);
		sectionList = new ArrayList();
		questionIndexes = new ArrayList();
		sectionCounts = new ArrayList();
		int lastId = 0;
		int count = 0;
		// questions before each section header form their own group
		while (true)
		{
			// Fetches sections by position until null is returned; each section header before a
			// question shifts that question's row by one, hence count + lastId.
			MTOQuestionSection section = ViewUtilsBase.getExamManager().localGetExamQuestionSection(examId, lastId);
			if (section == null) break;
			// Example: sections starting at questions 0 and 3 in a five-question exam. Section 0
			// adds nothing, since no question comes before it; section 1 adds a run of 3 with rows
			// 1, 2, 3; after the loop the last run of 2 gets rows 5 and 6, leaving rows 0 and 4
			// for the headers.
			if (section.startQuestionNo() > count)
			{
				sectionCounts.add(Integer.valueOf(section.startQuestionNo() - count));
				for (count = count; count < section.startQuestionNo(); count = count + 1)
				{
					questionIndexes.add(Integer.valueOf(count + lastId));
				}
			}
			lastId = lastId + 1;
		}
		// The trailing run covers the questions after the last section start, or all of them when
		// the exam has no sections.
		sectionCounts.add(Integer.valueOf(exam.questionsCount() - count));
		for (count = count; count < exam.questionsCount(); count = count + 1)
		{
			questionIndexes.add(Integer.valueOf(count + lastId));
		}
	}
}
