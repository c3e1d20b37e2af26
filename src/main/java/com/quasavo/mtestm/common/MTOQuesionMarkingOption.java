/*
 * Native-backed marking option with answer-length limits and upload and answer permissions. It
 * either adopts an existing handle or, with the no-argument constructor, has native initialise
 * create one. finalize disposes the native object unless it is marked weak, and every getter and
 * setter goes straight to native code.
 */
package com.quasavo.mtestm.common;

import java.io.Serializable;

public class MTOQuesionMarkingOption implements Serializable {
    private long nativeHandle;
    private boolean weakReference;

    public long getInstanceHandle() {
        return nativeHandle;
    }

    public MTOQuesionMarkingOption(long n) {
        nativeHandle = n;
        weakReference = false;
    }

    public MTOQuesionMarkingOption() {
        initialise();
    }

    /**
     * Mark wrappers weak when another object disposes the native option; otherwise finalize calls
     * dispose.
     */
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

    public native void initialise();
    
    public native boolean answerTextMin();
    public native void setAnswerTextMin(int min);
    
    public native boolean answerTextMax();
    public native void setAnswerTextMax(int max);
    
    public native boolean allowUploadImage();
    public native void setAllowUploadImage(boolean allow);
    
    public native boolean allowUploadAudio();
    public native void setAllowUploadAudio(boolean allow);
    
    public native boolean allowUploadVideo();
    public native void setAllowUploadVideo(boolean allow);
    
    public native boolean allowAnswer();
    public native void setAllowAnswer(boolean allow);
    
}
