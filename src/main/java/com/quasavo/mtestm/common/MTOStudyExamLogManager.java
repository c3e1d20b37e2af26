/*
 * Wraps a native study-exam log handle. The static factory gets a handle from newHandle, wraps it
 * and applies the study mode, and every later call is a native method bound to that stored handle.
 * genStudyLogRecord turns the native handle array into record wrappers. The finalizer calls
 * dispose unconditionally, because this class has no weak-reference flag.
 */
package com.quasavo.mtestm.common;

public class MTOStudyExamLogManager
{
	private long nativeHandle;

	public static final int MTStudyMode_Practice = 0;
	public static final int MTStudyMode_Test = 1;
	public static final int MTStudyMode_View = 2;

	public static final int MTStudyContentType_ServerExam = 0;
	public static final int MTStudyContentType_LocalExam = 1;
	public static final int MTStudyContentType_UDB = 2;
	public static final int MTStudyContentType_CustomTest = 3;

	public MTOStudyExamLogManager(long nativeHandle) {
		this.nativeHandle = nativeHandle;
	}

	@Override
	public void finalize() {
		dispose();
	}

	public native void studyExamSetAnswerResult(boolean correct, boolean haveData);
	
	public native void studyExamGotoSection(String sectionID, String questionID, boolean correct, int sectionMode);
	
	public native void studyExamGotoQuestion(String sectionID, String questionID, boolean correct, int questionMode);
	
	public native void studyExamResume();
	
	public native void studyExamPause();
	
	public native int studyMode();
	
	public native void setStudyMode(int studyMode);
	
	public native void clearLogs();
	
	/**
	 * Each handle is wrapped in a new record whose weak flag is off, so every returned record
	 * disposes its own handle when finalized. An empty handle array gives an empty result.
	 */
	public MTOStudyLogRecord[] genStudyLogRecord() {
		long[] handles = genStudyLogRecordHandles();
		MTOStudyLogRecord[] records = new MTOStudyLogRecord[handles.length];
		for (int i = 0; i < handles.length; ++i) {
			records[i] = new MTOStudyLogRecord(handles[i]);
		}
		return records;
	}
	
	public native void dispose();
	
	public native long[] genStudyLogRecordHandles();

	public static MTOStudyExamLogManager newStudyExamLogManager(int studyMode) {
		long handle = newHandle();
		MTOStudyExamLogManager manager = new MTOStudyExamLogManager(handle);
		// The mode is set only after construction because setStudyMode is an instance native call
		// that needs the stored handle.
		manager.setStudyMode(studyMode);
		return manager;
	}

	public static native long newHandle();
}
