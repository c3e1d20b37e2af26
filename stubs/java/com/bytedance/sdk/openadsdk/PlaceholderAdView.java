// Part of the Pangle ad SDK stand-in: the ad the placeholder SDK shows, a solid grey panel with
// the word "Ad" and, where the ad has one, a small corner control (close or skip).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

final class PlaceholderAdView extends FrameLayout {
    private TextView control;
    private Runnable onAttached;

    PlaceholderAdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0xE0, 0xE0, 0xE0));
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        label.setTextSize(20);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    void setControl(String text, View.OnClickListener listener) {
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

    void setOnAttached(Runnable onAttached) {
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

    static int dp(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
