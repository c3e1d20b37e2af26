/*
 * SplashActivity picks one of four launch screens: a policy-agreement screen (CN builds, when the
 * stored agreed version differs from the current one), an in-house image ad with a countdown, a
 * third-party splash ad driven through Globals.adPresentHelper, or a plain splash that waits one
 * second. The choice is made once in onCreate from timestamps and flags kept in MTOPrefs, which
 * throttle both ad kinds. Most paths end in enterMainActivity or enterAdsActivity, which start
 * MainActivity (forwarding the launch intent or its data) and finish this activity. The
 * third-party ad reports back through the SplashAdListener callbacks, and onResume completes the
 * hand-off after an ad click.
 */
package com.quasavo.mtestm.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quasavo.mtestm.Globals;
import com.quasavo.mtestm.MainActivity;
import com.quasavo.mtestm.R;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.listenerinterface.SplashAdListener;
import com.quasavo.mtestm.viewmodel.MainViewModel;

import java.util.Date;
import java.util.Locale;

public class SplashActivity extends AppCompatActivity implements SplashAdListener {
    private ViewGroup container;
    private TextView skipView;
    /**
     * Set by onADClicked; while true, onADDismissed does not leave, and onResume enters
     * MainActivity instead once the user comes back from the ad's target.
     */
    boolean ADIsClicked = false;

    ImageView mAdsImageView;
    /**
     * Seconds left on the in-house ad countdown; set to 6 and decremented once per tick.
     */
    private int mSkipCount;
    /**
     * Non-null only while the in-house ad countdown runs; it is reset to null when cancelled, so
     * the null checks in closeMTestMAds and enterAdsActivity skip a second removal.
     */
    private Handler mDurationTimerHandler = null;
    private Runnable mDurationRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean startedAfterCrash = false;
        Bundle extras = getIntent().getExtras();
        // A restart flagged this way suppresses both ad kinds below, leaving only the policy
        // screen or the plain splash.
        if (extras != null && extras.containsKey("started_after_crash")) {
            startedAfterCrash = extras.getBoolean("started_after_crash");
        }
        Log.d("Launch", "SplashActivity onCreate,  startedAfterCrash = " + startedAfterCrash);


        boolean showSplashAd = false;
        // A null helper still lets showSplashAd become true, but the ad branch below also requires
        // a non-null helper, so that case falls back to the plain splash.
        if (Globals.adPresentHelper == null || Globals.adPresentHelper.SplashAdEnabled()) {
            Date currentDate = new Date(System.currentTimeMillis());
            final long splashAdIntervalMtestm = 2 * 60; // seconds

            if (!MTOPrefs.getUserIsPaid()) {
                // Elapsed milliseconds are divided by 1000 with integer division, e.g. 119,999 ms
                // since the last ad gives 119, which is below 120, so no ad; 120,000 ms gives 120
                // and shows one. Paid users never reach this and keep false.
                showSplashAd = ((currentDate.getTime() - MTOPrefs.getLastSplashAdTime()) / 1000 >= splashAdIntervalMtestm);
                // A stored time of 0 means no time was ever recorded; now is stamped and the ad
                // suppressed, so the first launch shows none and the interval counts from it.
                if (MTOPrefs.getLastSplashAdTime() == 0) {
                    MTOPrefs.setLastSplashAdTime(new Date().getTime());
                    showSplashAd = false;
                }
            }
        }

        MainViewModel.refreshPaidStatus();

        // mtestm ads
        boolean showMTestMSplashAd = false;
        MTOString mtestmAdsId = new MTOString();
        MTOString mtestmAdsTitle = new MTOString();
        MTOString adImageUrl = new MTOString();;
        MTOString mtestmAdsUrl = new MTOString();
        // The MTOString arguments are out-parameters filled by localHasAds; the last two are never
        // read here. An ad is used only when the result is 1 and an image URL came back.
        int localHasAds = Globals.examManager().localHasAds(mtestmAdsId, mtestmAdsTitle, adImageUrl, mtestmAdsUrl, new MTOString(), new MTOString());
        showMTestMSplashAd = (localHasAds == 1 && adImageUrl.value.length() > 0);

