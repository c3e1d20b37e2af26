package com.quasavo.mtestmcn;

/**
 * Told how a payment ended: paid, or failed with the service's status code and message.
 */
public interface OnPayCompletedListener {
    void onPaySuccess();

    void onPayFailed(String status, String message);
}
