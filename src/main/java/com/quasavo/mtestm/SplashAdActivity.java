/*
 * Runs the splash screen and picks one of three outcomes: a full-screen ad loaded through
 * appRepository, a small image ad from the exam manager's local ad data, or a plain welcome layout
 * that starts ViewModelTask2. Preference timestamps pace the two ads separately, and the time the
 * app last went to the background suppresses both. Ad results come back through the SplashAdView
 * callbacks, and the ADIsClicked flag links onADClicked, onADDismissed and onResume so that
 * navigation happens once. Every exit ends in enterMainActivity or enterAdsActivity, and launches
 * carrying VIEW or SEND intents are routed through handleIntentLink.
 */
package com.quasavo.mtestm;

import app.actions.ActionCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import app.async.ViewModelTask2;
import answersheet.BackgroundTask;
import answersheet.HomeworkAsyncTask;
import answersheet.ViewModelTask;
import app.util3.ViewUtilsBase;
import app.view.SplashAdView;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.OpenableColumns;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasavo.mtestm.activity.BaseActivity;
import com.quasavo.mtestm.activity.PayVIPUserActivity;
import com.quasavo.mtestm.activity.ServerExamDetailActivity;
import com.quasavo.mtestm.activity.WebViewForAnyURLActivity;
import com.quasavo.mtestm.activity.bundle.BundleDetailActivity;
import com.quasavo.mtestm.activity.feedback.UserFeedbackSessionsActivity;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOString;
import com.quasavo.mtestm.viewmodel.SplashViewModel;
import com.quasavo.mtestmcn.AdController;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Objects;

abstract public class SplashAdActivity extends BaseActivity implements SplashAdView
{
    public String TAG = getClass().getSimpleName();
    private ViewGroup container;
    TextView skipView;
    ImageView mAdsImageView;
    /**
     * Set to 6 when the small ad starts; this class never reads it.
     */
    int mSkipCount;
    /**
     * Set by onADClicked and cleared by onResume; while it is true, onADDismissed does not
     * navigate, so a clicked ad leads to the main screen only when the user comes back.
     */
    boolean ADIsClicked = false;
    /**
     * Non-null only while the small-ad timer may still fire; closeMTestMAds and enterAdsActivity
     * cancel the callback and null this field.
     */
    Handler mDurationTimerHandler = null;
    private Runnable mDurationRunnable;

    /**
     * Both non-CN variants get the first host, and either CN variant gets the second; the lang
     * parameter follows MTOError's current language.
     */
    String getTermsUseUrl()
    {
        return (!ViewUtilsBase.isMtestmCn() && !ViewUtilsBase.isMtestmEeCn() ? "https://sitea.example" : "https://app.siteb.example")
                + "/termsuse?single_page=true&lang=" + MTOError.getCurrentLanguage();
    }

    /**
     * Uses the same host rule as getTermsUseUrl.
     */
    String getPrivacyUrl()
    {
        return (!ViewUtilsBase.isMtestmCn() && !ViewUtilsBase.isMtestmEeCn() ? "https://sitea.example" : "https://app.siteb.example")
                + "/privacy?single_page=true&lang=" + MTOError.getCurrentLanguage();
    }

