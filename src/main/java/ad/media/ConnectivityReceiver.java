/*
 * Broadcast receiver whose kind, set at construction, decides how each broadcast is handled. Kind
 * 0 treats target as a ConnectivityMonitor: it queries connectivity again and, when the state
 * flips to connected, calls restart on the config's handler while holding the config engine's
 * lock. Any other kind treats target as a ScoreTextWatcher and refreshes it.
 */
package ad.media;

import dex.AppConfig;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import watchers.ScoreTextWatcher;

public final class ConnectivityReceiver extends BroadcastReceiver {

    public final int kind;
    public final Object target;

    public ConnectivityReceiver(int kind, Object target) {
        super();

        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 0:
                final ConnectivityMonitor connectivityMonitor = (ConnectivityMonitor)this.target;

                // The previous value is kept so that only real transitions are logged and acted
                // on, not repeated broadcasts that report the same state.
                boolean wasConnected = connectivityMonitor.isConnected;
                connectivityMonitor.isConnected = ConnectivityMonitor.queryConnected(context);

                if (wasConnected != ((ConnectivityMonitor)this.target).isConnected) {
                    if (Log.isLoggable("ConnectivityMonitor", 3))
                        Log.d("ConnectivityMonitor", "connectivity changed, isConnected: " + ((ConnectivityMonitor)this.target).isConnected);

                    ConnectivityMonitor cm2 = (ConnectivityMonitor)this.target;
                    AppConfig cv = cm2.config;

                    // Only a change to connected triggers a restart; a loss of connectivity just
                    // updates the flag.
                    if (cm2.isConnected) {
                        synchronized ((com.bumptech.glide.RequestManager) cv.engine) {
                            ((OptionClickListener)cv.handler).restart();
                        }
                    }
                }

                break;
            default:
                ((ScoreTextWatcher)this.target).refresh();
                break;
        }
    }
}
