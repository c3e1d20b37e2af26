/*
 * Defines a raw ArrayList subclass whose only constructor creates an empty list.
 */
package app.task2;

import java.util.ArrayList;

public final class EmptyArrayList extends ArrayList {
    public EmptyArrayList() {

        super();
    }
}
