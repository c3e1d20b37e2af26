/*
 * Resizes the description panel as the user drags its handle, keeping the height between a fixed
 * minimum and a cap set at touch-down. Down records the finger position and the current height.
 * Each move sets the height to the start height plus the drag distance. Up reports the nested
 * scroll offset and the final height to the owner's clickListener. It returns false, so it never
 * consumes an event.
 */
package app.answersheet.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

import app.util3.ViewUtilsBase;

public final class DragResizeListener implements View.OnTouchListener {
    public final DescriptionPanelView owner;
    public final RelativeLayout panel;
    public final NestedScrollView scrollView;
    public final int maxHeight;
    public final int minHeight;
    public int startHeight;
    public float startRawY;
    public int maxDragHeight;

    public DragResizeListener(DescriptionPanelView owner, RelativeLayout panel, NestedScrollView scrollView, int maxHeight, int minHeight) {
        this.owner = owner;
        this.panel = panel;
        this.scrollView = scrollView;
        this.maxHeight = maxHeight;
        this.minHeight = minHeight;
        startHeight = 0;
        maxDragHeight = 0;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // request no intercept for resizing description
        owner.scrollView.requestDisallowInterceptTouchEvent(true);
        int action = event.getAction();
        NestedScrollView scrollView1 = scrollView;
        View panel1 = panel;
        switch(action) {
            case MotionEvent.ACTION_DOWN: {
                float downY = event.getRawY();
                startRawY = downY;
                startHeight = panel1.getHeight();

                //set max height
                int scrollableHeight = scrollView1.getChildAt(0).getHeight() + ViewUtilsBase.dpToPx(44);
                // The cap is the smaller of maxHeight and the content height plus 44dp, so a short
                // description can't be stretched far past its text. For example, content of 300px,
                // 44dp at 132px and a maxHeight of 1000 give a cap of 432.
                maxDragHeight = scrollableHeight>maxHeight? maxHeight: scrollableHeight;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float moveY = event.getRawY();
                float dragY = moveY - startRawY;

                // The cast relies on the panel sitting directly in the owner, which is a
                // LinearLayout.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) panel1.getLayoutParams();
                // A start height of 300 with a 50px downward drag gives 350. Past the cap, the
                // height stays unchanged and the inner scroll view is disabled. Below the minimum,
                // the move is ignored. Each move re-enables the scroll view first, so it works
                // again once the drag comes back under the cap.
                int newHeight = (int)(startHeight + dragY);
                scrollView1.setEnabled(true);
                if (newHeight>maxDragHeight) {
                    scrollView1.setEnabled(false);
                    break;
                } else if (newHeight<minHeight) {
                    break;
                }
                lp.height = newHeight;
                panel1.setLayoutParams(lp);

                break;
            }
            case MotionEvent.ACTION_UP: {
                owner.clickListener.onQuestionHeightChanged(owner, scrollView1.getScrollY(), panel1.getHeight());
                break;
            }
        }
        return false;
    }
}
