/*
 * Builds its whole layout in code in the constructor: a padded panel with rounded corners holds a
 * ProgressBar and a message TextView and becomes the dialog content. setMessage only changes the
 * text, and showing or closing is left to the Dialog methods.
 */
package com.quasavo.mtestm.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small wait dialog: a spinning progress indicator with a message below it.
 */
public class AVLoadingDialog extends Dialog {
    /**
     * Created in the constructor, so setMessage can be called as soon as the dialog exists.
     */
    private final TextView messageView;

    public AVLoadingDialog(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        int padding = dp(context, 20);
        content.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(context, 8));
        background.setColor(Color.parseColor("#CC000000"));
        content.setBackground(background);
        content.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        messageParams.topMargin = dp(context, 10);
        content.addView(messageView, messageParams);
        setContentView(content);
    }

    /**
     * Only calls the constructor.
     */
    public static AVLoadingDialog createProgrssDialog(Context context) {
        return new AVLoadingDialog(context);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    /**
     * Turns dp into pixels for the screen density and cuts off the fraction: 10 dp at density 1.75
     * gives 17 px.
     */
    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
