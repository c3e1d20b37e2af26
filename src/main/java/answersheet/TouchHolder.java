package answersheet;

import android.view.View;

/**
 * Only passes the item view to the superclass constructor.
 */
public final class TouchHolder extends b0.c0_2 {
    public TouchHolder(View v) {
        super(v);
    }
}
