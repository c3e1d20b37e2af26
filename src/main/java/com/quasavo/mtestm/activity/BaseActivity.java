/*
 * Provides the shared base for the app's activities. onCreate applies the saved theme mode,
 * initialises the view model through ViewModelHolder, colours the system bars, installs an insets
 * listener on newer platforms and registers the activity in the app-wide ad listener list;
 * onDestroy undoes the registration and the view-model link. onStart may cover the screen with a
 * splash-ad overlay added through the WindowManager; presentSplashAd chooses between a third-party
 * ad and the app's own image ad using timestamps kept in MTOPrefs. Alongside this, it offers
 * dialog, toast and progress helpers (mostly posted to the main looper), two independent load-more
 * footers for list views, navigation-bar helpers, and a permission flow that counts requests per
 * permission.
 */
package com.quasavo.mtestm.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import dialog.AppDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quasavo.mtestm.AppRegistry;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.MainActivity;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.SplashAdActivity;
import answersheet.ChoiceDialogListener;
import answersheet.DismissClickListener;
import answersheet.ActionTask;
import answersheet.ViewModelTask;
import com.quasavo.mtestm.activity.customtest.CustomTestDetailActivity;
import com.quasavo.mtestm.activity.levelexam.LELocalExamDetailActivity;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExam;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOString;

