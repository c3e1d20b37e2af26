/*
 * RecyclerView view holder that only wraps the given item view and adds nothing.
 */
package answersheet;

import android.view.View;

public final class TouchHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public TouchHolder(View v) {
        super(v);
    }
}
