/*
 * Chooses and shows splash, interstitial and rewarded video ads in an Activity using two ad SDKs,
 * the com.qq.e classes and the TTAdSdk classes, and passes their callbacks on to the app's
 * SplashAdListener, InterstitialADListener and RewardAdListener. A splash request first asks
 * Globals.examManager() which splash kind to use. It then goes to a TTAdSdk splash, a TTAdSdk
 * full-screen video, or a com.qq.e splash whose position ID alternates based on values kept in
 * MTOPrefs. Each TTAdSdk path builds a fresh TTAdNative from the Activity, loads with an AdSlot
 * and shows the ad from inside its load callback, so nothing appears until the SDK answers. Loaded
 * ads and a download-progress flag live in instance fields that later callbacks read and
 * overwrite.
 */
package com.quasavo.mtestmcn;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.MainThread;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.quasavo.mtestm.Globals;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.listenerinterface.InterstitialADListener;
import com.quasavo.mtestm.listenerinterface.RewardAdListener;
import com.quasavo.mtestm.listenerinterface.SplashAdListener;
import com.quasavo.mtestm.util.AdPresentHelper;

import java.util.List;

/**
 * Per-request SDK objects are held in fields, and each Present call replaces them, so one instance
 * tracks only the most recent request of each kind.
 */
public class TencentAdPresentHelper extends AdPresentHelper {
    /**
     * Shared log tag for every callback here; only the splash start message at the end of
     * PresentSplashAd logs under a different tag.
     */
    static final String TAG = "AdPresentHelper";
    /**
     * Load timeout in milliseconds (5 * 1000 = 5000), passed both to the com.qq.e SplashAD
     * constructor and as the last argument of loadSplashAd.
     */
    private static final int AD_TIME_OUT = 5 * 1000;
    /**
     * Current com.qq.e interstitial; the listener's onADReceive reads this field rather than a
     * local to attach the media listener and call show().
     */
    UnifiedInterstitialAD iad;
    /**
     * Splash position ID read from MTOPrefs at the start of PresentSplashAd; it is only used
     * within that call to pick the next position.
     */
    private String lastPlayedSplashAdId;
    /**
     * Recreated from the current Activity by every TTAdSdk request method before it loads
     * anything.
     */
    private TTAdNative mTTAdNative;
    /**
     * Rewarded video handed over by onRewardVideoAdLoad, kept so the interaction and download
     * listeners can be attached before it is shown.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Set in onFullScreenVideoAdLoad and cleared right after showFullScreenVideoAd is called.
     */
    private TTFullScreenVideoAd mttFullVideoAd;
    /**
     * Becomes true once a download reports progress, so the downloading log line is written once;
     * the rewarded-video onIdle resets it, while the interstitial download listener reads and sets
     * the same flag.
     */
    private boolean mHasShowDownloadActive = false;
    /**
     * Express interstitial taken from the first element of the loaded list; onRenderSuccess shows
     * it through this field.
     */
    private TTNativeExpressAd mTTAd;

    @Override
    public boolean AdEnabled(int type) {
        // Returns false for every type, whatever value is passed.
        return false;
    }

    @Override
    public boolean SplashAdEnabled() {
        // Splash is always reported as available, so callers may invoke PresentSplashAd
        // unconditionally.
        return true;
    }

    @Override
    public boolean InterstitialADEnabled(int type) {
        // Interstitials are reported as available for any type.
        return true;
    }

    @Override
    public void PresentAd(final int type, ViewGroup adContainer, final Activity activity) {
    }

