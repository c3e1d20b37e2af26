/*
 * Mutable box whose value a native call fills in, such as a returned handle.
 */
package com.quasavo.mtestm.common;

public class MTOLong {
    public long value;

    public MTOLong() {
        value = 0;
    }
}
