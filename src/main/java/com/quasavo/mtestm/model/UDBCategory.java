/*
 * Public-field category record: title, id, level, question count and selection flag.
 */
package com.quasavo.mtestm.model;

public class UDBCategory
{
	public String  title;
	public int     questionCount;
	public int     categoryId;
	public int     level;
	public boolean selected;
}
