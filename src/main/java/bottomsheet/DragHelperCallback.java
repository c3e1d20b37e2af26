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
        if (b.G == 1) {
            return false;
        }
        if (b.U) {
            return false;
        }
        // When G is 3 and this is pointer S, capture is refused while the child held in P can
        // still scroll up. That lets the inner content scroll back to its top before the sheet
        // itself drags.
        if (b.G == 3 && b.S == pointerId) {
            Reference<View> scrollingChildRef = b.P;
            View c = null;
            if (scrollingChildRef != null) {
                c = scrollingChildRef.get();
            }

            if (c != null && c.canScrollVertically(-1)) {
                return false;
            }
        }

        System.currentTimeMillis();
        // Only the view held in O can be captured. A missing or cleared reference yields false.
        Reference<View> viewRef = b.O;
        return viewRef != null && viewRef.get() == child;
    }

    // The dragged view moved; pass the new top on to the behavior.
    @Override
    public final void onViewPositionChanged(final View changedView, final int left, final int top, final int dx,
                        final int dy) {
        this.sheet.v(top);
    }

    // Drag state changed; state 1 is dragging.
    @Override
    public final void onViewDragStateChanged(final int state) {
        if (state == 1) {
            BottomSheetBehavior b = this.sheet;
            if (b.F) {
                b.B(1);
            }
        }

    }

    // Vertical drag range of the sheet.
    @Override
    public final int getViewVerticalDragRange(final View child) {
        int i;
        BottomSheetBehavior b = this.sheet;
        // The range ends at N when D is set and at B otherwise. clampViewPositionVertical clamps
        // to the same bound, so change both together.
        if (b.D) {
            i = b.N;
        } else {
            i = b.B;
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
            if (b.D && b.E(releasedChild, yVelocity)) {
                // A mostly vertical fling faster than 500 goes straight to 5 at N. Any slower or
                // more sideways release is decided by where the top is.
                if (!(Math.abs(xVelocity) < Math.abs(yVelocity)) || !(yVelocity > 500f)) {
                    // Example: with N = 1000 and y() = 200 the midpoint is 600. A top at or above
                    // 600 stays open; below it, the sheet goes to 5.
                    if (releasedChild.getTop() <= (b.N + b.y()) / 2) {
                        if (b.b) {
                            topTowards = b.y;
                            targetState = 3;
                        } else if (Math.abs(releasedChild.getTop() - b.y()) < Math
                                .abs(releasedChild.getTop() - b.z)) {
                            topTowards = b.y();
                            targetState = 3;
                        } else {
                            topTowards = b.z;
                            targetState = 6;
                        }

                    } else {
                        topTowards = b.N;
                        targetState = 5;
                    }

                } else {
                    topTowards = b.N;
                    targetState = 5;
                }

            } else if (yVelocity == 0f || Math.abs(xVelocity) > Math.abs(yVelocity)) {
                int currentTop = releasedChild.getTop();
                if (b.b) {
                    if (Math.abs(currentTop - b.y) < Math.abs(currentTop - b.B)) {
                        topTowards = b.y;
                        targetState = 3;
                    } else {
                        topTowards = b.B;
                        targetState = 4;
                    }
                } else if (currentTop < b.z) {
                    if (currentTop < Math.abs(currentTop - b.B)) {
                        topTowards = b.y();
                        targetState = 3;
                    } else {
                        topTowards = b.z;
                        targetState = 6;
                    }
                } else if (Math.abs(currentTop - b.z) < Math.abs(currentTop - b.B)) {
                    topTowards = b.z;
                    targetState = 6;
                } else {
                    topTowards = b.B;
                    targetState = 4;
                }

            } else if (b.b) {
                topTowards = b.B;
                targetState = 4;
            } else {
                int currentTop = releasedChild.getTop();
                if (Math.abs(currentTop - b.z) < Math.abs(currentTop - b.B)) {
                    topTowards = b.z;
                    targetState = 6;
                } else {
                    topTowards = b.B;
                    targetState = 4;
                }

            }

        } else if (b.b) {
            topTowards = b.y;
            targetState = 3;
        } else {
            int currentTop = releasedChild.getTop();
            System.currentTimeMillis();
            int expanded = b.z;
            if (currentTop > expanded) {
                topTowards = expanded;
                targetState = 6;
            } else {
                topTowards = b.y();
                targetState = 3;
            }

        }

        // Every branch above assigns both topTowards and targetState before this call.
        b.F(releasedChild, targetState, topTowards, true);
    }

    // Keeps the top between the expanded offset and the hidden or collapsed offset.
    @Override
    public final int clampViewPositionVertical(final View child, final int top, final int dy) {
        BottomSheetBehavior b = this.sheet;
        return ViewUtilsBase.clamp(top, b.y(), b.D ? b.N : b.B);
    }
}
