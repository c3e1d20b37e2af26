/*
 * Layout callback whose $mode picks one of three jobs. Mode 0 pads the bottom of the target view
 * by the host's navigation-bar height, then unregisters itself. The other modes stay registered
 * and, on each layout pass, compare the visible window frame with the display height to track
 * keyboard height and visibility on the host. For mode 1 the host must be an ExportDataActivity;
 * for any other value it must be an ImportDataActivity.
 */
package com.quasavo.mtestm.activity;

import android.graphics.Rect;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;

public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int $mode;
    public final BaseActivity $host;
    public final View $targetView;

    public GlobalLayoutListener(BaseActivity host, View targetView, int mode) {
        $mode = mode;
        $host = host;
        $targetView = targetView;
    }

    @Override
    public final void onGlobalLayout() {
        switch ($mode) {
            case 0: {
                BaseActivity a = $host;
                View v = $targetView;
                int h = a.getNavigationBarHeight();
                // A height of 0 or less leaves the existing bottom padding unchanged.
                if (h > 0) {
                    v.setPadding(v.getPaddingLeft(), v.getPaddingTop(),
                                 v.getPaddingRight(), h);
                }
                // Removing itself makes the padding a one-time step; without this, every later
                // layout pass would run it again.
                v.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            }
            case 1: {
                Rect r = new Rect();
                $targetView.getWindowVisibleDisplayFrame(r);
                BaseActivity host = $host;
                Display d = host.getWindowManager().getDefaultDisplay();
                int vis = r.bottom - r.top;
                // h is the screen height not covered by the visible frame, status bar included:
                // with a 2000-pixel display and a 1100-pixel frame, h is 900.
                int h = d.getHeight() - vis;
                ExportDataActivity act = (ExportDataActivity) host;
                // keyboardHeight is set only once, while it is still 0; with h = 900 and a
                // 60-pixel status bar it becomes 840.
                if (act.keyboardHeight == 0 && h > act.statusBarHeight) {
                    act.keyboardHeight = h - act.statusBarHeight;
                }
                // Visibility flips only when h crosses the status-bar height, so a hidden area no
                // taller than the status bar counts as no keyboard.
                if (act.keyboardVisible) {
                    if (h <= act.statusBarHeight) {
                        act.keyboardVisible = false;
                    }
                } else {
                    if (h > act.statusBarHeight) {
                        act.keyboardVisible = true;
                    }
                }
                return;
            }
            default: {
                Rect r = new Rect();
                $targetView.getWindowVisibleDisplayFrame(r);
                BaseActivity host = $host;
                Display d = host.getWindowManager().getDefaultDisplay();
                int vis = r.bottom - r.top;
                int h = d.getHeight() - vis;
                // Same measurement as mode 1, applied to ImportDataActivity fields; any other host
                // type throws ClassCastException here.
                ImportDataActivity act = (ImportDataActivity) host;
                if (act.keyboardHeight == 0 && h > act.statusBarHeight) {
                    act.keyboardHeight = h - act.statusBarHeight;
                }
                if (act.keyboardVisible) {
                    if (h <= act.statusBarHeight) {
                        act.keyboardVisible = false;
                    }
                } else {
                    if (h > act.statusBarHeight) {
                        act.keyboardVisible = true;
                    }
                }
                return;
            }
        }
    }
}
