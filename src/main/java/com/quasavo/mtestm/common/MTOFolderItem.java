/*
 * Wraps a native folder-list entry that is either a folder or an exam, as reported by getIsFolder.
 * getExamFolder and getExam each wrap the matching native handle in a new object, and finalize
 * always disposes this entry's handle.
 */
package com.quasavo.mtestm.common;

public class MTOFolderItem {
	private long nativeHandle;

	public MTOFolderItem(long handle) {
		this.nativeHandle = handle;
	}

	@Override
	public void finalize() {
		this.dispose();
	}

	public native void dispose();

	public native boolean getIsFolder();

	public MTOExamFolder getExamFolder() {
		long handle = this.getExamFolderHandle();
		return new MTOExamFolder(handle);
	}

	public native long getExamFolderHandle();

	public MTOExam getExam() {
		long handle = this.getExamHandle();
		return new MTOExam(handle);
	}

	public native long getExamHandle();
}
