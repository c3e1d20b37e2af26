package com.quasavo.mtestm.listenerinterface;

/**
 * A view model kept in MainListener, told when the user logs in or out and when the profile
 * changes.
 */
public interface AccountListener {
    void onAccountLoginLogout();

    void onAccountProfileChanged();
}
