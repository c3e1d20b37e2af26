package app.data.property;

import java.io.Serializable;

/**
 * One category row of the question database tree.
 */
public class CategoryRow implements Serializable {
    public int id;
    public String title;
    public int level;
    public int total_count;
    public int filtered_count;
    public boolean folded;
    public boolean hassub;
    public boolean selected;
}
