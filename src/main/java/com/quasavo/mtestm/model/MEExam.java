/*
 * Serializable exam descriptor holding an id, title, version and question count, plus four int
 * arrays that callers fill through the public fields after construction. Custom writeObject and
 * readObject methods stream every field in a fixed order after the default field data.
 */
package com.quasavo.mtestm.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class MEExam implements Serializable
{
	String   mExamId;
	String   mTitle;
	String   mVersion;
	int      mQuestionsCount;
	/**
	 * Null until assigned from outside; the accessors return these same array instances, so
	 * changes made through them alter this object.
	 */
	public int[]    mQuestionNoes;
	public int[]    mCountArray;
	public int[]    mFromArray;
	public int[]    mToArray;

	public MEExam(String examId, String title, String version, int questionsCount)
	{
		mExamId = examId;
		mTitle = title;
		mVersion = version;
		mQuestionsCount = questionsCount;
	}

	public String examId()
	{
		return mExamId;
	}

	public String title()
	{
		return mTitle;
	}

	public String version()
	{
		return mVersion;
	}

	public int questionsCount()
	{
		return mQuestionsCount;
	}

	public int[] questionNoes()
	{
		return mQuestionNoes;
	}

	public int[] countArray()
	{
		return mCountArray;
	}

	public int[] fromArray()
	{
		return mFromArray;
	}

	public int[] toArray()
	{
		return mToArray;
	}

	private void writeObject(ObjectOutputStream out) throws IOException
	{
		out.defaultWriteObject();

		out.writeObject(mExamId);
		out.writeObject(mTitle);
		out.writeObject(mVersion);
		out.writeInt(mQuestionsCount);
		out.writeObject(mQuestionNoes);
		out.writeObject(mCountArray);
		out.writeObject(mFromArray);
		out.writeObject(mToArray);
	}

	/**
	 * Reads back in exactly the order writeObject wrote, overwriting what defaultReadObject
	 * restored; reordering either method alone breaks deserialization.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		in.defaultReadObject();

		mExamId = (String)in.readObject();
		mTitle = (String)in.readObject();
		mVersion = (String)in.readObject();
		mQuestionsCount = in.readInt();
		mQuestionNoes = (int[])in.readObject();
		mCountArray = (int[])in.readObject();
		mFromArray = (int[])in.readObject();
		mToArray = (int[])in.readObject();
	}
}
