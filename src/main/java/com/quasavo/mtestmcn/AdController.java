/*
 * Chooses, loads and shows splash, banner, express, interstitial and reward ads from two SDKs: the
 * com.bytedance one, whose option names end in bu, and the com.qq.e one, whose names end in qq.
 * Each of the five top-level load methods asks the exam manager's localGetBusinessAd to choose
 * among comma-separated option names. It then passes the matching value to a network-specific
 * loader that builds the request and gives its listener a reference back to this controller.
 * Listeners such as NativeExpressAdLoader and NativeExpressAdHandler store loaded ads in this
 * controller's public fields, reset or raise the error counters, and call the other network's
 * loader on failure. The release methods destroy the stored express ads and stop the shared
 * refresh handler.
 */
package com.quasavo.mtestmcn;

import android.app.Activity;
import android.graphics.Point;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.splash.SplashAD;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOString;

import answersheet.RemoveAdsRunner;
import callbacks.AdsCallback;
import callbacks.AnswerReportAdCallback;
import callbacks.PermissionCallback;
import callbacks.RewardAdCallback;
import listeners.ImageLoader;
import splash.GdtSplashListener;
import app.util3.ViewUtilsBase;

public final class AdController extends ads.AdLoaderBase {

    /**
     * Each bu loader overwrites this with a fresh native loader from the shared ad manager, so it
     * refers to whichever bu request was made last.
     */
    public TTAdNative adNative;

    public UnifiedInterstitialAD interstitialAd;

    public RewardVideoAD rewardVideoAd;

    public TTRewardVideoAd ttRewardVideoAd;

    public CSJSplashAd splashAd;

    /**
     * NativeExpressAdLoader sets this from its load callback, ExpressAdInteractionHandler reads it
     * when rendering succeeds, and releaseBuExpress destroys it and sets it back to null.
     */
    public TTNativeExpressAd ttExpressAd;

    public NativeExpressAD expressAd;

    /**
     * NativeExpressAdHandler.onADLoaded sets this after destroying the previous view;
     * releaseQqExpress destroys it and sets it to null.
     */
    public NativeExpressADView expressView;

    public TTFullScreenVideoAd fullScreenVideoAd;

    public UnifiedBannerView bannerView;

    /**
     * Both release methods remove refreshTask from this handler and then null the handler, so
     * whichever release runs first cancels the task and the second finds nothing to do.
     */
    public Handler handler;

    public boolean active = false;

    /**
     * Each counter is set back to 0 when its top-level load method starts. For express ads, the
     * listeners add one per failure and stop falling back once the count reaches 2.
     */
    public int splashErrorCount;

    public int bannerErrorCount;

    public int expressErrorCount;

    public int interstitialErrorCount;

    public int rewardErrorCount;

    /**
     * Set by loadBanner, loadQqNativeExpress and loadQqBanner. The express loaders pass their
     * container straight to their listeners instead of using this field.
     */
    public ViewGroup container;

    public Runnable refreshTask;

    // The screen and listener of the last interstitial request; the screen clears them when it is destroyed.
    public Activity hostActivity;

    public AnswerReportAdCallback adListener;

    @Override
    public final void loadBanner(Activity activity, ViewGroup container2, RemoveAdsRunner workHost) {
        MTOString selectedAd = new MTOString();
        // The option list covers both banner and express formats on either network. If selectedAd
        // matches none of these names, a second query with the plain banner options decides. If
        // that also matches nothing, no banner is requested.
        ViewUtilsBase.getExamManager().localGetBusinessAd(14, "banner_banner_qq,banner_banner_bu,banner_express_qq,banner_express_bu", selectedAd);
        container = container2;

        // Starts the banner failure count afresh for this request.
        bannerErrorCount = 0;

        if (selectedAd.value.equals("banner_express_bu")) {
            // The express route reuses the native express loaders of the chosen network and passes
            // 4 as lessonType.
            loadBuNativeExpress(activity, 4, container2, workHost);
        } else if (selectedAd.value.equals("banner_express_qq")) {
            loadQqNativeExpress(activity, 4, container2, workHost);
        } else if (selectedAd.value.equals("banner_banner_bu")) {
            loadBuBanner(activity, container2, workHost);
        } else if (selectedAd.value.equals("banner_banner_qq")) {
            loadQqBanner(activity, container2, workHost);
        } else {
            ViewUtilsBase.getExamManager().localGetBusinessAd(4, "banner_qq,banner_bu", selectedAd);
            if (selectedAd.value.equals("banner_bu")) {
                loadBuBanner(activity, container2, workHost);
            } else if (selectedAd.value.equals("banner_qq")) {
                loadQqBanner(activity, container2, workHost);
            }
        }
    }

