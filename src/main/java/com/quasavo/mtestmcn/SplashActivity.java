/*
 * Entry activity that gates app start on policy consent, then requests permissions and initializes
 * the app. On the CN build, onCreate shows the first-run policy screen until an accept time is
 * stored. Otherwise it shows the update screen when the cloud policy version differs from the
 * agreed one, and otherwise goes straight to requestNecessaryPermissions. Buttons on both screens
 * use PolicyClickListener, which calls back into getUserPolicyVersion or
 * requestNecessaryPermissions. sdkInit checks the app certificate before initializing the
 * application and, on first launch, creates four default local folders.
 */
package com.quasavo.mtestmcn;

import answersheet.BackgroundTask2;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.widget.Button;
import android.widget.TextView;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.SplashAdActivity;
import com.quasavo.mtestm.activity.DialogClickListener;
import com.quasavo.mtestm.activity.LinkClickSpan;
import com.quasavo.mtestm.common.MTOAccount;
import com.quasavo.mtestm.common.MTOError;
import com.quasavo.mtestm.common.MTOExamManager;
import com.quasavo.mtestm.common.MTOJNICallback;
import com.quasavo.mtestm.common.MTOLocalDB;
import com.quasavo.mtestm.common.MTOPrefs;
import com.quasavo.mtestm.common.MTOString;

import java.io.File;
import java.util.Date;

import permissions.PermissionResultListener;
import util.StringUtils;
import app.util3.ViewUtilsBase;

public class SplashActivity extends SplashAdActivity {

    static final String TAG = "SplashActivity";

    /**
     * Builds the first-run consent screen, with agree as action 0 and disagree as action 1. The
     * notice is rendered from HTML in which both bracketed titles matched by the replaceAll
     * patterns become anchors with the href keys terms_of_use and privacy_policy, and newlines
     * become <br>.
     */
    private void askForAgreePolicy(){
        setContentView(R.layout.splash_policy);
        Button agreePolicyBtn = findViewById(R.id.btn_screen_lock_password);
        agreePolicyBtn.setOnClickListener(new PolicyClickListener(this, 0));
        TextView disagreePolicyTv = findViewById(R.id.tv_emergency_call);
        disagreePolicyTv.setOnClickListener(new PolicyClickListener(this, 1));
        TextView highlightedText = findViewById(R.id.tv_exit_lock_phone_iStudy);

        highlightedText.setText(Html.fromHtml("\u78e8\u9898\u5e2e\u975e\u5e38\u91cd\u89c6\u60a8\u7684\u4e2a\u4eba\u4fe1\u606f\u53ca\u9690\u79c1\u4fdd\u62a4\uff0c\u4e3a\u4e86\u66f4\u597d\u5730\u4fdd\u969c\u60a8\u7684\u4e2a\u4eba\u6743\u76ca\uff0c\u5728\u60a8\u4f7f\u7528\u78e8\u9898\u5e2eApp\u4e4b\u524d\uff0c\u8bf7\u52a1\u5fc5\u8ba4\u771f\u9605\u8bfb\u300a\u4f7f\u7528\u6761\u6b3e\u300b\u548c\u300a\u9690\u79c1\u6761\u6b3e\u300b\u7684\u5168\u90e8\u5185\u5bb9\uff0c\u4ee5\u4fbf\u60a8\u4e86\u89e3\u6211\u4eec\u5982\u4f55\u5411\u60a8\u63d0\u4f9b\u670d\u52a1\u3001\u4fdd\u969c\u60a8\u7684\u5408\u6cd5\u6743\u76ca\uff0c\u5982\u4f55\u6536\u96c6\u3001\u4f7f\u7528\u3001\u5b58\u50a8\u3001\u5171\u4eab\u60a8\u7684\u76f8\u5173\u4e2a\u4eba\u4fe1\u606f\uff0c\u4ee5\u53ca\u6211\u4eec\u5bf9\u60a8\u63d0\u4f9b\u7684\u76f8\u5173\u4fe1\u606f\u7684\u4fdd\u62a4\u65b9\u5f0f\u7b49\u3002"
                .replaceAll("《使用条款》", "<a style=\"color:blue;text-decoration:none;\" href='terms_of_use'>《使用条款》</a>")
                .replaceAll("《隐私条款》", "<a style=\"color:blue;text-decoration:none;\" href='privacy_policy'>《隐私条款》</a>")
                .replaceAll("\n", "<br>"), Html.FROM_HTML_MODE_LEGACY
        ));

        // Setting LinkMovementMethod makes the TextView hold its text as a Spannable, which the
        // cast below depends on, and makes the spans respond to taps.
        highlightedText.setMovementMethod(LinkMovementMethod.getInstance());

        CharSequence text = highlightedText.getText();
        int len = text.length();

        Spannable sp = (Spannable) highlightedText.getText();
        URLSpan[] spans = sp.getSpans(0, len, URLSpan.class);
        StyleSpan[] spans2 = sp.getSpans(0, len, StyleSpan.class);

        // The copy has all spans cleared, then only link and style spans are put back at their
        // original ranges, so any other span kind from fromHtml is dropped. Each URLSpan becomes a
        // LinkClickSpan carrying the same href key, so taps run LinkClickSpan instead of URLSpan's
        // default handling.
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);

