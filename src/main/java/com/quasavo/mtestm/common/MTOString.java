/*
 * Mutable string holder used as an out-parameter, for example by
 * MTOQuestionHighLight.exportToJson.
 */
package com.quasavo.mtestm.common;

public class MTOString 
{
public String value;
public MTOString() {
    value = "";
}
}
