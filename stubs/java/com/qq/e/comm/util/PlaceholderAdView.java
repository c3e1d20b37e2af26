// Part of the GDT (com.qq.e) ad SDK stand-in, which no registry serves, and used by the Pangle
// stand-in too: the ad every stand-in ad shows, a solid grey panel with the word "Ad" and, where the ad has one, a small corner control
// (close or skip). Not a class of the real SDK.
package com.qq.e.comm.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class PlaceholderAdView extends FrameLayout {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    private TextView control;
    private Runnable onAttached;

    public PlaceholderAdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0xE0, 0xE0, 0xE0));
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        label.setTextSize(20);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setControl(String text, View.OnClickListener listener) {
        if (control == null) {
            control = new TextView(getContext());
            control.setTextColor(Color.WHITE);
            control.setBackgroundColor(Color.rgb(0x55, 0x55, 0x55));
            control.setPadding(16, 8, 16, 8);
            addView(control, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        control.setText(text);
        control.setOnClickListener(listener);
    }

    /** Runs once, the first time the view is attached to a window (the ad's exposure). */
    public void setOnAttached(Runnable onAttached) {
        this.onAttached = onAttached;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Runnable r = onAttached;
        onAttached = null;
        if (r != null) {
            r.run();
        }
    }

    public static int dp(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
