package com.quasavo.mtestm.common;

/**
 * 材料题中其中子题目信息
 */
public class MTOGeneralSubQuestion {
	/**
	 * Describes one sub-type inside a material question. getSubs returns these as weak wrappers,
	 * which skip dispose in finalize.
	 */
	private long nativeHandle;
	private boolean weakReference;
	
	/**
	 * Starts strong, so construct one directly only for a handle this wrapper may dispose.
	 */
	public MTOGeneralSubQuestion(long handle) {
		this.nativeHandle = handle;
		this.weakReference = false;
	}
	
	@Override
	public void finalize() {
		// Weak wrappers, such as those from MTOGeneralQuestion.getSubs, return here without
		// disposing.
		if (this.weakReference) {
			return;
		}
		this.dispose();
	}

	public void setWeakReference(boolean weakReference) {
		this.weakReference = weakReference;
	}
	
	public long getInstanceHandle() {
		return this.nativeHandle;
	}
	
	/**
	 * 设置每小题的分数
	 * @param eachScore
	 */
	public native void setEachScore(float eachScore);
	
	/**
	 * 设置小题每部分分数
	 * @param eachPartScore
	 */
	public native void setEachPartScore(float eachPartScore);
	
	/**
	 * 简答题是否允许输入文字
	 * @param allowFlag
	 */
	public native void setSubjectiveAllowAnswer(boolean allowFlag);
	
	/**
	 * 简答题是否允许上传图片
	 * @param allowFlag
	 */
	public native void setSubjectiveAllowUploadImage(boolean allowFlag);
	
	/**
	 * 简答题是否允许录音上传
	 * @param allowFlag
	 */
	public native void setSubjectiveAllowUploadAudio(boolean allowFlag);
	
	/**
	 * 该子分类的类型
	 * @return
     */
	public native int type();
	
	/**
	 * 该子分类的题目量
	 * @return
     */
	public native int count();
	
	/**
	 * 该子分类的选项量
	 * @return
     */
	public native int answerCount();
	
	/**
	 * 该子分类的所有题目总分
	 * @return
     */
	public native float questionScore();
	
	/**
	 * 每一小题的分数
	 * @return
     */
	public native float eachScore();
	
	/**
	 * 每一小题的每一部分分数
	 * @return
	 */
	public native float eachPartScore();
	
	/**
	 * 简答题是否允许输入文字
	 * @return
	 */
	public native boolean subjectiveAllowAnswer();
	
	/**
	 * 简答题是否允许上传图片
	 * @return
	 */
	public native boolean subjectiveAllowUploadImage();
	
	/**
	 * 简答题是否允许录音上传
	 * @return
	 */
	public native boolean subjectiveAllowUploadAudio();
	
	/**
	 * 释放该实例
	 */
	public native void dispose();
}
