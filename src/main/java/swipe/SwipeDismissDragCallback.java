/*
 * Drives horizontal swipe-to-dismiss for a SwipeDismissBehavior through ViewDragHelper. A capture
 * records the pointer and the view's starting left edge. Drags are clamped to one view width in
 * the allowed directions, the vertical position stays fixed, and the view fades between two
 * fractions of its width. On release, the fling direction or the drag distance decides between
 * sliding off and snapping back; the behavior's drag helper then settles the view, and a posted
 * DispatchRunnable carries the dismiss flag.
 */
package swipe;

import android.view.View;
import android.view.ViewParent;

import androidx.customview.widget.ViewDragHelper;
import com.google.android.material.behavior.SwipeDismissBehavior;

import app.font.DispatchRunnable;

import java.util.WeakHashMap;

import viewsupport.AnimationHelper;
import viewsupport.LayoutDirectionHelper;
import viewsupport.ViewRegistry;

public final class SwipeDismissDragCallback extends ViewDragHelper.Callback {
    /**
     * Pointer that holds the view, or -1 when no pointer does.
     */
    public int activePointerId;
    /**
     * Left edge at capture; every threshold and clamp is measured from it.
     */
    public int originalLeft;
    public final SwipeDismissBehavior swipeBehavior;

    public SwipeDismissDragCallback(SwipeDismissBehavior swipeDismissBehavior) {
        this.swipeBehavior = swipeDismissBehavior;
        this.activePointerId = -1;
    }

