/*
 * Serializable public-field record of one user exam with ids, title, author, version, counts,
 * answered and wrong tallies, and creation date.
 */
package com.quasavo.mtestm.model;

import java.io.Serializable;
import java.util.Date;

public class UserExam implements Serializable
{
	public String id;
	public String serverId;
	public String title;
	public String author;
	public String version;
	public long   count;
	public long   total;
	public int    answeredCount;
	public int    wrongAnsweredCount;
	public Date   created;
}
