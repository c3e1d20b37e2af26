package app.data.property;

import java.io.Serializable;

/**
 * A passed level in a level exam's list; index is the level number.
 */
public class PassedLevelItem implements Serializable {
    public int index;
}
