package com.quasavo.mtestm.model;

/**
 * Where a question of the question database comes from and how it is filed.
 */
public class UDBQuestionProperty
{
	public int categoryId;
	public String category;
	public String difficultLevel;
	public int originType;
	public String examServerId;
	public int examQuestionNo;
	public String examTitle;
	public String examVersion;
	public String examAuthor;
	public String examAuthorId;
	public boolean isMine;
	public boolean isUpdated;
	public boolean isDeleted;
}
