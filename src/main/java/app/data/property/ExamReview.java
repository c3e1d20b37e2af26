/*
 * Snapshot of an MTOExamReview holding the reviewer's rating, review text and region, plus the
 * reply side.
 */
package app.data.property;

import com.quasavo.mtestm.common.MTOExamReview;

import java.io.Serializable;
import java.util.Date;

public final class ExamReview implements Serializable {
	public final String serverId;
	public final String examTitle;
	public final String version;
	public final String userId;
	public final String userName;
	public final int rating;
	public final String review;
	public final Date modified;
	/**
	 * reply and replyModified are the only non-final fields. A reply can be set or replaced after
	 * construction while the rest stays fixed.
	 */
	public String reply;
	public Date replyModified;
	public final String ipRegion;
	public final String replyIPRegion;

	public ExamReview(MTOExamReview x) {
		this.serverId = x.serverId();
		this.examTitle = x.examTitle();
		this.version = x.version();
		this.userId = x.userId();
		this.userName = x.userName();
		this.rating = x.rating();
		this.review = x.review();
		this.modified = x.modified();
		this.reply = x.reply();
		this.replyModified = x.replyModified();
		this.ipRegion = x.ipRegion();
		this.replyIPRegion = x.replyIPRegion();
	}
}
