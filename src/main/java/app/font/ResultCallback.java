/*
 * Listener adapter for finished font requests. Kind 0 passes one result to an AppConfig. Any other
 * kind treats key as a request string and hands the result to every listener queued for that key
 * in FontRequestLoader.pendingRequests.
 */
package app.font;

import app.callback.ResultListener;
import app.collection.ArrayMapCache;

import dex.AppConfig;

import java.util.ArrayList;

public final class ResultCallback implements ResultListener {
    public final int kind;
    public final Object key;

    public ResultCallback(int kind, Object key) {
        this.kind = kind;
        this.key = key;
    }

    @Override
    public final void onResult(Object result) {
        switch (this.kind) {
            case 0 -> {
                ButtonActionHandler input = (ButtonActionHandler) result;
                // A null result is replaced with status -3, so deliverResult always gets a
                // handler.
                ButtonActionHandler filtered = input == null ? new ButtonActionHandler(-3) : input;
                AppConfig app = (AppConfig) this.key;
                app.deliverResult(filtered);
            }
            default -> {
                ButtonActionHandler handler = (ButtonActionHandler) result;
                Object lock;
                ArrayList<?> callbacks;
                // The list is read and removed under the shared lock, so only one callback for a
                // key gets it. Returning inside the block releases the lock, and a key with no
                // list means its listeners were already served.
                synchronized (lock = FontRequestLoader.lock) {
                    ArrayMapCache cache = FontRequestLoader.pendingRequests;
                    callbacks = (ArrayList<?>) cache.getOrDefault((String) this.key, null);
                    if (callbacks == null) {
                        return;
                    }
                    cache.remove((String) this.key);
                }
                int i = 0;
                // Listeners run after the lock is released, so a listener that starts a new
                // request for the same key begins a fresh list instead of blocking.
                while (i < callbacks.size()) {
                    ResultListener listener = (ResultListener) callbacks.get(i);
                    listener.onResult(handler);
                    ++i;
                }
            }
        }
    }
}
