/*
 * Four constant integer arrays exposed as public static fields; the abstract class declares no
 * methods.
 */
package com.quasavo.mtestm;

public abstract class AdStyleableIds {
    public static final int[] firstAttrIds = {2130968984, 2130969485, 2130969488};
    public static final int[] secondAttrIds = {2130968770, 2130968771, 2130968772, 2130968773, 2130968774};
    public static final int[] thirdAttrIds = {2130969101};
    public static final int[] fourthAttrIds = {2130968635, 2130968636};
}
