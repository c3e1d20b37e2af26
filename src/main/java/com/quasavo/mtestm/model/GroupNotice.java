package com.quasavo.mtestm.model;

import java.util.Date;

/**
 * A notice posted in a group, with how many members have read it.
 */
public class GroupNotice
{
	public String title;
	public String body;
	public String authorName;
	public Date created;
	public int readCount;
}
