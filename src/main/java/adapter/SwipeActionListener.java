/*
 * Extends the swipe library's SimpleSwipeListener and gives every override an empty body, so
 * attaching it to a SwipeLayout triggers nothing on open, close, update or hand release.
 */
package adapter;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;

/**
 * Swipe listener whose callbacks do nothing for any kind value.
 */
public final class SwipeActionListener extends SimpleSwipeListener {
    public final int kind;

    public SwipeActionListener(int kind) {
        super();
        this.kind = kind;
    }

    public void onLayoutReady(SwipeLayout layout) {
        switch (kind) {
        case 0: {
            break;
        }
        }
    }

    @Override
    public void onStartOpen(SwipeLayout layout) {
    }

    @Override
    public void onOpen(SwipeLayout layout) {
    }

    @Override
    public void onStartClose(SwipeLayout layout) {
    }

    @Override
    public void onClose(SwipeLayout layout) {
    }

    @Override
    public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
    }

    @Override
    public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
    }
}
