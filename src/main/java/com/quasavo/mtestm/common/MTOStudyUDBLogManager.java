/*
 * Wraps a native study log handle for question-database sessions. newStudyUDBLogManager takes a
 * handle from newHandle and then applies the study mode to it. Navigation uses section and
 * question indexes, and genStudyLogRecord converts the native handle array into record wrappers.
 * The finalizer calls dispose unconditionally.
 */
package com.quasavo.mtestm.common;

public class MTOStudyUDBLogManager
{
	private long nativeHandle;

	public static final int MTStudyMode_Practice = 0;
	public static final int MTStudyMode_Test = 1;
	public static final int MTStudyMode_View = 2;

	public static final int MTStudyContentType_ServerExam = 0;
	public static final int MTStudyContentType_LocalExam = 1;
	public static final int MTStudyContentType_UDB = 2;
	public static final int MTStudyContentType_CustomTest = 3;

	public MTOStudyUDBLogManager(long nativeHandle) {
		this.nativeHandle = nativeHandle;
	}

	@Override
	public void finalize() {
		dispose();
	}

	public native void studyUDBSetAnswerResult(boolean correct, boolean haveData);
	
	public native void studyUDBGotoQuestion(int sectionIndex, int questionIndex);
	
	public native void studyUDBResume();
	
	public native void studyUDBPause();
	
	public native int studyMode();
	
	public native void setStudyMode(int studyMode);
	
	public native void clearLogs();
	
	/**
	 * As in the exam log manager, each handle becomes a non-weak record that disposes its handle
	 * when finalized, and an empty array gives an empty result.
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

	/**
	 * The mode is set after wrapping because setStudyMode is an instance native call that needs
	 * the stored handle.
	 */
	public static MTOStudyUDBLogManager newStudyUDBLogManager(int studyMode) {
		long handle = newHandle();
		MTOStudyUDBLogManager manager = new MTOStudyUDBLogManager(handle);
		manager.setStudyMode(studyMode);
		return manager;
	}

	public static native long newHandle();
}
