/*
 * Single-method callback with no arguments and no return value.
 */
package com.quasavo.mtestm;

public interface AdCallback {
    void onResult();
}
