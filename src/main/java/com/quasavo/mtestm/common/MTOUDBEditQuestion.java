/*
 * Wraps a native editable question that holds a list of items addressed by item number. The
 * Java-level item methods unwrap each MTOEditExamItem to its handle and forward to the matching
 * native overload. getItem and newQuestion go the other way, wrapping a returned handle. The
 * finalizer disposes the handle unless setWeakReference(true) was called.
 */
package com.quasavo.mtestm.common;

public class MTOUDBEditQuestion {
	private long nativeHandle;
	private boolean weakReference;

	public MTOUDBEditQuestion(long nativeHandle) {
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

	public native int questionId();

	public native int originType();

	public native boolean isModified();

	public native void setIsModified(boolean modified);

	public native void setQuestionIsUnModified();

	public native void setHasMaterial(boolean hasMaterial);

	public native boolean questionIsModified();

	public native boolean hasMaterial();

	public native int questionsCount();

	/**
	 * A zero handle from getItemHandle means there is no item, and the method returns null instead
	 * of wrapping it.
	 */
	public MTOEditExamItem getItem(int itemNo) {
		long itemHandle = getItemHandle(itemNo);
		if (itemHandle == 0)
			return null;
		return new MTOEditExamItem(itemHandle);
	}

	public native void removeItem(int itemNo);

	public void addItem(MTOEditExamItem item) {
		addItem(item.getInstanceHandle());
	}

	public void insertItemAfter(int itemNo, MTOEditExamItem item) {
		insertItemAfter(itemNo, item.getInstanceHandle());
	}

	public void insertItemBefore(int itemNo, MTOEditExamItem item) {
		insertItemBefore(itemNo, item.getInstanceHandle());
	}

	/**
	 * This wrapper takes the item first, while insertItemAfter and insertItemBefore take the item
	 * number first. The native call keeps the item-then-number order.
	 */
	public void updateItem(MTOEditExamItem item, int itemNo) {
		updateItem(item.getInstanceHandle(), itemNo);
	}

	public native int categoryId();

	public native int difficultyLevel();

	public native void setCategoryId(int categoryId);

	public native void setDifficultyLevel(int level);

	public native boolean isNewQuestion();

	/**
	 * Unlike getItem, the handle is wrapped without a zero check.
	 */
	public MTOEditExamItem newQuestion() {
		return new MTOEditExamItem(newQuestionHandle());
	}

	public native float getQuestionScore(int itemNo);

	public native long getItemHandle(int itemNo);

	public native void addItem(long itemHandle);

	public native void insertItemAfter(int itemNo,
			long itemHandle);

	public native void insertItemBefore(int itemNo,
			long itemHandle);

	public native void updateItem(long itemHandle,
			int itemNo);

	public native long newQuestionHandle();
}
