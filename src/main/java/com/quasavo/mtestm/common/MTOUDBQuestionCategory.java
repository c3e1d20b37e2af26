/*
 * Wraps a native question-category node and exposes its id, level, order number, title, counts,
 * parent ids and folded and selected flags through native calls. Only orderNo and title can be set
 * from here. The finalizer disposes the handle unless setWeakReference(true) was called.
 */
package com.quasavo.mtestm.common;

public class MTOUDBQuestionCategory {
	private long nativeHandle;
	private boolean weakReference;

	public MTOUDBQuestionCategory(long nativeHandle) {
		this.nativeHandle = nativeHandle;
		weakReference = false;
	}

	@Override
	public void finalize() {
		if (weakReference)
			return;
		dispose();
	}

	public long getInstanceHandle() {
		return nativeHandle;
	}

	public void setWeakReference(boolean value) {
		this.weakReference = value;
	}

	public native void dispose();

	public native int Id();

	public native int level();

	public native void setOrderNo(int orderNo);

	public native int orderNo();

	public native void setTitle(String title);

	public native String title();

	public native int filteredCount();

	public native int questionCount();

	public native String parentIds();

	public native boolean hasSub();

	public native boolean folded();

	public native boolean selected();
}