    @Override
    public Class<SplashViewModel> getViewModelClass() {
        return SplashViewModel.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        mStartedAfterCrash = false;
        if (extras != null && extras.containsKey("started_after_crash"))
            mStartedAfterCrash = extras.getBoolean("started_after_crash");

        setTranslucentStatusBar();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            addBottomPaddingForNavigationBar();
        }
        setModelView(this);
    }

    /**
     * Returns the DISPLAY_NAME of the first row, or null when the cursor is null or empty, the
     * column is missing, or the query throws.
     */
    public static String getContentName(ContentResolver resolver, Uri uri)
    {
        try {
            Cursor cursor = resolver.query(uri, new String[] { OpenableColumns.DISPLAY_NAME }, null, null, null);
            if (cursor == null)
                return null;
            if (cursor.getCount() == 0)
                return null;
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            if (columnIndex >= 0)
                return cursor.getString(columnIndex);
            return null;
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean isImmersiveActivity()
    {
        return true;
    }

    /**
     * Set in onCreate; when true, afterOnCreate shows neither ad.
     */
    private boolean mStartedAfterCrash;
    /**
     * Chooses the layout and starts the matching flow. Example: a free non-CN user whose last
     * full-screen ad was 240 s ago gets none, because 240 < 300.
     */
    public void afterOnCreate()
    {
        boolean toShowFullScreenAd = false;
        if (ViewUtilsBase.appRepository != null) {
            Date now = new Date(System.currentTimeMillis());
            if (!MTOPrefs.getUserIsPaid()) {
                // minimum seconds between two full screen splash ads
                int showFreq = 5 * 60;
                // CN variant: e.g. 90 s since the last ad gives 90 >= 60, so an ad is eligible.
                if (ViewUtilsBase.isMtestmCn()) {
                    showFreq = 1 * 60;
                }
                long duration = now.getTime() - MTOPrefs.getLastSplashAdTime();
                if (duration / 1000 >= showFreq)
                    toShowFullScreenAd = true;
                else
                    toShowFullScreenAd = false;
                // With no stored time, this run only records now and shows nothing, so the first
                // full-screen ad comes one interval later at the earliest.
                if (MTOPrefs.getLastSplashAdTime() == 0) {
                    Date adNow = new Date();
                    MTOPrefs.setLastSplashAdTime(adNow.getTime());
                    toShowFullScreenAd = false;
                }
            }
        }

        boolean toShowSmallAd = false;
        MTOString imageUrl = new MTOString();
        MTOString adsId = new MTOString();
        MTOString adsSource = new MTOString();
        MTOString adsKey1 = new MTOString();
        MTOString adsKey2 = new MTOString();
        MTOString adsKey3 = new MTOString();
        // localHasAds fills the six MTOString outputs; only a result of 1 with a non-empty image
        // URL makes the small ad a candidate.
        if (ViewUtilsBase.getExamManager().localHasAds(adsId, adsSource, imageUrl, adsKey1, adsKey2, adsKey3) == 1) {
            if (imageUrl.value.length() > 0)
                toShowSmallAd = true;
        }

        if (toShowSmallAd) {
            Date now = new Date(System.currentTimeMillis());
            long lastShowTime = MTOPrefs.getLastMTestMSplashAdTime();
            long duration = now.getTime() - lastShowTime;
            // The small ad shows at most once per hour: one last shown 50 minutes ago gives 3000 <
            // 3600, so it is skipped.
            if (duration / 1000 >= 3600)
                toShowSmallAd = true;
            else
                toShowSmallAd = false;
            // As with the full-screen ad, a first run only stores the timestamp.
            if (MTOPrefs.getLastMTestMSplashAdTime() == 0) {
                Date adNow = new Date();
                MTOPrefs.setLastMTestMSplashAdTime(adNow.getTime());
                toShowSmallAd = false;
            }
        }

        // A restart after a crash goes straight to the welcome path.
        if (mStartedAfterCrash) {
            toShowFullScreenAd = toShowSmallAd = false;
        }
        if (ViewUtilsBase.isFreeAdActive())
            toShowFullScreenAd = toShowSmallAd = false;

        // no ad when the app returns from background within a minute
        long lastEnterBackground = MTOPrefs.getLastEnterBackground();
        Date current = new Date();

        // Example: backgrounded 30 s ago gives 30 < 60, so no ad. A stored value of 0 means
        // nothing was recorded, and the check is skipped.
        long secondsDif = (current.getTime() - lastEnterBackground) / 1000;
        if (lastEnterBackground > 0 && secondsDif < 60)
            toShowFullScreenAd = toShowSmallAd = false;

        // The small ad takes priority. It also restarts the full-screen interval, so the
        // full-screen ad cannot follow on the next launch.
        if (toShowSmallAd) {
            Date adNow = new Date();
            MTOPrefs.setLastSplashAdTime(adNow.getTime());
            toShowFullScreenAd = false;
        }

        if (toShowFullScreenAd) {
            // The full-screen ad is dropped whenever withInDailyFirstWindow reports true for a
            // 300-second window.
            if (withInDailyFirstWindow(5 * 60))
                toShowFullScreenAd = false;
        }

        if (toShowFullScreenAd) {
            // The time is stamped before loading; onADFailed rewinds it if the load fails.
            Date adNow = new Date();
            MTOPrefs.setLastSplashAdTime(adNow.getTime());
            if (ViewUtilsBase.isMtestmCn())
                setContentView(R.layout.activity_splash_cn);
            else if (ViewUtilsBase.isMtestmEeCn())
                setContentView(R.layout.activity_splash_eecn);
            else
                setContentView(R.layout.activity_splash_welcome);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            container = this.findViewById(R.id.splash_container);
            skipView = findViewById(R.id.skip_view);

            // The activity is passed as the SplashAdView, so onADClicked, onADDismissed or
            // onADFailed decide what happens next.
            ViewUtilsBase.appRepository.loadSplash(this, 0, container, skipView, this);
        }
        else if (toShowSmallAd) {
            Date adNow = new Date();
            MTOPrefs.setLastMTestMSplashAdTime(adNow.getTime());

            setContentView(R.layout.activity_simple_ad);

            mAdsImageView = findViewById(R.id.ad_image);
            mAdsImageView.setVisibility(View.INVISIBLE);
            skipView = findViewById(R.id.skip_view);
            mAdsImageView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(imageUrl.value, mAdsImageView);

            // Both listeners get the ad id; the enter listener also gets the source and the three
            // keys that localHasAds filled.
            mAdsImageView.setOnClickListener(new AdEnterClickListener(SplashAdActivity.this, adsId, adsKey1, adsSource, adsKey2, adsKey3));
            skipView.setOnClickListener(new AdCloseClickListener(SplashAdActivity.this, adsId));

            mSkipCount = 6;
            mDurationTimerHandler = new Handler();
            mDurationRunnable = new MultiActionTask(SplashAdActivity.this, 2, adsId);
            // With a delay of 0 the runnable is queued on this thread's looper at once; it is held
            // in mDurationRunnable so that both exits can remove it.
            mDurationTimerHandler.postDelayed(mDurationRunnable, 0);

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        else {
            // Without an ad, the variant-specific welcome layout is shown and ViewModelTask2 with
            // kind 1 carries on.
            if (ViewUtilsBase.isMtestmCn())
                setContentView(R.layout.activity_splash_welcome_cn);
            else if (ViewUtilsBase.isMtestmEeCn())
                setContentView(R.layout.activity_splash_welcome_eecn);
            else
                setContentView(R.layout.activity_splash_welcome);

            new ViewModelTask2(1, this).execute();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // back and home keys are swallowed while the splash is shown
        if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_HOME)
            return super.onKeyDown(keyCode, event);
        return true;
    }

    /**
     * After an ad click the user leaves for the ad target; returning resumes here, and clearing
     * the flag first makes the navigation run once.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        if (ADIsClicked) {
            ADIsClicked = false;
            enterMainActivity();
        }
    }

    @Override
    public void onADClicked()
    {
        ADIsClicked = true;
    }

    /**
     * When the ad was clicked, onResume handles navigation instead, so the main screen is not
     * entered twice.
     */
    @Override
    public void onADDismissed()
    {
        if (!ADIsClicked)
            enterMainActivity();
    }

    /**
     * Sets the last full-screen time back by exactly one interval (60 s CN, 300 s otherwise), so
     * the next launch is eligible at once: non-CN, stored T−300000 ms, next launch at T+1 s gives
     * 301 >= 300.
     */
    @Override
    public void onADFailed()
    {
        Date now = new Date();
        int twoSeconds = 2;
        if (ViewUtilsBase.isMtestmCn())
            twoSeconds = 60;
        else
            twoSeconds = 5 * 60;
        MTOPrefs.setLastSplashAdTime(now.getTime() - twoSeconds * 1000L);
        enterMainActivity();
    }

    /**
     * Cancels the countdown before navigating so the runnable cannot run after the splash has
     * gone.
     */
    public void closeMTestMAds()
    {
        if (mDurationTimerHandler != null) {
            mDurationTimerHandler.removeCallbacks(mDurationRunnable);
            mDurationTimerHandler = null;
        }

        enterMainActivity();
    }

    /**
     * There are three routes. A "siteb:" URL is opened directly with ACTION_VIEW. Otherwise
     * MainActivity is started, and then either the installed package's bundleUrl or the url in
     * WebViewForAnyURLActivity is opened. Each route clears fullscreen and finishes, and url and
     * bundleUrl must not be null.
     */
    public void enterAdsActivity(String title, String url, String bundleUrl, String bundleId)
    {
        if (mDurationTimerHandler != null) {
            mDurationTimerHandler.removeCallbacks(mDurationRunnable);
            mDurationTimerHandler = null;
        }

        if (url.startsWith("siteb:")) {
            Intent intent = new Intent();
            intent.setData(Uri.parse(url));
            intent.setAction(Intent.ACTION_VIEW);
            startActivity(intent);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            finish();
            return;
        }

        Intent mainIntent = getIntent();
        // The launching intent is reused for MainActivity unless it is null, has no action, or is
        // ACTION_MAIN; this keeps a deep-link action on it.
        if (mainIntent == null || mainIntent.getAction() == null || mainIntent.getAction().equals(Intent.ACTION_MAIN))
            mainIntent = new Intent();
        mainIntent.setClass(SplashAdActivity.this, MainActivity.class);
        startActivity(mainIntent);

        boolean installedBundle = false;
        if (bundleUrl.length() > 0) {
            PackageManager pm = getPackageManager();
            try {
                // getPackageInfo throws NameNotFoundException for a package that is not installed,
                // leaving installedBundle false.
                pm.getPackageInfo(bundleId, PackageManager.GET_GIDS);
                installedBundle = true;
            } catch (PackageManager.NameNotFoundException e) {
            } catch (RuntimeException e) {
            }

            if (installedBundle) {
                Uri uri = Uri.parse(bundleUrl);
                Intent bundleIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(bundleIntent);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                finish();
                return;
            }
        }

        Intent intent = new Intent();
        intent.setClass(SplashAdActivity.this, WebViewForAnyURLActivity.class);
        intent.putExtra("ARG_SOURCE", url);
        intent.putExtra("ARG_TITLE", title);
        startActivity(intent);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        finish();
    }

    /**
     * If MainActivity is already the root, the splash only finishes, unless it was launched by
     * VIEW or SEND, in which case handleIntentLink runs with ActionCallback kind 27. Otherwise
     * MainActivity is started first, and VIEW or SEND intents go to BackgroundTask kind 6.
     */
    public void enterMainActivity()
    {
        Intent mainIntent = getIntent();
        if (BaseApplication.getInstance().rootActivityIsMainActivity()) {
            boolean b = false;
            if (mainIntent != null && mainIntent.getAction() != null) {
                String action = mainIntent.getAction();
                if (Intent.ACTION_VIEW.equals(action))
                    b = true;
                else if (Intent.ACTION_SEND.equals(action))
                    b =true;
            }
            if (b)
                handleIntentLink(mainIntent, new ActionCallback(27, this));
            else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                finish();
            }
        }
        else {
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            startActivity(intent);
            boolean b = false;
            if (mainIntent != null && mainIntent.getAction() != null) {
                String action = mainIntent.getAction();
                if (Intent.ACTION_VIEW.equals(action))
                    b = true;
                else if (Intent.ACTION_SEND.equals(action))
                    b =true;
            }
            if (b) {
                new BackgroundTask(this, 6, mainIntent).execute();
            }
            else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                finish();
            }
        }
    }

    /**
     * Copies the content at uri into mtestm.tmp/preferredName under the cache directory and
     * returns its absolute path. It returns null for null arguments, a missing stream, a name that
     * resolves outside the folder, or any I/O error.
     */
    public String getAttachment(Uri uri, String preferredName)
    {
        if (uri == null || preferredName == null)
            return null;

        InputStream input = null;
        FileOutputStream output = null;

        try {
            input = getContentResolver().openInputStream(uri);
            if (input == null) {
                uri.toString();
                return null;
            }

            File cacheDir = new File(ViewUtilsBase.getCacheDirPath());
            File dir = new File(cacheDir, "mtestm.tmp/");
            // The folder is emptied first, so only the most recent copy is kept there.
            dir.mkdirs();
            // listFiles returns null when dir is not a directory, so the loop is skipped then.
            if (dir.listFiles() != null) {
                File[] files = dir.listFiles();
                for (File f : files)
                    f.delete();
            }

            File path = new File(dir, preferredName);
            // Canonical paths reject names such as "../a.pdf" that would land outside dir; the
            // separator suffix also rejects sibling folders that share dir's name as a prefix.
            if (!path.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator))
                return null;
            output = new FileOutputStream(path);

            byte[] buffer = new byte[1024];
            int len = 0;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((len = input.read(buffer)) > 0) {
                output.write(buffer, 0, len);
            }

            // Closing here flushes the file before its path is returned; the finally block then
            // closes it again.
            output.close();
            return path.getAbsolutePath();
        }
        catch (FileNotFoundException ex) {
            ex.printStackTrace();
        }
        catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * First opens any uncompleted exam download with ARG_DOWNLOAD_NOW, whatever the intent. It
     * then dispatches VIEW or SEND URIs by host or path. Most synchronous exits call onResult on
     * the callback when one is given, while share_group with a public_id and unmatched URIs pass
     * the callback on to a task.
     */
    public final void handleIntentLink(Intent intent, AdCallback actionCallback0) {
        MTOExamManager manager = ViewUtilsBase.getExamManager();
        MTOString exam_id = new MTOString();
        if (manager.existUncompletedExamDownload(exam_id)) {
            Intent nIntent = new Intent();
            nIntent.setClass(this, ServerExamDetailActivity.class);
            nIntent.putExtra("ARG_SERVER_ID", exam_id.value);
            nIntent.putExtra("ARG_DOWNLOAD_NOW", true);
            startActivity(nIntent);
        }

        if (intent == null) {
            if (actionCallback0 != null)
                actionCallback0.onResult();
            return;
        }

        String action = intent.getAction();
        if (action == null) {
            if (actionCallback0 != null)
                actionCallback0.onResult();
            return;
        }

        // Only VIEW and SEND continue; any other action just reports back.
        if (Intent.ACTION_VIEW.equals(action) || Intent.ACTION_SEND.equals(action)) {
        }
        else {
            if (actionCallback0 != null)
                actionCallback0.onResult();
            return;
        }

        Uri uri = null;
        if (Intent.ACTION_VIEW.equals(action)) {
            uri = intent.getData();
        }
        else if (Intent.ACTION_SEND.equals(action)) {
            // SEND looks first at EXTRA_STREAM, then at the first ClipData item.
            uri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (uri == null && intent.getClipData() != null && intent.getClipData().getItemCount() > 0) {
                ClipData.Item item0 = intent.getClipData().getItemAt(0);
                uri = item0.getUri();
            }
        }

        if (uri == null) {
            if (actionCallback0 != null)
                actionCallback0.onResult();
            return;
        }
        Objects.toString(uri);

        String hostName = uri.getHost();
        String pathName = uri.getPath();
        // Because && binds tighter than ||, either a share_exam host or a /share_exam path
        // matches. server_id wins over exam_id, so with server_id=42 and exam_id=7 the value 42 is
        // used.
        if (hostName != null && hostName.equals("share_exam") || pathName != null && pathName.equals("/share_exam")) {
            String exam_id_2 = uri.getQueryParameter("server_id");
            if (exam_id_2 == null)
                exam_id_2 = uri.getQueryParameter("exam_id");
            if (exam_id_2 != null) {
                Intent nIntent = new Intent();
                nIntent.setClass(this, ServerExamDetailActivity.class);
                nIntent.putExtra("ARG_SERVER_ID", exam_id_2);
                startActivity(nIntent);
            }
            if (actionCallback0 != null)
                actionCallback0.onResult();
            return;
        }
        else if (hostName != null && hostName.equals("share_bundle") || pathName != null && pathName.equals("/share_bundle")) {
            String bundleId = uri.getQueryParameter("bundle_id");
            if (bundleId != null) {
                Intent nIntent = new Intent();
                nIntent.setClass(this, BundleDetailActivity.class);
                nIntent.putExtra("ARG_BUNDLE_ID", bundleId);
                nIntent.putExtra("ARG_BUNDLE_IS_EDITING", false);
                startActivity(nIntent);
            }
            if (actionCallback0 != null)
                actionCallback0.onResult();
            return;
        }
        else if (hostName != null && hostName.equals("share_group") || pathName != null && pathName.equals("/share_group")) {
            String publicId = uri.getQueryParameter("public_id");
            if (publicId != null)
                new HomeworkAsyncTask(this, publicId, actionCallback0).execute(new Void[0]);
            else if (actionCallback0 != null)
                actionCallback0.onResult();
            return;
        }
        else if (hostName != null && hostName.equals("goto_exam_detail")) {
            String exam_id_2 = uri.getQueryParameter("server_id");
            if (exam_id_2 != null) {
                Intent nIntent = new Intent();
                nIntent.setClass(this, ServerExamDetailActivity.class);
                nIntent.putExtra("ARG_SERVER_ID", exam_id_2);
                startActivity(nIntent);
            }
            if (actionCallback0 != null)
                actionCallback0.onResult();
            return;
        }
        else if (hostName != null && hostName.equals("goto_editing_bundle_detail")) {
            String bundleId = uri.getQueryParameter("bundle_id");
            // A missing is_editing is read as false.
            boolean isEditing = uri.getBooleanQueryParameter("is_editing", false);
            if (bundleId != null) {
                Intent nIntent = new Intent();
                nIntent.setClass(this, BundleDetailActivity.class);
                nIntent.putExtra("ARG_BUNDLE_ID", bundleId);
                nIntent.putExtra("ARG_BUNDLE_IS_EDITING", isEditing);
                startActivity(nIntent);
            }
            if (actionCallback0 != null)
                actionCallback0.onResult();
            return;
        }
        else if (hostName != null && hostName.equals("new_feedback_reply")) {
            String feedback_id = uri.getQueryParameter("feedback_id");
            if (feedback_id != null) {
                Intent nIntent = new Intent();
                nIntent.setClass(this, UserFeedbackSessionsActivity.class);
                nIntent.putExtra("ARG_FEEDBACK_ID", feedback_id);
                startActivity(nIntent);
            }
            if (actionCallback0 != null)
                actionCallback0.onResult();
            return;
        }
        else if (hostName != null && hostName.equals("pay_vip_user") || pathName != null && pathName.equals("/pay_vip_user")) {
            Intent nIntent = new Intent();
            nIntent.setClass(this, PayVIPUserActivity.class);
            startActivity(nIntent);
            if (actionCallback0 != null)
                actionCallback0.onResult();
            return;
        }
        else if (hostName != null && hostName.equals("ali_idverify")) {
            if (ViewUtilsBase.cacheStore == null && actionCallback0 != null)
                actionCallback0.onResult();
            return;
        }

        // Any URI not matched above goes to ViewModelTask (kind 1) together with the callback.
        new ViewModelTask(this, uri, actionCallback0, 1).execute();
    }
}
