/*
 * Mutable boolean box whose public value starts false and can be changed by whoever holds it.
 */
package com.quasavo.mtestm.common;

public class MTOBoolean
{
    public MTOBoolean()
    {
        value = false;
    }

    public boolean value;
}