    @Override
    public final void loadExpress(Activity activity, int lessonType, ViewGroup container2, AdsCallback cb) {
        // Resetting here is what limits fallback to two attempts. For example, qq fails (count 1),
        // then bu is tried; bu fails (count 2), and nothing more loads.
        expressErrorCount = 0;

        MTOString selectedAd = new MTOString();
        // If the value matches neither name, no express ad is requested and cb is not called from
        // here.
        ViewUtilsBase.getExamManager().localGetBusinessAd(3, "express_qq,express_bu", selectedAd);

        if (selectedAd.value.equals("express_bu")) {
            loadBuExpress(activity, lessonType, container2, cb);
        } else if (selectedAd.value.equals("express_qq")) {
            loadQqExpress(activity, lessonType, container2, cb);
        }
    }

    @Override
    public final void releaseAds() {
        // Both releases run whatever network showed the ad; each one skips an ad field that is
        // already null.
        releaseQqExpress();
        releaseBuExpress();
    }

    public final void loadSplash(Activity activity, int lessonType, ViewGroup container, TextView skipView, PermissionCallback cb) {
        splashErrorCount = 0;

        // load selected AD type to selectedAd
        MTOString selectedAd = new MTOString();
        ViewUtilsBase.getExamManager().localGetBusinessAd(0, "splash_qq,splash_bu,splash_bu_video", selectedAd);

        // A value that matches none of the three names loads nothing, and cb is not called from
        // this method.
        if (selectedAd.value.equals("splash_bu")) {
            loadBuSplash(activity, lessonType, container, skipView, cb);
        } else if (selectedAd.value.equals("splash_bu_video")) {
            TTAdManager ttAdManager = TTAdSdk.getAdManager();
            // Night theme maps to status 1 and any other mode to 0. The same switch comes before
            // every bu request in this class.
            if (MTOPrefs.getThemeMode().compareTo("night") == 0) {
                ttAdManager.setThemeStatus(1);
            } else {
                ttAdManager.setThemeStatus(0);
            }
            //step2:创建TTAdNative对象
            adNative = ttAdManager.createAdNative(activity);

            // The skip view is hidden before loading on every splash path. For the video path,
            // FullScreenVideoLoadListener receives cb and the activity.
            skipView.setVisibility(View.GONE);
            //step3:创建全屏视频广告请求参数AdSlot
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId("YOUR_PANGLE_SPLASH_VIDEO_CODE_ID")
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setOrientation(TTAdConstant.VERTICAL)
                    .build();

            //step4:加载全屏视频广告
            adNative.loadFullScreenVideoAd(adSlot, new FullScreenVideoLoadListener(this, cb, activity));
        } else if (selectedAd.value.equals("splash_qq")) {
            // The listener receives the container and skip view, so it can handle display once the
            // splash is fetched.
            GdtSplashListener listener = new GdtSplashListener(this, cb, activity, lessonType, container, skipView);

            skipView.setVisibility(View.GONE);
            // The last argument, 5000, is the fetch timeout in milliseconds.
            SplashAD splashAD = new SplashAD(activity, "YOUR_GDT_SPLASH_POS_ID", listener, 5000);
            // Fetches, then shows into the given container once loaded.
            splashAD.fetchAndShowIn(container);
        }
    }

    public final void loadReward(Activity activity, int lessonType, RewardAdCallback cb) {
        rewardErrorCount = 0;

        // load selected AD type to selectedAd
        MTOString selectedAd = new MTOString();
        ViewUtilsBase.getExamManager().localGetBusinessAd(2, "reward_qq,reward_bu", selectedAd);

        if (selectedAd.value.equals("reward_bu")) {
            loadBuRewardVideo(activity, lessonType, cb);
        } else if (selectedAd.value.equals("reward_qq")) {
            String id;
            // lessonType 7 selects the alternate placement, and every other value uses the default
            // one. loadBuRewardVideo applies the same rule.
            if (lessonType == 7) {
                id = "YOUR_GDT_REWARD_ALT_POS_ID";
            } else {
                id = "YOUR_GDT_REWARD_POS_ID";
            }
            rewardVideoAd = new RewardVideoAD(activity, id,
                    new TxRewardVideoListener(this, cb, activity, lessonType), false);
            // Results arrive through TxRewardVideoListener, which was built with this controller,
            // cb, the activity and lessonType.
            rewardVideoAd.loadAD();
        }
    }

