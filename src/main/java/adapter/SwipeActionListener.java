package adapter;

import app.swipe.SwipeListenerBase;

import com.daimajia.swipe.SwipeLayout;

/**
 * Swipe listener whose callbacks do nothing for any kind value; no private hook below is called.
 */
public final class SwipeActionListener extends SwipeListenerBase {
    public final int kind;

    public SwipeActionListener(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public void onLayoutReady(SwipeLayout layout) {
        switch (kind) {
        case 0: {
            break;
        }
        }
    }

    private void onStartOpen(SwipeLayout layout) {
    }

    private void onOpen(SwipeLayout layout) {
    }

    private void onStartClose(SwipeLayout layout) {
    }

    private void onClose(SwipeLayout layout) {
    }

    private void onUpdate(SwipeLayout layout) {
    }

    private void onHandRelease(SwipeLayout layout) {
    }
}
