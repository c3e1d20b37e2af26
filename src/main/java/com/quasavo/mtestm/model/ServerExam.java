/*
 * Serializable public-field snapshot of an exam as listed by the server, copied from an MTOExam at
 * construction, with an author-id comparison helper.
 */
package com.quasavo.mtestm.model;

import com.quasavo.mtestm.common.MTOExam;

import java.io.Serializable;
import java.util.Date;

public class ServerExam implements Serializable
{
	public String  Id;
	public String  title;
	public String  serverId;
	public int     questionsCount;
	public String  realMaximumScore;
	public int     duration;
	public long    storage;
	public boolean isPrivate;
	public boolean isLocal;
	public String  authorId;
	public String  authorName;
	public String  categoryTitle;
	public String  version;
	public Date    modified;
	public String  desc;
	public String  lastUpdates;
	public int     status;
    public boolean isExpired;
	public Date    expired;

	/**
	 * Copies each value once through the transfer object's accessors; the fields stay public and
	 * may be changed afterwards.
	 */
	public ServerExam(MTOExam mtoExam)
	{
		Id = mtoExam.Id();
		title = mtoExam.title();
		serverId = mtoExam.serverId();
		questionsCount = mtoExam.questionsCount();
		realMaximumScore = mtoExam.realMaximumScore();
		duration = mtoExam.duration();
		storage = mtoExam.storage();
		isPrivate = mtoExam.isPrivate();
		isLocal = mtoExam.isLocal();
		authorId = mtoExam.authorId();
		authorName = mtoExam.authorName("");
		categoryTitle = mtoExam.categoryTitle();
		version = mtoExam.version();
		modified = mtoExam.modified();
		desc = mtoExam.desc();
		lastUpdates = mtoExam.lastUpdates();
		status = mtoExam.status();
        isExpired = mtoExam.isExpired();
		expired = mtoExam.expired();
	}

	/**
	 * Calls equals on the argument, so a null argument throws NullPointerException, while a null
	 * stored authorId simply yields false.
	 */
	public boolean authorIdIs(String authorId)
	{
		if (authorId.equals(this.authorId))
			return true;
		return false;
	}
}
