/*
 * Manages study statistics held in native code. newStudyStatisticsManager creates a native
 * instance and wraps it, and the from and to getters report date parts. getLastDaysStatistics
 * takes three caller-supplied MTOInteger objects and returns nothing. Reading methods turn native
 * handle arrays into new wrapper objects, while writing methods pass a wrapper's handle down.
 * finalize disposes the manager's native object.
 */
package com.quasavo.mtestm.common;

public class MTOUserStudyStatisticsManager
{
	/**
	 * Int codes 0 to 3 naming kinds of study content.
	 */
	public final static int MTStudyContentType_ServerExam = 0;
	public final static int MTStudyContentType_LocalExam = 1;
	public final static int MTStudyContentType_UDB = 2;
	public final static int MTStudyContentType_CustomTest = 3;

	
	public static native long newHandle();
	/**
	 * The only Java path here that creates a native manager; the public constructor just adopts an
	 * existing handle.
	 */
	public static MTOUserStudyStatisticsManager newStudyStatisticsManager()
	{
		long nativeHandle = MTOUserStudyStatisticsManager.newHandle();
		return new MTOUserStudyStatisticsManager(nativeHandle);
	}
	
	private long nativeHandle;
	public MTOUserStudyStatisticsManager(long nativeHandle)
	{
		this.nativeHandle = nativeHandle;
	}
	
	public native void dispose();
	
	@Override
    public void finalize()
    {
		this.dispose();
    }
	
	public native int fromYear();
	public native int fromMonth();
	public native int fromDay();
	public native int toYear();
	public native int toMonth();
	public native int toDay();
	public native void getLastDaysStatistics(int days, MTOInteger totalMinutes, MTOInteger totalQuestions, MTOInteger correctCount);
	public native long[] getStudyLogRecordHandles();
	public MTOUserStudyStatisticsLog[] getStudyLogRecords()
	{
		// Each handle gets a fresh wrapper with weakReference false, so every returned record
		// disposes its handle when collected. An empty array gives an empty result.
		long[] array = this.getStudyLogRecordHandles();
		MTOUserStudyStatisticsLog[] records = new MTOUserStudyStatisticsLog[array.length];
		for(int i = 0; i < array.length; i++)
		{
			long recordHandle = array[i];
			MTOUserStudyStatisticsLog record = new MTOUserStudyStatisticsLog(recordHandle);
			records[i] = record;
		}
		return records;
	}
	public native void setStudyLogRecordHandle(long logRecordHandle);
	public void setStudyLogRecord(MTOUserStudyStatisticsLog record)
	{
		// Only the handle crosses over. The record wrapper keeps its own finalize behaviour, so it
		// still disposes when collected unless it is marked weak.
		this.setStudyLogRecordHandle(record.getInstanceHandle());
	}
	public native long[] getStudyLogDetailHandles(int year, int month, int day);
	public MTOUserStudyStatisticsLogDetail[] getStudyLogDetails(int year, int month, int day)
	{
		// Queries one calendar day. Results keep the native order, and an empty array gives an
		// empty result.
		long[] array = this.getStudyLogDetailHandles(year, month, day);
		MTOUserStudyStatisticsLogDetail[] records = new MTOUserStudyStatisticsLogDetail[array.length];
		for(int i = 0; i < array.length; i++)
		{
			long recordHandle = array[i];
			MTOUserStudyStatisticsLogDetail record = new MTOUserStudyStatisticsLogDetail(recordHandle);
			records[i] = record;
		}
		return records;
	}
	public native void addStudyLogDetailHandle(long handle);
	public void addStudyLogDetail(MTOUserStudyStatisticsLogDetail logDetail)
	{
		// A null logDetail throws NullPointerException before reaching native code.
		this.addStudyLogDetailHandle(logDetail.getInstanceHandle());
	}
}