import app.dialog.wrapper.DialogBuilderHolder;
import app.media.DialogButtonClickListener;
import app.media.FocuslessDialog;
import app.media.ProgressDialogHelper;
import app.util3.ViewUtilsBase;
import androidx.appcompat.app.AppCompatActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import listener.AdListener;
import callbacks.PermissionCallback;
import app.view.BaseView;
import app.mvvm.AbstractViewModel;
import viewmodel.ViewModelHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseActivity extends AppCompatActivity implements BaseView, AdListener, PermissionCallback {
    /**
     * Image view of the app's own splash ad; set only on the own-ad path of presentSplashAd.
     */
    ImageView mAdsImageView;
    /**
     * True between onResume and onPause, false otherwise, including right after onCreate.
     */
    public boolean mIsVisible;
    /**
     * Countdown value for the own image ad's skip label; presentSplashAd starts it at 6 before
     * posting SkipCountdownRunnable.
     */
    int mSkipCount;
    TextView skipView;
    /**
     * Full-screen overlay added straight to the WindowManager; null when no overlay is tracked.
     * clearAdView removes it and nulls it.
     */
    private View mAdView;
    /**
     * Owns the view model for this activity; it is created in onCreate, saved in
     * onSaveInstanceState and released in onDestroy only when the activity is finishing.
     */
    private final ViewModelHolder mViewModeHelper = new ViewModelHolder();
    /**
     * Progress dialog built by showWaitDialog or showCancellableWaitDialog;
     * setProgressWithProgress and setProgressWithMax act on it only while it is non-null.
     */
    private ProgressDialogHelper mWaitDialog = null;
    /**
     * Second, non-focusable progress dialog from showProgressDialog; it is also kept in
     * FocuslessDialog.instance.
     */
    private FocuslessDialog mWaitDialog2 = null;
    /**
     * Footer of load-more slot 0; slot 1 uses the fields ending in 2, so two lists can page on
     * their own.
     */
    private View mLoadMoreFooterView;
    private View mLoadMoreFooterView2;
    private ProgressBar mLoadMoreProgress;
    private TextView mLoadMoreTextview;
    private ProgressBar mLoadMoreProgress2;
    private TextView mLoadMoreTextview2;
    /**
     * Resource ids of the title, left and right bar views inside the custom action-bar view; they
     * are set by createNavigationBar, and the bar helpers below look views up by them.
     */
    private int mTitleViewResourceId;
    private int mLeftBarButtonResourceId;
    private int mRightBarButtonResourceId;
    /**
     * Load-more state of slot 0: loadMoreInit sets finished to true and no-more-data to false; the
     * show methods update both.
     */
    boolean mLoadMoreFinished;
    boolean mLoadMoreNoMoreData;
    boolean mLoadMoreFinished2;
    boolean mLoadMoreNoMoreData2;
    /**
     * Set to true by onADClicked; nothing in this class resets it.
     */
    boolean ADIsClicked = false;
    /**
     * Posts the own ad's skip countdown; it is non-null only while that countdown runs, and
     * closeMTestMAds and enterAdsActivity stop it and null it.
     */
    Handler mDurationTimerHandler = null;
    private Runnable mDurationRunnable;
    /**
     * A subclass sets this to true before calling super.onCreate to skip view-model initialisation
     * there.
     */
    protected boolean mDontCallViewModeHelperOnCreate = false;
    /**
     * System bar heights taken from the last window insets by applyWindowInsets; 0 means none have
     * been seen yet, and the getters then fall back to other sources.
     */
    private int mStatusBarHeight = 0;
    private int mNavigationBarHeight = 0;

    /**
     * Stops the own ad's countdown before the overlay goes away, so a pending
     * SkipCountdownRunnable cannot fire against a removed view.
     */
    void closeMTestMAds() {
        if (mDurationTimerHandler != null) {
            mDurationTimerHandler.removeCallbacks(mDurationRunnable);
            mDurationTimerHandler = null;
        }
        clearAdView();
    }

    /**
     * Adds or clears FLAG_KEEP_SCREEN_ON on this window; does nothing when there is no window.
     */
    public void keepScreenOn(boolean isKeepScreenOn) {
        if (getWindow() != null) {
            if (isKeepScreenOn) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    /**
     * Opens the target of a tapped own ad by one of three routes, checked in order: a URL with the
     * custom scheme goes to an ACTION_VIEW intent; a specific URL is used when its associated
     * package is installed; anything else opens in WebViewForAnyURLActivity, with the ad id passed
     * as the title.
     */
    void enterAdsActivity(String ads_id, String url, String ad_speci_url, String ad_association_package_id) {
        // Stops the countdown first so it cannot keep ticking while another screen opens.
        if (mDurationTimerHandler != null) {
            mDurationTimerHandler.removeCallbacks(mDurationRunnable);
            mDurationTimerHandler = null;
        }

        // The scheme route clears only the fullscreen flag and returns, so the overlay stays
        // tracked in mAdView.
        if (url.startsWith("motibang:")) {
            Intent intent = new Intent();
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            intent.setAction("android.intent.action.VIEW");
            startActivity(intent);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            return;
        }

        // An empty specific URL skips the install check and goes straight to the web-view route.
        if (ad_speci_url.length() > 0) {
            PackageManager packageManager;
            packageManager = getPackageManager();
            boolean installed;
            try {
                // getPackageInfo throws NameNotFoundException when the package is absent; any
                // RuntimeException is also read as not installed, so a failed lookup falls back to
                // the web view.
                packageManager.getPackageInfo(ad_association_package_id, PackageManager.GET_GIDS);
                installed = true;
            } catch (PackageManager.NameNotFoundException | RuntimeException e) {
                installed = false;
            }
            // open the advertised app directly when it is installed
            if (installed) {
                Uri uri = Uri.parse(ad_speci_url);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                clearAdView();
                return;
            }
        }

        Intent intent = new Intent();
        intent.setClass(this, WebViewForAnyURLActivity.class);
        intent.putExtra("ARG_SOURCE", url);
        intent.putExtra("ARG_TITLE", ads_id);
        startActivity(intent);
        clearAdView();
    }

    /**
     * Decides whether to show a splash ad when the activity starts and, if so, adds a full-screen
     * overlay. A third-party ad needs 300 s since the last splash (60 s on the variant checked by
     * isMtestmCn) and an unpaid user. The app's own image ad needs local ad data with an image and
     * 3600 s since it last ran. The own ad wins when both qualify.
     */
    public void presentSplashAd() {
        // Nothing is shown until the shared cache exists.
        if (ViewUtilsBase.appCache == null) return;
        long second = MTOPrefs.getLastEnterBackground();
        long last_up2_foreground = MTOPrefs.getLastEnterForeground();
        // Skips when the app came back within 60 s of going to the background. Example: background
        // at 100000 ms and foreground at 130000 ms gives (130000 - 100000) / 1000 = 30, which is
        // below 60, so the method returns.
        if (second > 0 && last_up2_foreground > 0) {
            long interval2 = (last_up2_foreground - second) / 1000;
            if (interval2 < 60) return;
        }

        if (ViewUtilsBase.isFreeAdActive()) return;

        boolean needShowMtestAd = false;
        // Without a repository needShowMtestAd stays false, so only the own ad can be shown.
        if (ViewUtilsBase.appRepository != null) {
            Date now = new Date(System.currentTimeMillis());
            if (!MTOPrefs.getUserIsPaid()) {
                int ad_interval = 300;
                if (ViewUtilsBase.isMtestmCn()) ad_interval = 60;
                // Elapsed whole seconds since the last splash. Example: last splash 1000000 ms,
                // now 1300000 ms, gives 300 s; that is at least 300, so a third-party ad is due.
                needShowMtestAd = (now.getTime() - MTOPrefs.getLastSplashAdTime()) / 1000 >= ad_interval;
                // The first run only records a timestamp, so a fresh install never shows this ad
                // on its first start.
                if (MTOPrefs.getLastSplashAdTime() == 0) {
                    MTOPrefs.setLastSplashAdTime(new Date().getTime());
                    needShowMtestAd = false;
                }
            }

        }
        boolean needShowMtestmAd = false;
        MTOString adImageStr = new MTOString(),
                adIdStr = new MTOString(),
                adTitleStr = new MTOString(),
                adLinkStr = new MTOString(),
                adAssociationPackageIdStr = new MTOString(),
                adSpeciUrlStr = new MTOString();
        // The six MTOString holders are filled in by localHasAds; only a result of 1 together with
        // a non-empty image URL counts as an own ad.
        int loop_idx = ViewUtilsBase.getExamManager().localHasAds(adIdStr, adTitleStr, adImageStr, adLinkStr, adAssociationPackageIdStr, adSpeciUrlStr);
        if (loop_idx == 1) {
            if (adImageStr.value.length() > 0) {
                needShowMtestmAd = true;
            }
        }
        if (needShowMtestmAd) {
            Date now = new Date(System.currentTimeMillis());
            long lastAdPeriod = MTOPrefs.getLastMTestMSplashAdTime();
            long ad_interval = 3600;
            needShowMtestmAd = (now.getTime() - lastAdPeriod) / 1000 >= ad_interval;
            // As with the third-party ad, the first run only stores the time; the own ad appears
            // only after a later start.
            if (MTOPrefs.getLastMTestMSplashAdTime() == 0) {
                MTOPrefs.setLastMTestMSplashAdTime(new Date().getTime());
                needShowMtestmAd = false;
            }
        }
        // When the own ad runs, the third-party ad is dropped and its timer is restarted, so the
        // two cannot appear back to back.
        if (needShowMtestmAd) {
            needShowMtestAd = false;
            MTOPrefs.setLastSplashAdTime(new Date().getTime());
        }

        if (needShowMtestAd) {
            ViewUtilsBase.isMtestmCn();
            // Holds back third-party ads during the first 300 s after the day's first check; see
            // withInDailyFirstWindow.
            if (withInDailyFirstWindow(300)) {
                needShowMtestAd = false;
            }
        }

        if (needShowMtestAd) {
            // Removes an overlay left attached from an earlier run before a new one is inflated,
            // so only one overlay is on screen; removal errors are caught and printed.
            if (mAdView != null && mAdView.isAttachedToWindow()) {
                try {
                    ViewGroup rootView = mAdView.findViewById(R.id.ad_layout);
                    if (rootView != null) {
                        rootView.removeAllViews();
                    }
                    getWindowManager().removeViewImmediate(mAdView);
                    mAdView = null;
                } catch (IllegalArgumentException ex) {
                    ex.printStackTrace();
                }
            }

            // The timestamp is written before loading, so a load that never completes still counts
            // as a shown ad, unless onADFailed moves the time back.
            MTOPrefs.setLastSplashAdTime(new Date().getTime());

            // The two app variants tested here use a different overlay layout from all others.
            if (ViewUtilsBase.isMtestmCn() || ViewUtilsBase.isMtestmEeCn()) {
                mAdView = View.inflate(this, R.layout.activity_mtestm_ad_gdt, null);
            } else {
                mAdView = View.inflate(this, R.layout.activity_mtestm_ad, null);
            }

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            ViewGroup container = mAdView.findViewById(R.id.ad_layout);
            skipView = mAdView.findViewById(R.id.skip_view);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.x = 0;
            params.y = 0;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            // The overlay is added to the WindowManager, not to the content view, so it covers the
            // whole activity window, action bar included.
            getWindowManager().addView(mAdView, params);

            // This activity is passed as the last argument; it implements AdListener, whose
            // callbacks below clear the overlay or adjust the timer.
            ViewUtilsBase.appRepository.loadSplash(this, 1, container, skipView, this);

        } else if (needShowMtestmAd) {
            // Records the own ad's time now, so the 3600 s interval starts at the moment it is
            // displayed.
            MTOPrefs.setLastMTestMSplashAdTime(new Date().getTime());
            mAdView = View.inflate(this, R.layout.activity_mtestm_ad_image, null);
            mAdsImageView = mAdView.findViewById(R.id.ad_image_view);
            mAdsImageView.setVisibility(View.INVISIBLE);
            skipView = mAdView.findViewById(R.id.skip_view);
            mAdsImageView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(adImageStr.value, mAdsImageView);
            mAdsImageView.setOnClickListener(new AdsClickListener(this, adIdStr, adLinkStr, adTitleStr, adAssociationPackageIdStr, adSpeciUrlStr));
            // The skip label gets its own handler, separate from the image's click handler; the
            // countdown below starts at 6.
            skipView.setOnClickListener(new OptionClickListener(this, adIdStr, 0));

            mSkipCount = 6;
            mDurationTimerHandler = new Handler();
            mDurationRunnable = new SkipCountdownRunnable(this, adIdStr);
            // A delay of 0 starts the countdown on the next pass of the main looper.
            mDurationTimerHandler.postDelayed(mDurationRunnable, 0);

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.x = 0;
            params.y = 0;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindowManager().addView(mAdView, params);
        }
    }

    /**
     * Needs a custom action-bar view already installed by createNavigationBar; returns null when
     * the stored id is not found there.
     */
    public View getNavigationLeftBar() {
        ActionBar actionBar = getSupportActionBar();
        View customView = actionBar.getCustomView();
        return customView.findViewById(mLeftBarButtonResourceId);
    }

    /**
     * Shows the left bar button and sets its listener; does nothing when the stored id is not in
     * the custom view.
     */
    public void setNavigationLeftBarButton(final View.OnClickListener leftButtonClickListener) {
        ActionBar actionBar = getSupportActionBar();
        View customView = actionBar.getCustomView();
        View leftBtnView = customView.findViewById(mLeftBarButtonResourceId);
        if (leftBtnView != null) {
            leftBtnView.setVisibility(View.VISIBLE);
            leftBtnView.setOnClickListener(leftButtonClickListener);
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the button keeps its space and the title does not shift.
     */
    public void invisibleNavigationLeftBarButton() {
        ActionBar actionBar = getSupportActionBar();
        View customView = actionBar.getCustomView();
        View leftBtnView = customView.findViewById(mLeftBarButtonResourceId);
        if (leftBtnView != null) {
            leftBtnView.setVisibility(View.INVISIBLE);
        }
    }

    public View getNavigationRightBar() {
        ActionBar actionBar = getSupportActionBar();
        View customView = actionBar.getCustomView();
        return customView.findViewById(mRightBarButtonResourceId);
    }

    /**
     * Counterpart of setNavigationLeftBarButton for the right button id.
     */
    public void setNavigationRightBarButton(final View.OnClickListener rightButtonClickListener) {
        ActionBar actionBar = getSupportActionBar();
        View customView = actionBar.getCustomView();
        View rightBtnView = customView.findViewById(mRightBarButtonResourceId);
        if (rightBtnView != null) {
            rightBtnView.setVisibility(View.VISIBLE);
            rightBtnView.setOnClickListener(rightButtonClickListener);
        }
    }

    /**
     * Counterpart of invisibleNavigationLeftBarButton; the right button keeps its layout space.
     */
    public void invisibleNavigationRightBarButton() {
        ActionBar actionBar = getSupportActionBar();
        View customView = actionBar.getCustomView();
        View rightBtnView = customView.findViewById(mRightBarButtonResourceId);
        if (rightBtnView != null) {
            rightBtnView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Removes the ad overlay and leaves fullscreen. removeViewImmediate throws
     * IllegalArgumentException for a null or detached view; that is caught, mAdView then stays as
     * it was, and the fullscreen flag is cleared in every case.
     */
    public void clearAdView() {
        try {
            getWindowManager().removeViewImmediate(mAdView);
            mAdView = null;
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * The keyboard can only be hidden through the window token of a focused view, so nothing
     * happens when no view has focus.
     */
    public void hideKeyboard() {
        if (getCurrentFocus() == null) return;
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Opens the VIP purchase screen and passes the hint as the ARG_REASON extra.
     */
    public void purchaseVIP(String hint) {
        Intent intent = new Intent();
        intent.setClass(this, PayVIPUserActivity.class);
        intent.putExtra("ARG_REASON", hint);
        startActivity(intent);
    }

    /**
     * The indicator and toast helpers post their work to the main looper, so worker threads can
     * call them; the work runs later, not before the method returns.
     */
    public final void stopIndicator() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable myRunnable = new ActivityRunnable(this, 0);
        mainHandler.post(myRunnable);
    }

    public final void startProgressWithMessage(String message) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable myRunnable = new ActivityMessageRunnable(this, message, 0);
        mainHandler.post(myRunnable);
    }

    /**
     * Uses the default "doing" string resource as the message.
     */
    public final void startIndicatorWithMessage() {
        startIndicatorWithMessage(getString(R.string.doing));
    }

    public final void startIndicatorWithMessage(String message) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable myRunnable = new ActivityMessageRunnable(this, message, 3);
        mainHandler.post(myRunnable);
    }

    public final void cancelIndicator() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable myRunnable = new ActivityRunnable(this, 1);
        mainHandler.post(myRunnable);
    }

    /**
     * Values of 0 or less are ignored, and so is any call made while no wait dialog exists.
     */
    public final void setProgressWithProgress(int progress) {
        if (mWaitDialog == null) return;

        if (progress > 0) {
            if (mWaitDialog.progressBar != null) {
                mWaitDialog.progressBar.setProgress(progress);
            }
        }
    }

    /**
     * Sets the bar's maximum; a max of 0 or less is ignored, so an earlier valid max stays.
     */
    public final void setProgressWithMax(int max) {
        if (mWaitDialog == null) return;

        if (max > 0) {
            if (mWaitDialog.progressBar != null) {
                mWaitDialog.progressBar.setMax(max);
            }
        }
    }

    /**
     * Reads a theme colour attribute and falls back to defaultColor when it is missing or fully
     * transparent. The array holds one attribute, so the loop finds index 0. Example: a theme
     * value of 0x00FF0000 has alpha 0 and returns the default; 0xFF00FF00 is returned unchanged.
     */
    public int getAttrColor(int attrId, int defaultColor) {
        int[] attrs = new int[]{attrId};
        TypedArray typedArray = getTheme().obtainStyledAttributes(attrs);
        int index = -1;
        for (int i = 0; i < attrs.length; i++) {
            if (attrId == attrs[i]) {
                index = i;
                break;
            }
        }
        int color = typedArray.getColor(index, defaultColor);
        // The TypedArray is recycled before the checks, as obtainStyledAttributes requires of its
        // caller.
        typedArray.recycle();
        if (color == 0) {
            return defaultColor;
        }
        int alpha = color & 0xff000000;
        if (alpha == 0) {
            color = defaultColor;
        }
        return color;
    }

    /**
     * Resolves a theme attribute to a resource id, returning 0 when the theme does not set it; the
     * alert dialogs use it to get their style.
     */
    public int getAttrResourceId(int attrId) {
        int[] attrs = new int[]{attrId};
        TypedArray typedArray = getTheme().obtainStyledAttributes(attrs);
        int index = -1;
        for (int i = 0; i < attrs.length; i++) {
            if (attrId == attrs[i]) {
                index = i;
                break;
            }
        }
        int resId = typedArray.getResourceId(index, 0);
        typedArray.recycle();
        return resId;
    }

    /**
     * Walks the view tree depth first and turns off state saving on every view, so none of them
     * restores saved state on recreation.
     */
    public void disableSaveStateForAllViews(View v) {
        if (v == null) {
            return;
        }
        v.setSaveEnabled(false);
        if (v instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) v;
            for (int i = 0; i < vp.getChildCount(); i++) {
                View child = vp.getChildAt(i);
                disableSaveStateForAllViews(child);
            }
        }
    }

    /**
     * Returns the navigation bar height in pixels. It prefers the value from the last insets, then
     * the platform's navigation_bar_height dimen, and returns 0 when config_showNavigationBar is
     * false. It then tries navigation_bar_width, and finally 48 dp. Example: with density 2.75 the
     * fallback is (int)(48 * 2.75) = 132 px.
     */
    public int getNavigationBarHeight() {
        // An inset height of 0 also counts as unknown here, so the resource lookup runs again.
        if (mNavigationBarHeight != 0) {
            return mNavigationBarHeight;
        }

        try {
            Resources resources = getResources();

            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                int height = resources.getDimensionPixelSize(resourceId);
                if (height > 0) {
                    return height;
                }
            }

            resourceId = resources.getIdentifier("config_showNavigationBar", "bool", "android");
            boolean showNavigationBar = false;
            if (resourceId > 0) {
                showNavigationBar = resources.getBoolean(resourceId);
            }

            if (!showNavigationBar) {
                return 0;
            }

            resourceId = resources.getIdentifier("navigation_bar_width", "dimen", "android");
            if (resourceId > 0) {
                int width = resources.getDimensionPixelSize(resourceId);
                if (width > 0) {
                    return width;
                }
            }
        } catch (Exception ex) {
            // Any lookup error is swallowed and the 48 dp fallback below is used.
            ex.getMessage();
        }

        float density = getResources().getDisplayMetrics().density;
        int asideSize = (int) (48 * density);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            asideSize = (int) (48 * density);
        }

        return asideSize;
    }

    /**
     * Prefers the height cached from insets and asks ViewUtilsBase only while that is still 0.
     */
    public int getStatusBarHeight() {
        return mStatusBarHeight == 0 ? ViewUtilsBase.getStatusBarHeight(this) : mStatusBarHeight;
    }

    /**
     * Installs a custom action-bar view with no elevation, insets or padding, sets its title and
     * stores the ids that setTitle and the bar-button helpers use later. It must run before those
     * helpers, and the layout must sit inside a Toolbar, since its parent is cast to one.
     */
    public void createNavigationBar(int viewResourceId, int titleViewResourceId, int leftResourceId, int rightResourceId, String title) {
        ActionBar actionBar = getSupportActionBar();
        actionBar.show();
        actionBar.setElevation(0.0F);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(viewResourceId);

        View customView = actionBar.getCustomView();
        TextView titleView = customView.findViewById(titleViewResourceId);
        if (titleView != null) {
            titleView.setText(title);
        }

        mTitleViewResourceId = titleViewResourceId;
        mLeftBarButtonResourceId = leftResourceId;
        mRightBarButtonResourceId = rightResourceId;

        Toolbar parent = (Toolbar) customView.getParent();
        parent.setContentInsetsAbsolute(0, 0);

        parent.setPadding(0, 0, 0, 0);
    }

    /**
     * Only MainActivity instances are immersive; applyWindowInsets leaves their content padding
     * alone.
     */
    public boolean isImmersiveActivity() {
        return this instanceof MainActivity;
    }

    /**
     * Adds a global layout listener to the content view for every call, so repeated calls stack
     * listeners; nothing happens when the content view is missing.
     */
    public void addBottomPaddingForNavigationBar() {
        final View rootView = findViewById(android.R.id.content);
        if (rootView == null) return;
        final GlobalLayoutListener globalLayoutListener = new GlobalLayoutListener(this, rootView, 0);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    /**
     * Same setup as createNavigationBar without a title or stored ids, so setTitle and the
     * bar-button helpers keep the ids from any earlier createNavigationBar call.
     */
    public void createCustomNavigationBar(int viewResourceId) {
        ActionBar actionBar = getSupportActionBar();
        actionBar.show();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(viewResourceId);
        View customView = actionBar.getCustomView();

        Toolbar parent = (Toolbar) customView.getParent();
        parent.setContentInsetsAbsolute(0, 0);

        parent.setPadding(0, 0, 0, 0);
    }

    /**
     * Writes into the title view found through mTitleViewResourceId; the custom action-bar view
     * must already exist.
     */
    public void setTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        View customView = actionBar.getCustomView();
        TextView titleView = customView.findViewById(mTitleViewResourceId);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Needs loadMoreInit to have run; before that the text view is null.
     */
    public void loadMoreSetNoMoreText(String text) {
        mLoadMoreTextview.setText(text);
    }

    public void loadMoreInit(ListView listView) {
        loadMoreInit(listView, null);
    }

    /**
     * Attaches a hidden loading footer to the list and sets a scroll listener for slot 0. The
     * footer from an earlier call is removed first, so re-initialising the same list does not
     * stack footers. State starts as finished with more data possible, and it replaces any scroll
     * listener the list had.
     */
    public void loadMoreInit(ListView listView, SwipeRefreshLayout swipeRefreshLayout) {
        if (mLoadMoreFooterView != null) {
            listView.removeFooterView(mLoadMoreFooterView);
        }
        LayoutInflater minflater = LayoutInflater.from(this);
        mLoadMoreFooterView = minflater.inflate(R.layout.footer_loading, null);
        mLoadMoreProgress = mLoadMoreFooterView.findViewById(R.id.progress);
        mLoadMoreTextview = mLoadMoreFooterView.findViewById(R.id.content_view);

        // The footer starts GONE, so an empty or short list shows no loading row until a show
        // method reveals it.
        mLoadMoreFooterView.setVisibility(View.GONE);
        listView.addFooterView(mLoadMoreFooterView);

        mLoadMoreNoMoreData = false;
        mLoadMoreFinished = true;

        listView.setOnScrollListener(new ListScrollListener(this, swipeRefreshLayout, listView, 0));
    }

    public void loadMoreInit2(ListView listView) {
        loadMoreInit2(listView, null);
    }

    /**
     * Same as loadMoreInit for slot 1, with its own footer, flags and a ListScrollListener built
     * with index 1.
     */
    public void loadMoreInit2(ListView listView, SwipeRefreshLayout swipeRefreshLayout) {
        if (mLoadMoreFooterView2 != null) {
            listView.removeFooterView(mLoadMoreFooterView2);
        }
        LayoutInflater minflater = LayoutInflater.from(this);
        mLoadMoreFooterView2 = minflater.inflate(R.layout.footer_loading, null);
        mLoadMoreProgress2 = mLoadMoreFooterView2.findViewById(R.id.progress);
        mLoadMoreTextview2 = mLoadMoreFooterView2.findViewById(R.id.content_view);

        mLoadMoreFooterView2.setVisibility(View.GONE);
        listView.addFooterView(mLoadMoreFooterView2);

        mLoadMoreNoMoreData2 = false;
        mLoadMoreFinished2 = true;

        listView.setOnScrollListener(new ListScrollListener(this, swipeRefreshLayout, listView, 1));
    }

    /**
     * Empty hook for subclasses to fetch the next page.
     */
    public void onLoadMore() {

    }

    /**
     * Needs loadMoreInit; it only hides the footer and leaves the flags as they are.
     */
    public void hideNoMoreData() {
        mLoadMoreFooterView.setVisibility(View.GONE);
    }

    public void hideNoMoreData2() {
        mLoadMoreFooterView2.setVisibility(View.GONE);
    }

    /**
     * Marks a page load as finished and updates the footer. With a next page it shows the spinner
     * and the "reading more" text; without one it hides the spinner, shows the "no more data" text
     * and sets the no-more-data flag. loadMoreInit must have run first.
     */
    public void loadMoreShowSuccess(boolean hasNextPage) {
        mLoadMoreFinished = true;
        if (hasNextPage) {
            mLoadMoreNoMoreData = false;
            mLoadMoreProgress.setVisibility(View.VISIBLE);
            mLoadMoreFooterView.setVisibility(View.VISIBLE);
            mLoadMoreTextview.setText(getString(R.string.question_list_reading_more));
        } else {
            mLoadMoreNoMoreData = true;
            mLoadMoreProgress.setVisibility(View.GONE);
            mLoadMoreFooterView.setVisibility(View.VISIBLE);
            mLoadMoreTextview.setText(getString(R.string.question_list_no_more_data));
        }
    }

    /**
     * Slot 1 version of loadMoreShowSuccess.
     */
    public void loadMoreShowSuccess2(boolean hasNextPage) {
        mLoadMoreFinished2 = true;
        if (hasNextPage) {
            mLoadMoreNoMoreData2 = false;
            mLoadMoreProgress2.setVisibility(View.VISIBLE);
            mLoadMoreFooterView2.setVisibility(View.VISIBLE);
            mLoadMoreTextview2.setText(getString(R.string.question_list_reading_more));
        } else {
            mLoadMoreNoMoreData2 = true;
            mLoadMoreProgress2.setVisibility(View.GONE);
            mLoadMoreFooterView2.setVisibility(View.VISIBLE);
            mLoadMoreTextview2.setText(getString(R.string.question_list_no_more_data));
        }
    }

    /**
     * Marks the load finished with no more data, so the footer stops acting as a loading row; the
     * footer keeps the "reading more" text and gets a LoadMoreClickListener for slot 0.
     */
    public void loadMoreShowFail() {
        mLoadMoreFinished = true;
        mLoadMoreNoMoreData = true;
        mLoadMoreProgress.setVisibility(View.GONE);
        mLoadMoreFooterView.setVisibility(View.VISIBLE);
        mLoadMoreTextview.setText(getString(R.string.question_list_reading_more));
        mLoadMoreFooterView.setOnClickListener(new LoadMoreClickListener(this, 0));
    }

    /**
     * Slot 1 version of loadMoreShowFail.
     */
    public void loadMoreShowFail2() {
        mLoadMoreFinished2 = true;
        mLoadMoreNoMoreData2 = true;
        mLoadMoreProgress2.setVisibility(View.GONE);
        mLoadMoreFooterView2.setVisibility(View.VISIBLE);
        mLoadMoreTextview2.setText(getString(R.string.question_list_reading_more));
        mLoadMoreFooterView2.setOnClickListener(new LoadMoreClickListener(this, 1));
    }

    /**
     * Shows a message with one OK button. The listener is built before the finishing check, and
     * dialogs are never shown on a finishing or destroyed activity.
     */
    public void alertMessage(String message) {
        DialogInterface.OnClickListener listener = new ChoiceDialogListener(14);
        if (isFinishing() || isDestroyed()) return;

        AppDialog dialog = new DialogBuilderHolder(new ContextThemeWrapper(this, getAttrResourceId(R.attr.defalertdialog)))
                .createDialog();
        dialog.setMessage(message);
        dialog.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.ok), listener);
        dialog.show();
    }

    /**
     * Same dialog as above with the caller's OK listener, which may be null.
     */
    public void alertMessage(String message, DialogInterface.OnClickListener listener) {
        if (isFinishing() || isDestroyed()) return;

        AppDialog dialog = new DialogBuilderHolder(new ContextThemeWrapper(this, getAttrResourceId(R.attr.defalertdialog)))
                .createDialog();
        dialog.setMessage(message);
        dialog.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.ok), listener);
        dialog.show();
    }

    /**
     * Two-button dialog that cannot be dismissed by back or by touching outside, so the user must
     * press one of the buttons.
     */
    public void alertMessage(String message, String ok, String cancel, DialogInterface.OnClickListener listener) {
        if (isFinishing() || isDestroyed()) return;

        DialogInterface.OnClickListener cancelListener = new ChoiceDialogListener(12);

        AppDialog dialog = new DialogBuilderHolder(new ContextThemeWrapper(this, getAttrResourceId(R.attr.defalertdialog)))
                .createDialog();
        dialog.setMessage(message);
        dialog.setButton(Dialog.BUTTON_POSITIVE, ok, listener);
        dialog.setButton(Dialog.BUTTON_NEGATIVE, cancel, cancelListener);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Same as the previous overload with a title added.
     */
    public void alertMessage(String title, String message, String ok, String cancel, DialogInterface.OnClickListener listener) {
        if (isFinishing() || isDestroyed()) return;

        DialogInterface.OnClickListener cancelListener = new ChoiceDialogListener(13);

        AppDialog dialog = new DialogBuilderHolder(new ContextThemeWrapper(this, getAttrResourceId(R.attr.defalertdialog)))
                .createDialog();
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setButton(Dialog.BUTTON_POSITIVE, ok, listener);
        dialog.setButton(Dialog.BUTTON_NEGATIVE, cancel, cancelListener);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Titled two-button dialog whose negative listener comes from the caller instead of a fixed
     * ChoiceDialogListener.
     */
    public void alertMessage(String title, String message, String ok, String cancel, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener cancelClickListener) {
        if (isFinishing() || isDestroyed()) return;

        AppDialog dialog = new DialogBuilderHolder(new ContextThemeWrapper(this, getAttrResourceId(R.attr.defalertdialog)))
                .createDialog();
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setButton(Dialog.BUTTON_POSITIVE, ok, listener);
        dialog.setButton(Dialog.BUTTON_NEGATIVE, cancel, cancelClickListener);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Shows the progress indicator, then runs ActionTask with code 3 and the caller's callback.
     */
    public void refreshUserInfo(MTOErrorCallback callback) {
        startIndicatorWithMessage();
        ActionTask task = new ActionTask(this, 3, callback);
        task.execute();
    }

    /**
     * Does nothing when no view model was created, for example when
     * mDontCallViewModeHelperOnCreate was set.
     */
    public void setModelView(BaseView view) {
        if (mViewModeHelper.viewModel != null) {
            mViewModeHelper.viewModel.attachView(view);
        }
    }

    /**
     * The message text is hard-coded here, not taken from a string resource; the positive button
     * goes to DialogActionListener code 0.
     */
    public void alertMobileVerifyMessage() {
        if (isFinishing() || isDestroyed()) return;

        AppDialog dialog = new DialogBuilderHolder(new ContextThemeWrapper(this, getAttrResourceId(R.attr.defalertdialog)))
                .createDialog();
        dialog.setMessage("根据国家法律要求，使用互联网服务需进行账号实名，为保障磨题帮账号的正常使用，请尽快完成手机号绑定，感谢您的理解和支持");
        dialog.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.bind_mobile), new DialogActionListener(this, 0));
        dialog.setButton(Dialog.BUTTON_NEGATIVE, getString(R.string.cancel), new ChoiceDialogListener(6));
        dialog.show();
    }

    /**
     * Same layout as alertMobileVerifyMessage with a string resource; the positive button uses
     * DialogActionListener code 1.
     */
    public void alertMobileExpiredMessage() {
        if (isFinishing() || isDestroyed()) return;

        AppDialog dialog = new DialogBuilderHolder(new ContextThemeWrapper(this, getAttrResourceId(R.attr.defalertdialog)))
                .createDialog();
        dialog.setMessage(getString(R.string.reminder_mobile_expired));
        dialog.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.bind_mobile), new DialogActionListener(this, 1));
        dialog.setButton(Dialog.BUTTON_NEGATIVE, getString(R.string.cancel), new ChoiceDialogListener(7));
        dialog.show();
    }

    /**
     * Hard-coded message; the positive button uses DialogActionListener code 8.
     */
    public void alertIDVerifyMessage() {
        if (isFinishing() || isDestroyed()) return;

        AppDialog dialog = new DialogBuilderHolder(new ContextThemeWrapper(this, getAttrResourceId(R.attr.defalertdialog)))
                .createDialog();
        dialog.setMessage("根据国家法律要求，在互联网发布信息需提供真实身份信息");
        dialog.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.verify_id), new DialogActionListener(this, 8));
        dialog.setButton(Dialog.BUTTON_NEGATIVE, getString(R.string.cancel), new ChoiceDialogListener(17));
        dialog.show();
    }

    /**
     * Login prompt; the positive button uses DialogActionListener code 6.
     */
    public void alertNotLoginMessage() {
        if (isFinishing() || isDestroyed()) return;

        AppDialog dialog = new DialogBuilderHolder(new ContextThemeWrapper(this, getAttrResourceId(R.attr.defalertdialog)))
                .createDialog();
        dialog.setMessage(getString(R.string.reminder_not_login));
        dialog.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.login_now), new DialogActionListener(this, 6));
        dialog.setButton(Dialog.BUTTON_NEGATIVE, getString(R.string.cancel), new ChoiceDialogListener(15));
        dialog.show();
    }

    /**
     * Upgrade prompt; the positive button uses DialogActionListener code 7.
     */
    public void alertUpgradeAppMessage() {
        if (isFinishing() || isDestroyed()) return;

        AppDialog dialog = new DialogBuilderHolder(new ContextThemeWrapper(this, getAttrResourceId(R.attr.defalertdialog)))
                .createDialog();
        dialog.setMessage(getString(R.string.reminder_upgrade_app));
        dialog.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.goto_do), new DialogActionListener(this, 7));
        dialog.setButton(Dialog.BUTTON_NEGATIVE, getString(R.string.cancel), new ChoiceDialogListener(16));
        dialog.show();
    }

    /**
     * Chooses a dialog from the error's return code and error code. Invalid refresh token or not
     * authorised offers login. A bad request with error 99 offers a "go" action, 98 and 97 open
     * the verification prompts, and 94, 95 and 93 offer a VIP upgrade to unpaid users. Every other
     * case gets a plain OK message. A null error shows nothing.
     */
    public void alertMessage(MTOError error) {
        if (error == null) return;

        if (isFinishing() || isDestroyed()) return;

        AppDialog dialog = new DialogBuilderHolder(new ContextThemeWrapper(this, getAttrResourceId(R.attr.defalertdialog)))
                .createDialog();
        String message = error.getLocalizedMessage();
        dialog.setMessage(message);

        if (error.getRetCode() == MTOError.MTRetCode_Invalid_RefreshToken || error.getRetCode() == MTOError.MTRetCode_Http_Not_Authorized) {
            dialog.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.login_now), new DialogActionListener(this, 2));
            dialog.setButton(Dialog.BUTTON_NEGATIVE, getString(R.string.cancel), new ChoiceDialogListener(8));
            dialog.show();
        } else if (error.getRetCode() == MTOError.MTRetCode_Http_Bad_Request && error.getErrorCode() == 99) {
            dialog.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.goto_do), new DialogActionListener(this, 3));
            dialog.setButton(Dialog.BUTTON_NEGATIVE, getString(R.string.cancel), new ChoiceDialogListener(9));
            dialog.show();
        } else if (error.getRetCode() == MTOError.MTRetCode_Http_Bad_Request && error.getErrorCode() == 98) {
            alertMobileVerifyMessage();
        } else if (error.getRetCode() == MTOError.MTRetCode_Http_Bad_Request && error.getErrorCode() == 97) {
            alertIDVerifyMessage();
        } else if (error.getRetCode() == MTOError.MTRetCode_Http_Bad_Request && (error.getErrorCode() == 94 || error.getErrorCode() == 95)) {
            if (!MTOPrefs.getUserIsPaid()) {
                dialog.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.upgrade_to_vip), new DialogActionListener(this, 4));
                dialog.setButton(Dialog.BUTTON_NEGATIVE, getString(R.string.cancel), new ChoiceDialogListener(10));
                dialog.show();
            } else {
                alertMessage(error.getLocalizedMessage());
            }
        } else if (error.getRetCode() == MTOError.MTRetCode_Http_Bad_Request && error.getErrorCode() == 93) {
            if (!MTOPrefs.getUserIsPaid()) {
                dialog.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.upgrade_to_vip), new DialogActionListener(this, 5));
                dialog.setButton(Dialog.BUTTON_NEGATIVE, getString(R.string.cancel), new ChoiceDialogListener(11));
                dialog.show();
            } else {
                alertMessage(error.getLocalizedMessage());
            }
        } else {
            alertMessage(error.getLocalizedMessage());
        }
    }

    /**
     * Posts showCancellableWaitDialog to the main looper so it can be called from any thread; the
     * listener is attached to the cancel button.
     */
    public final void startProgressWithMessage(String message, DialogInterface.OnClickListener listener) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable myRunnable = () -> showCancellableWaitDialog(this, listener, message);
        mainHandler.post(myRunnable);
    }

    /**
     * Checks for a finishing or destroyed activity before posting; the posted runnable runs later,
     * after any change of state.
     */
    public void toastLongMessage(String message) {
        if (isFinishing() || isDestroyed()) return;

        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable myRunnable = new ActivityMessageRunnable(this, message, 2);
        mainHandler.post(myRunnable);
    }

    public void toastMessage(String message) {
        if (isFinishing() || isDestroyed()) return;

        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable myRunnable = new ActivityMessageRunnable(this, message, 1);
        mainHandler.post(myRunnable);
    }

    /**
     * Schedules DelayedActionTask 100 ms later on a new Timer, which runs it on the timer's own
     * thread, not the main thread.
     */
    public void showKeyboard(EditText editText) {
        Timer timer = new Timer();
        TimerTask timerTask = new DelayedActionTask(editText);
        timer.schedule(timerTask, 100);
    }

    /**
     * Creates a fresh ProgressDialogHelper, shows its cancel button wired to the handler and shows
     * it with the title. It is static and takes the activity, so it can be called from a lambda or
     * another class.
     */
    public static void showCancellableWaitDialog(BaseActivity activity, final DialogInterface.OnClickListener cancelHandler, String title) {
        activity.mWaitDialog = new ProgressDialogHelper(activity);

        if (activity.mWaitDialog.cancelButton != null) {
            activity.mWaitDialog.cancelButton.setVisibility(View.VISIBLE);
            activity.mWaitDialog.cancelButton.setOnClickListener(new DialogButtonClickListener(activity.mWaitDialog, cancelHandler));
        }
        Dialog dialog = activity.mWaitDialog.dialog;
        if (dialog != null && !dialog.isShowing()) {
            activity.mWaitDialog.msgText.setText(title);
            dialog.show();
        }
    }

    /**
     * Shows the watch-ads promotion dialog only when the promo preference is on and the activity
     * is live. The template is formatted with 20; the first "1" and first "20" in the text are
     * enlarged to 28 dp and coloured, but only when both are found past index 0.
     */
    public void showRemoveAllAdsDialog() {
        if (!MTOPrefs.getWatchAdPromoEnabled()) return;

        if (isFinishing() || isDestroyed()) return;

        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.pop_view_dialog, (ViewGroup) findViewById(R.id.popup));

        View cancelView = layout.findViewById(R.id.btn_close);
        TextView messageView = layout.findViewById(R.id.txt_message);
        View button_vip = layout.findViewById(R.id.btn_vip);
        View button_more = layout.findViewById(R.id.btn_more);

        String body = String.format(Locale.US, getString(R.string.ads_watch_alert_template), 20);
        messageView.setText(body);
        int loop_idx = body.indexOf("1");
        int loop_idx2 = body.indexOf("20");
        // Both matches must sit after index 0; if either is missing or at the start, the text
        // stays plain.
        if (loop_idx > 0 && loop_idx2 > 0) {
            int colorHighlight = BaseApplication.getInstance().getAttrColor(R.attr.colorHighlight2, BaseApplication.sContext.getColor(R.color.color_highlight_2_defDay));
            SpannableString spannableStr = new SpannableString(body);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(ViewUtilsBase.dpToPx(28.0));
            spannableStr.setSpan(sizeSpan, loop_idx, loop_idx + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStr.setSpan(new ForegroundColorSpan(colorHighlight), loop_idx, loop_idx + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(ViewUtilsBase.dpToPx(28.0));
            spannableStr.setSpan(sizeSpan2, loop_idx2, loop_idx2 + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStr.setSpan(new ForegroundColorSpan(colorHighlight), loop_idx2, loop_idx2 + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            messageView.setText(spannableStr);
        }

        // The dialog is shown before the click listeners are set; they are set on views of the
        // layout the dialog already holds.
        AppDialog dialog = new DialogBuilderHolder(new ContextThemeWrapper(this, getAttrResourceId(R.attr.defalertdialog)))
                .createDialog();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.N_Ads_DialogAnimationNow);
        dialog.setView(layout);
        dialog.show();

        cancelView.setOnClickListener(new DismissClickListener(dialog, 4));
        button_vip.setOnClickListener(new PurchaseDialogClickListener(this, dialog, 0));
        button_more.setOnClickListener(new PurchaseDialogClickListener(this, dialog, 1));
    }

    /**
     * Shows the VIP-expiry reminder with the day count highlighted. Example: for 3 days the span
     * covers one character; for 12 it covers two, because its length is taken from the number's
     * string form. A count found only at index 0 is not highlighted.
     */
    public void showVipExpireSoonDialog(int expire_m1_days) {
        if (isFinishing() || isDestroyed()) return;

        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.pop_view_vip_dialog, (ViewGroup) findViewById(R.id.popup));

        TextView messageView = layout.findViewById(R.id.txt_message);
        View button_renew = layout.findViewById(R.id.btn_renew);
        View button_cancel = layout.findViewById(R.id.btn_cancel);

        String template = getString(R.string.vip_time_less_than_a_week_template);
        String body = String.format(Locale.US, template, expire_m1_days);
        String remain_days = "" + expire_m1_days;
        messageView.setText(body);
        int loop_idx = body.indexOf(remain_days);
        if (loop_idx > 0) {
            int colorHighlight = BaseApplication.getInstance().getAttrColor(R.attr.colorHighlight3, BaseApplication.sContext.getColor(R.color.color_highlight_3_defDay));
            SpannableString spannableStr = new SpannableString(body);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(ViewUtilsBase.dpToPx(28.0));
            spannableStr.setSpan(sizeSpan, loop_idx, loop_idx + remain_days.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStr.setSpan(new ForegroundColorSpan(colorHighlight), loop_idx, loop_idx + remain_days.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            messageView.setText(spannableStr);
        }

        AppDialog dialog = new DialogBuilderHolder(new ContextThemeWrapper(this, getAttrResourceId(R.attr.defalertdialog)))
                .createDialog();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.N_Ads_DialogAnimationNow);
        dialog.setView(layout);
        dialog.show();

        button_renew.setOnClickListener(new PurchaseDialogClickListener(this, dialog, 2));
        button_cancel.setOnClickListener(new DismissClickListener(dialog, 5));
    }

    /**
     * Shows the answer-data retention reminder with the free limit fixed at 6; the first "6" after
     * index 0 is enlarged and coloured.
     */
    public void showAnswerDataRetentionLimitRemind() {
        if (isFinishing() || isDestroyed()) return;

        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.pop_view_answer_time_limit_dialog, (ViewGroup) findViewById(R.id.popup));

        TextView titleBarView = layout.findViewById(R.id.txt_title);
        TextView messageView = layout.findViewById(R.id.txt_message);
        View button_vip = layout.findViewById(R.id.btn_vip);
        View button_ok = layout.findViewById(R.id.btn_ok);
        View cancelView = layout.findViewById(R.id.btn_close);

        titleBarView.setText(getString(R.string.question_answer_remind_title));
        String message_template = getString(R.string.question_answer_remind_template);
        int free_limit = 6;
        String message = String.format(Locale.US, message_template, free_limit);
        messageView.setText(message);
        int loop_idx = message.indexOf("6");
        if (loop_idx > 0) {
            int colorHighlight = BaseApplication.getInstance().getAttrColor(R.attr.colorHighlight4, BaseApplication.sContext.getColor(R.color.color_highlight_4_defDay));
            SpannableString spannableStr = new SpannableString(message);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(ViewUtilsBase.dpToPx(28.0));
            spannableStr.setSpan(sizeSpan, loop_idx, loop_idx + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStr.setSpan(new ForegroundColorSpan(colorHighlight), loop_idx, loop_idx + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            messageView.setText(spannableStr);
        }

        AppDialog dialog = new DialogBuilderHolder(new ContextThemeWrapper(this, getAttrResourceId(R.attr.defalertdialog)))
                .createDialog();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.N_Ads_DialogAnimationNow);
        dialog.setView(layout);
        dialog.show();

        cancelView.setOnClickListener(new DismissClickListener(dialog, 6));
        button_vip.setOnClickListener(new PurchaseDialogClickListener(this, dialog, 3));
        button_ok.setOnClickListener(new DismissClickListener(dialog, 7));
    }

    /**
     * Shows the recycle-bin limit reminder unless the user turned it off in preferences. The
     * template is used as is, without formatting, and its first "1" after index 0 is highlighted.
     * All three buttons only dismiss the dialog, each with its own code.
     */
    public void showAnswerTrashLimitRemind() {
        if (isFinishing() || isDestroyed()) return;

        final boolean dontRemindElapsed = MTOPrefs.getDontRemindAnswerRecycleBinLimit();
        if (dontRemindElapsed) return;

        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.pop_view_answer_trash_limit_dialog, (ViewGroup) findViewById(R.id.popup));

        TextView titleBarView = layout.findViewById(R.id.txt_title);
        TextView messageView = layout.findViewById(R.id.txt_message);
        View button_cancel = layout.findViewById(R.id.btn_cancel);
        View button_ok = layout.findViewById(R.id.btn_ok);
        View cancelView = layout.findViewById(R.id.btn_close);

        titleBarView.setText(getString(R.string.trash_bin_alert_title));
        String message_template = getString(R.string.trash_bin_alert_message);
        messageView.setText(message_template);
        int loop_idx = message_template.indexOf("1");
        if (loop_idx > 0) {
            int colorHighlight = BaseApplication.getInstance().getAttrColor(R.attr.colorHighlight4, BaseApplication.sContext.getColor(R.color.color_highlight_4_defDay));
            SpannableString spannableStr = new SpannableString(message_template);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(ViewUtilsBase.dpToPx(28.0));
            spannableStr.setSpan(sizeSpan, loop_idx, loop_idx + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStr.setSpan(new ForegroundColorSpan(colorHighlight), loop_idx, loop_idx + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            messageView.setText(spannableStr);
        }

        AppDialog dialog = new DialogBuilderHolder(new ContextThemeWrapper(this, getAttrResourceId(R.attr.defalertdialog)))
                .createDialog();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.N_Ads_DialogAnimationNow);
        dialog.setView(layout);
        dialog.show();

        cancelView.setOnClickListener(new DismissClickListener(dialog, 8));
        button_cancel.setOnClickListener(new DismissClickListener(dialog, 9));
        button_ok.setOnClickListener(new DismissClickListener(dialog, 10));
    }

    /**
     * Lets the layout run under a transparent status bar; the content must then leave space for it
     * itself.
     */
    public void setTranslucentStatusBar() {
        Window window = getWindow();
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * May return null when the theme has no action bar; a bar that exists gets zero elevation.
     */
    public ActionBar actionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setElevation(0.0F);
        }
        return actionBar;
    }

    @Override
    public void onADClicked() {
        ADIsClicked = true;
    }

    @Override
    public void onADDismissed() {
        clearAdView();
    }

    /**
     * Moves the last splash time back by one interval, so the next check is already due. Example:
     * with 300 s and a failure at T, T - 300000 ms is stored; at T + 1000 ms the elapsed time is
     * 301 s, which is at least 300.
     */
    @Override
    public void onADFailed() {
        Date now = new Date();
        long ad_interval = ViewUtilsBase.isMtestmCn() ? 60L : 300L;
        // move the last ad time back so that the next attempt is not delayed by a full interval
        MTOPrefs.setLastSplashAdTime(now.getTime() - ad_interval * 1000L);
        clearAdView();
    }

    /**
     * Back simply finishes this activity.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Order matters. The theme is set right after super.onCreate, before any subclass sets its
     * content view; the view model is created next; then bar colours, insets handling and
     * registration follow. Theme modes other than "night" and "eyecare" keep the manifest theme.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mIsVisible = false;
        mAdView = null;

        String theme = MTOPrefs.getThemeMode();
        if (this instanceof SplashAdActivity) {
            if (theme.compareTo("night") == 0) {
                setTheme(R.style.AppTheme_NoActionBar_SplashAdActivity_now);
            }
            if (theme.compareTo("eyecare") == 0) {
                setTheme(R.style.AppTheme_NoActionBar_SplashAdActivity_eyeCare);
            }
        } else {
            if (theme.compareTo("night") == 0) {
                setTheme(R.style.AppTheme_NoActionBar_Night);
            }
            if (theme.compareTo("eyecare") == 0) {
                setTheme(R.style.AppTheme_NoActionBar_EyeCare);
            }
        }

        // A subclass that set this flag before super.onCreate skips view-model creation here.
        if (!mDontCallViewModeHelperOnCreate) {
            mViewModeHelper.init(this, savedInstanceState, getViewModelClass(), this.getIntent().getExtras());
        }

        Window window = getWindow();

        int sdk = Build.VERSION.SDK_INT;

        // The status bar colour comes from the theme attribute, falling back to the app's colour
        // resource.
        int color = getAttrColor(R.attr.statusBarColor, BaseApplication.sContext.getColor(R.color.statusBarColor));
        window.setStatusBarColor(color);

        androidx.core.view.WindowInsetsControllerCompat controller;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            controller = new androidx.core.view.WindowInsetsControllerCompat(window, window.getDecorView());
        } else {
            controller = new androidx.core.view.WindowInsetsControllerCompat(window, window.getDecorView());
        }
        String currentThemeMode = MTOPrefs.getThemeMode();
        int color2 = 0;
        // Night mode uses light status-bar icons (light appearance turned off); eyecare and the
        // default day mode use dark icons. The navigation bar colour follows the same theme
        // choice.
        if (currentThemeMode.compareTo("night") == 0) {
            controller.setAppearanceLightStatusBars(false);
            color2 = getAttrColor(R.attr.colorPrimaryDark2, BaseApplication.sContext.getColor(R.color.colorDarkNowBackground));
        } else if (currentThemeMode.compareTo("eyecare") == 0) {
            controller.setAppearanceLightStatusBars(true);
            color2 = getAttrColor(R.attr.colorPrimaryDark2, BaseApplication.sContext.getColor(R.color.colorEyeCareBackground));
        } else {
            controller.setAppearanceLightStatusBars(true);
            color2 = getAttrColor(R.attr.colorPrimaryDark2, BaseApplication.sContext.getColor(R.color.colorDefDayBackground));
        }
        window.setNavigationBarColor(color2);

        View rootView = window.getDecorView();
        boolean immersive = isImmersiveActivity();
        // The listener is installed only on API 35 and up; below that, applyWindowInsets never
        // runs and the cached bar heights stay 0.
        if (sdk >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(
                    rootView, new InsetsApplyListener(this, immersive));
        }

        // The activity is added to the shared ad listener list only once, even if onCreate runs
        // again for the same instance.
        ArrayList l = AppRegistry.getInstance().adListeners;
        boolean exist = false;
        for (int i = 0; i < l.size(); i++) {
            if (l.get(i) == this) {
                exist = true;
                break;
            }
        }
        if (!exist) {
            l.add(this);
        }

        getOnBackPressedDispatcher().addCallback(this, new androidx.fragment.app.ActivityBackPressCallback(this));
    }

    /**
     * The view model gets onStart first; a splash ad is then considered only while sAppState is 1
     * and the shared cache exists.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (mViewModeHelper.viewModel != null) {
            mViewModeHelper.viewModel.onStart();
        }

        if (BaseApplication.sAppState == 1) {
            if (ViewUtilsBase.appCache == null) return;
            ViewUtilsBase.getExamManager();
            presentSplashAd();
        }
    }

    @Override
    public void onListenerFromFrontToBack() {
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mViewModeHelper.viewModel != null) {
        }
    }

    @Override
    public void onListenerFromBackToFront() {
    }

    /**
     * Marks the activity as visible; onPause clears the mark.
     */
    @Override
    public void onResume() {
        super.onResume();
        mIsVisible = true;

    }

    @Override
    public void onPause() {
        super.onPause();
        mIsVisible = false;
    }

    /**
     * The view model's link to this view is cut on every destroy, but the view model is released
     * only when finishing, so it survives a configuration change. stopIndicator only posts, so the
     * indicator is stopped after this method returns. The activity is then removed from the shared
     * ad listener list.
     */
    @Override
    public void onDestroy() {
        ViewModelHolder viewModeHelper = mViewModeHelper;
        if (viewModeHelper.viewModel != null) {
            viewModeHelper.viewModel.view = null;
            if (isFinishing()) {
                viewModeHelper.release(this);
            }
        }

        stopIndicator();

        super.onDestroy();
        ArrayList listL = AppRegistry.getInstance().adListeners;
        boolean exist = false;
        for (int i = 0; i < listL.size(); i++) {
            if (listL.get(i) == this) {
                exist = true;
                break;
            }
        }
        if (exist) {
            listL.remove(this);
        }
    }

    /**
     * Lets the helper write its state before super saves the view hierarchy.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        mViewModeHelper.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Each subclass names its view model class; onCreate passes it to ViewModelHolder.init.
     */
    public abstract Class getViewModelClass();

    /**
     * Unchecked cast to whatever type the caller expects; a mismatch fails with ClassCastException
     * at the call site.
     */
    @SuppressWarnings("unchecked")
    public <M extends AbstractViewModel> M getViewModel() {
        return (M) mViewModeHelper.getViewModel();
    }

    @SuppressLint("NewApi")
    public boolean hasPermission(String perm) {
        return checkSelfPermission(perm) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Same as the five-argument overload with no limit on the number of requests.
     */
    @SuppressLint("NewApi")
    public boolean requestPermission(String permission_notice, String permission, boolean toast_when_permission_denied, BooleanCallback callback) {
        return requestPermission(permission_notice, permission, toast_when_permission_denied, 0, callback);
    }

    /**
     * State of the one pending permission request; a new call replaces it, so only the latest
     * callback gets the result.
     */
    private String mPermissionTitle;
    private boolean mShowDeniedMessage;
    private BooleanCallback mRequestPermissionCallBack;
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 125;

    /**
     * Asks for one permission. It returns false after calling back at once: true when already
     * granted, false when the request limit is used up. It returns true when a system prompt or an
     * explanation dialog was started. Example: with max 2 and 2 earlier requests, 2 + 1 > 2
     * refuses; a max of 0 or less means no limit.
     */
    @SuppressLint("NewApi")
    public boolean requestPermission(String permission_notice, String permission, boolean toast_when_permission_denied, int max_reqeusts, BooleanCallback callback) {
        int sdk = Build.VERSION.SDK_INT;

        mShowDeniedMessage = toast_when_permission_denied;
        // The title is empty for permissions not listed; POST_NOTIFICATIONS is only checked on API
        // 33 and up.
        mPermissionTitle = "";
        if (permission.compareTo(Manifest.permission.READ_EXTERNAL_STORAGE) == 0) {
            mPermissionTitle = getString(R.string.permission_title_read_storage);
        } else if (permission.compareTo(Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0) {
            mPermissionTitle = getString(R.string.permission_title_write_storage);
        } else if (permission.compareTo(Manifest.permission.READ_PHONE_STATE) == 0) {
            mPermissionTitle = getString(R.string.permission_title_read_phonestate);
        } else if (permission.compareTo(Manifest.permission.RECORD_AUDIO) == 0) {
            mPermissionTitle = getString(R.string.permission_title_record_audio);
        } else if (permission.compareTo(Manifest.permission.CAMERA) == 0) {
            mPermissionTitle = getString(R.string.permission_title_camera);
        } else if (permission.compareTo(Manifest.permission.ACCESS_COARSE_LOCATION) == 0) {
            mPermissionTitle = getString(R.string.permission_title_location);
        }
        if (sdk >= Build.VERSION_CODES.TIRAMISU) {
            if (permission.compareTo(Manifest.permission.POST_NOTIFICATIONS) == 0) {
                mPermissionTitle = getString(R.string.permission_title_post_notifications);
            }
        }

        if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onResult(true);
            return false;
        }
        int request_times = MTOPrefs.getPermissionRequests(permission);
        if (max_reqeusts > 0 && request_times + 1 > max_reqeusts) {
            callback.onResult(false);
            return false;
        }

        mRequestPermissionCallBack = callback;

        // The counter is raised before prompting in both branches, so declining the explanation
        // dialog still counts toward the limit.
        if (permission_notice.length() == 0) {
            MTOPrefs.setPermissionRequests(permission, request_times + 1);
            requestPermissions(new String[]{permission}, REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
        } else {
            MTOPrefs.setPermissionRequests(permission, request_times + 1);
            String alertTitle = getString(R.string.permission_title_po);
            String btnTextOk = getString(R.string.next);
            String btnTextNo = getString(R.string.cancel);
            String format = getString(R.string.permission_explain_format);
            // The explanation text combines the app name, the permission title and the caller's
            // notice; the positive button carries the permission to DialogActionClickListener.
            String message = String.format(Locale.US, format, ViewUtilsBase.getAppName(), mPermissionTitle, permission_notice);
            alertMessage(alertTitle, message, btnTextOk, btnTextNo, new DialogActionClickListener(this, 0, permission), new app.feedback.DialogActionListener(8, callback));
        }
        return true;
    }

    /**
     * Only the first grant result is checked; an empty result array, as when the prompt is
     * interrupted, counts as a denial. Other request codes go to super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS:
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mRequestPermissionCallBack.onResult(true);
                } else {
                    // On denial a long toast naming the permission is shown only if the caller
                    // asked for it, and the callback then gets false.
                    if (mShowDeniedMessage) {
                        String format2 = getString(R.string.message_required_permission_denied);
                        String format3 = String.format(format2, mPermissionTitle);
                        toastLongMessage(format3);
                    }
                    mRequestPermissionCallBack.onResult(false);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Handles window insets on API 35 and up. It caches the status and navigation bar heights,
     * colours the decor view, and keeps a tagged scrim view at child index 0 sized to the status
     * bar. For non-immersive activities it pads the content view by the system bars, IME and
     * display cutout.
     */
    public static void applyWindowInsets(BaseActivity activity, boolean immersive, View view, WindowInsetsCompat insets) {
        Insets statusBarInset = insets.getInsets(WindowInsetsCompat.Type.statusBars());
        activity.mStatusBarHeight = statusBarInset.top;
        activity.mNavigationBarHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;

        int color = activity.getAttrColor(R.attr.colorPrimaryDark2, BaseApplication.sContext.getColor(R.color.colorDefDayBackground));
        view.setBackgroundColor(color);
        ViewGroup.LayoutParams params;

        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // a tagged view placed behind the status bar, created once and resized on later calls
            View statusBarScrim = group.findViewWithTag("status_scrim");
            if (statusBarScrim == null) {
                statusBarScrim = new View(activity);
                statusBarScrim.setTag("status_scrim");
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, activity.mStatusBarHeight);
                // Index 0 puts the scrim under the other decor children; the tag lets later calls
                // find it instead of adding another.
                group.addView(statusBarScrim, 0, lp);
            } else {
                params = statusBarScrim.getLayoutParams();
                if (params.height != activity.mStatusBarHeight) {
                    params.height = activity.mStatusBarHeight;
                    statusBarScrim.setLayoutParams(params);
                }
            }
            if (statusBarScrim.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams llp = (ViewGroup.MarginLayoutParams) statusBarScrim.getLayoutParams();
                llp.topMargin = 0;
                statusBarScrim.setLayoutParams(llp);
            }
            statusBarScrim.setBackgroundColor(activity.getAttrColor(R.attr.statusBarColor, BaseApplication.sContext.getColor(R.color.statusBarColor)));
        }

        if (!immersive) {
            Insets bottomInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()
                    | WindowInsetsCompat.Type.ime()
                    | WindowInsetsCompat.Type.displayCutout());
            View rootView = activity.findViewById(android.R.id.content);
            if (rootView != null) {
                int topPadding = bottomInset.top;
                int bottomPadding = bottomInset.bottom;
                int leftPadding = bottomInset.left;
                int rightPadding = bottomInset.right;
                // Padding is set only when a value changed, which avoids an extra layout pass on
                // every insets dispatch. Example: when the keyboard opens, the IME bottom inset
                // grows and the content is padded up above it.
                if (rootView.getPaddingTop() != topPadding
                        || rootView.getPaddingBottom() != bottomPadding
                        || rootView.getPaddingLeft() != leftPadding
                        || rootView.getPaddingRight() != rightPadding) {
                    rootView.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
                }
            }
        }
    }

    /**
     * Dismisses whichever wait dialogs exist and nulls both fields, so the progress setters then
     * do nothing.
     */
    public static void dismissAllDialogs(BaseActivity activity) {
        if (activity.mWaitDialog != null) {
            Dialog dialog = activity.mWaitDialog.dialog;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            activity.mWaitDialog = null;
        }
        if (activity.mWaitDialog2 != null) {
            activity.mWaitDialog2.dismiss();
            activity.mWaitDialog2 = null;
        }
    }

    /**
     * Same steps as dismissAllDialogs: both dialogs are dismissed if present and both fields are
     * reset.
     */
    public static void clearWaitDialogs(BaseActivity activity) {
        if (activity.mWaitDialog != null) {
            Dialog dialog = activity.mWaitDialog.dialog;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            activity.mWaitDialog = null;
        }
        if (activity.mWaitDialog2 != null) {
            activity.mWaitDialog2.dismiss();
            activity.mWaitDialog2 = null;
        }
    }

    /**
     * Replaces mWaitDialog with a new helper and shows it with the message; no cancel button is
     * enabled here.
     */
    public static void showWaitDialog(BaseActivity activity, String message) {
        activity.mWaitDialog = new ProgressDialogHelper(activity);
        Dialog dialog = activity.mWaitDialog.dialog;
        if (dialog != null && !dialog.isShowing()) {
            activity.mWaitDialog.msgText.setText(message);
            dialog.show();
        }
    }

    /**
     * Dismisses the previous second dialog before creating a new one, then shows a centred dialog
     * that back and outside touches cannot close. A null or empty message gives an empty title.
     */
    public static void showProgressDialog(BaseActivity activity, String message) {
        if (activity.mWaitDialog2 != null) {
            activity.mWaitDialog2.dismiss();
            activity.mWaitDialog2 = null;
        }

        FocuslessDialog.instance = new FocuslessDialog(activity, R.style.ThemeDialog);
        FocuslessDialog.instance.setContentView(R.layout.review_progress_dialog_layout);
        FocuslessDialog.instance.getWindow().getAttributes().gravity = Gravity.CENTER;
        activity.mWaitDialog2 = FocuslessDialog.instance;

        TextView descriptionView = FocuslessDialog.instance.findViewById(R.id.dialog_title);
        if (!TextUtils.isEmpty(message)) {
            descriptionView.setText(message);
        } else {
            descriptionView.setText("");
        }
        activity.mWaitDialog2.setCanceledOnTouchOutside(false);
        activity.mWaitDialog2.setCancelable(false);
        activity.mWaitDialog2.show();
    }

    /**
     * Opens the detail screen that matches the exam type, checked in this order: homework, custom
     * test, level exam, then the generic detail. An unknown id does nothing, and a custom test
     * without its custom-test record opens nothing.
     */
    public void gotoLocalExamDetail(String exam_id) {
        MTOExam exam = ViewUtilsBase.getExamManager().localGetExam(exam_id);
        if (exam == null) return;
        if (exam.isHomework()) {
            gotoHomeworkDetail(exam);
        } else if (exam.isCustomTest()) {
            if (ViewUtilsBase.getExamManager().localGetCustomTest(exam_id) != null) {
                Intent intent = new Intent();
                intent.setClass(this, CustomTestDetailActivity.class);
                intent.putExtra("ARG_EXAM_ID", exam_id);
                startActivity(intent);
            }
        } else if (exam.isLevelExam()) {
            Intent intent = new Intent();
            intent.setClass(this, LELocalExamDetailActivity.class);
            intent.putExtra("ARG_EXAM_ID", exam_id);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClass(this, LocalExamDetailActivity.class);
            intent.putExtra("ARG_EXAM_ID", exam_id);
            startActivity(intent);
        }
    }

    /**
     * Starts the progress indicator before ViewModelTask runs with the exam.
     */
    public void gotoHomeworkDetail(MTOExam exam) {
        startIndicatorWithMessage();
        ViewModelTask task = new ViewModelTask(this, exam);
        task.execute();
    }

    /**
     * Reports whether now is within window_seconds of the first call of the current calendar day,
     * in the device's time zone. The first call ever, or the first on a new day, stores now and
     * returns true. Example: first call 08:00:00 and now 08:04:00 gives 240000 ms, which is within
     * 300000, so true; at 08:06:00 it is false.
     */
    public boolean withInDailyFirstWindow(long window_seconds) {
        long firstcalltime = MTOPrefs.getSplashAdFirstCallTime();
        long nowtime_milli = new Date().getTime();
        if (firstcalltime == 0) {
            MTOPrefs.setSplashAdFirstCallTime(nowtime_milli);
            return true;
        }

        Calendar cal_1 = Calendar.getInstance(); //firstcalltime in today ?
        cal_1.setTimeInMillis(firstcalltime);
        Calendar cal_2 = Calendar.getInstance(); //now
        cal_2.setTimeInMillis(nowtime_milli);

        boolean isSameDay = (cal_1.get(Calendar.YEAR) == cal_2.get(Calendar.YEAR)) &&
                (cal_1.get(Calendar.DAY_OF_YEAR) == cal_2.get(Calendar.DAY_OF_YEAR));
        if (!isSameDay) {
            MTOPrefs.setSplashAdFirstCallTime(nowtime_milli);
            return true;
        }
        // The window is inclusive, so exactly window_seconds after the first call still counts as
        // inside.
        return nowtime_milli - firstcalltime <= window_seconds * 1000;
    }
}
