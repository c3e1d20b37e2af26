/*
 * Wraps a native category tree for a question database. Sub-categories can be reached by position,
 * by position among unfolded entries, or by id, and selection, folding and filter state live on
 * the native side. Single lookups pass an MTOLong out-parameter and wrap the handle only when the
 * native call returns true. Filter getters treat a zero handle as absent, and list getters wrap
 * every handle in a native long array. The finalizer disposes the handle unless the wrapper is
 * marked weak.
 */
package com.quasavo.mtestm.common;

public class MTOUDBFullQuestionCategory {
	private long nativeHandle;
	private boolean weakReference;

	/**
	 * Integer codes for question filter modes, from 0 meaning no filter up to 6; doFilter takes a
	 * filter mode as an int.
	 */
	public static final int MTQuestionFilterMode_None = 0;
	public static final int MTQuestionFilterMode_Answered = 1;
	public static final int MTQuestionFilterMode_Unanswered = 2;
	public static final int MTQuestionFilterMode_Wrong = 3;
	public static final int MTQuestionFilterMode_Favorited = 4;
	public static final int MTQuestionFilterMode_Noted = 5;
	public static final int MTQuestionFilterMode_Mastered = 6;

	/**
	 * Looks up by position among unfolded sub-categories, a sequence separate from the one
	 * getSubCategory indexes. When the native call returns false the method returns null. On
	 * success the wrapper keeps its weak flag off, so its finalizer disposes the handle.
	 */
	public MTOUDBQuestionCategory getUnfoldedSubCategory(int index) {
		MTOLong categoryHandle = new MTOLong();
		if (getUnfoldedSubCategory(index, categoryHandle)) {
			return new MTOUDBQuestionCategory(
					categoryHandle.value);
		}
		return null;
	}

	/**
	 * Uses the same out-parameter pattern as getUnfoldedSubCategory, but indexes over all
	 * sub-categories. It returns null when the native lookup reports false.
	 */
	public MTOUDBQuestionCategory getSubCategory(int index) {
		MTOLong categoryHandle = new MTOLong();
		if (getSubCategory(index, categoryHandle)) {
			return new MTOUDBQuestionCategory(
					categoryHandle.value);
		}
		return null;
	}
	
	/**
	 * Looks up by category id rather than by position, with the same null-on-false rule.
	 */
	public MTOUDBQuestionCategory getSubCategoryById(int id) {
		MTOLong categoryHandle = new MTOLong();
		if (getSubCategoryById(id, categoryHandle)) {
			return new MTOUDBQuestionCategory(
					categoryHandle.value);
		}
		return null;
	}

