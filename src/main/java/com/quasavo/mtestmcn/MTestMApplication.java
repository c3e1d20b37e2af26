/*
 * Sets up the application process. appInit configures two ad SDKs from the personalized-ad
 * preference, starts push and stores its client id, and configures the image loader. Outside debug
 * builds it also installs a crash handler. It then opens the local database and builds the
 * account, exam manager and contact manager, publishing them through static fields of
 * ViewUtilsBase. Order matters: the database is opened before its handle goes to the account, both
 * handles feed the two managers, and ViewUtilsBase.initialized is set only after all three are
 * stored. attachBaseContext runs an integrity check first, and onCreate installs further shared
 * objects on ViewUtilsBase.
 */
package com.quasavo.mtestmcn;

import app.util3.ViewUtilsBase;
import ad.media.AdCallbacks;
import adfactory.ZijiehaoAdLoaderFactory;
import ads.AdLoaderBase;
import dex.AppConfig;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.CrashReporter;
import com.quasavo.mtestm.common.MTOAccount;
import com.quasavo.mtestm.common.MTOContactManager;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOJNICallback;
import com.quasavo.mtestm.common.MTOLocalDB;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.NativeGuard;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class MTestMApplication extends BaseApplication
{
    /**
     * Runs the whole startup chain. Later steps use the results of earlier ones, so reordering it
     * can pass unopened handles or null statics to the native layer.
     */
    @Override
    public void appInit()
    {
        // 初始化 ViewUtils static 实例
        ViewUtilsBase.appCache = new PlaybackSessionStub();

        {
            Log.d("TAG", "SDKInitHelper sdkInit \u5e94\u5728\u7528\u6237\u540c\u610f\u9690\u79c1\u534f\u8bae\u540e\u8c03\u7528");
            // The same preference drives both SDKs. For TTAdSdk it becomes a JSON data string
            // whose personal_ad_type value is 1 when personalization is allowed and 0 otherwise.
            String adData = MTOPrefs.getAllowPersonalizedAd() ? "[{\"name\":\"personal_ad_type\",\"value\":\"1\"}]"
                    : "[{\"name\":\"personal_ad_type\",\"value\":\"0\"}]";
            TTAdSdk.init(this, new TTAdConfig.Builder()
                    .appId("YOUR_PANGLE_APP_ID")
                    .appName("Example Quiz")
                    .titleBarTheme(1)
                    .allowShowNotify(true)
                    .debug(false)
                    .directDownloadNetworkType(4, 3)
                    .supportMultiProcess(true)
                    .data(adData)
                    .customController(new AdCustomController())
                    .build());

            // TTAdSdk.start must follow init, since the callback reports on the configuration
            // built above.
            TTAdSdk.start(new TtAdInitCallback());

            // The mapping is inverted for GDTAdSdk: an allowed preference sets state 0 and a
            // refused one sets state 1.
            if (MTOPrefs.getAllowPersonalizedAd()) {
                GlobalSetting.setPersonalizedState(0);
            } else {
                GlobalSetting.setPersonalizedState(1);
            }
            HashMap<String, Boolean> optimizeInfo = new HashMap<>();
            optimizeInfo.put("hieib", false);
            GlobalSetting.setConvOptimizeInfo(optimizeInfo);
            GlobalSetting.setEnableCollectAppInstallStatus(false);
            // Only android_id is permitted here; MAC address and device id reading are refused.
            HashMap<String, Boolean> privacyInfo = new HashMap<>();
            privacyInfo.put("mac_address", false);
            privacyInfo.put("android_id", true);
            privacyInfo.put("device_id", false);
            GlobalSetting.setAgreeReadPrivacyInfo(privacyInfo);

            // initWithoutStart registers the app id first, and start then begins the SDK with a
            // listener for the result.
            GDTAdSdk.initWithoutStart(this, "YOUR_GDT_APP_ID");  // 搜索 广点通 关键字 找到所有相关代码
            GDTAdSdk.start(new GdtStartListener());
        }

        AdLoaderBase.loaderFactory = new ZijiehaoAdLoaderFactory(15);

        // preInit comes before setIccIdEnable and initialize, so the push service is configured
        // before it starts.
        PushManager.getInstance().preInit(getApplicationContext());

        PushManager.getInstance().setIccIdEnable(this, false);
        PushManager.getInstance().initialize(this.getApplicationContext());

        // The client id can be empty right after initialization. The stored token is updated only
        // when a non-empty id is returned, so an earlier token is kept otherwise.
        String cid = PushManager.getInstance().getClientid(this);
        if (!TextUtils.isEmpty(cid)) {
            MTOPrefs.setPushDeviceToken(cid);
        }

        Log.d("TAG", "MTestMApplication appInit \u5e94\u5728\u7528\u6237\u540c\u610f\u9690\u79c1\u534f\u8bae\u540e\u8c03\u7528");

        // Image loading uses 3 download threads, a 5000 ms connect timeout and a 30000 ms read
        // timeout.
        DisplayImageOptions defaultDisplayImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        // image loader configuration
        Context appContext = BaseApplication.sContext.getApplicationContext();
        // Decoded images are capped at 480 by 800 pixels; 5 MiB of memory cache, and 80 MiB or
        // 1000 files of disk cache. The last requested image loads first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(appContext)
                .memoryCacheExtraOptions(480, 800)
                .threadPoolSize(3)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(5242880))
                .memoryCacheSize(5242880)
                .diskCacheSize(83886080)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCacheFileCount(1000)
                .imageDownloader(new BaseImageDownloader(BaseApplication.sContext, 5000, 30000))
                .defaultDisplayImageOptions(defaultDisplayImageOptions)
                .build();
        // A later call keeps the first config and just logs a warning.
        ImageLoader.getInstance().init(config);

        // crash log reporter
        if (!isApkInDebug(this)) {
            // The previous default handler is stored in defaultHandler before CrashReporter
            // replaces it, and this only happens in non-debug builds.
            CrashReporter crashHandler = CrashReporter.instance;
            crashHandler.context = this;
            crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        }

        // init core framework stuffs
        MTOLocalDB db = MTOLocalDB.createInstance();
        // In the CN variant, a failed app verification kills the process; System.exit(11) follows
        // as a second way to end it.
        if (ViewUtilsBase.isMtestmCn())
        {
            if (NativeGuard.verifyMotibangApp(BaseApplication.sContext) == false)
            {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(11);
            }
        }

        // The internal files path gets a trailing slash. If getFilesDir returns null, cacheDirStr
        // stays null and is passed to db.open as is.
        File cacheDir = BaseApplication.sContext.getFilesDir();
        String cacheDirStr = null;
        if (cacheDir != null) {
            cacheDirStr = cacheDir.getPath();
            if (cacheDirStr.endsWith("/") == false) {
                cacheDirStr = cacheDirStr + "/";
            }
        }
        File imagesDir = null;
        String imageDirStr = null;
        // External files are used only when storage is mounted read-write. When it is read-only or
        // absent, imagesDir and imageDirStr stay null.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            //有SD卡
            imagesDir = BaseApplication.sContext.getExternalFilesDir(null);
        } else  if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // SD卡只读
        } else {
            // 啥都没有
        }
        if (imagesDir != null)
        {
            imageDirStr = imagesDir.getPath();
            if (imageDirStr.endsWith("/") == false) {
                imageDirStr = imageDirStr + "/";
            }
        }

        // The database must be open before db.getInstanceHandle is passed to MTOAccount and the
        // managers below.
        db.open(cacheDirStr);

        // The default host applies to any variant other than the two CN checks. The CN host is
        // overridden again once the account exists.
        String hostUrl = "https://api.quizapp.example";
        if (ViewUtilsBase.isMtestmCn()) {
            hostUrl = "https://cn.quizapp.example:8001";
        } else if (ViewUtilsBase.isMtestmEeCn()) {
            hostUrl = "https://ee.quizapp.example:8005";
        }
        String clientName = "YOUR_PHONE_CLIENT_ID";
        String clientKey = "YOUR_PHONE_CLIENT_SECRET";
        boolean isPad = false;
        // A large or extra-large screen layout marks the device as a pad without measuring it.
        boolean xlarge = ((BaseApplication.sContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);
        if (xlarge) {
            isPad = true;
        } else {
            // a screen diagonal of 7 inches or more counts as a pad
            DisplayMetrics displayMetrics = BaseApplication.sContext.getResources().getDisplayMetrics();
            // For example, 1080 by 1920 pixels at 440 dpi gives about 2.45 by 4.36 inches, a
            // diagonal of about 5.0, so the device stays a phone.
            float screenHeight = displayMetrics.heightPixels / displayMetrics.ydpi;
            float screenWidth = displayMetrics.widthPixels / displayMetrics.xdpi;
            if (Math.sqrt(screenHeight * screenHeight + screenWidth * screenWidth) >= 7.0) {
                isPad = true;
            }
        }
        // Pads and phones authenticate with different client credentials.
        if (isPad) {
            clientName = "YOUR_PAD_CLIENT_ID";
            clientKey = "YOUR_PAD_CLIENT_SECRET";
        }

        // Copies the bundled CA certificate from assets into the files directory and hands its
        // absolute path to the account. Any failure leaves caFile as an empty string.
        String caFile = "";
        try {
            String filesDirPath = ViewUtilsBase.getFilesDirPath(true);
            File f = new File(filesDirPath, "ca-new.crt");
            InputStream stream = BaseApplication.sContext.getAssets().open( "ca-new.crt" );
            int size = stream.available();
            byte[] buffer = new byte[size];
            stream.read(buffer);
            stream.close();
            FileOutputStream fOut = new FileOutputStream(f);
            fOut.write(buffer);
            fOut.close();
            caFile = f.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            caFile = "";
        }

        // The JNI callback environment is set before the native-backed account is constructed.
        new MTOJNICallback().setJNIEnv();
        MTOAccount account = new MTOAccount(db.getInstanceHandle(), hostUrl, clientName, clientKey, caFile);
        // The CN variant replaces the constructor's host. A stored non-empty company id selects
        // the EE host; a null or empty id selects the CN host.
        if (ViewUtilsBase.isMtestmCn()) {
            String currentCompanyId = account.getCurrentCompanyId();
            if (currentCompanyId != null && currentCompanyId.length() > 0) {
                account.changeHostUrl("https://ee.quizapp.example:8005");
            } else {
                account.changeHostUrl("https://cn.quizapp.example:8001");
            }
        }
        String osVersion = BaseApplication.getInstance().getOSVersion();
        String version = BaseApplication.getInstance().getAppVersionName(BaseApplication.sContext);
        String brand = BaseApplication.getInstance().getDeviceBrand();
        String model = BaseApplication.getInstance().getDeviceModel();
        account.setClientApp(osVersion, version, brand, model);

        MTOJNICallback.setContext(BaseApplication.sContext);

        // The device's ANDROID_ID serves as the account UUID.
        account.setUUID(Settings.Secure.getString(BaseApplication.sContext.getContentResolver(), Settings.Secure.ANDROID_ID));

        // Both managers are built from the same database and account handles.
        MTOExamManager examManager = MTOExamManager.createInstance(db.getInstanceHandle(), account.getInstanceHandle());
        MTOContactManager contactManager = MTOContactManager.createInstance(db.getInstanceHandle(), account.getInstanceHandle());
        ViewUtilsBase.account = account;
        ViewUtilsBase.examManager = examManager;
        ViewUtilsBase.contactManager = contactManager;
        // The flag is set last, after all three statics hold their objects.
        ViewUtilsBase.initialized = true;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The integrity check runs as soon as the base context is attached, before onCreate and
        // before appInit's work.
        SecurityUtil.enforceAppIntegrity(base);
    }

    @Override
    public void onCreate() {
        // super.onCreate runs first, and the shared objects below are assigned after it returns.
        super.onCreate();

        ViewUtilsBase.appRepository = new AdController();
        ViewUtilsBase.appConfig = new AppConfig(23, false);
        ViewUtilsBase.cacheStore = new AdCallbacks(15);
        ViewUtilsBase.tempCache = new AdCallbacks(16);
    }
}
