/*
 * Mutable public-field record of one user's ranking entry: rank, question and answer tallies,
 * duration, top flag and thumbnail.
 */
package com.quasavo.mtestm.model;

public class ExamRankUser
{
	public String  id;
	public String  name;
	public int     rank;
	public int     questions;
	public int     corrects;
	public int     wrongs;
	public int     duration;
	public boolean isTop;
    public boolean hasThumbnail;
	public String  userThumbnail;
}