        ssb.clearSpans();// should clear old spans

        for(URLSpan url : spans){
            LinkClickSpan myURLSpan = new LinkClickSpan(this, url.getURL(), 4);
            ssb.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        for(StyleSpan ss : spans2){
            ssb.setSpan(ss, sp.getSpanStart(ss), sp.getSpanEnd(ss), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        highlightedText.setText(ssb);
    }

    /**
     * Built the same way as askForAgreePolicy, but for a changed policy: the note text comes from
     * stored prefs, agree is action 2 and disagree is action 3.
     */
    private void askForAgreePolicyUpdate(){
        setContentView(R.layout.agree_policy_update);
        Button agreePolicyBtn = findViewById(R.id.btn_screen_lock_password);
        agreePolicyBtn.setOnClickListener(new PolicyClickListener(this, 2));
        TextView disagreePolicyTv = findViewById(R.id.tv_emergency_call);
        disagreePolicyTv.setOnClickListener(new PolicyClickListener(this, 3));
        TextView highlightedText = findViewById(R.id.tv_exit_lock_phone_iStudy);

        String policyUpdateNote = MTOPrefs.getPolicyUpdateNote();
        highlightedText.setText(Html.fromHtml(policyUpdateNote
                .replaceAll("《使用条款》", "<a style=\"color:blue;text-decoration:none;\" href='terms_of_use'>《使用条款》</a>")
                .replaceAll("《隐私条款》", "<a style=\"color:blue;text-decoration:none;\" href='privacy_policy'>《隐私条款》</a>")
                .replaceAll("\n", "<br>"), Html.FROM_HTML_MODE_LEGACY
        ));

        highlightedText.setMovementMethod(LinkMovementMethod.getInstance());

        CharSequence text = highlightedText.getText();
        int len = text.length();

        Spannable sp = (Spannable) highlightedText.getText();
        URLSpan[] spans = sp.getSpans(0, len, URLSpan.class);
        StyleSpan[] spans2 = sp.getSpans(0, len, StyleSpan.class);
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);

        ssb.clearSpans();
        for(URLSpan url : spans){
            LinkClickSpan myURLSpan = new LinkClickSpan(this, url.getURL(), 4);
            ssb.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        for(StyleSpan ss : spans2){
            ssb.setSpan(ss, sp.getSpanStart(ss), sp.getSpanEnd(ss), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        highlightedText.setText(ssb);
    }

    /**
     * The CN and EE-CN builds share one host and all others use the international host. The query
     * ends with lang= plus the current language from MTOError; for example, en yields
     * /privacy?single_page=true&lang=en after the host.
     */
    public final String getPrivacyPolicyUrl() {
        String baseHost = ViewUtilsBase.isMtestmCn() || ViewUtilsBase.isMtestmEeCn() ? "https://app.exam-cn.example" : "https://exam-intl.example";
        return StringUtils.concat(baseHost,  "/privacy?single_page=true&lang=", MTOError.getCurrentLanguage());
    }

    /**
     * Built the same way as getPrivacyPolicyUrl, with the terms path.
     */
    public final String getTermsOfUseUrl() {
        String baseHost = ViewUtilsBase.isMtestmCn() || ViewUtilsBase.isMtestmEeCn() ? "https://app.exam-cn.example" : "https://exam-intl.example";
        return StringUtils.concat(baseHost, "/termsuse?single_page=true&lang=", MTOError.getCurrentLanguage());
    }

    final int RequestPermissionLimit = 1;

    /**
     * On Android 13 and later, posting notifications needs a runtime grant, so the request goes
     * through requestPermission with a PermissionResultListener that carries the accept flag, and
     * nothing further runs here on that path. Older versions have no prompt and continue at once.
     */
    public final void requestNecessaryPermissions(boolean isAcceptPolicyAction) {
        final SplashActivity activity = this;
        final boolean isAcceptPolicy = isAcceptPolicyAction;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermission(ViewUtilsBase.isMtestmCn() ? "发布通知，以便向用户推送消息" : "", Manifest.permission.POST_NOTIFICATIONS, true, RequestPermissionLimit, new PermissionResultListener(activity, isAcceptPolicy));
        }else{
            // Only an accept action stamps the last splash-ad time; a normal launch after earlier
            // consent leaves it unchanged.
            if(isAcceptPolicy){
                MTOPrefs.setLastSplashAdTime((new Date()).getTime());
            }
            sdkInit();
            afterOnCreate();
        }
    }

    /**
     * Initializes the application only when validateApplicationSha1 accepts this activity.
     * Otherwise it shows an alert handled by DialogClickListener with code 10, and nothing is
     * initialized.
     */
    public final void sdkInit() {
        boolean valided = BaseApplication.getInstance().validateApplicationSha1(this);
        if(valided) {
            BaseApplication.getInstance().appInit();
            // First launch only: creates four root-level folders under an empty parent id, named
            // from localized strings, then clears the flag so later launches skip this step. All
            // four calls share one MTOString error holder.
            if(MTOPrefs.getFirstLaunch()){
                MTOString error = new MTOString();
                String myExams = getString(R.string.my_exams);
                String myClasses = getString(R.string.my_classes);
                String mySuccess = getString(R.string.my_success);
                String myRemarks = getString(R.string.my_remarks);
                MTOExamManager mgr = ViewUtilsBase.getExamManager();
                mgr.localCreateFolder("", myExams, error);
                mgr.localCreateFolder("", myClasses, error);
                mgr.localCreateFolder("", mySuccess, error);
                mgr.localCreateFolder("", myRemarks, error);
                MTOPrefs.setFirstLaunch(false);
            }
        } else {
            alertMessage("此App的证书有问题，请从正规渠道下载磨题帮App", new DialogClickListener(10, this));
        }
    }

    /**
     * Check order matters: the first-run consent check returns before the update check, so a CN
     * user who never accepted sees only the first-run screen. Non-CN builds skip first-run consent
     * entirely.
     */
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        if(ViewUtilsBase.isMtestmCn()){
            // An accept time of 0 means consent was never recorded; PolicyClickListener actions 0
            // and 2 store the current time.
            if(MTOPrefs.getAcceptPolicyTime() == 0l){
                askForAgreePolicy();
                return;
            }
        }
        String cloudPolicyVersion = MTOPrefs.getPolicyUpdateVersion();
        String agreedPolicyVersion = MTOPrefs.getAgreedPolicyUpdateVersion();
        String policyUpdateNote = MTOPrefs.getPolicyUpdateNote();
        // The update screen appears only when the note and the cloud version are both non-empty
        // and the cloud version differs from the agreed one. For example, cloud 2 with agreed 1
        // shows it; once action 2 stores 2 as agreed, it no longer appears.
        if(policyUpdateNote.length() > 0 && cloudPolicyVersion.length() > 0 && (cloudPolicyVersion.compareTo(agreedPolicyVersion) != 0)){
            askForAgreePolicyUpdate();
            return;
        }
        requestNecessaryPermissions(false);
    }

    /**
     * Only delegates to super; setIntent is not called, so getIntent still returns the launch
     * intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Runs after the first-run accept tap. It binds the JNI callback to this activity, opens the
     * local DB, builds an account against the API host, shows a progress indicator and starts
     * BackgroundTask2. The API host choice checks only the CN build, unlike the policy URLs, which
     * also treat EE-CN as CN.
     */
    final void getUserPolicyVersion() {
        MTOJNICallback.setContext(this);
        File cacheDir = BaseApplication.sContext.getFilesDir();
        String cacheDirPath = "";
        if (cacheDir != null) {
            cacheDirPath = cacheDir.getPath();
            if (!cacheDirPath.endsWith("/")) cacheDirPath = cacheDirPath + "/";
        }
        String url = ViewUtilsBase.isMtestmCn() ? "https://exam-cn.example:8001" : "https://appapi.exam-intl.example";
        MTOLocalDB db = MTOLocalDB.createInstance();
        new MTOJNICallback().setJNIEnv();
        MTOAccount account = new MTOAccount(db.getInstanceHandle(), url, "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET", "");
        startIndicatorWithMessage();
        new BackgroundTask2(this, account).execute(new Void[0]);
    }

}
