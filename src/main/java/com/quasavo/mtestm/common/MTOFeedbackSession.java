/*
 * Wraps one native feedback-session entry, either a user question or a staff reply as given by the
 * MTFeedbackSessionType_ constants, with getters and setters for ids, text, app, OS and device
 * details. Images, videos and other attachments sit in three native lists addressed by index. The
 * add methods pass an attachment's handle, the remove methods drop an index, and the get methods
 * fill an MTOLong out-parameter and wrap the handle. Wrappers returned by the get methods are
 * marked weak, so collecting them never disposes a handle taken from the session. The session
 * itself disposes its native object in finalize unless it is marked weak.
 */
package com.quasavo.mtestm.common;

import java.util.Date;

/**
 * 反馈系列信息
 */
public class MTOFeedbackSession {
	/**
	 * 反馈系列类型：提问（来自与客户端的提问）
	 */
	public final static int MTFeedbackSessionType_Ask = 0;

	/**
	 * 反馈系列类型：回复（来自于服务人员的回复）
	 */
	public final static int MTFeedbackSessionType_Reply = 1;

	/**
	 * Address of the native session. Each list and field method works through it.
	 */
	private long nativeHandle;
	/**
	 * False by default, so a session wrapper disposes its native object when collected.
	 */
	private boolean weakReference = false;
	
