/*
 * Public-field record naming a category of questions, its first question number and how many
 * questions it covers.
 */
package com.quasavo.mtestm.model;

public class QuestionCategory
{
	public String title;
	public int startQuestionNo;
	public int questionCount;

	public QuestionCategory(String title, int startQuestionNo, int questionCount)
	{
		this.title = title;
		this.startQuestionNo = startQuestionNo;
		this.questionCount = questionCount;
	}
}
