/*
 * Read-only wrapper over a native question summary, with native getters for id, number, category,
 * difficulty, mastered and noted flags and description text. Its finalizer always disposes the
 * handle.
 */
package com.quasavo.mtestm.common;

public class MTOUDBQuestionSummary
{
	private long nativeHandle;

	public MTOUDBQuestionSummary(long nativeHandle) {
		this.nativeHandle = nativeHandle;
	}

	@Override
	public void finalize() {
		dispose();
	}

	public native void dispose();

	public native int questionId();

	public native int questionNo();

	public native int categoryId();

	public native String categoryTitle();

	public native int difficultyLevel();

	public native boolean mastered();

	public native boolean noted();

	public native String descText();
}