	public MTOFeedbackSession(long handle) {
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
	 * 创建一个新的反馈实例
	 * @return
	 */
	public static MTOFeedbackSession newSession() {
		// The handle from newHandle is wrapped strongly, so this wrapper owns it until it is
		// disposed or collected.
		long handle = MTOFeedbackSession.newHandle();
		return new MTOFeedbackSession(handle);
	}
	
	public void setWeakReference(boolean weak) {
		this.weakReference = weak;
	}
	
	public long getInstanceHandle() {
		return this.nativeHandle;
	}
		
	/**
	 * 释放该实例
	 */
	public native void dispose();

	/**
	 * 获取反馈系列ID
	 */
	public native String sessionId();

	/**
	 * 获取反馈ID
	 */
	public native String feedbackId();

	/**
	 * 获取反馈内容描述
	 */
	public native String description();

	/**
	 * 获取反馈系列的类型
	 */
	public native int type();

	/**
	 * 是否已读
	 */
	public native boolean replyIsRead();

	/**
	 * 获取反馈时间
	 * @return
	 */
	public native long createdSeconds();

	/**
	 * 获取创建时间
	 */
	public Date created() {
		long seconds = this.createdSeconds();
		// Seconds become milliseconds through a long multiply, e.g. 30 s gives 30,000 ms. Zero
		// gives the epoch, not null.
		return new Date(seconds * 1000L);
	}

	/**
	 * 获取反馈时的app版本号
	 */
	public native String appVersion();

	/**
	 * 获取反馈时的OS类型
	 */
	public native int osType();

	/**
	 * 获取反馈时的OS版本号
	 */
	public native String osVersion();

	/**
	 * 获取设备token
	 */
	public native String deviceToken();

	/////////////////////////////////////////////////////////////////////////////////
	
	/**
	 * 设置反馈系列ID
	 * @param sessionId
	 */
	public native void setSessionId(String sessionId);

	/**
	 * 设置要关联的反馈ID
	 * @param feedbackId
	 */
	public native void setFeedbackId(String feedbackId);

	/**
	 * 设置描述
	 * @param description
	 */
	public native void setDescription(String description);

	/**
	 * 设置OS类型
	 * @param osType
	 */
	public native void setOSType(int osType);

	/**
	 * 设置OS版本号
	 * @param osVersion
	 */
	public native void setOSVersion(String osVersion);

	/**
	 * 设置App版本号
	 * @param appVersion
	 */
	public native void setAppVersion(String appVersion);

	/**
	 * 设置反馈类型
	 * @param type
	 */
	public native void setType(int type);

	/**
	 * 设置Push token
	 * @param deviceToken
	 */
	public native void setDeviceToken(String deviceToken);
	
	/**
	 * 反馈的图片数
	 * @return
	 */
	public native int getImagesCount();
	
	/**
	 * 获取指定的下标的图片
	 * @param index
	 * @return
	 */
	public MTOFeedbackSessionAttachment getImage(int index) {
		// A holder for the out-parameter: getImageHandle writes the handle into its value field.
		MTOLong imageHandle = new MTOLong();
		// Only a return of exactly 1 counts as success. Any other code makes this method return
		// null, so callers must check for null.
		if (this.getImageHandle(index, imageHandle) == 1) {
			MTOFeedbackSessionAttachment att = new MTOFeedbackSessionAttachment(imageHandle.value);
			// Marked weak so this wrapper's finalize skips dispose on a handle taken from the
			// session's image list.
			att.setWeakReference(true);
			return att;
		}
		return null;
	}

	/**
	 * 获取指定的下标的图片
	 * @return 成功返回1
	 */
	public native int getImageHandle(int index, MTOLong imageHandle);

	/**
	 * 添加一张图片
	 * @param attachment
	 */
	public void addImage(MTOFeedbackSessionAttachment attachment) {
		// Only the raw handle reaches native code. The caller's wrapper keeps its own weak or
		// strong setting, and that setting decides whether its finalize later disposes that
		// handle.
		this.addImageHandle(attachment.getInstanceHandle());
	}

	/**
	 * 添加一张图片
	 * @param attachment
	 */
	public native void addImageHandle(long attachment);

	/**
	 * 删除指定下标的图片
	 * @param index
	 */
	public native void removeImage(int index);

	/**
	 * 反馈的视频数
	 */
	public native int getVideosCount();

	/**
	 * 获取指定的下标的视频
	 */
	public MTOFeedbackSessionAttachment getVideo(int index) {
		MTOLong videoHandle = new MTOLong();
		// Same rule as getImage: only a return of 1 yields a wrapper, and anything else gives
		// null.
		if (this.getVideoHandle(index, videoHandle) == 1) {
			MTOFeedbackSessionAttachment att = new MTOFeedbackSessionAttachment(videoHandle.value);
			// Weak for the same reason as images, so collection never disposes the session's video
			// handle.
			att.setWeakReference(true);
			return att;}
		return null;
	}

	/**
	 * 获取指定的下标的视频
	 * @return 成功返回1
	 */
	public native int getVideoHandle(int index, MTOLong videoHandle);

	/**
	 * 添加一个视频
	 * @param attachment
	 */
	public void addVideo(MTOFeedbackSessionAttachment attachment) {
		// Passes only the handle, so the caller's wrapper still governs its own disposal.
		this.addVideoHandle(attachment.getInstanceHandle());
	}

	/**
	 * 添加一个视频
	 * @param attachment
	 */
	public native void addVideoHandle(long attachment);

	/**
	 * 删除指定下标的视频
	 * @param index
	 */
	public native void removeVideo(int index);

	/**
	 * 反馈的附件数
	 * @return
	 */
	public native int getAttachmentsCount();

	/**
	 * 获取指定的下标的附件
	 * @param index
	 * @return
	 */
	public MTOFeedbackSessionAttachment getAttachment(int index) {
		MTOLong attachmentHandle = new MTOLong();
		// Only a return of 1 counts as success. Otherwise the method returns null.
		if (this.getAttachmentHandle(index, attachmentHandle) == 1) {
			MTOFeedbackSessionAttachment att = new MTOFeedbackSessionAttachment(attachmentHandle.value);
			// Weak so the attachment handle held in the session's list is not disposed when this
			// wrapper is collected.
			att.setWeakReference(true);
			return att;
		}
		return null;
	}

	/**
	 * 获取指定的下标的附件
	 * @return 成功返回1
	 */
	public native int getAttachmentHandle(int index, MTOLong imageHandle);

	/**
	 * 添加一个附件
	 * @param attachment
	 */
	public void addAttachment(MTOFeedbackSessionAttachment attachment) {
		// Hands over the raw handle, and the argument's weak flag still decides whether its
		// finalize disposes it.
		this.addAttachmentHandle(attachment.getInstanceHandle());
	}

	/**
	 * 添加一个附件
	 * @param attachment
	 */
	public native void addAttachmentHandle(long attachment);

	/**
	 * 删除指定下标的附件
	 * @param index
	 */
	public native void removeAttachment(int index);

	/////////////////////////////////////////////////////////////////////////////////
	/**
	 * 创建一个新的实例
	 * @return
	 */
	public static native long newHandle();
}
