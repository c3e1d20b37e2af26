/*
 * Drives a native upload job from Java. The constructor passes the three handles to initialise,
 * and after that every upload call and status query (progress, total, examStatus, running,
 * waitTillFinish, stop) is a native method on the same object. Errors come back as a raw handle,
 * which getError wraps. dispose releases the native side, and finalize also calls it when the
 * collector reclaims the object.
 */
package com.quasavo.mtestm.common;

import java.util.Date;

/**
 * Wraps a native upload task; the database, account and exam manager handles passed to the
 * constructor are all given to initialise.
 */
public class MTOUploadExamTask
{
	/**
	 * No Java code in this class assigns this field, so any value it holds comes from native code.
	 */
	private long nativeHandle;
	
	public MTOUploadExamTask(long dbHandle, long accountHandle, long examManagerHandle)
	{
		initialise(dbHandle, accountHandle, examManagerHandle);
	}
	
	public native void initialise(long dbHandle, long accountHandle, long examManagerHandle);
	public native int progress();
	public native int total();
	public native int examStatus();
	public native void dispose();
	public native long getErrorHandle();
	public MTOError getError()
	{
		long nativeError = getErrorHandle();
		// A zero handle means there is no error, so callers get null rather than a wrapper around
		// an empty handle.
		if (nativeError == 0) return null;
		return new MTOError(nativeError);
	}
	public native boolean running();
	public native int waitTillFinish();
	public native int stop();
	
	public native int uploadExam(String examId, boolean isPrivate, boolean includeWrongLogs);
	
	public int uploadHomework(String examId, String title, String examDesc, int start_hour, int limit_hour, String[] subjCodeList, float excellent_score, Date starttime, Date endtime, boolean allowShare, boolean allowDownload, int input_mode, boolean allow_comment, boolean allow_favorite, boolean set_immediate, boolean allow_enter_after_expired, int answer_layout, int spreadsheet_num) {
		// The Dates become whole seconds since the epoch. getTime gives milliseconds and integer
		// division drops the remainder, so 1500 ms gives 1. The cast to int keeps the value only
		// while it fits in 32 bits. A null starttime or endtime throws NullPointerException here,
		// before any native call.
		return uploadHomeworkHandle(examId, title, examDesc, start_hour, limit_hour, subjCodeList, excellent_score, (int)(starttime.getTime()/1000), (int)(endtime.getTime()/1000), allowShare, allowDownload, input_mode, allow_comment, allow_favorite, set_immediate, allow_enter_after_expired, answer_layout, spreadsheet_num);
	}
	
	public native int uploadHomeworkHandle(String examId, String title, String examDesc, int start_hour, int limit_hour, String[] subjCodeList, float excellent_score, int starttime, int endtime, boolean allowShare, boolean allowDownload, int input_mode, boolean allow_comment, boolean allow_favorite, boolean set_immediate, boolean allow_enter_after_expired, int answer_layout, int spreadsheet_num);
	
	/**
	 * Runs dispose when the garbage collector finalizes the object, which can also happen after an
	 * explicit dispose call.
	 */
	@Override
    public void finalize()
    {
		this.dispose();
    }
}
