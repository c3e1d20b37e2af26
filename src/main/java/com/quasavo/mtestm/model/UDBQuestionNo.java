package com.quasavo.mtestm.model;

import java.io.Serializable;

/**
 * One question of the question database on an answer sheet: its id and version number.
 */
public class UDBQuestionNo implements Serializable
{
	private final int questionId;
	private final int questionNo;

	public UDBQuestionNo(int questionId, int questionNo)
	{
		this.questionId = questionId;
		this.questionNo = questionNo;
	}

	public int questionId()
	{
		return questionId;
	}

	public int questionNo()
	{
		return questionNo;
	}
}
