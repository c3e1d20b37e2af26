/*
 * Holds a shared IndexedFunction constant, built with argument 2.
 */
package app.http;

import common.IndexedFunction;

public abstract class ConstantHolder {
    public static final IndexedFunction DEFAULT_VALUE = new IndexedFunction(2);
}
