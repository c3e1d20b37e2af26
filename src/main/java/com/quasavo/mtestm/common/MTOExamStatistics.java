package com.quasavo.mtestm.common;

/**
 * 考试题库的统计信息
 */
public class MTOExamStatistics {
	/**
	 * There is no weak mode, so finalize always disposes the native object behind this wrapper.
	 */
	private long nativeHandle;
	
	public MTOExamStatistics(long handle) {
		this.nativeHandle = handle;
	}
	
	@Override
	public void finalize() {
		this.dispose();
	}
	
	public native void dispose();
	
	/**
	 * The raw handle is disposed when this wrapper is finalized, so keep the wrapper reachable
	 * while the handle is in use.
	 */
	public long getInstanceHandle() {
		return this.nativeHandle;
	}
	
	/**
	 * 最新版本的服务端id
	 * @return
	 */
	public native String latestServerId();
	
	/**
	 * 总评论条数
	 * @return
	 */
	public native int totalReviews();
	
	/**
	 * 平均评分
	 * @return
	 */
	public native float averageRating();
	
	/**
	 * 总下载次数
	 * @return
	 */
	public native int downloaded();
	
	/**
	 * 总收藏次数
	 * @return
	 */
	public native int favorited();
	
	/**
	 * 是否已收藏
	 * @return
	 */
	public native boolean myFavorited();
	
	/**
	 * 该题库服务端id
	 * @return
	 */
	public native String serverId();
	
	/**
	 * 发布题库状态
	 * @return
	 */
	public native int status();
	
	/**
	 * 所属的套餐id
	 * @return
	 */
	public native String bundleId();
	
	/**
	 * 套餐标题
	 * @return
	 */
	public native String bundleTitle();
	
	/**
	 * 套餐描述
	 * @return
	 */
	public native String bundleDesc();
	
	/**
	 * 套餐logo图链接
	 * @return
	 */
	public native String bundleLogoUrl();
    
    /**
     * 答案解析的最近修改
     * @return
     */
    public native long aiexplModifiedSeconds();
    
    /**
     * 笔记的最近修改
     * @return
     */
    public native long noteModifiedSeconds();
    
    /**
     * 错题的最近修改
     * @return
     */
    public native long wrongModifiedSeconds();
	
	/**
	 * 掌握的最近修改
	 * @return
	 */
	public native long masteredModifiedSeconds();
	
	/**
	 * 收藏的最近修改
	 * @return
	 */
	public native long favoriteModifiedSeconds();
	
	/**
	 * 题库的版本
	 * @return
	 */
	public native int revision();
	
	/**
	 * 题目的最新版本
	 * @return
	 */
	public native int questionRevision();
	
	/**
	 * 章节的最新版本
	 * @return
	 */
	public native int sectionRevision();
	
	/**
	 * 是否设置私有
	 * @return
	 */
	public native boolean isPrivate();
	
	/**
	 * 是否是阶梯考试题库
	 * @return
	 */
	public native boolean isLevelExam();
	
	/**
	 * 阶梯考试题库的总级别数量(isLevelExam = true时存在)
	 * @return
	 */
	public native int maxLevelNo();
	
	public native int totalLevelRank();
	
	/**
	 * 阶梯考试题库的排名时长
	 * @return
	 */
	public native int rankDuration();
	
	/**
	 * 阶梯考试题库的级别版本
	 * @return
	 */
	public native int levelRevision();
	
	/**
	 * 阶梯考试题库的级别答案的最近修改
	 * @return
	 */
	public native int levelAnswerModifiedSeconds();
	
	/**
	 * 阶梯考试题库的级别出题规则的版本
	 * @return
	 */
	public native int levelSectionRevision();
}
