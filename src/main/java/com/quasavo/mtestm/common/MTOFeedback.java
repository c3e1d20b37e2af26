/*
 * Wraps a native feedback record whose type and status are int codes, with the matching constants
 * defined here. newFeedback creates a fresh native object through newHandle, and the constructor
 * wraps one that already exists. Fields are read and written through native getters and setters on
 * the handle, and getInstanceHandle hands that handle to other native calls. finalize disposes the
 * native object unless setWeakReference(true) was called.
 */
package com.quasavo.mtestm.common;

import java.util.Date;

/**
 * 意见反馈信息
 */
public class MTOFeedback {
	/**
	 * 反馈类型：导入格式出错
	 */
	public final static int MTFeedbackType_ImportIssue = 1;
	
	/**
	 * 反馈类型：账户问题
	 */
	public final static int MTFeedbackType_AccountIssue = 2;
	
	/**
	 * 反馈类型：付款或退款问题
	 */
	public final static int MTFeedbackType_PaymentIssue = 3;
	
	/**
	 * 反馈类型：广告问题
	 */
	public final static int MTFeedbackType_AdsIssue = 4;
	
	/**
	 * 反馈类型：其他问题
	 */
	public final static int MTFeedbackType_OtherIssue = 5;
	
	/**
	 * 反馈类型：功能建议
	 */
	public final static int MTFeedbackType_Suggestion = 99;
	
	/**
	 * 反馈状态：等待处理
	 */
	public final static int MTFeedbackStatus_Processing = 1;
	
	/**
	 * 反馈状态：已关闭
	 */
	public final static int MTFeedbackStatus_Closed = 2;
	
	/**
	 * Address of the native feedback object. Every native method here acts on it.
	 */
	private long nativeHandle;
	/**
	 * Defaults to false, so a wrapper disposes its native object unless it is marked weak.
	 */
	private boolean weakReference = false;
	
	public MTOFeedback(long handle) {
		this.nativeHandle = handle;
	}
	
	@Override
	public void finalize() {
		// A weak wrapper leaves the native object alone when it is collected.
		if (this.weakReference) {
			return;
		}
		this.dispose();
	}
	
	/**
	 * 创建一个新的反馈建议结构信息
	 * @return
	 */
	public static MTOFeedback newFeedback() {
		// The fresh handle is wrapped strongly, so this wrapper disposes it when collected.
		long handle = newHandle();
		return new MTOFeedback(handle);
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
	 * 反馈id
	 * @return
	 */
	public native String feedbackId();
	
	/**
	 * 该反馈的标题
	 * @return
	 */
	public native String subject();
	
	/**
	 * 反馈类型
	 * @return
	 */
	public native int type();
	
	/**
	 * 反馈状态
	 * @return
	 */
	public native int status();
	
	/**
	 * 未读回复
	 * @return
	 */
	public native int unreadReplies();
	
	/**
	 * 最近反馈时间
	 * @return
	 */
	public native long modifiedSeconds();
	
	public Date modified() {
		long seconds = this.modifiedSeconds();
		// The long multiply turns seconds into milliseconds without overflow, e.g. 90 s gives
		// 90,000 ms. Zero gives the epoch rather than null.
		return new Date(seconds * 1000L);
	}
	
	/**
	 * 是否新建未反馈过
	 * @return
	 */
	public native boolean isNewFeedback();

	/**
	 * 联系人信息
	 * @return
	 */
	public native String contactInfo();

	/**
	 * 邮箱地址
	 * @return
	 */
	public native String emailaddress();

	/**
	 * 手机号码
	 * @return
	 */
	public native String mobile();

	/**
	 * 设置联系人信息
	 * @param contactInfo
	 */
	public native void setContactInfo(String contactInfo);

	/**
	 * 设置邮箱地址
	 * @param emailaddress
	 */
	public native void setEmailaddress(String emailaddress);
	
	/**
	 * 设置手机号码
	 * @param mobile
	 */
	public native void setMobile(String mobile);

	////////////////////////////////////////////////////////////////////////////
	public native void setFeedbackId(String feedbackId);
	
	/**
	 * Write-side setters for fields that are otherwise only read through the getters above.
	 */
	public native void setSubject(String subject);
	
	public native void setType(int type);
	
	public native void setStatus(int status);
	
	public native void setUnreadReplies(int unreadReplies);
		
	////////////////////////////////////////////////////////////////////////////
	/**
	 * 创建一个新的实例
	 * @return
	 */
	public static native long newHandle();
}
