/*
 * Builds the membership purchase screen. onCreate registers purchaseLauncher, looks up the views,
 * and wires each tappable view to a PayVipClickListener with its own action code. When isMtestmCn
 * is true, it also shows an agreement row whose link is handled inside the app; otherwise that row
 * and the trial row are hidden. Each onResume shows or hides the restore button from AppConfig's
 * answer. showPurchaseError turns billing error codes into alert messages.
 */
package com.quasavo.mtestm.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import adapter.MultiTypeAdapter2;
import adapter.PayResultListener;
import dex.AppConfig;
import answersheet.ActivityResultDispatcher;
import app.dispatch.LayoutUtil;
import app.util3.ViewUtilsBase;
import app.view.PayVIPUserView;

import com.quasavo.mtestm.R;
import com.quasavo.mtestm.view.CircleImageView;
import com.quasavo.mtestm.viewmodel.PayVIPUserViewModel;

public class PayVIPUserActivity extends BaseActivity implements PayVIPUserView, PayResultListener {
    public static final int INITIAL_STATE = 0;
    public ListViewForScrollView listView;
    public MultiTypeAdapter2 adapter;

    public CircleImageView avatarView;
    public TextView titleView;
    public TextView subtitleView;
    public WebView agreementWebView;
    public Button buyButton;
    public Button restoreButton;

    public View secondOptionView;
    public View firstOptionView;
    public ImageView firstIconView;
    public ImageView secondIconView;
    /**
     * Result of the last refreshRestoreButton check, kept alongside the button's visibility.
     */
    public boolean hasRestorable;
    /**
     * Launcher for purchase flows; its results are routed to an ActivityResultDispatcher with code
     * 19.
     */
    public androidx.activity.result.ActivityResultLauncher purchaseLauncher;

    public View trialRowView;
    public View agreementRowView;
    public TextView agreementTextView;
    public CheckBox agreeCheckBox;

    @Override
    public final Class getViewModelClass() {
        return com.quasavo.mtestm.viewmodel.PayVIPUserViewModel.class;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens at the start of onCreate, as activity-result launchers must be
        // registered before the activity reaches the started state.
        purchaseLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new ActivityResultDispatcher(19, this));
        setContentView(2131493056);

        this.avatarView = findViewById(R.id.avatar_view);
        this.titleView = findViewById(R.id.title_view);
        subtitleView = findViewById(R.id.subtitle_view);
        agreementWebView = findViewById(R.id.agreement_webview);

        agreementRowView = findViewById(R.id.agreement_row_view);
        agreementTextView = findViewById(R.id.agreement_textview);
        agreeCheckBox = findViewById(R.id.agree_checkbox);
        // Starts checked; when isMtestmCn is false the whole row is hidden anyway.
        agreeCheckBox.setChecked(true);
        if (!ViewUtilsBase.isMtestmCn()) {
            agreementRowView.setVisibility(View.GONE);
        }
        // Remove JavaScript bridges that older WebView versions expose by default
        try {
            agreementWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            agreementWebView.removeJavascriptInterface("accessibility");
            agreementWebView.removeJavascriptInterface("accessibilityTraversal");
        } catch (Exception e) {
        }

        buyButton = findViewById(R.id.buy_button);
        restoreButton = findViewById(R.id.restore_button);
        this.listView = findViewById(R.id.listview);
        this.secondOptionView = findViewById(R.id.second_option_view);
        this.firstOptionView = findViewById(R.id.first_option_view);

        firstIconView = findViewById(R.id.first_icon_view);
        secondIconView = findViewById(R.id.second_icon_view);

        trialRowView = findViewById(R.id.trial_row_view);

        // The left bar button uses action 0 and the right text action 1; buy, restore and the two
        // options below use actions 2 to 5.
        createNavigationBar(2131492898, R.id.navigation_container, R.id.navigation_left, R.id.navigation_right_text,
                getString(2131821951));
        setNavigationLeftBarButton(new PayVipClickListener(this, 0));

