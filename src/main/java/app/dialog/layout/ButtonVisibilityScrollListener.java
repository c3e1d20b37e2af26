/*
 * Runs on each RecyclerView scroll callback and checks whether the layout's MDButton array holds
 * at least one button that is not null and not GONE. It passes that result, with the stored
 * container and flags, to MDRootLayout.a, then invalidates the layout so it redraws.
 */
package app.dialog.layout;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import scroll.ExamListHost;

import com.afollestad.materialdialogs.internal.MDButton;
import com.afollestad.materialdialogs.internal.MDRootLayout;

public final class ButtonVisibilityScrollListener extends ExamListHost {
    public final boolean checkBottom;
    public final ViewGroup container;
    public final boolean checkTop;
    public final MDRootLayout layout;

    public ButtonVisibilityScrollListener(MDRootLayout layout, ViewGroup container, boolean checkTop) {
        this.layout = layout;
        this.container = container;
        this.checkTop = checkTop;
        // checkBottom is fixed to true for every instance; only checkTop comes from the caller.
        this.checkBottom = true;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        MDRootLayout layout = this.layout;
        MDButton[] buttons = layout.a;
        int count = buttons.length;

        boolean hasVisibleButton = false;
        // The scan stops at the first qualifying button, and an empty array leaves
        // hasVisibleButton false.
        for (int index = 0; index < count; ++index) {
            MDButton button = buttons[index];
            // Null slots and buttons that are GONE do not count.
            if (button != null && button.getVisibility() != View.GONE) {
                hasVisibleButton = true;
                break;
            }
        }

        MDRootLayout.a(layout, this.container, this.checkTop, this.checkBottom, hasVisibleButton);
        // Invalidating after the static call makes the next draw pick up whatever that call
        // changed.
        layout.invalidate();
    }
}
