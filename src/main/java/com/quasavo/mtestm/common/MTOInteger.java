/*
 * Mutable holder for one int, kept in the public value field, which starts at zero.
 */
package com.quasavo.mtestm.common;

public class MTOInteger {
    /* public members */
    public int value = 0;

    public MTOInteger() {
    }
}
