package com.quasavo.mtestm.common;

import java.util.Date;

/**
 * 集团信息
 */
public class MTOGroup {
	/**
	 * finalize disposes the native object unless setWeakReference(true) was called.
	 */
	private long nativeHandle;
	private boolean weakReference = false;
	
	public MTOGroup(long handle) {
		this.nativeHandle = handle;
	}
	
	@Override
	public void finalize() {
		if (this.weakReference) {
			return;
		}
		this.dispose();
	}
	
	public void setWeakReference(boolean weak) {
		this.weakReference = weak;
	}
	
	public long getInstanceHandle() {
		return this.nativeHandle;
	}
	
	/**
	 * 集团标识
	 * @return
	 */
	public native String Id();
	
	/**
	 * 所属机构名称
	 * @return
	 */
	public native String orgName();
	
	/**
	 * 所属机构logo图的URL
	 * @return
	 */
	public native String orgLogoUrl();
	
	/**
	 * 集团名称
	 * @return
	 */
	public native String name();
	
	/**
	 * 集团描述
	 * @return
	 */
	public native String desc();
	
	/**
	 * 加入方式
	 * @return
	 */
	public native int joiningWay();
	
	/**
	 * 更改集团加入方式
	 * @param joiningWay
	 */
	public native void setJoiningWay(int joiningWay);
	
	/**
	 * 创建时间
	 * @return
	 */
	public native long createdSeconds();
	
	/**
	 * 创建时间
	 * @return
	 */
	public Date created() {
		// Seconds become milliseconds, e.g. 3600 becomes 3600000. Zero gives the epoch, not null.
		long seconds = this.createdSeconds();
		return new Date(seconds * 1000L);
	}
	
	/**
	 * 管理员的唯一标识
	 * @return
	 */
	public native String adminId();
	
	/**
	 * 管理员的名字
	 * @return
	 */
	public native String adminName();
	
	/**
	 * 当前集团创建者的唯一标识
	 * @return
	 */
	public native String creatorId();
	
	/**
	 * 当前集团创建者的名称
	 * @return
	 */
	public native String creatorName();
	
	/**
	 * 集团成员的称呼
	 * @return
	 */
	public native String memberAlias();
	
	/**
	 * 当前用户是否为管理员
	 * @return
	 */
	public native boolean isAdmin();
	
	/**
	 * 当前用户是否被拒绝
	 * @return
	 */
	public native boolean rejected();
	
	/**
	 * 集团的状态
	 * @return
	 */
	public native int status();
	
	/**
	 * 所属机构唯一标识
	 * @return
	 */
	public native String orgId();
	
	/**
	 * 集团公开的唯一标识
	 * @return
	 */
	public native String publicId();
	
	/**
	 * 已加入人数
	 * @return
	 */
	public native int joinedMemberCount();
	
	/**
	 * 集团成员人数
	 * @return
	 */
	public native int memberCount();
	
	/**
	 * 公告总数
	 * @return
	 */
	public native int noticesCount();
	
	/**
	 * 还未读的公告数
	 * @return
	 */
	public native int unreadNoticesCount();
	
	/**
	 * 作业总数
	 * @return
	 */
	public native int homeworkCount();
	
	/**
	 * 未读的作业数
	 * @return
	 */
	public native int unreadHomeworkCount();
	
	/**
	 * 分享总次数
	 * @return
	 */
	public native int sharesCount();
	
	/**
	 * 未读的分享次数
	 * @return
	 */
	public native int unreadShareCount();
	
	/**
	 * 最后一次修改的时间
	 * @return
	 */
	public native long modifiedSeconds();
	
	/**
	 * 最后一次修改的时间
	 * @return
	 */
	public Date modified() {
		// Same conversion as created(): zero also gives the epoch.
		long seconds = this.modifiedSeconds();
		return new Date(seconds * 1000L);
	}
	
	/**
	 * 释放该实例
	 */
	public native void dispose();
}
