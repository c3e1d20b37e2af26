/*
 * Abstract serializable base that holds only the constant DEFAULT_VALUE, set to 0.
 */
package core;

import java.io.Serializable;

public abstract class Result implements Serializable {
    public static final int DEFAULT_VALUE = 0;
}
