/*
 * Abstract application base that exposes the process-wide instance through a static context. It
 * keeps an ordered list of live activities, filled by the lifecycle callbacks registered in
 * onCreate. It answers questions about that list: which activity is on top, whether the root is
 * the main activity, and what the activities are called. It can also finish or recreate all of
 * them. Before onCreate it installs secondary dex files when the VM lacks native multidex support,
 * and it offers device, version and signature helpers.
 */
package com.quasavo.mtestm;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.util.Log;

import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.common.MTOEditExam;
import com.quasavo.mtestm.common.MTOPrefs;

import java.io.File;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import multidex.MultiDexInstaller;

public abstract class BaseApplication extends Application {

    // 记录启动的activity
    public ArrayList<Activity> mActivities;
    // 用来判断app状态的计数
    int mVisibleActivityCount = 0;

    // 缓存考试对象
    public MTOEditExam sExam;
    /**
     * Values of sAppState, written by the lifecycle callbacks: normal after an ordinary start or
     * stop, back-to-front right after returning to the foreground, front-to-back while nothing is
     * visible.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_BACK_TO_FRONT = 1;
    public static final int STATE_FRONT_TO_BACK = 2;
    /**
     * Starts as front-to-back so that the very first visible activity is reported as entering the
     * foreground.
     */
    public static int sAppState = STATE_FRONT_TO_BACK;

    public abstract void appInit();

    public BaseApplication() {
        super();

        mActivities = new ArrayList<>();
    }

    public static Context sContext;

    /**
     * Returns null until onCreate has set sContext; the cast assumes sContext holds the
     * application instance.
     */
    public static BaseApplication getInstance() {
        return (BaseApplication) sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before the callbacks are registered so that getInstance works from any callback
        // fired afterwards.
        sContext = this;
        registerActivityLifecycleCallbacks(new AppLifecycleCallbacks(this));
    }

    @Override
    public void attachBaseContext(Context arg) {
        super.attachBaseContext(arg);
        Log.i("MultiDex", "Installing application");
        // attachBaseContext runs before onCreate, so secondary dex files are loaded before normal
        // startup; on VMs with native multidex support nothing is installed.
        if (MultiDexInstaller.vmMultiDexCapable) {
            Log.i("MultiDex", "VM has multidex support, MultiDex support library is disabled.");
        }
        else {
            try {
                ApplicationInfo applicationInfo;
                try {
                    applicationInfo = getApplicationInfo();
                }
                catch (RuntimeException e) {
                    Log.w("MultiDex",
                            "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
                            e);
                    applicationInfo = null;
                }
                // Without ApplicationInfo there are no source and data directories to work from,
                // so installation is skipped and startup continues.
                if (applicationInfo == null) {
                    Log.i("MultiDex",
                            "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled.");
                    return;
                }
                // Installs using the APK path and the app's data directory; any failure is logged
                // and rethrown as an unchecked exception carrying the original message, so startup
                // does not go on silently.
                MultiDexInstaller.install(this, new File(applicationInfo.sourceDir), new File(applicationInfo.dataDir));
            }
            catch (Exception e) {
                Log.e("MultiDex", "MultiDex installation failure", e);
                throw new RuntimeException("MultiDex installation failed (" + e.getMessage() + ").");
            }
            Log.i("MultiDex", "install done");
        }
    }

    /**
     * Compares the class name of the first (oldest) tracked activity with MainActivity; a null or
     * empty list gives false.
     */
    public boolean rootActivityIsMainActivity() {
        if (mActivities == null) {
            return false;
        }
        if (mActivities.size() < 1) {
            return false;
        }
        if (mActivities.get(0).getClass().getName().equals(MainActivity.class.getName())) {
            return true;
        }
        return false;
    }