    @Override
    public final void onViewCaptured(View view, int i) {
        ViewParent parent;
        this.activePointerId = i;
        this.originalLeft = view.getLeft();
        parent = view.getParent();
        if (parent != null) {
            // Stops ancestor views from intercepting the touch events while this drag runs.
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public final void onViewDragStateChanged(int i) {
        this.swipeBehavior.getClass();
    }

    @Override
    public final void onViewPositionChanged(View view, int i, int i2, int i3, int i4) {
        float alpha;
        float alpha2;
        float alpha3;
        // Alpha fades between originalLeft plus alphaStartSwipeDistance times the width and
        // originalLeft plus alphaEndSwipeDistance times the width; for width 200, fractions 0.1
        // and 0.6 and originalLeft 0, the range is 20 to 120, and a left edge of 70 gives alpha
        // 0.5.
        float width = view.getWidth() * this.swipeBehavior.alphaStartSwipeDistance;
        float originalLeft = (((float) this.originalLeft) + width);
        float width3 = view.getWidth() * this.swipeBehavior.alphaEndSwipeDistance;
        float originalLeft2 = (((float) this.originalLeft) + width3);
        alpha = 0.0f;
        alpha2 = 1.0f;
        // At or left of the start point the view stays fully opaque, so with a non-negative start
        // fraction, leftward drags do not fade.
        if (((float) i) <= originalLeft) {
            view.setAlpha(alpha2);
            return;
        }
        if (((float) i) >= originalLeft2) {
            view.setAlpha(alpha);
            return;
        }
        alpha3 = (((float) i) - originalLeft) / (originalLeft2 - originalLeft);
        alpha2 = 1.0f - alpha3;
        // The clamp keeps alpha within 0 to 1.
        view.setAlpha(Math.min(Math.max(alpha, alpha2), 1.0f));
    }

    @Override
    public final void onViewReleased(View view, float xVelocity, float f2) {
        boolean dismiss;
        int width;
        int finalLeft;
        // Frees the pointer slot so tryCaptureView accepts any pointer again.
        this.activePointerId = -1;
        width = view.getWidth();
        dismiss = true;
        // A nonzero horizontal velocity counts as a fling and is judged by its direction alone,
        // not by distance.
        if (xVelocity != 0.0f) {
            WeakHashMap map = ViewRegistry.viewMap;
            boolean isRtl = LayoutDirectionHelper.getLayoutDirection(view) == 1;
            int direction = this.swipeBehavior.swipeDirection;
            // A fling dismisses only when its velocity points in an allowed direction
            boolean towardDismiss;
            // Direction 2 accepts either way; 0 dismisses toward the layout end (right in
            // left-to-right, left in right-to-left) and 1 toward the start; any other value
            // rejects the fling.
            if (direction == 2) {
                towardDismiss = true;
            } else if (direction == 0) {
                towardDismiss = isRtl ? xVelocity < 0.0f : xVelocity > 0.0f;
            } else if (direction == 1) {
                towardDismiss = isRtl ? xVelocity > 0.0f : xVelocity < 0.0f;
            } else {
                towardDismiss = false;
            }
            if (!towardDismiss) {
                finalLeft = this.originalLeft;
                dismiss = false;
            } else {
                // The exit side comes from where the view sits relative to its start, not from the
                // sign of the velocity.
                finalLeft = view.getLeft() < this.originalLeft ? this.originalLeft - width : this.originalLeft + width;
            }
        } else {
            int offset = view.getLeft() - this.originalLeft;
            // Example: width 300, dragDismissThreshold 0.5, so the threshold is 150 and a 149 px drag snaps back.
            int threshold = Math.round(view.getWidth() * this.swipeBehavior.dragDismissThreshold);
            if (Math.abs(offset) < threshold) {
                finalLeft = this.originalLeft;
                dismiss = false;
            } else {
                finalLeft = view.getLeft() < this.originalLeft ? this.originalLeft - width : this.originalLeft + width;
            }
        }
        // The runnable is posted only when settleCapturedViewAt accepts the target position.
        if (this.swipeBehavior.viewDragHelper.settleCapturedViewAt(finalLeft, view.getTop())) {
            // The runnable is told whether this release dismisses the view or snaps it back.
            DispatchRunnable dispatchRunnable = new DispatchRunnable(this.swipeBehavior, view, dismiss);
            WeakHashMap map = ViewRegistry.viewMap;
            AnimationHelper.postOnAnimation(view, dispatchRunnable);
        }
    }

    @Override
    public final boolean tryCaptureView(View view, int i) {
        // A pointer is accepted only when none is active or it is the same pointer, and only if
        // the behavior allows swiping this view.
        int activePointerId2 = this.activePointerId;
        return (activePointerId2 == -1 || activePointerId2 == i) && this.swipeBehavior.canSwipeDismissView(view);
    }

    @Override
    public final int clampViewPositionHorizontal(View view, int i, int dx) {
        int finalLeft;
        int i5;
        int i3;
        WeakHashMap map = ViewRegistry.viewMap;
        // A layout direction of 1 means right-to-left.
        finalLeft = LayoutDirectionHelper.getLayoutDirection(view) == 1 ? 1 : 0;
        // Example: originalLeft 0 and width 300; direction 0 in left-to-right allows 0 to 300, so
        // a requested left of -50 returns 0, while direction 2 allows -300 to 300.
        if (this.swipeBehavior.swipeDirection == 0) {
            if (finalLeft != 0) {
                i5 = this.originalLeft - view.getWidth();
                i3 = this.originalLeft;
            } else {
                i5 = this.originalLeft;
                i3 = this.originalLeft + view.getWidth();
            }
        } else {
            if (this.swipeBehavior.swipeDirection == 1) {
                if (finalLeft != 0) {
                    i5 = this.originalLeft;
                    i3 = this.originalLeft + view.getWidth();
                } else {
                    i5 = this.originalLeft - view.getWidth();
                    i3 = this.originalLeft;
                }
            } else {
                i5 = this.originalLeft - view.getWidth();
                i3 = this.originalLeft + view.getWidth();
            }
        }
        return Math.min(Math.max(i5, i), i3);
    }

    @Override
    public final int clampViewPositionVertical(View view, int i, int i2) {
        // Vertical movement is locked to the current top.
        return view.getTop();
    }

    @Override
    public final int getViewHorizontalDragRange(View view) {
        // The full width is reported as the horizontal drag range.
        return view.getWidth();
    }
}
