/*
 * Styles itself in init, optionally wraps a target in attachTo, and reads the position only in
 * show(), where it becomes the badge's FrameLayout gravity. A position set after show() therefore
 * applies at the next show(), while setBadgeBackgroundColor repaints at once.
 */
package com.quasavo.mtestm.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A small round count shown over a corner (or the centre) of another view. The target view is put
 * into a FrameLayout in its place, with the badge above it; the badge stays hidden until show().
 * Positions: 1 top left, 2 top right, 3 bottom left, 4 bottom right, 5 centre.
 */
public class BadgeView extends AppCompatTextView {
    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;

    /**
     * show() treats any value outside 1 to 5 like this default.
     */
    private int badgePosition = POSITION_TOP_RIGHT;
    private int badgeColor = Color.parseColor("#F64D4D");

    public BadgeView(Context context) {
        super(context);
        init();
    }

    /**
     * With a null target the badge is styled but placed in no layout.
     */
    public BadgeView(Context context, View target) {
        super(context);
        init();
        if (target != null) {
            attachTo(target);
        }
    }

    private void init() {
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        setGravity(Gravity.CENTER);
        int padding = dp(4);
        setPadding(padding, 0, padding, 0);
        setMinWidth(dp(16));
        setMinHeight(dp(16));
        applyBackground();
        // GONE rather than INVISIBLE, so the badge takes no space before show().
        setVisibility(View.GONE);
    }

    /**
     * The container takes the target's index and layout params in the old parent, so the parent
     * lays out as before: a target at index 2 with weight 1 is replaced by a container at index 2
     * with weight 1. The badge is added after the target, so it is drawn above it.
     */
    private void attachTo(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        FrameLayout container = new FrameLayout(getContext());
        // Without a parent the target goes only into the new container, which is itself attached
        // nowhere.
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            parent.addView(container, index, params);
        }
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setBadgePosition(int position) {
        this.badgePosition = position;
    }

    public int getBadgePosition() {
        return badgePosition;
    }

    public void setBadgeBackgroundColor(int color) {
        this.badgeColor = color;
        applyBackground();
    }

    public void show() {
        ViewGroup.LayoutParams params = getLayoutParams();
        // The params are FrameLayout ones only after attachTo has run; otherwise the gravity step
        // is skipped and show() only makes the badge visible.
        if (params instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) params;
            switch (badgePosition) {
                case POSITION_TOP_LEFT:
                    frameParams.gravity = Gravity.START | Gravity.TOP;
                    break;
                case POSITION_BOTTOM_LEFT:
                    frameParams.gravity = Gravity.START | Gravity.BOTTOM;
                    break;
                case POSITION_BOTTOM_RIGHT:
                    frameParams.gravity = Gravity.END | Gravity.BOTTOM;
                    break;
                case POSITION_CENTER:
                    frameParams.gravity = Gravity.CENTER;
                    break;
                default:
                    frameParams.gravity = Gravity.END | Gravity.TOP;
                    break;
            }
            // Setting the params again requests a new layout, so the new gravity is used.
            setLayoutParams(frameParams);
        }
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    private void applyBackground() {
        GradientDrawable background = new GradientDrawable();
        // A radius of 8 dp is half the 16 dp minimum height, so a one-digit badge has fully
        // rounded ends.
        background.setCornerRadius(dp(8));
        background.setColor(badgeColor);
        setBackground(background);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
