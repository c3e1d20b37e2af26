/*
 * A plain serializable holder of public fields with no methods; every value, the self and
 * handed-in flags included, is set by whoever builds the ranking list.
 */
package app.data.property;

import java.io.Serializable;
import java.util.Date;

/**
 * One user in an exam's ranking list.
 */
public class ExamRankItem implements Serializable {
    public String id;
    public String userId;
    public String thumbnailId;
    public String name;
    public int index;
    public int rank;
    public float score;
    public int corrects;
    public int questions;
    public int duration;
    public int maxLevelNo;
    public boolean hasThumbnail;
    public boolean isSelf;
    public boolean handedIn;
    public Date created;
}
