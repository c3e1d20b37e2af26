package bottomsheet;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.Reference;

import app.util3.ViewUtilsBase;

/**
 * Drag callbacks for a BottomSheetBehavior. Every decision reads the fields of sheet, so this
 * class keeps no drag state of its own.
 */
public final class DragHelperCallback extends ViewDragHelper.Callback {
    public final BottomSheetBehavior sheet;

    public DragHelperCallback(final BottomSheetBehavior s) {
        super();
        this.sheet = s;
    }

    // Whether the given view may be captured for dragging by this pointer.
    @Override
    public final boolean tryCaptureView(final View child, final int pointerId) {
        BottomSheetBehavior b = this.sheet;
        if (b.state == 1) {
            return false;
        }
        if (b.touchingScrollingChild) {
            return false;
        }
        // When state is 3 and this is pointer activePointerId, capture is refused while the child held in nestedScrollingChildRef can
        // still scroll up. That lets the inner content scroll back to its top before the sheet
        // itself drags.
        if (b.state == 3 && b.activePointerId == pointerId) {
            Reference<View> scrollingChildRef = b.nestedScrollingChildRef;
            View c = null;
            if (scrollingChildRef != null) {
                c = scrollingChildRef.get();
            }

            if (c != null && c.canScrollVertically(-1)) {
                return false;
            }
        }

        System.currentTimeMillis();
        // Only the view held in viewRef can be captured. A missing or cleared reference yields false.
        Reference<View> viewRef = b.viewRef;
        return viewRef != null && viewRef.get() == child;
    }

    // The dragged view moved; pass the new top on to the behavior.
    @Override
    public final void onViewPositionChanged(final View changedView, final int left, final int top, final int dx,
                        final int dy) {
        this.sheet.dispatchOnSlide(top);
    }

    // Drag state changed; state 1 is dragging.
    @Override
    public final void onViewDragStateChanged(final int state) {
        if (state == 1) {
            BottomSheetBehavior b = this.sheet;
            if (b.draggable) {
                b.setStateInternal(1);
            }
        }

    }

    // Vertical drag range of the sheet.
    @Override
    public final int getViewVerticalDragRange(final View child) {
        int i;
        BottomSheetBehavior b = this.sheet;
        // The range ends at parentHeight when hideable is set and at collapsedOffset otherwise. clampViewPositionVertical clamps
        // to the same bound, so change both together.
        if (b.hideable) {
            i = b.parentHeight;
        } else {
            i = b.collapsedOffset;
        }
        return i;
    }

    // Horizontal position stays where the view already is.
    @Override
    public final int clampViewPositionHorizontal(final View child, final int left, final int dx) {
        return child.getLeft();
    }

    // The view was released; pick the state to settle to from position and velocity.
    @Override
    public final void onViewReleased(final View releasedChild, final float xVelocity, final float yVelocity) {
        int targetState;
        BottomSheetBehavior b = this.sheet;
        int topTowards;

        // A negative yVelocity is an upward fling, handled in the last branch. Everything in here
        // is a stop, a sideways release or a downward fling.
        if (!(yVelocity < 0f)) {
            if (b.hideable && b.shouldHide(releasedChild, yVelocity)) {
                // A mostly vertical fling faster than 500 goes straight to 5 at parentHeight. Any slower or
                // more sideways release is decided by where the top is.
                if (!(Math.abs(xVelocity) < Math.abs(yVelocity)) || !(yVelocity > 500f)) {
                    // Example: with parentHeight = 1000 and getExpandedOffset() = 200 the midpoint is 600. A top at or above
                    // 600 stays open; below it, the sheet goes to 5.
                    if (releasedChild.getTop() <= (b.parentHeight + b.getExpandedOffset()) / 2) {
                        if (b.fitToContents) {
                            topTowards = b.fitToContentsOffset;
                            targetState = 3;
                        } else if (Math.abs(releasedChild.getTop() - b.getExpandedOffset()) < Math
                                .abs(releasedChild.getTop() - b.halfExpandedOffset)) {
                            topTowards = b.getExpandedOffset();
                            targetState = 3;
                        } else {
                            topTowards = b.halfExpandedOffset;
                            targetState = 6;
                        }

                    } else {
                        topTowards = b.parentHeight;
                        targetState = 5;
                    }

                } else {
                    topTowards = b.parentHeight;
                    targetState = 5;
                }

            } else if (yVelocity == 0f || Math.abs(xVelocity) > Math.abs(yVelocity)) {
                int currentTop = releasedChild.getTop();
                if (b.fitToContents) {
                    if (Math.abs(currentTop - b.fitToContentsOffset) < Math.abs(currentTop - b.collapsedOffset)) {
                        topTowards = b.fitToContentsOffset;
                        targetState = 3;
                    } else {
                        topTowards = b.collapsedOffset;
                        targetState = 4;
                    }
                } else if (currentTop < b.halfExpandedOffset) {
                    if (currentTop < Math.abs(currentTop - b.collapsedOffset)) {
                        topTowards = b.getExpandedOffset();
                        targetState = 3;
                    } else {
                        topTowards = b.halfExpandedOffset;
                        targetState = 6;
                    }
                } else if (Math.abs(currentTop - b.halfExpandedOffset) < Math.abs(currentTop - b.collapsedOffset)) {
                    topTowards = b.halfExpandedOffset;
                    targetState = 6;
                } else {
                    topTowards = b.collapsedOffset;
                    targetState = 4;
                }

            } else if (b.fitToContents) {
                topTowards = b.collapsedOffset;
                targetState = 4;
            } else {
                int currentTop = releasedChild.getTop();
                if (Math.abs(currentTop - b.halfExpandedOffset) < Math.abs(currentTop - b.collapsedOffset)) {
                    topTowards = b.halfExpandedOffset;
                    targetState = 6;
                } else {
                    topTowards = b.collapsedOffset;
                    targetState = 4;
                }

            }

        } else if (b.fitToContents) {
            topTowards = b.fitToContentsOffset;
            targetState = 3;
        } else {
            int currentTop = releasedChild.getTop();
            System.currentTimeMillis();
            int expanded = b.halfExpandedOffset;
            if (currentTop > expanded) {
                topTowards = expanded;
                targetState = 6;
            } else {
                topTowards = b.getExpandedOffset();
                targetState = 3;
            }

        }

        // Every branch above assigns both topTowards and targetState before this call.
        b.startSettlingAnimation(releasedChild, targetState, topTowards, true);
    }

    // Keeps the top between the expanded offset and the hidden or collapsed offset.
    @Override
    public final int clampViewPositionVertical(final View child, final int top, final int dy) {
        BottomSheetBehavior b = this.sheet;
        return ViewUtilsBase.clamp(top, b.getExpandedOffset(), b.hideable ? b.parentHeight : b.collapsedOffset);
    }
}
