/*
 * Immutable serializable snapshot of an MTOPublicExam entry: identity, text, version, creation
 * date, question count, popularity counters and author.
 */
package app.data.property;

import com.quasavo.mtestm.common.MTOPublicExam;

import java.io.Serializable;
import java.util.Date;

public final class PublicExam implements Serializable {
	public final String serverId;
	public final String title;
	public final String description;
	public final String version;
	public final Date created;
	public final int questionsCount;
	public final int downloaded;
	public final int favorited;
	public final String authorId;
	public final String authorName;

	/**
	 * Strings and counts keep the values read here, while created refers to the Date that
	 * x.created() returned.
	 */
	public PublicExam(MTOPublicExam x) {
		this.serverId = x.serverId();
		x.mtestmId();
		this.title = x.title();
		this.description = x.description();
		this.version = x.version();
		this.created = x.created();
		this.questionsCount = x.questionsCount();
		this.downloaded = x.downloaded();
		this.favorited = x.favorited();
		this.authorId = x.authorId();
		this.authorName = x.authorName();
	}

}
