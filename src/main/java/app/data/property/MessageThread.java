/*
 * Immutable snapshot of an MTOSentExam, keeping its server id, author name, title, message,
 * counters and creation date. Values are read once in the constructor and never refreshed.
 */
package app.data.property;

import com.quasavo.mtestm.common.MTOSentExam;

import java.io.Serializable;
import java.util.Date;

public final class MessageThread implements Serializable {
	public final String serverId;
	public final String authorName;
	public final String title;
	public final String message;
	public final int downloaded;
	public final int favorited;
	public final Date created;

	public MessageThread(MTOSentExam x) {
		this.serverId = x.serverId();
		x.threadId();
		x.authorId();
		this.authorName = x.authorName();
		this.title = x.title();
		x.version();
		this.message = x.message();
		this.downloaded = x.downloaded();
		this.favorited = x.favorited();
		this.created = x.created();
	}
}
