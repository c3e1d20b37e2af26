package com.quasavo.mtestm.model;

import java.io.Serializable;

/**
 * One question of a multi-exam answer sheet: the exam it is in and its number there.
 */
public class ExamQuestionNo implements Serializable
{
	private final String examId;
	private final int questionNo;

	public ExamQuestionNo(String examId, int questionNo)
	{
		this.examId = examId;
		this.questionNo = questionNo;
	}

	public String examId()
	{
		return examId;
	}

	public int questionNo()
	{
		return questionNo;
	}
}
