/*
 * Plain holder of public view references for one list row. Nothing here fills them, so every field
 * stays null until the code that creates the holder assigns it.
 */
package com.quasavo.mtestm.activity;

import android.view.View;
import android.widget.TextView;

import com.quasavo.mtestm.view.CircleImageView;

public final class ReviewItemViewHolder {

    public CircleImageView avatarView;
    public TextView titleView;
    public TextView subtitleView;
    public TextView timeView;
    public View divider;
    public View imageArea;
    public CircleImageView logoView;
    public TextView orderView;
    public TextView nameView;
    public TextView scoreView;

    public ReviewItemViewHolder() {

    }

}
