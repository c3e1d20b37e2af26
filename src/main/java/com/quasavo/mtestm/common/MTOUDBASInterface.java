/*
 * Wraps a native analysis object built from an exam manager, a user answer and optional
 * question-number ranges, and hands out wrappers for question numbers, wrong-answer info and
 * options found in it. Lookups pass an MTOLong out-parameter to a boolean native call and wrap the
 * handle only on success, returning null otherwise. Wrappers returned by these lookups are marked
 * weak, so their finalizers never dispose the handles. This object's own finalizer disposes unless
 * it is marked weak.
 */
package com.quasavo.mtestm.common;

import java.util.ArrayList;

import app.data.property.IntRange;

public class MTOUDBASInterface {
	private long nativeHandle;
	private boolean weakReference;

	public MTOUDBASInterface(long nativeHandle) {
		this.nativeHandle = nativeHandle;
		this.weakReference = false;
	}

	public MTOUDBASInterface(MTOExamManager examManager,
			MTOExamAnswer userAnswer, ArrayList<IntRange> questionNoRanges) {
		// A null range list is treated as empty, so initialise then receives a zero-length handle
		// array.
		ArrayList<IntRange> ranges = questionNoRanges != null ? questionNoRanges
				: new ArrayList<IntRange>();
		long[] rangeHandles = new long[ranges.size()];
		// keeps the question numbers referenced while initialise reads their handles
		MTOUDBQuestionNo[] rangeRefs = new MTOUDBQuestionNo[ranges
				.size()];
		for (int i = 0; i < ranges.size(); ++i) {
			IntRange range = ranges.get(i);
			// Each range's start is passed as the questionId argument and its end as questionNo.
			// These wrappers are not weak, so once they become unreachable after the constructor
			// returns, their finalizers dispose them.
			rangeRefs[i] = MTOUDBQuestionNo.newUDBQuestionNo(range.start, range.end);
			rangeHandles[i] = rangeRefs[i].getInstanceHandle();
		}
		initialise(examManager.getInstanceHandle(),
				userAnswer.getInstanceHandle(), rangeHandles);
	}

	@Override
	public void finalize() {
		if (weakReference)
			return;
		dispose();
	}

	public native void dispose();

	public long getInstanceHandle() {
		return nativeHandle;
	}

	public void setWeakReference(boolean value) {
		this.weakReference = value;
	}
	
	public MTOUDBQuestionNo getQuestionNoFromKey(String questionKey) {
		MTOLong questionNoHandle = new MTOLong();
		if (getQuestionNoHandleFromKey(questionKey, questionNoHandle)) {
			MTOUDBQuestionNo questionNo = new MTOUDBQuestionNo(questionNoHandle.value);
			questionNo.setWeakReference(true);
			return questionNo;
		}
		return null;
	}
	
	public MTOQuestionWrongInfo getQuestionWrongInfo(String questionKey) {
		MTOLong giHandle = new MTOLong();
		if (getQuestionWrongInfoHandle(questionKey, giHandle)) {
			MTOQuestionWrongInfo gi = new MTOQuestionWrongInfo(giHandle.value);
			gi.setWeakReference(true);
			return gi;
		}
		return null;
	}
	
	public MTOBaseASInterfaceOption option() {
		long optionHandle = optionHandle();
		// A zero handle from the native side means there is no option, and the method returns null
		// instead of a wrapper.
		if (optionHandle == 0)
			return null;
		MTOBaseASInterfaceOption option = new MTOBaseASInterfaceOption(optionHandle);
		option.setWeakReference(true);
		return option;
	}

	public native void initialise(long examManagerHandle,
			long userAnswerHandle, long[] questionNoRangeHandles);

	public native boolean getQuestionWrongInfoHandle(
			String questionKey, MTOLong giHandle);
	public native boolean getQuestionNoHandleFromKey(
			String questionKey, MTOLong questionNoHandle);
	public native long optionHandle();
}
