/*
 * Serializable public-field record of one group member's homework state: admin flag, hand-in time
 * and count, scores, duration, status codes, thumbnail and marking progress.
 */
package com.quasavo.mtestm.model;

import java.io.Serializable;
import java.util.Date;

public class GroupMember implements Serializable
{
	public String  id;
	public String  name;
	public boolean isAdmin;
	public boolean isHandedIn;
	public Date    handedIn;
	public float   score;
    public double  totalScore;
	public int     duration;
	public int     status;
	public int     handedNo;
	public String  verificationMessage;
    public int     handedInCount;

    public boolean hasThumbnail;
	public String  userThumbnail;
	
	public int totalMarkCount;
	public int markedCount;
}
