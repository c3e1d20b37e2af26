/*
 * Wraps a native filter over question ids. The filterWith methods and clearFilter change native
 * filter state, the total counters read native totals, and the list getters wrap the resulting
 * question-number handles. There is no weak flag, so the finalizer always disposes the handle.
 */
package com.quasavo.mtestm.common;

public class MTOUDBQuestionIdsFilter {
	private long nativeHandle;

	public MTOUDBQuestionIdsFilter(long nativeHandle) {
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

	public native int totalQuestionIds();

	public native int totalFilteredQuestionIds();

	public native int totalQuestions();

	public native int totalFilteredQuestions();

	public native void filterWithFavorited(boolean favPassed);

	public native void filterWithNoted(boolean notePassed);

	public native void filterWithMastered(boolean masPassed);

	public native void filterWithWronged(boolean wrongPassed);

	public native void filterWithDifficultLevels(int[] difficultLevels);

	public native void clearFilter();

	public MTOUDBQuestionNo[] getFilteredQuestionNoes() {
		long[] values = getFilteredQuestionNoHandles();
		MTOUDBQuestionNo[] questionNoes = new MTOUDBQuestionNo[values.length];
		for (int i = 0; i < values.length; ++i) {
			questionNoes[i] = new MTOUDBQuestionNo(values[i]);
		}
		return questionNoes;
	}
	
	/**
	 * num is passed to the native call unchanged. The result length comes from the returned handle
	 * array, not from num, and each element is a non-weak wrapper that disposes its handle when
	 * finalized.
	 */
	public MTOUDBQuestionNo[] getRandomFilteredQuestionNoes(int num) {
		long[] values = getRandomFilteredQuestionNoHandles(num);
		MTOUDBQuestionNo[] questionNoes = new MTOUDBQuestionNo[values.length];
		for (int i = 0; i < values.length; ++i) {
			questionNoes[i] = new MTOUDBQuestionNo(values[i]);
		}
		return questionNoes;
	}

	public native long[] getFilteredQuestionNoHandles();
	public native long[] getRandomFilteredQuestionNoHandles(int num);
}
