/*
 * Wraps a native object built from an exam manager, an answer and a set of question numbers, or
 * adopts an existing handle. Both collection constructors treat null as empty. Each question
 * number is copied with newExamQuestionNo, and the copies' handles are passed in order to
 * initialise. Lookups ask native code to write a handle into an MTOLong. They return a weak
 * wrapper when the call reports true and null otherwise. finalize disposes unless the object is
 * marked weak.
 */
package com.quasavo.mtestm.common;

import java.util.ArrayList;
import java.util.Iterator;

public class MTOMultiExamASInterface {
    private boolean weakReference;
    private long nativeHandle;

    public long getInstanceHandle() {
        return nativeHandle;
    }

    public MTOMultiExamASInterface(long n) {
        nativeHandle = n;
    }

    /**
     * For a list of 3 question numbers, h has length 3. h[i] holds the handle of the fresh copy
     * made from element i, not the caller's object. A null element throws when its examId is read.
     */
    public MTOMultiExamASInterface(MTOExamManager manager, MTOExamAnswer answer, ArrayList<MTOExamQuestionNo> qnoes) {
        if (qnoes == null) {
            qnoes = new ArrayList<MTOExamQuestionNo>();
        }
        long[] h = new long[qnoes.size()];
        MTOExamQuestionNo qns[] = new MTOExamQuestionNo[qnoes.size()];
        int i = 0;
        for (Iterator<MTOExamQuestionNo> it = qnoes.iterator(); it.hasNext();) {
            MTOExamQuestionNo e = it.next();
            qns[i] = MTOExamQuestionNo.newExamQuestionNo(e.examId(), e.questionNo());
            h[i] = qns[i].getInstanceHandle();
            i++;
        }
        initialise(manager.getInstanceHandle(), answer.getInstanceHandle(), h);
    }

    /**
     * Array form of the list constructor with the same copy-then-pass-handles steps. A null array
     * becomes an empty array, so initialise receives a zero-length handle array.
     */
    public MTOMultiExamASInterface(MTOExamManager manager, MTOExamAnswer answer, MTOExamQuestionNo qnoes[]) {
        if (qnoes == null) {
            qnoes = new MTOExamQuestionNo[] {};
        }
        long[] h = new long[qnoes.length];
        MTOExamQuestionNo qns[] = new MTOExamQuestionNo[qnoes.length];
        for (int i = 0; i < qnoes.length; i++) {
            MTOExamQuestionNo e = qnoes[i];
            qns[i] = MTOExamQuestionNo.newExamQuestionNo(e.examId(), e.questionNo());
            h[i] = qns[i].getInstanceHandle();
        }
        initialise(manager.getInstanceHandle(), answer.getInstanceHandle(), h);
    }
    
    public native void initialise(long managerHandle, long answerHandle, long[] qnoesHandles);
    
    public void setWeakReference(boolean weak) {
        weakReference = weak;
    }

    @Override
    public void finalize() {
        if (weakReference) {
            return;
        }
        
        dispose();
    }
    public native void dispose();
    
    /**
     * The boolean result, not the handle value, decides between a wrapper and null. The wrapper is
     * weak, so its collection does not dispose the exam.
     */
    public MTOExam getExam(String examId) {
        MTOLong handle = new MTOLong();
        if (getExamHandle(examId, handle)) {
            MTOExam ret = new MTOExam(handle.value);
            ret.setWeakReference(true);
            return ret;
        } else {
            return null;
        }
    }
    
    public native boolean getExamHandle(String examId, MTOLong h);
    
    /**
     * Same out-parameter pattern as getExam, keyed by question id.
     */
    public MTOQuestionWrongInfo getQuestionWrongInfo(String qnoId) {
        MTOLong handle = new MTOLong();
        if (getQuestionWrongInfoHandle(qnoId, handle)) {
            MTOQuestionWrongInfo ret = new MTOQuestionWrongInfo(handle.value);
            ret.setWeakReference(true);
            return ret;
        } else {
            return null;
        }
    }
    
    public native boolean getQuestionWrongInfoHandle(String qnoId, MTOLong h);
    
    /**
     * Returns a weak MTOExamQuestionNo, unlike the constructors' copies from newExamQuestionNo,
     * which are not marked weak.
     */
    public MTOExamQuestionNo getQuestionNoFromKey(String qnoId) {
        MTOLong handle = new MTOLong();
        if (getQuestionNoHandleFromKey(qnoId, handle)) {
            MTOExamQuestionNo ret = new MTOExamQuestionNo(handle.value);
            ret.setWeakReference(true);
            return ret;
        } else {
            return null;
        }
    }
    
    public native boolean getQuestionNoHandleFromKey(String qnoId, MTOLong h);
    
    /**
     * A zero handle gives null.
     */
    public MTOBaseASInterfaceOption option() {
        long n = optionHandle();
        if (n == 0) {
            return null;
        }
        MTOBaseASInterfaceOption ret = new MTOBaseASInterfaceOption(n);
        ret.setWeakReference(true);
        return ret;
    }
    
    public native long optionHandle();
}
