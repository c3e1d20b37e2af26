package com.quasavo.mtestmcn;

import android.content.Context;
import android.provider.Settings;

import adfactory.ZijiehaoAdLoaderFactory;
import ads.AdLoaderBase;
import app.util3.ViewUtilsBase;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.common.MTOAccount;
import com.quasavo.mtestm.common.MTOContactManager;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOJNICallback;
import com.quasavo.mtestm.common.MTOLocalDB;

/**
 * What MTestMApplication.appInit does after its native check, for a phone of the cn build: the
 * database opened in the files dir, the account and both managers created and set in
 * ViewUtilsBase. The ad SDKs, push and image loader before the check are left out; only the ad
 * loader factory is set, which ViewUtilsBase.isInitialized asks for.
 */
public final class AppSetup {

    public static void run(Context context) {
        AdLoaderBase.loaderFactory = new ZijiehaoAdLoaderFactory(15);

        MTOLocalDB db = MTOLocalDB.createInstance();
        String filesDir = context.getFilesDir().getPath();
        if (!filesDir.endsWith("/")) {
            filesDir = filesDir + "/";
        }
        db.open(filesDir);

        new MTOJNICallback().setJNIEnv();
        MTOAccount account = new MTOAccount(db.getInstanceHandle(), "https://cn.quizapp.example:8001",
                "YOUR_PHONE_CLIENT_ID", "YOUR_PHONE_CLIENT_SECRET", "");
        BaseApplication app = BaseApplication.getInstance();
        account.setClientApp(app.getOSVersion(), app.getAppVersionName(context), app.getDeviceBrand(), app.getDeviceModel());
        MTOJNICallback.setContext(context);
        account.setUUID(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));

        MTOExamManager examManager = MTOExamManager.createInstance(db.getInstanceHandle(), account.getInstanceHandle());
        MTOContactManager contactManager = MTOContactManager.createInstance(db.getInstanceHandle(), account.getInstanceHandle());
        ViewUtilsBase.account = account;
        ViewUtilsBase.examManager = examManager;
        ViewUtilsBase.contactManager = contactManager;
        ViewUtilsBase.initialized = true;
    }
}
