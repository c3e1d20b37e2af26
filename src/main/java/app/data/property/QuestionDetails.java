package app.data.property;

import java.io.Serializable;

/**
 * What the question info panel shows about a question of the question database: its category,
 * difficulty, lock, and the exam it was copied from.
 */
public class QuestionDetails implements Serializable {
    public int type;
    public int categoryId;
    public String categoryTitle;
    public String difficulty;
    public boolean locked;
    public String serverId;
    public String examTitle;
    public String examVersion;
    public int questionNumber;
    public String authorName;
    public String authorId;
    public boolean isExamCopy;
}
