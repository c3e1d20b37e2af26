/*
 * A VideoView whose only addition is the constructor used for XML inflation.
 */
package com.quasavo.mtestm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class CustomVideoPlayer extends VideoView {
    public CustomVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
