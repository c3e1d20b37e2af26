/*
 * Reacts to view-tree scroll changes by recomputing two booleans on the MDRootLayout, then
 * invalidating it. For a WebView container the values are computed here from scroll offset,
 * padding and scaled content height, and written to layout.e and layout.f. Any other container is
 * handed to MDRootLayout.a with the same inputs the RecyclerView listener uses. Both paths first
 * scan the layout's button array for a button that is not null and not GONE.
 */
package app.dialog.layout;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;

import com.afollestad.materialdialogs.internal.MDButton;
import com.afollestad.materialdialogs.internal.MDRootLayout;

public final class ScrollVisibilityListener implements ViewTreeObserver.OnScrollChangedListener {
    public final boolean checkBottom;
    public final ViewGroup container;
    public final boolean checkTop;
    public final MDRootLayout layout;

    public ScrollVisibilityListener(MDRootLayout layout, ViewGroup container, boolean checkTop) {
        this.layout = layout;
        this.container = container;
        this.checkTop = checkTop;
        // checkBottom is always true, so the bottom branch below runs on every WebView scroll.
        this.checkBottom = true;
    }

    @Override
    public final void onScrollChanged() {
        MDRootLayout layout = this.layout;
        MDButton[] buttons = layout.a;
        int count = buttons.length;
        boolean showBottom = false;

        boolean hasVisibleButton = false;
        for (int index = 0; index < count; ++index) {
            MDButton button = buttons[index];
            if (button != null && button.getVisibility() != View.GONE) {
                hasVisibleButton = true;
                break;
            }
        }

        ViewGroup container = this.container;
        if (container instanceof WebView) {
            WebView webView = (WebView) container;
            if (this.checkTop) {
                View titleBar = layout.c;
                boolean showTop;
                if (titleBar != null && titleBar.getVisibility() != View.GONE) {
                    int scrollY = webView.getScrollY();
                    // The value is true as soon as the view is scrolled or top-padded. Example:
                    // paddingTop 0 and scrollY 0 give false, while scrollY 1 gives true; when
                    // layout.c is null or GONE the value is simply false.
                    showTop = webView.getPaddingTop() + scrollY > 0;
                } else {
                    showTop = false;
                }
                layout.e = showTop;
            }

            if (this.checkBottom) {
                if (hasVisibleButton) {
                    int scrollY = webView.getScrollY();
                    // Bottom of the visible area in content coordinates. Example: height 400,
                    // scrollY 100 and paddingBottom 20 give 480; with scale 1.5 and content height
                    // 600 the scaled height is 900, and 480 < 900 sets showBottom. Without a
                    // visible button the value stays false.
                    float visibleBottom = webView.getMeasuredHeight() + scrollY - webView.getPaddingBottom();
                    float contentHeight = webView.getContentHeight();
                    if (visibleBottom < webView.getScale() * contentHeight) {
                        showBottom = true;
                    }
                }
                layout.f = showBottom;
            }
        } else {
            MDRootLayout.a(layout, container, this.checkTop, this.checkBottom, hasVisibleButton);
        }

        layout.invalidate();
    }
}
