/*
 * Serializable notice with title, author, content, link, priority and creation date; all fields
 * are mutable.
 */
package app.data.property;

import java.io.Serializable;
import java.util.Date;

public final class ExamNotice implements Serializable {
	public String title;
	public String author;
	public String content;
    public String url;
    public int priority;
	public Date created;
}
