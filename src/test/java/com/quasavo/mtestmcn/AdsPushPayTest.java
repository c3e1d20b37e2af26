/*
 * Each test starts a real app entry point under Robolectric (MainActivity, SplashActivity, or
 * PushIntentService built from an intent) and then checks a visible result: a value written
 * through MTOPrefs, a view filled in, an activity started, a notification posted or a listener
 * called. Asynchronous SDK work is awaited with Screen.settle polling a condition, and timed work
 * is pushed forward by idling the main looper for a set duration. ViewUtilsBase.appRepository and
 * ViewUtilsBase.appConfig are the shared objects the tests call into, as the app's screens do.
 */
package com.quasavo.mtestmcn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTTransmitMessage;
import com.qq.e.ads.splash.SplashAD;
import com.quasavo.mtestm.MainActivity;
import com.quasavo.mtestm.common.MTOPrefs;

import ad.media.AdCallbacks;
import adapter.PayResultListener;
import app.util3.ViewUtilsBase;
import dex.AppConfig;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The jobs of the outside SDKs as the app joins them: a reward video, a banner and the launch
 * splash ad through AdController, the push client id and a push message through PushIntentService, an Alipay
 * payment through AppConfig.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsPushPayTest {

    @Test
    public void watchedRewardVideoRecordsTheFreeAdTime() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Zero before the ad shows that the time checked at the end is written by the reward, not
        // left over from earlier.
        assertEquals(0L, MTOPrefs.getLastFreeAdTime());

        // What the purchase dialog's "watch an ad" button calls; the engine's ad setting picks the
        // first offered network (reward_qq), whose video grants the reward when it completes.
        AdController ads = ViewUtilsBase.appRepository;
        ads.loadReward(activity, 7, new AdCallbacks(13));
        assertTrue(Screen.settle(() -> ads.rewardVideoAd != null));
        // Ten seconds on the main looper let the video's timed completion run, which is when the
        // reward is granted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        assertTrue(MTOPrefs.getLastFreeAdTime() > 0);
    }

    @Test
    public void bannerAdIsShownInTheScreensContainer() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // Starting GONE makes the later VISIBLE the loader's doing.
        container.setVisibility(View.GONE);

        // As the answer screen calls it; the engine's ad setting picks "banner_banner_qq".
        ViewUtilsBase.appRepository.loadBanner(activity, container, null);
        assertTrue(Screen.settle(() -> container.getVisibility() == View.VISIBLE));

        assertTrue(container.getChildCount() > 0);
    }

    @Test
    public void splashAdCountsDownThenEntersTheMainScreen() throws Exception {
        // Consent given, the last splash ad two minutes ago and today's first launch long past;
        // the day is taken in a time zone where it is noon now, so the run's hour doesn't matter.
        long now = new Date().getTime();
        TimeZone zone = TimeZone.getDefault();
        // The raw offset is noon minus the milliseconds since UTC midnight: at 03:00 UTC, now %
        // 86400000 is 10800000, so the offset is 43200000 − 10800000 = 32400000 (+9 h) and local
        // time is 12:00. The offset stays within ±12 h, so the int cast holds.
        TimeZone.setDefault(new SimpleTimeZone((int) (12 * 3600000L - now % 86400000L), "noon"));
        try {
            showSplashAdThenMain(now);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    private static void showSplashAdThenMain(long now) throws Exception {
        MTOPrefs.setAcceptPolicyTime(now);
        MTOPrefs.setLastSplashAdTime(now - 120 * 1000L);
        MTOPrefs.setSplashAdFirstCallTime(now - 10 * 60 * 1000L);
        // Granted ahead of time so the splash screen already has the notification permission when
        // it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);

        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(Screen.settle(() -> {
            ViewGroup container = activity.findViewById(R.id.splash_container);
            return container != null && container.getChildCount() > 0;
        }, 5000));
        // No activity is started while the ad is still showing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // One second past the ad's countdown gives the splash screen time to move on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashAD.COUNTDOWN_MILLIS + 1000));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void sharePushPostsANotificationAndStoresTheBadges() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The message field becomes the notification text and badge becomes the stored total; the
        // title comes from a string resource, not from the payload.
        byte[] payload = "{\"new_homeworks\":1,\"message\":\"New homework\",\"badge\":3}".getBytes(StandardCharsets.UTF_8);
        GTTransmitMessage message = new GTTransmitMessage("app", "task", "msg", context.getPackageName(), "cid", payload);

        // The intent carries the message under MESSAGE_DATA; startCommand passes flags 0 and start
        // id 1.
        Robolectric.buildService(PushIntentService.class, GTIntentService.intentFor(context,
                PushIntentService.class, GTIntentService.MESSAGE_DATA, message)).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals(context.getString(R.string.assignment_push_new_shares_title),
                posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New homework", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
        assertEquals(3, MTOPrefs.getTotalBadges());
    }

    @Test
    public void pushClientIdGivenAtStartBecomesTheDeviceToken() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Cleared first, so an equal token afterwards can only come from the service runs below.
        MTOPrefs.setPushDeviceToken("");

        // What the push SDK handed the app's intent service at start: its pid, client id and state.
        for (Intent sent; (sent = shadowOf((Application) context).getNextStartedService()) != null; ) {
            Robolectric.buildService(PushIntentService.class, sent).create().startCommand(0, 1);
        }

        assertEquals(PushManager.getInstance().getClientid(context), MTOPrefs.getPushDeviceToken());
    }

    @Test
    public void alipayPaymentEndsUnpaidAndStaysPending() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<Object[]> results = new ArrayList<>();
        PayResultListener listener = new PayResultListener() {
            @Override
            public void onPayResult(String productId, String price, String iconTitle, boolean success) {
                results.add(new Object[] {productId, price, iconTitle, success});
            }
        };

        ViewUtilsBase.appConfig.startPayment(activity, "order-1", 0, "vip_month", listener);
        assertTrue(Screen.settle(() -> !results.isEmpty()));

        // The first reported value is the order id given to startPayment, and the result is a
        // failure; the purchase stays restorable and the user stays unpaid.
        assertEquals("order-1", results.get(0)[0]);
        assertEquals("6001", results.get(0)[1]);
        assertEquals(false, results.get(0)[3]);
        assertTrue(AppConfig.hasRestorablePurchase(activity));
        assertFalse(MTOPrefs.getUserIsPaid());
    }
}
