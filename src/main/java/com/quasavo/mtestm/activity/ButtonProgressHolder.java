package com.quasavo.mtestm.activity;

import com.quasavo.mtestm.view.ButtonProgressView;

/**
 * Plain holder for one ButtonProgressView reference; it has no behaviour.
 */
public final class ButtonProgressHolder {
    public ButtonProgressView progressView;
}