    public final void loadInterstitial(Activity activity, AnswerReportAdCallback cb) {
        hostActivity = activity;
        adListener = cb;
        // load selected AD type to selectedAd
        interstitialErrorCount = 0;
        MTOString selectedAd = new MTOString();
        ViewUtilsBase.getExamManager().localGetBusinessAd(1, "inters_qq,inters_bu", selectedAd);

        // If neither name matches, only hostActivity and adListener are updated and no
        // interstitial is requested.
        if (selectedAd.value.equals("inters_bu")) {
            loadBuFullScreenVideo(activity, cb);
        } else if (selectedAd.value.equals("inters_qq")) {
            loadQqInterstitial(activity, cb);
        }
    }

    public final void loadBuSplash(Activity activity, int lessonType, ViewGroup container2, TextView skipView, PermissionCallback cb) {
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        if (MTOPrefs.getThemeMode().compareTo("night") == 0) {
            ttAdManager.setThemeStatus(1);
        } else {
            ttAdManager.setThemeStatus(0);
        }
        //step2:创建TTAdNative对象
        adNative = ttAdManager.createAdNative(activity);

        // Hidden before the request. SplashLoadListener gets the skip view with the container, and
        // the load is given a 5000 ms timeout.
        skipView.setVisibility(View.GONE);
        //step3:创建开屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_PANGLE_SPLASH_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        //step4:请求广告，对请求回调的广告作渲染处理
        adNative.loadSplashAd(adSlot, new SplashLoadListener(this, cb, activity, lessonType, container2, skipView), 5000);
    }

    public final void loadBuRewardVideo(Activity activity, int lessonType, RewardAdCallback cb) {
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        if (MTOPrefs.getThemeMode().compareTo("night") == 0) {
            ttAdManager.setThemeStatus(1);
        } else {
            ttAdManager.setThemeStatus(0);
        }
        //step2:创建TTAdNative对象
        adNative = ttAdManager.createAdNative(activity);
        //step3:创建激励视频广告请求参数AdSlot

        String id;
        // Same lessonType 7 rule as the qq reward path in loadReward.
        if (lessonType == 7) {
            id = "YOUR_PANGLE_REWARD_ALT_CODE_ID";
        } else {
            id = "YOUR_PANGLE_REWARD_CODE_ID";
        }

        // The request carries the account's user id and a fixed media extra string.
        // RewardVideoAdHandler shows the ad as soon as it is cached.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(id)
                .setUserID(ViewUtilsBase.getAccount().userId())
                .setMediaExtra("media_extra")
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        //步骤四:请求广告，调用激励视频广告异步请求接口
        adNative.loadRewardVideoAd(adSlot, new RewardVideoAdHandler(this, cb, activity));
    }

    public final void loadBuFullScreenVideo(Activity activity, AnswerReportAdCallback cb) {
        // This is the bu interstitial path. It requests one preloaded vertical full-screen video
        // with an accepted width of 300 and a height of 0, and RewardFullScreenLoadListener
        // receives the result with cb.
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        if (MTOPrefs.getThemeMode().compareTo("night") == 0) {
            ttAdManager.setThemeStatus(1);
        } else {
            ttAdManager.setThemeStatus(0);
        }
        //step2:创建TTAdNative对象
        adNative = ttAdManager.createAdNative(activity);


        //step3:创建全屏视频广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_PANGLE_FULLSCREEN_CODE_ID")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(300, 0)
                .setOrientation(TTAdConstant.VERTICAL)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();

        //step4:加载全屏视频广告
        adNative.loadFullScreenVideoAd(adSlot, new RewardFullScreenLoadListener(this, activity, cb));
    }

