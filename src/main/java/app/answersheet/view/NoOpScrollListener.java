/*
 * Scroll-change listener whose callback does nothing, so scroll changes trigger no work.
 */
package app.answersheet.view;

import android.view.View;

public final class NoOpScrollListener implements View.OnScrollChangeListener {
    @Override
    public final void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // passive
    }
}
