package com.quasavo.mtestm.common;

//This is ease to handle double in Java

public class MTODouble
{
    /**
     * Mutable holder so a double can be passed as an out-parameter; starts at 0.
     */
    public double value = 0;
}
