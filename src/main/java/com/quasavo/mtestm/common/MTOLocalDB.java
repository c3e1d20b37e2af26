/*
 * Process-wide holder for a native local database, with the javaExamAPI library loaded when the
 * class is initialised. getInstance creates the instance once, while createInstance always
 * replaces it.
 */
package com.quasavo.mtestm.common;

public class MTOLocalDB {
    static {
        System.loadLibrary("javaExamAPI");
    }

    private long nativeHandle;
    public long getInstanceHandle() {
        return nativeHandle;
    }

    private static MTOLocalDB inst = null;

    public static synchronized MTOLocalDB createInstance() {
        inst = new MTOLocalDB();
        inst.initialise();
        return inst;
    }

    public static synchronized MTOLocalDB getInstance() {
        if (inst == null) {
            inst = new MTOLocalDB();
            inst.initialise();
        }
        return inst;
    }
    private MTOLocalDB() {
        initialise();
    }

    public native void initialise();

    /**
     * Does not call dispose, so garbage collection never releases the native side of this object.
     */
    @Override
    public void finalize() {
    }
    public native void dispose();

    public native int open(String path, MTOInteger ver);
    /**
     * Native open reports the stored version through ver. Versions 1 to 39 trigger migration,
     * while 0, negative values and 40 or above do not.
     */
    public int open(String path) {
        MTOInteger ver = new MTOInteger();
        int ret = open(path, ver);
        int tmp = ver.value;
        // databases from older versions need their prefs migrated
        if ((tmp > 0) && (tmp <= 39)) {
            MTOPrefs.migratePrefs();
        }
        return ret;
    }
    public native void close();
    public native int repairDB();

    
    public native int prefsGetString(String key, MTOString value);
    public native int prefsSetString(String key, String value);
    
}
