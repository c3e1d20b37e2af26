/*
 * Serializable page entry that is either a section marker or a question, carrying a page number,
 * question number and exam id, with custom serialization of the flag and both numbers.
 */
package com.quasavo.mtestm.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class QuestionPage implements Serializable
{
	boolean mIsSection;
	int     mNo;
	String  mExamId;
	int     mQuestionNo;

	/**
	 * Sets the question number equal to no and the exam id to an empty string.
	 */
	public QuestionPage(boolean isSection, int no)
	{
		mIsSection = isSection;
		mNo = no;
		mQuestionNo = no;
		mExamId = "";
	}
	
	public QuestionPage(String examId, int no, int questionNo)
	{
		mIsSection = false;
		mNo = no;
		mQuestionNo = questionNo;
		mExamId = examId;
	}

	public boolean isSection()
	{
		return mIsSection;
	}

	public int no()
	{
		return mNo;
	}

	public String examId()
	{
		return mExamId;
	}

	public int questionNo()
	{
		return mQuestionNo;
	}

	private void writeObject(ObjectOutputStream out) throws IOException
	{
		out.defaultWriteObject();

		out.writeBoolean(mIsSection);
		out.writeInt(mNo);
		out.writeInt(mQuestionNo);
	}

	/**
	 * Must read the boolean and two ints in the same order writeObject wrote them.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		in.defaultReadObject();

		mIsSection = in.readBoolean();;
		mNo = in.readInt();
		mQuestionNo = in.readInt();
	}
}
