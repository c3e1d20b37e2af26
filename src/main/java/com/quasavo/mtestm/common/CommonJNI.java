/*
 * Lazily created singleton whose static initializer loads the native library before any of its
 * native version or logging methods can be called.
 */
package com.quasavo.mtestm.common;

public final class CommonJNI
{
    static { System.loadLibrary("javaCommonAPI"); }

    private CommonJNI() { }

    /**
     * Synchronized so concurrent first calls cannot create two instances.
     */
    public static synchronized CommonJNI getInstance() {
        if (inst == null)
            inst = new CommonJNI();
        return inst;
    }

    private static CommonJNI inst = null;

    public native String version();

    public native int versionCode();

    public native int logTurnedOn(boolean turnedOn);
}
