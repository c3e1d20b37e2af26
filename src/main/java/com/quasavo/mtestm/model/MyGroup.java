/*
 * Holds a group's id, name and member ids; totalCount treats a null id array as zero members.
 */
package com.quasavo.mtestm.model;

public class MyGroup
{
	public String mGroupId;
	public String mGroupName;
	public String[] mMemberIds;

	public int totalCount()
	{
		if (null == mMemberIds)
			return 0;
		return mMemberIds.length;
	}
}
