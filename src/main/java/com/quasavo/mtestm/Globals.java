/*
 * Holds app-wide static state and helpers that all read the application context in
 * BaseApplication.sContext, so that context must be set before any of them run. Package-name
 * checks tell the app variants apart. The account and manager getters return a stored instance
 * once its setter has run, and otherwise defer to ViewUtilsBase. The rest converts display units,
 * picks storage directories, reads the status bar height and keeps shared caches and helper
 * objects in public static fields.
 */
package com.quasavo.mtestm;

import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;
import android.util.Log;

import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.common.MTOAccount;
import com.quasavo.mtestm.common.MTOContactManager;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.model.ExamQuestionNo;
import com.quasavo.mtestm.model.UDBQuestionNo;
import com.quasavo.mtestm.util.AbstractFacebookLoginHelper;
import com.quasavo.mtestm.util.AbstractPayPresentHelper;
import com.quasavo.mtestm.util.AbstractShareHelper;
import com.quasavo.mtestm.util.AdPresentHelper;

import java.io.File;
import java.util.ArrayList;

public class Globals {

    /**
     * Each of these stays null until its setter runs. While one is null, its getter returns the
     * instance appInit set in ViewUtilsBase.
     */
    private static MTOAccount _account = null;
    private static MTOExamManager _examManager = null;
    private static MTOContactManager _contactManager = null;

    /**
     * Only an exact match of the full package name gives true, and any other variant gives false.
     */
    public static boolean isMTestMCN() {
        return BaseApplication.sContext.getPackageName().compareTo("com.quasavo.mtestmcn") == 0;
    }

    public static boolean isMTestMEECN() {
        return BaseApplication.sContext.getPackageName().compareTo("com.quasavo.mtestmeecn") == 0;
    }

    public static void setAccount(MTOAccount account) {
        _account = account;
    }

    public static MTOAccount account() {
        if(_account == null) {
            return ViewUtilsBase.getAccount();
        }
        return _account;
    }

    public static void setExamManager(MTOExamManager examManager) {
        _examManager = examManager;
    }

    public static MTOExamManager examManager() {
        if(_examManager == null) {
            return ViewUtilsBase.getExamManager();
        }
        return _examManager;
    }

    public static void setContactManager(MTOContactManager contactManager) {
        _contactManager = contactManager;
    }

    public static MTOContactManager contactManager() {
        if(_contactManager == null) {
            return ViewUtilsBase.getContactManager();
        }
        return _contactManager;
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel for positive values, e.g. 10 dp
     * at density 2.75 gives 27.5 + 0.5 = 28.0, so 28 px.
     */
    public static int dpToPx(int dp) {
        float dens = BaseApplication.sContext.getResources().getDisplayMetrics().density;
        return (int)(dp * dens + 0.5f);
    }

    /**
     * Same rounding the other way, e.g. 28 px at density 2.75 gives about 10.18 + 0.5, so 10 dp.
     */
    public static int pxToDp(int px) {
        float dens = BaseApplication.sContext.getResources().getDisplayMetrics().density;
        return (int)(px / dens + 0.5f);
    }

    public static int getColor(int colorRef) {
        return BaseApplication.sContext.getResources().getColor(colorRef);
    }

    public enum StorageState {
        NOT_AVAILABLE,
        WRITEABLE,
        READ_ONLY
    }

    /**
     * Any state other than mounted or mounted read-only, such as removed or unmounted, maps to
     * NOT_AVAILABLE.
     */
    public static StorageState getExternalStorageState() {
        StorageState state = StorageState.NOT_AVAILABLE;
        String externalState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(externalState)) {
            state = StorageState.WRITEABLE;
        }
        else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(externalState)) {
            state = StorageState.READ_ONLY;
        }
        return state;
    }

    /**
     * External app storage is used only when isSubDirIncl is false and storage is writeable. In
     * every other case, and when getExternalFilesDir returns null, the internal files directory is
     * used. The result always ends in "/" so callers can append a file name directly.
     */
    public static String getRootPath(boolean isSubDirIncl) {
        File dir = null;
        if(!isSubDirIncl && getExternalStorageState() == StorageState.WRITEABLE) {
            dir = BaseApplication.sContext.getExternalFilesDir(null);
        }
        if(dir == null) dir = BaseApplication.sContext.getFilesDir();
        String path = dir.getPath();
        if(path.endsWith("/") == false) return path + "/";
        else return path;
    }

    public static String getCacheRootPath() {
        File dir = null;
        dir = BaseApplication.sContext.getCacheDir();
        String path = dir.getPath();
        // Adds a trailing slash the same way as getRootPath, so callers can append file names.
        if(path.endsWith("/") == false) return path + "/";
        else return path;
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the platform's own status bar dimension. An id of 0 means it was not found, and
        // the method then returns height 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = 0;
        if(resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        Log.d("TAG", "height=" + height);
        return height;
    }

    ////  Cache for question list
    public static ArrayList<ExamQuestionNo> noes = null;
    /**
     * Both lists stay null until other code assigns them, so readers must handle null.
     */
    public static ArrayList<UDBQuestionNo> udbNoes = null;

    /**
     * These helpers start out null and are only set by assignment elsewhere, so any use must check
     * for null first.
     */
    public static AdPresentHelper adPresentHelper = null;
    public static AbstractPayPresentHelper payPresentHelper = null;
    public static AbstractFacebookLoginHelper facebookLoginHelper = null;
    public static AbstractShareHelper facebookShareHelper = null;
}