    public final void loadQqInterstitial(Activity activity, AnswerReportAdCallback cb) {
        // ImageLoader is the same listener class that loadQqBanner uses, here built with the
        // activity and cb.
        interstitialAd = new UnifiedInterstitialAD(activity, "YOUR_GDT_INTERSTITIAL_POS_ID", new ImageLoader(this, activity, cb, 15, false));

        VideoOption.Builder builder = new VideoOption.Builder();
        builder.build();
        // Video creatives auto-play muted regardless of network type.
        VideoOption option = builder
                .setAutoPlayMuted(true)
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                .build();
        interstitialAd.setVideoOption(option);

        // Sets the longest accepted video duration to 30.
        interstitialAd.setMaxVideoDuration(30);


        interstitialAd.loadAD();

    }

    public final void loadBuNativeExpress(Activity activity, int lessonType, ViewGroup container2, final RemoveAdsRunner workHost) {
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        if (MTOPrefs.getThemeMode().compareTo("night") == 0) {
            ttAdManager.setThemeStatus(1);
        } else {
            ttAdManager.setThemeStatus(0);
        }
        //step2:创建TTAdNative对象
        adNative = ttAdManager.createAdNative(activity);

        String id;

        if (lessonType == 0) {
            id = "YOUR_PANGLE_BANNER_EXPRESS_CODE_ID";
        } else {
            id = "YOUR_PANGLE_BANNER_EXPRESS_CODE_ID";
        }
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        // Uses the shorter screen side, so the size is the same in landscape. It is converted with
        // pxToDp and capped at 360: a result of 411 becomes 360, while 320 stays 320.
        int screenWidthDp = ViewUtilsBase.pxToDp(Math.min(size.x, size.y));
        float expressViewWidth;
        if (screenWidthDp > 360) {
            expressViewWidth = 360;
        } else {
            expressViewWidth = screenWidthDp;
        }

        // Asks for one preloaded ad at the capped width with height 0. BannerExpressAdLoadListener
        // receives it along with workHost and the container.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(id)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth,0)//期望模板广告view的size,单位dp
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();
        //step5:请求广告，对请求回调的广告作渲染处理

        adNative.loadNativeExpressAd(adSlot, new BannerExpressAdLoadListener(lessonType, workHost, activity, container2, this));

    }

    public final void loadQqNativeExpress(Activity activity, int lessonType, ViewGroup container2, final RemoveAdsRunner workHost) {
        this.container = container2;

        String expressAdId;

        expressAdId = "YOUR_GDT_BANNER_EXPRESS_POS_ID";

        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        int screenWidthDp = ViewUtilsBase.pxToDp(Math.min(size.x, size.y));
        int templateWidth;
        if (screenWidthDp > 360) {
            templateWidth = 360;
        } else {
            templateWidth = screenWidthDp;
        }
        // ADSize.AUTO_HEIGHT fixes only the width at the capped value. GdtExpressAdListener
        // receives the result along with workHost and the container.
        expressAd = new NativeExpressAD(activity, new ADSize(templateWidth, ADSize.AUTO_HEIGHT), expressAdId, new GdtExpressAdListener(lessonType, workHost, activity, container2, this));
        // Video creatives auto-play muted, but only on Wi-Fi.
        expressAd.setVideoOption(new VideoOption.Builder().setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                .setAutoPlayMuted(true).build());
        expressAd.loadAD(1);
    }

    public final void loadBuExpress(Activity activity, int lessonType, ViewGroup container2, AdsCallback cb) {
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        if (MTOPrefs.getThemeMode().compareTo("night") == 0) {
            ttAdManager.setThemeStatus(1);
        } else {
            ttAdManager.setThemeStatus(0);
        }
        //step2:创建TTAdNative对象
        adNative = ttAdManager.createAdNative(activity);

        String id;

        // lessonType 0 selects the first code id and any other value the alternate. loadQqExpress
        // follows the same rule.
        if (lessonType == 0) {
            id = "YOUR_PANGLE_EXPRESS_CODE_ID";
        } else {
            id = "YOUR_PANGLE_EXPRESS_ALT_CODE_ID";
        }
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        int screenWidthDp = ViewUtilsBase.pxToDp(Math.min(size.x, size.y));
        float expressViewWidth;
        if (screenWidthDp > 360) {
            expressViewWidth = 360;
        } else {
            expressViewWidth = screenWidthDp;
        }

        // NativeExpressAdLoader stores the first ad in ttExpressAd and renders it. On error it
        // calls loadQqExpress while expressErrorCount stays below 2.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(id)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth,0)//期望模板广告view的size,单位dp
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();
        //step5:请求广告，对请求回调的广告作渲染处理

        adNative.loadNativeExpressAd(adSlot, new NativeExpressAdLoader(lessonType, activity, container2, this, cb));

    }

