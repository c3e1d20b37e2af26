package editexam;

import android.widget.TextView;
import com.quasavo.mtestm.activity.GridViewForScrollView;

/**
 * Views of one section row of an exam: title and the grid of its questions.
 */
public final class SectionHolder {
    public TextView titleView;
    public GridViewForScrollView gridView;
}
