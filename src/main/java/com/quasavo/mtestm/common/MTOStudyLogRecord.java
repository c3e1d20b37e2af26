/*
 * Holds a native log-record handle; finalize disposes it unless setWeakReference(true) was called,
 * in which case the wrapper leaves the handle alone.
 */
package com.quasavo.mtestm.common;

public class MTOStudyLogRecord
{
	private long nativeHandle;
	private boolean weakReference;

	public MTOStudyLogRecord(long nativeHandle) {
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

	public long getInstanceHandle() {
		return nativeHandle;
	}

	public void setWeakReference(boolean value) {
		this.weakReference = value;
	}
}
