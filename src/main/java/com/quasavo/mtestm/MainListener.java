package com.quasavo.mtestm;

import com.quasavo.mtestm.listenerinterface.AccountListener;

import java.util.ArrayList;

/**
 * Older entry to the app-wide events: keeps the account listeners of the view models that use it
 * and hands each post on to AppRegistry, which dispatches on the main looper.
 */
public final class MainListener {
    private static MainListener instance;
    public final ArrayList<AccountListener> accountListeners = new ArrayList<>();

    public static MainListener getInstance() {
        synchronized (MainListener.class) {
            if (instance == null) {
                instance = new MainListener();
            }
        }
        return instance;
    }

    public void registAccountListener(AccountListener listener) {
        if (!accountListeners.contains(listener)) {
            accountListeners.add(listener);
        }
    }

    public void unRegistAccountListener(AccountListener listener) {
        accountListeners.remove(listener);
    }

    /**
     * Same as the push service: the badge goes to postEvent.
     */
    public void postNewSharesArrivedCallback(int badge) {
        AppRegistry.getInstance().postEvent(badge);
    }

    // homeworks changed (event 6)
    public void postHomeworkHandedInSuccessCallback() {
        AppRegistry.mainHandler.post(new EventDispatchTask(AppRegistry.getInstance(), 6, (byte) 0));
    }

    // created groups reload (event 2)
    public void postGroupUpdatedCallback() {
        AppRegistry.mainHandler.post(new EventDispatchTask(AppRegistry.getInstance(), 2, (byte) 0));
    }

    // question bank changed (event 8)
    public void postUDBQuestionChangedCallback() {
        AppRegistry.getInstance().postEvent8();
    }
}
