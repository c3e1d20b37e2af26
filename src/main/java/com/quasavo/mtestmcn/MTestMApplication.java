package com.quasavo.mtestmcn;

import app.cache.BitmapCache;
import app.diskcache.DiskCache;
import app.util3.ViewUtilsBase;
import ad.media.AdCallbacks;
import adfactory.ZijiehaoAdLoaderFactory;
import adloader.AdLoaderBase;
import decode.BitmapDecoder;
import dex.AppConfig;
import dex.MultiComparator;
import filename.NameGenerator;
import imageloader.ImageDisplayOptions;
import imageloader.ImageLoaderConfigBuilder;
import imageloader.ImageLoaderCore;
import imageloader.LoaderConfig;
import imageloader.LoaderEngine;
import lrudisk.LimitedDiskCache;
import memcache.MemoryStore;
import storage.FileStore;

import android.app.ActivityManager;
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

/**
 * Wires the ad and push SDKs, the image loader, crash reporting and the database, account and
 * manager singletons into ViewUtilsBase.
 */
public class MTestMApplication extends BaseApplication
{
    @Override
    public void appInit()
    {
        // 初始化 ViewUtils static 实例
        ViewUtilsBase.appCache = new ExamPageHolder();

        {
            Log.d("TAG", "SDKInitHelper sdkInit \u5e94\u5728\u7528\u6237\u540c\u610f\u9690\u79c1\u534f\u8bae\u540e\u8c03\u7528");
            // personal_ad_type is "1" when personalized ads are allowed and "0" otherwise.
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

            TTAdSdk.start(new TTStartCallback());

            // The GDT personalized state follows the same preference as adData, so both ad SDKs
            // agree.
            if (MTOPrefs.getAllowPersonalizedAd()) {
                GlobalSetting.setPersonalizedState(0);
            } else {
                GlobalSetting.setPersonalizedState(1);
            }
            HashMap<String, Boolean> optimizeInfo = new HashMap<>();
            optimizeInfo.put("hieib", false);
            GlobalSetting.setConvOptimizeInfo(optimizeInfo);
            GlobalSetting.setEnableCollectAppInstallStatus(false);
            HashMap<String, Boolean> privacyInfo = new HashMap<>();
            privacyInfo.put("mac_address", false);
            privacyInfo.put("android_id", true);
            privacyInfo.put("device_id", false);
            GlobalSetting.setAgreeReadPrivacyInfo(privacyInfo);

            // initWithoutStart only registers the app id. The start call below comes after it.
            GDTAdSdk.initWithoutStart(this, "YOUR_GDT_APP_ID");  // 搜索 广点通 关键字 找到所有相关代码
            GDTAdSdk.start(new GdtStartListener());
        }

        AdLoaderBase.loaderFactory = new ZijiehaoAdLoaderFactory(15);

        // preInit runs before initialize. The client id can still be empty right after initialize,
        // so only a non-empty one overwrites the stored push token.
        PushManager.getInstance().preInit(getApplicationContext());

        PushManager.getInstance().setIccIdEnable(this, false);
        PushManager.getInstance().initialize(this.getApplicationContext());

        String cid = PushManager.getInstance().getClientid(this);
        if (!TextUtils.isEmpty(cid)) {
            MTOPrefs.setPushDeviceToken(cid);
        }

        Log.d("TAG", "MTestMApplication appInit \u5e94\u5728\u7528\u6237\u540c\u610f\u9690\u79c1\u534f\u8bae\u540e\u8c03\u7528");

        ImageDisplayOptions displayOptionsBuilder = new ImageDisplayOptions();
        displayOptionsBuilder.cacheInMemory = true;
        displayOptionsBuilder.cacheOnDisk = true;
        ImageDisplayOptions defaultDisplayImageOptions = new ImageDisplayOptions(displayOptionsBuilder);

        // image loader configuration
        ImageLoaderConfigBuilder config = new ImageLoaderConfigBuilder();
        // Every field is reset first and set again below. The overlap warnings that follow fire
        // only when an executor or cache was already supplied, which these resets rule out.
        config.maxImageWidth = 0;
        config.maxImageHeight = 0;
        config.taskExecutor = null;
        config.taskExecutorForCachedImages = null;
        config.customExecutor = false;
        config.customExecutorForCachedImages = false;
        config.threadPoolSize = 3;
        config.threadPriority = 3;
        config.denyMultipleSizes = false;
        config.tasksProcessingOrder = 1;
        config.memoryCacheSize = 0;
        config.diskCacheSize = 0L;
        config.diskCacheFileCount = 0;
        config.memoryCache = null;
        config.diskCache = null;
        config.fileNameGenerator = null;
        config.imageDownloader = null;
        config.displayOptions = null;
        Context appContext = BaseApplication.sContext.getApplicationContext();
        config.context = appContext;
        // Decoded images are capped at 480 by 800 pixels.
        config.maxImageWidth = 480;
        config.maxImageHeight = 800;
        if (config.taskExecutor != null || config.taskExecutorForCachedImages != null) {
            android.support.v4.media.session.a_2.E(5, null,
                    "threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
        }
        config.threadPoolSize = 3;
        if (config.taskExecutor != null || config.taskExecutorForCachedImages != null) {
            android.support.v4.media.session.a_2.E(5, null,
                    "threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
        }
        config.threadPriority = 3;
        config.denyMultipleSizes = true;
        // 5242880 bytes is 5 MiB, and memoryCacheSize records the same figure.
        BitmapCache memoryCache = new BitmapCache(5242880);
        if (config.memoryCacheSize != 0) {
            android.support.v4.media.session.a_2.E(5, null,
                    "memoryCache() and memoryCacheSize() calls overlap each other");
        }
        config.memoryCache = memoryCache;
        android.support.v4.media.session.a_2.E(5, null, "memoryCache() and memoryCacheSize() calls overlap each other");
        config.memoryCacheSize = 5242880;
        if (config.diskCache != null) {
            android.support.v4.media.session.a_2.E(5, null,
                    "diskCache(), diskCacheSize() and diskCacheFileCount calls overlap each other");
        }
        // 83886080 bytes is 80 MiB, alongside the 1000-file cap set through diskCacheFileCount.
        config.diskCacheSize = 83886080;
        NameGenerator nameGenerator = new NameGenerator(3);
        if (config.diskCache != null) {
            android.support.v4.media.session.a_2.E(5, null,
                    "diskCache() and diskCacheFileNameGenerator() calls overlap each other");
        }
        config.fileNameGenerator = nameGenerator;
        if (config.taskExecutor != null || config.taskExecutorForCachedImages != null) {
            android.support.v4.media.session.a_2.E(5, null,
                    "threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
        }
        config.tasksProcessingOrder = 2;
        if (config.diskCache != null) {
            android.support.v4.media.session.a_2.E(5, null,
                    "diskCache(), diskCacheSize() and diskCacheFileCount calls overlap each other");
        }
        config.diskCacheFileCount = 1000;
        config.imageDownloader = new BitmapCache(BaseApplication.sContext, 30000);
        config.displayOptions = defaultDisplayImageOptions;
        // Executors get pool size 3, priority 3 and processing order 2 from above. A preset
        // executor would only be marked as custom.
        if (config.taskExecutor == null) {
            config.taskExecutor = com.bumptech.glide.c_2.f(config.threadPoolSize, config.threadPriority, config.tasksProcessingOrder);
        } else {
            config.customExecutor = true;
        }
        if (config.taskExecutorForCachedImages == null) {
            config.taskExecutorForCachedImages = com.bumptech.glide.c_2.f(config.threadPoolSize, config.threadPriority, config.tasksProcessingOrder);
        } else {
            config.customExecutorForCachedImages = true;
        }
        if (config.diskCache == null) {
            if (config.fileNameGenerator == null) {
                config.fileNameGenerator = new NameGenerator(2);
            }
            NameGenerator fileNameGenerator = config.fileNameGenerator;
            long diskCacheSize = config.diskCacheSize;
            int diskCacheFileCount = config.diskCacheFileCount;
            File uilCacheDir = com.bumptech.glide.c_2.j(appContext, false);
            File reserveCacheDir = new File(uilCacheDir, "uil-images");
            // If the uil-images folder can't be created, the parent directory is used instead.
            if (!reserveCacheDir.exists() && !reserveCacheDir.mkdir()) {
                reserveCacheDir = uilCacheDir;
            }
            DiskCache diskCache = null;
            // A limited cache is built only when size or file count is positive, here 80 MiB and
            // 1000 files. If it throws IOException, a FileStore over the same directories replaces
            // it.
            if (diskCacheSize > 0L || diskCacheFileCount > 0) {
                File individualCacheDir = com.bumptech.glide.c_2.j(appContext, true);
                File uilImagesDir = new File(individualCacheDir, "uil-images");
                File lruCacheDir = uilImagesDir.exists() || uilImagesDir.mkdir() ? uilImagesDir : individualCacheDir;
                try {
                    diskCache = new LimitedDiskCache(lruCacheDir, reserveCacheDir, fileNameGenerator, diskCacheSize, diskCacheFileCount);
                } catch (IOException e) {
                    android.support.v4.media.session.a_2.u(e);
                }
            }
            if (diskCache == null) {
                File individualCacheDir = com.bumptech.glide.c_2.j(appContext, true);
                diskCache = new FileStore(individualCacheDir, reserveCacheDir, fileNameGenerator);
            }
            config.diskCache = diskCache;
        }
        if (config.memoryCache == null) {
            int memoryCacheSize = config.memoryCacheSize;
            if (memoryCacheSize == 0) {
                ActivityManager activityManager = (ActivityManager) appContext.getSystemService("activity");
                int memoryClass = activityManager.getMemoryClass();
                // This fallback applies only when no size was set: one eighth of the heap class,
                // using the large-heap class when FLAG_LARGE_HEAP (0x100000) is on. A 64 MB class
                // gives 64 * 1048576 / 8 = 8 MiB.
                memoryCacheSize = ((appContext.getApplicationInfo().flags & 0x100000) != 0
                        ? activityManager.getLargeMemoryClass() : memoryClass) * 1048576 / 8;
            }
            config.memoryCache = new BitmapCache(memoryCacheSize);
        }
        // denyMultipleSizes is set to true above, so the memory cache is always wrapped here.
        if (config.denyMultipleSizes) {
            MemoryStore baseMemoryCache = config.memoryCache;
            MultiComparator comparator = new MultiComparator(2);
            config.memoryCache = new AppConfig(baseMemoryCache, 2, comparator);
        }
        if (config.imageDownloader == null) {
            config.imageDownloader = new BitmapCache(appContext, 20000);
        }
        if (config.imageDecoder == null) {
            config.imageDecoder = new BitmapDecoder();
        }
        if (config.displayOptions == null) {
            ImageDisplayOptions emptyOptionsBuilder = new ImageDisplayOptions();
            config.displayOptions = new ImageDisplayOptions(emptyOptionsBuilder);
        }
        LoaderConfig loaderConfig = new LoaderConfig(config);
        ImageLoaderCore imageLoader = ImageLoaderCore.getInstance();
        // Setup runs under the singleton's lock and only once. A later call keeps the first config
        // and just logs a warning.
        synchronized (imageLoader) {
            if (imageLoader.config == null) {
                android.support.v4.media.session.a_2.r("Initialize ImageLoader with configuration");
                imageLoader.engine = new LoaderEngine(loaderConfig);
                imageLoader.config = loaderConfig;
            } else {
                android.support.v4.media.session.a_2.E(5, null,
                        "Try to initialize ImageLoader which had already been initialized before. To re-init ImageLoader with new configuration call ImageLoader.destroy() at first.");
            }
        }

        // crash log reporter
        if (!isApkInDebug(this)) {
            // The reporter is installed only for non-debug builds and keeps the previous default
            // handler.
            CrashReporter crashHandler = CrashReporter.instance;
            crashHandler.context = this;
            crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        }

        // init core framework stuffs
        MTOLocalDB db = MTOLocalDB.createInstance();
        if (ViewUtilsBase.isMtestmCn())
        {
            // On failed verification the process ends before any database or account setup below.
            if (NativeGuard.verifyMotibangApp(BaseApplication.sContext) == false)
            {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(11);
            }
        }

        File cacheDir = BaseApplication.sContext.getFilesDir();
        String cacheDirStr = null;
        if (cacheDir != null) {
            cacheDirStr = cacheDir.getPath();
            // The trailing slash lets file names be appended directly. If getFilesDir returns
            // null, db.open receives null.
            if (cacheDirStr.endsWith("/") == false) {
                cacheDirStr = cacheDirStr + "/";
            }
        }
        File imagesDir = null;
        String imageDirStr = null;
        String state = Environment.getExternalStorageState();
        // Only read-write external storage yields a directory. Read-only or absent storage leaves
        // imagesDir null.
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

        db.open(cacheDirStr);

        // This default host is replaced by the cn or ee host depending on the build variant.
        String hostUrl = "https://api.quizapp.example";
        if (ViewUtilsBase.isMtestmCn()) {
            hostUrl = "https://cn.quizapp.example:8001";
        } else if (ViewUtilsBase.isMtestmEeCn()) {
            hostUrl = "https://ee.quizapp.example:8005";
        }
        String clientName = "YOUR_PHONE_CLIENT_ID";
        String clientKey = "YOUR_PHONE_CLIENT_SECRET";
        boolean isPad = false;
        // Large and xlarge screen layouts count as a pad outright.
        boolean xlarge = ((BaseApplication.sContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);
        if (xlarge) {
            isPad = true;
        } else {
            // a screen diagonal of 7 inches or more counts as a pad
            DisplayMetrics displayMetrics = BaseApplication.sContext.getResources().getDisplayMetrics();
            // Sizes are in inches. For example 1080 x 2340 px at 440 dpi is about 2.45 x 5.32 in,
            // a 5.86-inch diagonal, so the device stays a phone.
            float screenHeight = displayMetrics.heightPixels / displayMetrics.ydpi;
            float screenWidth = displayMetrics.widthPixels / displayMetrics.xdpi;
            if (Math.sqrt(screenHeight * screenHeight + screenWidth * screenWidth) >= 7.0) {
                isPad = true;
            }
        }
        // Pads sign in with their own client id and secret.
        if (isPad) {
            clientName = "YOUR_PAD_CLIENT_ID";
            clientKey = "YOUR_PAD_CLIENT_SECRET";
        }

        String caFile = "";
        // The bundled ca-new.crt is copied from assets into the files dir so it can be passed on
        // as a file path. Any failure resets caFile.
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

        new MTOJNICallback().setJNIEnv();
        MTOAccount account = new MTOAccount(db.getInstanceHandle(), hostUrl, clientName, clientKey, caFile);
        // For the cn variant the host is chosen again once the account exists. A non-empty current
        // company id selects the ee host, otherwise the cn host.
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

        // ANDROID_ID is used as the account UUID.
        account.setUUID(Settings.Secure.getString(BaseApplication.sContext.getContentResolver(), Settings.Secure.ANDROID_ID));

        // Both managers share the same database and account handles.
        MTOExamManager examManager = MTOExamManager.createInstance(db.getInstanceHandle(), account.getInstanceHandle());
        MTOContactManager contactManager = MTOContactManager.createInstance(db.getInstanceHandle(), account.getInstanceHandle());
        ViewUtilsBase.account = account;
        ViewUtilsBase.examManager = examManager;
        ViewUtilsBase.contactManager = contactManager;
        // initialized is set last, only after all three singletons are assigned.
        ViewUtilsBase.initialized = true;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This runs in attachBaseContext, which comes before onCreate.
        SecurityUtil.enforceAppIntegrity(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // These ViewUtilsBase fields are set only after super.onCreate returns.
        ViewUtilsBase.appRepository = new AdSlot2();
        ViewUtilsBase.appConfig = new AppConfig(23, false);
        ViewUtilsBase.cacheStore = new AdCallbacks(15);
        ViewUtilsBase.tempCache = new AdCallbacks(16);
    }
}