        // The right text view lives in the action bar's custom view, so it can only be found after
        // createNavigationBar has run.
        TextView tvRight = actionBar().getCustomView().findViewById(R.id.navigation_right_text);
        tvRight.setText(getString(2131820893));
        tvRight.setOnClickListener(new PayVipClickListener(this, 1));

        buyButton.setOnClickListener(new PayVipClickListener(this, 2));
        restoreButton.setOnClickListener(new PayVipClickListener(this, 3));
        secondOptionView.setOnClickListener(new PayVipClickListener(this, 4));
        firstOptionView.setOnClickListener(new PayVipClickListener(this, 5));

        if (ViewUtilsBase.isMtestmCn()) {
            // Each occurrence of the link phrase in the agreement sentence is wrapped in an anchor
            // whose href is member_agreement. The result is joined through LayoutUtil.join and
            // parsed as HTML.
            StringBuilder tb = LayoutUtil.join(
                    getString(2131820992).replaceAll(
                            getString(2131821954),
                            "<a style=\"color:blue;text-decoration:none;\" href='member_agreement'>" +
                                    getString(2131821954) + "</a>"));
            agreementTextView.setText(Html.fromHtml(tb.toString(), Html.FROM_HTML_MODE_LEGACY));
            // LinkMovementMethod lets clickable spans in the text receive taps.
            agreementTextView.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
            // Replace the plain URL spans with spans that are handled inside the app
            CharSequence text = agreementTextView.getText();
            int len = text.length();
            android.text.Spannable spans = (android.text.Spannable) agreementTextView.getText();
            android.text.style.URLSpan[] urls = spans.getSpans(0, len, android.text.style.URLSpan.class);
            // The copy has every span removed, so only the LinkClickSpans added below remain, each
            // over the same range as the URLSpan it replaces.
            android.text.SpannableStringBuilder style = new android.text.SpannableStringBuilder(text);
            style.clearSpans();
            for (android.text.style.URLSpan url : urls) {
                LinkClickSpan clickableSpan = new LinkClickSpan(this, url.getURL(), 1);
                style.setSpan(clickableSpan, spans.getSpanStart(url), spans.getSpanEnd(url),
                        android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            agreementTextView.setText(style);
        }

        // The view model is bound first, then given pageState 1 when isMtestmCn is true, or 4
        // otherwise.
        setModelView(this);
        if (ViewUtilsBase.isMtestmCn()) {
            ((PayVIPUserViewModel) getViewModel()).pageState = 1;
        } else {
            ((PayVIPUserViewModel) getViewModel()).pageState = 4;
            trialRowView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-checked on every resume, so the button reflects the current purchase state each time
        // the screen returns to the foreground.
        refreshRestoreButton();
    }

    /**
     * Set while AppConfig.hasRestorablePurchase runs, so a nested call during that check returns
     * at once.
     */
    public boolean refreshing;

    // Shows the restore button only when a restorable purchase exists
    public final void refreshRestoreButton() {
        // Until appConfig is available the check is skipped and the button keeps its current
        // visibility.
        if (ViewUtilsBase.appConfig == null) {
            return;
        } else if (refreshing) {
            return;
        }
        refreshing = true;
        boolean hasRestorable = AppConfig.hasRestorablePurchase(this);
        refreshing = false;
        this.hasRestorable = hasRestorable;
        if (hasRestorable) {
            restoreButton.setVisibility(View.VISIBLE);
        } else {
            restoreButton.setVisibility(View.GONE);
        }
    }

    /**
     * UNFINISHED_PURCHASE_EXISTS and SERVICE_DISCONNECTED each get their own message. Any other
     * reason, including null, gets the generic one, because equals is called on the literal.
     */
    public static void showPurchaseError(PayVIPUserActivity activity, String errorReason) {
        if ("UNFINISHED_PURCHASE_EXISTS".equals(errorReason)) {
            activity.alertMessage(activity.getString(2131821565));
        } else if ("SERVICE_DISCONNECTED".equals(errorReason)) {
            activity.alertMessage(activity.getString(2131821564));
        } else {
            activity.alertMessage(activity.getString(2131821562));
        }
    }

}
