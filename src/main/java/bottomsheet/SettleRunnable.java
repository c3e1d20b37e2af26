package bottomsheet;

import viewcompat.GroupViewHolder;
import viewcompat.ViewStateCache;

import draghelper.SwipeDelegate;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.WeakHashMap;

/**
 * Posted while the sheet settles. It runs again each frame until the helper in viewDragHelper stops settling,
 * then applies targetState through setStateInternal.
 */
public final class SettleRunnable implements Runnable {
    public final BottomSheetBehavior sheet;
    public final View view;
    /**
     * Not final, so a pending run can be pointed at a different end state before it finishes.
     */
    public int targetState;
    public boolean posted;

    public SettleRunnable(final BottomSheetBehavior s, final View view, final int targetState) {
        super();
        this.sheet = s;
        this.view = view;
        this.targetState = targetState;
    }

    @Override
    public final void run() {
        BottomSheetBehavior b = this.sheet;
        SwipeDelegate dragHelper = b.viewDragHelper;
        if (dragHelper != null && dragHelper.continueSettling()) {
            // Still settling: run again on the next animation frame.
            WeakHashMap viewMap = ViewStateCache.viewMap;
            GroupViewHolder.postOnAnimation(this.view, this);
        } else {
            b.setStateInternal(this.targetState);
        }

        this.posted = false;
    }
}