    @Override
    public void PresentSplashAd(Activity activity, int loginResult, ViewGroup adContainer, final TextView splashSkipTextView, final SplashAdListener splashAdListener) {
        // Out-parameter: localGetBusinessAd writes the chosen splash name into adName.value,
        // picked from the comma-separated candidate list.
        MTOString adName = new MTOString();
        Globals.examManager().localGetBusinessAd(0, "splash_qq,splash_bu,splash_bu_video", adName);
        // The names splash_bu and splash_bu_video hand off to the TTAdSdk helpers and return; any
        // other value, splash_qq included, continues to the com.qq.e splash below.
        if (adName.value.equals("splash_bu")) {
            PresentBuSplashAd(activity, loginResult, adContainer, splashSkipTextView, splashAdListener);
            return;
        } else if (adName.value.equals("splash_bu_video")) {
            PresentBuFullVideoAd(activity, loginResult, adContainer, splashSkipTextView, splashAdListener);
            return;
        }

        // Alternate between the two splash positions depending on the last result
        String splash_pos_id = "YOUR_GDT_SPLASH_POS_ID_1";
        // The success flag read next was written by the previous run's onADPresent or onNoAD, so
        // the ID and the flag together describe the last attempt.
        lastPlayedSplashAdId = MTOPrefs.getLastPlayedSplashAdId();
        // Outcomes: last _2 succeeded gives _2, last _1 succeeded gives _1, last _1 failed gives
        // _2, last _2 failed gives _1, and a null or unrecognised last ID keeps the default _1. So
        // a position that filled is reused and one that returned no ad is swapped.
        if (lastPlayedSplashAdId != null && lastPlayedSplashAdId.compareTo("YOUR_GDT_SPLASH_POS_ID_2") == 0 && MTOPrefs.getLastPlayedSplashAdSuccess()) {
            splash_pos_id = "YOUR_GDT_SPLASH_POS_ID_2";
        } else if (lastPlayedSplashAdId != null && lastPlayedSplashAdId.compareTo("YOUR_GDT_SPLASH_POS_ID_1") == 0 && MTOPrefs.getLastPlayedSplashAdSuccess()) {
            splash_pos_id = "YOUR_GDT_SPLASH_POS_ID_1";
        } else if (lastPlayedSplashAdId != null && lastPlayedSplashAdId.compareTo("YOUR_GDT_SPLASH_POS_ID_1") == 0 && !MTOPrefs.getLastPlayedSplashAdSuccess()) {
            splash_pos_id = "YOUR_GDT_SPLASH_POS_ID_2";
        } else if (lastPlayedSplashAdId != null && lastPlayedSplashAdId.compareTo("YOUR_GDT_SPLASH_POS_ID_2") == 0 && !MTOPrefs.getLastPlayedSplashAdSuccess()) {
            splash_pos_id = "YOUR_GDT_SPLASH_POS_ID_1";
        }
        // Saved before fetching, so the next launch knows which position was tried even if this
        // attempt never reports success or failure.
        MTOPrefs.setLastPlayedSplashAdId(splash_pos_id);

        Log.d(TAG, "splashAD posId=" + splash_pos_id);
        // Maps SDK events to the app listener: dismissal, no-fill and click are forwarded, present
        // only records success, and exposure and load only log.
        SplashADListener splashADListener = new SplashADListener() {

            @Override
            public void onADDismissed() {
                Log.d(TAG, "splashAD onADDismissed");
                // Dismissal is what ends the splash for the caller on this path.
                splashAdListener.onADDismissed();
            }

            @Override
            public void onNoAD(AdError error) {
                Log.d(TAG, "splashAD onNoAD" + error.getErrorMsg());
                // No-fill reports failure to the app and marks this position unsuccessful, which
                // makes the next launch switch to the other position.
                splashAdListener.onADFailed();
                MTOPrefs.setLastPlayedSplashAdSuccess(false);
            }

            @Override
            public void onADPresent() {
                Log.d(TAG, "splashAD onADPresent");
                // Recording success here makes the next launch keep the same position.
                MTOPrefs.setLastPlayedSplashAdSuccess(true);
            }

            @Override
            public void onADClicked() {
                Log.d(TAG, "splashAD onAdClicked");
                // Clicks are forwarded so the caller can react the same way as for the TTAdSdk
                // splash clicks.
                splashAdListener.onADClicked();
            }

            @Override
            public void onADExposure() {
                Log.i(TAG, "splashAD onADExposure");
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                // Countdown text: the milliseconds are divided by 1000 as a float and rounded, so
                // 4600 ms shows 5 and 400 ms shows 0, inserted into the click_to_skip_seconds
                // format string.
                splashSkipTextView.setText(String.format(activity.getString(R.string.click_to_skip_seconds), Math.round((float) millisUntilFinished / 1000)));
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                Log.i(TAG, "splashAD onADLoaded");
            }
        };
        // The skip TextView is handed to the SDK as its skip control, and fetchAndShowIn both
        // loads and shows into adContainer within the 5000 ms timeout.
        SplashAD splashAD = new SplashAD(activity, splashSkipTextView, splash_pos_id, splashADListener, AD_TIME_OUT);
        splashAD.fetchAndShowIn(adContainer);
        Log.d("AD", "splashAD start");
    }

    @Override
    public void destroySplashAd() {
    }

