/*
 * Public-field record of a scored question section with selection flags.
 */
package com.quasavo.mtestm.model;

public class Section
{
	public String title;
	public float score;
	public int[] questionNo;
	public boolean[]	isSelect;
	
	public int total;
	public int extractNum;
}
