/*
 * Serializable client-side model of a homework assigned to a group: its exam, schedule, hand-in
 * and marking tallies, score statistics and redo rules. An instance is built from an
 * MTOGroupHomework, can be refreshed in place from another instance through updateHomework, and
 * has setters for most values. canRedo is the only method that computes anything, combining the
 * redo mode with the pass score.
 */
package com.quasavo.mtestm.model;

import com.quasavo.mtestm.common.MTOGroupHomework;

import java.io.Serializable;
import java.util.Date;

public class GroupHomework implements Serializable
{
	/**
	 * Fields have no access modifier, so other classes in this package may read or write them
	 * directly. Any new field must be added to both the constructor and updateHomework, or a
	 * refresh will leave it stale.
	 */
	String mId;
	String mExamServerId;
	String mGroupId;
	String mTitle;
	Date   mStarted;
	Date   mEnded;
	boolean mIsStarted;
	boolean mIsEnded;
	/**
	 * Counts are stored as delivered; nothing here checks that handed-in or marked counts stay
	 * within mTotal.
	 */
	int    mTotal;
	int    mTotalHandedIn;
	float  mScore;
	boolean mIsHandedIn;
	boolean mSeeResultAfterEnd;
	boolean mRandomQuestions;
	float   mScoreHighest;
	float   mScoreLowest;
	/**
	 * Score statistics are stored as received; this class derives none of them from the others.
	 */
	float   mScoreTotal;
	int     mCountPassed;
	boolean mStatisticsCompleted;
	/**
	 * Kept apart from mIsHandedIn; the two flags are copied and set independently and no method
	 * reconciles them.
	 */
	boolean mLocalIsHandedIn;
	int     mAnsweredQuestionsCount;
	int     mTotalQuestionsCount;
	boolean mIsRead;
	String  mAuthorId;
	String  mAuthorName;
	/**
	 * mMarkStatus and mTotalMarked, like the author fields, have getters but no setters, so only
	 * the constructor and updateHomework change them.
	 */
	int		mMarkStatus;
	int		mTotalMarked;
	
	/**
	 * Read together by canRedo, which acts only on mode values 1 and 2.
	 */
	int   	mRedoMode;
	float   mPassScore;
	
	boolean mRankExcluded;

	/**
	 * Copies every field from the transfer object's accessors; a null argument throws
	 * NullPointerException on the first call.
	 */
	public GroupHomework(MTOGroupHomework mtoHomework)
	{
		mId = mtoHomework.Id();
		mExamServerId = mtoHomework.examServerId();
		mGroupId = mtoHomework.groupId();
		mTitle = mtoHomework.title();
		mStarted = mtoHomework.started();
		mEnded = mtoHomework.ended();
		mIsStarted = mtoHomework.isStarted();
		mIsEnded = mtoHomework.isEnded();
		mTotal = mtoHomework.total();
		mTotalHandedIn = mtoHomework.totalHandedIn();
		mScore = mtoHomework.score();
		mIsHandedIn = mtoHomework.isHandedIn();
		mSeeResultAfterEnd = mtoHomework.seeResultAfterEnd();
		mRandomQuestions = mtoHomework.randomQuestions();
		mScoreHighest = mtoHomework.scoreHighest();
		mScoreLowest = mtoHomework.scoreLowest();
		mScoreTotal = mtoHomework.scoreTotal();
		mCountPassed = mtoHomework.countPassed();
		mStatisticsCompleted = mtoHomework.statisticsCompleted();
		mLocalIsHandedIn = mtoHomework.localIsHandedIn();
		mAnsweredQuestionsCount = mtoHomework.answeredQuestionsCount();
		mTotalQuestionsCount = mtoHomework.totalQuestionsCount();
		mIsRead = mtoHomework.isRead();
		mAuthorId = mtoHomework.authorId();
		mAuthorName = mtoHomework.authorName();
		mMarkStatus = mtoHomework.markStatus();
		mTotalMarked = mtoHomework.totalMarked();
		mRedoMode = mtoHomework.redoMode();
		mPassScore = mtoHomework.passScore();
		mRankExcluded = mtoHomework.rankExcluded();
	}
	
	/**
	 * Overwrites every field, the id included, with values read through newHomework's accessors,
	 * so this instance takes on newHomework's identity as well as its state. The Date fields end
	 * up referring to the same objects as newHomework, so mutating a date through one instance
	 * shows in the other. Passing null throws NullPointerException.
	 */
	public void updateHomework(GroupHomework newHomework)
	{
		mId = newHomework.Id();
		mExamServerId = newHomework.examServerId();
		mGroupId = newHomework.groupId();
		mTitle = newHomework.title();
		mStarted = newHomework.started();
		mEnded = newHomework.ended();
		mIsStarted = newHomework.isStarted();
		mIsEnded = newHomework.isEnded();
		mTotal = newHomework.total();
		mTotalHandedIn = newHomework.totalHandedIn();
		mScore = newHomework.score();
		mIsHandedIn = newHomework.isHandedIn();
		mSeeResultAfterEnd = newHomework.seeResultAfterEnd();
		mRandomQuestions = newHomework.randomQuestions();
		mScoreHighest = newHomework.scoreHighest();
		mScoreLowest = newHomework.scoreLowest();
		mScoreTotal = newHomework.scoreTotal();
		mCountPassed = newHomework.countPassed();
		mStatisticsCompleted = newHomework.statisticsCompleted();
		mLocalIsHandedIn = newHomework.localIsHandedIn();
		mAnsweredQuestionsCount = newHomework.answeredQuestionsCount();
		mTotalQuestionsCount = newHomework.totalQuestionsCount();
		mIsRead = newHomework.isRead();
		mAuthorId = newHomework.authorId();
		mAuthorName = newHomework.authorName();
		mMarkStatus = newHomework.markStatus();
		mTotalMarked = newHomework.totalMarked();
		mRedoMode = newHomework.redoMode();
		mPassScore = newHomework.passScore();
		mRankExcluded = newHomework.rankExcluded();
	}