    public void closeAllActivities() {
        if (mActivities == null) {
            return;
        }
        if (mActivities.size() == 0) {
            return;
        }
        // Walks from newest to oldest and finishes each non-null entry; finish only requests
        // closing, so entries stay in the list until onActivityDestroyed removes them.
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            if (mActivities.get(i) != null) {
                mActivities.get(i).getLocalClassName();
                mActivities.get(i).finish();
            }
        }
    }

    public void restartAllActivities() {
        if (mActivities == null) {
            return;
        }
        if (mActivities.size() == 0) {
            return;
        }
        // Recreates from newest to oldest; each recreated activity is destroyed and built again,
        // which passes through the lifecycle callbacks.
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            if (mActivities.get(i) != null) {
                mActivities.get(i).recreate();
            }
        }
    }

    /**
     * Returns null rather than an empty array when nothing is tracked. Otherwise entries follow
     * list order, each being the local class name, a space and the status string, or an empty
     * string for a null entry.
     */
    public String[] getAllActivityNames() {
        if (mActivities == null) {
            return null;
        }
        if (mActivities.size() == 0) {
            return null;
        }
        String[] names = new String[mActivities.size()];
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            if (mActivities.get(i) == null) {
                names[i] = "";
            }
            else {
                String aName = "";
                boolean found = false;
                try {
                    // 沿继承链查找 getStatusString 方法并调用
                    Class cls = mActivities.get(i).getClass();
                    // Searches declared methods from the runtime class up to, but not including,
                    // Object, and invokes the first one named getStatusString with no arguments. A
                    // subclass that lacks the method uses its parent's. A same-named method that
                    // needs arguments or returns a non-String throws, which leaves the status
                    // empty.
                    while (!cls.equals(Object.class)) {
                        Method[] methods = cls.getDeclaredMethods();
                        if (methods != null && methods.length > 0) {
                            for (Method aMethod : methods) {
                                String methodName = aMethod.getName();
                                if (methodName.equals("getStatusString")) {
                                    aName = (String) aMethod.invoke(mActivities.get(i));
                                    found = true;
                                    break;
                                }
                            }
                        }
                        if (found) {
                            break;
                        }
                        cls = cls.getSuperclass();
                    }
                }
                catch (Exception ex) {
                    // 忽略，状态串留空
                }
                // With no status string found, the entry ends in a single trailing space.
                names[i] = mActivities.get(i).getLocalClassName() + " " + aName;
            }
        }
        return names;
    }

    public Activity getCurrentActivity() {
        if (mActivities == null) {
            return null;
        }
        if (mActivities.size() == 0) {
            return null;
        }
        // The last-added activity still alive is treated as current; that is the most recently
        // created one, not necessarily the one in front.
        return mActivities.get(mActivities.size() - 1);
    }

    public void refreshLastSplashAdTime() {
        Date dt = new Date();
        long ts = dt.getTime();
        // Both splash-ad timestamp preferences receive the same millisecond value.
        MTOPrefs.setLastSplashAdTime(ts);
        MTOPrefs.setLastMTestMSplashAdTime(ts);
    }

    public int getAttrColor(int attr, int defValue) {
        if (mActivities == null) {
            return defValue;
        }
        if (mActivities.size() == 0) {
            return defValue;
        }
        try {
            // Delegates to the current activity's attribute lookup; if that activity is not a
            // BaseActivity, the cast fails and the default is returned.
            return ((BaseActivity) mActivities.get(mActivities.size() - 1)).getAttrColor(attr, defValue);
        }
        catch (Exception ex) {
            return defValue;
        }
    }

    public static boolean isApkInDebug(Context context) {
        return false;
    }

    public String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getDeviceBrand() {
        return Build.BRAND;
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public int getAppVersionCode(Context context) {
        // Stays 1 if the package lookup throws.
        int versionCode = 1;
        try {
            System.out.println("context getAppVersionCode" + this);
            // 获取packagemanager的实例
            PackageManager packageManager = context.getPackageManager();
            // 按当前应用的包名获取包信息，flags 为 0
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packInfo.versionCode;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public String getAppVersionName(Context context) {
        // Falls back to 1.0.0 only when the lookup throws; a package without a version name yields
        // null.
        String version = "1.0.0";
        try {
            // 获取packagemanager的实例
            PackageManager packageManager = context.getPackageManager();
            // 按当前应用的包名获取包信息，flags 为 0
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packInfo.versionName;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 校验应用签名的sha1
     *
     * @return true 验证成功
     */
    public boolean validateApplicationSha1(Context context) {


        try {

            // Reads the package's signing certificates and uses the first one.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);

            Signature sign = info.signatures[0];

            byte[] by = sign.toByteArray();

            // Formats the SHA-1 digest as upper-case two-digit hex bytes joined by colons; for
            // bytes 0x0A and 0xFF the loop builds 0A:FF: and the trailing colon is then cut off.
            MessageDigest md = MessageDigest.getInstance("SHA1");

            by = md.digest(by);

            StringBuffer sb = new StringBuffer();

            String temp;

            for (int i = 0; i < by.length; i++) {

                temp = Integer.toHexString((by[i] & 0xff)).toUpperCase(Locale.US);

                if (temp.length() == 1) sb.append("0");

                sb.append(temp).append(":");

            }
            String s = sb.toString();
            String sha1 = s.substring(0, s.length() - 1);

            // Case-insensitive comparison with a fixed fingerprint; a mismatch, a missing package
            // or a missing algorithm all return false.
            if ("BB:94:AB:DF:E5:DA:B0:7B:06:94:BC:02:40:09:D4:D1:30:C9:69:49".equalsIgnoreCase(sha1)) {

                return true;

            }

        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();

        } catch (NoSuchAlgorithmException e) {

            e.printStackTrace();

        }

        return false;

    }
}
