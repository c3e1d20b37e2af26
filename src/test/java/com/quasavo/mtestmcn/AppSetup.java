/*
 * Sets up the process-wide state that the app's screens read, in one static call made before any
 * of them start. Later steps depend on earlier ones: the database is opened before the account
 * takes its handle, the account exists before the exam and contact managers that take its handle,
 * and ViewUtilsBase.initialized is set only after all three objects are stored. MTOPrefs supplies
 * the personalized-ad choice and the first-launch flag and receives the push client id.
 */
package com.quasavo.mtestmcn;

import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import adfactory.ZijiehaoAdLoaderFactory;
import ads.AdLoaderBase;
import app.util3.ViewUtilsBase;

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
import com.quasavo.mtestm.common.MTOAccount;
import com.quasavo.mtestm.common.MTOContactManager;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOJNICallback;
import com.quasavo.mtestm.common.MTOLocalDB;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOString;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;

/**
 * What MTestMApplication.appInit and SplashActivity.sdkInit do once their checks have passed, in
 * their order, for a phone of the cn build: appCache, the ad SDKs, the ad loader factory, push
 * with its client id as the device token, the image loader; the database, the account and both
 * managers set in ViewUtilsBase; then sdkInit's four folders on the first launch. The checks are
 * not run here (they refuse a test install); nor is the crash reporter, which would end the test
 * JVM on any uncaught exception.
 */
public final class AppSetup {

    public static void run(Context context) {
        ViewUtilsBase.appCache = new PlaybackSessionStub();

        // The same preference feeds two SDKs in opposite encodings: the value here is "1" when
        // personalized ads are allowed, while GlobalSetting below gets 0 when they are allowed and
        // 1 when not.
        String adData = MTOPrefs.getAllowPersonalizedAd() ? "[{\"name\":\"personal_ad_type\",\"value\":\"1\"}]"
                : "[{\"name\":\"personal_ad_type\",\"value\":\"0\"}]";
        TTAdSdk.init(context, new TTAdConfig.Builder().appId("YOUR_PANGLE_APP_ID").appName("Example Quiz").titleBarTheme(1)
                .allowShowNotify(true).debug(false).directDownloadNetworkType(4, 3).supportMultiProcess(true).data(adData)
                .customController(new AdCustomController()).build());
        TTAdSdk.start(new TtAdInitCallback());
        GlobalSetting.setPersonalizedState(MTOPrefs.getAllowPersonalizedAd() ? 0 : 1);
        HashMap<String, Boolean> optimizeInfo = new HashMap<>();
        optimizeInfo.put("hieib", false);
        GlobalSetting.setConvOptimizeInfo(optimizeInfo);
        GlobalSetting.setEnableCollectAppInstallStatus(false);
        HashMap<String, Boolean> privacyInfo = new HashMap<>();
        privacyInfo.put("mac_address", false);
        privacyInfo.put("android_id", true);
        privacyInfo.put("device_id", false);
        GlobalSetting.setAgreeReadPrivacyInfo(privacyInfo);
        // The GDT SDK is initialized without starting and started just after, once GlobalSetting
        // already holds the privacy and personalization choices.
        GDTAdSdk.initWithoutStart(context, "YOUR_GDT_APP_ID");
        GDTAdSdk.start(new GdtStartListener());

        AdLoaderBase.loaderFactory = new ZijiehaoAdLoaderFactory(15);

        // preInit runs on the application context before initialize; the client id may still be
        // empty right after, in which case the stored token is left as it was.
        PushManager.getInstance().preInit(context.getApplicationContext());
        PushManager.getInstance().setIccIdEnable(context, false);
        PushManager.getInstance().initialize(context.getApplicationContext());
        String cid = PushManager.getInstance().getClientid(context);
        if (!TextUtils.isEmpty(cid)) {
            MTOPrefs.setPushDeviceToken(cid);
        }

        // The memory cache holds 5242880 bytes (5 × 1024 × 1024, 5 MiB) and the disk cache
        // 83886080 (80 MiB, at most 1000 files); the newest requests run first (LIFO), and
        // downloads use a 5000 ms connect and 30000 ms read timeout.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                .memoryCacheExtraOptions(480, 800).threadPoolSize(3).threadPriority(3).denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(5242880)).memoryCacheSize(5242880).diskCacheSize(83886080)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCacheFileCount(1000).imageDownloader(new BaseImageDownloader(context, 5000, 30000))
                .defaultDisplayImageOptions(new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build())
                .build());