	public MTOUDBFullQuestionCategory(long nativeHandle) {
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

	/**
	 * The state comes back in the MTOInteger out-parameter rather than in the return value, which
	 * is a separate boolean.
	 */
	public native boolean getSelected(int index, MTOInteger state);

	public native boolean setSelected(int index, boolean selected);

	public native boolean getUnfoldedSelected(int index, MTOInteger state);

	public native boolean setUnfoldedSelected(int index, boolean selected);

	public native boolean getFolded(int index, MTOInteger state);

	public native boolean setFolded(int index, boolean folded);
	
	public native void setFirstSubsFolded(boolean folded);

	/**
	 * A zero handle yields null. Otherwise the filter wrapper is returned, and that class's
	 * finalizer always disposes its handle.
	 */
	public MTOUDBQuestionIdsFilter getQuestionIdsFilter() {
		long filterHandle = getQuestionIdsFilterHandle();
		if (filterHandle == 0)
			return null;
		return new MTOUDBQuestionIdsFilter(filterHandle);
	}

	/**
	 * Uses the same zero check as getQuestionIdsFilter, but reads the native selected-filter
	 * handle instead.
	 */
	public MTOUDBQuestionIdsFilter getSelectedQuestionIdsFilter() {
		long filterHandle = getSelectedQuestionIdsFilterHandle();
		if (filterHandle == 0)
			return null;
		return new MTOUDBQuestionIdsFilter(filterHandle);
	}

	public native int totalSubCategories();

	public native int totalUnfoldedSubCategories();

	public native int totalSelectedSubCategories();

	public native int totalQuestionIds();
	
	public native int totalSubCategoriesById(int id);
	
	public native int totalQuestionIdsById(int id);
	
	public native int totalQuestionNoes();
	
	public native int totalQuestionNoesById(int id);

	public native void changeSelected(boolean selected);

	public native void changeFolded(boolean folded);
	
	public native void doFilter(int filterMode);
	
	public native void clearFilter();
	
	/**
	 * Wraps each handle from the native array in a non-weak MTOUDBQuestionNo, so every element
	 * disposes its handle on finalization. An empty native array gives an empty result. The other
	 * question-number list getters below follow the same pattern.
	 */
	public MTOUDBQuestionNo[] getAllFavoritedQuestionNoes() {
		long[] values = getAllFavoritedQuestionNoHandles();
		MTOUDBQuestionNo[] questionNoes = new MTOUDBQuestionNo[values.length];
		for (int i = 0; i < values.length; ++i) {
			questionNoes[i] = new MTOUDBQuestionNo(values[i]);
		}
		return questionNoes;
	}
	
	public MTOUDBQuestionNo[] getAllNotedQuestionNoes() {
		long[] values = getAllNotedQuestionNoHandles();
		MTOUDBQuestionNo[] questionNoes = new MTOUDBQuestionNo[values.length];
		for (int i = 0; i < values.length; ++i) {
			questionNoes[i] = new MTOUDBQuestionNo(values[i]);
		}
		return questionNoes;
	}
	
	public MTOUDBQuestionNo[] getAllMasteredQuestionNoes() {
		long[] values = getAllMasteredQuestionNoHandles();
		MTOUDBQuestionNo[] questionNoes = new MTOUDBQuestionNo[values.length];
		for (int i = 0; i < values.length; ++i) {
			questionNoes[i] = new MTOUDBQuestionNo(values[i]);
		}
		return questionNoes;
	}
	
	public MTOUDBQuestionNo[] getAllWrongedQuestionNoes() {
		long[] values = getAllWrongedQuestionNoHandles();
		MTOUDBQuestionNo[] questionNoes = new MTOUDBQuestionNo[values.length];
		for (int i = 0; i < values.length; ++i) {
			questionNoes[i] = new MTOUDBQuestionNo(values[i]);
		}
		return questionNoes;
	}
	
	/**
	 * The contents depend on native filter state, not on anything held in this Java object, which
	 * stores only the handle and the weak flag.
	 */
	public MTOUDBQuestionNo[] getFilteredQuestionNoes() {
		long[] values = getFilteredQuestionNoHandles();
		MTOUDBQuestionNo[] questionNoes = new MTOUDBQuestionNo[values.length];
		for (int i = 0; i < values.length; ++i) {
			questionNoes[i] = new MTOUDBQuestionNo(values[i]);
		}
		return questionNoes;
	}
	
	public MTOUDBQuestionNo[] getAllQuestionNoes() {
		long[] values = getAllQuestionNoHandles();
		MTOUDBQuestionNo[] questionNoes = new MTOUDBQuestionNo[values.length];
		for (int i = 0; i < values.length; ++i) {
			questionNoes[i] = new MTOUDBQuestionNo(values[i]);
		}
		return questionNoes;
	}
	
	/**
	 * The index-taking list getters pass the index through unchanged. The unfolded variants take
	 * an index among unfolded entries, matching the unfoldedIndex parameter of their natives.
	 */
	public MTOUDBQuestionNo[] getSubQuestionNoes(int index) {
		long[] values = getSubQuestionNoHandles(index);
		MTOUDBQuestionNo[] questionNoes = new MTOUDBQuestionNo[values.length];
		for (int i = 0; i < values.length; ++i) {
			questionNoes[i] = new MTOUDBQuestionNo(values[i]);
		}
		return questionNoes;
	}
	
	public MTOUDBQuestionNo[] getFilteredSubQuestionNoes(int index) {
		long[] values = getFilteredSubQuestionNoHandles(index);
		MTOUDBQuestionNo[] questionNoes = new MTOUDBQuestionNo[values.length];
		for (int i = 0; i < values.length; ++i) {
			questionNoes[i] = new MTOUDBQuestionNo(values[i]);
		}
		return questionNoes;
	}
	
	public MTOUDBQuestionNo[] getUnfoldedSubQuestionNoes(int index) {
		long[] values = getUnfoldedSubQuestionNoHandles(index);
		MTOUDBQuestionNo[] questionNoes = new MTOUDBQuestionNo[values.length];
		for (int i = 0; i < values.length; ++i) {
			questionNoes[i] = new MTOUDBQuestionNo(values[i]);
		}
		return questionNoes;
	}
	
	public MTOUDBQuestionNo[] getFilteredUnfoldedSubQuestionNoes(int index) {
		long[] values = getFilteredUnfoldedSubQuestionNoHandles(index);
		MTOUDBQuestionNo[] questionNoes = new MTOUDBQuestionNo[values.length];
		for (int i = 0; i < values.length; ++i) {
			questionNoes[i] = new MTOUDBQuestionNo(values[i]);
		}
		return questionNoes;
	}
	
	public MTOUDBQuestionNo[] getSelectedQuestionNoes() {
		long[] values = getSelectedQuestionNoHandles();
		MTOUDBQuestionNo[] questionNoes = new MTOUDBQuestionNo[values.length];
		for (int i = 0; i < values.length; ++i) {
			questionNoes[i] = new MTOUDBQuestionNo(values[i]);
		}
		return questionNoes;
	}
	
	/**
	 * These boolean natives write the found handle into the value field of the MTOLong argument.
	 * The Java lookups above read that field only when true is returned.
	 */
	public native boolean getSubCategory(int index,
			MTOLong categoryHandle);
	
	public native boolean getSubCategoryById(int categoryId,
			MTOLong categoryHandle);

	public native boolean getUnfoldedSubCategory(
			int unfoldedIndex, MTOLong categoryHandle);

	public native long getQuestionIdsFilterHandle();

	public native long getSelectedQuestionIdsFilterHandle();
	
	/**
	 * Each returns an array of question-number handles that the list getters above wrap one by
	 * one.
	 */
	public native long[] getAllFavoritedQuestionNoHandles();
	public native long[] getAllNotedQuestionNoHandles();
	public native long[] getAllMasteredQuestionNoHandles();
	public native long[] getAllWrongedQuestionNoHandles();
	public native long[] getFilteredQuestionNoHandles();
	public native long[] getAllQuestionNoHandles();
	public native long[] getSubQuestionNoHandles(int index);
	public native long[] getFilteredSubQuestionNoHandles(int index);
	public native long[] getUnfoldedSubQuestionNoHandles(int unfoldedIndex);
	public native long[] getFilteredUnfoldedSubQuestionNoHandles(int unfoldedIndex);
	public native long[] getSelectedQuestionNoHandles();
}
