/*
 * Mutable serializable settings bag for an exam: descriptive text, score bounds, time limit and
 * display flags, then size and scaling values. Nothing here enforces an order among minScore,
 * passScore and maxScore, so callers keep them consistent.
 */
package app.data.property;

import java.io.Serializable;
import java.util.Date;

@SuppressWarnings("WeakerAccess")
public final class ExamSettings implements Serializable
{
    public String title;
    public String author;
    public String version;
    public boolean locked;
    public int passScore;
    public int minScore;
    public int maxScore;
    public int timeLimit;
    public String note;
    public boolean showAnswer;
    public boolean shuffled;
    public boolean visible;

    public Date created;
    public boolean enabled;
    public int width;
    public int height;
    public float scale;
    public double ratio;
}