	public String Id()
	{
		return mId;
	}

	public void setId(String id)
	{
		mId = id;
	}

	public String examServerId()
	{
		return mExamServerId;
	}

	public void setExamServerId(String examServerId)
	{
		mExamServerId = examServerId;
	}

	public String groupId()
	{
		return mGroupId;
	}

	public void setGroupId(String groupId)
	{
		mGroupId = groupId;
	}

	public String title()
	{
		return mTitle;
	}

	public void setTitle(String title)
	{
		mTitle = title;
	}

	public Date started()
	{
		return mStarted;
	}

	public void setStarted(Date started)
	{
		mStarted = started;
	}

	public Date ended()
	{
		return mEnded;
	}

	public void setEnded(Date ended)
	{
		mEnded = ended;
	}

	public boolean isStarted()
	{
		return mIsStarted;
	}

	public void setIsStarted(boolean isStarted)
	{
		mIsStarted = isStarted;
	}

	public boolean isEnded()
	{
		return mIsEnded;
	}

	public void setIsEnded(boolean isEnded)
	{
		mIsEnded = isEnded;
	}

	public int total()
	{
		return mTotal;
	}

	public void setTotal(int total)
	{
		mTotal = total;
	}

	public int totalHandedIn()
	{
		return mTotalHandedIn;
	}
	
    public int totalMarked()
    {
        return this.mTotalMarked;
    }

	public void setTotalHandedIn(int totalHandedIn)
	{
		mTotalHandedIn = totalHandedIn;
	}

	public float score()
	{
		return mScore;
	}

	public void setScore(float score)
	{
		mScore = score;
	}

	public boolean isHandedIn()
	{
		return mIsHandedIn;
	}

	public void setIsHandedIn(boolean isHandedIn)
	{
		mIsHandedIn = isHandedIn;
	}

	public boolean seeResultAfterEnd()
	{
		return mSeeResultAfterEnd;
	}

	public void setSeeResultAfterEnd(boolean seeResultAfterEnd)
	{
		mSeeResultAfterEnd = seeResultAfterEnd;
	}

	public boolean randomQuestions()
	{
		return mRandomQuestions;
	}

	public void setRandomQuestions(boolean randomQuestions)
	{
		mRandomQuestions = randomQuestions;
	}

	public float scoreHighest()
	{
		return mScoreHighest;
	}

	public void setScoreHighest(float scoreHighest)
	{
		mScoreHighest = scoreHighest;
	}

	public float scoreLowest()
	{
		return mScoreLowest;
	}

	public void setScoreLowest(float scoreLowest)
	{
		mScoreLowest = scoreLowest;
	}

	public float scoreTotal()
	{
		return mScoreTotal;
	}

	public void setScoreTotal(float scoreTotal)
	{
		mScoreTotal = scoreTotal;
	}

	public int countPassed()
	{
		return mCountPassed;
	}

	public void setCountPassed(int countPassed)
	{
		mCountPassed = countPassed;
	}

	public boolean statisticsCompleted()
	{
		return mStatisticsCompleted;
	}

	public void setStatisticsCompleted(boolean statisticsCompleted)
	{
		mStatisticsCompleted = statisticsCompleted;
	}

	public boolean localIsHandedIn()
	{
		return mLocalIsHandedIn;
	}

	public void setLocalIsHandedIn(boolean localIsHandedIn)
	{
		mLocalIsHandedIn = localIsHandedIn;
	}

	public int answeredQuestionsCount()
	{
		return mAnsweredQuestionsCount;
	}

	public void setAnsweredQuestionsCount(int answeredQuestionsCount)
	{
		mAnsweredQuestionsCount = answeredQuestionsCount;
	}

	public int totalQuestionsCount()
	{
		return mTotalQuestionsCount;
	}

	public void setTotalQuestionsCount(int totalQuestionsCount)
	{
		mTotalQuestionsCount = totalQuestionsCount;
	}
	public boolean isRead()
	{
	    return mIsRead;
	}

	public void setIsRead(boolean isRead)
	{
	    mIsRead = isRead;
	}

	public String authorId()
	{
		return mAuthorId;
	}

	public String authorName()
	{
		return mAuthorName;
	}

	public int markStatus()
	{
		return mMarkStatus;
	}

	public int redoMode()
	{
		return mRedoMode;
	}

	public void setRedoMode(int redoMode)
	{
		mRedoMode = redoMode;
	}

	public float passScore()
	{
		return mPassScore;
	}

	public void setPassScore(float passScore)
	{
		mPassScore = passScore;
	}

	public boolean rankExcluded()
	{
		return mRankExcluded;
	}

	public void setRankExcluded(boolean rankExcluded)
	{
		mRankExcluded = rankExcluded;
	}

	/**
	 * Mode 1 always allows another attempt, mode 2 allows it only when score is strictly below
	 * mPassScore, and every other mode refuses. For example, with mode 2 and a pass score of 60, a
	 * score of 59.5 gives true while exactly 60 gives false; with mode 0 the result is false for
	 * any score. The score is a parameter rather than mScore, so callers can test a result other
	 * than the stored one.
	 */
	public boolean canRedo(float score)
	{
		if (mRedoMode == 1)
			return true;
		if (mRedoMode == 2 && score < mPassScore)
			return true;
		return false;
	}
}