    @Override
    public void PresentInterstitialAD(int type, final Activity activity, final InterstitialADListener interstitialAdListener) {
        MTOString adName = new MTOString();

        {
            String posId = "YOUR_GDT_INTERSTITIAL_POS_ID";
            // The field iad is assigned here, before loadAD runs, so it is already set by the time
            // onADReceive reads it.
            iad = new UnifiedInterstitialAD(activity, posId, new UnifiedInterstitialADListener() {
                @Override
                public void onNoAD(AdError error) {
                    Log.i(TAG, "UnifiedInterstitialAD onNoAD " + error.getErrorMsg());
                }

                @Override
                public void onADReceive() {
                    Log.i(TAG, "UnifiedInterstitialAD onADReceive");
                    if (iad.getAdPatternType() == 2) { // 视频广告
                        // The media listener is attached only for video-pattern ads, and it only
                        // logs playback events.
                        iad.setMediaListener(new UnifiedInterstitialMediaListener() {
                            @Override
                            public void onVideoInit() {
                                Log.i(TAG, "UnifiedInterstitialAD onVideoInit ");
                            }

                            @Override
                            public void onVideoLoading() {
                                Log.i(TAG, "UnifiedInterstitialAD onVideoLoading ");
                            }

                            @Override
                            public void onVideoReady(long videoDuration) {
                                Log.i(TAG, "UnifiedInterstitialAD onVideoReady ");
                            }

                            @Override
                            public void onVideoStart() {
                                Log.i(TAG, "UnifiedInterstitialAD onVideoStart ");

                            }

                            @Override
                            public void onVideoPause() {
                                Log.i(TAG, "UnifiedInterstitialAD onVideoPause ");

                            }

                            @Override
                            public void onVideoComplete() {
                                Log.i(TAG, "UnifiedInterstitialAD onVideoComplete ");
                            }

                            @Override
                            public void onVideoError(AdError error) {
                                Log.i(TAG, "UnifiedInterstitialAD onVideoError " + error.getErrorMsg());
                            }

                            @Override
                            public void onVideoPageOpen() {
                                Log.i(TAG, "UnifiedInterstitialAD onVideoPageOpen ");
                            }

                            @Override
                            public void onVideoPageClose() {
                                Log.i(TAG, "UnifiedInterstitialAD onVideoPageClose ");
                            }
                        });
                    }
                    // Show and the success callback are skipped when the Activity is already
                    // finishing, because receipt is asynchronous and the screen may be closing by
                    // then.
                    if (!activity.isFinishing()) {
                        iad.show();
                        interstitialAdListener.onInterstitialADSuccess();
                    }
                }

                @Override
                public void onADOpened() {
                    Log.i(TAG, "UnifiedInterstitialAD onADOpened");
                }

                @Override
                public void onADExposure() {
                    Log.i(TAG, "UnifiedInterstitialAD onADExposure");
                }

                @Override
                public void onADClicked() {
                    Log.i(TAG, "UnifiedInterstitialAD onADClicked");
                }

                @Override
                public void onADLeftApplication() {
                    Log.i(TAG, "UnifiedInterstitialAD onADLeftApplication");
                }

                @Override
                public void onADClosed() {
                    Log.i(TAG, "UnifiedInterstitialAD onADClosed");
                }

                @Override
                public void onVideoCached() {
                    Log.i(TAG, "UnifiedInterstitialAD onVideoCached ");
                }
            });
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.build();
            // Video interstitials autoplay muted; this option, the duration cap and the play
            // policy are all set on iad before loadAD starts the request.
            VideoOption option = builder.setAutoPlayMuted(true).setAutoPlayPolicy(1).build();
            iad.setVideoOption(option);
            iad.setMaxVideoDuration(30);
            iad.setVideoPlayPolicy(1);
            // Asynchronous; the outcome arrives in the listener above, which also shows the ad.
            iad.loadAD();
        }
    }

    @Override
    public void PresentRewardAD(int type, final Activity activity, final RewardAdListener rewardAdListener) {
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        // Asks for the SDK's permissions through the Activity, then builds a TTAdNative bound to
        // that Activity.
        TTAdSdk.getAdManager().requestPermissionIfNecessary(activity);
        mTTAdNative = ttAdManager.createAdNative(activity);

        String codeId = "YOUR_CSJ_REWARD_CODE_ID";
        // Type 6 selects the offline reward code ID; every other type uses the default one.
        if (type == 6) {
            codeId = "YOUR_CSJ_REWARD_CODE_ID_OFFLINE";
        }

        final String ACTION_NAME = "金币";
        final int rewardAmount = 1;
        // The reward name with an amount of 1, the user ID from Globals.account() and the media
        // extra travel with the request; 1080 x 1920 and orientation 1 request a portrait
        // creative.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)//广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName(ACTION_NAME) //奖励的名称
                .setRewardAmount(rewardAmount)
                .setUserID(Globals.account().userId())
                .setMediaExtra("media_extra")
                .setOrientation(1) // vertical
                .build();

        //请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "onError errorMsg:" + message);
                // Load errors report onADRewardFailed, so the caller is not left waiting.
                rewardAdListener.onADRewardFailed();
            }

