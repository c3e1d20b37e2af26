/*
 * Wraps a native level-section object held by a long handle, and almost every getter is a native
 * call on that handle. The exception is descs, which asks native code for an array of handles and
 * wraps each one in a new MTOQuestionDesc. Unless setWeakReference(true) is called, finalize calls
 * dispose, so by default the wrapper frees its native object when it is collected.
 */
package com.quasavo.mtestm.common;

/**
 * 阶梯考试中级别章节组
 */
public class MTOExamLevelSection {
	private long nativeHandle;
	/**
	 * False by default. When true, finalize skips dispose and leaves the native object alive.
	 */
	private boolean weakReference;
	
	public MTOExamLevelSection(long handle) {
		this.nativeHandle = handle;
		this.weakReference = false;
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
	 * 章节组标题
	 * @return
	 */
	public native String sectionTitle();
	
	/**
	 * 该章节组从第几题开始
	 * @return
	 */
	public native int startQuestionNo();
	
	/**
	 * 章节组包含的题量
	 * @return
	 */
	public native int questionsCount();
	
	/**
	 * 章节组包含的可抽小题量总和
	 * @return
	 */
	public native int smallQuestionsCount();
	
	/**
	 * 章节组可抽小题时，从第几小题开始
	 * @return
	 */
	public native int smallStartQuestionNo();
	
	/**
	 * 章节组中已选的出题数
	 * @return
	 */
	public native int selectedQuestionsCount();
	
	/**
	 * 章节组编号
	 * @return
	 */
	public native int no();
	
	/**
	 * 章节组内所有题目出题要求信息
	 * @return
	 */
	public MTOQuestionDesc[] descs() {
		long[] descHandles = this.descHandles();
		// An empty handle array gives an empty result rather than null.
		MTOQuestionDesc[] descs = new MTOQuestionDesc[descHandles.length];
		for (int i = 0; i < descHandles.length; ++i) {
			descs[i] = new MTOQuestionDesc(descHandles[i]);
		}
		return descs;
	}
	
	/**
	 * 释放该实例
	 */
	public native void dispose();
	
	///////////////////////////////////////////////////////////////////////////////
	public native long[] descHandles();
}
