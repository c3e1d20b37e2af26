/*
 * Takes a one-time snapshot of an MTOExam, copying its identity, scoring, timing, authorship,
 * status and region values into final fields. The result can be serialized and held apart from the
 * source. Only thumbStyle stays writable after construction.
 */
package app.data.property;

import com.quasavo.mtestm.common.MTOExam;

import java.io.Serializable;
import java.util.Date;

//  Exam info
@SuppressWarnings("WeakerAccess")
public final class ExamCache implements Serializable
{
    public final String id;
    public final String title;
    public final String serverId;
    public final int questionsCount;
    public final String realMaximumScore;
    public final int duration;
    public final long storage;
    public final boolean isPrivate;
    public final boolean isLocal;
    public final String authorId;
    public final String authorName;
    public final String categoryTitle;
    public final String version;
    public final Date modified;
    public final String description;
    public final String lastUpdates;
    public final int status;
    public final boolean isExpired;
    public final Date expired;
    public final boolean isLevelExam;
    public final int levelsCount;
    public final String ipRegion;
    public final String keywords;
    // MTOExam has no thumbnail style, so this stays at the default style 0.
    public int thumbStyle;

    /**
     * Reads each value once from x in declaration order. The class adds no checks, so nulls and
     * out-of-range numbers pass through unchanged.
     */
    public ExamCache(MTOExam x)
    {
        this.id = x.Id();
        this.title = x.title();
        this.serverId = x.serverId();
        this.questionsCount = x.questionsCount();

        // realMaximumScore is kept as the String the accessor returns, not converted to a number.
        this.realMaximumScore = x.realMaximumScore();

        this.duration = x.duration();
        this.storage = x.storage();

        this.isPrivate = x.isPrivate();
        this.isLocal = x.isLocal();
        this.authorId = x.authorId();
        // authorName is fetched with an empty string argument, and whatever the accessor returns
        // for that argument is stored as is.
        this.authorName = x.authorName("");
        this.categoryTitle = x.categoryTitle();
        this.version = x.version();
        this.modified = x.modified();
        this.description = x.desc();
        this.lastUpdates = x.lastUpdates();
        this.status = x.status();
        this.isExpired = x.isExpired();
        this.expired = x.expired();
        this.isLevelExam = x.isLevelExam();
        this.levelsCount = x.levelsCount();
        this.ipRegion = x.ipRegion();
        this.keywords = x.keywords();
    }
}
