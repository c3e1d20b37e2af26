/*
 * Wraps a native exam-and-question-number pair by its handle. newExamQuestionNo builds a new
 * native pair from an exam id and a number, while the constructor wraps a handle that already
 * exists. finalize disposes the native object unless setWeakReference(true) was called.
 */
package com.quasavo.mtestm.common;

/**
 * 考试题号
 */
public class MTOExamQuestionNo {
	private long nativeHandle;
	private boolean weakReference;
	
	public MTOExamQuestionNo(long handle) {
		this.nativeHandle = handle;
		this.weakReference = false;
	}

	/**
	 * 创建
	 * @param examId
	 * @param questionNo
	 * @return
	 */
	public static MTOExamQuestionNo newExamQuestionNo(String examId, int questionNo) {
		// The new handle is wrapped with weakReference false, so this wrapper disposes it once
		// collected.
		long handle = newHandle(examId, questionNo);
		return new MTOExamQuestionNo(handle);
	}
	
	@Override
	public void finalize() {
		if (this.weakReference) {
			return;
		}
		this.dispose();
	}

	public void setWeakReference(boolean weakRef) {
		this.weakReference = weakRef;
	}

	public long getInstanceHandle() {
		return this.nativeHandle;
	}

	/**
	 * 题库标识
	 * @return
	 */
	public native String examId();
	
	/**
	 * 题目编号
	 * @return
	 */
	public native int questionNo();
	
	/**
	 * 释放该实例
	 */
    public native void dispose();
	
	///////////////////////////////////////////////////////////////////////////////
	public static native long newHandle(String examId, int questionNo);
}
