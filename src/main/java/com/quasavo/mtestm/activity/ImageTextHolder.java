/*
 * Plain holder that pairs one ImageView with one TextView; it has no behaviour.
 */
package com.quasavo.mtestm.activity;

import android.widget.ImageView;
import android.widget.TextView;

public final class ImageTextHolder {
    public ImageView imageView;
    public TextView textView;
}
