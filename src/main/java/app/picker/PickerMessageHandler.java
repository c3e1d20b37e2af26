/*
 * Serves three roles chosen by mode. Mode 0 empties MessageDispatcher's queue, mode 1 keeps a
 * video player's progress updated about once a second, and other modes ease a PickerView's scroll
 * offset back to rest and report the chosen file. The first constructor binds to the main looper
 * for the dispatcher; the second, which takes a view, uses the calling thread's looper, as
 * Handler's no-argument constructor does.
 */
package app.picker;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.quasavo.mtestm.view.PickerView;

import app.media.VideoPlayerView;
import app.util3.ViewUtilsBase;

public final class PickerMessageHandler extends Handler {
    public final Object target;
    public final int mode;

    public PickerMessageHandler(MessageDispatcher messageDispatcher, Looper looper) {
        super(looper);
        this.mode = 0;
        this.target = messageDispatcher;
    }

    public PickerMessageHandler(int i, View view) {
        this.mode = i;
        this.target = view;
    }

    @Override
    public final void handleMessage(Message message) {
        int msgCount;
        ViewUtilsBase[] messages;
        switch (this.mode) {
            case 0:
                // Only what == 1 empties the queue; other messages go to Handler's default
                // handling.
                if (message.what == 1) {
                    MessageDispatcher manager = (MessageDispatcher) this.target;
                    do {
                        // The queue is copied and cleared while holding the map's lock, so items
                        // added during handling wait for the next message.
                        synchronized (manager.map) {
                            msgCount = manager.queue.size();
                            if (msgCount <= 0) {
                                return;
                            }
                            messages = new ViewUtilsBase[msgCount];
                            manager.queue.toArray(messages);
                            manager.queue.clear();
                        }
                    } while (msgCount <= 0);
                    // A queued message ends in a NullPointerException.
                    ViewUtilsBase msg = messages[0];
                    throw null;
                }
                super.handleMessage(message);
                return;
            case 1:
                if (message.what == 1) {
                    VideoPlayerView vp = (VideoPlayerView) this.target;
                    int pos = vp.updateProgress();
                    // The updates stop when the user is seeking, the player is null or it is not
                    // playing, so message 1 must be posted again to restart them.
                    if (!vp.userSeeking && vp.mp != null && vp.mp.isPlaying()) {
                        // The next update lands on a whole second: with pos 2350, the delay is
                        // 1000 - 350 = 650.
                        sendMessageDelayed(obtainMessage(1), 1000 - pos % 1000);
                        return;
                    }
                    return;
                }
                return;
            default:
                PickerView pv = (PickerView) this.target;
                // Within 10 of zero the offset snaps to 0, and if a touch timer is running it is
                // cancelled and the file at chosenItem is reported once.
                if (Math.abs(pv.moveOffset) < 10.0f) {
                    pv.moveOffset = 0.0f;
                    if (pv.touchTimer != null) {
                        pv.touchTimer.cancel();
                        pv.touchTimer = null;
                        if (pv.handler != null) {
                            pv.handler.onFileSelected(pv.files.get(pv.chosenItem));
                        }
                    }
                } else {
                    // Otherwise the offset moves 10 toward zero on each message: 25 becomes 15,
                    // then 5, then snaps to 0.
                    pv.moveOffset -= (pv.moveOffset / Math.abs(pv.moveOffset)) * 10.0f;
                }
                // invalidate() runs on both paths so that each step is redrawn.
                pv.invalidate();
                return;
        }
    }
}
