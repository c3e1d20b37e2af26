/*
 * Copies the homework's identifiers, schedule, hand-in totals, score, local progress and marking
 * status from an MTOGroupHomework into a serializable object. All fields except isRead are final,
 * so the object acts as a read-only view apart from the read flag.
 */
package app.data.property;

import com.quasavo.mtestm.common.MTOGroupHomework;

import java.io.Serializable;
import java.util.Date;

@SuppressWarnings("WeakerAccess")
public final class GroupHomework implements Serializable {
	public final String id;
	public final String examServerId;
	public final String groupId;

	public final String title; 
	public final Date started;
	public final Date ended;
	public final boolean isStarted;
	public final boolean isEnded;
	public final int total;
	public final int totalHandedIn;
	public final float score;
	public final boolean isHandedIn;

	public final boolean localIsHandedIn;
	public final int answeredQuestionsCount;
	public final int totalQuestionsCount;
	/**
	 * isRead is left non-final so callers can mark the homework read without rebuilding the
	 * object.
	 */
	public boolean isRead;
	public final int markStatus;
	public final boolean isRedoing;
	
	/**
	 * Values are copied straight from x with no cross-checks. If x reports it so, totalHandedIn
	 * may exceed total or ended may precede started.
	 */
	public GroupHomework(MTOGroupHomework x) {
		this.id = x.Id();
		this.examServerId = x.examServerId();
		this.groupId = x.groupId();
		
		this.title = x.title();
		this.started = x.started();
		this.ended = x.ended();
		this.isStarted = x.isStarted();
		this.isEnded = x.isEnded();
		this.total = x.total();
		this.totalHandedIn = x.totalHandedIn();
		this.score = x.score();
		this.isHandedIn = x.isHandedIn();
		x.seeResultAfterEnd();
		x.randomQuestions();
		x.scoreHighest();
		x.scoreLowest();
		x.scoreTotal();
		x.countPassed();
		x.statisticsCompleted();

		this.localIsHandedIn = x.localIsHandedIn();
		this.answeredQuestionsCount = x.answeredQuestionsCount();
		this.totalQuestionsCount = x.totalQuestionsCount();
		this.isRead = x.isRead();
		x.authorId();
		x.authorName();
		this.markStatus = x.markStatus();
		x.totalMarked();
		x.redoMode();
		x.passScore();
		x.rankExcluded();
		x.hideCorrectAnswer();
		x.handedNo();
		x.redoCanGiveHint();
		this.isRedoing = x.isRedoing();
		x.cannotHalfwayQuit();
		x.maxSwitchAppTimes();
		x.oneSwitchDuration();
	}
}
