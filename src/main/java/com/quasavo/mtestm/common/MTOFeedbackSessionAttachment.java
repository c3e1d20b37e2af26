/*
 * Wraps a native attachment record made of an id, file name, local path and a type code from the
 * image, video or attachment constants. newAttachment creates a new native object through
 * newHandle, and getInstanceHandle passes it to the add methods of MTOFeedbackSession. Wrappers
 * that come back from that session's get methods are marked weak. finalize disposes the native
 * object unless the wrapper is weak.
 */
package com.quasavo.mtestm.common;

/**
 * 反馈系列的图片、视频和附件
 */
public class MTOFeedbackSessionAttachment {
	/**
	 * 反馈文件类型：图片
	 */
	public final static int MTFeedbackSessionAttachmentType_Image = 1;
	
	/**
	 * 反馈文件类型：视频
	 */
	public final static int MTFeedbackSessionAttachmentType_Video = 2;
	
	/**
	 * 反馈文件类型：附件
	 */
	public final static int MTFeedbackSessionAttachmentType_Attachment = 3;
	
	private long nativeHandle;
	/**
	 * Defaults to false, so only wrappers returned by MTOFeedbackSession's getters (which mark
	 * them weak) skip dispose.
	 */
	private boolean weakReference = false;
	
	public MTOFeedbackSessionAttachment(long handle) {
		this.nativeHandle = handle;
	}
	
	@Override
	public void finalize() {
		if (this.weakReference) {
			return;
		}
		this.dispose();
	}
	
	/**
	 * 创建一个新的实例
	 * @return
	 */
	public static MTOFeedbackSessionAttachment newAttachment() {
		// The new handle is wrapped strongly, so this wrapper disposes it when collected.
		long handle = MTOFeedbackSessionAttachment.newHandle();
		return new MTOFeedbackSessionAttachment(handle);
	}
	
	public void setWeakReference(boolean weak) {
		this.weakReference = weak;
	}
	
	public long getInstanceHandle() {
		return this.nativeHandle;
	}
	
	/**
	 * 标识
	 * @param attachmentId
	 */
	public native void setAttachmentId(String attachmentId);

	/**
	 * 设置文件名
	 * @param fileName
	 */
	public native void setFileName(String fileName);

	/**
	 * 设置本地文件路径
	 * @param extraFilePath
	 */
	public native void setLocalFilePath(String extraFilePath);

	/**
	 * 设置文件类型
	 * @param type
	 */
	public native void setType(int type);

	/**
	 * 标识
	 * @return
	 */
	public native String attachmentId();
	
	/**
	 * 文件名
	 * @return
	 */
	public native String fileName();
	
	/**
	 * 本地文件路径
	 * @return
	 */
	public native String localFilePath();
	
	/**
	 * 文件类型
	 * @return
	 */
	public native int type();
	
	/**
	 * 释放该实例
	 */
	public native void dispose();
	
	/////////////////////////////////////////////////////////////////////////////////
	
	public static native long newHandle();
}