    public final void loadQqExpress(Activity activity, int lessonType, ViewGroup container2, AdsCallback cb) {
        String expressAdId;

        if (lessonType == 0) {
            expressAdId = "YOUR_GDT_EXPRESS_POS_ID";
        } else {
            expressAdId = "YOUR_GDT_EXPRESS_ALT_POS_ID";
        }

        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        // Same width rule as the bu loaders: the shorter side in dp, capped at 360.
        int screenWidthDp = ViewUtilsBase.pxToDp(Math.min(size.x, size.y));
        int templateWidth;
        if (screenWidthDp > 360) {
            templateWidth = 360;
        } else {
            templateWidth = screenWidthDp;
        }
        // NativeExpressAdHandler adds the loaded view to container2. When no ad arrives, it falls
        // back to loadBuExpress under the same two-attempt limit.
        expressAd = new NativeExpressAD(activity, new ADSize(templateWidth, ADSize.AUTO_HEIGHT), expressAdId, new NativeExpressAdHandler(lessonType, activity, container2, this, cb));
        expressAd.setVideoOption(new VideoOption.Builder().setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                .setAutoPlayMuted(true).build());
        expressAd.loadAD(1);
    }

    public final void loadQqBanner(Activity activity, ViewGroup container2, final RemoveAdsRunner workHost) {
        container = container2;

        bannerView = new UnifiedBannerView(activity, "YOUR_GDT_BANNER_POS_ID", new ImageLoader(this, container2, workHost, 14, false));


        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        int screenWidth = size.x;
        int layoutWidth;
        // Width is the screen width in px minus 10 dp, which the 5 dp margins on each side fill
        // back to the full screen width.
        layoutWidth = screenWidth - ViewUtilsBase.dpToPx(10.0);

        // Height is a 6.4:1 ratio of the full screen width in px. For example, 1080 gives
        // round(168.75) = 169.
        int layoutHeight = Math.round(screenWidth / 6.4f);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(layoutWidth, layoutHeight);
        params.setMargins(ViewUtilsBase.dpToPx(5.0),
                ViewUtilsBase.dpToPx(5.0),
                ViewUtilsBase.dpToPx(5.0),
                ViewUtilsBase.dpToPx(5.0));

        // The view is attached before loading starts, so it takes its space in the container while
        // the request is pending.
        container2.addView(bannerView, params);

        // Sets the banner's auto-refresh interval to 45.
        bannerView.setRefresh(45);

        bannerView.loadAD();
    }

    public final void loadBuBanner(Activity activity, ViewGroup container2, final RemoveAdsRunner workHost) {
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        if (MTOPrefs.getThemeMode().compareTo("night") == 0) {
            ttAdManager.setThemeStatus(1);
        } else {
            ttAdManager.setThemeStatus(0);
        }
        //step2:创建TTAdNative对象
        adNative = ttAdManager.createAdNative(activity);

        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        int screenWidthDp = ViewUtilsBase.pxToDp(Math.min(size.x, size.y));
        int bannerWidth;
        if (screenWidthDp > 360) {
            bannerWidth = 360;
        } else {
            bannerWidth = screenWidthDp;
        }

        // keep a 300:75 aspect ratio
        int bannerHeight = bannerWidth * 75 / 300;

        // Height is bannerWidth * 75 / 300 in integer math, so 360 gives 90 and 350 gives 87 (87.5
        // truncated).
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_PANGLE_BANNER_CODE_ID")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(bannerWidth,bannerHeight)//期望模板广告view的size,单位dp
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();
        adNative.loadBannerExpressAd(adSlot, new ExpressAdLoadListener(this, activity, workHost, container2));
    }


    public final void releaseBuExpress() {
        // Nulling the field after destroy makes a second release a no-op for the ad.
        if (ttExpressAd != null) {
            ttExpressAd.destroy();
            ttExpressAd = null;
        }
        if (handler != null) {
            handler.removeCallbacks(refreshTask);
            handler = null;
        }
    }

    public final void releaseQqExpress() {
        // The view is destroyed and cleared, so NativeExpressAdHandler.onADLoaded later finds
        // nothing left to destroy.
        if (expressView != null) {
            expressView.destroy();
            expressView = null;
        }
        if (handler != null) {
            handler.removeCallbacks(refreshTask);
            handler = null;
        }
    }
}
