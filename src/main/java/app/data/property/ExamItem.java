/*
 * A plain serializable holder of public fields with no methods; each field stays at its default of
 * null, 0 or false until the code that builds the list sets it.
 */
package app.data.property;

import java.io.Serializable;
import java.util.Date;

/**
 * One server exam in the shared, received and search lists.
 */
public class ExamItem implements Serializable {
    public String serverId;
    public String title;
    public String pkgTitle;
    public String desc;
    public String message;
    public String authorName;
    public String ownerId;
    public String senderId;
    public String senderName;
    public boolean hasThumbnail;
    public boolean senderHasThumbnail;
    /**
     * Held as text rather than an int, so any arithmetic on it needs a parse first.
     */
    public String questionCount;
    public int favorited;
    public int downloaded;
    public Date created;
}
