/*
 * Wraps a native question-database parameter object, with native getters and setters for an
 * auto-add flag and two consecutive-answer limits. Its finalizer always disposes the handle, since
 * the class has no weak flag.
 */
package com.quasavo.mtestm.common;

public class MTOUDBParam {
	private long nativeHandle;

	public MTOUDBParam(long nativeHandle) {
		this.nativeHandle = nativeHandle;
	}

	@Override
	public void finalize() {
		dispose();
	}

	public long getInstanceHandle() {
		return nativeHandle;
	}

	public native void dispose();

	public native boolean autoAddWrongs();

	public native void setAutoAddWrongs(boolean autoAddWrongs);

	public native int limitContCorrectTimes();
	
	public native int limitContWrongTimes();

	public native void setLimitContCorrectTimes(int limitContCorrectTimes);

	public native void setLimitContWrongTimes(int limitContWrongTimes);
}