        if (showMTestMSplashAd) { // need update ads and check interval from last mtestm splash ad
            // One hour between in-house ads, with the same first-launch rule of stamping and
            // suppressing when the stored time is 0.
            final long splashAdIntervalMTestM = 60 * 60;
            Date currentDate = new Date(System.currentTimeMillis());
            showMTestMSplashAd = ((currentDate.getTime() - MTOPrefs.getLastMTestMSplashAdTime()) / 1000 >= splashAdIntervalMTestM);
            if (MTOPrefs.getLastMTestMSplashAdTime() == 0) {
                MTOPrefs.setLastMTestMSplashAdTime(new Date().getTime());
                showMTestMSplashAd = false;
            }
        }

        if (startedAfterCrash) {
            showSplashAd = false;
            showMTestMSplashAd = false;
        }

        String latestPolicyVerion = "20150721";
        // Any stored version not exactly equal to this string shows the agreement screen; because
        // it is the first branch, it takes precedence over both ads.
        if (Globals.isMTestMCN() && MTOPrefs.getAgreedPolicyUpdateVersion().compareTo(latestPolicyVerion) != 0) {
            setContentView(R.layout.activity_agree_enter_app);
            Button enterButton = findViewById(R.id.button_enter);
            enterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The version is saved before entering so later launches skip this screen.
                    MTOPrefs.setAgreedPolicyUpdateVersion(latestPolicyVerion);
                    enterMainActivity();
                }
            });

            TextView exitAppLabel = findViewById(R.id.label_exit_app);
            exitAppLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Leaving here finishes without starting MainActivity.
                    finish();
                }
            });

            // note
            TextView noteTextView = findViewById(R.id.label_note);
            StringBuilder noteBuilder = new StringBuilder();
            // The hrefs are keys rather than web addresses; the span loop below swaps them for
            // TextViewURLSpan, which maps each key to a page.
            noteBuilder.append("磨题帮重视您的个人信息安全，您选择【同意并进入】即表示充分阅读、理解并接受"
                    + "<a style=\"text-decoration:none;\" href='terms_of_use'>"
                    + getString(R.string.terms_of_use)
                    + "</a>和<a style=\"color:blue;text-decoration:none;\" href='privacy_policy'> " + getString(R.string.privacy_policy)
                    + "</a>的全部内容。"
                    + "<br>");

            noteBuilder.append("对于游客（未注册用户），我们不会收集您的个人信息。游客进入后可以浏览，但无法下载和上传题库。");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                noteTextView.setText(Html.fromHtml(noteBuilder.toString(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                noteTextView.setText(Html.fromHtml(noteBuilder.toString()));
            }
            // Needed for clicks on the spans to reach their onClick; it also makes the TextView
            // hold spannable text, which the cast below relies on.
            noteTextView.setMovementMethod(LinkMovementMethod.getInstance());

            // 用应用内的点击处理替换链接
            CharSequence text = noteTextView.getText();
            int end = text.length();
            Spannable sp = (Spannable) noteTextView.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // Removing the parsed URLSpans keeps them from handling the same click by opening the
            // bare key as a URI; only the custom spans are then added back.
            style.clearSpans();//should clear old spans
            for (URLSpan url : urls) {
                TextViewURLSpan myURLSpan = new TextViewURLSpan(url.getURL());
                // The builder holds the same characters as the original text, so the old span
                // offsets apply unchanged.
                style.setSpan(myURLSpan,sp.getSpanStart(url),
                        sp.getSpanEnd(url),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            noteTextView.setText(style);

        } else if (showMTestMSplashAd) {

            // The in-house ad also stamps the third-party ad time, so neither ad kind appears on
            // the next launch within two minutes.
            MTOPrefs.setLastSplashAdTime(new Date().getTime()); // mtestm 广告也计入开屏广告的间隔
            MTOPrefs.setLastMTestMSplashAdTime(new Date().getTime());

            setContentView(R.layout.activity_mtestm_splashad);
            mAdsImageView = findViewById(R.id.splash_imageview);
            mAdsImageView.setVisibility(View.INVISIBLE);
            skipView = findViewById(R.id.skip_view);

            mAdsImageView.setVisibility(View.VISIBLE);
            // The image loads asynchronously into the view; the countdown starts regardless of
            // whether it has arrived.
            ImageLoader.getInstance().displayImage(adImageUrl.value, mAdsImageView);

            mAdsImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag passed is true only on this click path; skip and timeout pass
                    // false. A click without a URL records it but leaves the countdown running.
                    Globals.examManager().localPlayAds(mtestmAdsId.value, true);
                    if (mtestmAdsUrl != null && mtestmAdsUrl.value != null && mtestmAdsUrl.value.length() > 0) {
                        enterAdsActivity(mtestmAdsTitle.value, mtestmAdsUrl.value);
                    }
                }
            });

            skipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Globals.examManager().localPlayAds(mtestmAdsId.value, false);
                    closeMTestMAds();
                }
            });

            // The first tick runs at once and shows 5; ticks follow every second (4, 3, 2, 1), and
            // the tick about five seconds in reaches 0 and closes the ad.
            mSkipCount = 6;
            mDurationTimerHandler = new Handler();
            mDurationRunnable = new Runnable() {
                @Override
                public void run() {
                    mSkipCount--;
                    if (mSkipCount == 0) {
                        Globals.examManager().localPlayAds(mtestmAdsId.value, false);
                        closeMTestMAds();
                    } else {
                        String skipText = String.format(Locale.US, getString(R.string.click_to_skip_seconds), mSkipCount);
                        skipView.setText(skipText);
                        // The runnable reposts itself; removeCallbacks in closeMTestMAds or
                        // enterAdsActivity breaks the chain.
                        mDurationTimerHandler.postDelayed(this, 1000);
                    }
                }
            };
            mDurationTimerHandler.postDelayed(mDurationRunnable, 0);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); // 隐藏状态栏
        }else {

            if (showSplashAd && Globals.adPresentHelper != null) {
                MTOPrefs.setLastSplashAdTime(new Date().getTime());

                if (Globals.isMTestMCN()) {
                    setContentView(R.layout.activity_splash_ad);
                } else if (Globals.isMTestMEECN()) {
                    setContentView(R.layout.activity_splash_ad_ee);
                } else {
                    setContentView(R.layout.activity_splash_en);
                }

                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); // 隐藏状态栏
                container = this.findViewById(R.id.splash_container);
                skipView = findViewById(R.id.skip_view);

                // Results come back through onADDismissed, onADFailed and onADClicked, since this
                // activity is passed as the listener.
                Globals.adPresentHelper.PresentSplashAd(this, 0, container, skipView, this);
            } else {
                if (Globals.isMTestMCN()) {
                    setContentView(R.layout.activity_splash_cn);
                } else if (Globals.isMTestMEECN()) {
                    setContentView(R.layout.activity_splash_cn_ee);
                } else {
                    setContentView(R.layout.activity_splash_en);
                }

                // Minimum time the plain splash stays up; the sleep runs off the UI thread and
                // onPostExecute returns to it to switch screens.
                final long splashThreadMinDuration = 1000;
                AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {

                        try {
                            Thread.sleep(splashThreadMinDuration);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {

                        enterMainActivity();
                    }
                };
                // Using the thread pool avoids waiting behind other AsyncTasks queued on the
                // default serial executor.
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }

    }

    public void enterMainActivity() {
        Intent intent = getIntent();
        Uri intentData = intent.getData();

        // Launcher starts (no action or ACTION_MAIN) are replaced by a fresh intent carrying only
        // the data URI; any other action is forwarded whole, extras included, to MainActivity.
        if (intent == null || intent.getAction() == null || intent.getAction().equals(Intent.ACTION_MAIN)) {
            Log.d("SplashActivity", "需要实例化intent");
            intent = new Intent();
            if (intentData != null) {
                Log.d("SplashActivity", "需要调用intent.setData");
                intent.setData(intentData);
            }
        } else {
            Log.d("SplashActivity", "不需要实例化intent");
        }

        Log.d("SplashActivity", "intent.getFlags() = " + intent.getFlags());
        // Lets MainActivity read a content URI passed along in the data.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setClass(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        // Undoes the fullscreen flag that the ad paths set before this activity goes away.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); // 显示状态栏
        SplashActivity.this.finish();
    }

    public void enterAdsActivity(String name, String url) {
        // show ads
        if (mDurationTimerHandler != null) {
            // Cancelling first stops a later tick from calling closeMTestMAds and starting
            // MainActivity a second time.
            mDurationTimerHandler.removeCallbacks(mDurationRunnable);
            mDurationTimerHandler = null;
        }

        // URLs with this scheme go out as an ACTION_VIEW intent to whatever handles them, and
        // MainActivity is not started directly on this path.
        if (url.startsWith("motibang:")) {
            Intent intent = new Intent();
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            intent.setAction(Intent.ACTION_VIEW);
            startActivity(intent);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); // 显示状态栏
            finish();
        } else {

            Intent intent = getIntent();
            if (intent == null || intent.getAction() == null || intent.getAction().equals(Intent.ACTION_MAIN)) {
                intent = new Intent();
            }
            // MainActivity starts first and WebViewActivity on top of it, so backing out of the
            // web page lands in the main screen.
            intent.setClass(SplashActivity.this, MainActivity.class);
            startActivity(intent);

            intent = new Intent();
            intent.setClass(SplashActivity.this, WebViewActivity.class);
            intent.putExtra("ARG_SOURCE", url);
            intent.putExtra("ARG_TITLE", name);
            startActivity(intent);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); // 显示状态栏

            finish();
        }

    }

    /**
     * Used by skip and countdown expiry; stops the countdown so no tick fires after MainActivity
     * has been started.
     */
    public void closeMTestMAds() {
        if (mDurationTimerHandler != null) {
            mDurationTimerHandler.removeCallbacks(mDurationRunnable);
            mDurationTimerHandler = null;
        }
        enterMainActivity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and home key events are consumed, so back cannot close the splash screen.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onADDismissed() {
        // After a click, dismissal does not navigate; onResume does so when the user returns.
        if (!ADIsClicked)
            enterMainActivity();
    }

    @Override
    public void onADFailed() {
        // A failed ad goes straight to MainActivity without waiting.
        enterMainActivity();
    };

    @Override
    public void onADClicked() {
        ADIsClicked = true;
    };

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on first display, when the flag is still false, so it has no effect
        // then.
        if (ADIsClicked)
            enterMainActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (Globals.adPresentHelper != null) {
            // Runs on every destroy, whichever screen was shown, releasing the third-party splash
            // ad if a helper exists.
            Globals.adPresentHelper.destroySplashAd();
        }
    }

    private String getTermsOfUseUrl() {
        String site = MTOError.getCurrentLanguage();
        // The host depends only on the build checks; the language code fills the lang query
        // parameter.
        String host = Globals.isMTestMCN() || Globals.isMTestMEECN() ? "https://cn.app.example" : "https://app.example";
        return String.format("%s/termsuse?single_page=true&lang=%s", host, site);
    }

    private String getPrivacyPolicyUrl() {
        String site = MTOError.getCurrentLanguage();
        String host = Globals.isMTestMCN() || Globals.isMTestMEECN() ? "https://cn.app.example" : "https://app.example";
        return String.format("%s/privacy?single_page=true&lang=%s", host, site);
    }

    /**
     * Replaces each parsed link so a click opens the matching page in WebViewActivity, drawn in
     * light blue without underline; keys other than the two handled ones do nothing on click.
     */
    private class TextViewURLSpan extends ClickableSpan {
        private String clickString;

        public TextViewURLSpan(String str)
        {
            this.clickString = str;
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.light_blue));
            ds.setUnderlineText(false);
        }
        @Override
        public void onClick(View widget) {
            if (this.clickString.equals("terms_of_use")) {
                Intent intent = new Intent();
                intent.setClass(SplashActivity.this, WebViewActivity.class);
                intent.putExtra("ARG_SOURCE", getTermsOfUseUrl());
                intent.putExtra("ARG_TITLE", getString(R.string.terms_of_use));
                startActivity(intent);
            } else if (this.clickString.equals("privacy_policy")) {
                Intent intent = new Intent();
                intent.setClass(SplashActivity.this, WebViewActivity.class);
                intent.putExtra("ARG_SOURCE", getPrivacyPolicyUrl());
                intent.putExtra("ARG_TITLE", getString(R.string.privacy_policy));
                startActivity(intent);
            }
        }
    }
}
