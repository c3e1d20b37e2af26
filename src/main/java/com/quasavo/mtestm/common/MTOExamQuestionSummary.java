package com.quasavo.mtestm.common;

/**
 * 考试题目速览
 */
public class MTOExamQuestionSummary {
	/**
	 * There is no weak flag here, so finalize always calls dispose. Only wrap a handle this object
	 * may release.
	 */
	private long nativeHandle;

	public MTOExamQuestionSummary(long handle) {
		this.nativeHandle = handle;
	}

	@Override
	public void finalize() {
		this.dispose();
	}

	/**
	 * 题目所属的题库ID
	 * @return
	 */
	public native String examId();

	/**
	 * 题目所属的题库标题
	 * @return
	 */
	public native String examTitle();

	/**
	 * 题目所属的题库版本
	 * @return
	 */
	public native String examVersion();
	
	/**
	 * 题号
	 * @return
	 */
	public native int questionNo();
	
	/**
	 * 是否已标记过
	 * @return
	 */
	public native boolean favorited();
	
	/**
	 * 是否已笔记过
	 * @return
	 */
	public native boolean noted();
	
	/**
	 * 题目是否已错题记录
	 * @return
	 */
	public native boolean wrong();

	/**
	 * 题干简述
	 * @return
	 */
	public native String descText();
	
	/**
	 * 释放该实例
	 */
	public native void dispose();
}
