/*
 * Read-only wrapper over a native ranking entry for one user. Its handle is always disposed in
 * finalize, and the hand-in time is turned into a Date, or null when it is unset.
 */
package com.quasavo.mtestm.common;

import java.util.Date;

/**
 * 阶梯练参排榜的用户信息
 */
public class MTOExamRankUser {
	private long nativeHandle;

	public MTOExamRankUser(long handle) {
		this.nativeHandle = handle;
	}

	@Override
	public void finalize() {
		this.dispose();
	}

	public native String Id();

	public native String name();

	public native boolean hasThumbnail();

	/**
	 * 最后一次交卷时间
	 * @return
	 */
	public Date handedIn() {
		long handedInSeconds = this.handedInSeconds();
		// A value of 0 returns null. Otherwise seconds become milliseconds, e.g. 90 s becomes
		// 90,000 ms, and the long multiply avoids int overflow.
		if (handedInSeconds == 0) {
			return null;
		}
		return new Date(handedInSeconds * 1000L);
	}
	
	public native long handedInSeconds();
	
	public native float score();

	public native int rank();

	public native int duration();
	
	/**
	 * 最高闯关级别
	 * @return
	 */
	public native int maxLevelNo();
	
	/**
	 * 题数
	 * @return
	 */
	public native int questions();
	
	/**
	 * 正确数
	 * @return
	 */
	public native int corrects();
	
	/**
	 * 错误数
	 * @return
	 */
	public native int wrongs();
	
	/**
	 * 释放实例
	 */
	public native void dispose();
}