            @Override
            public void onRewardVideoCached() {
                Log.d(TAG, "onRewardVideoCached");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.d(TAG, "onRewardVideoAdLoad");
                // Stored in the field; onADRewardLoaded fires before the listeners are attached
                // and before showRewardVideoAd is called.
                mttRewardVideoAd = ad;
                rewardAdListener.onADRewardLoaded();
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.d(TAG, "rewardVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d(TAG, "rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d(TAG, "rewardVideoAd close");
                        // Close is forwarded whether or not the reward was verified, so the caller
                        // must not treat it as a grant.
                        rewardAdListener.onADRewardClose();
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d(TAG, "rewardVideoAd skip");
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d(TAG, "rewardVideoAd complete");
                    }

                    @Override
                    public void onVideoError() {
                        Log.d(TAG, "rewardVideoAd error");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        // Success is reported only when the SDK verifies the reward; an unverified
                        // completion is just logged with its amount and name.
                        if (rewardVerify) {
                            rewardAdListener.onADRewardSuccess();
                        }
                        Log.d(TAG, "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName);
                    }
                });
                // The download listener only logs progress for app-download ads; the shared flag
                // limits the active-download message to once until onIdle resets it.
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                            Log.d(TAG, "下载中，点击下载区域暂停");
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d(TAG, "下载暂停，点击下载区域继续");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d(TAG, "下载失败，点击下载区域重新下载");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d(TAG, "下载完成，点击下载区域重新下载");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.d(TAG, "安装完成，点击下载区域打开");
                    }
                });
                //在获取到广告后展示
                mttRewardVideoAd.showRewardVideoAd(activity);
            }
        });
    }

    /**
     * TTAdSdk splash path: loads with the 5000 ms timeout passed as the last argument of
     * loadSplashAd, then places the SDK's splash view into adContainer.
     */
    private void PresentBuSplashAd(final Activity activity, int loginResult, ViewGroup adContainer, final TextView splashSkipTextView, final SplashAdListener splashAdListener) {
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        TTAdSdk.getAdManager().requestPermissionIfNecessary(activity);
        mTTAdNative = ttAdManager.createAdNative(activity);

        // Hidden because this path never updates the countdown text; onADTick exists only in the
        // com.qq.e branch.
        splashSkipTextView.setVisibility(View.GONE);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_CSJ_SPLASH_CODE_ID")//广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        //请求广告
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, message);
                // Both load errors and the timeout report onADFailed, so the caller can move on
                // within the timeout.
                splashAdListener.onADFailed();
            }

            @MainThread
            @Override
            public void onTimeout() {
                Log.d(TAG, "splashAD Bu 开屏广告加载超时");
                splashAdListener.onADFailed();
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d(TAG, "splashAD Bu 开屏广告请求成功");
                // A null ad ends here without touching adContainer or the listener.
                if (ad == null) {
                    return;
                }
                View view = ad.getSplashView();
                // The container is cleared first so the splash view is its only child.
                adContainer.removeAllViews();
                //把SplashView 添加到ViewGroup中
                adContainer.addView(view);

                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(TAG, "splashAD Bu onAdClicked");
                        splashAdListener.onADClicked();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "splashAD Bu onAdShow");

                    }

                    @Override
                    public void onAdSkip() {
                        Log.d(TAG, "splashAD Bu onAdSkip");
                        // Skip and the natural end of display both map to onADDismissed, so the
                        // caller treats them alike.
                        splashAdListener.onADDismissed();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d(TAG, "splashAD Bu onAdTimeOver");
                        splashAdListener.onADDismissed();
                    }
                });

            }
        }, AD_TIME_OUT);

    }

    /**
     * Full-screen video used as a splash: it loads in portrait, shows as soon as it loads, and its
     * close event ends the splash through onADDismissed.
     */
    private void PresentBuFullVideoAd(final Activity activity, int loginResult, ViewGroup adContainer, final TextView splashSkipTextView, final SplashAdListener splashAdListener) {
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        TTAdSdk.getAdManager().requestPermissionIfNecessary(activity);
        mTTAdNative = ttAdManager.createAdNative(activity);

        // Hidden for the same reason as in the TTAdSdk splash: nothing on this path updates the
        // countdown.
        splashSkipTextView.setVisibility(View.GONE);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_CSJ_FULL_VIDEO_CODE_ID")//广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(1) // vertical
                .build();
        //请求广告
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, message);
                // A load error fails the splash at once; this listener has no separate timeout
                // callback.
                splashAdListener.onADFailed();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.d(TAG, "FullVideoAd loaded");
                mttFullVideoAd = ad;
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.d(TAG, "FullVideoAd onAdShow");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d(TAG, "FullVideoAd bar click");
                        // A click on the video bar counts as a splash click for the caller.
                        splashAdListener.onADClicked();
                    }

                    @Override
                    public void onAdClose() {
                        Log.d(TAG, "FullVideoAd close");
                        // Close is the only event here that dismisses the splash; skip and
                        // completion just log.
                        splashAdListener.onADDismissed();
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d(TAG, "FullVideoAd complete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d(TAG, "FullVideoAd skipped");
                    }
                });
                //在获取到广告后展示
                mttFullVideoAd.showFullScreenVideoAd(activity);
                // Clears the field after show has been called; the interaction listener was
                // already attached to the ad object itself.
                mttFullVideoAd = null;
            }

            @Override
            public void onFullScreenVideoCached() {
                Log.d(TAG, "FullVideoAd video cached");

            }
        });

    }

    /**
     * Loads one 300 x 450 express interstitial, attaches its listeners, then renders it; showing
     * waits for onRenderSuccess.
     */
    private void PresentBuInterstitialAD(int type, final Activity activity, final InterstitialADListener interstitialAdListener) {
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        TTAdSdk.getAdManager().requestPermissionIfNecessary(activity);
        mTTAdNative = ttAdManager.createAdNative(activity);

        AdSlot adslot = new AdSlot.Builder()
                .setCodeId("YOUR_CSJ_INTERSTITIAL_CODE_ID")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(300, 450)
                .build();

        mTTAdNative.loadInteractionExpressAd(adslot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Errors only log; interstitialAdListener is not called on this path.
                Log.d(TAG, "BuInterstitialAD error " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list ends the request without a callback.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only the first ad is used, matching setAdCount(1) in the slot.
                mTTAd = ads.get(0);
                mTTAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdDismiss() {
                        Log.d(TAG, "BuInterstitialAD 广告关闭");
                    }

                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(TAG, "BuInterstitialAD 广告被点击");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "BuInterstitialAD 广告展示");
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        Log.d(TAG, "BuInterstitialAD onRenderFail " + msg);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        Log.d(TAG, "BuInterstitialAD 渲染成功");
                        // As with the com.qq.e interstitial, a finishing Activity skips both the
                        // show and the success callback.
                        if (!activity.isFinishing()) {
                            mTTAd.showInteractionExpressAd(activity);
                            interstitialAdListener.onInterstitialADSuccess();
                        }
                    }

                });

                //dislike设置
                mTTAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value) {
                        Log.d(TAG, "BuInterstitialAD 反馈了 " + value);
                    }

                    @Override
                    public void onCancel() {
                        Log.d(TAG, "BuInterstitialAD 点击取消 ");
                    }

                    @Override
                    public void onRefuse() {
                        Log.d(TAG, "BuInterstitialAD onRefuse ");
                    }
                });

                // download-type ad
                if (mTTAd.getInteractionType() == 4) {
                    // This listener only logs; it shares mHasShowDownloadActive with the rewarded
                    // path, but its onIdle does not reset the flag.
                    mTTAd.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {
                            Log.d(TAG, "BuInterstitialAD 点击开始下载 ");
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!mHasShowDownloadActive) {
                                mHasShowDownloadActive = true;
                                Log.d(TAG, "BuInterstitialAD 下载中，点击暂停 ");
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            Log.d(TAG, "BuInterstitialAD 下载暂停，点击继续 ");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            Log.d(TAG, "BuInterstitialAD 下载失败，点击重新下载 ");
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            Log.d(TAG, "BuInterstitialAD 安装完成，点击图片打开 ");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            Log.d(TAG, "BuInterstitialAD 点击安装 ");
                        }
                    });
                }
                // Rendering comes last so every listener above is in place before onRenderSuccess
                // or onRenderFail can fire.
                mTTAd.render();
            }
        });
    }
}
