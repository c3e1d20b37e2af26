/*
 * Holds one ButtonProgressView reference and has no behavior of its own.
 */
package com.quasavo.mtestm.activity;

import com.quasavo.mtestm.view.ButtonProgressView;

public final class HWReportButtonHolder {
    public ButtonProgressView progressView;
}
