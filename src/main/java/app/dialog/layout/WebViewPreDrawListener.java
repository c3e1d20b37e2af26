/*
 * Waits until the target has a nonzero measured height, then checks whether the WebView's scaled
 * content is taller than its box. If it is, the view and checkTop go to layout.b; otherwise
 * layout.e and/or layout.f are set to false according to the flags. The listener then unregisters
 * itself, so the check runs at most once per registration.
 */
package app.dialog.layout;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;

import com.afollestad.materialdialogs.internal.MDRootLayout;

public final class WebViewPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final View target;
    public final boolean checkBottom;
    public final boolean checkTop;
    public final MDRootLayout layout;

    public WebViewPreDrawListener(MDRootLayout layout, View target, boolean checkTop) {
        this.layout = layout;
        this.target = target;
        this.checkTop = checkTop;
        this.checkBottom = true;
    }

    @Override
    public final boolean onPreDraw() {
        View target = this.target;
        // A height of 0 means the view is not measured yet; the listener stays registered and
        // retries on the next pre-draw.
        if (target.getMeasuredHeight() != 0) {
            // The cast throws ClassCastException if target is not a WebView.
            WebView webView = (WebView) target;
            // static read kept from the original; the value is not used
            int ignoredIndex = MDRootLayout.t;
            MDRootLayout layout = this.layout;
            if ((float) webView.getMeasuredHeight() < webView.getScale() * webView.getContentHeight()) {
                layout.b((ViewGroup) target, this.checkTop);
            } else {
                if (this.checkTop) {
                    layout.e = false;
                }

                if (this.checkBottom) {
                    layout.f = false;
                }
            }

            target.getViewTreeObserver().removeOnPreDrawListener(this);
        }

        // Returning true never cancels the pending draw, including on the frames where nothing is
        // done.
        return true;
    }
}
