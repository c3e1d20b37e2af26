/*
 * Wraps a native question-number handle holding a question id and number; newUDBQuestionNo creates
 * a native handle from the two ints and wraps it. The finalizer disposes the handle unless
 * setWeakReference(true) was called.
 */
package com.quasavo.mtestm.common;

public class MTOUDBQuestionNo
{
	private long nativeHandle;
	private boolean weakReference;

	public MTOUDBQuestionNo(long nativeHandle) {
		this.nativeHandle = nativeHandle;
		this.weakReference = false;
	}

	@Override
	public void finalize() {
		if (this.weakReference)
			return;
		dispose();
	}

	public native void dispose();

	public native int questionId();
	
	public native int questionNo();

	public long getInstanceHandle() {
		return nativeHandle;
	}

	public void setWeakReference(boolean value) {
		this.weakReference = value;
	}
	
	public static MTOUDBQuestionNo newUDBQuestionNo(int questionId, int questionNo) {
		return new MTOUDBQuestionNo(newHandle(questionId, questionNo));
	}
	
	public static native long newHandle(int questionId, int questionNo);
}
