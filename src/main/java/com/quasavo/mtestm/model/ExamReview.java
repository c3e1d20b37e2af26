/*
 * Serializable snapshot of one exam review taken from an MTOExamReview and exposed through
 * accessors. Every value is fixed at construction except the reply text and its timestamp, which
 * have setters so a reply can be attached or changed later.
 */
package com.quasavo.mtestm.model;

import com.quasavo.mtestm.common.MTOExamReview;

import java.io.Serializable;
import java.util.Date;

public class ExamReview implements Serializable
{
	private String serverId;
	private String version;
	private String userId;
	private String userName;
	private int    rating;
	private String review;
	private Date   modified;
	private String reply;
	private Date   replyModified;

	/**
	 * Reads each of the nine values once through the transfer object's accessors; a null argument
	 * throws NullPointerException on the first call.
	 */
	public ExamReview(MTOExamReview mtoExamReview)
	{
		serverId = mtoExamReview.serverId();
		version = mtoExamReview.version();
		userId = mtoExamReview.userId();
		userName = mtoExamReview.userName();
		rating = mtoExamReview.rating();
		review = mtoExamReview.review();
		modified = mtoExamReview.modified();
		reply = mtoExamReview.reply();
		replyModified = mtoExamReview.replyModified();
	}

	public String serverId()
	{
		return serverId;
	}

	public String version()
	{
		return version;
	}

	public String userId()
	{
		return userId;
	}

	public String userName()
	{
		return userName;
	}

	public int rating()
	{
		return rating;
	}

	public String review()
	{
		return review;
	}

	public Date modified()
	{
		return modified;
	}

	public String reply()
	{
		return reply;
	}

	public void setReply(String reply)
	{
		this.reply = reply;
	}

	public Date replyModified()
	{
		return replyModified;
	}

	public void setReplyModified(Date replyModified)
	{
		this.replyModified = replyModified;
	}
}