        // After appInit's native check.
        MTOLocalDB db = MTOLocalDB.createInstance();
        // The folder is passed to open with a trailing slash, added when the path from getFilesDir
        // lacks one.
        String filesDir = context.getFilesDir().getPath();
        if (!filesDir.endsWith("/")) {
            filesDir = filesDir + "/";
        }
        db.open(filesDir);

        String clientName = "YOUR_PHONE_CLIENT_ID";
        String clientKey = "YOUR_PHONE_CLIENT_SECRET";
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Height and width in inches are pixels over dots per inch; for example 1200 px at 200
        // ydpi is 6 in and 960 px at 200 xdpi is 4.8 in, a diagonal of √(36 + 23.04) ≈ 7.68, which
        // picks the pad client even on a screen class below large.
        float height = metrics.heightPixels / metrics.ydpi;
        float width = metrics.widthPixels / metrics.xdpi;
        if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
                || Math.sqrt(height * height + width * width) >= 7.0) {
            clientName = "YOUR_PAD_CLIENT_ID";
            clientKey = "YOUR_PAD_CLIENT_SECRET";
        }
        String caFile = "";
        // The bundled certificate is copied from assets into the files folder so the account gets
        // a file path; any failure, such as a missing asset, leaves caFile empty instead of
        // stopping setup.
        try (InputStream stream = context.getAssets().open("ca-new.crt")) {
            File file = new File(ViewUtilsBase.getFilesDirPath(true), "ca-new.crt");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(stream.readAllBytes());
            }
            caFile = file.getAbsolutePath();
        } catch (Exception e) {
            caFile = "";
        }

        // setJNIEnv is called before the first MTOAccount is made.
        new MTOJNICallback().setJNIEnv();
        MTOAccount account = new MTOAccount(db.getInstanceHandle(), "https://cn.quizapp.example:8001", clientName, clientKey, caFile);
        String companyId = account.getCurrentCompanyId();
        // The account starts on one host and is moved to the other when a company id is already
        // stored in it.
        account.changeHostUrl(companyId != null && companyId.length() > 0 ? "https://ee.quizapp.example:8005" : "https://cn.quizapp.example:8001");
        BaseApplication app = BaseApplication.getInstance();
        account.setClientApp(app.getOSVersion(), app.getAppVersionName(context), app.getDeviceBrand(), app.getDeviceModel());
        MTOJNICallback.setContext(context);
        account.setUUID(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));

        // Both managers take the same database and account handles, so they can only be made after
        // the account.
        MTOExamManager examManager = MTOExamManager.createInstance(db.getInstanceHandle(), account.getInstanceHandle());
        MTOContactManager contactManager = MTOContactManager.createInstance(db.getInstanceHandle(), account.getInstanceHandle());
        ViewUtilsBase.account = account;
        ViewUtilsBase.examManager = examManager;
        ViewUtilsBase.contactManager = contactManager;
        // initialized is set last, after the account and both managers are in place.
        ViewUtilsBase.initialized = true;

        // sdkInit, after appInit: the default folders of the first launch.
        if (MTOPrefs.getFirstLaunch()) {
            MTOString error = new MTOString();
            for (int name : new int[] {R.string.my_exams, R.string.my_classes, R.string.my_success, R.string.my_remarks}) {
                examManager.localCreateFolder("", context.getString(name), error);
            }
            // The flag is cleared after the four folders are made, so later runs on the same data
            // skip this block.
            MTOPrefs.setFirstLaunch(false);
        }
    }
}
