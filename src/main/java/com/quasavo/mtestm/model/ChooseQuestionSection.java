package com.quasavo.mtestm.model;

/**
 * One section when choosing questions: how many it has and which are chosen, either a random count
 * or the range seqFrom to seqTo.
 */
public class ChooseQuestionSection
{
	public String title;
	public int questionsCount;
	public int randomCount;
	public int seqFrom;
	public int seqTo;
}
