/*
 * Builds a compound button from component_button_login: it inflates the layout into itself and
 * keeps the image and label views that its setters forward to. It is clickable and focusable as a
 * whole, so click handlers attach to this container.
 */
package com.quasavo.mtestm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasavo.mtestm.R;

public class LoginButton extends RelativeLayout {
    public final TextView label;
    public final ImageView icon;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // With attachToRoot true, the inflated views become children of this layout, which the
        // findViewById calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.component_button_login, this, true);

        // 获取控件
        icon = findViewById(R.id.buttonImage);
        label = findViewById(R.id.buttonLabel);

        setClickable(true);
        setFocusable(true);
    }

    public void setText(String text) {
        label.setText(text);
    }

    /**
     * TextView.setTextSize(float) reads the value in sp.
     */
    public void setTextSize(float value) {
        label.setTextSize(value);
    }

    public void setImgResource(int resId) {
        icon.setImageResource(resId);
    }

    public void setTextColor(int value) {
        label.setTextColor(value);
    }
}
