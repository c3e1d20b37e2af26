/*
 * Answers a WebView SSL error prompt. The dialog button built with actionId 0 calls proceed on the
 * stored SslErrorHandler, so the page keeps loading. Any other id calls cancel, which stops the
 * load.
 */
package com.quasavo.mtestm.activity;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

public final class SslErrorDialogClickListener implements DialogInterface.OnClickListener {

    public final int actionId;
    public final SslErrorHandler handler;

    public SslErrorDialogClickListener(SslErrorHandler handler, int actionId) {
        this.actionId = actionId;
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        switch (actionId) {
            case 0:
                handler.proceed();
                break;
            default:
                handler.cancel();
                break;
        }
    }
}
