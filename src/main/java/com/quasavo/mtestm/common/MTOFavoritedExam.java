/*
 * Read-only wrapper over a native favourited-exam record. Getters read the handle natively,
 * created() converts seconds to a Date, and finalize always disposes the handle.
 */
package com.quasavo.mtestm.common;

import java.util.Date;

public class MTOFavoritedExam {
	private long nativeHandle;

	public MTOFavoritedExam(long handle) {
		this.nativeHandle = handle;
	}

	@Override
	public void finalize() {
		this.dispose();
	}

	public native void dispose();

	public native String serverId();

	public native String authorId();

	public native String author();

	public native String title();

	public native String version();

	public native int questionsCount();

	public native long storage();

	/**
	 * 创建日期
	 * @return
	 */
	public native long createdSeconds();
	
	public Date created() {
		long seconds = this.createdSeconds();
		// Seconds are scaled to milliseconds, e.g. 60 s becomes 60,000 ms. Zero yields the epoch,
		// not null.
		return new Date(seconds * 1000L);
	}

	public native int favorited();

	public native int downloaded();
}
