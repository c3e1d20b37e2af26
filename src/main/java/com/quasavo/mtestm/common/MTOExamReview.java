/*
 * Read-only wrapper over a native review record, its optional reply and its rating. The two time
 * getters turn native seconds into Date objects, and finalize disposes the handle unless the
 * wrapper is marked weak.
 */
package com.quasavo.mtestm.common;

import java.util.Date;

/**
 * 考试题库的评论信息
 */
public class MTOExamReview {
	private long nativeHandle;
	/**
	 * Starts false, so a wrapper owns its native object until setWeakReference(true) is called.
	 */
	private boolean weakReference = false;
	
	public MTOExamReview(long handle) {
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
	
	/**
	 * 评论题库的标题
	 * @return
	 */
	public native String examTitle();
	
	/**
	 * 评论题库的版本
	 * @return
	 */
	public native String version();
	
	/**
	 * 该条评论的用户id
	 * @return
	 */
	public native String userId();
	
	/**
	 * 该条评论的用户名称
	 * @return
	 */
	public native String userName();
	
	/**
	 * 用户ip归属地
	 * @return
	 */
	public native String ipRegion();
	
	/**
	 * 评论的内容
	 * @return
	 */
	public native String review();
	
	/**
	 * 评论的修改时间
	 * @return
	 */
	public Date modified() {
		long seconds = this.modifiedSeconds();
		// Zero is not mapped to null as in MTOExamRankUser.handedIn. It yields a Date at the
		// epoch, and other values scale by 1000, e.g. 5 s becomes 5,000 ms.
		return new Date(seconds * 1000L);
	}
	
	public native long modifiedSeconds();
	
	///////////////////////////////////////////
	
	/**
	 * 对该评论的回复
	 * @return
	 */
	public native String reply();
	
	/**
	 * 回复的归属地
	 * @return
	 */
	public native String replyIPRegion();
	
	/**
	 * 回复的修改时间
	 * @return
	 */
	public Date replyModified() {
		long seconds = this.replyModifiedSeconds();
		// Same conversion as modified(). A reply time of 0 also gives the epoch rather than null.
		return new Date(seconds * 1000L);
	}
	
	public native long replyModifiedSeconds();
	
	//////////////////////////////////////////
	
	/**
	 * 评分
	 * @return
	 */
	public native int rating();
	
	public native String serverId();
	
	public native void dispose();
}
