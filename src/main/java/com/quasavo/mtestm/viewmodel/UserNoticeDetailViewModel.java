/*
 * Shows one user notice. onCreate rebuilds the MTOUserNotice from a native handle passed in the
 * arguments, unless it is restoring in a different process or before the app is initialized; in
 * that case it sets invalid and loads nothing. attachView fills in the title and creation time,
 * then renders the body in one of three ways: the body URL in the web view, HTML in the web view,
 * or plain text with web and app-scheme links made tappable. onSaveInstanceState stores only the
 * pid needed for that check.
 */
package com.quasavo.mtestm.viewmodel;

import app.dispatch.LayoutUtil;

import app.view.BaseView;
import app.mvvm.AbstractViewModel;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.media.session.TextRules;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;

import app.util3.ViewUtilsBase;
import views.UserNoticeDetailView;

import com.bumptech.glide.DateTimeLabels;
import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.activity.UserNoticeDetailActivity;
import com.quasavo.mtestm.common.MTOUserNotice;

import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class UserNoticeDetailViewModel extends AbstractViewModel {

    public MTOUserNotice notice;
    // Set when restored in another process, where the saved native handle is no longer valid
    public boolean invalid;

    @Override
    public final void attachView(BaseView baseView) {
        super.attachView((UserNoticeDetailView) baseView);
        BaseView baseView2 = this.view;
        if (baseView2 != null) {
            UserNoticeDetailView noticeView = (UserNoticeDetailView) baseView2;
            MTOUserNotice notice = this.notice;
            UserNoticeDetailActivity activity = (UserNoticeDetailActivity) noticeView;
            // attachView dereferences notice without a null check, so it relies on onCreate having
            // loaded it.
            activity.titleView.setText(notice.title());
            new Date();
            activity.timeView.setText(DateTimeLabels.formatDateTime(notice.created()));
            String bodyUrl = notice.bodyUrl();
            String body = notice.body();
            // A non-empty URL takes precedence over the body text, and JavaScript is enabled only
            // on this path.
            if (bodyUrl != null && bodyUrl.length() > 0) {
                activity.contentView.getSettings().setJavaScriptEnabled(true);
                activity.contentView.setVisibility(View.VISIBLE);
                activity.textLayout.setVisibility(View.GONE);
                activity.contentView.loadUrl(bodyUrl);
            } else if (TextRules.hasHtml(body)) {
                // Wrap bare HTML fragments so they use the theme's text color
                if (body.indexOf("<body>") < 0) {
                    // Masking with 0xffffff drops the alpha byte so that %06x gives six RGB hex
                    // digits; for example, 0xff336699 becomes 336699.
                    String color = String.format(Locale.US, "%06x", activity.getAttrColor(2130969379,
                            BaseApplication.sContext.getColor(2131099902)) & 0xffffff);
                    body = LayoutUtil.concat("<html style=\"color: #", color, "; font-size: 17px; line-height:1.4;\" > <body> ", body,
                            " </body></html>");
                }
                // A transparent background lets the screen's own background show behind the HTML.
                activity.contentView.setBackgroundColor(Color.TRANSPARENT);
                activity.contentView.setVisibility(View.VISIBLE);
                activity.textLayout.setVisibility(View.GONE);
                // With a null base URL, relative links in the body have nothing to resolve
                // against.
                activity.contentView.loadDataWithBaseURL(null, body, "text/html", "UTF-8", null);
            } else {
                // Plain text path: the web view is hidden and the text layout takes its place.
                activity.contentView.setVisibility(View.GONE);
                activity.textLayout.setVisibility(View.VISIBLE);
                activity.bodyText.setText(body);
                // App links are added separately below.
                Linkify.addLinks(activity.bodyText, Linkify.WEB_URLS);
                // Matches links in the app's own scheme up to the first character outside the
                // class, such as a space. Each match already starts with the scheme, so Linkify
                // leaves it unchanged.
                Pattern pattern = Pattern.compile("motibang://[a-zA-Z0-9?=&_/.-]+");
                Linkify.addLinks(activity.bodyText, pattern, "motibang");
                // LinkMovementMethod makes the added link spans respond to taps.
                activity.bodyText.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle, Bundle bundle2) {
        this.invalid = false;
        if (bundle2 != null) {
            int myPid = Process.myPid();
            int savedPid = bundle2.getInt("currentPid");
            // Without a saved bundle, the handle from the arguments is always used; with one, a
            // different pid or an uninitialized app marks the model invalid and skips the notice.
            if (!ViewUtilsBase.isInitialized() || myPid != savedPid) {
                this.invalid = true;
                return;
            }
        }
        if (bundle.containsKey("ARG_USER_NOTICE_HANDLE")) {
            MTOUserNotice mTOUserNotice = new MTOUserNotice(bundle.getLong("ARG_USER_NOTICE_HANDLE"));
            this.notice = mTOUserNotice;
            mTOUserNotice.setWeakReference(true);
        }
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // Only the pid is saved; on recreation the notice handle is read again from the arguments.
        bundle.putInt("currentPid", Process.myPid());
    }
}
