/*
 * Wraps a native group-member result record by handle; every accessor is native except handedIn,
 * which converts handedInSeconds to a Date by multiplying by 1000.
 */
package com.quasavo.mtestm.common;

import java.util.Date;

public class MTOGroupMember {
    private long nativeHandle;

    public native String Id();
    public native void dispose();
    public native int duration();
    public native float score();
    public native boolean isCorrect();
    public native boolean isUnanswered();
    public native boolean isHandedIn();
    public native int handedNo();
    public native long handedInSeconds();
    public native int handedInCount();
    public native String markerComment();
    public native void setStatus(int status);
    public native int status();
    public native boolean hasThumbnail();
    public native int totalMarkCount();
    public native int markedCount();
    public native String name();
    public native boolean isAdmin();
    public native String verificationMessage();
    public native double totalScore();

    public MTOGroupMember(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    /**
     * Disposes unconditionally: with no weak or saved flag, each wrapper is treated as owning its
     * handle.
     */
    public void finalize() {
        dispose();
    }

    public Date handedIn() {
        return new Date(handedInSeconds() * 1000);
    }
}
